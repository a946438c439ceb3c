/*
 * Registration screen. The sign-up button validates a first name of 1 to 20 characters without
 * link markup, an email through isNameAdressFormat, and a password of at least six trimmed
 * characters. sigin_up then POSTs these fields on an AsyncTask to reg.php under the community root
 * URL. A status 0 reply stores the account in the Member instance, runs its completion runnable,
 * records an analytics event and closes the screen; other statuses show a matching toast. The eye
 * icon toggles whether the password is masked, and every close except the success path goes
 * through the override that opens UserLogInActivity.
 */
package com.user.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.R;
import com.net.tool.ServerRootURLConfigure;
import com.umeng.analytics.MobclickAgent;
import com.user.mode.Member;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class SiginUpActivity extends BasicActivity {
	
	/**
	 * Member instance from Member.getInstenc with this activity set as context. The background
	 * task writes the new account's email, names, password and id into it on success.
	 */
	Member _memberManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout_register);
		_memberManager=Member.getInstenc(this);
		_memberManager.setContext(this);
		this.initSiginUp();
		
		this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	 public static boolean isNameAdressFormat(String email){  
	        boolean valid = false;  
	        Pattern p=null;  
	        Matcher m = null;  
	        p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$");   
	        m = p.matcher(email);  
	        if(m.matches()){  
	              System.out.println("\ufffd\ufffd\u0427\ufffd\u02bc\ufffd\ufffd\ufffd\u05b7");  
	              valid = true;  
	        }  
	        else  
	        {  
	              System.out.println("\ufffd\ufffd\u0427\ufffd\u02bc\ufffd\ufffd\ufffd\u05b7");  
	        }  
	        return valid;  
	}  

	
	private boolean isLink(CharSequence charSequence)
	{
		if(charSequence.toString().contains("<a")||charSequence.toString().contains("</a>")||charSequence.toString().contains("href")||
			charSequence.toString().contains("http://"))
		{
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * True while the password is shown as plain text. It starts false, so the first tap on the
	 * icon unmasks the field.
	 */
	private boolean isPassword; 
	
	
	private void initSiginUp()
	{
		final EditText first_name=(EditText)this.findViewById(R.id.first_name);
		final EditText email=(EditText)this.findViewById(R.id.email);
		final EditText password=(EditText)this.findViewById(R.id.password);
		ImageView password_type=(ImageView)this.findViewById(R.id.password_type);
		Button siginUp=(Button)this.findViewById(R.id.sign_up);
		
		siginUp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The length limits apply to the untrimmed name, so surrounding spaces count
				// toward 1–20, while the email and password are trimmed before their checks.
				if(first_name.getText().length()>=1&&!isLink(first_name.getText())&&first_name.getText().length()<=20)
				{
					if(!isNameAdressFormat(email.getText().toString().trim()))
					{
						Toast.makeText(SiginUpActivity.this, R.string.illegal_email, Toast.LENGTH_LONG).show();
					}else if (password.getText().toString().trim().length()<6)
					{
						Toast.makeText(SiginUpActivity.this, R.string.illegal_password,Toast.LENGTH_LONG).show();
					}else{
					
						// The last name goes in as null, and the request itself sends a single
						// space as LastName.
						sigin_up(first_name.getText().toString(),null,email.getText().toString(),password.getText().toString());
					}
				}else{
					Toast.makeText(SiginUpActivity.this, R.string.illegal_firstname,Toast.LENGTH_LONG).show();
				}
			}
		});
		
		password_type.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isPassword)
				{
					isPassword=false;
					password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					
				}else{
					isPassword=true;
					password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}
		});
		
	}
	private void sigin_up(String firstName,String lastName,String email,String password)
	{
		
			
		// Task arguments arrive by position: 0 email, 1 first name, 2 last name, 3 password, as
		// set by the execute call at the end of this method.
		AsyncTask<String, Void, Integer>asyncTask=new AsyncTask<String, Void, Integer>(){
			
			@Override
			protected Integer doInBackground(String... params) {
				try {
					String httpUrl=ServerRootURLConfigure.getServerRootURLConfigure(getApplicationContext()).getCommunityRootURl()+"reg.php";
					HttpPost httpRequest =new HttpPost(httpUrl);
					List <NameValuePair> params1 = new ArrayList<NameValuePair>();
					params1.add(new BasicNameValuePair("Email",params[0]));
					params1.add(new BasicNameValuePair("FirstName",params[1]));
					params1.add(new BasicNameValuePair("LastName"," "));
					params1.add(new BasicNameValuePair("Password",params[3]));
					params1.add(new BasicNameValuePair("DeviceInfo", "Android"));
					params1.add(new BasicNameValuePair("From", "cn"));
					
					HttpEntity httpentity =new UrlEncodedFormEntity(params1, "utf-8");
					httpRequest.setEntity(httpentity);
					HttpClient httpclient=new DefaultHttpClient();
					// The inner finally shuts the client down on every outcome, before the outer
					// catch decides whether to retry.
					try {
					HttpResponse httpResponse=httpclient.execute(httpRequest);
					
					if(httpResponse.getStatusLine().getStatusCode()==200)
					{
						String strResult=EntityUtils.toString(httpResponse.getEntity(), "utf-8");
						System.out.println(strResult);
						Log.d("MemberManager", "Result="+strResult);
						JSONObject jsonobject=new JSONObject(strResult);
						int  status=jsonobject.getInt("status");
						// Only on status 0 is uid read. A missing uid throws into the outer catch,
						// which can trigger a retry or result 5. The stored last name is
						// params[2], which is null from the sign-up button.
						if(status==0)
						{
							_memberManager.setEmail(params[0]);
							_memberManager.setFirstName(params[1]);
							_memberManager.setLastName(params[2]);
							_memberManager.setPassword(params[3]);
							_memberManager.setMyId(jsonobject.getString("uid"));
						}
						return status;
					}
					else
					{
						// A non-200 reply maps to 5, the same code the outer catch returns.
						return 5;
					}
					} finally {
						httpclient.getConnectionManager().shutdown();
					}
				} catch (Exception e) { 
					// On failure the server configuration is asked to update. If it returns true,
					// the whole registration is sent again with the same arguments.
					if( ServerRootURLConfigure.getServerRootURLConfigure(getApplication()).updateSeverConfigure())
					{
						return this.doInBackground(params);
					}
					return 5;
				}
				
			}
			@Override
			protected void onPreExecute() {
				
			}
			@Override
			protected void onPostExecute(Integer result) {
				Log.d("MemberManager","Result="+result);
				// 0 is success, and 2 to 5 each show their own message. 1 or any other value shows
				// nothing and leaves the form open.
				switch(result)
				{
				case 0:
					Toast.makeText(SiginUpActivity.this, R.string.sign_up_1, Toast.LENGTH_LONG).show();
					Runnable runnable=_memberManager.getCompleteRunnable();
					if(runnable!=null)
					{
						runnable.run();
					}
					MobclickAgent.onEvent(getApplicationContext(), "SiginUp");
					// Calling the inherited finish skips this class's override, so success closes
					// the screen without opening the login screen.
					SiginUpActivity.super.finish();
					break;
				case 2:
					Toast.makeText(SiginUpActivity.this, R.string.sign_up_2, Toast.LENGTH_LONG).show();
					 break;
				case 3:
					Toast.makeText(SiginUpActivity.this, R.string.sign_up_3, Toast.LENGTH_LONG).show();
					 break;
				case 4:
					Toast.makeText(SiginUpActivity.this, R.string.sign_up_4, Toast.LENGTH_LONG).show();
					 break;
				case 5:
					Toast.makeText(SiginUpActivity.this, R.string.sign_up_5, Toast.LENGTH_LONG).show();
					 break;
				
				}
			}
		};
		// The email, first name and password are trimmed here, so the first name is trimmed only
		// after its length check. The null last name is passed as is.
		asyncTask.execute(email.trim(),firstName.trim(),null,password.trim());
		
	}
	
	/**
	 * Back and any other call to finish on this activity open the login screen before closing;
	 * only the success path bypasses this.
	 */
	@Override
	public void finish() {
		startActivity(new Intent(SiginUpActivity.this,UserLogInActivity.class));
		super.finish();
	}
}
