/*
 * lazyInit is called from both onViewCreated and setUserVisibleHint because either can come first;
 * it runs the subclass setup only once the other condition also holds, and isInited blocks any
 * second run, even when onCreateView hands back the kept view again.
 */
package com.mivavia.project.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mivavia.project.util.ToastUtils;

/**
 * Fragment base. The root view is inflated and bound once and kept; initView and initData run
 * once, when the view exists and the fragment is visible to the user (lazy loading in a ViewPager).
 * Progress goes to the host activity's dialog.
 */
public abstract class BaseFragment extends Fragment {

	protected FragmentActivity _mActivity;
	protected View mView;
	protected boolean isInited;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires a FragmentActivity host; any other Context throws ClassCastException
		// here.
		_mActivity = (FragmentActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A kept view is returned again, first taken out of its old parent if it still has one,
		// since a view can have only one parent; it is bound only on first inflation.
		if (mView == null) {
			mView = inflater.inflate(getLayoutId(), container, false);
			ButterKnife.bind(this, mView);
		} else if (mView.getParent() != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		return mView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lazyInit();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		lazyInit();
	}

	private void lazyInit() {
		if (!isInited && mView != null && getUserVisibleHint()) {
			isInited = true;
			initView();
			initData();
		}
	}

	protected abstract int getLayoutId();

	protected abstract void initView();

	protected abstract void initData();

	public void showProgress() {
		// A host that is not an IBaseView gets nothing; the call is dropped.
		if (_mActivity instanceof IBaseView) {
			((IBaseView) _mActivity).showProgress();
		}
	}

	public void hideProgress() {
		if (_mActivity instanceof IBaseView) {
			((IBaseView) _mActivity).hideProgress();
		}
	}

	public void showToast(String msg) {
		ToastUtils.show(_mActivity, msg);
	}

	public View getEmptyView(RecyclerView recyclerView, String content) {
		// Unlike the progress calls this cast is unchecked, so the host must be a BaseActivity.
		return ((BaseActivity) _mActivity).getEmptyView(recyclerView, content);
	}
}
