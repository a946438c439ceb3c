/*
 * Shows the stored accounts from MemberPool in a grid so the user can switch to, add or delete
 * one. The adapter reads mUserDBs, which setUserDate fills, and mIsDelete decides both the cell
 * count and what a click does. In normal mode the extra last cell opens AddUserLoginActivity, and
 * another account's cell becomes the current Member and closes the screen; in delete mode a click
 * removes that account. The menu key opens a bottom dialog that switches on delete mode, toggles
 * background music through BMmanager, or opens AboutActivity.
 */
package com.user.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;
import com.image.RoundImageLoader;
import com.pelvitix.bm.data.BMmanager;
import com.pelvitix.fragment.AboutActivity;
import com.user.mode.Member;
import com.user.mode.MemberPool;

import java.util.List;

public class UserOprationActivity extends BasicActivity {

	MemberPool mMemberPool;
	List<MemberPool.UserDB> mUserDBs;
	GridView mUserDataView;
	UserAdapter userAdapter;
	boolean mIsRemoveState = false;
	/**
	 * Set to true only from the menu and never reset here, so delete mode lasts until the activity
	 * ends.
	 */
	boolean mIsDelete = false;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_user_layout);
		initTitle();
		this.mUserDataView = (GridView) findViewById(R.id.user_grid);
		// This must run before setSelection, because getCurrentUserP searches the mUserDBs list
		// that setUserDate fills.
		updateUserAdapter();
		mUserDataView.setSelector(R.drawable.mygridview_selector);
		// getCurrentUserP returns -1 when the current Member's id is not among the stored
		// accounts.
		mUserDataView.setSelection(getCurrentUserP());
		mUserDataView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (UserOprationActivity.this.mIsDelete) {

					MemberPool.UserDB userDB = mUserDBs.get(position);
					// Deleting the active account first clears Member, so it no longer points at a
					// removed account.
					if (userDB.mUserId.equals(Member.getInstenc(UserOprationActivity.this)
							.getMyId())) {
						Member.getInstenc(UserOprationActivity.this).clear();
					}
				
					mUserDBs.remove(userDB);
					mMemberPool.deletUserDB(userDB);
					// Notifying after the removal makes getCount shrink, so the grid drops the
					// cell.
					userAdapter.notifyDataSetChanged();
					mUserDataView.requestFocus();

				} else {
				// In normal mode the cell at index size is the extra "add user" cell, not an
				// account.
				if (position == mUserDBs.size()) {
					Intent intent = new Intent(getApplicationContext(),
							AddUserLoginActivity.class);
					startActivity(intent);
				} else {
					MemberPool.UserDB userDB = mUserDBs.get(position);
					Member member = Member
							.getInstenc(UserOprationActivity.this);
					// Clicking the account that is already current does nothing, and the screen
					// stays open. The whole stored mUserName goes into the first name.
					if (!userDB.mUserId.equals(member.getMyId())) {

						member.setMyId(userDB.mUserId);
						member.setFirstName(userDB.mUserName);
						member.setEmail(userDB.mEmail);
						member.setThumbnail(userDB.mThumbnail);
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.chenge_user_toast)
												.replace("%%", userDB.mUserName),
										Toast.LENGTH_SHORT).show();
						finish();					
					
					}
				}

			}

		}

		});

	}

	/**
	 * The adapter is created before setUserDate, because setUserDate calls notifyDataSetChanged on
	 * it. Rebuilding it after mIsDelete changes makes the grid ask for getCount again.
	 */
	private void updateUserAdapter() {
		userAdapter = new UserAdapter(UserOprationActivity.this);
		setUserDate();
		this.mUserDataView.setAdapter(userAdapter);
	}

	private int getCurrentUserP() {
		int i;
		for (i = 0; i < mUserDBs.size(); i++) {
			if (mUserDBs.get(i).mUserId.equals(Member.getInstenc(this)
					.getMyId())) {
				return i;
			}
		}
		return -1;

	}

	private void setUserDate() {
		
		mMemberPool = MemberPool
				.getInstancMemberPool(this.getApplicationContext());
		// This runs again in onResume, so the grid shows the pool's current list whenever the
		// activity comes back to the foreground.
		mUserDBs = mMemberPool.getUserDBs();
		userAdapter.notifyDataSetChanged();
		Log.i("userCount", mUserDBs.size() + "userCount");
	}

	@Override
	protected void onResume() {
		super.onResume();
			setUserDate();
			userAdapter.notifyDataSetChanged();			
	
	}

	private void initTitle() {
		TextView titleName = (TextView) findViewById(R.id.title);
		titleName.setText("用戶切換");
	}

	class UserAdapter extends BaseAdapter {
		private Context mContext;
		private ViewHolder viewHolder;

		public UserAdapter(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			// With 3 accounts the grid has 4 cells in normal mode and 3 in delete mode, so there
			// is no add cell while deleting.
			if (UserOprationActivity.this.mIsDelete) {
				return mUserDBs.size();
			}

				// one extra cell at the end for the "add user" item
				return mUserDBs.size() + 1;				
			
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			// Item ids are positions shifted by one, so the first cell's id is 1.
			return position + 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each recycled cell keeps its holder in its tag. The shared viewHolder field is
			// reassigned on every call before it is used.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.change_user_item, null);
				viewHolder.userName = (TextView) convertView
						.findViewById(R.id.user_name);
				viewHolder.userIcon = (RecyclingImageView) convertView
						.findViewById(R.id.img_user_icon);
				viewHolder.deleteImg = (ImageView) convertView
						.findViewById(R.id.delete_icon);
				viewHolder.addUser = (LinearLayout) convertView
						.findViewById(R.id.add_user);
				viewHolder.deleteImg = (ImageView)convertView
						.findViewById(R.id.delete_icon);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (UserOprationActivity.this.mIsDelete) {
				viewHolder.deleteImg.setVisibility(View.VISIBLE);	
				viewHolder.addUser.setVisibility(View.GONE);
				MemberPool.UserDB user = mUserDBs.get(position);
				viewHolder.userName.setText(user.mUserName);
				updateUserIcon(viewHolder.userIcon, user.mThumbnail);
				
				
			} else {
				// The add cell shows the add_user row and hides the delete icon; account cells
				// hide both and bind the name and icon.
				if (position == mUserDBs.size()) {
					viewHolder.addUser.setVisibility(View.VISIBLE);
					viewHolder.deleteImg
					.setVisibility(View.GONE);
				} else {
					viewHolder.addUser.setVisibility(View.GONE);
					viewHolder.deleteImg
					.setVisibility(View.GONE);
					MemberPool.UserDB user = mUserDBs.get(position);
					viewHolder.userName.setText(user.mUserName);
					updateUserIcon(viewHolder.userIcon, user.mThumbnail);


				}
				
			}
			return convertView;
		}

		public class ViewHolder {
			public RecyclingImageView userIcon;
			public TextView userName;
			public LinearLayout addUser;
			public ImageView deleteImg;

		}

	}

	private void updateUserIcon(RecyclingImageView userIcon,
			String userIconUrl) {
		Log.d("userIconUrl", "userIconUrl=" + userIconUrl);
		
		// A new loader is made on every bind and fetches the thumbnail URL into the view, with a
		// default drawable as placeholder.
		RoundImageLoader mImageLoader = new RoundImageLoader(getApplicationContext());
		mImageLoader.downLoad(userIconUrl, userIcon,
				R.drawable.user_edite_defult_icon);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key opens the dialog, and the event still goes on to super.onKeyDown.
			openMenu();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	protected void openMenu() {
		WindowManager wm = (WindowManager) this.getBaseContext()
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();

		final Dialog menuDialog = openMeunDialog();
		Window window = menuDialog.getWindow();

		window.setGravity(Gravity.BOTTOM);

		// The dialog is already shown at 1200x720 by openMeunDialog; this resizes it to the full
		// display width and 180 pixels high at the bottom.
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
		userStatue.setText(getResources().getString(R.string.delete_user));
		
		deleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsDelete = true;
				// updateUserAdapter rebuilds the adapter so that getCount and getView switch to
				// delete mode.
				updateUserAdapter();
				menuDialog.dismiss();
			}

		});

			boolean isPlayMusic = BMmanager.getBMmanagerInstence(
					UserOprationActivity.this)
					.bmIsEnble(UserOprationActivity.this);
			ImageView musicIcon = (ImageView) menuDialog
					.findViewById(R.id.music_state_icon);
			TextView musicText = (TextView) menuDialog
					.findViewById(R.id.music_state_text);
			// The icon and text show the action the click will take, the opposite of the current
			// music state.
			if (isPlayMusic) {
				musicIcon.setImageResource(R.drawable.close_music);
				musicText.setText(R.string.close_music);
			} else {
				musicIcon.setImageResource(R.drawable.open_music);
				musicText.setText(R.string.open_music);
			}

			closeMusic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The state is read again at click time and set to its inverse, so a click
					// flips it even if it changed after the dialog opened.
					boolean isPlayMusic = BMmanager.getBMmanagerInstence(
							UserOprationActivity.this).bmIsEnble(
							UserOprationActivity.this);
					BMmanager.getBMmanagerInstence(UserOprationActivity.this)
							.setBmEnble(isPlayMusic ? false : true,
									UserOprationActivity.this);
					menuDialog.dismiss();
				}
			});


		aboutUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
						AboutActivity.class);
				startActivity(intent);
			}
		});

	}

	private Dialog openMeunDialog() {
		View view = getLayoutInflater().inflate(R.layout.menu_dialog_layout,
				null);
		Dialog menuDialog = new Dialog(this, R.style.dialog_delete_style);
		menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		menuDialog.setContentView(view);

		menuDialog.getWindow().setLayout(1200, 720);

		menuDialog.setCanceledOnTouchOutside(true);
		// The dialog is shown before it is returned, so the caller finds its views in the content
		// set here.
		menuDialog.show();
		return menuDialog;

	}

}
