/*
 * View contract for showing a progress indicator, optionally with a message or a cancelable flag,
 * and for hiding it.
 */
package com.mivavia.project.common.ui;

public interface IBaseView {

	void showProgress();

	void showProgress(String msg);

	void hideProgress();

	void showProgress(boolean iscancel);

	void showProgress(boolean iscancel, String msg);

}
