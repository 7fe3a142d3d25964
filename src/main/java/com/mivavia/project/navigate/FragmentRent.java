/*
 * The fragment shows a paged list of rent requests under a drop-down menu with two filter tabs,
 * location (province, then city) and machine type, plus a search field that opens a search screen.
 * Choosing a city or machine type stores its id in a field, resets page to 1 and calls
 * loadRentList, which builds request parameters from those fields and the current user. onSuccess
 * replaces the rows on page 1 and appends them on later pages. Province and machine-type data are
 * copied from ConfigUtil, either at view creation or later in onResume. Taps on list rows pass
 * login and haveTimes checks first; when haveTimes fails, a two-button dialog offers a share page
 * instead.
 */
package com.mivavia.project.navigate;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.LeftProvinceAdapter;
import com.mivavia.project.adapter.MachineSelectAdapter;
import com.mivavia.project.adapter.RentInfoAdapter;
import com.mivavia.project.adapter.RightCityAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.AreasJsonBean;
import com.mivavia.project.bean.AreasJsonCityBean;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.RentInfoBean;
import com.mivavia.project.bean.TypeBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.UrlAggregate;
import com.mivavia.project.widget.DropDownMenu;
import com.mivavia.project.widget.OneBtnDialogFragment;
import com.mivavia.project.widget.TwoBtnDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 求租
 */
