/*
 * Confirms a shopping-cart order: it loads the cart named by the ids passed in the intent and
 * shows the merchant, the goods and the totals. The user then picks a service type and a province,
 * city and area, and the screen asks the server for a service fee once the input stops changing.
 * Submitting the order starts WeChat pay. Every request reports back through onSuccess or onError,
 * which route each reply by its method id to a process method. The cart reply fills carDataBean,
 * which the fee, submit, map and phone actions read, while the dialogs set service_type and the
 * region ids read by the fee and submit requests. The region picker only exists after a background
 * thread has built its lists and handed control back through a Handler message.
 */
package com.mivavia.project.sky;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.AreasJsonAreaBean;
import com.mivavia.project.bean.AreasJsonBean;
import com.mivavia.project.bean.AreasJsonCityBean;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.adapter.ServiceTypeAdapter;
import com.mivavia.project.sky.common.AccountChanged;
import com.mivavia.project.sky.vo.CarDataVo;
import com.mivavia.project.sky.vo.OrderPayVo;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.sky.vo.ServiceFeeVo;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.DoubleUtil;
import com.mivavia.project.util.JsonUtil;
import com.mivavia.project.util.OperateUtil;
import com.mivavia.project.util.SimpleTextWatcher;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.WXPayUtil;
import com.mivavia.project.widget.OnViewHelper;
import com.mivavia.project.widget.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ApiRequestListener so that every request it starts, for cart data, service fee or
 * order commit, reports back to onSuccess or onError with the method id.
 */
