/*
 * Keeps the signed-in member's profile, subscription and counters in the private preferences file
 * MemberManager. Each setter commits one key synchronously, and each getter returns a fixed
 * default when its key is absent. One shared instance holds the application context, so
 * getInstenc(Context) or setContext must run before any accessor; the deprecated no-argument
 * getInstenc leaves the context unset. A null getMyId is the signed-out state:
 * executionCheckMemberIntent then opens the login screen and keeps the callbacks, and clear
 * returns everything to that state along with cached files and databases.
 */
package com.user.mode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.net.tool.ServerRootURLConfigure;
import com.tools.PublicDBManager;
import com.user.fragment.UserLogInActivity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Member {
   /**
    * Created lazily, without locking, by either getInstenc.
    */
   static Member manager;
   Context mContext;
   private Member(){
	   
   }
   @Deprecated
   public static Member getInstenc(){
	     
	   if (manager==null) {
		manager=new Member();
	}
	   return manager;
	 
   }
   /**
    * Sets the context on every call, replacing the one from any earlier caller.
    */
   public static Member getInstenc(Context context){
	   if (manager==null) {
		manager=new Member();
	}
	  manager.setContext(context);
	return manager;
   }

   public void setContext(Context context){
	  // The application context is kept so the singleton never holds an Activity.
	  mContext=context.getApplicationContext();
   }
   
   /**
    * Pending callbacks, left set only when executionCheckMemberIntent has opened the login screen.
    */
   Runnable _runnable;
   Runnable _cancal;
   
  public boolean executionCheckMemberIntent(Activity rootActivit, Runnable runnable,Runnable cancal){
	   // The callbacks are stored before the check so they survive when the login screen is
	   // launched. When an id exists, they are cleared and the action runs at once on the caller's
	   // thread; a null runnable is allowed and the call simply returns true.
	   _runnable=runnable;
	   _cancal=cancal;
	  mContext=rootActivit.getApplicationContext();
	  if (getMyId()==null) {
		  rootActivit.startActivity(new Intent(rootActivit,UserLogInActivity.class));
		return false;
	}
	  _runnable=null;
	  _cancal=null;
	  if (runnable!=null) {
		  runnable.run();
	}
	  return true;
  }
   /**
    * Returns the action saved by the last signed-out call, or null after a signed-in call.
    */
   public Runnable getCompleteRunnable(){
	   return _runnable;
   }
   public Runnable getCancalRunnable(){
	   return _cancal;
   }
   
  public String  getEmail(){
	
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   
	   
	   // Empty string when absent, as with the name, password, goals, level and intensity getters.
	   return sharedPreferences.getString("Email", "");
   }
   public void setEmail(String email){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE); 
	   sharedPreferences.edit().putString("Email", email).commit();
   }
   public String getFirstName(){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   return sharedPreferences.getString("FirstName", "");
   }
   public void setFirstName(String firstName){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE); 
	   sharedPreferences.edit().putString("FirstName", firstName).commit();
   }
   public String getLastName(){
	 
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   
	   return sharedPreferences.getString("LastName", "");
   }
   public void setLastName(String astName){
	   System.out.println("lastName>>"+astName);
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE); 
	   sharedPreferences.edit().putString("LastName", astName).commit();
	   
   }
   public String getPassWord(){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   
	   // When written by setPassword, this is the hex digest rather than the typed password; it is
	   // "" when nothing is stored.
	   return sharedPreferences.getString("Password", "");
   }

   /** Keeps only the SHA-256 digest of the password (hex), never the password itself. */
   public  void setPassword(String password){
	   SharedPreferences   sharedPreferences= mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   String digest;
	   try {
		   // BigInteger with signum 1 reads the 32 bytes as an unsigned number, and %064x
		   // left-pads with zeros. A digest whose first byte is 0x00 therefore still prints as 64
		   // hex digits instead of 62. A null password throws from getBytes.
		   digest = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))));
	   } catch (NoSuchAlgorithmException e) {
		   // SHA-256 is an algorithm every Java platform must provide, so this branch is not
		   // expected to run.
		   throw new IllegalStateException(e);
	   }
	   sharedPreferences.edit().putString("Password", digest).commit();
   }
  
   public String getGoals(){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   return sharedPreferences.getString("Goals", "");
   }
   public void setGoals(String goals){
	 
	   // A null goal leaves the stored value unchanged; setLevel and setPrivacy follow the same
	   // rule.
	   if(goals!=null){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   sharedPreferences.edit().putString("Goals", goals).commit();
	   }
   }
   
   
   public String getLevel(){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);

	   
	   return sharedPreferences.getString("Level", "");
   }
   public void setLevel(String level){
	   if(level!=null){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   sharedPreferences.edit().putString("Level", level).commit();
	   
	   }
   }

   public String getMyId(){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   // The null default marks the signed-out state that executionCheckMemberIntent tests.
	   return sharedPreferences.getString("myId",null);  
   }
   public void setMyId(String myId){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   sharedPreferences.edit().putString("myId", myId).commit();
	   Log.d("MyReceiver", "Alias="+myId);
   }
   public  String  getThumbnail (){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   return sharedPreferences.getString("Thumbnail", "http://avatars.example/members/images/tou.jpg");
   }
   public void setThumbnail (String thumbnail){
	   // Null or empty thumbnails are ignored, so the stored one, or the default URL, stays.
	   if(thumbnail!=null&&thumbnail.length()>=1){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   sharedPreferences.edit().putString("Thumbnail", thumbnail).commit();
	   }
   }
   public String getIntensity(){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   return sharedPreferences.getString("Intensity", "");
   }
  public void setIntensity(String Intensity){
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	   sharedPreferences.edit().putString("Intensity", Intensity).commit();
   }
  /*
   * 
   * delete cached files, databases and preferences
   * 
   * */
