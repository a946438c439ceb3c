/*
 * Hosts one fragment, named by class in the intent, inside a dialog-styled layout. showFragment
 * stores its payload in a static field before starting the activity, and onCreate hands that
 * payload to the new fragment under TER_DATA. Back finishes the activity; other keys go to the
 * fragment.
 */
package com.rendalor.tv.moudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseFragment;

/**
 * 伪dialog
 *
 */
public class DialogActivity extends BaseActivity {
	private BaseFragment mCurrentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_dialog_layout);
		// Without a class name the container stays empty; reflection errors are only printed and
		// also leave it empty.
		if (getIntent()!=null&&getIntent().getStringExtra(Constant.CLASSNAME) != null) {
			String clsstr = getIntent().getStringExtra(Constant.CLASSNAME);
			try {
				FragmentManager fm=this.getSupportFragmentManager();
				@SuppressWarnings("unchecked")
				Class<? extends BaseFragment> fragmentCls = (Class<? extends BaseFragment>) this.getClassLoader().loadClass(clsstr);
				BaseFragment fragment = fragmentCls.newInstance();
				fragment.addArgment(Constant.TER_DATA, mSObj);
				mCurrentFragment=fragment;
				fm.beginTransaction().replace(R.id.container,fragment).commit();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}  catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shared by every instance, so a second showFragment call before onCreate runs replaces the
	 * first payload.
	 */
	private static Object mSObj;

	public static void showFragment(Class cls,BaseActivity activity,Object obj) {
		final Intent intent=new Intent();
		intent.putExtra(Constant.CLASSNAME, cls.getName());
		intent.setClass(activity, DialogActivity.class);
		mSObj = obj;
		activity.startActivity(intent);
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed; any other key counts as handled only when the fragment returns
		// true.
		boolean result=true;
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			finish();
		}else 
		{
			boolean flg=false;
			if (mCurrentFragment!=null) {
				flg=mCurrentFragment.onKeyDown(keyCode, event);
			}
			
			if (!flg) {
				result = false;
			}
		}
		return result;
    }
}
