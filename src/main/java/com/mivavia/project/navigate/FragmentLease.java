/*
 * Lists machine lease entries in a paged RecyclerView under a DropDownMenu with three filter tabs:
 * location (province, then city), machine type and status. A filter pick stores its value in the
 * query fields, resets page to 1 and calls loadLeaseList, which sends only non-zero filters;
 * onSuccess replaces the rows on page 1 and appends on later pages, ending load-more when fewer
 * than 10 arrive. Opening an entry needs a login and, unless it is the user's own or already read,
 * a pass from haveTimes(3), else dialog 103. Releasing a lease needs a login, a bound phone and
 * haveTimes(4).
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
import com.mivavia.project.adapter.LeaseInfoAdapter;
import com.mivavia.project.adapter.LeftProvinceAdapter;
import com.mivavia.project.adapter.MachineSelectAdapter;
import com.mivavia.project.adapter.RightCityAdapter;
import com.mivavia.project.adapter.StatusSelectAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.AreasJsonBean;
import com.mivavia.project.bean.AreasJsonCityBean;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.LeaseInfoBean;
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

public class FragmentLease extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ApiRequestListener, TwoBtnDialogFragment.TBDialogListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * initDropDownMenu fills this menu during initView, so it must already be bound by then.
     */
    @BindView(R.id.layout_condition_dropdownmenu_lease)
    DropDownMenu dropDownMenu;
    private RecyclerView contentRecycler;
    /**
     * Tab titles; initDropDownMenu adds the three popup views to popupViews in this same order.
     */
    private String headers[] = {"所在地", "机械类型", "状态"};
    private List<View> popupViews = new ArrayList<>();
    private List<String> statusList = new ArrayList<>();
    private List<AreasJsonBean> provinceList = new ArrayList<>();
    /**
     * Rows of the city column for the selected province; refreshCityData always puts a placeholder
     * at index 0, so positions run one ahead of the province's own city list.
     */
    private List<AreasJsonCityBean> cityList = new ArrayList<>();
    private LeftProvinceAdapter provinceAdapter;
    private RightCityAdapter cityAdapter;
    private MachineSelectAdapter machineAdapter;
    private StatusSelectAdapter statusAdapter;

    private List<TypeBean> machineTypeList = new ArrayList<>();
    private List<LeaseInfoBean> leaseInfoBeans = new ArrayList<>();
    private TwoBtnDialogFragment noLeaseLookDialog;
    private OneBtnDialogFragment oneBtnDialogFragment;

    private LeaseInfoAdapter leaseInfoAdapter;

    private View editView;
    private TextView editText;
    //查询条件
    private int province_id, city_id;
    /**
     * province_id, city_id, mt_id and machine_status all use 0 for no filter, and loadLeaseList
     * leaves any zero out of the request; page starts at 1 and every filter pick resets it to 1.
     */
    private int page = 1;
    /**
     * Sent as keyword only when non-empty.
     */
    private String keyWord = "";
    private int mt_id;
    private int machine_status;
    private String status_name, machine_name, city_name;
    /**
     * Status labels; list position p maps to machine_status p + 1, keeping 0 free for no filter,
     * so the third label sends machine_status 3.
     */
    private String[] statusNames = {"休息", "待租", "忙碌"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lease;
    }

    @Override
    protected void initView() {
        // Order matters: initDropDownMenu creates the adapters that initEven then registers
        // listeners on, so calling initEven first would hit null adapters.
        initDropDownMenu();
        initEven();
    }

    @Override
    protected void initData() {
        // The first load runs on page 1 with every filter at its default 0 or empty value.
        loadLeaseList();
    }

    /**
     * statusAdapter already got its listener in initDropDownMenu; these cover the rest, and all
     * item clicks land in onItemClick, which tells the adapters apart.
     */
    private void initEven() {
        provinceAdapter.setOnItemClickListener(this);
        cityAdapter.setOnItemClickListener(this);
        machineAdapter.setOnItemClickListener(this);
        leaseInfoAdapter.setOnItemClickListener(this);
        leaseInfoAdapter.setOnItemChildClickListener(this);
    }

    private void initDropDownMenu() {
        //地址
        if (ConfigUtil.getInstate().getAreasList() != null) {
            // Provinces come from the cached config; the first province's cities are preloaded so
            // the city column has rows when the menu first opens.
            provinceList.addAll(ConfigUtil.getInstate().getAreasList());
            refreshCityData(0);
        }
        //机器类型
        if (ConfigUtil.getInstate().getJobBasicBean() != null) {
            // Machine types come from the cached job config's mach_type list; without that config
            // the machine tab has no rows.
            machineTypeList.addAll(ConfigUtil.getInstate().getJobBasicBean().getMach_type());
        }

        //状态
        for (int i = 0; i < statusNames.length; i++) {
            // Copies the labels so status adapter positions equal statusNames indices, which
            // onItemClick relies on.
            statusList.add(statusNames[i]);
        }


        //创建省市的View
        View cityView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_city_select, null);
        // The location popup holds two lists, provinces on the left and cities on the right, each
        // with its own adapter.
        RecyclerView provinceRecycler = (RecyclerView) cityView.findViewById(R.id.recycler_left_province_select);
        RecyclerView cityRecycler = (RecyclerView) cityView.findViewById(R.id.recycler_right_city_select);
        provinceRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        cityRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        provinceAdapter = new LeftProvinceAdapter(provinceList);
        cityAdapter = new RightCityAdapter(cityList);
        provinceRecycler.setAdapter(provinceAdapter);
        cityRecycler.setAdapter(cityAdapter);
        //创建机械类型View
        LayoutInflater.from(getActivity()).inflate(R.layout.pop_machine_view, null);
        RecyclerView machineRecycler = new RecyclerView(getActivity());
        machineRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        machineAdapter = new MachineSelectAdapter(machineTypeList);
        machineRecycler.setAdapter(machineAdapter);


        //创建状态View
        RecyclerView statusRecycler = new RecyclerView(getActivity());
        statusRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        statusAdapter = new StatusSelectAdapter(statusList);
        statusAdapter.setOnItemClickListener(this);
        statusRecycler.setAdapter(statusAdapter);
        //设置内容区域
        contentRecycler = new RecyclerView(getActivity());
        contentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentRecycler.setBackgroundColor(Color.WHITE);
        // onSuccess edits leaseInfoBeans, the list passed here, and then notifies this adapter.
        leaseInfoAdapter = new LeaseInfoAdapter(leaseInfoBeans, 0);
        // Attaching load-more to contentRecycler makes reaching the end call onLoadMoreRequested.
        leaseInfoAdapter.setOnLoadMoreListener(this, contentRecycler);
        contentRecycler.setAdapter(leaseInfoAdapter);
        //添加编辑
        editView = LayoutInflater.from(getActivity()).inflate(R.layout.edit_view_lease, null);
        // Tapping the text opens the search screen with argument 2 rather than editing in place.
        editText = (TextView) editView.findViewById(R.id.edit_lease);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.entoSearch(getActivity(), 2);
            }
        });


        // Order must match headers: location, machine type, status.
        popupViews.add(cityView);
        popupViews.add(machineRecycler);
        popupViews.add(statusRecycler);

        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentRecycler);
        dropDownMenu.setOtherViewInTab(editView);

    }

    /**
     * Rebuilds cityList in place for the province at position: a placeholder row, then that
     * province's cities, so a province with 5 cities gives 6 rows and row 3 is city index 2. The
     * list object stays the same because cityAdapter was built on it; onItemClick notifies the
     * adapter afterwards.
     */
    private void refreshCityData(int position) {
        AreasJsonCityBean cityBean = new AreasJsonCityBean();
        cityBean.setValue("不限");
        cityList.clear();
        cityList.add(cityBean);
        cityList.addAll(provinceList.get(position).getCities());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Logged-out users tapping a lease row are sent to login first.
        if (adapter.equals(leaseInfoAdapter) && !ConfigUtil.getInstate().isLogin()) {
            IntentUtils.entoLogin(getActivity());
        } else if (adapter.equals(leaseInfoAdapter)) {
            UserModel userModel = ConfigUtil.getInstate().getUserModel();
            // The user's own entries and ones already read open directly without calling
            // haveTimes.
            if (userModel.member_id == leaseInfoBeans.get(position).getMember_id() || leaseInfoBeans.get(position).getIs_read() == 1) {
                IntentUtils.entoLeaseDetail(getActivity(), leaseInfoBeans.get(position).getMachine_id(), 0);
            } else {
                // haveTimes(3) decides whether another entry may be opened; on a pass the row is
                // marked read locally, so reopening it takes the branch above.
                if (ConfigUtil.getInstate().haveTimes(3)) {
                    leaseInfoBeans.get(position).setIs_read(1);
                    IntentUtils.entoLeaseDetail(getActivity(), leaseInfoBeans.get(position).getMachine_id(), 0);
                } else {
                    showDialogFrag(103);
                }
            }
        } else if (adapter.equals(provinceAdapter)) {
            // A province pick clears city_id so a request would cover the whole province, and
            // keeps the province name for the tab until a city is picked.
            province_id = provinceList.get(position).getId();
            city_id = 0;
            city_name = provinceList.get(position).getValue();
            provinceAdapter.setClickPosition(position);
            refreshCityData(position);
            cityAdapter.notifyDataSetChanged();
        } else if (adapter.equals(cityAdapter)) {
            cityAdapter.setClickPosition(position);
            // Position 0 is the placeholder and means the whole province: city_id 0 and the tab
            // shows the name of the province whose id matches province_id.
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
            // With no matching province the tab falls back to the same text as headers[0].
            if (StringUtils.isEmpty(city_name)) {
                city_name = "所在地";
            }
            page = 1;
            dropDownMenu.setTabText(city_name);
            dropDownMenu.closeMenu();
            loadLeaseList();
        } else if (adapter.equals(machineAdapter)) {
            machineAdapter.setClickPosition(position);
            // Stores the type id for the mt_id filter and its description as the tab text.
            mt_id = machineTypeList.get(position).getId();
            machine_name = machineTypeList.get(position).getDesc();
            dropDownMenu.setTabText(machine_name);
            dropDownMenu.closeMenu();
            page = 1;
            loadLeaseList();
        } else if (adapter.equals(statusAdapter)) {
            statusAdapter.setClickPosition(position);
            // Shifts by one so 0 keeps meaning no status filter.
            machine_status = position + 1;
            status_name = statusNames[position];
            dropDownMenu.setTabText(status_name);
            dropDownMenu.closeMenu();
            page = 1;
            loadLeaseList();
        }
    }

    /**
     * Reuses one TwoBtnDialogFragment with this fragment as listener; resType selects the dialog,
     * and leftClick handles 103 and 117, the two values passed here.
     */
    private void showDialogFrag(int resType) {
        if (noLeaseLookDialog == null) {
            noLeaseLookDialog = new TwoBtnDialogFragment();
            noLeaseLookDialog.setOnYesListener(this);
        }
        SkipDialogUtil.skipTwoBtnDialog(FragmentLease.this.getActivity(), getFragmentManager(), resType, noLeaseLookDialog);
    }

    @OnClick({R.id.tv_i_need_release_lease})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_i_need_release_lease:
                UserModel userModel = ConfigUtil.getInstate().getUserModel();
                // A logged-out user logs in first. A bound phone is required before releasing a
                // lease; without one the user is sent to bind a phone.
                if (userModel == null) {
                    IntentUtils.entoLogin(getActivity());
                } else if (!StringUtils.isEmpty(userModel.member_phone)) {
                    // haveTimes(4) gates releasing; a failed check shows dialog 117 instead.
                    if (ConfigUtil.getInstate().haveTimes(4)) {
                        IntentUtils.entoReleaseLease(getActivity(), 0, 0);
                    } else {
                        showDialogFrag(117);
                    }
                } else {
                    IntentUtils.entoBindPhone(getActivity());
                }
                break;
            default:
                break;
        }
    }

    private void loadLeaseList() {
        // Builds the query from current state: member_id when a user model exists, keyword and
        // each filter only when non-empty or non-zero, and page plus page_size always. With
        // province 12, no city, status 2 on page 3 the map holds province_id 12, machine_status 2,
        // page 3 and page_size 10, plus member_id if one is set. The result comes back through
        // onSuccess or onError.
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
        if (machine_status != 0) {
            params.put("machine_status", machine_status);
        }
        params.put("page", page);
        // page_size 10 matches the under-10 check in onSuccess that ends load-more.
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().loadMachineList(getActivity(), params, this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances page before loading, so onSuccess appends instead of clearing.
        page++;
        loadLeaseList();
    }

    @Override
    public void onSuccess(String type, Object resultObject, String message) {
        // Progress is hidden for every result type, not only the list request.
        hideProgress();
        if (StringUtils.isEquals(type, ApiInterfaceTool.API_LoadMachineList.getId())) {
            leaseInfoAdapter.loadMoreComplete();
            BaseListBean<LeaseInfoBean> bean = (BaseListBean<LeaseInfoBean>) resultObject;
            // Page 1 means the first load or a filter change, so old rows are dropped before
            // adding.
            if (page == 1) {
                leaseInfoBeans.clear();
            }
            // A short page means no more data: 7 rows on page 3 ends load-more, while a full 10
            // keeps it on; if the last page holds exactly 10, the next request returns fewer and
            // ends it then.
            if (bean.getList().size() < 10) {
                leaseInfoAdapter.loadMoreEnd();
            }
            leaseInfoBeans.addAll(bean.getList());
            // The empty view is set only when the whole list, not just this page, has no rows.
            if (leaseInfoBeans.size() == 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_search, null);
                ((TextView) view.findViewById(R.id.tv_content_empty_view)).setText("暂无数据");
                leaseInfoAdapter.setEmptyView(view);
            }
            leaseInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String type, int statusCode, String message) {
        hideProgress();
        // On error load-more is both completed and ended, so reaching the end does not request
        // again.
        if (StringUtils.isEquals(type, ApiInterfaceTool.API_LoadMachineList.getId())) {
            leaseInfoAdapter.loadMoreComplete();
            leaseInfoAdapter.loadMoreEnd();
        }
    }

    @Override
    public void leftClick(int type) {
        switch (type) {
            case 103:
            case 117:
                UserModel userModel = ConfigUtil.getInstate().getUserModel();


                String url = "";
                if (userModel == null) {
                    url = String.format(UrlAggregate.SHARE_URL, null, null);
                } else {
                    url = String.format(UrlAggregate.SHARE_URL, userModel.member_id, userModel.token);
                }
                IntentUtils.entoXWeb(getActivity(), url, -1);


                break;


            default:
                break;
        }
    }

    @Override
    public void rightClick(int type) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.linear_enterprise_item_lease:
                oneBtnDialog("", 120);
                break;
            case R.id.linear_star_item_lease:
                oneBtnDialog("", 104);
                break;
            case R.id.linear_real_lease_info:
                oneBtnDialog("", 105);
                break;
            default:
                break;
        }
    }

    /**
     * Reuses a single OneBtnDialogFragment; every caller here passes an empty startString.
     */
    private void oneBtnDialog(String startString, int type) {
        if (oneBtnDialogFragment == null) {
            oneBtnDialogFragment = new OneBtnDialogFragment();
        }
        SkipDialogUtil.skipOneBtnDialog(getActivity(), getFragmentManager(), startString, type, oneBtnDialogFragment);
    }


}
