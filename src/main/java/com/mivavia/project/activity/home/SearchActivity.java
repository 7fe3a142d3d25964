/*
 * Keyword search over four listing types: rent, lease, job and recruit. One RecyclerView shows one
 * type's adapter at a time, and typePosition records which type that is. A type is picked through
 * the intent extra in initData, the type popup (clickPosition) or the keyboard search action
 * (onEditorAction), and each of these can start a page 1 load. onLoadMoreRequested asks for the
 * next page of the shown type. onSuccess and onError match each reply by its method id, so a reply
 * updates its own list and page counter whichever type is shown. Taps on rows check login, and for
 * rent and lease a view allowance, whose dialog can open a share page.
 */
package com.mivavia.project.activity.home;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.JobWorkAdapter;
import com.mivavia.project.adapter.LeaseInfoAdapter;
import com.mivavia.project.adapter.RecruitAdapter;
import com.mivavia.project.adapter.RentInfoAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.JobInfoBean;
import com.mivavia.project.bean.LeaseInfoBean;
import com.mivavia.project.bean.RecruitInfoBean;
import com.mivavia.project.bean.RecruitJobBean;
import com.mivavia.project.bean.RentInfoBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.AppUtils;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.util.UrlAggregate;
import com.mivavia.project.widget.PopSearchType;
import com.mivavia.project.widget.TwoBtnDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements PopSearchType.ClickTypeListener, ApiRequestListener,
        BaseQuickAdapter.RequestLoadMoreListener, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener, TwoBtnDialogFragment.TBDialogListener {

    @BindView(R.id.tv_select_btn)
    TextView tvSelectType;

    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;

    @BindView(R.id.et_search_keyword)
    EditText etSearch;

    /**
     * Drop-down of the four types. The pick comes back through clickPosition as 0 rent, 1 lease, 2
     * job or 3 recruit.
     */
    PopSearchType popSearchType;

    //租赁信息
    private RentInfoAdapter rentInfoAdapter;
    //机械租赁
    private LeaseInfoAdapter leaseInfoAdapter;
    //求职信息
    private JobWorkAdapter jobWorkAdapter;
    //招聘信息
    private RecruitAdapter recruitAdapter;

    /**
     * One page counter per type, each starting at 1. onLoadMoreRequested raises the counter of the
     * shown type, a new search or a pick of an empty type sets it back to 1, and onError takes
     * back a failed later page.
     */
    private int rentPage = 1;
    private int leasePage = 1;
    private int jobPage = 1;
    private int recruitPage = 1;
    /**
     * Read from the intent in initData. The values 1 to 4 open straight into rent, lease, job or
     * recruit results. Any other value, including the default 0, leaves the init panel showing.
     */
    private int from;
    /**
     * The last submitted keyword. While it is empty, no keyword parameter is sent at all.
     */
    private String keyWord = "";

    /**
     * Index of the list now shown (0 rent, 1 lease, 2 job, 3 recruit). It chooses the counter and
     * loader in onLoadMoreRequested and which lists onEditorAction clears. It stays 0 until
     * initData or clickPosition sets it.
     */
    private int typePosition;

    /**
     * These lists are given to the adapters in initView and are never reassigned. onSuccess only
     * clears and refills them, then calls notifyDataSetChanged.
     */
    private List<RentInfoBean> rentList = new ArrayList<>();
    private List<LeaseInfoBean> leaseList = new ArrayList<>();
    /**
     * Job and recruit rows share the RecruitJobBean type but keep separate lists and page
     * counters.
     */
    private List<RecruitJobBean> jobList = new ArrayList<>();
    private List<RecruitJobBean> recruitList = new ArrayList<>();

    @BindView(R.id.linear_search_init)
    LinearLayout linearInit;
    @BindView(R.id.linear_search_result)
    LinearLayout linearSearchResult;
    @BindView(R.id.linear_select_search)
    LinearLayout linearSelect;

    /**
     * Set once the init panel has been swapped for results, by initData, a type pick or an
     * editor action.
     */
    private boolean isTurnScreen;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // Binding must come first because the code below uses recyclerSearch and etSearch.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_search, getString(R.string.str_search));
        popSearchType = new PopSearchType(this, this);

        // One RecyclerView serves all four adapters. Each type switch replaces the adapter it
        // holds.
        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        rentInfoAdapter = new RentInfoAdapter(rentList, 0);
        leaseInfoAdapter = new LeaseInfoAdapter(leaseList, 0);
        jobWorkAdapter = new JobWorkAdapter(jobList);
        recruitAdapter = new RecruitAdapter(recruitList);

        // Every adapter sends load-more to this activity. onLoadMoreRequested relies on
        // typePosition to know which one asked, and that works because only the shown adapter is
        // attached.
        rentInfoAdapter.setOnLoadMoreListener(this, recyclerSearch);
        leaseInfoAdapter.setOnLoadMoreListener(this, recyclerSearch);
        jobWorkAdapter.setOnLoadMoreListener(this, recyclerSearch);
        recruitAdapter.setOnLoadMoreListener(this, recyclerSearch);

        // All four adapters share one click handler, which tells them apart by the adapter it
        // receives.
        rentInfoAdapter.setOnItemClickListener(this);
        leaseInfoAdapter.setOnItemClickListener(this);
        jobWorkAdapter.setOnItemClickListener(this);
        recruitAdapter.setOnItemClickListener(this);

        // Searches are submitted from the keyboard action; there is no search button.
        etSearch.setOnEditorActionListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initData() {

        // With 0 or any value outside 1 to 4, no branch below runs. The init panel stays and
        // nothing loads until a type is picked or a search is submitted.
        from = getIntent().getIntExtra("put_key_search_type", 0);

        //租机械
        if (from == 1) {
            typePosition = 0;
            tvSelectType.setText(getString(R.string.str_rent));
            turnInitView();
            // Old rows are dropped before a different adapter is attached.
            recyclerSearch.removeAllViewsInLayout();
            recyclerSearch.setAdapter(rentInfoAdapter);
            // keyWord is still empty here, so this first request is page 1 with no keyword filter.
            showProgress();
            loadRentList();
        //出租
        } else if (from == 2) {
            typePosition = 1;
            tvSelectType.setText(getString(R.string.str_lease));
            turnInitView();
            recyclerSearch.removeAllViewsInLayout();
            recyclerSearch.setAdapter(leaseInfoAdapter);
            showProgress();
            loadMachineList();
        //求职
        } else if (from == 3) {
            // Job and recruit searches replace the input hint. Rent and lease keep the layout's
            // hint.
            etSearch.setHint("请输入关键词");
            typePosition = 2;
            tvSelectType.setText(getString(R.string.str_job_want));
            turnInitView();
            recyclerSearch.removeAllViewsInLayout();
            recyclerSearch.setAdapter(jobWorkAdapter);
            showProgress();
            loadJobList();
        //招聘
        } else if (from == 4) {
            etSearch.setHint("请输入关键词");
            typePosition = 3;
            tvSelectType.setText(getString(R.string.str_recruit));
            turnInitView();
            recyclerSearch.removeAllViewsInLayout();
            recyclerSearch.setAdapter(recruitAdapter);
            showProgress();
            loadRecruitList();
        }

    }

    @OnClick({R.id.tv_select_btn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_select_btn:
                // The type popup drops down under the selector row.
                popSearchType.showAsDropDown(linearSelect, 0, 0);
                break;
        }
    }

    /**
     * Hides the init panel and shows the result area. It attaches no adapter, so every caller does
     * that itself.
     */
    private void turnInitView(){
        isTurnScreen = true;
        linearInit.setVisibility(View.GONE);
        linearSearchResult.setVisibility(View.VISIBLE);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void clickPosition(int position) {

        // initData sets this flag when it shows results, so the panel is swapped only once.
        if (!isTurnScreen){
            turnInitView();
        }

        switch (position) {
            case 0:
                typePosition = 0 ;
                tvSelectType.setText(getString(R.string.str_rent));
                recyclerSearch.removeAllViewsInLayout();
                recyclerSearch.setAdapter(rentInfoAdapter);

                // Example: rent holds 20 rows at rentPage 2. Picking rent again shows those 20
                // rows and sends no request.
                if (rentList.size() == 0) {
                    rentPage = 1;
                    showProgress();
                    loadRentList();
                }

                break;
            case 1:
                typePosition = 1 ;
                tvSelectType.setText(getString(R.string.str_lease));
                recyclerSearch.removeAllViewsInLayout();
                recyclerSearch.setAdapter(leaseInfoAdapter);

                if (leaseList.size() == 0) {
                    leasePage = 1;
                    showProgress();
                    loadMachineList();
                }
                break;

            case 2:
                typePosition = 2 ;
                tvSelectType.setText(getString(R.string.str_job_want));
                recyclerSearch.removeAllViewsInLayout();
                recyclerSearch.setAdapter(jobWorkAdapter);

                if (jobList.size() == 0) {
                    jobPage = 1;
                    showProgress();
                    loadJobList();
                }
                break;
            case 3:
                typePosition = 3 ;
                tvSelectType.setText(getString(R.string.str_recruit));
                recyclerSearch.removeAllViewsInLayout();
                recyclerSearch.setAdapter(recruitAdapter);

                if (recruitList.size() == 0) {
                    recruitPage = 1;
                    showProgress();
                    loadRecruitList();
                }
                break;
        }
    }

    /**
     * 请求租机械列表
     */
    private void loadRentList() {
        // Request for one page: the keyword only when non-empty, the page number, and page_size
        // 10, which onSuccess compares against to find the last page. member_id is added when a
        // user model exists.
        Map<String, Object> params = new HashMap<>();

        UserModel userModel = ConfigUtil.getInstate().getUserModel();

        if (!StringUtils.isEmpty(keyWord))
            params.put("keyword", keyWord);
        params.put("page", rentPage);
        params.put("page_size", 10);
        if (userModel != null)
            params.put("member_id", userModel.member_id);

        BasicRequestOperaction.getInstance().loadRentList(this, params, this);
    }


    /**
     * 请求机械出租列表
     */
    private void loadMachineList() {
        Map<String, Object> params = new HashMap<>();

        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        if (!StringUtils.isEmpty(keyWord))
            params.put("keyword", keyWord);
        params.put("page", leasePage);
        params.put("page_size", 10);
        if (userModel != null)
            params.put("member_id", userModel.member_id);

        BasicRequestOperaction.getInstance().loadMachineList(this, params, this);
    }

    /**
     * 请求求职工作列表
     */
    private void loadJobList() {
        Map<String, Object> params = new HashMap<>();

        // Job and recruit send the keyword under "keywords", not "keyword" as rent and lease do,
        // and they send no member_id.
        if (!StringUtils.isEmpty(keyWord))
            params.put("keywords", keyWord);
        params.put("page", jobPage);
        params.put("page_size", 10);

        BasicRequestOperaction.getInstance().loadJobList(this, params, this);
    }

    /**
     * 请求招聘信息列表
     */
    private void loadRecruitList() {
        Map<String, Object> params = new HashMap<>();

        if (!StringUtils.isEmpty(keyWord))
            params.put("keywords", keyWord);

        params.put("page", recruitPage);
        params.put("page_size", 10);

        BasicRequestOperaction.getInstance().loadRecruitList(this, params, this);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();

        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRentList.getId())) {
            BaseListBean<RentInfoBean> bean = (BaseListBean<RentInfoBean>) result;

            // The list is cleared only for a page 1 reply. A new search therefore replaces the old
            // rows when its answer arrives, while load-more pages append.
            if (rentPage == 1) {
                rentList.clear();
            }
            rentInfoAdapter.loadMoreComplete();

            // Example, with page_size 10: a page of 7 rows means nothing follows, so loadMoreEnd
            // marks the end. A full page of 10 leaves load-more open, and the next page may then
            // come back empty.
            if (bean.getList().size() < 10) {
                rentInfoAdapter.loadMoreEnd();
            }

            rentList.addAll(bean.getList());
            // The empty view is set only when the first page is empty. An empty later page just
            // ends load-more.
            if (rentPage == 1 && rentList.size() == 0) {
                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_search, null);
                rentInfoAdapter.setEmptyView(emptyView);
            }
            rentInfoAdapter.notifyDataSetChanged();

        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMachineList.getId())) {
            BaseListBean<LeaseInfoBean> bean = (BaseListBean<LeaseInfoBean>) result;

            if (leasePage == 1) {
                leaseList.clear();
            }

            leaseInfoAdapter.loadMoreComplete();
            if (bean.getList().size() < 10) {
                leaseInfoAdapter.loadMoreEnd();
            }
            leaseList.addAll(bean.getList());

            if (leasePage == 1 && leaseList.size() == 0) {
                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_search, null);
                leaseInfoAdapter.setEmptyView(emptyView);
            }
            leaseInfoAdapter.notifyDataSetChanged();

        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadJobList.getId())) {
            // Job replies come as a JobInfoBean with their rows in getJob_list, not as a
            // BaseListBean.
            JobInfoBean bean = (JobInfoBean) result;

            if (jobPage == 1) {
                jobList.clear();
            }

            jobWorkAdapter.loadMoreComplete();
            if (bean.getJob_list().size() < 10) {
                jobWorkAdapter.loadMoreEnd();
            }

            jobList.addAll(bean.getJob_list());

            if (jobPage == 1 && jobList.size() == 0) {
                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_search, null);
                jobWorkAdapter.setEmptyView(emptyView);
            }
            jobWorkAdapter.notifyDataSetChanged();

        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRecruitList.getId())) {
            // Recruit replies come as a RecruitInfoBean with their rows in getRecruit_list.
            RecruitInfoBean bean = (RecruitInfoBean) result;


            if (recruitPage == 1) {
                recruitList.clear();
            }

            recruitAdapter.loadMoreComplete();
            if (bean.getRecruit_list().size() < 10) {
                recruitAdapter.loadMoreEnd();
            }

            recruitList.addAll(bean.getRecruit_list());

            if (recruitPage == 1 && recruitList.size() == 0) {
                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_search, null);
                recruitAdapter.setEmptyView(emptyView);
            }
            recruitAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // A failed load-more page is given back and reported to its adapter. Lists stay as they
        // were.
        hideProgress();
        ToastUtils.show(this, message);
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRentList.getId())) {
            // Example: onLoadMoreRequested raised rentPage from 2 to 3 and the request failed. The
            // counter drops back to 2, so the next load-more asks for page 3 again. A failed page
            // 1 keeps the counter at 1 and leaves load-more as it was.
            if (rentPage > 1) { rentPage--; rentInfoAdapter.loadMoreFail(); }
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMachineList.getId())) {
            if (leasePage > 1) { leasePage--; leaseInfoAdapter.loadMoreFail(); }
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadJobList.getId())) {
            if (jobPage > 1) { jobPage--; jobWorkAdapter.loadMoreFail(); }
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRecruitList.getId())) {
            if (recruitPage > 1) { recruitPage--; recruitAdapter.loadMoreFail(); }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {

        // The counter goes up before the load so the request asks for the next page. onError
        // lowers it again if the request fails.
        switch (typePosition) {
            case 0:
                rentPage++;
                loadRentList();
                break;
            case 1:
                leasePage++;
                loadMachineList();
                break;
            case 2:
                jobPage++;
                loadJobList();
                break;
            case 3:
                recruitPage++;
                loadRecruitList();
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (!isTurnScreen){
            turnInitView();
            recyclerSearch.removeAllViewsInLayout();
            recyclerSearch.setAdapter(rentInfoAdapter);
        }

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            AppUtils.closeInoutDecorView(this);

            String input = etSearch.getText().toString();

            // An empty submit keeps the shown results and the keyword they were searched with.
            if (StringUtils.isEmpty(input))
                return true;
            keyWord = input;

            // Cached lists of the other types belong to the old keyword, so they reload when shown.
            if (typePosition != 0) rentList.clear();
            if (typePosition != 1) leaseList.clear();
            if (typePosition != 2) jobList.clear();
            if (typePosition != 3) recruitList.clear();

            // The shown type restarts at page 1 with the new keyword. Its list is not cleared
            // here; onSuccess clears it when the page 1 reply arrives, so the old rows stay
            // visible until then.
            if (typePosition == 0) {
                rentPage = 1;
                recyclerSearch.removeAllViewsInLayout();
                recyclerSearch.setAdapter(rentInfoAdapter);
                loadRentList();
            } else if (typePosition == 1) {
                leasePage = 1;
                recyclerSearch.removeAllViewsInLayout();
                recyclerSearch.setAdapter(leaseInfoAdapter);
                loadMachineList();
             } else if(typePosition == 2){
                jobPage = 1;
                recyclerSearch.removeAllViewsInLayout();
                recyclerSearch.setAdapter(jobWorkAdapter);
                loadJobList();
            }else if(typePosition == 3){
                recruitPage = 1;
                recyclerSearch.removeAllViewsInLayout();
                recyclerSearch.setAdapter(recruitAdapter);
                loadRecruitList();
            }
            return true;
        }
        // For any other action, returning false lets the editor keep its default handling.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        if(adapter.equals(rentInfoAdapter)){
            if (ConfigUtil.getInstate().isLogin()){
                UserModel userModel = ConfigUtil.getInstate().getUserModel();
                // Example: another member's listing with is_read 0 needs the allowance. After it
                // opens once, is_read is 1 and later taps skip the check.
                if (userModel.member_id != (rentList.get(position).getMember_id())
                        && rentList.get(position).getIs_read() != 1){
                    if (ConfigUtil.getInstate().haveTimes(1)){
                        rentList.get(position).setIs_read(1);
                        intentRentDetail(rentList.get(position).getRent_id());
                    }else {
                        showDialogFrag();
                    }
                }else {
                    IntentUtils.entoRentDetail(this, rentList.get(position).getRent_id(), 0);
                }
            }else {
                IntentUtils.entoLogin(this);
            }
        }

        if(adapter.equals(leaseInfoAdapter)){
            if (ConfigUtil.getInstate().isLogin()){
                UserModel userModel = ConfigUtil.getInstate().getUserModel();
                if (userModel.member_id != leaseList.get(position).getMember_id()
                        && leaseList.get(position).getIs_read() != 1){
                    if (ConfigUtil.getInstate().haveTimes(3)){
                        leaseList.get(position).setIs_read(1);
                        intentMachineDetail(leaseList.get(position).getMachine_id());
                    }else {
                        showDialogFrag();
                    }
                }else {
                    IntentUtils.entoLeaseDetail(this,leaseList.get(position).getMachine_id(), 0);
                }
            }else {
                IntentUtils.entoLogin(this);
            }
        }

        if(adapter.equals(jobWorkAdapter)){
            if (ConfigUtil.getInstate().isLogin()){
                IntentUtils.entoJobWantDetail(this,jobList.get(position).getJ_id(), 1, "");
            }else {
                IntentUtils.entoLogin(this);
            }
        }

        if(adapter.equals(recruitAdapter)){
            if (ConfigUtil.getInstate().isLogin()){
                IntentUtils.entoRecruitDetail(this,recruitList.get(position).getR_id(), 1, "");
            }else {
                IntentUtils.entoLogin(this);
            }
        }
    }

    /**
     * Opens the rent detail only if haveTimes(1) holds at this moment; otherwise it shows the
     * dialog.
     */
    private void intentRentDetail(int rent_id){

        if (ConfigUtil.getInstate().haveTimes(1)){
            IntentUtils.entoRentDetail(this,rent_id, 0);
        }else {
            showDialogFrag();
        }
    }

    /**
     * Opens the lease detail only if haveTimes(3) holds at this moment; otherwise it shows the
     * dialog.
     */
    private void intentMachineDetail(int machine_id){
        if (ConfigUtil.getInstate().haveTimes(3)){
            IntentUtils.entoLeaseDetail(this,machine_id, 0);
        }else {
            showDialogFrag();
        }
    }

    /**
     * Created on first use and reused afterwards. Each show passes type 103, which leftClick
     * matches.
     */
    private TwoBtnDialogFragment noRentLookDialog;
    private void showDialogFrag() {
        if (noRentLookDialog == null) {
            noRentLookDialog = new TwoBtnDialogFragment();
            noRentLookDialog.setOnYesListener(this);
        }

        SkipDialogUtil.skipTwoBtnDialog(this, getSupportFragmentManager(), 103, noRentLookDialog);
    }

    @Override
    public void leftClick(int type) {
        switch (type) {
            case 103:
                UserModel userModel = ConfigUtil.getInstate().getUserModel();
                String shareUrl;
                if (userModel == null) {
                    shareUrl = String.format(UrlAggregate.SHARE_URL, null, null);
                } else {
                    shareUrl = String.format(UrlAggregate.SHARE_URL, userModel.member_id, userModel.token);
                }
                IntentUtils.entoXWeb(this, shareUrl, -1);

                break;
        }
    }

    @Override
    public void rightClick(int type) {

    }

}
