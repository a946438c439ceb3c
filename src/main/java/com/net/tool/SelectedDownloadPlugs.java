/*
 * Shows a dialog that lets the user pick an installed market app to open the details page of the
 * plug package, plus a default entry that just closes it. The adapter is built from
 * ServerRootURLConfigure.getPlugsMarket. The dialog appears only when that list is non-empty and
 * plugsMarketSwitch is on. Otherwise mDialog stays null and nothing is shown.
 */
package com.net.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.R;

import java.util.List;

public class SelectedDownloadPlugs {

	ArrayAdapter<Market> mArrayAdapter;
	LayoutInflater mInflater;
	String mTaskIcon;
	String mTitle;
	String mPlugPkg;
	Context mContext;
	Dialog mDialog;
	GridView mGridView;
	DownloadPlugTooles mDownloadPlugTooles;
	
	public SelectedDownloadPlugs(Context context,String plugPkg,String title,String taskIcon) {
		mContext = context;
		mPlugPkg = plugPkg;
		mTitle = title;
		mTaskIcon = taskIcon;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(initArrayAdapter() && ServerRootURLConfigure.getServerRootURLConfigure(mContext).plugsMarketSwitch()){
			mDialog = new Dialog(context);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The dialog is as wide as one item dimension times the number of items, e.g. 100 px
			// and two items give 200 px, matching one grid row with one column per item.
			mDialog.setContentView(
					mInflater.inflate(R.layout.selected_download_market, null),
					new ViewGroup.LayoutParams((int)(mContext.getResources().getDimension(R.dimen.dowonload_item) * mArrayAdapter.getCount()),ViewGroup.LayoutParams.WRAP_CONTENT)
					);
			
			mGridView = (GridView) mDialog.findViewById(R.id.seleted);
			mGridView.setNumColumns(mArrayAdapter.getCount());
			mGridView.setAdapter(mArrayAdapter);
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(
							android.widget.AdapterView<?> parent,
								View view,
									int position,
										long id) {
					
					String pkg = mArrayAdapter.getItem(position).mPkg;
					// The "default" entry only closes the dialog; every other entry also launches
					// the market.
					if(!pkg.equals("default")){
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+mPlugPkg));
						// Restricting the intent to the chosen package means only that app can
						// handle it; if none can, startActivity throws ActivityNotFoundException.
						intent.setPackage(pkg);
						mContext.startActivity(intent);
					}
					mDialog.cancel();
				}
			});
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.show();
		}
	}
	
	private boolean initArrayAdapter(){
		List<String> pkgs = ServerRootURLConfigure.getServerRootURLConfigure(mContext).getPlugsMarket();
		if(pkgs == null || pkgs.size() < 1){
			return false;
		}
		mArrayAdapter = new ArrayAdapter<Market>(mContext, R.layout.download_item){
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView == null){
					convertView = mInflater.inflate(R.layout.download_item, null);
				}
				ImageView ico = (ImageView) convertView.findViewById(R.id.icon);
				ico.setImageDrawable(getItem(position).mIcon);
				TextView title = (TextView) convertView.findViewById(R.id.lable);
				// The first slot always shows the recommend_download string instead of the app's
				// own label.
				if(position == 0){
					title.setText(mContext.getResources().getString(R.string.recommend_download));
				}else{
					title.setText(getItem(position).mTitle);
				}
				return convertView;
			}
		};
		for(String pkg:pkgs){
			Market market = new Market();
			market.mPkg = pkg;
			try {
				// A package that is not installed still gets an entry, with a null icon and title.
				ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(pkg, 0);
				market.mIcon = mContext.getPackageManager().getApplicationIcon(info);
				market.mTitle = mContext.getPackageManager().getApplicationLabel(info).toString();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			mArrayAdapter.add(market);
			// At most three market entries are kept before the default entry is appended, so the
			// grid has no more than four columns.
			if(mArrayAdapter.getCount() > 2){
				break;
			}
		}
		
		Market market = new Market();
		market.mPkg = "default";
		market.mIcon = mContext.getResources().getDrawable(R.drawable.icon);
		market.mTitle = mContext.getResources().getString(R.string.default_download);
		mArrayAdapter.add(market);
		return true;
	}
	
	/**
	 * Cancels the held download task, if one has been assigned.
	 */
	public void release(){
		if(mDownloadPlugTooles != null){
			mDownloadPlugTooles.cancal();
		}
	}
	
	class Market{
		public String mPkg;
		public String mTitle;
		public Drawable mIcon;
	}
}
