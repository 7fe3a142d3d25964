/*
 * Shows a paged list of job-wanted posts under a drop-down filter menu with three tabs (area, work
 * type, salary) and a search box beside them. Each filter pick is stored in fields, resets page to
 * 1 and calls loadJobList, which sends only the filters that are set. The reply arrives in
 * onSuccess, which replaces the list on page 1 and appends on later pages. Scrolling to the end
 * asks for the next page, and a failed load-more rolls the page back. The toolbar button opens the
 * posting screen only for logged-in users who pass a quota check.
 */
package com.mivavia.project.activity.job;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.JobWorkAdapter;
import com.mivavia.project.adapter.LeftProvinceAdapter;
import com.mivavia.project.adapter.MachineSelectAdapter;
import com.mivavia.project.adapter.PaySelectAdapter;
import com.mivavia.project.adapter.RightCityAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.AreasJsonBean;
import com.mivavia.project.bean.AreasJsonCityBean;
import com.mivavia.project.bean.JobInfoBean;
import com.mivavia.project.bean.PayBean;
import com.mivavia.project.bean.RecruitJobBean;
import com.mivavia.project.bean.TypeBean;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.DropDownMenu;
import com.mivavia.project.widget.OneBtnDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobWantListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, View.OnClickListener, ApiRequestListener, OneBtnDialogFragment.OBDialogListener {

    /**
     * Tab titles, kept in the same order as the three pop-up views added to popupViews.
     */
    private String[] headers = {"地区", "工种", "薪资"};
    @BindView(R.id.layout_dm_job_want)
    DropDownMenu dropDownMenu;

    private List<View> popupViews = new ArrayList<>();

    private RightCityAdapter cityAdapter;
    private LeftProvinceAdapter provinceAdapter;

    private MachineSelectAdapter typeWorkAdapter;
    private PaySelectAdapter salaryAdapter;
    private JobWorkAdapter jobWorkAdapter;

    private List<AreasJsonBean> provinceList = new ArrayList<>();
    private List<AreasJsonCityBean> cityList = new ArrayList<>();
    private List<TypeBean> typeList = new ArrayList<>();
    private List<PayBean> salaryList = new ArrayList<>();
    private List<RecruitJobBean> jobWorkList = new ArrayList<>();
    private RecyclerView contentRecycler;

    /**
     * One-based page number: reset to 1 on every filter change, raised by load-more, lowered again
     * when a load-more fails.
     */
    private int page = 1;

    /**
     * Filter state: 0 or an empty string means no filter, and loadJobList then leaves that key out
     * of the request.
     */
    private int type_id;
    private String type_name;
    private String min_pay;
    private String max_pay;
    private String pay_name;
    private int province_id;
    private int city_id;
    private String city_name;

    //layout_tool
    Toolbar myToolbar;
    TextView tvRight;
    private View editView;
    private TextView editText;

    /**
     * Created on first use and reused for later dialogs.
     */
    private OneBtnDialogFragment noRentLookDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_job_want_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        myToolbar = this.setToolBar(R.id.toolbar_job_want_list, getString(R.string.str_job_want_list));
        tvRight = myToolbar.findViewById(R.id.btn_right_toolbar);
        tvRight.setText(getString(R.string.str_lease_job_want));
        tvRight.setTextSize(12);
        tvRight.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_bg_deep_blue_r60));
        tvRight.setPadding(40, 18, 40, 18);
        tvRight.setOnClickListener(this);

        initDropDownMenu();
    }

    @Override
    protected void initData() {
        loadJobList();
    }

    private void initDropDownMenu() {

        // Either config value may be null, and then that filter list stays empty.
        // refreshCityData(0) fills the city column from the first province so it is not empty on
        // first open.
        if (ConfigUtil.getInstate().getAreasList() != null) {
            provinceList.addAll(ConfigUtil.getInstate().getAreasList());
            refreshCityData(0);
        }
        if (ConfigUtil.getInstate().getJobBasicBean() != null) {
            // The 全部 entry has id 0, so picking it sets type_id to 0 and loadJobList drops
            // post_type.
            TypeBean typeBean = new TypeBean(0, "全部");
            typeList.add(typeBean);
            typeList.addAll(ConfigUtil.getInstate().getJobBasicBean().getPost_type());

            // A leading 全部 entry goes before the configured pay ranges, so position 0 of the
            // salary menu is always this entry.
            PayBean payBean = new PayBean(0, "全部", "");
            salaryList.add(payBean);
            salaryList.addAll(ConfigUtil.getInstate().getJobBasicBean().getPay());
        }


        // The area pop-up is a two-column layout (provinces left, cities right), while the type
        // and salary pop-ups are plain RecyclerViews built in code.
        View cityView = LayoutInflater.from(this).inflate(R.layout.pop_city_select, null);
        RecyclerView provinceRecycler = (RecyclerView) cityView.findViewById(R.id.recycler_left_province_select);
        RecyclerView cityRecycler = (RecyclerView) cityView.findViewById(R.id.recycler_right_city_select);
        provinceRecycler.setLayoutManager(new LinearLayoutManager(this));
        cityRecycler.setLayoutManager(new LinearLayoutManager(this));
        provinceAdapter = new LeftProvinceAdapter(provinceList);
        // cityAdapter keeps the cityList object itself, which is why refreshCityData refills that
        // list in place instead of replacing it.
        cityAdapter = new RightCityAdapter(cityList);
        provinceRecycler.setAdapter(provinceAdapter);
        cityRecycler.setAdapter(cityAdapter);
        provinceAdapter.setOnItemClickListener(this);
        cityAdapter.setOnItemClickListener(this);

        RecyclerView typeWorkRecycler = new RecyclerView(this);
        typeWorkRecycler.setLayoutManager(new LinearLayoutManager(this));
        typeWorkAdapter = new MachineSelectAdapter(typeList);
        typeWorkRecycler.setAdapter(typeWorkAdapter);
        typeWorkAdapter.setOnItemClickListener(this);

        RecyclerView salaryRecycler = new RecyclerView(this);
        salaryRecycler.setLayoutManager(new LinearLayoutManager(this));
        salaryAdapter = new PaySelectAdapter(salaryList);
        salaryAdapter.setOnItemClickListener(this);
        salaryRecycler.setAdapter(salaryAdapter);

        // The job list is the menu's content view, shown under the tabs.
        contentRecycler = new RecyclerView(this);
        contentRecycler.setLayoutManager(new LinearLayoutManager(this));
        contentRecycler.setBackgroundColor(Color.WHITE);
        jobWorkAdapter = new JobWorkAdapter(jobWorkList);
        // Reaching the end of contentRecycler calls onLoadMoreRequested.
        jobWorkAdapter.setOnLoadMoreListener(this, contentRecycler);
        jobWorkAdapter.setOnItemClickListener(this);
        contentRecycler.setAdapter(jobWorkAdapter);

        editView = LayoutInflater.from(this).inflate(R.layout.edit_view_lease, null);
        editText = (TextView) editView.findViewById(R.id.edit_lease);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.entoSearch(JobWantListActivity.this, 3);
            }
        });

        popupViews.add(cityView);
        popupViews.add(typeWorkRecycler);
        popupViews.add(salaryRecycler);
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentRecycler);
        // Puts the search box into the tab row next to the three tabs.
        dropDownMenu.setOtherViewInTab(editView);
    }

    @Override
    public void onLoadMoreRequested() {
        // With page above 1, onSuccess appends the result instead of clearing the list.
        page++;
        loadJobList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // One listener serves all five adapters, and the branch is chosen by which adapter sent
        // the click.
        if (adapter.equals(jobWorkAdapter)) {
            if (ConfigUtil.getInstate().isLogin()) {
                // Opening a post's details needs a login, and guests are sent to the login screen
                // instead.
                IntentUtils.entoJobWantDetail(this, jobWorkList.get(position).getJ_id(), 1, "");
            } else {
                IntentUtils.entoLogin(this);
            }
        } else if (adapter.equals(typeWorkAdapter)) {
            typeWorkAdapter.setClickPosition(position);
            type_id = typeList.get(position).getId();
            type_name = typeList.get(position).getDesc();
            // Shows the chosen name on the tab, closes the menu and restarts at page 1 so
            // onSuccess clears the old rows.
            dropDownMenu.setTabText(type_name);
            dropDownMenu.closeMenu();
            page = 1;
            loadJobList();
        } else if (adapter.equals(salaryAdapter)) {
            salaryAdapter.setClickPosition(position);
            min_pay = salaryList.get(position).getMin();
            max_pay = salaryList.get(position).getMax();
            // The tab label joins the bounds with a dash, e.g. min "3000" and max "5000" give
            // "3000-5000".
            pay_name = salaryList.get(position).getMin() + "-" + salaryList.get(position).getMax();
            dropDownMenu.setTabText(pay_name);
            dropDownMenu.closeMenu();
            page = 1;
            loadJobList();
        } else if (adapter.equals(provinceAdapter)) {
            // A province click only refills the city column. The menu stays open and nothing loads
            // until a city is picked.
            province_id = provinceList.get(position).getId();
            // Clearing city_id here means a later 不限 pick filters by this province only.
            city_id = 0;
            city_name = provinceList.get(position).getValue();
            provinceAdapter.setClickPosition(position);
            refreshCityData(position);
            cityAdapter.notifyDataSetChanged();

        } else if (adapter.equals(cityAdapter)) {
            cityAdapter.setClickPosition(position);
            // Position 0 is the "不限" entry. city_id 0 drops the city filter, and city_name takes
            // the chosen province's name, so the tab shows the province.
            if (position != 0) {
                city_id = cityList.get(position).getId();
                city_name = cityList.get(position).getValue();
            } else {
                city_id = 0;
                city_name = null;
                for (AreasJsonBean province : provinceList) {
                    if (province.getId() == province_id) {
                        city_name = province.getValue();
                    }
                }
            }

            // When no province matched province_id, the tab falls back to the header text 地区.
            if (StringUtils.isEmpty(city_name)) {
                city_name = "地区";
            }
            page = 1;
            dropDownMenu.setTabText(city_name);
            dropDownMenu.closeMenu();
            loadJobList();

        }
    }

    /**
     * Rebuilds the city column for one province: a 不限 entry at position 0, then that province's
     * cities. Callers must notify cityAdapter afterwards.
     */
    private void refreshCityData(int position) {
        AreasJsonCityBean cityBean = new AreasJsonCityBean();
        cityBean.setValue("不限");
        cityList.clear();
        cityList.add(cityBean);
        cityList.addAll(provinceList.get(position).getCities());
    }

    /**
     * Only the toolbar button registers this listener; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right_toolbar://发布
                if (ConfigUtil.getInstate().isLogin()) {
                    // Guests go to login. Logged-in users who fail haveTimes get the dialog
                    // instead of the posting screen.
                    if (ConfigUtil.getInstate().haveTimes(5)) {
                        IntentUtils.entoReleaseJobWant(this, 0, 0);
                    } else {
                        showDialogFrag(117);
                    }
                } else {
                    IntentUtils.entoLogin(this);
                }

                break;
            default:
                break;
        }
    }

    private void showDialogFrag(int type) {
        // The listener is set only once, when the dialog is first created.
        if (noRentLookDialog == null) {
            noRentLookDialog = new OneBtnDialogFragment();
            noRentLookDialog.setOnOBDListener(this);
        }
        SkipDialogUtil.skipOneBtnDialog(this, getSupportFragmentManager(), getString(R.string.str_no_release_jr_content), type, noRentLookDialog);
    }

    /**
     * 加载招聘信息列表
     */
    private void loadJobList() {
        // Example: work type id 4, a city with id 12 under province 3, no salary filter, page 2
        // gives {post_type:4, province_id:3, city_id:12, page:2, page_size:10}.
        Map<String, Object> map = new HashMap<>();
        if (type_id != 0) map.put("post_type", type_id);
        if (!StringUtils.isEmpty(min_pay)) map.put("min_pay", min_pay);
        if (!StringUtils.isEmpty(max_pay)) map.put("max_pay", max_pay);
        if (province_id != 0) map.put("province_id", province_id);
        if (city_id != 0) map.put("city_id", city_id);
        map.put("page", page);
        // onSuccess takes a page with fewer than 10 rows as the last page.
        map.put("page_size", 10);
        // The request is asynchronous, and its result comes back to onSuccess or onError on this
        // activity.
        BasicRequestOperaction.getInstance().loadJobList(this, map, this);
    }


    @Override
    public void onSuccess(String method, Object object, String msg) {

        // Only replies for the job-list call are handled; other method ids are ignored.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadJobList.getId())) {
            JobInfoBean bean = (JobInfoBean) object;
            // Page 1 means a fresh query, so the old rows are dropped before the new ones are
            // added.
            if (page == 1) {
                jobWorkList.clear();
            }
            jobWorkAdapter.loadMoreComplete();
            // A short page means there is nothing more to load, so load-more is switched off until
            // the adapter is reset.
            if (bean.getJob_list().size() < 10) jobWorkAdapter.loadMoreEnd();
            jobWorkList.addAll(bean.getJob_list());
            // The empty view is set only when the whole list is empty, not when one page is.
            if (jobWorkList.size() == 0) {
                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_search, null);
                TextView text_empty = (TextView) emptyView.findViewById(R.id.tv_content_empty_view);
                text_empty.setText("暂无数据");
                jobWorkAdapter.setEmptyView(emptyView);
            }
            jobWorkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String msg) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadJobList.getId())) {
            ToastUtils.show(this, msg);
            // Rolling the page back makes the next load-more ask for the same page again. A failed
            // page-1 load only shows the toast.
            if (page > 1) {
                page--;
                jobWorkAdapter.loadMoreFail();
            }
        }

    }

    @Override
    public void onOBDClick(int type) {

    }

}
