/*
 * Shows a paged list of recruitment posts under a drop-down filter bar with region, work-type and
 * pay tabs, and lets the user open a post or start a new one. A choice in a tab panel is stored in
 * shared fields such as type_id, min_pay, max_pay, province_id and city_id. The choice then resets
 * page to 1 and calls loadRecruitList, which turns the fields that are set into request
 * parameters. The reply comes back through onSuccess or onError, which either replace recruit_list
 * or append to it, depending on page. Scrolling to the end raises page and requests the next batch
 * of ten.
 */
package com.mivavia.project.activity.recruit;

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
import com.mivavia.project.adapter.LeftProvinceAdapter;
import com.mivavia.project.adapter.MachineSelectAdapter;
import com.mivavia.project.adapter.PaySelectAdapter;
import com.mivavia.project.adapter.RecruitAdapter;
import com.mivavia.project.adapter.RightCityAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.AreasJsonBean;
import com.mivavia.project.bean.AreasJsonCityBean;
import com.mivavia.project.bean.PayBean;
import com.mivavia.project.bean.RecruitInfoBean;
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

/**
 * Acts as the single listener for adapter clicks, load-more, the toolbar button, request results
 * and the dialog, so each handler tells its source apart by adapter instance, view id or method
 * id.
 */
public class RecruitListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, View.OnClickListener, ApiRequestListener, OneBtnDialogFragment.OBDialogListener {
    /**
     * Tab titles, in the same order that the panels are added to popupViews in initDropDownMenu; a
     * reset filter puts its title back on the tab.
     */
    private String headers[] = {"地区", "工种", "薪资"};
    private List<View> popupViews = new ArrayList<>();//tab下的视图
    private RecyclerView contentRecycler;
    private RightCityAdapter cityAdapter;
    private MachineSelectAdapter typeWorkAdapter;
    private PaySelectAdapter salaryAdapter;
    private RecruitAdapter recruitAdapter;
    private LeftProvinceAdapter provinceAdapter;
    private TextView textView;
    private List<AreasJsonBean> provinceList = new ArrayList<>();
    private List<AreasJsonCityBean> cityList = new ArrayList<>();
    private List<TypeBean> typeList = new ArrayList<>();
    private List<PayBean> salaryList = new ArrayList<>();
    private List<RecruitJobBean> recruit_list = new ArrayList<>();

    //筛选条件
    private String min_pay,max_pay,type_name,pay_name,city_name;
    /**
     * page starts at 1; each id uses 0 to mean no filter, so loadRecruitList leaves a zero id out
     * of the request.
     */
    private int page = 1, city_id, type_id,province_id;
    Toolbar myToolbar;
    TextView tvRight;
    @BindView(R.id.layout_dm_job_want)
    DropDownMenu dropDownMenu;

