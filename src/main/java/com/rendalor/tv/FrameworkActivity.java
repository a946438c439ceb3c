/*
 * Main screen with three tab buttons (session, plan, more), where focusing a button recolours the
 * tab icons and swaps the matching fragment into R.id.content. The selected tab is tracked in
 * mEnterIndex using the values 0, 1 and 3. It comes from saved state or the "position" extra and
 * is written back on save. Any finish() needs a second call within three seconds. The menu key
 * opens a bottom dialog for switching user, toggling background music and opening the about
 * screen. A loading overlay shows for three seconds on the first creation after a confirmed exit,
 * tracked by a static flag.
 */
package com.rendalor.tv;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendalor.common.BasicActivity;
import com.rendalor.view.RecyclingImageView;
import com.image.RoundImageLoader;
import com.pelvitix.bm.data.BMmanager;
import com.pelvitix.fragment.AboutActivity;
import com.pelvitix.fragment.MoreFragment;
import com.net.tool.ServerRootURLConfigure;
import com.prinevia.fragment.ProgramFragment;
import com.session.fragment.SessionFrameworkFragment;
import com.user.fragment.UserOprationActivity;
import com.user.mode.Member;
import com.user.mode.MemberPool;

public class FrameworkActivity extends BasicActivity {
	private int mEnterIndex;
	long prevExit = -1;
	/**
	 * Static, so it survives activity instances in the same process and suppresses the overlay
	 * until conformExit resets it.
	 */
	private static boolean mIsLoading =false;
	private ImageView session_img;
	private ImageView plan_img;
	private ImageView more_img;
	/**
	 * Separate numbering from mEnterIndex: onResume treats 1 as session focus and 2 as plan focus,
	 * then resets it to 0.
	 */
	public static int index = 0;
	private RecyclingImageView mUserIcon;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The server configuration refresh runs on its own thread, started before super.onCreate,
		// and nothing here waits for it.
		new Thread() {
			@Override
			public void run() {
				ServerRootURLConfigure
						.getServerRootURLConfigure(FrameworkActivity.this)
						.updateSeverConfigure();
			}
		}.start();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.framework_layout);
		// Saved state takes priority over the launching intent, and a missing extra selects tab 0.
		if (savedInstanceState != null) {
			mEnterIndex = savedInstanceState.getInt("position");
		} else {
			mEnterIndex = this.getIntent().getIntExtra("position", 0);
		}
		// Must run before updateEnterView, which dereferences the three image fields.
		findViewById();
		findViewById(R.id.session).setOnFocusChangeListener(
				new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// The guard stops focus returning to the already-selected tab from
						// replacing its fragment again, since every update commits a new fragment
						// instance.
						if (hasFocus && mEnterIndex != 0) {
							mEnterIndex = 0;
							updateEnterView();
							v.requestFocus();
						}
					}
				});
		findViewById(R.id.plan).setOnFocusChangeListener(
				new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus && mEnterIndex != 1) {
							mEnterIndex = 1;
							updateEnterView();
						}
					}
				});
		findViewById(R.id.more).setOnFocusChangeListener(
				new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus && mEnterIndex != 3) {
							mEnterIndex = 3;
							updateEnterView();
							v.requestFocus();
						}
					}
				});
		// Applies the entered tab first; if the session button then takes focus while mEnterIndex
		// is not 0, its listener switches to tab 0.
		updateEnterView();
		findViewById(R.id.session).requestFocus();
		// Example: the first onCreate sees false and shows the overlay; a recreation, such as
		// after rotation, sees true and hides it at once.
		if(!mIsLoading){
			findViewById(R.id.load).setVisibility(View.VISIBLE);
			// The Handler binds to the main looper here, so the overlay is hidden on the UI thread
			// after 3000 ms.
			new Handler().postDelayed(new Runnable() {				
				@Override
				public void run() {
					findViewById(R.id.load).setVisibility(View.GONE);
				}
			}, 3000);
			mIsLoading =true;
		}else{
			findViewById(R.id.load).setVisibility(View.GONE);
		}
	}
	/**
	 * No-argument overload that caches the tab icons, unrelated to the inherited
	 * findViewById(int).
	 */
	private void findViewById(){
		session_img = (ImageView) findViewById(R.id.session_img);
		plan_img = (ImageView) findViewById(R.id.plan_img);
		more_img = (ImageView) findViewById(R.id.more_img);
	}

	public void planButtonRequestFocus() {
		findViewById(R.id.plan).requestFocus();
	}

	public void sessionButtonRequestFocus() {
		findViewById(R.id.session).requestFocus();
	}

	/**
	 * Each case sets the selected icon to its white drawable and the others to black before
	 * swapping the fragment; values other than 0, 1 and 3 fall to default and change nothing.
	 */
	private void updateEnterView() {
		switch (mEnterIndex) {
		case 0: {
			session_img.setImageResource(R.drawable.kc_white);
			plan_img.setImageResource(R.drawable.jh_black);
			more_img.setImageResource(R.drawable.my_black);
			enterSessionFragment();
			break;
		}
		case 1: {
			session_img.setImageResource(R.drawable.kc_black);
			plan_img.setImageResource(R.drawable.jh_white);
			more_img.setImageResource(R.drawable.my_black);
			enterPlanFragment();
			break;
		}
		case 3: {
			session_img.setImageResource(R.drawable.kc_black);
			plan_img.setImageResource(R.drawable.jh_black);
			more_img.setImageResource(R.drawable.my_white);
			enterMoreFragement();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Each call builds a fresh fragment and replaces whatever currently occupies R.id.content.
	 */
	private void enterSessionFragment() {
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.content, new SessionFrameworkFragment());
		t.commit();
	}

	private void enterPlanFragment() {
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.content, new ProgramFragment());
		t.commit();
	}

	private void enterMoreFragement() {
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.content, new MoreFragment());
		t.commit();
	}

	/**
	 * Uses the same "position" key that onCreate reads from both the bundle and the intent.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("position", mEnterIndex);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Reapplies the tab, which also replaces the content fragment once more.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mEnterIndex = savedInstanceState.getInt("position");
		updateEnterView();
		super.onRestoreInstanceState(savedInstanceState);
	}
	/**
	 * Every call to finish() on this activity is routed through the double-press check.
	 */
	@Override
	public void finish() {
		conformExit();
	}
	public void conformExit() {
		// prevExit starts at -1, so the first call always falls to the toast; a second call 1200
		// ms later finishes, while one 3500 ms later shows the toast again and restarts the
		// window.
		if(System.currentTimeMillis()-prevExit<3000){
			super.finish();
			// Clearing the static flag lets the next creation show the loading overlay again.
			mIsLoading =false;
		}else{
			Toast.makeText(this, R.string.finish_massege, Toast.LENGTH_SHORT).show();
			prevExit = System.currentTimeMillis();
		}
	}
	protected void onResume() {
		super.onResume();
		// Applies the requested focus once, since the value is reset to 0 after use.
		switch (index) {
		case 1:
			sessionButtonRequestFocus();
			index =0;
			break;
		case 2:
			planButtonRequestFocus();
			index =0;
			break;
		default:
			break;
		}
		// The avatar is reloaded on every resume: a member with an id gets the thumbnail
		// downloaded at 400x400 with the default icon as fallback, otherwise the default icon is
		// set.
		Member member = Member.getInstenc(this);
		mUserIcon = (RecyclingImageView) findViewById(R.id.userHead);
		if(member.getMyId()!=null){
        	new RoundImageLoader(this).downLoad(member.getThumbnail(), mUserIcon, 400,400,R.drawable.user_defult_icon);
		}else{
			mUserIcon.setImageResource(R.drawable.user_defult_icon);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event is still passed to super, and its return value is returned, after the menu
		// opens.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			openMenu();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void openMenu() {
		WindowManager wm = (WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE);
		// The dialog is then stretched to the full display width and 180 px high at the bottom,
		// overriding the 1200x720 set in openMeunDialog.
		int width = wm.getDefaultDisplay().getWidth();
		final Dialog menuDialog = openMeunDialog();
		Window window = menuDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(width, 180);
		window.setWindowAnimations(R.style.dialog_enter_style);

		LinearLayout closeMusic = (LinearLayout) menuDialog
				.findViewById(R.id.close_music_li);
		LinearLayout deleteLayout = (LinearLayout) menuDialog
				.findViewById(R.id.delete_li);
		LinearLayout aboutUs = (LinearLayout) menuDialog
				.findViewById(R.id.about_us_li);
		TextView userStatue = (TextView) menuDialog
				.findViewById(R.id.user_statue);
		userStatue.setText(getResources().getString(R.string.change_user));
		ImageView musicIcon = (ImageView) menuDialog
				.findViewById(R.id.music_state_icon);
		TextView musicText = (TextView) menuDialog
				.findViewById(R.id.music_state_text);
		// The label offers the opposite of the current state, so enabled music shows the close
		// action.
		boolean isPlayMusic = BMmanager.getBMmanagerInstence(this).bmIsEnble(
				this);
		if (isPlayMusic) {
			musicIcon.setImageResource(R.drawable.close_music);
			musicText.setText(R.string.close_music);
		} else {
			musicIcon.setImageResource(R.drawable.open_music);
			musicText.setText(R.string.open_music);
		}
		deleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With stored users the user screen opens directly; otherwise the member check
				// runs and opens it from its callback. The dialog is dismissed at once in both
				// cases.
				if (MemberPool.getInstancMemberPool(FrameworkActivity.this)
						.getUserDBs().size() > 0) {
					Intent in = new Intent(getApplicationContext(),
							UserOprationActivity.class);
					startActivity(in);
				} else {
					Member.getInstenc(FrameworkActivity.this)
							.executionCheckMemberIntent(FrameworkActivity.this,
									new Runnable() {

										@Override
										public void run() {
											Intent in = new Intent(
													getApplicationContext(),
													UserOprationActivity.class);
											startActivity(in);
											menuDialog.dismiss();
										}
									}, null);
				}
				menuDialog.dismiss();
			}
		});
		closeMusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is read again at click time, not taken from the value used for the
				// label, so the toggle flips the current setting.
				boolean isPlayMusic = BMmanager.getBMmanagerInstence(
						FrameworkActivity.this).bmIsEnble(FrameworkActivity.this);
				BMmanager.getBMmanagerInstence(FrameworkActivity.this).setBmEnble(
						!isPlayMusic, FrameworkActivity.this);
				menuDialog.dismiss();
			}
		});
		aboutUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(),
						AboutActivity.class);
				startActivity(in);
				menuDialog.dismiss();
			}
		});
	}

	/**
	 * The dialog is already shown when returned, so the caller's window layout and listeners apply
	 * to a visible dialog.
	 */
	private Dialog openMeunDialog() {
		View view = getLayoutInflater().inflate(R.layout.menu_dialog_layout,
				null);
		Dialog dialog = new Dialog(this, R.style.dialog_delete_style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.getWindow().setLayout(1200, 720);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

}