public class FragmentRent extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, ApiRequestListener,
        BaseQuickAdapter.RequestLoadMoreListener, TwoBtnDialogFragment.TBDialogListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Hosts both filter popups and uses contentRecycler as its content area.
     */
    @BindView(R.id.layout_condition_dropdownmenu)
    DropDownMenu dropDownMenu;
    /**
     * Tab titles, in the same order as the popups added to popupViews: cityView first, machineView
     * second.
     */
    private String[] headers = {"所在地", "机械类型"};
    private List<View> popupViews = new ArrayList<>();
    private List<AreasJsonBean> provinceList = new ArrayList<>();
    /**
     * After refreshCityData runs, index 0 is always the "不限" placeholder, so a province's real
     * cities start at position 1.
     */
    private List<AreasJsonCityBean> cityList = new ArrayList<>();
    private List<TypeBean> machineTypeList = new ArrayList<>();
    private LeftProvinceAdapter provinceAdapter;
    private RightCityAdapter cityAdapter;
    private MachineSelectAdapter machineAdapter;
    private RecyclerView  contentRecycler;
    private View editView;
    private TextView editText;
    private String machine_name;
    private String city_name;
    /**
     * Zero in province_id, city_id or mt_id means no filter; loadRentList leaves the matching
     * parameter out.
     */
    private int province_id;
    private int city_id;
    private int mt_id;
    /**
     * Sent as keyword only when non-empty; it starts empty.
     */
    private String keyWord = "";
    private RentInfoAdapter rentInfoAdapter;
    private List<RentInfoBean> rentInfoBeans = new ArrayList<>();
    /**
     * One-based page number. A filter change resets it to 1, and each load-more request adds 1.
     */
    private int page = 1;
    /**
     * Both dialogs are created lazily on first use and then reused.
     */
    private TwoBtnDialogFragment noRentLookDialog;
    private OneBtnDialogFragment oneBtnDialogFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rent;
    }

    @Override
    protected void initView() {
        // initDropDownMenu creates the adapters that initEven registers listeners on, so it must
        // run first or those adapters are still null.
        initDropDownMenu();
        initEven();
    }

    private void initEven() {
        provinceAdapter.setOnItemClickListener(this);
        cityAdapter.setOnItemClickListener(this);
        machineAdapter.setOnItemClickListener(this);
        rentInfoAdapter.setOnItemClickListener(this);
        rentInfoAdapter.setOnItemChildClickListener(this);
    }

    private void initDropDownMenu() {
        if (ConfigUtil.getInstate().getAreasList() != null) {
            provinceList.addAll(ConfigUtil.getInstate().getAreasList());
            // Fills cityList with the first province's cities so the right pane has rows before
            // any province is tapped; this requires at least one province.
            refreshCityData(0);

        }
        if (ConfigUtil.getInstate().getJobBasicBean() != null) {
            machineTypeList.addAll(ConfigUtil.getInstate().getJobBasicBean().getMach_type());
        }
        View cityView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_city_select, null);
        RecyclerView provinceRecycler = (RecyclerView) cityView.findViewById(R.id.recycler_left_province_select);
        RecyclerView cityRecycler = (RecyclerView) cityView.findViewById(R.id.recycler_right_city_select);
        provinceRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        cityRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        provinceAdapter = new LeftProvinceAdapter(provinceList);
        cityAdapter = new RightCityAdapter(cityList);
        provinceRecycler.setAdapter(provinceAdapter);
        cityRecycler.setAdapter(cityAdapter);
        View machineView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_machine_view, null);
        RecyclerView machineRecycler = (RecyclerView) machineView.findViewById(R.id.recycler_machine);
        machineRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        machineAdapter = new MachineSelectAdapter(machineTypeList);
        machineRecycler.setAdapter(machineAdapter);
        // The content list is built in code rather than inflated, and is handed to the drop-down
        // menu as its content view.
        contentRecycler = new RecyclerView(getActivity());
        contentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentRecycler.setBackgroundColor(Color.WHITE);
        rentInfoAdapter = new RentInfoAdapter(rentInfoBeans, 0);
        // Load-more is bound to contentRecycler, so scrolling to its end calls
        // onLoadMoreRequested.
        rentInfoAdapter.setOnLoadMoreListener(this,contentRecycler);
        contentRecycler.setAdapter(rentInfoAdapter);
        editView = LayoutInflater.from(getActivity()).inflate(R.layout.edit_view, null);
        editText = (TextView) editView.findViewById(R.id.edit_rent);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with argument 1; keyWord in this fragment is not changed
                // by it.
                IntentUtils.entoSearch(getActivity(), 1);
            }
        });
        popupViews.add(cityView);
        popupViews.add(machineView);
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentRecycler);
        // The search field sits in the tab row beside the two filter tabs.
        dropDownMenu.setOtherViewInTab(editView);
    }

    /**
     * Rebuilds cityList in place, because cityAdapter holds this same list object and
     * notifyDataSetChanged then shows the new rows. Example: a province with cities A and B gives
     * ["不限", A, B].
     */
    private void refreshCityData(int position) {
        AreasJsonCityBean cityBean = new AreasJsonCityBean();
        cityBean.setValue("不限");
        cityList.clear();
        cityList.add(cityBean);
        cityList.addAll(provinceList.get(position).getCities());
    }

    @Override
    protected void initData() {
        loadRentList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies config data only when the lists are still empty, so data that arrives after
        // initView is picked up and repeated resumes do not append duplicates.
        if (provinceList.size() == 0 && ConfigUtil.getInstate().getAreasList() != null) {
            provinceList.addAll(ConfigUtil.getInstate().getAreasList());
            refreshCityData(0);
        }
        if (machineTypeList.size() == 0&&ConfigUtil.getInstate().getJobBasicBean() != null) {
            machineTypeList.addAll(ConfigUtil.getInstate().getJobBasicBean().getMach_type());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Logged-out users tapping a rent row go to login and no detail screen opens.
        if (adapter.equals(rentInfoAdapter) && !ConfigUtil.getInstate().isLogin()) {
            IntentUtils.entoLogin(getActivity());
        } else if (adapter.equals(rentInfoAdapter)) {
            UserModel userModel = ConfigUtil.getInstate().getUserModel();
            // The user's own postings and rows already read open directly. Any other row opens
            // only when haveTimes(1) allows it, and is then marked read locally so a second tap
            // skips the check.
            if ((userModel.member_id != rentInfoBeans.get(position).getMember_id()) && (rentInfoBeans.get(position).getIs_read() != 1)) {
                if (ConfigUtil.getInstate().haveTimes(1)) {
                    rentInfoBeans.get(position).setIs_read(1);
                    IntentUtils.entoRentDetail(getActivity(), rentInfoBeans.get(position).getRent_id(), 0);
                } else {
                    showDialogFrag(103);
                }
            } else {
                IntentUtils.entoRentDetail(getActivity(), rentInfoBeans.get(position).getRent_id(), 0);
            }

        } else if (adapter.equals(provinceAdapter)) {
            // Picking a province clears the city filter and keeps the province name as a tab-text
            // fallback. The menu stays open and no list reload happens until a city is picked.
            province_id = provinceList.get(position).getId();
            city_id = 0;
            city_name = provinceList.get(position).getValue();
            provinceAdapter.setClickPosition(position);
            refreshCityData(position);
            cityAdapter.notifyDataSetChanged();
        } else if (adapter.equals(cityAdapter)) {

            cityAdapter.setClickPosition(position);
            // Position 0 is the placeholder: it clears city_id and uses the selected province's
            // name. If no province matches province_id, for example while it is 0, the name stays
            // null and falls back to "所在地".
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
            if (StringUtils.isEmpty(city_name)) {
                city_name = "所在地";
            }
            // Resetting page before the reload makes onSuccess clear the old rows instead of
            // appending to them.
            page = 1;
            dropDownMenu.setTabText(city_name);
            dropDownMenu.closeMenu();
            loadRentList();

        } else if (adapter.equals(machineAdapter)) {
            machineAdapter.setClickPosition(position);
            // Stores the machine type's id for the request and its description as the tab text.
            mt_id = machineTypeList.get(position).getId();
            machine_name = machineTypeList.get(position).getDesc();
            dropDownMenu.setTabText(machine_name);
            dropDownMenu.closeMenu();
            page = 1;
            loadRentList();
        }
    }

    private void showDialogFrag(int type) {
        // Registers this fragment as the yes-listener once, when the dialog is first created; the
        // same instance is shown for every type.
        if (noRentLookDialog == null) {
            noRentLookDialog = new TwoBtnDialogFragment();
            noRentLookDialog.setOnYesListener(this);
        }
        SkipDialogUtil.skipTwoBtnDialog(getActivity(), getFragmentManager(), type, noRentLookDialog);
    }




    @OnClick(R.id.tv_i_need_release)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_i_need_release:
                UserModel userModel=  ConfigUtil.getInstate().getUserModel();
                // A logged-out user logs in first. A logged-in user with no phone number is sent
                // to bind one first.
                if (userModel == null) {
                    IntentUtils.entoLogin(getActivity());
                } else if (StringUtils.isEmpty(userModel.member_phone)){
                    IntentUtils.entoBindPhone(getActivity());
                }else {
                    if (ConfigUtil.getInstate().haveTimes(2)) {
                        IntentUtils.entoReleaseRent(getActivity(), 0, 0);
                    } else {
                        showDialogFrag(117);
                    }

                }

                break;
        }
    }

    /**
     * 加载求租列表
     */
    private void loadRentList() {
        // Parameters with a zero id or an empty keyword are left out. page_size 10 must match the
        // size check in onSuccess.
        showProgress();
        Map<String, Object> params = new HashMap<>();
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        if (userModel != null) {
            params.put("member_id", userModel.member_id);
        }
        if (!StringUtils.isEmpty(keyWord)) {
            params.put("keyword", keyWord);
        }
        if (mt_id != 0) {
            params.put("mt_id", mt_id);
        }
        if (province_id != 0) {
            params.put("province_id", province_id);
        }
        if (city_id != 0) {
            params.put("city_id", city_id);
        }
        params.put("page", page);
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().loadRentList(getActivity(), params, this);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRentList.getId())) {
            // Ends the current load-more state before new rows are added.
            rentInfoAdapter.loadMoreComplete();
            BaseListBean<RentInfoBean> bean = (BaseListBean<RentInfoBean>) result;
            if (page == 1) {
                rentInfoBeans.clear();
            }
            // Fewer than 10 rows marks the last page; for example, 7 rows on page 3 stop further
            // loading. A final page of exactly 10 rows triggers one more request, which returns 0
            // rows and ends paging.
            if (bean.getList().size() < 10) {
                rentInfoAdapter.loadMoreEnd();
            }
            rentInfoBeans.addAll(bean.getList());
            // The empty view is attached only when the whole list is empty after the merge, not
            // when a later page returns nothing.
            if (rentInfoBeans.size() == 0) {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
                TextView textView = (TextView) emptyView.findViewById(R.id.tv_content_empty_view);
                textView.setText("暂无数据");
                rentInfoAdapter.setEmptyView(emptyView);
            }
            rentInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        // Any failure of the list request also stops further load-more requests.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRentList.getId())) {
            rentInfoAdapter.loadMoreComplete();
            rentInfoAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is increased before the request, so the request asks for the next page.
        page++;
        loadRentList();
    }

    @Override
    public void leftClick(int type) {
        // Both dialog types come from showDialogFrag. The left button opens a web page built from
        // SHARE_URL, formatted with the member id and token, or with nulls when no user is logged
        // in.
        switch (type) {
            case 103:
            case 117:
                String shareUrl;
                UserModel userModel = ConfigUtil.getInstate().getUserModel();
                if (userModel == null) {
                    shareUrl = String.format(UrlAggregate.SHARE_URL,  null, null);
                } else {
                    shareUrl = String.format(UrlAggregate.SHARE_URL, userModel.member_id, userModel.token);
                }
                IntentUtils.entoXWeb(getActivity(), shareUrl, -1);
                break;
        }
    }

    /**
     * The right button needs no action here.
     */
    @Override
    public void rightClick(int type) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on any of the three badge areas in a row open a one-button dialog with empty
        // content and a type for each badge.
        switch (view.getId()) {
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
    private void oneBtnDialog(String content, int type) {
        // Created once and reused for every type.
        if (oneBtnDialogFragment == null) {
            oneBtnDialogFragment = new OneBtnDialogFragment();
        }
        SkipDialogUtil.skipOneBtnDialog(getActivity(), getFragmentManager(), content, type, oneBtnDialogFragment);
    }
}
