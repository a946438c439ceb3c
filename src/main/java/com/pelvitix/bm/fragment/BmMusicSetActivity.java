/*
 * Shows every row of BMTable as an expandable group of music entries and lets the user pick an
 * entry, switch the play mode, turn the feature on or off, or open the store or uninstall screen
 * for a group's package. The group whose id matches BMmanager's stored special id gets a distinct
 * background and is expanded. onCreate wires the action bar checkbox, loads the title, builds the
 * adapter and then loads the rows into musicCategryItems, which the adapter reads by position.
 * Most state lives in BMmanager: the stored category id, the stored item id, the play mode and the
 * enabled flag. Each change writes there and then calls notifyDataSetChanged, so the rows rebind
 * from the new values.
 */
package com.pelvitix.bm.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;
import com.pelvitix.bm.data.BMmanager;
import com.tools.RendaLorTools;

import java.util.ArrayList;
import java.util.List;

public class BmMusicSetActivity extends BasicActivity {

	ExpandableListView mMusicListView;
	BaseExpandableListAdapter mBaseExpandableListAdapter;
	TextView _titleName;

	/**
	 * Holds one BMTable row; mList keeps its entries in the order of the %-separated item columns.
	 */
	class MusicCategryItem {
		public String mCategryId;
		public String mCategryTitle;
		public String mPgk;
		public String mIcon;
		public String mSketch;
		public String mPermission;
		List<MusicItem> mList;

		public MusicCategryItem(String categryId, String categrytitle,
				String permission, String sketh, String icon, String pkg,
				List<MusicItem> items) {
			this.mCategryId = categryId;
			this.mCategryTitle = categrytitle;
			this.mPermission = permission;
			this.mSketch = sketh;
			this.mList = items;
			this.mIcon = icon;
			this.mPgk = pkg;
		}
	}

	/**
	 * Filled once in initExpandableListView and indexed by group position in the adapter and the
	 * child click listener, so group N of the list is element N here.
	 */
	List<MusicCategryItem> musicCategryItems;

	/**
	 * One entry parsed from a row's item columns. musicItemId is stored as the special index when
	 * the entry is played, and it is compared against that index to mark the playing row.
	 */
	class MusicItem {
		public String musicItemId;
		public String musicItemTitle;
		String musicItemTime;

		public MusicItem(String itemId, String title, String times) {
			musicItemId = itemId;
			musicItemTitle = title;
			musicItemTime = times;
		}
	}

	/**
	 * Order matters. initMuscicTitle sets mCurrentCategoryTitle before any group row is bound, and the
	 * adapter must exist before initExpandableListView attaches it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_bm_set_music);
		initActionBar();
		initMuscicTitle();
		initBaseExpandableListAdapter();
		initExpandableListView();
	}

	/**
	 * Returns true when RendaLorTools.getPgkVc gives a value above zero for the given string; the
	 * child click and the download button use the same test inline.
	 */
	private boolean isInstall(String pkg) {
		return RendaLorTools.getPgkVc(this, pkg) > 0;
	}

