/*
 * Drives the like control for one item, named by the like string. Construction finds the views and
 * starts a background task. That task fetches the item's like count and, when a member id exists,
 * asks the server whether this member already liked it. Construction then wires up the click
 * listeners. A click posts a like, first passing through executionCheckMemberIntent when no member
 * id exists. The count is cached in the "like" SharedPreferences under the item name, and both
 * tasks redraw the text from that cache when they finish.
 */
package com.rendalor.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.net.tool.ServerRootURLConfigure;
import com.tools.FomartTool;
import com.user.mode.Member;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/*
 * 功能：Action点赞
 * */

public class Like {
	Button _likeButton;
	TextView _likecount;
	ProgressBar _liking;
	/**
	 * Item name, sent as item_name and also used as the SharedPreferences key for its cached
	 * count.
	 */
	String _like;
	Member _memberManager;
	Activity _activity;
	
	private void initLikeViews(){
		_likeButton = (Button)_activity.findViewById(R.id.like);
		_likecount = (TextView)_activity.findViewById(R.id.likecount);
		_liking = (ProgressBar)_activity.findViewById(R.id.liking);
		
	}

	/**
	 * Order matters: the views must exist before listeners are set or a task finishes, and
	 * _memberManager must be set before initlike's background work reads the member id.
	 */
	public Like(Activity activity,String like){
		_activity =  activity;
		_like = like;
		initLikeViews();
		_memberManager = Member.getInstenc(_activity);
		initlike();
		initLikeEven();
	}
	
