/*
 * Runs the email-and-password login screen. initSignin makes a newline in either field move focus
 * onward, prefills the email from the "Email" extra, and lets the button start sigin_in only after
 * a format check. sigin_in posts the credentials from an AsyncTask and maps the server's status to
 * a message. On status 0 it passes the response body to doLoginSucc, which copies the profile into
 * the Member instance and the MemberPool store, runs Member's completion runnable if one is set,
 * and closes the activity.
 */
package com.user.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.R;
import com.net.tool.ServerRootURLConfigure;
import com.tools.RendaLorTools;
import com.user.mode.Member;
import com.user.mode.MemberPool;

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

public class UserLogInActivity extends BasicActivity{

	Member mMemberManager;
	/**
	 * The login task declares its own mResult string, which shadows this field, so onPostExecute
	 * reads the task's field and not this object.
	 */
	JSONObject mResult = new JSONObject();
	AsyncTask<String, Void, Integer> mAsyncTask;

	String mPlayIntent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before any content is set, which is why it comes
		// before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.loginlayout);
		mMemberManager = Member.getInstenc(this);
		initSignin();
		initTitle();

	}

	
	
	private void initTitle() {
		TextView titleName = (TextView) findViewById(R.id.title);
		titleName.setText(getResources().getString(R.string.login));
		TextView titleEn = (TextView) findViewById(R.id.title_en);
		titleEn.setText("Login");
		
	}

	private boolean isNameAdressFormat(String email) {
		boolean isExist = false;
		Pattern pattern = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$");
		Matcher matcher = pattern.matcher(email);
		boolean matched = matcher.matches();
		if (matched) {
			isExist = true;
		}
		return isExist;
	}

	private void initSignin() {

		try {
			mResult.put("result", false);
		} catch (Exception e) {
		}

		final Button signin = (Button) findViewById(R.id.login);
		final EditText email = (EditText) findViewById(R.id.email);
		final EditText passwork = (EditText) findViewById(R.id.pw);
		
		email.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Stripping the newline calls setText, which fires this watcher again; the second
				// pass finds no newline, so it does not loop.
				if (email.getText().toString().contains("\n")) {		
					
					email.setText(email.getText().toString().replaceAll("\n", ""));
					passwork.requestFocus();
				}
				
			}
		});
		
		passwork.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				if (passwork.getText().toString().contains("\n")) {
					
					// Beyond the email case, this also moves focus to the sign-in button and hides
					// the soft keyboard, so a newline in the password ends typing.
					passwork.setText(passwork.getText().toString().replaceAll("\n", ""));
					passwork.clearFocus();
					signin.requestFocus();
					InputMethodManager  imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(passwork.getWindowToken(), 0); 
					
				}
				
			}
		});
		
		if (getIntent().getStringExtra("Email")!=null) {
			email.setText(getIntent().getStringExtra("Email"));
			passwork.requestFocus();
		}
		signin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The trimmed password must be at least 4 characters long, so "abc" is rejected.
				// The untrimmed text is passed on and is only trimmed at execute, so "  abcd " is
				// sent as "abcd".
				if (isNameAdressFormat(email.getText().toString().trim())
						&& (passwork.getText().toString().trim().length() > 3)) {
					sigin_in(email.getText().toString(), passwork.getText()
							.toString());
				} else {
					Toast toast = Toast.makeText(UserLogInActivity.this,
							R.string.illegal_parameter, Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});
	}
	/**
	 * Returns the width of the largest 16:9 box that fits the display. For 2560x1080, 23040 >
	 * 17280, so the width becomes 1080/9*16 = 1920. For 1920x1200, 17280 < 19200, so the width
	 * stays 1920.
	 */
	public int getMaxW() {
		int result;
		float sw = this.getResources().getDisplayMetrics().widthPixels;
		float sh = this.getResources().getDisplayMetrics().heightPixels;
		if (sw * 9 > sh * 16) {
			sw = (int) (sh / 9 * 16);
		} else {
			sh = (int) (sw / 16 * 9);
		}
		result = (int) (sw + 0.5);
		return result;
	}


	private void sigin_in(String email, String passwork) {
		AsyncTask<String, Void, Integer> asyncTask = new AsyncTask<String, Void, Integer>() {

			ProgressDialog mLogInProgressDialog;
			// Holds the response body only when the status is 0; doLoginSucc reads it from here.
			String mResult;
			@Override
			protected void onPreExecute() {
				mLogInProgressDialog = new ProgressDialog(UserLogInActivity.this);
				mLogInProgressDialog.setMessage(getString(R.string.loading));
				mLogInProgressDialog.show();
				super.onPreExecute();
			}
	
			@Override
			protected Integer doInBackground(String... ep) {
				// Status 5 covers every local failure: a non-200 reply, a network error, an
				// unparsable body or a missing "status" all return 5, which onPostExecute shows as
				// sign_up_5.
				int result = 5;
				HttpClient httpclient = null;
				try {
					String httpUrl = ServerRootURLConfigure
							.getServerRootURLConfigure(getApplication())
							.getCommunityRootURl()
							+ "login.php";
					HttpPost httpRequest = new HttpPost(httpUrl);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("Email", ep[0]));
					params.add(new BasicNameValuePair("Password", ep[1]));
					params.add(new BasicNameValuePair("DeviceInfo", "Android"));
					// The three fields are sent as a UTF-8 URL-encoded form to login.php under the
					// community root URL.
					HttpEntity httpentity = new UrlEncodedFormEntity(params,
							"utf-8");
					httpRequest.setEntity(httpentity);
	
					httpclient = new DefaultHttpClient();
	
					HttpResponse httpResponse = httpclient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(
								httpResponse.getEntity(), "utf-8");
						System.out.println(strResult);
						JSONObject object = new JSONObject(strResult);
						int status = object.getInt("status");
						Log.i("strResult", "strResult =" + strResult);
						if (status == 0) {
							mResult = strResult;
						}
						// The server's status is passed through unchanged, so codes other than
						// those handled below can reach onPostExecute.
						result = status;
					} else {
						result = 5;
					}
				} catch (Exception e) {
					result = 5;
				} finally {
					if (httpclient != null) {
						// Shutting down in finally releases each request's client whether the
						// login succeeded or threw.
						httpclient.getConnectionManager().shutdown();
					}
				}
				return result;
			}
	
			@Override
			protected void onPostExecute(Integer result) {
				mLogInProgressDialog.dismiss();
				Log.d("MemberManager", "Result=" + result);
				// The dialog is already dismissed at this point. Statuses 2 to 5 show a toast and
				// 0 completes the login; any other value, such as 1, shows nothing and leaves the
				// screen as it is.
				switch (result) {
				case 2:
					Toast.makeText(UserLogInActivity.this,R.string.sign_in_2, Toast.LENGTH_LONG).show();				
					break;
				case 3:
					Toast.makeText(UserLogInActivity.this,R.string.sign_up_3, Toast.LENGTH_LONG).show();
					break;
				case 4:
					Toast.makeText(UserLogInActivity.this,R.string.sign_in_4, Toast.LENGTH_LONG).show();
					break;
				case 5:
					Toast.makeText(UserLogInActivity.this,R.string.sign_up_5, Toast.LENGTH_LONG).show();
					break;
				case 0:
					doLoginSucc(mResult);
					break;
				}
			}
	
		};
		asyncTask.execute(email.trim(), passwork.trim());
	}
	public void doLoginSucc(String strResult) {
		try {
			// A missing key throws and is swallowed, but setters that ran before it keep their
			// values. For example, without "uid" the names, email and avatar are set, but there is
			// no id, no pool entry, no toast and the activity stays open.
			JSONObject object = new JSONObject(strResult);
			mMemberManager.setFirstName(object.getString("FirstName"));
			mMemberManager.setLastName(object.getString("LastName"));
			mMemberManager.setEmail(object.getString("Email"));
			mMemberManager.setAvatar(object.getString("Thumbnail"));
			mMemberManager.setMyId(object.getString("uid"));

			MemberPool memberPool = MemberPool.getInstancMemberPool(this
					.getApplicationContext());
			// UserDB is an inner class of MemberPool, so it has to be created through a pool
			// instance.
			MemberPool.UserDB userDB = memberPool.new UserDB();
			userDB.mUserId = object.getString("uid");
			userDB.mUserName = RendaLorTools.fixUserName(
					object.getString("FirstName"), object.getString("LastName"));
			userDB.mThumbnail = object.getString("Thumbnail");
			userDB.mEmail = object.getString("Email");
			memberPool.insetUser(userDB);
			// The completion runnable runs on the UI thread, before the toast and before finish.
			Runnable runnable = mMemberManager.getCompleteRunnable();
			if (runnable != null) {
				runnable.run();
			}
			Toast.makeText(UserLogInActivity.this, R.string.sign_in_1, Toast.LENGTH_LONG).show();
			UserLogInActivity.this.finish();
		} catch (Exception e) {
		}
	}
}
