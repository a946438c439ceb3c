/*
 * Builds a horizontally scrolling row of session cards from a Session array passed as a container
 * argument, with one card per array slot. oncreate looks up the row views and then posts loadData,
 * which inflates a card for each slot through createItem. Each card shows the session's logo,
 * title and practice count at once. A background task loads saved playback progress and posts the
 * progress overlay back to the UI thread. Enter or the D-pad centre on a card opens the session
 * detail screen, and getView reports a statistics event chosen by currentPos.
 */
package com.rendalor.tv.moudle.container;

import android.content.Intent;
import android.os.Handler;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ViewHolder;
import com.rendalor.tv.db.dao.ExecinfoDao;
import com.rendalor.tv.db.model.Execinfo;
import com.rendalor.tv.db.model.Session;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.activity.SessionDetailActivity;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.stat.Stat;
import com.rendalor.tv.widget.FlowIndicator;
import com.fensario.net.ordinal.ProjDBTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SecondNewSessionListContainer extends BaseContainer 
		implements View.OnKeyListener {

	/**
	 * Read by getView to pick the statistics event; only the values 0 to 3 report one.
	 */
	public int currentPos;
	private View mRoot;
	public static final String tag = "SecondNewSessionListContainer";
	
	private LinearLayout mLayout;
	
	private Session[] mSessionList;
	
	private HorizontalScrollView mHorizontalScrollView;
	
	private FlowIndicator mFlowIndicator;

	public SecondNewSessionListContainer(BaseActivity activity) {
		super(activity);
		// The root is inflated once here; initUi looks up its children and getView returns this
		// same view.
		mRoot = LayoutInflater.from(getActivity()).inflate(R.layout.secondnewsession_list_container_layout, null); 
	}
	
	@Override
	public void onRefresh() {
	}

  public void oncreate() {
		Logger.d(tag, " NewSessionListContainer oncreateView ");
		initUi(mRoot);
		
		(new Handler()).postDelayed( new Runnable() 
		{
		  public void run()
		  {
			  loadData();	
		  }
	   },0);
	}

	private void loadData() {
		// The argument must be a Session[]; if it is missing, mSessionList stays null and the
		// for-each below throws a NullPointerException.
		mSessionList =  (Session[]) getArgment(Constant.SESSION_LIST_CONTAINER_DATA);
		ArrayList<Session> list = new ArrayList<Session>();
		for (Session session : mSessionList) {
			list.add(session);
		}
		// Null slots still get a card, which createItem makes invisible.
		for (int i = 0; i < mSessionList.length; i++) {
			mLayout.addView(createItem(i));
		}
	}

	private void initUi(View root) {
		mFlowIndicator = (FlowIndicator) root.findViewById(R.id.flowindicator);
		mLayout = (LinearLayout) root.findViewById(R.id.horizontal_linealayout);
		mHorizontalScrollView = (HorizontalScrollView) root.findViewById(R.id.galleryflow);
	}

	private View createItem(final int position) {
		View itemview = LayoutInflater.from(getActivity()).inflate(R.layout.newsession_list_page_item_layout, null);
		
		Logger.d(tag, " getview   id == " + itemview.getId() + "  " + itemview);
		
		ImageView img = ViewHolder.get(itemview, R.id.img);
		final View viplogo = ViewHolder.get(itemview, R.id.vip_icon);
		TextView title = ViewHolder.get(itemview, R.id.title);
		TextView desc = ViewHolder.get(itemview, R.id.desc);
		final View floatlayer = ViewHolder.get(itemview, R.id.float_layer);
		final TextView totaltime = ViewHolder.get(itemview, R.id.totaltime);
		final TextView currenttime = ViewHolder.get(itemview, R.id.currenttime);
		
		View layout = ViewHolder.get(itemview, R.id.layout);
		
		final Session s = mSessionList[position];
		{
			 // Each card takes a quarter of the screen width and wraps its height, e.g. 1920 px
			 // gives 480 px per card.
			 int width = (int) getActivity().getScreenWidth();
			 
			 // four items per screen width
			 width = width / 4;
			 
			 LinearLayout.LayoutParams itemlp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
	
			 itemview.setLayoutParams(itemlp);
		}
		if(s != null){
			
			
			ImageLoader.getInstance().displayImage(s.logo, img, RendaLorApplication.getInstance().getOption(R.drawable.session_xq, R.drawable.session_xq, R.drawable.session_xq));
			viplogo.setVisibility(s.isVip == 1 ? View.VISIBLE : View.GONE);
			title.setText(s.title);
			desc.setText(s.downloads + "人正在练习");
			itemview.setVisibility(View.VISIBLE);
			
			// The progress lookup reads the database, so it runs as a ProjTaskHandler task and
			// touches the captured final views only through runOnUiThread.
			ProjTaskHandler.getInstance().addTask(new ProjDBTask() {
				
				@Override
				public void run() {
					
					// Progress records are looked up per user id, with "none" used when nobody is
					// logged in.
					String uid = "none"; 
					if(LoginHelper.getInstance().isLogin()){
						uid = LoginHelper.getInstance().getLoginUserInfo().uid;
					}
					Execinfo edb = ExecinfoDao.getExecinfo(s.sessionId, Constant.EXECINFO_SESSION, uid);
					// compareExecinfo chooses between the stored record and the one carried by the
					// session; the result may be null.
					final Execinfo execinfo = Execinfo.compareExecinfo(edb, s.execinfo);
					if(getActivity() != null){
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// The overlay needs both a total length and a playback position; a
								// zero in either, or no record at all, hides it.
								if(execinfo == null || execinfo.totalsecond == 0 || execinfo.second == 0){
									floatlayer.setVisibility(View.GONE);
									
								}else{
									floatlayer.setVisibility(View.VISIBLE);
									totaltime.setText(getMinutes(execinfo.totalsecond) + "分钟");
									currenttime.setText("播放至"  + formatTime(execinfo.second));
								   
								}
								
							}
						});
						
					}
				}
			});
			
		}else{
			// INVISIBLE rather than GONE keeps the empty slot's width, so the other cards stay in
			// their places.
			itemview.setVisibility(View.INVISIBLE);
		}
		
		itemview.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Logger.d(tag, "onkey " + keyCode);
				
				// Opens the detail screen on key release with request code 1001; returning false
				// still lets other handlers see the event.
				if((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) 
						&& event.getAction() == KeyEvent.ACTION_UP){
					SessionDetailActivity.startSessionDetail(s.sessionId, s, getActivity(), 1001);
				}
				return false;
			}
		});
		
		itemview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				// A card gaining focus makes the same setNeedFocus(false, 0) call that onKeyDown
				// makes.
				if(hasFocus){
					setNeedFocus(false, 0);
				}
				
				if(hasFocus){
					CommonUtil.scaleOut(v, getActivity());
				}else{
					CommonUtil.scaleIn(v, getActivity());
				}
				Logger.d(tag, "onFocuschanged " + hashCode() + "  " + v);
				
			}
		});
		
		return itemview;
	}

	/**
	 * Whole minutes from milliseconds, truncated: 125000 gives 2.
	 */
	private int getMinutes(int timemillons) {
		return timemillons / 60000;
	}

	/**
	 * The argument is read as milliseconds: 125000 gives 125000/60000 = 2 minutes and 125000/1000
	 * % 60 = 5 seconds, shown as "02:05"; minutes do not wrap at an hour.
	 */
	private String formatTime(int second) {
		return String.format("%02d:%02d", second / 60000, second / 1000 % 60);
	}

	@Override
	public View getView() {
		
		 Logger.d("SessionListActivity", "getView " + currentPos);
		 // Each getView call reports one statistics event for positions 0 to 3; any other position
		 // reports none.
		 switch (currentPos) {
			case 0:
				Stat.stat(getActivity(), "TV015");
				break;
			case 1:
				Stat.stat(getActivity(), "TV017");
				break;
			case 2:
				Stat.stat(getActivity(), "TV019");
				break;
			case 3:
				Stat.stat(getActivity(), "TV021");
				break;

		default:
			break;
		}
		return mRoot;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.d(tag, "onKeyDown  " +  keyCode);
		// Returns false so the key keeps its normal handling after setNeedFocus is called.
		setNeedFocus(false, 0);
		
		return false;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Logger.d(tag, "onKey " + keyCode);
		// Never consumes the key, so focus movement and other handling continue.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	

}
