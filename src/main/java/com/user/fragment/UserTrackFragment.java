/*
 * Shows a user's practice history as a list. getPostUrl and getPostValuePairs supply the request
 * target and its userId parameter. savePostResult stores each returned JSON object as one
 * ItemTable row tagged with the key. bindView parses a row's JSON back into a date, a time, a
 * score, a session name and an icon. The key must be JSON text holding userId, and it reaches an
 * instance only through newInstance; the public no-argument constructor leaves it unset.
 */
package com.user.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendalor.plaview.PLA_AdapterView;
import com.rendalor.plaview.XListView;
import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;
import com.image.YogaImageLoader;
import com.net.tool.ServerRootURLConfigure;
import com.net.view.BaseListFragments;
import com.tools.PublicDBManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTrackFragment extends BaseListFragments implements Hover{
	
	
	
       /**
        * Builds the fragment through the private constructor so mKey is set, and also copies the
        * key into the arguments bundle under "args".
        */
       public static UserTrackFragment newInstance(String key){
    	   UserTrackFragment itemfragment=new UserTrackFragment(key);
    	   Bundle args = new Bundle();
		      args.putString("args", key);
		      itemfragment.setArguments(args);  
    	   return itemfragment;
       }
	@Override
	protected ViewGroup getHeaderView(LayoutInflater inflater) {
		// Inflates the topic-list header only to pass it to updateHeaderView, then returns null
		// rather than the inflated view.
		ViewGroup	mHeaderView = (ViewGroup) inflater.inflate(R.layout.forum_header_boards_topic_list, null);
		updateHeaderView(mHeaderView);
		return null;
	}
	private void updateHeaderView(View mHeaderView) {
			try {
				// Any exception thrown by the removal is only logged.
				mAbsListView.removeHeaderView(mHeaderView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	public UserTrackFragment(){
	}

	private UserTrackFragment(String key){
		 mKey=key;
	 }

	@Override
	protected XListView getAbsListView(LayoutInflater inflater) {
		
	
		// Inflates the list layout and returns its child with id list, not the container view
		// itself.
		XListView xListView = (XListView) ((ViewGroup) inflater.inflate(R.layout.post_reply_view_xlist, null)).findViewById(R.id.list);
    	   xListView.requestFocus();
    	   return xListView;
	}

	@Override
	protected View newItemNew(LayoutInflater inflater, Cursor cursor) {
		return  inflater.inflate(R.layout.user_space_track_item, null);
	}

	@Override
	protected void bindView(View v, Context mContext, Cursor cursor) {
		// Column 1 must hold one entry's JSON text, in the same form that savePostResult writes
		// into the date column.
		Log.d("itemData", "练习数据="+ cursor.getString(1));
		
		TextView finish_date=(TextView)v.findViewById(R.id.finish_date);
		TextView finish_time=(TextView)v.findViewById(R.id.finish_time);
		TextView vitality_num=(TextView)v.findViewById(R.id.vitality_num);
		TextView track_yoga_tv=(TextView)v.findViewById(R.id.track_yoga_tv);
		RecyclingImageView track_yoga_img=(RecyclingImageView)v.findViewById(R.id.track_yoga_img);
		TextView vitality_num_=(TextView)v.findViewById(R.id.vitality_num_);
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(cursor.getString(1));
			String mDate=jsonObject.getString("finishTime");
			// finishTime is split on spaces, so a value "A B" puts "A" in the date label and "B"
			// in the time label. A value without a space gives one element, and then dates[1]
			// fails.
			String[] dates=splitDateTime(mDate);
			finish_date.setText(dates[0]);
			finish_time.setText(dates[1]);
			// sessionScore is shown twice: once with a plus sign, and once as a labelled copy.
			vitality_num.setText("+"+jsonObject.getString("sessionScore"));
			vitality_num_.setText("生命力 +"+jsonObject.getString("sessionScore"));
			track_yoga_tv.setText(jsonObject.getString("sessionName"));
			jsonObject.getString("comment");
			// The icon URL is the session root URL plus yoga_icon/tv_, sNameAndroid and .png; for
			// sNameAndroid "abc" the tail is yoga_icon/tv_abc.png.
			String url=  ServerRootURLConfigure.getServerRootURLConfigure(mActivity).getSessionRootURL()+"yoga_icon/tv_"+jsonObject.getString("sNameAndroid")+".png";	
	  		YogaImageLoader loader =new YogaImageLoader(mContext);
		    loader.downLoad(url, track_yoga_img,  R.drawable.defult_icon);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected String getPostUrl() {
		return "orbitList.php";
	}
   //分割日期字符	
	public String[] splitDateTime(String data){
		return data.split(" ");
	}

	@Override
	protected List<BasicNameValuePair> getPostValuePairs() {
	   try {
		List<BasicNameValuePair> mValuePairs = new ArrayList<BasicNameValuePair>();
		// mKey is parsed as JSON. If it is unset, is not JSON or lacks userId, the exception is
		// logged and null is returned.
		JSONObject jsonObject=new JSONObject(mKey);
		mValuePairs.add(new BasicNameValuePair("userId",jsonObject.getString("userId")));
		return mValuePairs;
	} catch (Exception e) {
		e.printStackTrace();
	}
		return null;
	}

	@Override
	protected int savePostResult(String result) {
	Log.d("UserTrackFragment", "轨迹列表-->"+result);
	try {
		// Each array element becomes one ItemTable row keyed by mKey, with the element's JSON text
		// in the date column. The result is the element count, or -1 when parsing or an insert
		// throws; rows inserted before the failure stay.
		JSONArray jsonArray=new JSONArray(result);
		for (int i = 0; i < jsonArray.length(); i++) {
              ContentValues itemValues = new ContentValues();
			  JSONObject jsonObject=jsonArray.getJSONObject(i);
			  itemValues.put("key",mKey);
			  itemValues.put("date", jsonObject.toString());
			  PublicDBManager.getInstence(mActivity).getSycSqlite().insert("ItemTable", null, itemValues);//插入信息
		}
		return jsonArray.length();
	} catch (Exception e) {
		e.printStackTrace();
		try {
			return -1 ;
		} catch (Exception e2) {
			e2.printStackTrace();
			}	
		}
	return -1;
	}

	@Override
	protected PLA_AdapterView.OnItemClickListener getItemClickListener() {
		return new PLA_AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {
				
			}
			
		};
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public boolean isMoveToHeader() {
		   // Delegates the Hover query to the list view.
		   return mAbsListView.isMoveToHeader();
	}

		

}
