/*
 * Collects the fields of a machine lease listing and hands them to the next screen. The location
 * comes from a three-level province/city/region picker, built from JSON parsed on a background
 * thread. The machine type comes from a picker fed by cached config data, and the status from
 * three toggle buttons. Prices come from a popup, and the description and contact come from text
 * fields. Every choice is written into one shared ReleaseLeaseParamsBean, which the submit button
 * validates before navigating. When the intent carries a nonzero machine id, the machine's detail
 * is requested, and the response pre-fills the form and the bean through setView.
 */
package com.mivavia.project.activity.lease;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.AreasJsonAreaBean;
import com.mivavia.project.bean.AreasJsonBean;
import com.mivavia.project.bean.AreasJsonCityBean;
import com.mivavia.project.bean.MachineDetailBean;
import com.mivavia.project.bean.MachinePriceBean;
import com.mivavia.project.bean.ReleaseLeaseParamsBean;
import com.mivavia.project.bean.TypeBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.JsonUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.PopPriceSelect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布 租赁 界面
 */

public class ReleaseLeaseActivity extends BaseActivity
        implements PopPriceSelect.ClickSetFinishListener,PopupWindow.OnDismissListener,ApiRequestListener{
    /**
     * Root layout used only as the anchor view when the price popup is shown at the bottom of the
     * screen.
     */
    @BindView(R.id.linear_release_lease)
    LinearLayout linearThis;
    @BindView(R.id.tv_work_place_release_lease)
    TextView tvAddress;
    @BindView(R.id.tv_machine_release_lease)
    TextView tvMachineType;
    /**
     * The list order matters: index 0 is for-rent (status "2"), index 1 is busy (status "3") and
     * index 2 is idle (status "1"), and both onClick and setView rely on this mapping.
     */
    @BindViews({R.id.tv_for_rent_release_lease,R.id.tv_busy_release_lease,R.id.tv_rest_release_lease})
    List<TextView> tvStatus;
    @BindView(R.id.tv_set_price_release_lease)
    TextView tvPrices;
    @BindView(R.id.et_describe_release_lease)
    EditText etDesc;
    @BindView(R.id.tv_name_release_lease)
    EditText etName;
    @BindView(R.id.tv_phone_release_lease)
    EditText etPhone;
    /**
     * Stays 0 when the intent has no machine id, which means no detail is requested and the form
     * starts empty.
     */
    private int machine_id;
    /**
     * Read from the intent and forwarded unchanged to the next screen on submit.
     */
    private int from_where;
    /**
     * Stays null unless the detail request succeeds, and is passed to the next screen either way.
     */
    private MachineDetailBean machineDetailBean;

    //省市县三级联动
    private OptionsPickerView addressOptions;
    /**
     * These three lists are parallel: options2Items.get(p) holds the cities of province p, and
     * options3Items.get(p).get(c) holds the regions of city c, so the address listener indexes all
     * three with the same positions.
     */
    private ArrayList<AreasJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<AreasJsonCityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreasJsonAreaBean>>> options3Items = new ArrayList<>();
    //机械类型选择
    private OptionsPickerView machineTypeOption;
    /**
     * Filled once from config, and picker positions index straight into this list.
     */
    private List<TypeBean> machineOptions = new ArrayList<>();

    //价格选择
    PopPriceSelect popPriceSelect;

    /**
     * Every input path writes here (setView, both pickers, the status buttons and setFinish), and
     * the submit branch reads it for validation and navigation.
     */
    private ReleaseLeaseParamsBean paramsBean = new ReleaseLeaseParamsBean();//租赁参数
    /**
     * Created with this activity so the address-parsing thread can post back to the thread that
     * built the activity without holding it strongly.
     */
    private MyLeaseHandler handler = new MyLeaseHandler(this);

    @Override
    protected int getLayout() {
        return R.layout.activity_release_lease;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_release_lease, getString(R.string.str_release_lease));
        // This activity is passed as both the context and the ClickSetFinishListener, so confirmed
        // prices arrive in setFinish.
        popPriceSelect=new PopPriceSelect(this,this);
        // Needed so onDismiss can undo the window dimming that the price click applies.
        popPriceSelect.setOnDismissListener(this);
        //初始化地址数据
        initAddressData();
        //初始化机械类型数据
        initMachineTypeSelect();
    }

    @Override
    protected void initData() {
        UserModel userModel=ConfigUtil.getInstate().getUserModel();
        // This default can be overwritten by the contact phone from the machine detail in setView.
        etPhone.setText(userModel.member_phone);
        machine_id=getIntent().getIntExtra("put_key_machine_id", 0);
        from_where = getIntent().getIntExtra("put_key_from_where", 0);
        // The response comes back through onSuccess, which calls setView when the result is
        // non-null.
        if (machine_id!=0){//有机械ID获取机械详情
            Map<String, Object> params = new HashMap<>();
            params.put("machine_id", machine_id);
            params.put("member_id", userModel.member_id);
            params.put("token", userModel.token);
            BasicRequestOperaction.getInstance().loadLeaseDetail(this, params, this);
        }

    }

    /**
     * Copies a loaded machine into both the views and paramsBean. Price text is built as price
     * plus unit name, joined by "|"; for example, price1 "100" with unit "/day" and price2 "80"
     * with unit "/hour" gives "100/day|80/hour".
     */
    private void setView() {
        tvAddress.setText(machineDetailBean.getAddress()+">");
        paramsBean.setProvince(machineDetailBean.getProvince());
        paramsBean.setCity(machineDetailBean.getCity());
        paramsBean.setTown(machineDetailBean.getTown());

        tvMachineType.setText(machineDetailBean.getMachine_type());
        paramsBean.setMachine_type(String.valueOf(machineDetailBean.getMachine_type_id()));

//      状态(1.闲置,2.出租,3.忙碌(出租))
        switch (machineDetailBean.getMachine_status()){
            case 1:
                tvStatus.get(2).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                tvStatus.get(2).setTextColor(ContextCompat.getColor(this,R.color.text_white));
                paramsBean.setMachine_status("1");
                break;
            case 2:
                tvStatus.get(0).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                tvStatus.get(0).setTextColor(ContextCompat.getColor(this,R.color.text_white));
                paramsBean.setMachine_status("2");
                break;
            case 3:
                tvStatus.get(1).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                tvStatus.get(1).setTextColor(ContextCompat.getColor(this,R.color.text_white));
                paramsBean.setMachine_status("3");
                break;
        }
        String priceText=machineDetailBean.getMachine_price1()+machineDetailBean.getMachine_pu1();
        paramsBean.setMachine_price1(machineDetailBean.getMachine_price1());
        paramsBean.setMachine_pu1(String.valueOf(machineDetailBean.getMachine_pu1_id()));
        // The second and third prices are copied only when their unit name is non-empty.
        if (!StringUtils.isEmpty(machineDetailBean.getMachine_pu2())){
            priceText+="|"+machineDetailBean.getMachine_price2()+machineDetailBean.getMachine_pu2();
            paramsBean.setMachine_price2(machineDetailBean.getMachine_price2());
            paramsBean.setMachine_pu2(String.valueOf(machineDetailBean.getMachine_pu2_id()));
        }
        if (!StringUtils.isEmpty(machineDetailBean.getMachine_pu3())){
            priceText+="|"+machineDetailBean.getMachine_price3()+machineDetailBean.getMachine_pu3();
            paramsBean.setMachine_price3(machineDetailBean.getMachine_price3());
            paramsBean.setMachine_pu3(String.valueOf(machineDetailBean.getMachine_pu3_id()));
        }
        tvPrices.setText(priceText);
        etDesc.setText(machineDetailBean.getMachine_desc());
        etName.setText(machineDetailBean.getContact_man());
        etPhone.setText(machineDetailBean.getContact_phone());
    }
    @OnClick({R.id.tv_work_place_release_lease, R.id.tv_machine_release_lease,
            R.id.tv_for_rent_release_lease,R.id.tv_busy_release_lease,R.id.tv_rest_release_lease,
            R.id.relayout_price_release_lease,R.id.btn_release_lease})
    public void onClick(View view) {
        switch (view.getId()) {
            //选择地点
            case R.id.tv_work_place_release_lease://进行弹窗选择
                // Null until the background parse finishes and initPopAddressSelect runs, so early
                // taps do nothing.
                if (addressOptions!=null){
                    addressOptions.show();
                }

                break;
            //机械类型
            case R.id.tv_machine_release_lease:
                machineTypeOption.show();
                break;
            //出租
            case R.id.tv_for_rent_release_lease:
                // Resets all three buttons first, so exactly one appears selected after each tap.
                initStatusText();
                tvStatus.get(0).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                tvStatus.get(0).setTextColor(ContextCompat.getColor(this,R.color.text_white));
                paramsBean.setMachine_status("2");
                break;
            //忙碌
            case R.id.tv_busy_release_lease:
                initStatusText();
                tvStatus.get(1).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                tvStatus.get(1).setTextColor(ContextCompat.getColor(this,R.color.text_white));
                paramsBean.setMachine_status("3");
                break;
            //闲置
            case R.id.tv_rest_release_lease:
                initStatusText();
                tvStatus.get(2).setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                tvStatus.get(2).setTextColor(ContextCompat.getColor(this,R.color.text_white));
                paramsBean.setMachine_status("1");
                break;
            case R.id.relayout_price_release_lease:
                // Dims the activity window to alpha 0.3 while the popup shows, and onDismiss
                // restores alpha 1.
                popPriceSelect.showAtLocation(linearThis, Gravity.BOTTOM,0,0);
                WindowManager.LayoutParams lp=getWindow().getAttributes();
                lp.alpha=0.3f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
                break;
            case R.id.btn_release_lease:
                //给参数赋值
                paramsBean.setMachine_desc(etDesc.getText().toString());
                paramsBean.setContact_man(etName.getText().toString());
                paramsBean.setContact_phone(etPhone.getText().toString());
                //校验参数
                if (StringUtils.isEmpty(paramsBean.getProvince())){
                    ToastUtils.show(this,"请选择施工地点");
                    return;
                }
                if (StringUtils.isEmpty(paramsBean.getMachine_type())){
                    ToastUtils.show(this,"请选择机械类型");
                    return;
                }
                if (StringUtils.isEmpty(paramsBean.getMachine_status())){
                    ToastUtils.show(this,"请选择机械状态");
                    return;
                }
                if (StringUtils.isEmpty(paramsBean.getMachine_price1())){
                    ToastUtils.show(this,"请设置出租价格");
                    return;
                }
                if (StringUtils.isEmpty(paramsBean.getMachine_desc())){
                    ToastUtils.show(this,"请输入文字详情描述");
                    return;
                }
                if (StringUtils.isEmpty(paramsBean.getContact_man())){
                    ToastUtils.show(this,"请输入联系人");
                    return;
                }
                // The phone number must pass isPhoneNumber, not merely be non-empty.
                if (!StringUtils.isPhoneNumber(paramsBean.getContact_phone())){
                    ToastUtils.show(this,"请输入正确的电话号码");
                    return;
                }
                // Passes the validated params, the loaded detail (null for a new listing) and
                // from_where on to the next screen.
                IntentUtils.entoAddPicMachine(this,paramsBean,machineDetailBean,from_where);
                break;
        }
    }

    /**
     * Returns all three status buttons to the unselected gray border and text color.
     */
    private void initStatusText() {
        tvStatus.get(0).setBackgroundResource(R.drawable.shape_border_gray_r10);
        tvStatus.get(1).setBackgroundResource(R.drawable.shape_border_gray_r10);
        tvStatus.get(2).setBackgroundResource(R.drawable.shape_border_gray_r10);
        tvStatus.get(0).setTextColor(ContextCompat.getColor(this,R.color.text_city_gray));
        tvStatus.get(1).setTextColor(ContextCompat.getColor(this,R.color.text_city_gray));
        tvStatus.get(2).setTextColor(ContextCompat.getColor(this,R.color.text_city_gray));
    }

    /**
     * 自定义价格列表选择
     * @param prices 返回的价格集合
     */
    @Override
    public void setFinish(List<MachinePriceBean> prices) {
        // All six price fields are cleared first, so a shorter list than before leaves no old
        // prices behind. Only indexes 0 to 2 are used; any further entries are ignored.
        String price="";
        paramsBean.setMachine_price1("");
        paramsBean.setMachine_pu1("");
        paramsBean.setMachine_price2("");
        paramsBean.setMachine_pu2("");
        paramsBean.setMachine_price3("");
        paramsBean.setMachine_pu3("");
        // Example: [{100, day, id 1}, {80, hour, id 2}] sets price1=100, pu1="1", price2=80,
        // pu2="2" and leaves price3 empty, with the text "100day | 80hour>".
        for (int i=0;i<prices.size();i++){
            if (i==0){
                paramsBean.setMachine_price1(prices.get(i).getPrice());
                paramsBean.setMachine_pu1(String.valueOf(prices.get(i).getPu_id()));
               price=  prices.get(i).getPrice()+prices.get(i).getName();
            }
            if (i==1){
                paramsBean.setMachine_price2(prices.get(i).getPrice());
                paramsBean.setMachine_pu2(String.valueOf(prices.get(i).getPu_id()));
                price+=" | "+prices.get(i).getPrice()+prices.get(i).getName();
            }
            if (i==2){
                paramsBean.setMachine_price3(prices.get(i).getPrice());
                paramsBean.setMachine_pu3(String.valueOf(prices.get(i).getPu_id()));
                price+=" | "+prices.get(i).getPrice()+prices.get(i).getName();
            }
        }
        // For an empty list the fields stay cleared but the label keeps its old text, so submit
        // will still ask for a price.
        if (prices.size()>0){
            tvPrices.setText(price+">");
        }
    }

    @Override
    public void onDismiss() {
        // Reverses the dimming applied when the price popup opened.
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);


    }

    //初始化地址数据
    private void initAddressData() {
        // Parsing and grouping the area JSON happens off the main thread, and the picker is built
        // only after the message is handled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // addAll appends, so the lists assume this runs once per activity instance.
                options1Items.addAll(JsonUtil.getInstate().getJsonData(ReleaseLeaseActivity.this));
                for (int i = 0; i < options1Items.size(); i++) {//遍历省份
                    ArrayList<AreasJsonCityBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
                    ArrayList<ArrayList<AreasJsonAreaBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
                    // Builds one city list and one list of region lists per province, keeping the
                    // positions aligned with options1Items.
                    for (int c = 0; c < options1Items.get(i).getCities().size(); c++) {//遍历该省份的所有城市
                        AreasJsonCityBean cityBean = options1Items.get(i).getCities().get(c);
                        CityList.add(cityBean);//添加城市
                        ArrayList<AreasJsonAreaBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                        //添加该城市所有地区数据
                        City_AreaList.addAll(options1Items.get(i).getCities().get(c).getRegions());
                        Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                    }
                    options2Items.add(CityList);
                    options3Items.add(Province_AreaList);
                }
                // what = 1 is the only case MyLeaseHandler handles, and it builds the address
                // picker.
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Builds the three-level address picker over the parallel lists, so it must run after they are
     * filled.
     */
    private void initPopAddressSelect() {
        addressOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvAddress.setText(options1Items.get(options1).getValue()
                        + options2Items.get(options1).get(option2).getValue()
                        + options3Items.get(options1).get(option2).get(options3).getValue()+">");
                // paramsBean stores ids, while the label shows the concatenated province, city and
                // region names.
                paramsBean.setProvince(String.valueOf(options1Items.get(options1).getId()));
                paramsBean.setCity(String.valueOf(options2Items.get(options1).get(option2).getId()));
                paramsBean.setTown(String.valueOf(options3Items.get(options1).get(option2).get(options3).getId()));
            }
        })
                .setLineSpacingMultiplier(3.5f)
                .setBgColor(ContextCompat.getColor(this, R.color.color_background))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.text_black))
                .setDividerColor(ContextCompat.getColor(this, R.color.text_blue))
                .setContentTextSize(16)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.layout_pop_title, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure_pop);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel_pop);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addressOptions.returnData();
                                addressOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addressOptions.dismiss();
                            }
                        });

                    }
                }).build();

        // The three lists must be complete here, because the picker indexes them by position.
        addressOptions.setPicker(options1Items, options2Items, options3Items);
    }

