/*
 * Runs the app's home screen: one RecyclerView whose adapter lists articles and also carries an
 * inflated header (banner, shortcut icons and the star, recommendation, job/recruit and transport
 * sections) and a footer link. initView builds the list and header. initData creates the presenter
 * with this view, requests the home data and, for a logged-in user, calls checkTimes; results come
 * back through the HomeContract.HomeView callbacks below. The first data response builds the
 * sections, and later ones, such as pull-to-refresh, only swap adapter data. Item taps check login
 * and the view quota in ConfigUtil before opening detail screens, or show a dialog through
 * SkipDialogUtil. EventBus login events reload the user and recheck the quota.
 */
package com.mivavia.project.navigate;

import android.annotation.SuppressLint;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.activity.my.AboutUsActivity;
import com.mivavia.project.adapter.HomeAdapter;
import com.mivavia.project.adapter.HomeTranAdapter;
import com.mivavia.project.adapter.JobWorkAdapter;
import com.mivavia.project.adapter.LeaseInfoAdapter;
import com.mivavia.project.adapter.LeaseStarAdapter;
import com.mivavia.project.adapter.RecruitAdapter;
import com.mivavia.project.adapter.RentInfoAdapter;
import com.mivavia.project.adapter.RentStarAdapter;
import com.mivavia.project.banner.BannerLayout;
import com.mivavia.project.bean.ArticleInfoBean;
import com.mivavia.project.bean.HomeBean;
import com.mivavia.project.bean.LeaseInfoBean;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.RecruitJobBean;
import com.mivavia.project.bean.RentInfoBean;
import com.mivavia.project.bean.SlideBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.navigate.contract.HomeContract;
import com.mivavia.project.navigate.presenter.HomePresenterImpl;
import com.mivavia.project.sky.BusinessActivity;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.util.UrlAggregate;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.project.widget.OneBtnDialogFragment;
import com.mivavia.project.widget.TwoBtnDialogFragment;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment itself implements every listener it needs, so each adapter, view and dialog
 * registers this. Handlers then tell the sources apart by view id, adapter identity or dialog
 * type.
 */
