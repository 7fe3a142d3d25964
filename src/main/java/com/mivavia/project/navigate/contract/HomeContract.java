/*
 * Declares the home screen contract: the view receives home data and slide results or failure
 * messages, and the presenter starts the data load and the check-times request.
 */
package com.mivavia.project.navigate.contract;

import com.mivavia.project.bean.HomeBean;
import com.mivavia.project.bean.SlideBean;
import com.mivavia.project.common.presenter.BasePresenter;
import com.mivavia.project.common.presenter.BaseView;

import java.util.List;

public interface HomeContract {

    interface HomeView extends BaseView {
        void requestDataSuccess(HomeBean homeBean);

        void requestDataFail(String msg);

        void loadSlideSuccess(List<SlideBean> list);

        void loadSlisdeFail(String msg);
    }

    interface HomePresenter extends BasePresenter {
        void requestData();

        /**
         * The result reaches the view only through cached state set by the presenter, not through
         * a view callback.
         */
        void checkTimes(int member_id,String token);
    }
}
