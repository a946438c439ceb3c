/*
 * Base fragment for a recommendation grid backed by a local SQLite table. onActivityCreated
 * queries the ItemTable rows whose key is the concrete subclass's simple name and binds them
 * through a CursorAdapter, which hands cell creation, binding and clicks to the subclass hooks. It
 * then runs a PostTask whose gbkDo reads a version number from the server. When that number
 * exceeds the one saved in SharedPreferences, gbkDo downloads a JSON array and rewrites the cached
 * rows. The task's UI hooks show a loading panel, the grid, or a tap-to-retry message depending on
 * whether the cursor has rows.
 */
package com.dalmetec;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;
import com.image.YogaImageLoader;
import com.net.tool.BgkTaskMange;
import com.net.tool.PostTask;
import com.net.tool.ServerRootURLConfigure;
import com.tools.PublicDBManager;
import com.tools.SycSqlite;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RecommendBasicFragment extends Fragment
{
	View mRootView;
	GridView mGridView;
	ViewGroup mLoadLayout;
	View mLoadingView;
	TextView mLoadInfo;
	int mLoadState = 0;
	CursorAdapter mCursorAdapter;
	/**
	 * Cursor over this subclass's cached rows; the adapter, the click handler and the task's UI
	 * hooks all read this same object, and onDestroyView closes it.
	 */
	Cursor mCursor;
	Activity mActivity;
	/**
	 * Server folder, version file and data file names; each subclass sets them in its constructor,
	 * and the task appends them to the recommendation root URL.
	 */
	String mSubServerPath;
	String mServerVcPath;
	String mServerDataPath;
	PostTask mPostTask;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mRootView = inflater.inflate(R.layout.recommend_layout, null);
		mLoadLayout = (ViewGroup)mRootView.findViewById(R.id.lodinglayout);
		mLoadingView = mRootView.findViewById(R.id.loding);
		mLoadInfo = (TextView)mRootView.findViewById(R.id.lodinginfo);
		mGridView = (GridView)mRootView.findViewById(R.id.recommend_list);
		return mRootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		mActivity = getActivity();
		// initGridView must run before the task starts, because the task's UI hooks dereference
		// mCursor and mCursorAdapter, which initGridView assigns.
		initGridView();
		mPostTask = getPostTask();
		BgkTaskMange.getInstance().executePostTask(mPostTask);
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// mCursor is assigned only in onActivityCreated, so it can still be null here.
		if (mCursor != null)
			mCursor.close();
	}
	
	private void initGridView()
	{
		mGridView = (GridView)mRootView.findViewById(R.id.recommend_list);
		SycSqlite sqLite = PublicDBManager.getInstence(mActivity).getSycSqlite();
		// Rows are separated by the key column: each subclass sees only rows whose key equals its
		// own simple name, e.g. "RecommendAppFragment".
		mCursor = sqLite.query("ItemTable", new String[]
		{ "_id", "date" }, "key=?", new String[]
		{ getClass().getSimpleName() }, null, null, null);
		// The true flag turns on auto-requery, so content changes on the cursor refresh the
		// adapter.
		mCursorAdapter = new CursorAdapter(mActivity, mCursor, true)
		{

			@Override
			public View newView(Context context, Cursor cursor, ViewGroup parent)
			{
				return newItemNew(mActivity.getLayoutInflater());
			}

			@Override
			public void bindView(View view, Context context, Cursor cursor)
			{
				bindUpdataView(view, context, cursor);
			}

		};
		mGridView.setAdapter(mCursorAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				try
				{
					// The adapter binds from this same cursor, so the handler saves its position
					// and restores it after reading; per the projection, column 1 is "date" and
					// column 0 is "_id".
					int oldPos = mCursor.getPosition();
					mCursor.moveToPosition(position);
					JSONObject jsonObject = new JSONObject(mCursor.getString(1));
					jsonObject.put("_id", mCursor.getString(0));
					mCursor.moveToPosition(oldPos);
					onItemViewClick(jsonObject);
				}
				catch (Exception e)
				{
				}
			}
		});
	}
	
	protected PostTask getPostTask()
	{
		PostTask task = new PostTask()
		{
			// mHttpURLConnection holds whichever request is in flight so that asyncCommend can
			// disconnect it; isStop is checked only at the start of getServerData.
			HttpURLConnection mHttpURLConnection;
			boolean isStop = false;
			@Override
			public void asyncCommend()
			{
				this.isStop = true;
				if (mHttpURLConnection != null)
					mHttpURLConnection.disconnect();
			}
			
			// Replaces the cached items only when the server reports a newer version
			@Override
			public void gbkDo()
			{
				try
				{
					// Example: on first run getClintVc returns -1, so any server version of 0 or
					// more triggers a download. Any IO, number or JSON error before the delete
					// leaves both the cache and the stored version unchanged.
					int versionC = getServerVode();
					if (versionC > getClintVc())
					{
						JSONArray jsonArray = getServerData();
						if (jsonArray == null)
							return;
						SycSqlite sqLite = PublicDBManager.getInstence(mActivity).getSycSqlite();
						// All of this subclass's old rows are removed before the new array is
						// inserted. The version is saved only after every insert succeeds, so an
						// error midway leaves the old version stored and the download is repeated
						// on the next run.
						sqLite.delete("ItemTable", "key=?", new String[]
						{ RecommendBasicFragment.this.getClass().getSimpleName() });
						for (int i = 0; i < jsonArray.length(); i++)
						{
							ContentValues values = new ContentValues();
							values.put("key", RecommendBasicFragment.this.getClass().getSimpleName());
							values.put("date", jsonArray.getJSONObject(i).toString());
							Log.d("recommend", "item=" + jsonArray.getJSONObject(i).toString());
							sqLite.insert("ItemTable", null, values);
						}
						setClintVC(versionC);
					}
				}
				catch (Exception e)
				{
				}
			}
			
			@Override
			public void gbkPrevUI()
			{
				// If rows are already cached, the grid is shown while the refresh runs; otherwise
				// the panel shows the spinner and the loading text.
				if (mCursor.getCount() > 0)
				{
					mLoadLayout.setVisibility(View.GONE);
				}
				else
				{
					mLoadLayout.setVisibility(View.VISIBLE);
					mLoadingView.setVisibility(View.VISIBLE);
					mLoadInfo.setText(R.string.loading);
				}
			}
			
			@Override
			public void gbkPostUI()
			{
				// requery reloads the same cursor object in place, so the adapter and the click
				// handler both see the rows gbkDo wrote.
				mCursor.requery();
				mCursorAdapter.notifyDataSetChanged();
				if (mCursor.getCount() > 0)
				{
					mLoadLayout.setVisibility(View.GONE);
				}
				else
				{
					mLoadLayout.setVisibility(View.VISIBLE);
					mLoadingView.setVisibility(View.GONE);
					mLoadInfo.setText(R.string.loading_error_retry);
					// Tapping the panel schedules a new task from getPostTask, which has its own
					// connection field and a fresh isStop of false.
					mLoadLayout.setOnClickListener(new View.OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							BgkTaskMange.getInstance().executePostTask(getPostTask());
						}
					});
				}
			}
			
			  public int getServerVode() throws IOException
			{
				// Example: the cooperator subclass gets root +
				// "cooperator/recommend_cooperator_vc.text".
				URL url = new URL(ServerRootURLConfigure.getServerRootURLConfigure(mActivity).getRecommendRootURL()
						+ mSubServerPath + "/" + mServerVcPath);
				Log.d("recommend", url.toString());
				mHttpURLConnection = (HttpURLConnection)url.openConnection();
				// The body is read fully in 1024-byte chunks; the finally block closes the stream
				// and drops the connection even when reading fails.
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				InputStream is = null;
				try
				{
					is = mHttpURLConnection.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is);
					byte[] buffer = new byte[1024];
					int n;
					while ((n = bis.read(buffer)) != -1)
						bos.write(buffer, 0, n);
				}
				finally
				{
					if (is != null)
						is.close();
					mHttpURLConnection.disconnect();
				}
				byte[] versionDate = bos.toByteArray();
				
				// The body must be a decimal integer, optionally surrounded by whitespace, e.g.
				// "7\n" gives 7; any other text throws NumberFormatException, which gbkDo catches.
				int version = Integer.parseInt(new String(versionDate, "utf-8").trim());
				Log.d("recommend", RecommendBasicFragment.this.getClass().getSimpleName() + "version=" + version);
				return version;
			}
			  public JSONArray getServerData() throws IOException, JSONException
			{
					if(isStop)
					{
						return null;
					}
				
				  URL url = new URL(ServerRootURLConfigure.getServerRootURLConfigure(mActivity).getRecommendRootURL()
							+ mSubServerPath + "/" + mServerDataPath);
					Log.d("recommend_url", url.toString());
					mHttpURLConnection = (HttpURLConnection)url.openConnection();
					mHttpURLConnection.setRequestMethod("GET");
					byte[] versionDate = new byte[Math.max(0, mHttpURLConnection.getContentLength())];
					Log.d("recommend", RecommendBasicFragment.this.getClass().getSimpleName() + "versionDate" + versionDate.length);
					StringBuilder b = new StringBuilder();
					BufferedReader reader = null;
					try
					{
						InputStream is = mHttpURLConnection.getInputStream();
						// Lines are decoded as UTF-8 and joined without their line breaks, which
						// leaves JSON whose breaks fall between tokens unchanged.
						reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
						String line = null;
						while ((line = reader.readLine()) != null)
							b.append(line);
					}
					finally
					{
						if (reader != null)
							reader.close();
						mHttpURLConnection.disconnect();
					}
					Log.d("recommend_result", b.toString());
					Log.d("recommend", RecommendBasicFragment.this.getClass().getSimpleName() + "data="
							+ b.toString());
					// A body that is not a JSON array throws JSONException, so gbkDo keeps the
					// existing cache.
					return new JSONArray(b.toString());
			}
			
		};
		return task;
	}
	
	private void setClintVC(int vc)
	{
		// Each subclass stores its version in the "Recommend" preferences file under its own
		// simple name; commit writes it synchronously.
		SharedPreferences spf = mActivity.getSharedPreferences("Recommend", Context.MODE_PRIVATE);
		spf.edit().putInt(getClass().getSimpleName(), vc).commit();
	}
	
	private int getClintVc()
	{
		SharedPreferences spf = mActivity.getSharedPreferences("Recommend", Context.MODE_PRIVATE);
		// -1 means no version has been stored yet, so any server version of 0 or more counts as
		// newer.
		return spf.getInt(getClass().getSimpleName(), -1);
	}
	
	void updateIcon(String iconID, String userIconUrl, RecyclingImageView userIcon)
	{
		updateDownloadIcon(userIcon, userIconUrl, userIconUrl);
	}
	
	public void updateDownloadIcon(RecyclingImageView userIcon, String userIconUrl, String bitMapName)
	{
			Log.d("updateDownloadIcon", userIconUrl);
			YogaImageLoader downloaderManager = new YogaImageLoader(mActivity);
			// The icon URL is root + "icon/" + name + ".png", and defult_icon is passed to the
			// loader along with the target view.
			downloaderManager.downLoad(ServerRootURLConfigure.getServerRootURLConfigure(mActivity)
					.getRecommendRootURL()
					+ "icon/" + userIconUrl + ".png", userIcon, R.drawable.defult_icon);
	}
	
	/**
	 * Subclass hooks: newItemNew creates a cell, bindUpdataView fills it from the cursor's current
	 * row, and onItemViewClick receives the tapped row's JSON with "_id" added.
	 */
	protected abstract View newItemNew(LayoutInflater inflater);
	
	protected abstract void bindUpdataView(View view, Context context, Cursor cursor);
	
	abstract void onItemViewClick(JSONObject data);
}
