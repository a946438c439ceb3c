/*
 * Shows one volume dialog with controls for device volume, background sound through BMmanager, and
 * an optional voice guide tied to a SessionPlayer. getVolumContol creates the dialog only when
 * none is open, and the dialog's onStop clears the static instance so the next call builds a fresh
 * one. Hardware volume keys pressed while the dialog has focus move the device seek bar. Each seek
 * bar's progress is divided by 100 to give a level.
 */
package com.rendalor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.rendalor.tv.R;
import com.pelvitix.bm.data.BMmanager;
import com.session.model.AudioManage;
import com.session.model.SessionPlayer;

public class VolumContol 
{
   
    Context _context;
	
    /**
     * Holds the open controller; while it is set, later calls reuse it and ignore their new
     * context and player.
     */
    private static VolumContol _volumContol=null;
	
	Dialog dialog;
	
	private VolumContol(Context context,final SessionPlayer sessionPlayer)
	{
		_context=context;
		AudioManage.getAudioManageInstenc().setContext(_context);
		dialog = new Dialog(context)
		{
		
			@Override
			protected void onStop() {
				super.onStop();
				// Dismissing the dialog also runs onStop, so closing it with the submit button
				// frees the slot too.
				_volumContol=null;
			}

			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Volume keys are consumed here by returning true, so they change only the
				// dialog's device bar; other keys go to the default handling.
				boolean backRes=true;
				if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				{
					sycnDeviceVolum(-10);
				}else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				{
					sycnDeviceVolum(10);
				}else backRes= super.onKeyDown(keyCode, event);
			
				return backRes;
			}
			
		};
		
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.manager_volum_layout);
		 dialog.show();
		 initDeviceVolum();
		 initBackVolum();
		 initVoice(sessionPlayer);
	}
	
	
	public static VolumContol getVolumContol(Context context,SessionPlayer sessionPlayer)
	{
		if(_volumContol==null)
		{
			_volumContol=new VolumContol(context,sessionPlayer);
		}
		return _volumContol;
	}
	
	SeekBar _devicevolum;
	private void initDeviceVolum()
	{
		 _devicevolum=(SeekBar)dialog.findViewById(R.id.device_volum);
		 // Rounds to the nearest step: a level of 0.376 gives 37.6+0.5=38.1, stored as 38.
		 _devicevolum.setProgress((int)(AudioManage.getAudioManageInstenc().getDeviceVolumSize()*100+0.5));
		 _devicevolum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			// There is no fromUser check, so setProgress calls from sycnDeviceVolum also reach
			// AudioManage; that is how volume keys take effect.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				AudioManage.getAudioManageInstenc().setDeviceVolumSize(progress/100f);
			}
		});
	}
	
	public void sycnDeviceVolum(int chengeSize)
	{
		System.out.println("sycnDeviceVolum="+chengeSize);
		AudioManage.getAudioManageInstenc().setDeviceVolumNOUi();
		// Clamps to 0..getMax(): with progress 95, max 100 and a step of +10, the sum 105 becomes
		// 100.
		int volum=chengeSize+_devicevolum.getProgress();
		if(volum>_devicevolum.getMax())
		{
			volum=_devicevolum.getMax();
		}
		
		if(volum<0)
		{
			volum=0;
		}
		_devicevolum.setProgress(volum);
	}
	
	private void initBackVolum()
	{
		final SeekBar bar=(SeekBar)dialog.findViewById(R.id.back_ground_seekbar);
		CheckBox box=(CheckBox)dialog.findViewById(R.id.back_ground_check);
		RelativeLayout video_submit=(RelativeLayout)dialog.findViewById(R.id.video_submit);
		video_submit.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View v) 
			{
				if(dialog!=null)
				{
					dialog.dismiss();
				}
			}
		});
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				bar.setEnabled(isChecked);
				BMmanager.getBMmanagerInstence(_context).setBmEnble(isChecked,_context);
			}
		});
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
			{
				if(fromUser)
				{
					BMmanager.getBMmanagerInstence(_context).setVolumSize(_context,progress/100f);
				}
			}
		});
		
		// Listeners are attached before stored values are applied; the bar's listener ignores
		// non-user changes, so this truncating setProgress (0.299 gives 29) is not written back,
		// while setChecked runs the box listener whenever it changes the checked state.
		bar.setProgress((int)(BMmanager.getBMmanagerInstence(_context).getBMVolumSize(_context)*100));
		box.setChecked(BMmanager.getBMmanagerInstence(_context).bmIsEnble(_context));
		
	}
	private void initVoice(final SessionPlayer player)
	{
		if(player==null)
		{
			// With no player, the row holding the voice check box (its parent view) and the
			// voice_guide view are hidden, and no listeners are set.
			View view=(View) dialog.findViewById(R.id.voice_guide_check).getParent();
			view.setVisibility(View.GONE);
			dialog.findViewById(R.id.voice_guide).setVisibility(View.GONE);
		}else
		{
			CheckBox box=(CheckBox)dialog.findViewById(R.id.voice_guide_check);
			final SeekBar bar=(SeekBar)dialog.findViewById(R.id.voice_guide_seekbar);
			
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
				{
					if(fromUser)
					{
						player.setVolumSize(progress/100f);
					}
				}
			});
			
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{
					player.setVolumEnble(isChecked);
					bar.setEnabled(isChecked);
				}
			});
			
			bar.setProgress((int)(player.getVolumSize()*100));
			box.setChecked(player.getVolumEnble());
		}
	}
}
