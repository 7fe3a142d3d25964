/*
 * Presenter contract that declares only onDestroy, a teardown hook for implementations.
 */
package com.mivavia.project.common.presenter;

public interface BasePresenter {
	void onDestroy();
}
