/*
 * Abstract fragment whose subclasses must reload for given age, sex, constellation, city and
 * keyword values.
 */
package com.mivavia.project.common.ui;

public abstract class BaseSendFragment extends BaseFragment {
	public abstract void onRefresh(int age, int sex, int constellation, int city, String keyWord);
}