public class ConfirmOrderActivity extends BaseActivity implements ApiRequestListener {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_service_price)
    TextView tvServicePrice;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.layout_goods)
    LinearLayout layoutGoods;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_people)
    EditText etPeople;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    //购物车id
    private String cart_id;
    /**
     * Null until the cart reply arrives; the map, phone and service-type handlers check for null
     * before using it.
     */
    private CarDataVo.CarDataBean carDataBean;
    //服务类型
    private String service_type;
    //服务费
    private double service_fee;
    //服务费请求，输入停下后发出
    private final Runnable feeRequest = () -> getServiceFee(etAddress.getText().toString().trim());
    //商品+服务金额总计
    private double totalAmount;

    //省
    private int province_id;
    //市
    private int city_id;
    //区
    private int area_id;

    /**
     * Set from the commit reply before payment starts, so that a later 9013 or 9014 event can open
     * the detail page of this order.
     */
    private String order_id;
    /**
     * These package names are used both to test whether a map app is installed and as the target
     * package of the navigation intent.
     */
    public static String GAODE_MAP="com.autonavi.minimap";
    public static String BAIDU_MAP="com.baidu.BaiduMap";
    public static String TENXUN_MAP="com.tencent.map";

    /**
     * The ids string is stored under "ids" and read back in initView as cart_id, which every
     * request then sends.
     */
    public static Intent getIntent(Context context, String ids) {
        return new Intent(context, ConfirmOrderActivity.class).putExtra("ids", ids);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_confirm_order;
    }

    /**
     * Registers with EventBus, which onDestroy undoes, and starts building the region data. It
     * attaches one watcher to the area, type and address fields. Area and type are TextViews
     * filled by the picker and the dialog, so their setText calls also trigger a fee refresh.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        setToolBar(R.id.mToolbar, getString(R.string.a_commit_order));
        cart_id = getIntent().getStringExtra("ids");
        initAddressData();

        tvArea.addTextChangedListener(new MyTextChangedListener());
        tvType.addTextChangedListener(new MyTextChangedListener());
        etAddress.addTextChangedListener(new MyTextChangedListener());
    }

    /**
     * Fetches the cart by cart_id; the reply reaches onSuccess and then processGoodsDetail.
     */
    @Override
    protected void initData() {
        BasicRequestOperaction.getInstance().getCarData(mContext, new RequestParams().put("cart_id", cart_id)
                .putMemberId().putToken().get(), this);
    }
    /**
     * Only signs 9013 and 9014 act here; any other sign is ignored. When no order has been
     * committed yet, order_id is empty and the detail page opens with id 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AccountChanged(AccountChanged accountChanged) {
        switch (accountChanged.sign) {
            case 9013:
            case 9014:
                int id = TextUtils.isEmpty(order_id) ? 0 :Integer.parseInt(order_id);
                startActivity(OrderDetailActivity.getIntent(mContext, id));
                finish();
                break;
        }
    }
    /**
     * Routes each reply by comparing its method id, and hides the progress indicator whether or
     * not the id matched.
     */
    @Override
    public void onSuccess(String method, Object result, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetCarData.getId())) {
            processGoodsDetail((CarDataVo.CarDataBean) result);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_ServiceFeeVo.getId())) {
            processServiceFee((ServiceFeeVo.ServiceFeeBean) result);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_OrderCommit.getId())) {
            processWxPay((OrderPayVo.CommitOrderBean) result);
        }
        hideProgress();
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        showToast(message);
    }

    //发起微信支付
    private void processWxPay(OrderPayVo.CommitOrderBean result) {
        order_id = result.weixin.order_id;
        EventBus.getDefault().post(new AccountChanged(9018));
        WXPayUtil.getInstance().goPay(this,result,"goods_pay");
    }

    /**
     * Replaces carDataBean and redraws the header. The goods container is cleared first so a
     * repeated reply does not duplicate rows. Until a fee arrives the grand total equals the goods
     * total; for example 25.5 shows as "¥25.50".
     */
    private void processGoodsDetail(CarDataVo.CarDataBean detailBean) {
        carDataBean = detailBean;
        BitmapUtils.getInstance().loadImage(mContext, ivHeader, detailBean.merchant_image, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        tvCompany.setText(detailBean.merchant_name);
        tvTotal.setText("共" + detailBean.count + "件商品");
        tvTotalPrice.setText(String.format("%1$s%2$.2f", "¥", detailBean.total_price));
        tvTotalAmount.setText(String.format("%1$s%2$.2f", "合计：￥", detailBean.total_price));
        layoutGoods.removeAllViews();
        if (detailBean.product != null && detailBean.product.size() > 0) {
            for (CarDataVo.CarDataBean.ProductBean bean : detailBean.product) {
                layoutGoods.addView(getGoodsView(bean));
            }
        }
    }

    /**
     * An empty price counts as fee 0. The total is recomputed from the goods total, so repeated
     * fee replies never stack; for example 20 + 8.5 shows "合计：￥28.5".
     */
    private void processServiceFee(ServiceFeeVo.ServiceFeeBean result) {
        //将返回的取值转换成double类型
        service_fee = TextUtils.isEmpty(result.price)?0:Double.parseDouble(result.price);
        tvDistance.setText("距离你 " + result.distance + "Km");
        tvServicePrice.setText("￥" + service_fee);
        totalAmount = DoubleUtil.round(carDataBean.total_price + service_fee,2);
        tvTotalAmount.setText("合计：￥" + totalAmount);
    }

    //选择服务类型
    private void serviceDialog(List<CarDataVo.CarDataBean.ListBean> list) {
        new WrapperDialog(mContext) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_service_type;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, -1, AutoUtils.getPercentHeightSize(380), Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                final ServiceTypeAdapter typeAdapter = new ServiceTypeAdapter(list);
                mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
                mRecyclerView.setAdapter(typeAdapter);
                typeAdapter.setOnItemClickListener((adapter, view, position) -> {
                    typeAdapter.setSelected(position);
                });
                helper.setOnClickListener((view) -> {
                    switch (view.getId()) {
                        case R.id.tv_cancel:
                            dismiss();
                            break;
                        case R.id.tv_confirm:
                            CarDataVo.CarDataBean.ListBean item = typeAdapter.getSelectItem();
                            if (item == null) {
                                showToast("请选择服务方式");
                                return;
                            }
                            service_type = item.service_type;
                            tvType.setText(item.title);
                            llAddress.setVisibility(TextUtils.equals(service_type, "3") ?
                                    View.GONE : View.VISIBLE);
                            dismiss();
                            break;
                    }
                }, R.id.tv_cancel, R.id.tv_confirm);
            }
        }.show();
    }

    /**
     * Settle checks the fields in this order: service type, contact, phone, and then area and
     * detailed address only when service_type is not "3". In that case address stays "" when it is
     * sent.
     */
    @OnClick({R.id.tv_settle, R.id.tv_area, R.id.tv_distance, R.id.iv_tel, R.id.tv_type})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_settle:
                String type = tvType.getText().toString().trim();
                if (TextUtils.isEmpty(type)) {
                    showToast("请选择服务方式");
                    return;
                }
                String people = etPeople.getText().toString().trim();
                if (TextUtils.isEmpty(people)) {
                    showToast("请输入联系人");
                    return;
                }
                String tel = etTel.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    showToast("请输入联系电话");
                    return;
                }
                String address = "";
                if (!TextUtils.equals(service_type, "3")) {
                    String area = tvArea.getText().toString().trim();
                    if (TextUtils.isEmpty(area)) {
                        showToast("请选择省、市、区");
                        return;
                    }
                    address = etAddress.getText().toString().trim();
                    if (TextUtils.isEmpty(address)) {
                        showToast("请输入详细地址");
                        return;
                    }
                }
                String remark = etRemark.getText().toString().trim();
                commitOrder(people, address, tel, remark);
                break;
            case R.id.tv_area:
                // The picker is null until the background region data is built, so an early tap
                // does nothing.
                if (addressOptions != null) {
                    addressOptions.show();
                }
                break;
            case R.id.tv_distance:
                // A latitude or longitude of exactly 0 is treated as an unknown merchant location.
                if (carDataBean == null || carDataBean.lat == 0 || carDataBean.lng == 0) {
                    showToast("商家位置获取错误，请稍后再试！");
                    return;
                }
                //打开第三方地图
                openMap();
                break;
            case R.id.iv_tel:
                if (carDataBean == null || TextUtils.isEmpty(carDataBean.m_phone)) {
                    showToast("暂未获取商家电话信息");
                    return;
                }
                OperateUtil.callPhone(mContext, carDataBean.m_phone);
                break;
            case R.id.tv_type:
                if (carDataBean != null)
                    serviceDialog(carDataBean.list);
                break;
        }
    }

    /**
     * Sends the cart total as price together with the last fetched service_fee, which is 0 if no
     * fee reply has arrived. totalAmount itself is not sent. The reply goes to processWxPay.
     */
    private void commitOrder(String consignee, String address, String mobile, String member_note) {
        showProgress();
        BasicRequestOperaction.getInstance().commitOrder(mContext, new RequestParams()
                .putMemberId()
                .putToken()
                .put("service_fee", service_fee)
                .put("cart_id", cart_id)
                .put("price", carDataBean.total_price)
                .put("service_type", service_type)
                .putWithoutEmpty("province_id", province_id)
                .putWithoutEmpty("city_id", city_id)
                .putWithoutEmpty("area_id", area_id)
                .putWithoutEmpty("address", address)
                .put("consignee", consignee)
                .put("mobile", mobile)
                .put("member_note", member_note)
                .get(), this);
    }

    /**
     * Unlike commitOrder, this request carries a token but no member id. It uses whatever
     * service_type and region ids are current when the debounced Runnable fires.
     */
    private void getServiceFee(String address) {
        BasicRequestOperaction.getInstance().getServiceFee(mContext, new RequestParams()
                .putToken()
                .put("cart_id", cart_id)
                .put("service_type", service_type)
                .putWithoutEmpty("address", address)
                .putWithoutEmpty("province_id", province_id)
                .putWithoutEmpty("city_id", city_id)
                .putWithoutEmpty("area_id", area_id)
                .get(), this);
    }

    /**
     * The three picker lists are parallel: options2Items.get(p) holds the cities of province p,
     * and options3Items.get(p).get(c) holds the areas of city c in that province.
     */
    private ArrayList<AreasJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<AreasJsonCityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreasJsonAreaBean>>> options3Items = new ArrayList<>();
    private OptionsPickerView addressOptions;
    /**
     * Created with the activity on the main thread, so handleMessage builds the picker on the UI
     * thread after the worker posts message 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                initPopAddressSelect();
            }
        }
    };

    /**
     * Parses the region JSON off the main thread, then flattens each province into its city list
     * and each city into its area list. The message is sent only after all three lists are filled,
     * so the picker never sees partial data. The progress shown here is hidden in
     * initPopAddressSelect.
     */
    private void initAddressData() {
        showProgress();
        new Thread(() -> {
            options1Items.addAll(JsonUtil.getInstate().getJsonData(mContext));
            for (int i = 0; i < options1Items.size(); i++) {//遍历省份
                ArrayList<AreasJsonCityBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<ArrayList<AreasJsonAreaBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
                for (int c = 0; c < options1Items.get(i).getCities().size(); c++) { //遍历该省份的所有城市
                    AreasJsonCityBean cityBean = options1Items.get(i).getCities().get(c);
                    CityList.add(cityBean);//添加城市
                    ArrayList<AreasJsonAreaBean> City_AreaList = new ArrayList<>();
                    City_AreaList.addAll(options1Items.get(i).getCities().get(c).getRegions());
                    Province_AreaList.add(City_AreaList);
                }
                options2Items.add(CityList);
                options3Items.add(Province_AreaList);
            }
            Message msg = Message.obtain();
            msg.what = 1;
            handler.sendMessage(msg);
        }).start();
    }

    /**
     * The selection callback turns the three wheel indexes into ids through the parallel lists. It
     * joins the three names with no separator into tvArea, and that text change triggers a fee
     * refresh.
     */
    private void initPopAddressSelect() {
        hideProgress();
        addressOptions = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            province_id = options1Items.get(options1).getId();
            city_id = options2Items.get(options1).get(option2).getId();
            area_id = options3Items.get(options1).get(option2).get(options3).getId();
            tvArea.setText(options1Items.get(options1).getValue()
                    + options2Items.get(options1).get(option2).getValue()
                    + options3Items.get(options1).get(option2).get(options3).getValue());
        })
                .setLineSpacingMultiplier(3.5f)
                .setBgColor(ContextCompat.getColor(this, R.color.color_background))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.text_black))
                .setDividerColor(ContextCompat.getColor(this, R.color.text_blue))
                .setContentTextSize(16)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.layout_pop_title, v -> {
                    // The custom title layout replaces the picker's own buttons: sure calls
                    // returnData, which fires the selection callback, and then dismisses; cancel
                    // only dismisses.
                    TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure_pop);
                    TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel_pop);
                    tvSubmit.setOnClickListener(v1 -> {
                        addressOptions.returnData();
                        addressOptions.dismiss();
                    });
                    ivCancel.setOnClickListener(v1 -> {
                        addressOptions.dismiss();
                    });
                })//自定义了弹窗
                .build();
        // Passing all three lists links the wheels, so changing the province reloads the city and
        // area wheels.
        addressOptions.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * The pending request is always cancelled first, so clearing any of the three fields also
     * drops a request that was already scheduled.
     */
    private void refreshFee() {
        etAddress.removeCallbacks(feeRequest);
        String address = etAddress.getText().toString().trim();
        String area = tvArea.getText().toString().trim();
        String type = tvType.getText().toString().trim();
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(area) || TextUtils.isEmpty(type)) {
            return;
        }
        // Each change restarts a one-second wait, so the fee is asked for once the input rests,
        // for its last address, area and type, however quickly they change.
        etAddress.postDelayed(feeRequest, 1000);
    }

    /**
     * One class is shared by the area, type and address fields, so a change in any of them
     * reschedules the same fee request.
     */
    private class MyTextChangedListener extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            refreshFee();
        }
    }

    /**
     * Unregisters here to match the register call in initView.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Hides the entry of each map app that is not installed. Each entry passes its index to
     * goNavigation: 0 for Baidu, 1 for Gaode and 2 for Tencent.
     */
    private void openDialog(){
        new WrapperDialog(mContext) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_map_list;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog,-1,-2, Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                if(!OperateUtil.isInstalled(mContext,BAIDU_MAP))
                    helper.setViewGone(R.id.tv_baidumap);
                if(!OperateUtil.isInstalled(mContext,GAODE_MAP))
                    helper.setViewGone(R.id.tv_gaode_map);
                if(!OperateUtil.isInstalled(mContext,TENXUN_MAP))
                    helper.setViewGone(R.id.tv_tencent_map);
                helper.setOnClickListener(R.id.tv_baidumap,v->goNavigation(0));
                helper.setOnClickListener(R.id.tv_gaode_map,v->goNavigation(1));
                helper.setOnClickListener(R.id.tv_tencent_map,v->goNavigation(2));
            }
        }.show();
    }
    /**
     * Builds a "geo:lat,lng" URI; for example lat 30.5 and lng 114.3 give "geo:30.5,114.3". It
     * pins the intent to the chosen package, where 0 is Baidu, 1 is Gaode and any other value is
     * Tencent.
     */
    private void goNavigation(int type){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%1$s%2$s,%3$s", "geo:", carDataBean.lat, carDataBean.lng))).setPackage(type == 0 ? BAIDU_MAP : type == 1 ? GAODE_MAP : TENXUN_MAP);
        if(intent!=null)
            startActivity(intent);

    }
    //打开第三方地图
    private void openMap() {
        if (!OperateUtil.isInstalled(mContext, BAIDU_MAP)
                && !OperateUtil.isInstalled(mContext, GAODE_MAP)
                && !OperateUtil.isInstalled(mContext, TENXUN_MAP)) {
            showToast("请安装第三方地图!");
        } else {
            Uri uri = Uri.parse(String.format("%1$s%2$s,%3$s","geo:", carDataBean.lat, carDataBean.lng));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Inflates one goods row into layoutGoods. The price is shown as "¥" followed by the raw price
     * value, and the quantity as "x" followed by the count, for example "x2".
     */
    private View getGoodsView(CarDataVo.CarDataBean.ProductBean bean) {
        return getHelperView(layoutGoods, R.layout.view_goods, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setImageManager(mContext, R.id.iv_goods, bean.image, R.drawable.ic_placeholder_2);
                helper.setText(R.id.tv_name, bean.title);
                helper.setText(R.id.tv_price, String.format("%1$s%2$s", "¥", bean.price));
                helper.setText(R.id.tv_num, String.format("%1$s%2$s", "x", bean.product_num));
            }
        });
    }
}
