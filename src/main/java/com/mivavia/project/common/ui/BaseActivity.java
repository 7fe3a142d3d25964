/*
 * Adds the IBaseView progress calls to SimpleActivity: every overload ends in
 * showProgress(boolean, String), defaulting to cancelable with 加载中..., and a single ProgressDialog
 * is made on first use, reused after, and dismissed by hideProgress and again in onDestroy.
 */
package com.mivavia.project.common.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mivavia.project.R;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.OnViewHelper;
import com.mivavia.project.widget.ViewHelper;

/**
 * Screen base: SimpleActivity's layout, binding and toolbar, plus progress, toast and view helpers.
 */
public abstract class BaseActivity extends SimpleActivity implements IBaseView {

	private ProgressDialog mProgressDialog;

	@Override
	public void showProgress() {
		showProgress(true, "加载中...");
	}

	@Override
	public void showProgress(String msg) {
		showProgress(true, msg);
	}

	@Override
	public void showProgress(boolean iscancel) {
		showProgress(iscancel, "加载中...");
	}

	@Override
	public void showProgress(boolean iscancel, String msg) {
		// A screen that is finishing gets no dialog, since its window is on its way out.
		if (isFinishing()) {
			return;
		}
		// Created once and reused, so repeated calls update one dialog instead of stacking
		// several.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		// Both settings are applied on every call because the reused dialog keeps the previous
		// call's values.
		mProgressDialog.setCancelable(iscancel);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	@Override
	public void hideProgress() {
		// Does nothing when no dialog was ever made or it is already hidden, so extra calls have
		// no effect.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void showToast(String msg) {
		ToastUtils.show(this, msg);
	}

	/**
	 * The "no data" view for an adapter's setEmptyView.
	 */
	public View getEmptyView(RecyclerView recyclerView, String content) {
		View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_search, recyclerView, false);
		((TextView) emptyView.findViewById(R.id.tv_content_empty_view)).setText(content);
		return emptyView;
	}

	/**
	 * Inflates layoutRes against parent (not attached) and lets onViewHelper fill it.
	 */
	public View getHelperView(ViewGroup parent, int layoutRes, OnViewHelper onViewHelper) {
		View view = LayoutInflater.from(this).inflate(layoutRes, parent, false);
		onViewHelper.help(new ViewHelper(view));
		return view;
	}

	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity goes so the dialog does not outlive its window.
		hideProgress();
		super.onDestroy();
	}
}
