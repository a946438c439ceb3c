/*
 * Sorts the display into four size buckets by its dimensions in dp, and converts dp to pixels with
 * the current density.
 */
package com.tools;

import android.content.Context;
import android.util.DisplayMetrics;

public class MultipleScreenTool {
	
	public enum ScreenCategory {
	    smallScreens, normalScreens, largeScreens, xlargeScreens
	};
	
	public static ScreenCategory getScreenCategory(Context context) {
	    DisplayMetrics metr = context.getResources().getDisplayMetrics();
	    // Both sides are rounded to dp and swapped so wd is the longer one, which makes the result
	    // independent of orientation; 1280x720 px at density 2 is 640x360 dp, fails large on
	    // height and lands in normalScreens.
	    int wd = (int) ( (metr.widthPixels / metr.density) + 0.5 );
	    int hd = (int) ( (metr.heightPixels / metr.density) + 0.5 );
	    if(wd < hd){
	    	int t = hd;
	    	hd = wd;
	    	wd = t;
	    }
	    if (wd >= 960 && hd >= 720)
	        return ScreenCategory.xlargeScreens;
	    else if (wd >= 640 && hd >= 480)
	        return ScreenCategory.largeScreens;
	    else if (wd >= 470 && hd >= 320)
	        return ScreenCategory.normalScreens;
	    else
	        return ScreenCategory.smallScreens;
	}
	 

	public static int dpTopx(float dp,Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		System.out.println("dpTopx" + (dm.density * dp + 0.5));
		return (int) (dm.density * dp + 0.5);

	}

}
