/*
 * Supplies the "cooperator" recommendation list on top of the base fragment's fetch and cache.
 * Each cell shows the title, text and icon from its cached JSON item, together with the
 * cooperator_enter image. Tapping an item opens its "url" field through an ACTION_VIEW intent.
 */
package com.dalmetec;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;

import org.json.JSONObject;

public class RecommendCooperatorFragment extends RecommendBasicFragment
{
	
	@Override
	protected View newItemNew(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.recommend_item, null);
	}
	
	@Override
	protected void bindUpdataView(final View view, Context context, final Cursor cursor)
	{
		// This read of the cached JSON happens outside the try, so a failure here is not caught by
		// this method.
		Log.d("RecommendAppFragment", "bindView=" + cursor.getString(cursor.getColumnIndex("date")));
		RecyclingImageView iconView = (RecyclingImageView)view.findViewById(R.id.recommend_icon);
		TextView titleView = (TextView)view.findViewById(R.id.recommend_title);
		TextView contentView = (TextView)view.findViewById(R.id.recommend_content);
		ImageView downLoadView = (ImageView)view.findViewById(R.id.recommend_download);
		try
		{
			JSONObject jsonObject = new JSONObject(cursor.getString(cursor.getColumnIndex("date")));
			titleView.setText(jsonObject.optString("title"));
			contentView.setText(jsonObject.optString("text_content"));
			// The action image is set for every row whose JSON parses, with no check for a
			// package_name field.
			downLoadView.setImageResource(R.drawable.cooperator_enter);
			// updateIcon loads root + "icon/" + name + ".png" into the icon view.
			updateIcon(cursor.getString(cursor.getColumnIndex("_id")), jsonObject.optString("icon"), iconView);
		}
		catch (Exception e)
		{
		}
	}
	
	public static RecommendCooperatorFragment newInstance()
	{
		RecommendCooperatorFragment instant = new RecommendCooperatorFragment();
		return instant;
	}
	
	  public RecommendCooperatorFragment()
	{
		// The base class joins these onto the recommendation root, e.g. root +
		// "cooperator/recommend_cooperator.json" for the item list.
		mSubServerPath = "cooperator";
		mServerVcPath = "recommend_cooperator_vc.text";
		mServerDataPath = "recommend_cooperator.json";
	}
	
	@Override
	void onItemViewClick(JSONObject data)
	{
		try
		{
			// A missing "url" field or no activity able to view it throws, and the catch leaves
			// the tap with no effect.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("url")));
			startActivity(i);
		}
		catch (Exception e)
		{
		}
	}
}