public class FragmentHome extends BaseFragment implements HomeContract.HomeView,
        View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, TwoBtnDialogFragment.TBDialogListener,
        BannerLayout.OnBannerItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    /**
     * Shows the article list and owns the header and footer views, so the whole page scrolls as
     * one list.
     */
    private HomeAdapter homeAdapter;
    private HomeTranAdapter homeTranAdapter;
    private View headerView;
    private TextView tv_count, tvSearch;
    private ImageView ivRentHome, ivLeaseHome, ivArticleHome, ivRecruitInfo, ivJobInfo, ivReleaseTransport, ivCare;
    //明星租
    private LinearLayout linearStar;
    private TextView tvStarUser, tvRentArea, tvLeaseArea;
    private RecyclerView recyclerRentStar, recyclerLeaseStar;
    private BannerLayout banner;//首页轮播
    //首页推荐
    private LinearLayout linearRecom;
    private EnhanceTabLayout tablayoutRecom;
    private RecyclerView recyclerRecom;
    private TextView tvMoreRecom;
    //求职/招聘
    private LinearLayout linearJobRecruit;
    private EnhanceTabLayout tablayoutJobRecruit;
    private RecyclerView recyclerJobRecruit;
    //更多
    private TextView tvMoreJobRecruit;
    //运输推荐
    private RecyclerView recyclerTransport;
    private TextView tvMoreTransport;
    private LinearLayout linearTransport;

    private SwipeRefreshLayout swipeRefreshLayout;

    private HomeContract.HomePresenter presenter;
    /**
     * Latest successful response. Item click handlers index its lists with the adapter position,
     * which works because the adapters are always given these same list objects.
     */
    private HomeBean homeBean;
    private ImageView btnService;
    private boolean isRefresh;
    private OneBtnDialogFragment oneBtnDialogFragment;
    /**
     * Created on first use and reused for every two-button dialog type; leftClick receives the
     * type that was shown.
     */
    private TwoBtnDialogFragment noRentLookDialog;

    /**
     * Created only in setView. requestDataSuccess uses rentAdapter being non-null as the sign that
     * the sections already exist.
     */
    private RentStarAdapter rentAdapter;
    private LeaseStarAdapter leaseAdapter;
    private RentInfoAdapter rentInfoAdapter;
    private LeaseInfoAdapter leaseInfoAdapter;
    private JobWorkAdapter jobWorkAdapter;
    private RecruitAdapter recruitAdapter;
    private TextView tvMoreArticle;
    private UserModel userModel;

    /**
     * Tab titles for the recommendation section; index 0 and 1 must line up with the adapter
     * choice in MyTabSelectListener.
     */
    private String[] sTitle = new String[]{"求租", "出租"};
    private String[] jobTitle = new String[]{"求职", "招聘"};

    /**
     * Filled by loadSlideSuccess and read by the banner click handler, which indexes it with the
     * banner position.
     */
    private List<SlideBean> bannerList = new ArrayList<>();
    /**
     * Selected job/recruit tab, 0 for jobs and 1 for recruits, kept so the section's "more" link
     * opens the list that matches the visible tab.
     */
    private int jobRecomPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Registration lasts until onDestroy, so login events are delivered while the fragment
        // exists.
        EventBus.getDefault().register(this);
        mRecyclerView = mView.findViewById(R.id.frag_home_recyclerView);
        swipeRefreshLayout = mView.findViewById(R.id.frag_home_swipeRefresh);
        btnService = mView.findViewById(R.id.img_btn_service);
        swipeRefreshLayout.setOnRefreshListener(this);
        homeAdapter = new HomeAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (homeAdapter.getHeaderLayoutCount() > 0) {
            homeAdapter.removeAllHeaderView();
            homeAdapter.notifyDataSetChanged();
        }
        // The header is inflated once with no parent and every section view below is looked up
        // inside it, not in mView.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_top, null);
        //轮播图--------------------------------
        tv_count = headerView.findViewById(R.id.tv_count);
        tvSearch = headerView.findViewById(R.id.tv_search);
        banner = headerView.findViewById(R.id.banner_home);//首页轮播
        ivRentHome = headerView.findViewById(R.id.iv_rent_home);
        ivLeaseHome = headerView.findViewById(R.id.iv_lease_home);
        ivArticleHome = headerView.findViewById(R.id.iv_article_home);
        ivRecruitInfo = headerView.findViewById(R.id.iv_recruit_info);
        ivJobInfo = headerView.findViewById(R.id.iv_job_info);
        ivReleaseTransport = headerView.findViewById(R.id.iv_release_transport);
        ivCare = headerView.findViewById(R.id.iv_care);
        //明星租-----------------------------------
        linearStar = headerView.findViewById(R.id.linear_star);
        tvStarUser = headerView.findViewById(R.id.tv_star_user_privilege);
        tvRentArea = headerView.findViewById(R.id.tv_rent_area);
        tvLeaseArea = headerView.findViewById(R.id.tv_lease_area);
        recyclerRentStar = headerView.findViewById(R.id.recycler_rent_star);
        recyclerLeaseStar = headerView.findViewById(R.id.recycler_lease_star);
        //首页推荐切换---------------------------------------
        linearRecom = headerView.findViewById(R.id.linear_recom_home);
        linearJobRecruit = headerView.findViewById(R.id.linear_job_recruit_recom);
        tablayoutRecom = headerView.findViewById(R.id.tabLayout_recom_home);
        tablayoutJobRecruit = headerView.findViewById(R.id.tabLayout_job_recruit_recom);
        recyclerRecom = headerView.findViewById(R.id.recycler_recom);
        recyclerJobRecruit = headerView.findViewById(R.id.recycler_job_recruit_recom);
        tvMoreRecom = headerView.findViewById(R.id.tv_look_more_recom);
        tvMoreJobRecruit = headerView.findViewById(R.id.tv_job_recruit_more_recom);
        recyclerTransport = headerView.findViewById(R.id.recycler_transport_recom);
        tvMoreTransport = headerView.findViewById(R.id.tv_transport_more_recom);
        linearTransport = headerView.findViewById(R.id.linear_transport_recom);
        // Added before setAdapter, so the header is row 0 and the articles follow it.
        homeAdapter.addHeaderView(headerView);
        homeAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(homeAdapter);
        btnService.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Snapshot of the logged-in user; null means logged out. It is replaced in loginEvent
        // after a login elsewhere.
        userModel = ConfigUtil.getInstate().getUserModel();
        presenter = new HomePresenterImpl(this, getActivity());
        presenter.requestData();
        // checkTimes needs the member id and token, so it is only called when a user exists.
        if (userModel != null) {//登录
            presenter.checkTimes(userModel.member_id, userModel.token);
        }
        // Listeners are set here rather than in initView; clicks on the header icons do nothing
        // until initData has run.
        initEven();
    }

    private void initEven() {
        tv_count.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvStarUser.setOnClickListener(this);
        tvMoreRecom.setOnClickListener(this);
        tvMoreJobRecruit.setOnClickListener(this);
        tvMoreTransport.setOnClickListener(this);
        ivRentHome.setOnClickListener(this);
        ivLeaseHome.setOnClickListener(this);
        ivArticleHome.setOnClickListener(this);
        ivRecruitInfo.setOnClickListener(this);
        ivJobInfo.setOnClickListener(this);
        ivReleaseTransport.setOnClickListener(this);
        ivCare.setOnClickListener(this);
    }

    /**
     * The first successful response builds the sections with setView, which creates the adapters.
     * Once they exist, later responses go to refreshView. setView appends tabs, a tab listener
     * and a footer each time it runs, so running it twice would duplicate them.
     */
    @Override
    public void requestDataSuccess(HomeBean homeBean) {
        this.homeBean = homeBean;
        // Only stops the spinner when a pull-to-refresh started it; the first load never shows it.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (rentAdapter != null) {
            refreshView();
        } else {
            setView();
        }
    }

    /**
     * Shows again any section that setView or an earlier refresh hid, deciding each one from its
     * own lists. Example: star rent list empty and star machine list with 2 items gives a visible
     * star block, a hidden rent row and a lease row showing 2 items.
     */
    private void refreshView() {
        if (homeBean.getStar_machine_list().size() > 0 || homeBean.getStar_rent_list().size() > 0) {//明星租
            linearStar.setVisibility(View.VISIBLE);
            if (homeBean.getStar_rent_list().size() > 0) {
                tvRentArea.setVisibility(View.VISIBLE);
                recyclerRentStar.setVisibility(View.VISIBLE);
                rentAdapter.setNewData(homeBean.getStar_rent_list());
            } else {
                tvRentArea.setVisibility(View.GONE);
                recyclerRentStar.setVisibility(View.GONE);
            }
            if (homeBean.getStar_machine_list().size() > 0) {
                tvLeaseArea.setVisibility(View.VISIBLE);
                recyclerLeaseStar.setVisibility(View.VISIBLE);
                leaseAdapter.setNewData(homeBean.getStar_machine_list());
            } else {
                tvLeaseArea.setVisibility(View.GONE);
                recyclerLeaseStar.setVisibility(View.GONE);
            }
        } else {
            linearStar.setVisibility(View.GONE);
        }
        //---------------推荐----------------tabLayoutShow--title-----
        if (homeBean.getRecommand_machine_list().size() > 0 || homeBean.getRecommand_rent_list().size() > 0) {
            linearRecom.setVisibility(View.VISIBLE);
            // Both adapters get new data whichever tab is visible, so switching tabs later shows
            // the fresh lists.
            rentInfoAdapter.setNewData(homeBean.getRecommand_rent_list());
            leaseInfoAdapter.setNewData(homeBean.getRecommand_machine_list());
        } else {
            linearRecom.setVisibility(View.GONE);
        }
        //----------推荐求职、招聘-----------------------
        if (homeBean.getJob_list().size() > 0 || homeBean.getRecruit_list().size() > 0) {
            linearJobRecruit.setVisibility(View.VISIBLE);
            jobWorkAdapter.setNewData(homeBean.getJob_list());
            recruitAdapter.setNewData(homeBean.getRecruit_list());
        } else {
            linearJobRecruit.setVisibility(View.GONE);
        }
        //----------运输信息-----------------------
        if (homeBean.getTransport_list().size() > 0) {
            linearTransport.setVisibility(View.VISIBLE);
            homeTranAdapter.setNewData(homeBean.getTransport_list());
        } else {
            linearTransport.setVisibility(View.GONE);
        }
        // Articles are replaced in place; the footer added by setView stays attached.
        homeAdapter.setNewData(homeBean.getArticle_list());
    }

    /**
     * Builds every section once from the first HomeBean. Each section is hidden when its lists are
     * empty, but its adapters are always created so refreshView can fill them later.
     */
    @SuppressLint("WrongConstant")
    private void setView() {
        // Each star row scrolls sideways inside the vertically scrolling header.
        LinearLayoutManager rentManager = new LinearLayoutManager(getActivity());
        rentManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerRentStar.setLayoutManager(rentManager);
        rentAdapter = new RentStarAdapter(homeBean.getStar_rent_list());
        rentAdapter.setOnItemChildClickListener(this);
        rentAdapter.setOnItemClickListener(this);
        recyclerRentStar.setAdapter(rentAdapter);
        if (homeBean.getStar_rent_list().size() == 0) {
            tvRentArea.setVisibility(View.GONE);
            recyclerRentStar.setVisibility(View.GONE);
        }

        LinearLayoutManager leaseManager = new LinearLayoutManager(getActivity());
        leaseManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerLeaseStar.setLayoutManager(leaseManager);
        leaseAdapter = new LeaseStarAdapter(homeBean.getStar_machine_list());
        leaseAdapter.setOnItemChildClickListener(this);
        leaseAdapter.setOnItemClickListener(this);
        recyclerLeaseStar.setAdapter(leaseAdapter);
        if (homeBean.getStar_machine_list().size() == 0) {
            tvLeaseArea.setVisibility(View.GONE);
            recyclerLeaseStar.setVisibility(View.GONE);
        }

        // The whole star block is hidden only when both star lists are empty; with one empty, only
        // that row goes.
        if (homeBean.getStar_machine_list().size() == 0 && homeBean.getStar_rent_list().size() == 0) {//明星租
            linearStar.setVisibility(View.GONE);
        }
        //---------------推荐----------------tabLayoutShow--title-----
        // Tab order must match the adapters in MyTabSelectListener: position 0 is rent ("求租"),
        // position 1 is lease ("出租").
        tablayoutRecom.setTabTextSize(AutoUtils.getPercentWidthSize(16));
        for (int i = 0; i < sTitle.length; i++) {
            tablayoutRecom.addTab(sTitle[i]);
        }
        // Type 1 makes the listener swap recyclerRecom between the rent and lease adapters.
        tablayoutRecom.addOnTabSelectedListener(new MyTabSelectListener(1));
        recyclerRecom.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inner list sits inside the outer RecyclerView's header; turning nested scrolling off
        // leaves scrolling to the outer list.
        recyclerRecom.setNestedScrollingEnabled(false);
        rentInfoAdapter = new RentInfoAdapter(homeBean.getRecommand_rent_list(), 0);
        leaseInfoAdapter = new LeaseInfoAdapter(homeBean.getRecommand_machine_list(), 0);
        rentInfoAdapter.setOnItemClickListener(this);
        rentInfoAdapter.setOnItemChildClickListener(this);
        leaseInfoAdapter.setOnItemClickListener(this);
        leaseInfoAdapter.setOnItemChildClickListener(this);
        // Rent adapter is attached first to match tab 0, which is selected after the tabs are
        // added.
        recyclerRecom.setAdapter(rentInfoAdapter);
        if (homeBean.getRecommand_machine_list().size() == 0 && homeBean.getRecommand_rent_list().size() == 0) {
            linearRecom.setVisibility(View.GONE);
        }
        //----------推荐求职、招聘-----------------------
        tablayoutJobRecruit.setTabTextSize(AutoUtils.getPercentWidthSize(16));
        for (int i = 0; i < jobTitle.length; i++) {
            tablayoutJobRecruit.addTab(jobTitle[i]);
        }
        // Type 2 makes the listener swap recyclerJobRecruit and record jobRecomPosition.
        tablayoutJobRecruit.addOnTabSelectedListener(new MyTabSelectListener(2));
        recyclerJobRecruit.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerJobRecruit.setNestedScrollingEnabled(false);
        jobWorkAdapter = new JobWorkAdapter(homeBean.getJob_list());
        recruitAdapter = new RecruitAdapter(homeBean.getRecruit_list());
        jobWorkAdapter.setOnItemClickListener(this);
        jobWorkAdapter.setOnItemChildClickListener(this);
        recruitAdapter.setOnItemClickListener(this);
        recruitAdapter.setOnItemChildClickListener(this);
        // Job adapter first, matching jobRecomPosition starting at 0.
        recyclerJobRecruit.setAdapter(jobWorkAdapter);
        if (homeBean.getJob_list().size() == 0 && homeBean.getRecruit_list().size() == 0) {
            linearJobRecruit.setVisibility(View.GONE);
        }
        //----------运输信息-----------------------
        recyclerTransport.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerTransport.setNestedScrollingEnabled(false);
        // Transport rows get no item listeners here, so taps on them are not routed to this
        // fragment; only the "more" link reacts.
        homeTranAdapter = new HomeTranAdapter(homeBean.getTransport_list());
        recyclerTransport.setAdapter(homeTranAdapter);
        if (homeBean.getTransport_list().size() == 0) {
            linearTransport.setVisibility(View.GONE);
        }
        homeAdapter.setNewData(homeBean.getArticle_list());
        // The footer's link id is handled in onClick and opens the full article list.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view_home, null);
        tvMoreArticle = footView.findViewById(R.id.tv_look_more_article);
        tvMoreArticle.setOnClickListener(this);
        homeAdapter.addFooterView(footView);
    }

    @Override
    public void requestDataFail(String msg) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Shows the presenter's message; sections from an earlier success stay on screen.
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void loadSlideSuccess(List<SlideBean> slideBeans) {
        // Clearing first replaces the slides instead of appending, so banner positions match
        // bannerList indexes.
        bannerList.clear();
        bannerList.addAll(slideBeans);
        setBanner();
    }

    private void setBanner() {
        banner.initBannerImageView(bannerList);
        // Autoplay only with two or more slides; with one slide, or none, the banner stays still.
        if (bannerList.size() > 1) {
            banner.setAutoPlaying(true);
        } else {
            banner.setAutoPlaying(false);
        }
        banner.setShowIndicator(false);
        banner.setOnBannerItemClickListener(this);
    }

    /**
     * A failed slide load leaves the banner as it was.
     */
    @Override
    public void loadSlisdeFail(String msg) {
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onClick(View v) {
        // One handler for the header icons, the header links, the footer link and the service
        // button, told apart by view id.
        switch (v.getId()) {
            case R.id.tv_search:
                IntentUtils.entoSearch(getActivity(), 0);
                break;
            case R.id.tv_look_more_article://more
                IntentUtils.entoArticle(getActivity());
                break;
            case R.id.img_btn_service:
                // The service button needs a login; without one it opens the login screen.
                if (ConfigUtil.getInstate().isLogin()) {
                    startActivity(AboutUsActivity.getIntent(_mActivity));
                } else {
                    IntentUtils.entoLogin(getActivity());
                }
                break;
            case R.id.iv_rent_home:
                //发布求租
                if (isLoginAndBind()) {
                    if (ConfigUtil.getInstate().haveTimes(2)) {
                        IntentUtils.entoReleaseRent(getActivity(), 0, 0);
                    } else {
                        showDialogFrag(117);
                    }
                }
                break;
            case R.id.iv_lease_home:
                //发布出租
                if (isLoginAndBind()) {
                    if (ConfigUtil.getInstate().haveTimes(4)) {
                        IntentUtils.entoReleaseLease(getActivity(), 0, 0);
                    } else {
                        showDialogFrag(117);
                    }
                }
                break;
            // When logged in, switches the host activity to tab 1. The cast requires the fragment
            // to sit in TabHomeActivity.
            case R.id.iv_article_home:
                //资讯
                if (ConfigUtil.getInstate().isLogin()) {
                    ((TabHomeActivity) getActivity()).setTab(1);
                } else {
                    IntentUtils.entoLogin(getActivity());
                }
                break;
            case R.id.iv_recruit_info:
                //招聘
                IntentUtils.entoRecruitList(getActivity());
                break;
            case R.id.iv_job_info:
                //求职
                IntentUtils.entoJobWantList(getActivity());
                break;
            case R.id.iv_release_transport:
                //发布货源--
                if (ConfigUtil.getInstate().isLogin()) {
                    IntentUtils.entoTransportRelease(getActivity());
                } else {
                    IntentUtils.entoLogin(getActivity());
                }
                break;
            case R.id.iv_care:
                //关怀商户
                if (ConfigUtil.getInstate().isLogin()) {
                    startActivity(BusinessActivity.getIntent(_mActivity));
                } else {
                    IntentUtils.entoLogin(getActivity());
                }
                break;
            case R.id.tv_look_more_recom:
                IntentUtils.entoRecomList(getActivity());
                break;
            case R.id.tv_job_recruit_more_recom:
                // Follows the visible tab: 0 opens the job list, any other value the recruit list.
                if (jobRecomPosition == 0) {
                    IntentUtils.entoJobWantList(getActivity());
                } else {
                    IntentUtils.entoRecruitList(getActivity());
                }
                break;
            case R.id.tv_transport_more_recom:
                IntentUtils.entoTransportList(getActivity());
                break;
            case R.id.tv_star_user_privilege:
                // Same dialog type as tapping a star rent item's badge, with empty content.
                oneBtnDialog("", 104);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {//出租和出售的子控件
        // Child views inside star and recommendation rows. Several ids share a dialog type, and
        // both "more" tiles open the star list.
        switch (view.getId()) {//明星租
            case R.id.linear_star_rent_info://rentAdapter-明星租-出租
                oneBtnDialog("", 104);
                break;
            case R.id.linear_enterprise_rent_info:
                oneBtnDialog("", 120);
                break;
            case R.id.linear_star_item_lease:
                oneBtnDialog("", 104);
                break;
            case R.id.linear_enterprise_item_lease:
                oneBtnDialog("", 120);
                break;
            case R.id.linear_real_name_item_rent:
                oneBtnDialog("", 105);
                break;
            case R.id.linear_real_lease_info:
                oneBtnDialog("", 105);
                break;
            //更多按钮---
            case R.id.relayout_more_lease:
                IntentUtils.entoStarList(getActivity());
                break;
            case R.id.relayout_more_rent:
                IntentUtils.entoStarList(getActivity());
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Articles open without a login. Every other list goes through the login branch below.
        if (adapter.equals(homeAdapter)) {
            // The logged-out URL is built with null member id and token; when logged in it is
            // rebuilt with both. The article id also goes to entoXWeb.
            String url = String.format(UrlAggregate.ARTICLE_URL, homeBean.getArticle_list().get(position).getArticle_id(), null, null);
            if (ConfigUtil.getInstate().isLogin()) {
                url = String.format(UrlAggregate.ARTICLE_URL, homeBean.getArticle_list().get(position).getArticle_id(),
                        userModel.member_id, userModel.token);
            }
            IntentUtils.entoXWeb(getActivity(), url, homeBean.getArticle_list().get(position).getArticle_id());
        } else {
            if (ConfigUtil.getInstate().isLogin()) {
                if (adapter.equals(rentAdapter)) {
                    // The owner, or a user who has already opened this item, goes straight in
                    // without the quota check. Otherwise haveTimes(1) decides, and on success
                    // is_read is set to 1 in homeBean, so a second tap on the same item takes the
                    // first branch. Example: a user with quota taps an unread star rent item,
                    // which is marked read and opened.
                    if (userModel.member_id == homeBean.getStar_rent_list().get(position).getMember_id()
                            || homeBean.getStar_rent_list().get(position).getIs_read() == 1) {
                        IntentUtils.entoRentDetail(getActivity(), homeBean.getStar_rent_list().get(position).getRent_id(), 0);
                    } else {
                        if (ConfigUtil.getInstate().haveTimes(1)) {
                            homeBean.getStar_rent_list().get(position).setIs_read(1);
                            IntentUtils.entoRentDetail(getActivity(), homeBean.getStar_rent_list().get(position).getRent_id(), 0);
                        } else {
                            showDialogFrag(103);
                        }
                    }
                }
                // Same rule for star machine items, using haveTimes(3) and the machine id.
                if (adapter.equals(leaseAdapter)) {
                    if (userModel.member_id == homeBean.getStar_machine_list().get(position).getMember_id()
                            || homeBean.getStar_machine_list().get(position).getIs_read() == 1) {
                        IntentUtils.entoLeaseDetail(getActivity(), homeBean.getStar_machine_list().get(position).getMachine_id(), 0);
                    } else {
                        if (ConfigUtil.getInstate().haveTimes(3)) {
                            homeBean.getStar_machine_list().get(position).setIs_read(1);
                            IntentUtils.entoLeaseDetail(getActivity(), homeBean.getStar_machine_list().get(position).getMachine_id(), 0);
                        } else {
                            showDialogFrag(103);
                        }
                    }
                }
                // Recommended rent items follow the star rent rule, including haveTimes(1) and
                // marking is_read.
                if (adapter.equals(rentInfoAdapter)) {
                    if (userModel.member_id == homeBean.getRecommand_rent_list().get(position).getMember_id()
                            || homeBean.getRecommand_rent_list().get(position).getIs_read() == 1) {
                        IntentUtils.entoRentDetail(getActivity(), homeBean.getRecommand_rent_list().get(position).getRent_id(), 0);
                    } else {
                        if (ConfigUtil.getInstate().haveTimes(1)) {
                            homeBean.getRecommand_rent_list().get(position).setIs_read(1);
                            IntentUtils.entoRentDetail(getActivity(), homeBean.getRecommand_rent_list().get(position).getRent_id(), 0);
                        } else {
                            showDialogFrag(103);
                        }
                    }
                }
                // Recommended machine items follow the star machine rule with haveTimes(3).
                if (adapter.equals(leaseInfoAdapter)) {
                    if (userModel.member_id == homeBean.getRecommand_machine_list().get(position).getMember_id()
                            || homeBean.getRecommand_machine_list().get(position).getIs_read() == 1) {
                        IntentUtils.entoLeaseDetail(getActivity(), homeBean.getRecommand_machine_list().get(position).getMachine_id(), 0);
                    } else {
                        if (ConfigUtil.getInstate().haveTimes(3)) {
                            homeBean.getRecommand_machine_list().get(position).setIs_read(1);
                            IntentUtils.entoLeaseDetail(getActivity(), homeBean.getRecommand_machine_list().get(position).getMachine_id(), 0);
                        } else {
                            showDialogFrag(103);
                        }
                    }
                }
                // Job and recruit details need only a login, with no quota check; the extra
                // arguments 1 and "" go to IntentUtils unchanged.
                if (adapter.equals(jobWorkAdapter)) {//求职列表
                    IntentUtils.entoJobWantDetail(getActivity(), homeBean.getJob_list().get(position).getJ_id(), 1, "");
                }
                if (adapter.equals(recruitAdapter)) {//招聘列表
                    IntentUtils.entoRecruitDetail(getActivity(), homeBean.getRecruit_list().get(position).getR_id(), 1, "");
                }

            } else {
                IntentUtils.entoLogin(getActivity());
            }
        }
    }

    /**
     * Returns true only for a logged-in user with a non-empty member_phone. Otherwise it opens the
     * login or bind-phone screen as a side effect and returns false. The user is read fresh here,
     * not from the field.
     */
    private boolean isLoginAndBind() {
        boolean result = false;
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        if (!ConfigUtil.getInstate().isLogin()) {
            IntentUtils.entoLogin(getActivity());
        } else {
            if (StringUtils.isEmpty(userModel.member_phone)) {
                IntentUtils.entoBindPhone(getActivity());
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * The listener is attached once at creation. The type picks what SkipDialogUtil shows and
     * comes back in leftClick.
     */
    private void showDialogFrag(int type) {
        if (noRentLookDialog == null) {
            noRentLookDialog = new TwoBtnDialogFragment();
            noRentLookDialog.setOnYesListener(this);
        }
        SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), type, noRentLookDialog);
    }

    /**
     * The one-button dialog is reused across types and has no listener here, so its button
     * triggers nothing in this fragment.
     */
    private void oneBtnDialog(String content, int type) {
        if (oneBtnDialogFragment == null) {
            oneBtnDialogFragment = new OneBtnDialogFragment();
        }
        SkipDialogUtil.skipOneBtnDialog(getActivity(), getFragmentManager(), content, type, oneBtnDialogFragment);
    }

    @Override
    public void leftClick(int type) {
        // Both quota dialogs, 103 and 117, send the left button to the share page. Other types are
        // ignored.
        switch (type) {//左边
            case 103:
            case 117:
                //查看次数---赠送次数
                String shareUrl;
                // Logged-out users get the share URL built with null member id and token.
                if (userModel == null) {
                    shareUrl = String.format(UrlAggregate.SHARE_URL, null, null);
                } else {
                    shareUrl = String.format(UrlAggregate.SHARE_URL, userModel.member_id, userModel.token);
                }
                // Passes -1 where the article click passes an article id.
                IntentUtils.entoXWeb(getActivity(), shareUrl, -1);
                break;
        }
    }

    @Override
    public void rightClick(int type) {
    }

    /**
     * EventBus 接收，从登录页面返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(MessageEven msg) {
        // Any of these four flags reloads the user from ConfigUtil and asks the presenter to
        // recheck the quota; other flags are ignored.
        if (msg.getFlag() == 500 || msg.getFlag() == 501 || msg.getFlag() == 502
                || msg.getFlag() == 503) {
            userModel = ConfigUtil.getInstate().getUserModel();
            presenter.checkTimes(userModel.member_id, userModel.token);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(int position) {
        // Only URLs containing "http" open in the browser, which covers both http and https;
        // anything else shows an error toast.
        if (bannerList.get(position).getUrl().contains("http")) {
            IntentUtils.entoChrome(getActivity(), bannerList.get(position).getUrl());
        } else {
            ToastUtils.show(getActivity(), "链接有误");
        }
    }

    @Override
    public void onRefresh() {
        // requestDataSuccess stops the spinner and sends the result to refreshView once setView
        // has built the sections.
        presenter.requestData();
    }

    /**
     * 选中
     */
    private class MyTabSelectListener implements TabLayout.OnTabSelectedListener {
        /**
         * 1 for the recommendation tabs, 2 for the job/recruit tabs; the listener uses it to
         * choose which RecyclerView to change.
         */
        private int type;//类型

        public MyTabSelectListener(int type) {
            this.type = type;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (type == 1) {
                // Clears the old rows before the adapter is swapped.
                recyclerRecom.removeAllViews();
                switch (tab.getPosition()) {
                    case 0:
                        recyclerRecom.setAdapter(rentInfoAdapter);
                        break;
                    case 1:
                        recyclerRecom.setAdapter(leaseInfoAdapter);
                        break;

                }
            }
            if (type == 2) {
                recyclerJobRecruit.removeAllViews();
                switch (tab.getPosition()) {
                    case 0:
                        // Stored for the section's "more" link in onClick.
                        jobRecomPosition = 0;
                        recyclerJobRecruit.setAdapter(jobWorkAdapter);
                        break;
                    case 1:
                        jobRecomPosition = 1;
                        recyclerJobRecruit.setAdapter(recruitAdapter);
                        break;
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
