/*
 * Supplies the "app" recommendation list: the base fragment fetches the items and caches them
 * under this class's simple name. This subclass inflates each grid cell and fills its title, text
 * and icon from the cached JSON. When an item is tapped, it opens that item's "download_url"
 * through an ACTION_VIEW intent.
 */
package com.dalmetec;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;

import org.json.JSONObject;

public class RecommendAppFragment extends RecommendBasicFragment
{
	
	@Override
	protected View newItemNew(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.recommend_item, null);
	}

	@Override
	protected void bindUpdataView(final View view, Context context, Cursor cursor)
	{
		RecyclingImageView iconView = (RecyclingImageView)view.findViewById(R.id.recommend_icon);
		ImageView downLoadView = (ImageView)view.findViewById(R.id.recommend_download);
		TextView titleView = (TextView)view.findViewById(R.id.recommend_title);
		TextView contentView = (TextView)view.findViewById(R.id.recommend_content);
		
		try
		{
			// The "date" column holds one item's whole JSON object as text, as written by the base
			// class's gbkDo; a row that fails to parse falls into the catch, so none of its views
			// are set.
			JSONObject jsonObject = new JSONObject(cursor.getString(cursor.getColumnIndex("date")));
			titleView.setText(jsonObject.optString("title"));
			contentView.setText(jsonObject.optString("text_content"));
			// updateIcon turns the icon name into root URL + "icon/" + name + ".png", so "abc" is
			// loaded from root + "icon/abc.png".
			updateIcon(cursor.getString(cursor.getColumnIndex("_id")), jsonObject.optString("icon"), iconView);
			
			// Items without a package name leave the download state unset
			jsonObject.getString("package_name");
			downLoadView.setImageResource(R.drawable.recommend_download);
		}
		catch (Exception e)
		{
		}
		
	}
	
	public static RecommendAppFragment newInstance()
	{
		RecommendAppFragment instant = new RecommendAppFragment();
		return instant;
	}
	
	  public RecommendAppFragment()
	{
		// These names pick the server folder and files that the base class joins onto the
		// recommendation root, e.g. root + "app/Recommend_Version.txt" for the version check.
		mSubServerPath = "app";
		mServerVcPath = "Recommend_Version.txt";
		mServerDataPath = "RecommendData.json";
	}

	@Override
	void onItemViewClick(JSONObject data)
	{
		try
		{
			// data is the tapped row's JSON with its "_id" added; a missing "download_url" or no
			// activity able to view the URI throws, and the catch leaves the tap with no effect.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("download_url")));
			startActivity(i);
		}
		catch (Exception e)
		{
		}
	}
	
	
}
