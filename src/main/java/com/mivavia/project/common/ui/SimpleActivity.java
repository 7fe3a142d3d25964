/*
 * Base activity that sets the subclass layout, binds views with ButterKnife, registers itself with
 * ActivityManager, then calls initView and initData in that order. onDestroy reverses this: it
 * deregisters the activity, asks BasicRequestOperaction to cancel tasks tied to it, and unbinds
 * the views. setToolBar wires a toolbar's navigation button to back handling and can set the
 * centered title text.
 */
package com.mivavia.project.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.util.ActivityManager;

abstract public class SimpleActivity extends WrapperActivity {

	protected Activity mContext;
	private Unbinder mUnBinder;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getLayout());
		// Binding must follow setContentView so the annotated views exist; initView and initData
		// run afterwards and can use them.
		mUnBinder = ButterKnife.bind(this);

		mContext = this;
		ActivityManager.getInstance().pushActivity(this);

		initView();
		initData();
	}

	public Toolbar setToolBar(int toolbarId, String title) {
		Toolbar mToolbar = (Toolbar) findViewById(toolbarId);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressedSupport();
			}
		});
		// A null title leaves the centered title view untouched; a non-null one is set at text
		// size 18.
		if (title != null) {
			TextView mTitle = (TextView) findViewById(R.id.tv_toolbar_middle_title);
			mTitle.setText(title);
			mTitle.setTextSize(18);
		}
		return mToolbar;
	}

	protected abstract int getLayout();

	protected abstract void initView();

	protected abstract void initData();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().popActivity(this);

		BasicRequestOperaction.getInstance().onCancelTask(this);

		mUnBinder.unbind();
	}
}