public void  clear (){
	   
	   // Removes the cached icon file and three database files, then releases the shared database
	   // manager. Last, it clears every key in MemberManager, so getMyId returns null afterwards.
	   mContext.deleteFile("userIcon.jpg");
	   mContext.getDatabasePath("updateBuffer.db").delete();
	   mContext.getDatabasePath("MessageList.db").delete();
	   mContext.getDatabasePath("public.db").delete();
	   PublicDBManager.getInstence(mContext).release();
	   SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
     	   sharedPreferences.edit().clear().commit();
	}
/**
 * * 判断邮箱是否合法
 * 
 * */
private boolean isNameAdressFormat(String email)
	{
		boolean tag = true;
		// Accepts a local part of letters, digits, underscore, hyphen and dot. After @ comes
		// either dotted domain labels or a bracketed three-part numeric prefix. It must end in 2
		// to 4 letters or 1 to 3 digits, with an optional closing bracket, so a final label of
		// five letters fails.
		final String pattern1 = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		final Pattern pattern = Pattern.compile(pattern1);
		final Matcher mat = pattern.matcher(email);
		if (mat.matches()) {
			tag = true;
			System.out.println("\ufffd\ufffd\u0427\ufffd\u02bc\ufffd\ufffd\ufffd\u05b7");
		} else {
			tag = false;
			System.out.println("\ufffd\ufffd\u0427\ufffd\u02bc\ufffd\ufffd\ufffd\u05b7");
		}
		return tag;
	}
public void setTotalMassage(int total){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	sharedPreferences.edit().putInt("total", total).commit();
}
public void setUnreadMassage(int unRead){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	sharedPreferences.edit().putInt("Unread", unRead).commit();
}
public int getUnreadMassage(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	// Message counters, like the score, exercise and follow counters, default to 0 when never
	// stored.
	return sharedPreferences.getInt("Unread", 0);	
}
public int getTotalMassage(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	return sharedPreferences.getInt("total", 0);
}
public int getScore(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	return sharedPreferences.getInt("score", 0);
}
public void setScore(int score){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	sharedPreferences.edit().putInt("score", score).commit();	
}
public int getExercise(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	return sharedPreferences.getInt("exercise", 0);
}
public void setExercise(int exercise){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	sharedPreferences.edit().putInt("exercise", exercise).commit();	
}
public int getFollower(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	return sharedPreferences.getInt("follower", 0);
}
public void setFollower(int follower){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	sharedPreferences.edit().putInt("follower", follower).commit();	
}
public int getFollow(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	return sharedPreferences.getInt("follow", 0);
}
public void setFollow(int follow){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	sharedPreferences.edit().putInt("follow", follow).commit();
	System.out.println("follow="+follow);
}
public void setAvatar(String avatar){
	if(avatar!=null&&avatar.length()>=1){
		// Swaps one fixed host prefix for ServerRootURLConfigure.HOST so the stored avatar points
		// at the configured server. URLs with any other prefix are stored unchanged, and null or
		// empty values are ignored.
		String url=avatar.replace("http://203.0.113.10/", ServerRootURLConfigure.HOST + "/");
		avatar=url;
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	sharedPreferences.edit().putString("avatar", avatar).commit();
	}
}
public String getAvatar(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	return sharedPreferences.getString("avatar", "http://avatars.example/members/images/tou.jpg");
}
public void setPrivacy(String  privacy){
	if(privacy!=null){
		SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("privacy", privacy).commit();
	}
}
public String getPrivacy(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	return sharedPreferences.getString("privacy", "No");
}
public int getAccountType(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	return sharedPreferences.getInt("AccountType", 0);
}
public void setAccountType(int accounType){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	 sharedPreferences.edit().putInt("AccountType", accounType).commit();
}
public void setStartTime(long starttime ){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	  sharedPreferences.edit().putLong("starttime", starttime).commit();
}
/**
 * Returns 0 when never set, and getEndTime then counts from the epoch.
 */
