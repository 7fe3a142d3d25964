/*
 * Shows a paged list of rent entries, fetched through BasicRequestOperaction.starRentList with
 * this fragment as the listener. initView ties the adapter to myRentList, initData asks for page
 * 1, and each load-more raises page and requests again. onSuccess appends the rows and onError
 * rolls page back. A tap opens the rent detail only for a logged-in owner, an already-read row, or
 * when ConfigUtil.haveTimes(1) is true. Otherwise a type 103 two-button dialog is shown, and its
 * leftClick callback opens a share page.
 */
package com.mivavia.project.activity.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.RentInfoAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.RentInfoBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.util.UrlAggregate;
import com.mivavia.project.widget.OneBtnDialogFragment;
import com.mivavia.project.widget.TwoBtnDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class FragStarRent extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener,
    TwoBtnDialogFragment.TBDialogListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;
    private RentInfoAdapter adapter;
    /**
     * The adapter holds this same instance, so onSuccess appends here and notifies; assigning a
     * new list would leave the adapter with the old one.
     */
    private List<RentInfoBean> myRentList = new ArrayList<>();
    /**
     * The next page to request. It starts at 1 for initData and is never reset, since
     * pull-to-refresh is disabled. A failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Created lazily in showDialogFrag and reused, so the yes listener is set only once.
     */
    private TwoBtnDialogFragment noRentLookDialog;
    /**
     * Created lazily in oneBtnDialog and reused for all three badge types.
     */
    private OneBtnDialogFragment oneBtnDialogFragment;

    @Override protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override protected void initView() {
        // Pull-to-refresh is off; only load-more adds rows.
        refreshLayout.setEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RentInfoAdapter(myRentList, 0);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // The adapter calls onLoadMoreRequested when the recycler reaches the end of the list.
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
    }

    @Override protected void initData() {
        // Both onSuccess and onError hide this indicator.
        showProgress();
        loadData();
    }

    private void loadData() {
        // Requests the current page; the result comes back to onSuccess or onError.
        BasicRequestOperaction.getInstance().starRentList(getActivity(), page, this);
    }

    /**
     * Example: a logged-in user taps someone else's unread row. If haveTimes(1) is true, the row
     * is marked read and its detail opens; if false, the type 103 dialog appears.
     */
    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(ConfigUtil.getInstate().isLogin()){
            UserModel userModel = ConfigUtil.getInstate().getUserModel();
            // Own and already-read entries open without calling haveTimes.
            if (userModel.member_id == myRentList.get(position).getMember_id() || myRentList.get(position).getIs_read() == 1){
                IntentUtils.entoRentDetail(getActivity(),myRentList.get(position).getRent_id(),0);
            }else{
                if(ConfigUtil.getInstate().haveTimes(1)){
                    // Marking the row read first lets later taps on it skip haveTimes.
                    myRentList.get(position).setIs_read(1);
                    IntentUtils.entoRentDetail(getActivity(),myRentList.get(position).getRent_id(),0);
                }else{
                    showDialogFrag(103);
                }
            }
        }else{
            // A user who is not logged in is routed to the login screen.
            IntentUtils.entoLogin(getActivity());
        }
    }

    @Override public void onSuccess(String method, Object result, String message) {
        hideProgress();
        // Called before the method check, so load-more is released on any callback.
        adapter.loadMoreComplete();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_StarRentList.getId())) {
            BaseListBean<RentInfoBean> bean = (BaseListBean<RentInfoBean>) result;
            // An empty page adds no rows but still reaches the size check.
            if(bean.getList().size() > 0){
                myRentList.addAll(bean.getList());
            }
            // Fewer than 10 rows ends load-more. Example: a page of 6 rows calls loadMoreEnd, so
            // scrolling further requests nothing more.
            if(bean.getList().size() < 10){
                adapter.loadMoreEnd();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: a load-more raised page from 2 to 3 and the request failed; page returns to 2 so
     * the next load-more retries page 3. A failed first load leaves page at 1.
     */
    @Override public void onError(String method, int statusCode, String message) {
        hideProgress();
        adapter.loadMoreComplete();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_StarRentList.getId())) {
            if (page > 1) {
                page--;
            }
            // Rows already shown stay; the message is shown as a toast.
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override public void onLoadMoreRequested() {
        // Raised before requesting; onError lowers it again on failure.
        page++;
        loadData();
    }

    /**
     * Gives SkipDialogUtil the type and the reused dialog; its button callbacks arrive in
     * leftClick and rightClick.
     */
    private void showDialogFrag(int type) {
        if (noRentLookDialog == null) {
            noRentLookDialog = new TwoBtnDialogFragment();
            noRentLookDialog.setOnYesListener(this);
        }
        SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), type, noRentLookDialog);
    }

    /**
     * Only type 103, raised when a tap is refused, opens the share page; other types do nothing.
     */
    @Override public void leftClick(int type) {
        switch (type) {
            case 103:
                String url = "";
                // The member id and token fill the URL when a user model exists; otherwise both
                // format arguments are null.
                UserModel userModel = ConfigUtil.getInstate().getUserModel();
                if(userModel == null) {
                    url = String.format(UrlAggregate.SHARE_URL, null, null);
                }else{
                    url = String.format(UrlAggregate.SHARE_URL, userModel.member_id, userModel.token);
                }
                IntentUtils.entoXWeb(getActivity(), url, -1);
                break;
        }
    }

    @Override public void rightClick(int type) {

    }

    /**
     * Three badge views in a row open the one-button dialog with empty content and type 120, 104
     * or 105.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.linear_enterprise_rent_info:
                oneBtnDialog("", 120);
                break;
            case R.id.linear_star_rent_info:
                oneBtnDialog("", 104);
                break;
            case R.id.linear_real_name_item_rent:
                oneBtnDialog("", 105);
                break;
        }
    }

    /**
     * Creates the dialog on the first call and reuses it afterwards.
     */
    private void oneBtnDialog(String content, int type) {
        if(oneBtnDialogFragment == null) {
            oneBtnDialogFragment = new OneBtnDialogFragment();
        }
        SkipDialogUtil.skipOneBtnDialog(getActivity(),getFragmentManager(), content, type, oneBtnDialogFragment);
    }
}
