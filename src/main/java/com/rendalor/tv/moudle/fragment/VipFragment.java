/*
 * Builds one item view per non-null VipModel in the page's VipItem argument. Each item shows the
 * plan's name, price and savings text, and a key listener on it starts PayInfoActivity with the
 * plan's ids and price through the host activity. onActivityResult acts only on
 * OPEN_VIP_REQUESTCODE with result PAID. In that case it either refreshes the container passed as
 * MINE_CONTAINER or finishes the host.
 */
package com.rendalor.tv.moudle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.db.model.VipModel;
import com.rendalor.tv.moudle.activity.PayInfoActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.rendalor.tv.moudle.container.OpenOrContinueVipContainer;

/**
 * One page of VIP plans (up to four, from the VIP_LIST_FRAGMENT_DATA argument). OK on a plan opens
 * its payment codes; once paid (result 11, the account reloaded) the mine container is refreshed,
 * or the VIP screen closes when it has none.
 */
public class VipFragment extends BaseFragment {

	/**
	 * Result code that PayInfoActivity returns once payment went through.
	 */
	private static final int PAID = 11;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.vip_fragment_layout, container, false);
		// Items are added here in array order.
		ViewGroup items = (ViewGroup) root.findViewById(R.id.vip_items);
		OpenOrContinueVipContainer.VipItem data = (OpenOrContinueVipContainer.VipItem) getArgment(
				Constant.VIP_LIST_FRAGMENT_DATA);
		// A missing argument leaves the page empty; null entries in the array are skipped, so a
		// short page simply has fewer items.
		if (data != null) {
			for (VipModel model : data.mVipModelArray) {
				if (model != null) {
					items.addView(createItem(inflater, items, model));
				}
			}
		}
		return root;
	}

	private View createItem(LayoutInflater inflater, ViewGroup parent, final VipModel model) {
		// Inflated with parent for layout params but not attached; createItem's caller adds the
		// view.
		View item = inflater.inflate(R.layout.vip_fragment_item, parent, false);
		((TextView) item.findViewById(R.id.name)).setText(model.name);
		((TextView) item.findViewById(R.id.price)).setText(model.price);
		((TextView) item.findViewById(R.id.desc)).setText(model.total_save_text);
		item.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts on key up only, so one press opens one payment screen; the matching key
				// down returns false and passes on.
				if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
						&& event.getAction() == KeyEvent.ACTION_UP) {
					Intent intent = new Intent(getActivity(), PayInfoActivity.class);
					intent.putExtra("product_id", model.product_id);
					intent.putExtra("product_package_name", model.product_package_name);
					intent.putExtra("price", model.price);
					// Started through the host activity with OPEN_VIP_REQUESTCODE, the request
					// code that onActivityResult checks.
					getActivity().startActivityForResult(intent, Constant.OPEN_VIP_REQUESTCODE);
					return true;
				}
				return false;
			}
		});
		return item;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or any result other than PAID such as a cancel, is ignored.
		if (requestCode == Constant.OPEN_VIP_REQUESTCODE && resultCode == PAID) {
			// The MINE_CONTAINER argument is present only when the page runs inside the mine
			// screen; otherwise the VIP screen is closed.
			BaseContainer mine = (BaseContainer) getArgment(Constant.MINE_CONTAINER);
			if (mine != null) {
				mine.onRefresh();
			} else if (getActivity() != null) {
				getActivity().finish();
			}
		}
	}
}