    private View dropView;
    private OneBtnDialogFragment noRentLookDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_job_want_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        myToolbar = setToolBar(R.id.toolbar_job_want_list, getString(R.string.str_recruit_list));
        tvRight = ((TextView) myToolbar.findViewById(R.id.btn_right_toolbar));
        tvRight.setText(getString(R.string.str_release_recruit));
        tvRight.setTextSize(12);
        tvRight.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_bg_deep_blue_r60));
        tvRight.setPadding(40,18,40,18);
        tvRight.setOnClickListener(this);
        initDropDownMenu();
    }

    @Override
    protected void initData() {
        loadRecruitList();
    }

    private void initDropDownMenu() {
        // Filter options come from cached config; when it is null, the matching lists stay empty.
        // refreshCityData(0) fills the city column with the first province's cities before any
        // province is clicked.
        if (ConfigUtil.getInstate().getAreasList() != null) {
            provinceList.addAll(ConfigUtil.getInstate().getAreasList());
            refreshCityData(0);
        }
        if (ConfigUtil.getInstate().getJobBasicBean() != null) {
            // A leading entry with id 0 is added so that choosing position 0 clears the filter;
            // onItemClick relies on this entry being first.
            TypeBean typeBean = new TypeBean(0, "全部");
            typeList.add(typeBean);
            typeList.addAll(ConfigUtil.getInstate().getJobBasicBean().getPost_type());
            PayBean payBean = new PayBean(0, "全部", "");
            salaryList.add(payBean);
            salaryList.addAll(ConfigUtil.getInstate().getJobBasicBean().getPay());
        }

        View cityView = LayoutInflater.from(this).inflate(R.layout.pop_city_select, null);
        RecyclerView provinceRecycler = cityView.findViewById(R.id.recycler_left_province_select);
        RecyclerView cityRecycler = cityView.findViewById(R.id.recycler_right_city_select);
        provinceRecycler.setLayoutManager(new LinearLayoutManager(this));
        cityRecycler.setLayoutManager(new LinearLayoutManager(this));
        provinceAdapter = new LeftProvinceAdapter(provinceList);
        provinceAdapter.setOnItemClickListener(this);
        cityAdapter = new RightCityAdapter(cityList);
        cityAdapter.setOnItemClickListener(this);
        provinceRecycler.setAdapter(provinceAdapter);
        cityRecycler.setAdapter(cityAdapter);

        // The work-type and pay panels are plain RecyclerViews built in code, while the region
        // panel is a two-column layout inflated from a resource.
        RecyclerView typeWorkRecycler = new RecyclerView(this);
        typeWorkRecycler.setLayoutManager(new LinearLayoutManager(this));
        typeWorkAdapter = new MachineSelectAdapter(typeList);
        typeWorkAdapter.setOnItemClickListener(this);
        typeWorkRecycler.setAdapter(typeWorkAdapter);

        RecyclerView salaryRecycler = new RecyclerView(this);
        salaryRecycler.setLayoutManager(new LinearLayoutManager(this));
        salaryAdapter = new PaySelectAdapter(salaryList);
        salaryAdapter.setOnItemClickListener(this);
        salaryRecycler.setAdapter(salaryAdapter);
        contentRecycler = new RecyclerView(this);
        contentRecycler.setLayoutManager(new LinearLayoutManager(this));
        contentRecycler.setBackgroundColor(Color.WHITE);
        recruitAdapter = new RecruitAdapter(recruit_list);
        // Binding load-more to contentRecycler makes reaching the end of the list call
        // onLoadMoreRequested.
        recruitAdapter.setOnLoadMoreListener(this, contentRecycler);
        recruitAdapter.setOnItemClickListener(this);
        contentRecycler.setAdapter(recruitAdapter);

        // An extra field sits in the tab bar beside the menus; tapping it opens the search screen,
        // passing 4 to entoSearch.
        dropView = LayoutInflater.from(this).inflate(R.layout.edit_view_lease, null);
        textView = dropView.findViewById(R.id.edit_lease);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.entoSearch(RecruitListActivity.this,4);
            }
        });
        popupViews.add(cityView);
        popupViews.add(typeWorkRecycler);
        popupViews.add(salaryRecycler);
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentRecycler);
        dropDownMenu.setOtherViewInTab(dropView);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request; onError lowers it again on failure, so a retry asks
        // for the same page.
        page++;
        loadRecruitList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every clickable adapter shares this listener, so the branch is chosen by comparing the
        // adapter instance.
        if (adapter.equals(recruitAdapter)){
            // Post details open only for a logged-in user; anyone else is sent to login.
            if (ConfigUtil.getInstate().isLogin()){
                IntentUtils.entoRecruitDetail(this, recruit_list.get(position).getR_id(), 1,"");
            }else {
                IntentUtils.entoLogin(this);
            }
        }else if (adapter.equals(typeWorkAdapter)){
            typeWorkAdapter.setClickPosition(position);
            // Position 0 is the leading entry with id 0, so type_id returns to 0 and the tab shows
            // its header title again.
            if (position == 0) {
                type_id = typeList.get(position).getId();
                type_name = "工种";
            } else {
                type_id = typeList.get(position).getId();
                type_name = typeList.get(position).getDesc();
            }
            dropDownMenu.setTabText(type_name);
            dropDownMenu.closeMenu();
            // Any filter change restarts at page 1, so onSuccess clears the list instead of
            // appending to it.
            page = 1;
            loadRecruitList();
        }else if (adapter.equals(salaryAdapter)){
            salaryAdapter.setClickPosition(position);
            // Position 0 clears both bounds; otherwise the tab shows the range as min-max, so min
            // 3000 and max 5000 appear as 3000-5000.
            if (position==0){
                min_pay ="";
                max_pay ="";
                pay_name = "薪资";
            }else {
                min_pay = salaryList.get(position).getMin();
                max_pay = salaryList.get(position).getMax();
                pay_name = salaryList.get(position).getMin()+"-"+
                        salaryList.get(position).getMax();
            }
            dropDownMenu.setTabText(pay_name);
            dropDownMenu.closeMenu();
            page = 1;
            loadRecruitList();
        }else if (adapter.equals(provinceAdapter)){
            // Picking a province only narrows the region and refreshes the city column; no request
            // is made and the menu stays open until a city is chosen. city_id is cleared so that a
            // city from another province is not sent.
            province_id = provinceList.get(position).getId();
            city_id = 0;
            city_name = provinceList.get(position).getValue();
            provinceAdapter.setClickPosition(position);
            refreshCityData(position);
            // refreshCityData changes the list in place, so the adapter has to be told to redraw.
            cityAdapter.notifyDataSetChanged();
        }else if (adapter.equals(cityAdapter)){
            cityAdapter.setClickPosition(position);
            // Position 0 is the placeholder added by refreshCityData, which has no id. The filter
            // therefore falls back to the whole province, and the tab title is looked up from
            // province_id.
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
            // The title falls back to the header when no province id equals province_id, for
            // example when no province has been picked yet and it is still 0.
            if (StringUtils.isEmpty(city_name)){
                city_name ="地区";
            }
            page = 1;
            dropDownMenu.setTabText(city_name);
            dropDownMenu.closeMenu();
            loadRecruitList();
        }
    }

    /**
     * Rebuilds cityList in place because cityAdapter holds this same list. The first entry is a
     * value-only placeholder, so city positions are one higher than their index in the province's
     * cities. Callers after setup must notify cityAdapter themselves.
     */
    private void refreshCityData(int position) {
        AreasJsonCityBean cityBean = new AreasJsonCityBean();
        cityBean.setValue("不限");
        cityList.clear();
        cityList.add(cityBean);
        cityList.addAll(provinceList.get(position).getCities());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_right_toolbar:
                // Posting needs login and a true haveTimes(6); otherwise the one-button dialog is
                // shown with type 117.
                if (ConfigUtil.getInstate().isLogin()){
                    if (ConfigUtil.getInstate().haveTimes(6)){
                        IntentUtils.entoReleaseRecruit(this,0,0);
                    }else {
                        showDialogFrag(117);
                    }
                }else {
                    IntentUtils.entoLogin(this);
                }
                break;
        }
    }

    private void showDialogFrag(int type){
        // The dialog is created once with this activity as listener and is reused on later clicks.
        if (noRentLookDialog == null){
            noRentLookDialog = new OneBtnDialogFragment();
            noRentLookDialog.setOnOBDListener(this);
        }
        SkipDialogUtil.skipOneBtnDialog(this, getSupportFragmentManager(), getString(R.string.str_no_release_jr_content),type, noRentLookDialog);
    }

    @Override
    public void onOBDClick(int type) {

    }

    private void loadRecruitList(){
        // Only filters that are set are sent: zero ids and empty pay bounds are omitted. The page
        // size of 10 must match the threshold in onSuccess, which uses it to detect the last page.
        Map<String, Object> map = new HashMap<>();
        if (type_id != 0) {
            map.put("post_type", type_id);
        }
        if (!StringUtils.isEmpty(min_pay)) {
            map.put("min_pay", min_pay);
        }
        if (!StringUtils.isEmpty(max_pay)) {
            map.put("max_pay", max_pay);
        }
        if (province_id != 0) {
            map.put("province_id", province_id);
        }
        if (city_id != 0) {
            map.put("city_id", city_id);
        }
        map.put("page", page);
        map.put("page_size", 10);
        // The result arrives later through onSuccess or onError, with this activity passed as the
        // listener.
        BasicRequestOperaction.getInstance().loadRecruitList(this,map,this);
    }

    @Override
    public void onSuccess(String method, Object object, String response) {
        // Result callbacks are shared across requests, so the method id selects the list request.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRecruitList.getId())) {
            RecruitInfoBean infoBean = (RecruitInfoBean) object;
            // Page 1 replaces the list with a fresh result; later pages append to it.
            if (page == 1) {
                recruit_list.clear();
            }
            recruitAdapter.loadMoreComplete();
            // A batch shorter than the page size ends load-more. For example, 7 items stop it at
            // once, while exactly 10 leave it on until the next page comes back with fewer.
            if (infoBean.getRecruit_list().size()<10 ){
                recruitAdapter.loadMoreEnd();
            }
            recruit_list.addAll(infoBean.getRecruit_list());
            // The empty view is installed only when the list is still empty after this batch is
            // added.
            if (recruit_list.size() == 0){
                View inflate = LayoutInflater.from(this).inflate(R.layout.empty_view_search, null);
                ((TextView)inflate.findViewById(R.id.tv_content_empty_view)).setText("暂无数据");
                recruitAdapter.setEmptyView(inflate);
            }
            recruitAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String errorMessage) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRecruitList.getId())) {
            ToastUtils.show(this,errorMessage);
            // Only a failed load-more rolls page back and marks the failure; a failed first-page
            // load just shows the toast.
            if (page > 1) {
                page--;
                recruitAdapter.loadMoreFail();
            }
        }
    }

}
