/*
 * View contract that lets a caller show and then hide a loading indicator.
 */
package com.mivavia.project.common.presenter;

public interface BaseView {
	void showLoading();
	void hideLoading();
}