	/**
	 * mCurrentCategoryTitle takes the "title" column of the row whose id is the stored special id.
	 */
	private void initMuscicTitle() {
		SQLiteDatabase db = BMmanager.getBMmanagerInstence(this).getBMsycDB(
				this);

		Cursor c = db
				.query(
						"BMTable",
						new String[] { "title" },
						"id=?",
						new String[] { BMmanager.getBMmanagerInstence(this)
								.getMusicSpecialId(this) }, null, null, null);
		// Expects a row with the stored id to exist, because getString reads the first row and an
		// empty cursor would make it throw.
		c.moveToFirst();
		mCurrentCategoryTitle = c.getString(0);
		c.close();
		_titleName = (TextView) findViewById(R.id.titleName_music);
		_titleName.setText(mCurrentCategoryTitle);
		_titleName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Can run more than once: play and the child click call it again to resync the checkbox with
	 * BMmanager's enabled flag after a change.
	 */
	private void initActionBar() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		CheckBox musicCheckbox = (CheckBox) findViewById(R.id.bmc);

		// Detaching the listener first keeps the programmatic setChecked below from firing a
		// listener attached earlier, which would write the flag back to BMmanager and refresh the
		// list.
		musicCheckbox.setOnCheckedChangeListener(null);

		musicCheckbox.setChecked(BMmanager.getBMmanagerInstence(this)
				.bmIsEnble(this));
		musicCheckbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Stores the new flag, then rebinds the rows; the adapter already exists
						// by the time the user can tap, because onCreate builds it right after
						// this method.
						BMmanager.getBMmanagerInstence(BmMusicSetActivity.this)
								.setBmEnble(isChecked, BmMusicSetActivity.this);
						mBaseExpandableListAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Title of the stored category, read from BMTable by initMuscicTitle and read again after each
	 * play.
	 */
	String mCurrentCategoryTitle;

	private void initExpandableListView() {
		mMusicListView = (ExpandableListView) findViewById(R.id.music_exlistview);
		SQLiteDatabase db = BMmanager.getBMmanagerInstence(this).getBMsycDB(
				this);

		// The column order fixes the indexes read below: 0 pkg, 1 title, 2 sketch, 3 icon, 4
		// permission, 5 item_ids, 6 item_times, 7 item_titles, 8 id.
		Cursor c = db
				.query(
						"BMTable",
						new String[] { "pkg", "title", "sketch", "icon",
								"permission", "item_ids", "item_times",
								"item_titles", "id" }, null, null, null, null,
						null);
		musicCategryItems = new ArrayList<MusicCategryItem>();
		while (c.moveToNext()) {
			List<MusicItem> items = new ArrayList<MusicItem>();
			// The three item columns are parallel lists joined with %; titles "a%b" with ids "1%2"
			// and times "3:00%4:00" give ("1","a","3:00") and ("2","b","4:00"). The loop runs over
			// the title count, so the id and time columns need at least as many parts.
			String[] music_items_ids = c.getString(5).split("%");
			String[] music_items_times = c.getString(6).split("%");
			String[] music_items_titles = c.getString(7).split("%");
			for (int i = 0; i < music_items_titles.length; i++) {
				items.add(new MusicItem(music_items_ids[i],
						music_items_titles[i], music_items_times[i]));
			}
			// Arguments follow the constructor order, not the column order: id, title, permission,
			// sketch, icon, pkg.
			MusicCategryItem categryItem = new MusicCategryItem(c.getString(8),
					c.getString(1), c.getString(4), c.getString(2),
					c.getString(3), c.getString(0), items);
			musicCategryItems.add(categryItem);
		}
		c.close();

		// The adapter is attached only after musicCategryItems is filled, since getGroupCount
		// reads its size.
		mMusicListView.setAdapter(mBaseExpandableListAdapter);

		mMusicListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
					int groupPosition, int childPosition, long id) {
				Log.d("ChildClick", "groupPosition=" + groupPosition
						+ " childPosition" + childPosition);
				// If the group's package passes the version check, the tapped entry is played;
				// otherwise the store page for that package opens.
				if (RendaLorTools.getPgkVc(getBaseContext(),
						musicCategryItems.get(groupPosition).mPgk) > 0) {
					play(musicCategryItems.get(groupPosition).mCategryId,
							musicCategryItems.get(groupPosition).mList.get(
									childPosition).musicItemId);
					// Runs after play has set the enabled flag to true, so the checkbox picks up
					// the new value; the call inside play happens before that write.
					initActionBar();
				} else {
					installMusic(musicCategryItems.get(groupPosition).mPgk);
				}
				// Returning false leaves the click unhandled, so the list still applies its
				// default handling.
				return false;
			}
		});

		String currentId = BMmanager.getBMmanagerInstence(this)
				.getMusicSpecialId(this);

		// Finds the position of the stored category: for ids "a", "b", "c" and a stored "b", index
		// ends at 1, and that group is expanded and scrolled to.
		int index = 0;

		for (MusicCategryItem categryItem : musicCategryItems) {
			Log.d("music", categryItem.mCategryId + " = " + mCurrentCategoryTitle);

			if (categryItem.mCategryId.equals(currentId))
				break;
			index++;
		}

		mMusicListView.expandGroup(index);
		mMusicListView.setSelectedGroup(index);
	}

	/**
	 * Makes the given category and entry the stored selection, resyncs the checkbox and title, and
	 * rebinds the rows so the highlight and play icons move. After that it enables the feature.
	 */
	private void play(String id, String indexId) {
		BMmanager bMmanager = BMmanager.getBMmanagerInstence(BmMusicSetActivity.this);
		bMmanager.setMusicSpecialId(this, id);
		bMmanager.setMusicSpecialIndex(this, indexId);
		initActionBar();
		initMuscicTitle();
		mBaseExpandableListAdapter.notifyDataSetChanged();
		
		bMmanager.setBmEnble(true, BmMusicSetActivity.this);
	}

	/**
	 * Builds the anonymous adapter that turns musicCategryItems into group and child rows. Ids are
	 * always 0 and getGroup/getChild return null, so rows are built from positions alone, and
	 * every bind reads its state fresh from BMmanager.
	 */
	private void initBaseExpandableListAdapter() {
		mBaseExpandableListAdapter = new BaseExpandableListAdapter() {

			@Override
			public View getChildView(int groupPosition, int childPosition,
					boolean isLastChild, View convertView, ViewGroup parent) {
				MusicItemView musicItemView;
				// Inflates the child views and caches them in a tag only when no recycled row is
				// given; a recycled row reuses its tagged holder.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.music_item, null);
					musicItemView = new MusicItemView();
					musicItemView._num = (TextView) convertView
							.findViewById(R.id.num);
					musicItemView._itemid = (TextView) convertView
							.findViewById(R.id.muscic_item_id);
					musicItemView._itemTime = (TextView) convertView
							.findViewById(R.id.music_item_time);
					musicItemView._playBox = (ImageView) convertView
							.findViewById(R.id.music_item_play);
					convertView.setTag(musicItemView);
				} else {
					musicItemView = (MusicItemView) convertView.getTag();
				}
				musicItemView._itemid
						.setText(musicCategryItems.get(groupPosition).mList
								.get(childPosition).musicItemTitle);
				musicItemView._itemTime
						.setText(musicCategryItems.get(groupPosition).mList
								.get(childPosition).musicItemTime);
				// Puts a 0 before the one-based position: child 0 shows "01", and child 9 shows
				// "010".
				musicItemView._num.setText("0" + (childPosition + 1));
				String playId = musicCategryItems.get(groupPosition).mList
						.get(childPosition).musicItemId;

				// The play icon marks every entry whose id equals the stored special index; the
				// check ignores the group, so entries with the same id in other groups are marked
				// as well.
				if (BMmanager.getBMmanagerInstence(BmMusicSetActivity.this)
						.getMusicSpecialIndex(BmMusicSetActivity.this).equals(
								playId)) {
					musicItemView._playBox
							.setImageResource(R.drawable.music_play_play);
				} else {
					musicItemView._playBox
							.setImageResource(R.drawable.music_play_unable);
				}
				return convertView;
			}

			// View holders stored on each row's tag, so a rebind of a recycled row skips
			// findViewById.
			class GroupView {
				public TextView mTitle;
				public TextView mSubTitle;
				public TextView mModeText;
				public ImageView mModeView;
				public TextView mStateText;
				public ImageView mStateView;
				public RecyclingImageView mRecyclingImageView;
			}

			class MusicItemView {
				TextView _itemTime;
				TextView _itemid;
				TextView _num;
				ImageView _playBox;
			}

			@Override
			public boolean isChildSelectable(int groupPosition,
					int childPosition) {
				return true;
			}

			@Override
			public boolean hasStableIds() {
				return false;
			}

			@Override
			public View getGroupView(final int groupPosition,
					boolean isExpanded, View convertView, ViewGroup parent) {
				GroupView groupView;
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.more_bm_set_categry, null);
					groupView = new GroupView();
					groupView.mTitle = (TextView) convertView
							.findViewById(R.id.more_bm_categry_title);
					groupView.mSubTitle = (TextView) convertView
							.findViewById(R.id.more_bm_sub_title);

					groupView.mRecyclingImageView = (RecyclingImageView) convertView
							.findViewById(R.id.more_bm_set_icon);

					groupView.mModeText = (TextView) convertView
							.findViewById(R.id.more_bm_mode_text);
					groupView.mModeView = (ImageView) convertView
							.findViewById(R.id.more_bm_mode_icon);

					groupView.mStateText = (TextView) convertView
							.findViewById(R.id.more_bm_action_text);
					groupView.mStateView = (ImageView) convertView
							.findViewById(R.id.more_bm_action_icon);
					convertView.setTag(groupView);
				}
				// Read in both cases: a new row has just been tagged above, and a recycled one
				// already carries its holder.
				groupView = (GroupView) convertView.getTag();
				// The icon name loses ".png" and is looked up as a drawable of this app; for
				// "bm_rain.png" the lookup name is "bm_rain".
				groupView.mRecyclingImageView
						.setImageBitmap(getPlugBitmap(
								BmMusicSetActivity.this,
								musicCategryItems.get(groupPosition).mIcon
										.replace(".png", "")));
				groupView.mTitle
						.setText((musicCategryItems.get(groupPosition).mCategryTitle));
				groupView.mSubTitle
						.setText((musicCategryItems.get(groupPosition).mSketch));

				if (isInstall(musicCategryItems.get(groupPosition).mCategryId)) {
					groupView.mStateView
							.setImageResource(R.drawable.more_bm_uni);
				} else {
					groupView.mStateView
							.setImageResource(R.drawable.more_bm_dwn);
				}

				// The stored category gets the musiccatagoryed background, and every other group
				// gets musiccatagory.
				if (BMmanager.getBMmanagerInstence(BmMusicSetActivity.this)
						.getMusicSpecialId(BmMusicSetActivity.this)
						.equals(musicCategryItems.get(groupPosition).mCategryId)) {
					convertView.setBackgroundResource(R.color.musiccatagoryed);
				} else {
					convertView.setBackgroundResource(R.color.musiccatagory);
				}
				// Read at bind time and captured, so the toggle below flips the mode that was
				// current when the row was bound.
				final boolean isOrder = BMmanager.getBMmanagerInstence(
						BmMusicSetActivity.this)
						.isOrderCircle(BmMusicSetActivity.this);
				// isCurrentCategory is true only for the group of the stored category. Only that group gets the
				// active mode icons and a working mode toggle.
				final boolean isCurrentCategory = BMmanager
						.getBMmanagerInstence(BmMusicSetActivity.this)
						.getMusicSpecialId(BmMusicSetActivity.this)
						.equals(musicCategryItems.get(groupPosition).mCategryId);
				
				Log.d("ff", musicCategryItems.get(groupPosition).mCategryId + " = " + BMmanager.getBMmanagerInstence(BmMusicSetActivity.this)
						.getMusicSpecialId(BmMusicSetActivity.this));
				// Both branches show the same text; only the current group uses the icons without
				// the trailing underscore.
				if (isCurrentCategory) {
					if (isOrder) {
						groupView.mModeView
								.setImageResource(R.drawable.more_bm_mode_all);
						groupView.mModeText
								.setText(R.string.mode_all_replay);
					} else {
						groupView.mModeView
								.setImageResource(R.drawable.more_bm_mode_one);
						groupView.mModeText
								.setText(R.string.mode_single_replay);
					}
				} else {
					if (isOrder) {
						groupView.mModeView.setImageResource(R.drawable.more_bm_mode_all_);
						groupView.mModeText.setText(R.string.mode_all_replay);
					} else {
						groupView.mModeView
								.setImageResource(R.drawable.more_bm_mode_one_);
						groupView.mModeText
								.setText(R.string.mode_single_replay);
					}
				}

				// Clicks are taken on the icon's parent view, not on the icon itself.
				View modeClick = (View) groupView.mModeView.getParent();

				if (isCurrentCategory) {
					modeClick.setEnabled(true);
					modeClick.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							BMmanager
									.getBMmanagerInstence(BmMusicSetActivity.this)
									.setPlayMode(BmMusicSetActivity.this,
											!isOrder);
							// Rebinding makes every group read isOrderCircle again, so the icon
							// and text switch and the next tap flips the mode back.
							mBaseExpandableListAdapter.notifyDataSetChanged();
						}
					});

				} else {
					// Disabled so that taps on groups other than the stored category do nothing; a
					// listener left from an earlier bind of this recycled row stays attached but
					// does not fire.
					modeClick.setEnabled(false);
				}

				View action = (View) groupView.mStateView.getParent();
				action.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

				// pkg and installed are captured at bind time. The click acts on that state, and the row
				// changes only on the next bind. The icon set here replaces the one chosen above.
				final String pkg = musicCategryItems.get(groupPosition).mPgk;
				final boolean installed = RendaLorTools
						.getPgkVc(BmMusicSetActivity.this, pkg) > 0;
				if (installed) {
					groupView.mStateText.setText(R.string.uninstalled);
					groupView.mStateView
							.setImageResource(R.drawable.more_bm_uni);
				} else {
					groupView.mStateText.setText(R.string.download);
					groupView.mStateView
							.setImageResource(R.drawable.more_bm_dwn);
				}
				View dwn = (View) groupView.mStateText.getParent();
				dwn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (installed) {
							unInstallMusic(pkg);
						} else {
							installMusic(pkg);
						}
					}
				});
				return convertView;
			}

			@Override
			public long getGroupId(int groupPosition) {
				return 0;
			}

			@Override
			public int getGroupCount() {
				// One group for each BMTable row loaded.
				return musicCategryItems.size();
			}

			@Override
			public Object getGroup(int groupPosition) {
				return null;
			}

			@Override
			public int getChildrenCount(int groupPosition) {
				// The child count is the number of parsed entries, which equals the number of
				// %-separated titles.
				return musicCategryItems.get(groupPosition).mList.size();
			}

			@Override
			public long getChildId(int groupPosition, int childPosition) {
				return 0;
			}

			@Override
			public Object getChild(int groupPosition, int childPosition) {
				return null;
			}
		};
	}

	/**
	 * Opens the store listing of the package through a market details URI; it is used both by the
	 * download button and by taps on entries whose package fails the version check.
	 */
	private void installMusic(String pgk) {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
				.parse("market://details?id=" + pgk));
		startActivity(intent);
	}

	/**
	 * Asks the system to uninstall the package with ACTION_DELETE and a package URI; the user
	 * confirms on the system screen.
	 */
	private void unInstallMusic(String pgk) {
		Uri packageURI = Uri.parse("package:" + pgk);
		Intent uninstallIntent = new Intent(
				Intent.ACTION_DELETE, packageURI);
		startActivity(uninstallIntent);
	}

	/**
	 * Resolves the icon name to a drawable id in this app's package at runtime and decodes it into
	 * a new Bitmap on each group bind.
	 */
	private Bitmap getPlugBitmap(Context context, String iconName) {
		return BitmapFactory.decodeResource(context.getResources(), context
				.getResources().getIdentifier(iconName, "drawable",
						context.getPackageName()));
	}
}
