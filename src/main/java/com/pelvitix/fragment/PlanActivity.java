/*
 * Builds the "My Plan" screen. It sets the titles, adds a MyProgramFragment to the container, and
 * shows the member's avatar and first name when an id is present. It then reads the count of
 * in-progress programs and shows either the fragment or an empty state.
 */
package com.pelvitix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.FrameworkActivity;
import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;
import com.image.RoundImageLoader;
import com.prinevia.mode.ProgrameTV;
import com.user.mode.Member;

import org.json.JSONObject;

public class PlanActivity extends BasicActivity {
	private JSONObject mHeader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_plan_activity);
		initTitle();
		
		FragmentManager fm=getSupportFragmentManager();
		
		MyProgramFragment fragment=new MyProgramFragment();
		
		// A new fragment is added on every onCreate call.
		fm.beginTransaction().add(R.id.fragment_container, fragment).commit();
		
		//user info;
		RecyclingImageView userHead=(RecyclingImageView)findViewById(R.id.userHead);
		TextView userName=(TextView)findViewById(R.id.userName);
		Member mMemberManager=Member.getInstenc(this);
		// The avatar and name are filled in only when a member id exists; otherwise the layout
		// defaults stay.
		if(mMemberManager.getMyId()!=null){
			RoundImageLoader mRoundImageLoader = new RoundImageLoader(this);
			mRoundImageLoader.downLoad(mMemberManager.getAvatar(), userHead, R.drawable.head_round);
			userName.setText(mMemberManager.getFirstName());
		}
		
		//count;
		TextView planCount=(TextView)findViewById(R.id.planCount);
		int count=ProgrameTV.getInstence(this).getDoingCount();
		planCount.setText(""+count);
		// With zero programs, the empty-state view replaces the container. Its button opens
		// FrameworkActivity with the extra "position" set to 1 and closes this screen.
		if(count==0){
			findViewById(R.id.nothing_li).setVisibility(View.VISIBLE);
			findViewById(R.id.fragment_container).setVisibility(View.GONE);
			findViewById(R.id.enter_plan).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getApplicationContext(),FrameworkActivity.class);
					intent.putExtra("position", 1);
					startActivity(intent);
					// finish keeps this screen from staying on the back stack behind the new one.
					finish();
				}
			});
		}else{
			findViewById(R.id.nothing_li).setVisibility(View.GONE);
			findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
		}
		
	}

	private void initTitle(){
		TextView titleName = (TextView) findViewById(R.id.title);
		titleName.setText("我的计划");

		TextView enName = (TextView) findViewById(R.id.title_en);
		enName.setText("My Plan");
	}
}
