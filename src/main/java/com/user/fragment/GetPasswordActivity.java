/*
 * Handles a password reset request by email. The submit button checks the address with
 * SiginUpActivity.isNameAdressFormat, builds a fresh AsyncTask through initGetPassword and runs it
 * with that address. The task POSTs the address to getpwd.php under the community root URL and
 * returns the server's integer status, or 3 when anything goes wrong. Its UI-thread callbacks swap
 * the wait panel and the form and show one toast per status. Status 0 closes this screen and opens
 * UserLogInActivity with the email filled in, and finish cancels whatever task _getPassword still
 * holds.
 */
package com.user.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.R;
import com.net.tool.ServerRootURLConfigure;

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

public class GetPasswordActivity extends BasicActivity{
	EditText _email;
	Button _submit;
	
	/**
	 * Holds the latest reset task. Submit replaces it through initGetPassword before each execute,
	 * because an AsyncTask instance can run only once.
	 */
	AsyncTask<String,Void, Integer> _getPassword;
	
	private void initEvevn()
	{
		this._email=(EditText)this.findViewById(R.id.email);
		this._submit=(Button)this.findViewById(R.id.submit);
		
		this._submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The raw field text is checked and sent without trimming, unlike in the sign-up
				// screen.
				if(!SiginUpActivity.isNameAdressFormat(_email.getText().toString()))
				{
					Toast.makeText(GetPasswordActivity.this,R.string.illegal_email,Toast.LENGTH_LONG).show();
				}else{
					initGetPassword();
					_getPassword.execute(_email.getText().toString());
					
				}
				
			}
		});
		
		this.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
		
	private void initGetPassword()
	{
		_getPassword=new AsyncTask<String,Void, Integer>(){
			// Keeps the client of the current attempt, so onCancelled can shut down its
			// connections while doInBackground may still be running.
			HttpClient _httpClient;
			@Override
			protected void onPreExecute() {
				findViewById(R.id.wait_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.password_layout).setVisibility(View.GONE);
			}

			@Override
			protected Integer doInBackground(String... params) {
				HttpClient client=null;
				
				try { 
					// The root URL is looked up again on every attempt, so a retry uses whatever
					// root the configuration reports after updateSeverConfigure.
					String httpUrl=ServerRootURLConfigure.getServerRootURLConfigure(getApplicationContext()).getCommunityRootURl()+"getpwd.php";
					HttpPost httpRequest =new HttpPost(httpUrl);
					List <NameValuePair> params1 = new ArrayList<NameValuePair>();
					params1.add(new BasicNameValuePair("Email",params[0]));
					params1.add(new BasicNameValuePair("DeviceInfo","Android"));
					
					HttpEntity httpentity =new UrlEncodedFormEntity(params1, "utf-8");
					httpRequest.setEntity(httpentity);  
					client=_httpClient=new DefaultHttpClient();
					HttpResponse httpResponse=client.execute(httpRequest);
					
					// Only an HTTP 200 reply is parsed, and its JSON must carry an integer status,
					// which becomes the result unchanged. Any other HTTP code maps to 3, the same
					// value used for exceptions.
					if(httpResponse.getStatusLine().getStatusCode()==200)
					{
						String strResult=EntityUtils.toString(httpResponse.getEntity(), "utf-8");
						System.out.println(strResult);
						Log.d("MemberManager", "Result="+strResult);
						JSONObject jsonobject=new JSONObject(strResult);
						
						int  status=jsonobject.getInt("status");
						return status;
					}
					else
					{
						return 3;
					}
				} catch (Exception e) { 
					// Any exception, such as a network error, bad JSON or a missing status, asks
					// the configuration to update. If that returns true, the whole request is
					// repeated with the same email; otherwise the result is 3.
					if( ServerRootURLConfigure.getServerRootURLConfigure(getApplicationContext()).updateSeverConfigure())
					{
						return this.doInBackground(params);
					}
					return 3;
				} finally {
					// client is set only once the DefaultHttpClient exists, so a failure while
					// building the URL or form entity has nothing to shut down.
					if(client!=null)
					{
						client.getConnectionManager().shutdown();
					}
				}
				
			}
			@Override
			protected void onPostExecute(Integer result) {
				findViewById(R.id.wait_layout).setVisibility(View.GONE);
				findViewById(R.id.password_layout).setVisibility(View.VISIBLE);
				// Status 0 is the only path that leaves this screen. Statuses 1 to 3 show a toast
				// and keep the form visible for another try, and any other value shows no message.
				switch(result)
				{
				case 0:
					Toast.makeText(getApplicationContext(), R.string.password_result_0,Toast.LENGTH_LONG).show();
					// Calls the inherited finish directly, so this class's override and its cancel
					// of _getPassword are skipped on success.
					GetPasswordActivity.super.finish();
					Intent intent=new Intent(getApplicationContext(),UserLogInActivity.class);
					intent.putExtra("Email",_email.getText().toString());
					startActivity(intent);
					return;
				case 1:
					Toast.makeText(getApplicationContext(), R.string.password_result_1,Toast.LENGTH_LONG).show();
					break;
				case 2:
					Toast.makeText(getApplicationContext(), R.string.password_result_2,Toast.LENGTH_LONG).show();
					break;
				case 3:
					Toast.makeText(getApplicationContext(), R.string.password_result_3,Toast.LENGTH_LONG).show();
					break;
				}
				findViewById(R.id.wait_layout).setVisibility(View.GONE);
				findViewById(R.id.password_layout).setVisibility(View.VISIBLE);
			}
			@Override
			protected void onCancelled() {
				if(_httpClient!=null)
				{
					_httpClient.getConnectionManager().shutdown();
				}
			}
		};
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_password);
		
		this.initEvevn();
		this.initGetPassword();
		
	}
	@Override
	public void finish() {
		// cancel(true) may interrupt a request still in flight, so no result is delivered to a
		// closed screen. The task's onCancelled releases its HTTP client.
		if(this._getPassword!=null)
		{
			this._getPassword.cancel(true);
		}
		super.finish();
	}
	
}