//    初始化机械类型选择
    private void initMachineTypeSelect(){
        // Machine types come from the cached basic data in ConfigUtil.
        machineOptions.addAll(ConfigUtil.getInstate().getJobBasicBean().getMach_type());
        // Preselects the first type in both the label and paramsBean, matching setSelectOptions(0)
        // below.
        tvMachineType.setText(machineOptions.get(0).getDesc()+">");
        paramsBean.setMachine_type(String.valueOf(machineOptions.get(0).getId()));

        machineTypeOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvMachineType.setText(machineOptions.get(options1).getDesc()+">");
                paramsBean.setMachine_type(String.valueOf(machineOptions.get(options1).getId()));
            }
        })
                .setLineSpacingMultiplier(3.5f)
                .setBgColor(ContextCompat.getColor(this, R.color.color_background))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.text_black))
                .setDividerColor(ContextCompat.getColor(this, R.color.text_blue))
                .setContentTextSize(16)
                .setCyclic(false, false, false)
                .setSelectOptions(0)
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.layout_pop_title, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure_pop);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel_pop);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires the select listener above, which updates the
                                // label and paramsBean.
                                machineTypeOption.returnData();
                                machineTypeOption.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                machineTypeOption.dismiss();
                            }
                        });

                    }
                }).build();
        // Single-level picker, so only options1 is meaningful in the listener.
        machineTypeOption.setPicker(machineOptions);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
//    实现有网请求
    @Override
    public void onSuccess(String method, Object result, String message) {
        // Only the machine-detail response is handled, and a null result leaves the form
        // untouched.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMachineDetail.getId())) {
            machineDetailBean = (MachineDetailBean) result;
            if (machineDetailBean != null) {
                setView();
            }
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Errors from the detail request are shown as a toast, and the form stays usable for a new
        // entry.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadMachineDetail.getId())) {
            ToastUtils.show(this,message);
        }
    }

    /**
     * Static with a weak reference, so a pending message cannot keep a destroyed activity in
     * memory; if the activity has been collected, the message is dropped.
     */
    private static class MyLeaseHandler extends Handler {
        WeakReference<Context> weakReference;
        public MyLeaseHandler(Context context) {
            weakReference=new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast holds because the only instance is built with this activity.
            ReleaseLeaseActivity activity= (ReleaseLeaseActivity) weakReference.get();
            if (activity!=null){
                switch (msg.what) {
                    case 1:
                        activity.initPopAddressSelect();
                        break;
                }
            }

        }
    }
}