	private void initLikeEven(){

		_likeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				like();
			}
		});
		
		// 为了增加点击区域
		View likeview = (View)_likecount.getParent();
		// The enabled check keeps the wider tap area from posting again once the button has been
		// disabled after a successful like.
		likeview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(_likeButton.isEnabled()){
					like();
				}
			}
		});
	}
	
	/**
	 * Posts item_name and uid to like.php off the UI thread and returns the server's status. It
	 * returns 1 on a non-200 reply or on any exception, and the progress bar replaces the count
	 * while it runs.
	 */
	private void liking(){
		AsyncTask<String, Void, Integer> _asyncTask = 
				new AsyncTask<String, Void,Integer>() {
			@Override
			protected Integer doInBackground(String... params) {
				try {
					List<NameValuePair> keys = new ArrayList<NameValuePair>();
					String httpUrl = ServerRootURLConfigure.getServerRootURLConfigure(_activity).getCommunityRootURl()+"/like.php";								
					HttpPost httpRequest = new HttpPost(httpUrl);
					keys.add(new BasicNameValuePair("item_name",_like));
					keys.add(new BasicNameValuePair("uid", _memberManager.getMyId()));
					
					HttpEntity httpentity = new UrlEncodedFormEntity(keys, "utf-8");
					httpRequest.setEntity(httpentity);
		            httpclient = new DefaultHttpClient();
		            HttpResponse httpResponse = httpclient.execute(httpRequest);
		            if (httpResponse.getStatusLine().getStatusCode() == 200)
		            {
		            	String strResult = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
		            	System.out.println(strResult);
		            	Log.d("like", strResult);
		            	
		            	JSONObject jsonObject = new JSONObject(strResult);
		            	int status = jsonObject.getInt("status");
		            	
		            	// Only status 0 counts as a like. The cached count is bumped locally
		            	// instead of fetched again, e.g. 41 becomes 42; with nothing cached,
		            	// nothing is stored.
		            	if(status==0 && getLikeCount()!=-1){
		            		setLikeCount(getLikeCount()+1);
		            	}
		            	
		            	// Non-zero statuses are returned as well, so onPostExecute can decide
		            	// whether to lock the button.
		            	return status;
		            }
		        } catch (Exception e) {  return 1;  } finally { if(httpclient!=null){ httpclient.getConnectionManager().shutdown(); } }  return 1;
			}
			
			// Kept as a field of the task so the finally block can reach the client created inside
			// the try.
			private HttpClient httpclient;
			
			@Override
			protected void onPreExecute() {
				_liking.setVisibility(View.VISIBLE);
				_likecount.setVisibility(View.INVISIBLE);
			}
			
			@Override
			protected void onPostExecute(Integer result) {
				
				// View updates are skipped once the activity is finishing.
				if(!_activity.isFinishing()){
					_liking.setVisibility(View.INVISIBLE);
					_likecount.setVisibility(View.VISIBLE);
					
					// Redraws from the cache: -1 shows "--", and any other value is passed through
					// FomartTool.format4 into the session_infor_like string.
					if(getLikeCount()==-1){
						_likecount.setText("--");
					}else{
						String str = String.format(_activity.getString(R.string.session_infor_like),
								FomartTool.format4(getLikeCount()+""));
						
						_likecount.setText(str);
					}
					
					// Only status 0 disables the button; any other result, such as 1 after a
					// network error, leaves it clickable for another try.
					if(result==0){
						_likeButton.setEnabled(false);;
					}
				}
			}
		};
		_asyncTask.execute();
	}
	
	/*
	 * 1:数据解析异常
	 * 2：已点赞
	 * */
	private void like(){
			// With no member id, liking() is wrapped in a Runnable handed to
			// executionCheckMemberIntent instead of running at once.
			if(_memberManager.getMyId()==null){
				_memberManager.executionCheckMemberIntent(_activity, new Runnable() {
					
					@Override
					public void run() {
						liking();
					}
				}, null);
			}else{
				liking();
			}
	}
	

	
	/**
	 * Runs two requests in sequence inside one background task. The first goes to likecount.php,
	 * and its total is cached only when status is 0. The second runs only if a member id exists:
	 * it sends action=check to like.php and returns that reply's status. It returns 5 on a non-200
	 * reply, when there is no member id, or on any exception.
	 */
	private void initlike(){
		AsyncTask<String, Void, Integer> _asyncTask = 
				new AsyncTask<String, Void,Integer>() {
			@Override
			protected Integer doInBackground(String... params) {
				try {
					

					List<NameValuePair> keys = new ArrayList<NameValuePair>();
					String httpUrl;
					HttpPost httpRequest;
					HttpEntity httpentity;
					HttpResponse httpResponse;
					String strResult;
					JSONObject jsonObject;
					int status;
					
					httpUrl = ServerRootURLConfigure.getServerRootURLConfigure(_activity).getCommunityRootURl()+"likecount.php";								
					httpRequest = new HttpPost(httpUrl);
					keys.add(new BasicNameValuePair("item_name",_like));
					httpentity = new UrlEncodedFormEntity(keys, "utf-8");
					httpRequest.setEntity(httpentity);
		            httpclient = new DefaultHttpClient();
		            httpResponse = httpclient.execute(httpRequest);
		            if (httpResponse.getStatusLine().getStatusCode() == 200)
		            {
		            	strResult = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
		            	Log.d("like",strResult);
		            	jsonObject = new JSONObject(strResult);
		            	status = jsonObject.getInt("status");
		            	if(status==0){
		            		int total = jsonObject.getInt("total");
		            		setLikeCount(total);
		            	}
		            }else{return 5;}
		            
		            // The first client is shut down here because httpclient is reassigned below,
		            // and the finally block reaches only the last one.
		            httpclient.getConnectionManager().shutdown();
		            // With no member id there is no like state to check; returning 5 still lets
		            // onPostExecute enable the button, since 5 is not 2.
		            if(_memberManager.getMyId()==null){
		            	return 5;
		            }
					
		            httpUrl = ServerRootURLConfigure.getServerRootURLConfigure(_activity).getCommunityRootURl()+"like.php";								
					httpRequest = new HttpPost(httpUrl);
					// A fresh list so the earlier item_name pair is not sent a second time.
					keys = new ArrayList<NameValuePair>();
					keys.add(new BasicNameValuePair("item_name",_like));
		            Log.d("like", "item_name="+_like);
					keys.add(new BasicNameValuePair("uid", _memberManager.getMyId()));
					 Log.d("like", "uid="+_memberManager.getMyId());
					 keys.add(new BasicNameValuePair("action", "check"));
					 Log.d("like", "action=check");
					httpentity = new UrlEncodedFormEntity(keys, "utf-8");
					httpRequest.setEntity(httpentity);
		            httpclient = new DefaultHttpClient();
		            httpResponse = httpclient.execute(httpRequest);
		            
		            if (httpResponse.getStatusLine().getStatusCode() == 200)
		            {
		            	strResult = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
		            	Log.d("like", ">>>>>>>>>>>"+strResult);
		            	
		            	jsonObject = new JSONObject(strResult);
		            	status = jsonObject.getInt("status");
		            	
		            	return status;
		            }
		        } catch (Exception e) {  return 5;  } finally { if(httpclient!=null){ httpclient.getConnectionManager().shutdown(); } }  return 5;
			}
			
			private HttpClient httpclient;
			
			@Override
			protected void onPreExecute() {
			}
			
			@Override
			protected void onPostExecute(Integer result) {
				
				if(!_activity.isFinishing()){

					_liking.setVisibility(View.INVISIBLE);
					_likecount.setVisibility(View.VISIBLE);
					
					if(getLikeCount()==-1){
						_likecount.setText("--");
					}else{
						String str = String.format(_activity.getString(R.string.session_infor_like),
								FomartTool.format4(getLikeCount()+""));
						
						_likecount.setText(str);
					}
					
					// Per the note above like(), 2 means already liked, so the button is left as
					// it is; every other result, 5 included, enables it.
					if(result!=2){
						_likeButton.setEnabled(true);;
					}
				}
			}
		};
		_asyncTask.execute();
	}
	
	/**
	 * commit() writes synchronously, and this method is called from doInBackground, off the UI
	 * thread.
	 */
	private void setLikeCount(int likecount){
		SharedPreferences likepre = _activity.getSharedPreferences("like", Context.MODE_PRIVATE);
		likepre.edit().putInt(_like, likecount).commit();
	}
	
	// -1 表示未从网络获取
	private int getLikeCount(){
		SharedPreferences likepre = _activity.getSharedPreferences("like", Context.MODE_PRIVATE);
		return likepre.getInt(_like, -1);
	}

}
