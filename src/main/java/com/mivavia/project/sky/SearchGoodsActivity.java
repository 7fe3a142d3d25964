/*
 * Runs the goods search screen: search history tags, area, nearby and sort filters, and two pager
 * tabs of results. Every filter change or search goes through onRefresh, which reads the current
 * filter fields and hands them to each tab fragment that is a BaseSendFragment. Location
 * permission is checked on start and again on every restart. With both permissions granted, each
 * location fix is stored in BaseApplication and reverse-geocoded off the main thread into the area
 * label. The cart count is requested once in initData and shown in tvNum.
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
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivavia.project.BaseApplication;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.common.ui.BaseSendFragment;
import com.mivavia.project.sky.adapter.TabAdapter;
import com.mivavia.project.sky.vo.HistoryVo;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.sky.vo.SearchGoodsFragment;
import com.mivavia.project.sky.vo.ShopCarVo;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.GPSUtils;
import com.mivavia.project.util.Helper;
import com.mivavia.project.util.OperateUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.widget.CompatBadgeTitleView;
import com.mivavia.project.widget.CompatMagicIndicator;
import com.mivavia.project.widget.ViewHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SearchGoodsActivity extends BaseActivity implements ApiRequestListener {


    @BindView(R.id.tv_area)
    TextView tvArea;//城市
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.mTagFlowLayout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.mIndicator)
    CompatMagicIndicator mIndicator;
    @BindView(R.id.mViewPager)
    SolveViewPager mViewPager;
    @BindView(R.id.tv_num)
    TextView tvNum;

    private TabAdapter adapter;

    /**
     * Tab labels from a string array. They set both the indicator's title count and the pager's
     * offscreen limit.
     */
    private String[] titles;
    private AreaPopupWindow areaPopupWindow;

    /**
     * Area ids set only by the area popup callback. Both start at 0 until an area is picked.
     */
    private int procince_id;
    private int city_id;
    private int star;//0 默认 1降序 2升序
    /**
     * Derived in onRefresh from whether the nearby label is selected, so it is never set directly.
     */
    private int distance;//0 不根据位置 1 根据位置
    /**
     * Re-read from the search field on each onRefresh, so the field's current text always wins
     * over any earlier value.
     */
    private String keyword;

    public static Intent getIntent(Context context) {
        return new Intent(context, SearchGoodsActivity.class);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected void initView() {
        // initAdapter must run before initTitleIndicator because it loads titles, which the
        // indicator adapter reads.
        checkLocationPermission();
        handleInputListener();
        initAdapter();
        initTitleIndicator();
        refreshSearch();
    }

    private void refreshSearch() {
        // Builds a new tag adapter on each call, so after saving or clearing history the tags show
        // the latest stored list.
        HistoryVo historyVo = Helper.getHistory();
        mTagFlowLayout.setAdapter(new TagAdapter<String>(historyVo.list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_tag,
                        mTagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // A tapped tag goes into the search field with the cursor at its end, and the
                // pages refresh with it as the keyword. Returning false leaves the tap unconsumed.
                String tag = (String) mTagFlowLayout.getAdapter().getItem(position);
                etSearch.setText(tag);
                etSearch.setSelection(tag.length());

                onRefresh();
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        getCarNum();
    }

    @OnClick({R.id.iv_back, R.id.fl_car, R.id.ll_area, R.id.tv_location, R.id.ll_sort, R.id.iv_clear})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.fl_car://购物车
                startActivity(CarActivity.getIntent(mContext));
                break;
            case R.id.ll_area://地区
                showAreaDialog(view);
                break;
            case R.id.tv_location://附近
                setAllSelect(view);
                break;
            case R.id.ll_sort://排序
                setAllSelect(view);
                break;
            case R.id.iv_clear://清空
                Helper.clearHistory();
                refreshSearch();
                break;
        }
    }


    /**
     * 选择位置与排序
     */
    private void setAllSelect(View view) {
        // Only the tapped view of the two ends up selected. Tapping nearby again keeps it
        // selected, and it is cleared only by tapping sort.
        llSort.setSelected(llSort == view);
        tvLocation.setSelected(tvLocation == view);
        if (llSort.isSelected()) {
            // Sort cycles between 2 and 1 while tapped. Example: star 0, tap sort, star becomes 2
            // with the up icon. Tap again: 1 with the down icon. Tap again: 2. Tapping nearby
            // resets star to 0 with the gray icon.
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

    /**
     * 显示地区选择
     */
    private void showAreaDialog(View view) {
        // The popup is built once and reused, so its callback is registered only one time.
        if (areaPopupWindow == null) {
            areaPopupWindow = new AreaPopupWindow(mContext);
            areaPopupWindow.setAreaCallback((cityName, procince_id, city_id) -> {
                this.procince_id = procince_id;
                this.city_id = city_id;
                tvArea.setText(cityName);
                // The area label is highlighted only for a real pick. The "current area" and "no
                // limit" entries leave it unhighlighted.
                boolean isDefault = TextUtils.equals(cityName, this.getString(R.string.a_current_area)) || TextUtils.equals(cityName, this.getString(R.string.a_no_limit));
                tvArea.setSelected(!isDefault);
                onRefresh();
            });
        }
        areaPopupWindow.show(view);
    }

    private void onRefresh() {
        distance = tvLocation.isSelected() ? 1 : 0;
        keyword = etSearch.getText().toString().trim();
        if (adapter != null) {
            // Only pages that are BaseSendFragment get the filters. Each receives the same
            // province, city, sort, distance and keyword.
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment fragment = adapter.getItem(i);
                if (fragment instanceof BaseSendFragment) {
                    BaseSendFragment baseSendFragment = ((BaseSendFragment) fragment);
                    baseSendFragment.onRefresh(procince_id, city_id, star, distance, keyword);
                }
            }
        }
    }


    /**
     * 商品列表
     */
    private void initAdapter() {
        titles = getResources().getStringArray(R.array.a_business_title);
        List<BaseFragment> fragmentList = new ArrayList<>();
        // Two fragments are added here, and the indicator shows titles.length titles. The array
        // must hold two entries for tabs and pages to line up.
        fragmentList.add(SearchGoodsFragment.newInstance());
        fragmentList.add(BusinessFragment.newInstance());
        adapter = new TabAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        // A limit of titles.length keeps the neighbouring pages alive instead of letting the pager
        // destroy them while swiping.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setCurrentItem(0);
    }

    /**
     * @description:初始化指标器
     */
    private void initTitleIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles across the indicator's full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CompatBadgeTitleView badgePagerTitleView = new CompatBadgeTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                // Padding is 25 scaled width units with several tabs and 5 with a single tab. Text
                // size is 28 scaled height units, given in pixels.
                int padding = (titles.length > 1 ? AutoUtils.getPercentWidthSize(25) : AutoUtils.getPercentWidthSize(5));
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                simplePagerTitleView.setNormalColor(OperateUtil.getColor(mContext, R.color.textSuper));
                simplePagerTitleView.setSelectedColor(OperateUtil.getColor(mContext, R.color.text_blue));
                badgePagerTitleView.setAutoCancelBadge(false);
                simplePagerTitleView.setOnClickListener(v -> {
                    mViewPager.setCurrentItem(index);
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.text_blue));
                return indicator;
            }
        });
        // Marks tab 0 as selected before binding, so the first title starts highlighted, matching
        // setCurrentItem(0).
        commonNavigator.onPageSelected(0);
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }


    private void getCarNum() {
        BasicRequestOperaction.getInstance().shopCarNum(mContext, new RequestParams().putMemberId().putToken().get(), this);

    }

    @Override
    public void onSuccess(String method, Object object, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ShopCarNum.getId())) {
            ShopCarVo.ShopCarBean shopCarBean = (ShopCarVo.ShopCarBean) object;
            processShopCarNum(shopCarBean);
        }
    }

    @Override
    public void onError(String method, int status, String message) {

    }

    //处理购物车数量
    private void processShopCarNum(ShopCarVo.ShopCarBean shopCarBean) {
        // Concatenating with an empty string shows the count as text. It avoids setText(int),
        // which would treat the number as a resource id.
        tvNum.setText(shopCarBean.count + "");

    }

    private void locationDialog() {
        new WrapperDialog(mContext) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_no_location;
            }

            @Override
            protected void setDialogParams(Dialog builder) {
                // The dialog is 560 by 430 and centered, and it cannot be dismissed by tapping
                // outside or pressing back.
                setDialogAbsParams(builder, 560, 430, Gravity.CENTER);
                builder.setCanceledOnTouchOutside(false);
                builder.setCancelable(false);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener((v) -> {
                    switch (v.getId()) {
                        case R.id.btn_cancel:
                            dismiss();
                            break;
                        // Opens this app's system detail settings, where location permission can
                        // be granted. onRestart re-checks permission after the user comes back.
                        case R.id.btn_set:
                            Intent localIntent = new Intent();
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.parse("package:" + mContext.getPackageName()));
                            startActivity(localIntent);
                            break;
                    }
                    // Both buttons close the dialog.
                    dismiss();
                }, R.id.btn_cancel, R.id.btn_set);
            }
        }.show();
    }

    /**
     * 输入监听
     */
    private void handleInputListener() {
        // The keyboard's action key is Done with a custom label. Any editor action is consumed by
        // returning true.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etSearch.setImeActionLabel(getString(R.string.a_confirm), EditorInfo.IME_ACTION_DONE);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // A submitted keyword is saved to history, sent to the pages, and then the history
            // tags are rebuilt so they include it.
            keyword = v.getText().toString().trim();
            hideKeyboard(v);
            Helper.saveHistory(keyword);
            onRefresh();
            refreshSearch();
            return true;
        });

    }

    /**
     * @description:初始化位置信息
     */
    private void initLocation() {
        GPSUtils.getInstance(mContext).getLngAndLat(new GPSUtils.OnLocationResultListener() {
            @Override
            public void onLocationResult(Location location) {
                if (location != null) {
                    // Both callbacks do the same thing for a non-null fix: store its coordinates
                    // in BaseApplication's static fields, then update the area label from it.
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
        // Both fine and coarse permission must be granted. If either is missing, the settings
        // dialog is shown and no location is requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            initLocation();
        } else {
            locationDialog();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-checking here starts location once the user returns from settings with permission
        // granted.
        checkLocationPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the location callback when the activity is destroyed.
        GPSUtils.getInstance(mContext).removeListener();
    }


    /**
     * The geocoder may ask the network, so the address is looked up off the main thread and the
     * area label is set back on it.
     */
    private void showAreaOf(Location location) {
        new Thread(() -> {
            List<Address> addressList = getAddress(location);
            runOnUiThread(() -> {
                // Only the first address's locality is used. With no address, the label falls back
                // to a fixed city name.
                if (addressList != null && addressList.size() > 0) {
                    tvArea.setText(addressList.get(0).getLocality());
                } else {
                    tvArea.setText("东莞");
                }
            });
        }).start();
    }

    //定位
    private List<Address> getAddress(Location location) {
        // Returns null when location is null or the geocoder throws. Otherwise it holds at most
        // one address, as the last argument asks.
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(this, Locale.getDefault());
                result = gc.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
