/*
 * Inflates the change-user layout and keeps a reference to its user grid in mGridView. The cursor
 * and cursor adapter fields sit beside it for the grid's data, but this class binds nothing to
 * them.
 */
package com.user.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.widget.GridView;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.R;

public class ChangeUserActivity extends BasicActivity {
	private GridView mGridView;
	CursorAdapter mCursorAdapter;
	protected Cursor mCursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_user_layout);
		mGridView=(GridView)findViewById(R.id.user_grid);
	}

}
