/*
 * Shows short toasts by string resource while holding back repeats: a different resource shows at
 * once, and the same one again only more than 5000 ms after it last showed.
 */
package com.net.view;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {
	static long mPrevTime = System.currentTimeMillis();
	static int mPrevToast = 0;
	public static void showToast(Context context,int resId){
		if(resId != mPrevToast){
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
			mPrevToast = resId;
			mPrevTime = System.currentTimeMillis();
		}else{
			long ts = System.currentTimeMillis();
			if((ts-mPrevTime) > 5000){
				Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
				mPrevTime = ts;
			}
		}
	}
}
