/*
 * Shows a paged list of companies from the company-list API, filtered by the chosen area, a
 * distance toggle, a star sort and a keyword, next to a shop-car count badge. initView registers
 * for EventBus, checks location permission (starting GPS or showing a settings dialog) and builds
 * the adapter, then initData runs onRefresh. onRefresh requests page 1 and the car count, and
 * load-more requests the next page; each response comes back through onSuccess or onError, routed
 * by method id. The loadingMore and refreshPending flags hold back a refresh asked for during a
 * load-more until that request ends. Location fixes are written to the shared BaseApplication
 * coordinates, which the next list request reads.
 */
package com.mivavia.project.sky;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.BaseApplication;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.adapter.BusinessAdapter;
import com.mivavia.project.sky.common.AccountChanged;
import com.mivavia.project.sky.vo.CompanyListVo;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.sky.vo.ShopCarVo;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.GPSUtils;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.widget.ViewHelper;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessActivity extends BaseActivity implements ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_num)
    TextView tvNum;


    /**
     * Current 1-based page; raised before a load-more request and lowered again if that request
     * fails.
     */
    private int page;
    /**
     * Province and city ids stay 0 until an area is picked in the area popup.
     */
    private int procince_id;
    private int city_id;
    /**
     * Sort flag: 0 when sort is off, then toggled between 2 (up icon) and 1 (down icon) by
     * setAllSelect.
     */
    private int star;
    private String keyword;
    /**
     * True from a load-more request until its response; refreshPending records a refresh that
     * arrived meanwhile.
     */
    private boolean loadingMore;
    private boolean refreshPending;

    private BusinessAdapter businessAdapter;
    /**
     * Built lazily on the first area click and reused afterwards, so its callback is set only
     * once.
     */
    private AreaPopupWindow areaPopupWindow;


    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, BusinessActivity.class);
        return intent;
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_care;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; needed for the AccountChanged subscriber below to
        // receive events.
        EventBus.getDefault().register(this);
        // The location fix arrives asynchronously, and the first fetch in initData doesn't wait
        // for it, so page 1 may go out with whatever coordinates BaseApplication already holds.
        checkLocationPermission();
        initAdapter();
        handleInputListener();
    }

    @Override
    protected void initData() {
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // A refresh during a load-more is deferred; finishLoadMore replays it once the pending
        // page returns.
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        // Resetting page first makes processList treat the answer as page 1 and replace the list
        // instead of appending.
        page = 1;
        getCompanyList(1);
        // The car count is reloaded on every refresh but not on load-more.
        getCarNum();
    }

    @Override
    public void onLoadMoreRequested() {
        // After page 1 is shown, the first load-more asks for page 2.
        loadingMore = true;
        getCompanyList(++page);
    }

    private void finishLoadMore() {
        loadingMore = false;
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CompanyList.getId())) {
            processList((BaseListBean<CompanyListVo.ListBean>) result);
            // Runs after processList because a deferred refresh sets page back to 1; doing it
            // first would make this page be handled as page 1.
            finishLoadMore();
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_ShopCarNum.getId())) {
            processShopCarNum((ShopCarVo.ShopCarBean) result);
        }
        // Hides the progress shown by getCarNum for either response.
        hideProgress();
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Stops the swipe spinner whatever request failed.
        mSwipeRefresh.setRefreshing(false);
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CompanyList.getId())) {
            // page above 1 means a load-more failed: if page 3 fails, page drops to 2 and the next
            // load-more asks for 3 again. A failed page 1 leaves the list as it was.
            if (page > 1) {
                page--;
                businessAdapter.loadMoreFail();
            }
            finishLoadMore();
        }
    }

    private void processList(BaseListBean<CompanyListVo.ListBean> listBean) {
        // A null or empty first page both clear the list and show the empty view.
        if (page == 1) {
            if (listBean.getList() != null && listBean.getList().size() > 0) {
                businessAdapter.setNewData(listBean.getList());
            } else {
                businessAdapter.getData().clear();
                businessAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无数据"));
                businessAdapter.notifyDataSetChanged();
            }
            mSwipeRefresh.setRefreshing(false);
            businessAdapter.loadMoreComplete();
        } else {
            try {
                businessAdapter.addData(listBean.getList());
                // Fewer items than the page_size of 10 marks the last page: 7 items ends
                // load-more, exactly 10 allows another request.
                if (listBean.getList().size() < 10) {
                    businessAdapter.loadMoreEnd();
                } else {
                    businessAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                businessAdapter.loadMoreEnd();
            }
        }
    }

    private void processShopCarNum(ShopCarVo.ShopCarBean bean) {
        tvNum.setText(bean.count+"");
    }


    private void getCompanyList(int page) {
        // The page parameter shadows the field; distance is sent as 1 only while the location
        // button is selected.
        BasicRequestOperaction.getInstance().companyList(mContext, new RequestParams()
                .putWithoutEmpty("procince_id", procince_id)
                .putWithoutEmpty("city_id", city_id)
                .putWithoutEmpty("lat", BaseApplication.latitude)
                .putWithoutEmpty("lng", BaseApplication.longitude)
                .putWithoutEmpty("distance", tvLocation.isSelected() ? 1 : 0)
                .putWithoutEmpty("star", star)
                .putWithoutEmpty("keyword", keyword)
                .put("page", page)
                .put("page_size", 10)
                .get(), this);
    }

    private void getCarNum() {
        // The only showProgress here; onSuccess or onError hides it.
        showProgress();
        BasicRequestOperaction.getInstance().shopCarNum(mContext, new RequestParams().putMemberId().putToken().get(), this);
    }


    @OnClick({R.id.iv_back, R.id.fl_car, R.id.ll_area, R.id.tv_location, R.id.ll_sort, R.id.tv_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_car:
                startActivity(CarActivity.getIntent(mContext));
                break;
            case R.id.ll_area:
                showAreaDialog(view);
                break;
            case R.id.tv_location:
                setAllSelect(view);
                break;
            case R.id.ll_sort:
                setAllSelect(view);
                break;

            case R.id.tv_search:
                startActivity(SearchGoodsActivity.getIntent(mContext));
                break;

        }
    }

    /**
     * Keeps location and sort mutually exclusive. Clicking sort from star 0 gives 2 (up), again
     * gives 1 (down), then 2 again; clicking location sets star to 0 with the gray icon. Every
     * click refreshes from page 1.
     */
    private void setAllSelect(View view) {
        llSort.setSelected(llSort == view);
        tvLocation.setSelected(tvLocation == view);
        if (llSort.isSelected()) {
            if (star == 2) {
                star = 1;
                ivSort.setBackgroundResource(R.drawable.ic_sort_down);
            } else {
                star = 2;
                ivSort.setBackgroundResource(R.drawable.ic_sort_up);
            }
        } else {
            ivSort.setBackgroundResource(R.drawable.ic_sort_gray);
            star = 0;
        }
        onRefresh();
    }


    private void showAreaDialog(View view) {
        if (areaPopupWindow == null) {
            areaPopupWindow = new AreaPopupWindow(mContext);
            // The area label is left unselected when it equals the current-area or no-limit
            // string, so only a concrete area is highlighted.
            areaPopupWindow.setAreaCallback((String areaName, int procinceId, int cityId) -> {
                procince_id = procinceId;
                city_id = cityId;
                tvArea.setText(areaName);
                boolean b = TextUtils.equals(areaName, getString(R.string.a_current_area)) ||
                        TextUtils.equals(areaName, getString(R.string.a_no_limit));
                tvArea.setSelected(b ? false : true);
                onRefresh();
            });
        }
        areaPopupWindow.show(view);
    }


    private void initAdapter() {
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        businessAdapter = new BusinessAdapter();
        mRecyclerView.setAdapter(businessAdapter);
        // Opens the detail screen with the id of the tapped company.
        businessAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            CompanyListVo.ListBean item = businessAdapter.getItem(position);
            startActivity(CareDetailActivity.getIntent(mContext, item.id));
        });
        businessAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    private void locationDialog() {
        // The dialog can't be cancelled by back or an outside touch, so one of its two buttons
        // must close it.
        new WrapperDialog(mContext) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_no_location;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                // Sized 560 by 430 and centred.
                setDialogAbsParams(dialog, 560, 430, Gravity.CENTER);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(v -> {
                    switch (v.getId()) {
                        case R.id.btn_cancel:
                            dismiss();
                            break;
                        // Opens this app's system details page, where location permission can be
                        // granted.
                        case R.id.btn_set:
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.parse("package:" + BusinessActivity.this.mContext.getPackageName()));
                            BusinessActivity.this.startActivity(intent);
                            break;
                    }
                    dismiss();
                }, R.id.btn_cancel, R.id.btn_set);
            }
        }.show();
    }

    private void handleInputListener() {
    }

    private void initLocation() {
        // The first fix and later changes both update the shared coordinates and the area label;
        // null locations are ignored.
        GPSUtils.getInstance(mContext).getLngAndLat(new GPSUtils.OnLocationResultListener() {
            @Override
            public void onLocationResult(Location location) {
                if (location != null) {
                    BaseApplication.latitude = location.getLatitude();
                    BaseApplication.longitude = location.getLongitude();
                    showAreaOf(location);
                }
            }

            @Override
            public void OnLocationChange(Location location) {
                if (location != null) {
                    BaseApplication.latitude = location.getLatitude();
                    BaseApplication.longitude = location.getLongitude();
                    showAreaOf(location);
                }
            }
        });

    }


    private void checkLocationPermission() {
        // Location starts only when both fine and coarse permission are granted; otherwise the
        // settings dialog is shown.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            initLocation();
        } else {
            locationDialog();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Checking again on return from the settings page starts location once permission was
        // granted there, or shows the dialog again if it wasn't.
        checkLocationPermission();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the GPS listener so location callbacks stop reaching this destroyed activity.
        GPSUtils.getInstance(mContext).removeListener();
        EventBus.getDefault().unregister(this);
    }

    //region 接受事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AccountChanged(AccountChanged accountChanged) {
        // Only sign 9017 triggers a refresh; every other sign is ignored.
        switch (accountChanged.sign) {
            case 9017:
                onRefresh();
                break;
        }
    }
    //endregion


    /**
     * The geocoder may ask the network, so the address is looked up off the main thread and the
     * area label is set back on it.
     */
    private void showAreaOf(Location location) {
        new Thread(() -> {
            List<Address> address = getAddress(location);
            runOnUiThread(() -> {
                // Uses the locality of the first address; a null or empty result, including a
                // geocoder failure, gets a fixed fallback label.
                if (address != null && address.size() > 0) {
                    tvArea.setText(address.get(0).getLocality());
                } else {
                    tvArea.setText("东莞");
                }
            });
        }).start();
    }

    private List<Address> getAddress(Location location) {
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(this, Locale.getDefault());
                // Asks for at most one address; any exception is logged and null is returned,
                // which showAreaOf treats as no address.
                result = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