public Long getStartTime(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	return sharedPreferences.getLong("starttime", 0);	
}
public static String formartTime(long tt,int offsetM){
	// The pattern keeps a leading and a trailing space, and formatting uses the default time zone.
	SimpleDateFormat sdf = new SimpleDateFormat(" yyyy.MM.dd ");
	Date dt = new Date(tt);
	int ii=dt.getMonth();
	ii+=offsetM;
	// Date.setMonth carries overflow into the year: month index 10 plus an offset of 3 gives 13,
	// which becomes index 1 of the next year. Day 31 moved into a 30-day month spills over to the
	// first day of the month after.
	dt.setMonth(ii);
	String sDateTime = sdf.format(dt);
    return sDateTime ;
}
public void setCountry(String county){
	System.out.println("setCountry="+county);
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	sharedPreferences.edit().putString("county", county).commit();
}
public String getCountry(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	// Country, birthday and city default to null rather than an empty string.
	return sharedPreferences.getString("county", null);	
}

public String getBirthday(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	return sharedPreferences.getString("birthday", null);	
}
public void setBirthday(String birthday){
	System.out.println("setBirthday="+birthday);
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	sharedPreferences.edit().putString("birthday",birthday).commit();
}
public void setGender(int gender){
	System.out.println("setGender="+gender);
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	sharedPreferences.edit().putInt("gender",gender).commit();
}
public int getGender(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	// -1 means no gender is stored.
	return sharedPreferences.getInt("gender",-1);
}
public void setCity(String city){
	System.out.println("setCity="+city);
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	sharedPreferences.edit().putString("city",city).commit();
}
public String getCity(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	return sharedPreferences.getString("city", null);
}
public void setUserTapy(String type){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	sharedPreferences.edit().putString("tapy", type).commit();
}
public boolean isFaceBook(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	// True when the stored account type equals this fixed value. Failing that, it is true when a
	// fixed external package is installed, since createPackageContext then succeeds.
	if(sharedPreferences.getString("tapy", "").equals("facebook")){
		return true;
	}
	try {
		mContext.createPackageContext("com.facebook.katana", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
       return true;	
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	return false;
}
public String getEndTime(){
	String string=null;
	// Account types 1, 2 and 3 add 1, 3 and 12 months to the start time. Any other type, including
	// the default 0, returns null.
	switch (getAccountType()) {
	case 1:
		string=formartTime(getStartTime(), 1);
		break;
	case 2:
		string=formartTime(getStartTime(), 3);
		break;
	case 3:
		string=formartTime(getStartTime(), 12);
		break;
	default:
		break;
	}
	return string;
}
public String getCountType(){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	// Only two stored type strings pass through; every other value, including an absent one, maps
	// to "def".
	if (sharedPreferences.getString("tapy", "").equals("sina")) {
		return "sina";
	}else if(sharedPreferences.getString("tapy", "").equals("qq")){
		return "qq";
	}
	return "def";
	}
@SuppressLint("SimpleDateFormat")
public boolean isPro(Context context ){
	try {
		// Compares now with the stored end time, written as yyyy-MM-dd HH:mm:ss. The default end
		// placeholder does not parse, so with no stored end the ParseException is caught and the
		// result is false. An end equal to now also gives false.
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long endTiem =(format.parse(getSubscribeEnd(context)).getTime());
	    long nowTime=System.currentTimeMillis();
	    if (nowTime<endTiem) {
			return true;
	    }
	} catch (Exception e) {
		e.printStackTrace();
	}
	return false;
}
public void setSubscribeStart(Context context,String time){
	// These subscription accessors read preferences through mContext whatever context is passed,
	// so the singleton's context must already be set.
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	 sharedPreferences.edit().putString("start", time).commit();	
}
public void setSubscribeEnd(Context context,String time){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	 sharedPreferences.edit().putString("end", time).commit();	
}
public void setSubscribeType(Context context,String type){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	 sharedPreferences.edit().putString("type", type).commit();	
}
public String getSubscribeType(Context context){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	 // Defaults to "0" when no type is stored.
	 return sharedPreferences.getString("type", "0");
}
public String getSubscribeStart(Context context){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	 return sharedPreferences.getString("start", "yy-mm-dd hh-MM-ss");
}

public String getSubscribeEnd(Context context){
	SharedPreferences sharedPreferences=mContext.getSharedPreferences("MemberManager", Context.MODE_PRIVATE);
	 return sharedPreferences.getString("end", "yy-mm-dd hh-MM-ss");	
}
}
