/*
 * Shows a two-column drop-down for picking an area: provinces on the left and that province's
 * cities on the right. The province list is copied from the ConfigUtil cache when the popup is
 * built. The city list is rebuilt in place with a leading "no limit" entry each time a province is
 * picked. Picking a city reports the name and ids to AreaCallback and closes the popup. Without a
 * callback, the choice is stored but the popup stays open.
 */
package com.mivavia.project.sky;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.LeftProvinceAdapter;
import com.mivavia.project.adapter.RightCityAdapter;
import com.mivavia.project.bean.AreasJsonBean;
import com.mivavia.project.bean.AreasJsonCityBean;
import com.mivavia.project.util.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * 选择地区弹窗
 *
 */
public class AreaPopupWindow extends PopupWindow{
    private Context mContext;
    private List<AreasJsonBean> provinceList;
    private List<AreasJsonCityBean> cityList;
    private  LeftProvinceAdapter provinceAdapter;
    private RightCityAdapter cityAdapter;
    private AreaCallback areaCallback;
    /**
     * These three fields hold the current selection passed to areaCallback; city_id 0 stands for
     * the "no limit" entry.
     */
    private int  province_id;
    private String city_name;
    private int city_id;
    @BindView(R.id.provinceRecyclerView)
    RecyclerView provinceRecyclerView;
    @BindView(R.id.cityRecyclerView)
    RecyclerView cityRecyclerView;

    public interface AreaCallback{
        void areaResult(String city_name,int province_id,int city_id);
    }

    public AreaPopupWindow(Context context){
        mContext = context;
        View myMenuView = LayoutInflater.from(context).inflate(R.layout.view_area_window, null);
        // The content view is set before ButterKnife binds the RecyclerViews from it, and binding
        // must finish before initAdapter uses them.
        setPopup(myMenuView);
        ButterKnife.bind(this,myMenuView);
        initAdapter();

    }
    private void initAdapter(){
        provinceList=new ArrayList<>();
        cityList=new ArrayList<>();
        // With no cached area list, both lists stay empty and province_id stays 0.
        if (ConfigUtil.getInstate().getAreasList() != null) {
            provinceList.addAll(ConfigUtil.getInstate().getAreasList());
            // The cities of the first province are preloaded, and province_id is set to match, so
            // the right column is filled before any tap.
            refreshCityData(0);
            province_id = provinceList.get(0).getId();
        }
        provinceAdapter=new LeftProvinceAdapter(provinceList);
        cityAdapter=new RightCityAdapter(cityList);

        //设置适配器...
        provinceRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        provinceRecyclerView.setAdapter(provinceAdapter);
        cityRecyclerView.setAdapter(cityAdapter);
        //添加监听事件
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                province_id = provinceList.get(position).getId();
                // city_name is set to the province name here; a later city tap overwrites it.
                city_name = provinceList.get(position).getValue();
                provinceAdapter.setClickPosition(position);
                refreshCityData(position);
                // refreshCityData changes the same list object the adapter holds, so this notify
                // is what redraws the city column.
                cityAdapter.notifyDataSetChanged();
            }
        });
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cityAdapter.setClickPosition(position);
                // Index 0 is always the "no limit" entry added by refreshCityData, so real cities
                // start at 1.
                if (position != 0){
                    //市
                    city_id = cityList.get(position).getId();
                    city_name = cityList.get(position).getValue();
                }else {
                    //不限
                    city_id = 0;
                    city_name = mContext.getString(R.string.a_no_limit);
                }
                // Dismissing only inside this branch means the popup stays open when no callback
                // is set.
                if (areaCallback !=null){
                    //结果回调显示
                    areaCallback.areaResult(city_name,province_id,city_id);
                    dismiss();
                }
            }
        });
    }
    private void setPopup(View myMenuView){
        this.setContentView(myMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A transparent ColorDrawable background goes with the outside-touchable setting so
        // touches outside the popup can close it.
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void refreshCityData(int position) {
        // The leading entry only has its display value set; the city click handler maps this
        // position to city_id 0 and ignores the bean's id.
        AreasJsonCityBean cityBean=new AreasJsonCityBean();
        cityBean.setValue(mContext.getString(R.string.a_no_limit));
        // The list is cleared and refilled rather than replaced, so the adapter built from this
        // list keeps showing it.
        cityList.clear();
        cityList.add(cityBean);
        cityList.addAll(provinceList.get(position).getCities());
    }
    public void show(View parent){
        if (!this.isShowing()) {
            // From API 19 the gravity overload of showAsDropDown is used. Below that, the x offset
            // comes from AutoUtils applied to the negative parent width minus 15.
            if (Build.VERSION.SDK_INT >= 19) {
                showAsDropDown(parent, 0, 0, Gravity.START);
            } else {
                showAsDropDown(parent, AutoUtils.getPercentHeightSize(-parent.getWidth()-15), 0);
            }
        } else {
            // Calling show while the popup is visible closes it, so the same anchor tap toggles
            // it.
            dismiss();
        }
    }

    public void setAreaCallback(AreaCallback areaCallback) {
        this.areaCallback = areaCallback;
    }
}
