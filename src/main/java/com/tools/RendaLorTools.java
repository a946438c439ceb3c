/*
 * Static helpers for parsing and printing minute-precision times, turning a past timestamp into a
 * relative-time label from string resources, cropping a bitmap to a circle, looking up other
 * installed packages, their assets and version codes, picking locale keys, and writing the zone
 * offset as decimal hours. Each call builds its own SimpleDateFormat, so the default locale and
 * time zone apply.
 */
package com.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

import com.rendalor.tv.R;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RendaLorTools {
	
	public static final String downloadURL = "https://market.android.com/details?id=";
	
	public static Date getFormatTime(String formatTime) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.parse(formatTime);
	}
	
	public static long format2millis(String formatTime) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.parse(formatTime).getTime();
	}
	

	/**
	 * The output is a square as wide as the longer side of the input; the source is centered, a
	 * white circle filling the square is drawn first, and SRC_IN keeps source pixels only inside
	 * it. Example: 200x100 gives x=200 and a destination of (0,50)-(200,150). The input is
	 * recycled and cannot be used afterwards.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap) {
		
		int x = bitmap.getWidth()>bitmap.getHeight()?bitmap.getWidth():bitmap.getHeight();

		Bitmap output = Bitmap.createBitmap(x, x,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		final int X = (x - bitmap.getWidth())/2;
		final int Y = (x - bitmap.getHeight())/2;
		Rect rect2 = new Rect(X ,Y,X + bitmap.getWidth(), Y + bitmap.getHeight());
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 255, 255, 255);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(x/2, x/2, x/2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect2, paint);

		canvas.save();
		bitmap.recycle();
		
		return output;
	}

	/**
	 * Measures the time elapsed since formatTime, whose pattern includes seconds, and takes the
	 * first matching bucket, putting the truncated count in place of %. Example: 90 minutes ago is
	 * not under 60 minutes but is 1 hour, so time_2 with 1. A future time gives a count of zero or
	 * less and falls into the first bucket; 360 days or more returns the input unchanged.
	 */
	public static String formatCountdown(String formatTime,Context context) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(formatTime);
		long time = System.currentTimeMillis() - date.getTime();

		Log.d("countdown", formatTime+"="+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()) + "==" + time);
		if(time/1000/60<1){
			//小于1分钟
			formatTime = context.getString(R.string.time_0);
			Log.d("countdown", formatTime);
		}else if(time/1000/60<60){
			//大于1分钟
			formatTime = context.getString(R.string.time_1).replace("%", time/1000/60+"");
			Log.d("countdown", formatTime);
		}else if(time/1000/60/60<24){
			//大于1小时
			formatTime = context.getString(R.string.time_2).replace("%", time/1000/60/60+"");
			Log.d("countdown", formatTime);
		}else if(time/1000/60/60/24<7){
			//大于1天
			formatTime = context.getString(R.string.time_3).replace("%", time/1000/60/60/24+"");
			Log.d("countdown", formatTime);
		}else if(time/1000/60/60/24<360){
			//大于7天
			format = new SimpleDateFormat("M-dd HH:mm");
			// formatTime still holds the input here, so it is parsed again and printed without
			// year or seconds.
			formatTime = format.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(formatTime).getTime());
			
			Log.d("countdown", formatTime);
		}
		return formatTime;

	}
	
	public static String millis2format(long millis){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date(millis));
	}
	

	/**
	 * Adds the hours and minutes of formatHm (HH:mm) to the moment in formatDate1, and Calendar
	 * carries into the next day or month; "2014-01-31 23:30" plus "01:45" gives "2014-02-01
	 * 01:15".
	 */
	public static String formatDateAddformatDate(String formatDate1,String formatHm) throws ParseException {
		Log.d("formatDateAddformatDate", "formatDate1="+formatDate1);
		Log.d("formatDateAddformatDate", "formatHm="+formatHm);
		Calendar calendar = Calendar.getInstance();
		
		Date date = getFormatTime(formatDate1);
		calendar.setTimeInMillis(date.getTime());
		
		// 只取时分，日期部分任意
		date = getFormatTime("2013-12-02 "+formatHm);
		
		calendar.add(Calendar.HOUR,date.getHours());
		calendar.add(Calendar.MINUTE,date.getMinutes());
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String result = format.format(calendar.getTime());
		Log.d("formatDateAddformatDate", "result="+result);
		return result ;
	}
	
	
	public static int[] date2HM(String date) throws ParseException{
		int [] hm = new int[2];
			
		Date date2 = getFormatTime(date);
		hm[0] = date2.getHours();
		hm[1] = date2.getMinutes();
		return hm;
	}	

	/**
	 * createPackageContext serves only as a probe: a NameNotFoundException means the package is
	 * absent, and otherwise the new context is discarded.
	 */
	public static boolean pkgIsInstall(String inPkg,Context inContext){
		boolean ret = false;
		try {
			inContext.createPackageContext(inPkg, Context.CONTEXT_INCLUDE_CODE|Context.CONTEXT_IGNORE_SECURITY);
			ret = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return ret;
	}
	
	public static Context getOtherContext(Context inContext,String inPkg){
		Context ret = null;
		try {
			ret =  inContext.createPackageContext(inPkg, Context.CONTEXT_INCLUDE_CODE|Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return ret;
	}
	
	/**
	 * Any failure yields null, including an absent package, where the null context makes the asset
	 * call throw and the broad catch absorbs it.
	 */
	public static Bitmap getPlugPrompt(Context inContext,String inPkg,String inPrompt){
		Bitmap ret = null;
		try {
			Context other = getOtherContext(inContext, inPkg);
			InputStream in = other.getAssets().open(inPrompt);//others fileName
			ret = BitmapFactory.decodeStream(in);

			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Get Plugs version code
	 * @param inContext
	 * @param inPkgName
	 * @return -1： not have version fileds
	 */
	public static int getPgkVc(Context inContext,String inPkgName) {
		PackageManager pManager = inContext.getPackageManager();
		int ret = -1;
		try {
			PackageInfo info = pManager.getPackageInfo(inPkgName, 0);
			ret = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return ret;
	}
	
	/**
	 * The two names are joined with no separator before the tags are stripped, so "Li" and
	 * "Lei(微信)" give "LiLei"; a null part becomes the text null.
	 */
	public static String fixUserName(String firstName,String lastName){
		return (firstName + lastName).replace("(新浪微博)", "").replace("(腾讯QQ)", "").replace("(微信好友)", "").replace("(微信)", "");
	}

	/**
	 * Zero-pads month and day to two digits and leaves year as given; month is printed as passed,
	 * so (2014, 3, 7) gives "2014-03-07".
	 */
	public static String getFormatDate(int year, int month, int day) {

		String date = "";
		if(month>9){
			date = date +  month;
		}else{
			date = date + 0 + month;
		}
		
		date = date + "-";
		if(day>9){
			date = date +  day;
		}else{
			date = date + 0 + day;
		}
		date = year+"-"+date;
		return date;
	}

	public static String getSystemCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date());
	}
	
	/**
	 * Same lookup as getPgkVc, but any exception, not only a missing package, gives -1.
	 */
	public static int getPlugVc(String plugName, Context context) {
		int versionCode = -1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(plugName, 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}
	
	
	/**
	 * The whole Locale string must match exactly, so a locale that also carries a script or
	 * variant gets no prefix.
	 */
	public static String getLangPath(){
		String language = Locale.getDefault().toString();

		if(language.equals("zh_CN")){
			language = "zh_CN_";//中文（中国）
		}else if(language.equals("zh_TW")){
			language = "zh_TW_";//中文（台湾）
		}else if(language.equals("ja_JP")){
			language = "ja_JP_";//日文
		}else{
			language = "";//英文
		}
		
		return language;
	}


	public static String getServerLangKey() {
		return "CN";
	}
	
	/**
	 * Any locale string containing zh, zh_TW included, maps to zh; every other maps to en.
	 */
	public static String getLang(){
		String language = Locale.getDefault().toString();
		
		//包含zh都算中文
		if(language.contains("zh")){
			language = "zh";
		}else{
			language = "en";
		}
		
		return language;
	}
	
	
	/**
	 * 用当前时区计算
	 * @return
	 */
	public static String getTimeOffset(){

		// offet holds only the raw zone hours for the log; the returned text comes from
		// getTimeZoneText, which adds daylight saving.
		int offet = Calendar.getInstance().get(Calendar.ZONE_OFFSET)/1000/60/60;

		Log.d("timezone", "offet="+offet+">>"+getTimeZoneText());

		return getTimeZoneText();
	}
	
	
	/**
	 * The DST savings are added to the raw offset only while daylight time is in effect right now.
	 */
	private static String getTimeZoneText()
    {
        TimeZone tz = Calendar.getInstance().getTimeZone();
        boolean daylight = tz.inDaylightTime(new Date());
        StringBuilder name = new StringBuilder();
        
        int raw = tz.getRawOffset();
        int dst = (daylight ? tz.getDSTSavings() : 0);
        raw += dst;
        name.append(formatOffset(raw));
        return name.toString();
    }
    
    /**
     * Writes offsets in decimal hours: +5:30 gives hour 5 and 30 minutes, so "5.50", and +5:45
     * gives "5.75". Hours truncate toward zero and minutes are made positive, so -3:30 prints
     * "-3.50".
     */
    private static String formatOffset(int off)
    {
    	 //算出时区
        int hour = off / (1000 * 60 * 60);//得到小时
        float min = (off % (1000 * 60 * 60))/(1000 * 60);
        if(min < 0){
        	min *= -1;
        }
        
        Log.d("timezone", hour+" : "+min);
        
        // 分钟换算成小时的小数部分
        int mm = (int) (100*(min/60));
        
        return hour+"."+mm;
    }
}
