/*
 * Shows a page of up to four programs, read as an array from the fragment arguments, in four fixed
 * tiles. Each non-null entry gets its logo loaded with a lazily built image option, an in-progress
 * label when its status is 1, and this fragment as focus and key listener, so a focused tile
 * scales up. Null entries leave their tile as the layout defined it. onKeyDown moves focus up from
 * the lower two tiles to the ones above them.
 */
package com.rendalor.tv.moudle.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.db.model.Program;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.fensario.net.utils.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class Program_TaskFragment extends BaseFragment implements View.OnKeyListener, View.OnFocusChangeListener {

	private static final String tag = "Program_perpageFragment";
	private View mRoot;
	private View mFirst_layout, mSecond_layout, mThird_layout, mForth_layout;
	/**
	 * initData replaces this default array with the argument; the four index reads in onCreateView
	 * require that argument to be non-null with at least four entries.
	 */
	private Program[] mPrograms = new Program[4];
	private DisplayImageOptions option;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.program_perpage_layout, null);
		mFirst_layout = mRoot.findViewById(R.id.first_layout);
		mSecond_layout = mRoot.findViewById(R.id.second_layout);
		mThird_layout = mRoot.findViewById(R.id.third_layout);
		mForth_layout = mRoot.findViewById(R.id.fourth_layout);
		initData();
		initEachView(mFirst_layout, mPrograms[0]);
		initEachView(mSecond_layout, mPrograms[1]);
		initEachView(mThird_layout, mPrograms[2]);
		initEachView(mForth_layout, mPrograms[3]);
		return mRoot;
	}

	private void initData() {
		mPrograms = (Program[]) getArgment(Constant.PROGARM_PAGE);
	}

	private void initEachView(View root, Program program) {
		// For a null program the tile keeps its layout visibility and gets no listeners.
		if (program != null) {
			root.setVisibility(View.VISIBLE);
			ImageView img = (ImageView) root.findViewById(R.id.img);
			TextView status = (TextView) root.findViewById(R.id.status);
			ImageLoader.getInstance().displayImage(program.logo, img, getOption());
			if (program.status == 1) {
				status.setText("进行中");
				status.setVisibility(View.VISIBLE);
			} else {
				status.setVisibility(View.GONE);
			}
			root.setOnFocusChangeListener(this);
			root.setOnKeyListener(this);
		}
	}

	/**
	 * Built on first use and reused for every tile: the empty drawable stands in while loading,
	 * for an empty URI and on failure, and images are cached in memory and on disk.
	 */
	public DisplayImageOptions getOption() {
		if (option == null) {
			option = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty)
					.showImageForEmptyUri(R.drawable.empty).showImageOnFail(R.drawable.empty).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
		}
		return option;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returns false so key events on the tiles continue to default handling.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Logger.d(tag, "onFocusChange " + getName(v.getId()) + "   hasFocus   " + hasFocus);
		if (hasFocus) {
			CommonUtil.scaleOut(v, getActivity());
		} else {
			CommonUtil.scaleIn(v, getActivity());
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP :
				// Up from the third tile focuses the first and up from the fourth focuses the
				// second, consuming the key; up from any other tile and all other keys return
				// false.
				if (mThird_layout.hasFocus()) {
					mFirst_layout.requestFocus();
					return true;
				} else if (mForth_layout.hasFocus()) {
					mSecond_layout.requestFocus();
					return true;
				}
				break;

			default :
				return false;
		}
		return false;
	}
}
