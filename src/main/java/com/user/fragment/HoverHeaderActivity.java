/*
 * Slides a header view up out of sight, or back down, in response to vertical drags on screens
 * whose content implements Hover. dispatchTouchEvent compares successive ACTION_MOVE points and
 * swallows touches while a slide runs. It starts moveToTop or moveToButtom, and each step of those
 * changes the header's top margin by a growing amount. The method then reposts itself on mHandler
 * every 10 ms until the header is fully hidden or back at its start. mMoveState and mIsMove are
 * shared between the touch path and the animation.
 */
package com.user.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.R;

public class HoverHeaderActivity extends BasicActivity {
	public Hover mCurrentHoverFragment;
	Handler mHandler=new Handler();
	/**
	 * The header's top, recorded on the first step of the first slide. It is set only while it is
	 * -1, so later slides keep measuring from that same position.
	 */
	int mStartPy=-1;
	/**
	 * Pixels moved per step. Each frame adds 40, so the slide speeds up, and the end of a slide
	 * resets it to 20 after hiding or 10 after showing.
	 */
	int moveK=20;
	boolean mIsMove=false;
	/**
	 * 1 while the header rests in view, 0 during a slide, -1 once it is fully hidden.
	 */
	int mMoveState=1;
	/**
	 * Last ACTION_MOVE point, where 0 means none is stored, so the next move only records its
	 * position.
	 */
	float mEventX=0;
	float mEventY=0;
	
	
	private void moveToTop()
	{
		View view=findViewById(R.id.header_layout);
		if(mStartPy==-1)
		{
			mStartPy=view.getTop();
			mIsMove=true;
		}
		// h is how far above the start the header will be after this step. Example: start 0,
		// height 100, moveK 20 gives h values of 20, then 80, then 180, and 180 exceeds 100, which
		// pins the margin at -100.
		float h=mStartPy-(view.getTop()-moveK);
		Log.d("moveToTop", "h="+h+"top="+view.getTop()+" v h="+view.getHeight());
		if(h>view.getHeight())
		{
			LinearLayout.LayoutParams  params=(LinearLayout.LayoutParams)view.getLayoutParams();
			params.setMargins(0, -view.getHeight(), 0, 0);
			view.setLayoutParams(params);
			moveK=20;
			mIsMove=false;
			mMoveState=-1;
			
		}else{
			LinearLayout.LayoutParams  params=(LinearLayout.LayoutParams)view.getLayoutParams();
			params.setMargins(0, view.getTop()-moveK, 0, 0);
			view.setLayoutParams(params);
			
			moveK+=40;
			mMoveState=0;
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					moveToTop();
					
				}
			}, 10);
		}
		
	}
	private void moveToButtom()
	{
		View view=findViewById(R.id.header_layout);
		if(mStartPy==-1)
		{
			mStartPy=view.getTop();
			mIsMove=true;
		}
		// h turns positive once this step would pass the start. Example: hidden at -100 with moveK
		// 20 gives h values of -80, then -20, then 80, and 80 snaps the margin back to 0.
		float h=view.getTop()+moveK-mStartPy;
		Log.d("moveToButtom", "h="+h+"top="+view.getTop()+" v h="+view.getHeight());
		if(h>0)
		{
			LinearLayout.LayoutParams  params=(LinearLayout.LayoutParams)view.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			view.setLayoutParams(params);
			moveK=10;
			mIsMove=false;
			mMoveState=1;
			
		}else{
			LinearLayout.LayoutParams  params=(LinearLayout.LayoutParams)view.getLayoutParams();
			params.setMargins(0, view.getTop()+moveK, 0, 0);
			view.setLayoutParams(params);
			moveK+=40;
			mMoveState=0;
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					moveToButtom();
					
				}
			}, 10);
		}
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		Log.d("event", "onTouchEvent=event="+(mEventY-event.getY()));
		// While a slide runs, every touch is consumed, so the content can't react under a moving
		// header.
		if(mIsMove)
		{
			return true;
		}
		if(mCurrentHoverFragment==null)
		{
			return super.dispatchTouchEvent(event);
			
		}
		switch(event.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			float r;
			// a mostly horizontal move is passed on unchanged
			if(mEventX!=0)
			{
				r=mEventX-event.getX();
				if(r<0)
				{
					r*=-1;
				}
				if(r>30)
				{
					mEventX=0;
					mEventY=0;
					return super.dispatchTouchEvent(event);
				}
			}
			
			if(mEventY!=0)
			{
				// A difference above 4 means the finger rose more than 4 px since the last move.
				// It hides the header only when the header is fully shown; otherwise the event
				// falls through and the stored point is updated.
				if((mEventY-event.getY())>4)
				{
					mEventX=0;
					mEventY=0;
					if(mMoveState==1)
					{
						mIsMove=true;
						Log.d("move", "moveToTop==================");
						moveToTop();
						return true;
					}
				}else if(mEventY-event.getY()<-4){
					Log.d("move", "mEventY=="+mEventY+" event.getY()="+event.getY());
					mEventX=0;
					mEventY=0;
					// Showing the header again requires it to be fully hidden and the content to
					// agree through isMoveToHeader.
					if(mMoveState==-1&&mCurrentHoverFragment.isMoveToHeader())
					{
						mIsMove=true;
						moveToButtom();
						Log.d("move", "moveToButtom==================");
						return true;
					}
					
				}
				
			}
			mEventX=event.getX();
			mEventY=event.getY();
			break;
		default:
				mEventX=0;
				mEventY=0;
			break;
		}
		return super.dispatchTouchEvent(event);
	}
	
	
}
