/*
 * Builds the "My Path" screen. It passes UserTrackFragment a JSON header that holds the class
 * name, the member id and a fixed key, then shows the member's avatar, name, exercise count,
 * in-progress plan count and score.
 */
package com.pelvitix.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;
import com.image.RoundImageLoader;
import com.prinevia.mode.ProgrameTV;
import com.user.fragment.UserTrackFragment;
import com.user.mode.Member;

import org.json.JSONObject;

public class TrackActivity extends BasicActivity {
	
	private JSONObject mHeader;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_track_activity);

        initTitle();
        // Any exception while building the header or committing the fragment is caught and
        // ignored, so the profile section below is still filled.
        try {
			mHeader = new JSONObject();
	        mHeader.put("name", this.getClass().getSimpleName());
	        String mUserId=Member.getInstenc(TrackActivity.this).getMyId();
			mHeader.put("userId", mUserId);
			mHeader.put("key", "MyTrackFragment");
			
			FragmentManager fm=getSupportFragmentManager();
			
			// The header is passed as its string form. replace swaps out any fragment already in
			// the container.
			fm.beginTransaction().replace(R.id.fragment_container, UserTrackFragment.newInstance(mHeader.toString())).commit();
			
		} catch (Exception e) {
		}
		//user info;
		RecyclingImageView userHead=(RecyclingImageView)findViewById(R.id.userHead);
		TextView userName=(TextView)findViewById(R.id.userName);
		Member mMemberManager=Member.getInstenc(this);
		// When a member id exists, the avatar is downloaded with the default icon as placeholder;
		// otherwise only the default icon is shown.
		if(mMemberManager.getMyId()!=null){
			RoundImageLoader mRoundImageLoader = new RoundImageLoader(this);
			mRoundImageLoader.downLoad(mMemberManager.getAvatar(), userHead, R.drawable.user_defult_icon);
			userName.setText(mMemberManager.getFirstName());
		}else{
			userHead.setImageResource(R.drawable.user_defult_icon);
		}
		
		//count;
		TextView sessionCollect=(TextView)findViewById(R.id.sessionCollect);
		TextView planCollect=(TextView)findViewById(R.id.planCollect);
		TextView userScroe=(TextView)findViewById(R.id.user_scroe);
		sessionCollect.setText(""+Member.getInstenc(this).getExercise());
		planCollect.setText(""+ProgrameTV.getInstence(this).getDoingCount());
		// The score is shown with a leading "+".
		userScroe.setText("+"+mMemberManager.getScore());
		
	}

	private void initTitle() {
		TextView titleName = (TextView) findViewById(R.id.title);

		String titleStr = this.getResources().getString(R.string.my_track);

		titleName.setText(titleStr);

		TextView enName = (TextView) findViewById(R.id.title_en);
		enName.setText("My Path");
	}
}
