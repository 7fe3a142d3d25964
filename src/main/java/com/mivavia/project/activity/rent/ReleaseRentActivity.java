/*
 * Lets a member publish a new machinery rental request or edit an existing one, collecting work
 * place, machine type, count, duration, latest entry date, payment method, price and contact
 * details. initView builds the pickers and the price popup. initData then pre-fills the phone and,
 * when the intent carries a nonzero rent id, requests that record so onSuccess can pass it to
 * setView. Picker callbacks and clicks write straight into the rent_* and region fields, which
 * releaseRent checks in order and sends as either a create or an update call. Area data is parsed
 * on a background thread and handed back through MyHandler, so the address picker exists only
 * after that message arrives.
 */
package com.mivavia.project.activity.rent;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.AreasJsonAreaBean;
import com.mivavia.project.bean.AreasJsonBean;
import com.mivavia.project.bean.AreasJsonCityBean;
import com.mivavia.project.bean.CheckTimesBean;
import com.mivavia.project.bean.MachinePriceBean;
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.RentDetailBean;
import com.mivavia.project.bean.TypeBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ActivityManager;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.JsonUtil;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.PopRentPriceSelect;
import com.mivavia.project.widget.TwoBtnDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for API results, the two-button dialog, the price popup and that
 * popup's dismissal, so each callback below routes by method id or dialog type.
 */
public class ReleaseRentActivity extends BaseActivity implements ApiRequestListener, TwoBtnDialogFragment.TBDialogListener, PopRentPriceSelect.ClickPriceFinishListener, PopupWindow.OnDismissListener {
    /**
     * Set in initData and read for member_id and token in every request this screen sends.
     */
    private UserModel userModel;

    @BindView(R.id.linear_release_rent)
    LinearLayout linearThis;
    @BindView(R.id.tv_work_place_release_rent)
    TextView tvWorkPlace;
    @BindView(R.id.tv_machine_release_rent)
    TextView tvMachine;
    @BindView(R.id.tv_num_release_rent)
    TextView tvNum;
    @BindView(R.id.et_work_time_release_rent)
    EditText etWorkTime;
    @BindView(R.id.tv_last_time_release_rent)
    TextView tvTimeSelect;
    @BindView(R.id.tv_cash_release_rent)
    TextView tvPayType1;
    @BindView(R.id.tv_end_pay_release_rent)
    TextView tvPayType2;
    @BindView(R.id.tv_agree_pay_release_rent)
    TextView tvPayType3;
    @BindView(R.id.tv_set_price_release_rent)
    TextView tvPrice;
    @BindView(R.id.et_describe_release_rent)
    EditText etDesc;
    @BindView(R.id.et_name_release_rent)
    EditText etName;
    @BindView(R.id.et_phone_release_rent)
    EditText etPhone;
    @BindView(R.id.btn_release_rent)
    Button btnRelease;

    /**
     * Date picker built in initLunarPicker; its confirm button writes rent_last_date through the
     * select callback.
     */
    private TimePickerView pvCustomLunar;
    /**
     * One dialog instance serves both the update confirmation (type 116) and the post-submit
     * result (type 109); it is created lazily in either place and registered with this activity
     * once.
     */
    private TwoBtnDialogFragment twoBtnDialogFragment;

    private OptionsPickerView addressOptions;//地址选择器

    private OptionsPickerView priceOption;
    private List<MachinePriceBean> priceOptions=new ArrayList<>();

    /**
     * Price popup; it reports a choice through setFinish and its closing through onDismiss.
     */
    PopRentPriceSelect popRentPriceSelect;

    /**
     * Read from the intent in initData; only the value 2 is checked, in rightClick.
     */
    private int from_where;//从哪个页面跳转起来的
    private RentDetailBean rentDetailBean;

    /**
     * Values 1, 2 and 3 match tvPayType1, tvPayType2 and tvPayType3; both the pay buttons and
     * setView set it.
     */
    private int pay_method=1;//默认现金支付
    private String rent_desc;
    /**
     * These fields hold the form state that releaseRent sends. Pickers and clicks fill most of
     * them, while the text inputs are copied in only at submit time.
     */
    private int machine_type;
    private String rent_price;
    /**
     * Price-unit id, taken from the price popup or the loaded record; it stays 0 if neither sets
     * it.
     */
    private int rent_pu;
    /**
     * Starts at 0, which releaseRent rejects, so the count must be raised at least once.
     */
    private int rent_num;
    private String rent_days;
    private String rent_last_date;
    /**
     * Province, city and town hold area ids, not picker positions; province stays 0 until an
     * address is confirmed or a record is loaded.
     */
    private int province;
    private int city;
    private int town;
    private String contact_man;
    private String contact_phone;
    /**
     * Zero means a new request; a nonzero id switches initData, the submit button and releaseRent
     * into edit mode.
     */
    private int rent_id;

    /**
     * The three lists are parallel by index: options2Items.get(i) holds the cities of province i,
     * and options3Items.get(i).get(c) holds the regions of city c in that province. Picker
     * positions index all three directly.
     */
    private ArrayList<AreasJsonBean> options1Items = new ArrayList<>();//省份
    private ArrayList<ArrayList<AreasJsonCityBean>> options2Items = new ArrayList<>();//城市
    private ArrayList<ArrayList<ArrayList<AreasJsonAreaBean>>> options3Items = new ArrayList<>();//区县

    private OptionsPickerView machineTypeOption;
    /**
     * Filled from the config in initMachineTypeSelect; the picker position indexes this list.
     */
    private List<TypeBean> machineOptions=new ArrayList<>();

    /**
     * Created with the activity; it receives message 1 once the area lists are complete.
     */
    private MyHandler handler = new MyHandler(this);

    @Override
    protected int getLayout() {
        return R.layout.activity_release_rent;
    }

    @Override
    protected void initView() {
        // Views must be bound before the init calls below, since initMachineTypeSelect writes to
        // tvMachine at once.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_release_rent, getString(R.string.str_release_rent));

        // The activity is passed as both the context and the price listener.
        popRentPriceSelect = new PopRentPriceSelect(this,this);
        popRentPriceSelect.setOnDismissListener(this);

        // initAddressData only starts a thread and returns, while the machine and date pickers are
        // built right here on the UI thread.
        initAddressData();
        initMachineTypeSelect();
        initLunarPicker();
    }

    @Override
    protected void initData() {
        userModel = ConfigUtil.getInstate().getUserModel();
        // Pre-fills the member's own phone; in edit mode setView later replaces it with the stored
        // contact phone.
        etPhone.setText(userModel.member_phone);

        // A missing extra gives 0, which keeps the screen in new-request mode.
        rent_id = getIntent().getIntExtra("put_key_rent_id",0);
        from_where = getIntent().getIntExtra("put_key_from_where",0);
        if(rent_id != 0){
            Map<String,Object> params = new HashMap<>();
            params.put("rent_id",rent_id);
            params.put("member_id",userModel.member_id);
            params.put("token",userModel.token);
            // The record comes back in onSuccess under API_LoadRentDetail, which calls setView;
            // until then the form shows the defaults set in initView.
            BasicRequestOperaction.getInstance().loadRentDetail(this,params,this);
        }
    }

    /**
     * Copies a loaded record into both the views and the rent_* fields, so submitting without
     * edits sends the stored values back. It runs after initView and overwrites the first machine
     * type that initMachineTypeSelect preselected. The price label joins the price string and the
     * unit value.
     */
    private void setView(){
        tvWorkPlace.setText(rentDetailBean.getAddress());
        tvMachine.setText(rentDetailBean.getMachine_type());
        tvNum.setText(rentDetailBean.getRent_num());
        etWorkTime.setText(rentDetailBean.getRent_days());
        tvTimeSelect.setText(rentDetailBean.getRent_last_date());
        // All three pay buttons are reset first and then one is highlighted; an id outside 1 to 3
        // highlights none but is still stored in pay_method below.
        initPayTypeText();
        switch (rentDetailBean.getPay_method_id()){
            case 1:
                tvPayType1.setTextColor(ContextCompat.getColor(this,R.color.text_white));
                tvPayType1.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case 2:
                tvPayType2.setTextColor(ContextCompat.getColor(this,R.color.text_white));
                tvPayType2.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case 3:
                tvPayType3.setTextColor(ContextCompat.getColor(this,R.color.text_white));
                tvPayType3.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
        }
        tvPrice.setText(rentDetailBean.getRent_price() + rentDetailBean.getRent_pu());
        etDesc.setText(rentDetailBean.getRent_desc());
        etName.setText(rentDetailBean.getContact_man());
        etPhone.setText(rentDetailBean.getContact_phone());

        rent_desc = rentDetailBean.getRent_desc();
        machine_type = rentDetailBean.getMachine_type_id();
        rent_price = rentDetailBean.getRent_price();
        rent_pu = rentDetailBean.getRent_pu_id();
        // The count arrives as a string and is parsed, so "3" becomes 3 for the plus and minus
        // buttons.
        rent_num = Integer.valueOf(rentDetailBean.getRent_num());
        rent_days = rentDetailBean.getRent_days();
        rent_last_date = rentDetailBean.getRent_last_date();
        province = rentDetailBean.getProvince();
        city = rentDetailBean.getCity();
        town = rentDetailBean.getTown();
        contact_man = rentDetailBean.getContact_man();
        contact_phone = rentDetailBean.getContact_phone();
        pay_method = rentDetailBean.getPay_method_id();
    }

    @OnClick({R.id.relayout_address_release_rent,R.id.relayout_machine_type,R.id.tv_minus_release_rent,
            R.id.tv_add_release_rent,R.id.relayout_in_time,
            R.id.tv_cash_release_rent,R.id.tv_end_pay_release_rent,
            R.id.tv_agree_pay_release_rent,R.id.tv_set_price_release_rent,
            R.id.btn_release_rent})
    public void onClick(View view) {
        // ButterKnife sends every listed view id here; each case either opens a picker or updates
        // one form field.
        switch (view.getId()){
            //选择工作地点
            case R.id.relayout_address_release_rent:
                // addressOptions is null until the area thread's message has been handled, so a
                // tap before then does nothing.
                if (addressOptions!=null)
                    addressOptions.show();
                break;
            //选择机械类型
            case R.id.relayout_machine_type:
                machineTypeOption.show();
                break;
            //-
            case R.id.tv_minus_release_rent:
                // The guard keeps the count at 0 or more: from 1, one press gives 0 and another
                // press leaves it at 0.
                if(rent_num > 0){
                    rent_num--;
                    tvNum.setText(String.valueOf(rent_num));
                }
                break;
            //+
            case R.id.tv_add_release_rent:
                // No upper bound is applied to the count.
                rent_num++;
                tvNum.setText(String.valueOf(rent_num));
                break;
            //选择时间
            case R.id.relayout_in_time:
                pvCustomLunar.show();
                break;
            case R.id.tv_cash_release_rent:
                // Each pay case stores its id, resets all three buttons to grey, then highlights
                // the tapped one.
                pay_method = 1;
                initPayTypeText();
                tvPayType1.setTextColor(ContextCompat.getColor(this,R.color.text_white));
                tvPayType1.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case R.id.tv_end_pay_release_rent:
                pay_method = 2;
                initPayTypeText();
                tvPayType2.setTextColor(ContextCompat.getColor(this,R.color.text_white));
                tvPayType2.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case R.id.tv_agree_pay_release_rent:
                pay_method = 3;
                initPayTypeText();
                tvPayType3.setTextColor(ContextCompat.getColor(this,R.color.text_white));
                tvPayType3.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
                break;
            case R.id.tv_set_price_release_rent:
                // Shows the popup at the bottom and then dims the window behind it; onDismiss
                // restores alpha 1 and clears the dim flag.
                popRentPriceSelect.showAtLocation(linearThis, Gravity.BOTTOM,0,0);
                WindowManager.LayoutParams lp=getWindow().getAttributes();
                lp.alpha=0.3f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
                break;
            case R.id.btn_release_rent:
                // In edit mode the user first confirms through dialog type 116, whose left button
                // calls releaseRent; new requests submit at once.
                if(rent_id != 0){
                    if(twoBtnDialogFragment == null){
                        twoBtnDialogFragment = new TwoBtnDialogFragment();
                        twoBtnDialogFragment.setOnYesListener(this);
                    }
                    SkipDialogUtil.skipTwoBtnDialog(this,getSupportFragmentManager(),116,twoBtnDialogFragment);
                }else {
                    releaseRent();
                }
                break;
        }
    }

    private void initPayTypeText(){
        tvPayType1.setTextColor(ContextCompat.getColor(this,R.color.text_city_gray));
        tvPayType2.setTextColor(ContextCompat.getColor(this,R.color.text_city_gray));
        tvPayType3.setTextColor(ContextCompat.getColor(this,R.color.text_city_gray));

        tvPayType1.setBackgroundResource(R.drawable.shape_border_gray_r10);
        tvPayType2.setBackgroundResource(R.drawable.shape_border_gray_r10);
        tvPayType3.setBackgroundResource(R.drawable.shape_border_gray_r10);
    }

    /**
     * Reads the four text inputs, then checks fields in a fixed order, showing a toast for the
     * first one that fails and sending nothing. Only when every check passes does it build the
     * parameter map and call the create or update request.
     */
    private void releaseRent(){
            rent_days = etWorkTime.getText().toString().trim();
            rent_desc = etDesc.getText().toString().trim();
            contact_man = etName.getText().toString();
            contact_phone = etPhone.getText().toString().trim();

            // Order decides which message shows: with neither place nor machine set, only the
            // place message appears.
            if(province == 0){
                ToastUtils.show(ReleaseRentActivity.this,"请选择施工地点");
            }else if(machine_type == 0){
                ToastUtils.show(ReleaseRentActivity.this,"请选择机械类型");
            }else if(rent_num == 0){
                ToastUtils.show(ReleaseRentActivity.this,"请添加求租数量");
            }else if(StringUtils.isEmpty(rent_days)){
                ToastUtils.show(ReleaseRentActivity.this,getString(R.string.str_input_your_work_time));
            }else if (StringUtils.isEmpty(rent_last_date)){
                ToastUtils.show(ReleaseRentActivity.this,"请选择最迟进场时间");
            }else if (StringUtils.isEmpty(rent_desc)){
                ToastUtils.show(ReleaseRentActivity.this,"请输入文字描述详情");
            }else if (StringUtils.isEmpty(contact_man)){
                ToastUtils.show(ReleaseRentActivity.this,"请输入联系人");
            } else if (!StringUtils.isPhoneNumber(contact_phone)){
                ToastUtils.show(ReleaseRentActivity.this,"请输入正确的电话号码");
            } else {
                Map<String,Object> params = new HashMap<>();
                params.put("member_id",userModel.member_id);
                params.put("token",userModel.token);
                params.put("rent_desc",rent_desc);
                params.put("machine_type",machine_type);
                // An empty or null price is sent as "0", so a request with no chosen price still
                // submits; rent_pu is sent as it stands.
                if(!StringUtils.isEmpty(rent_price)){
                    params.put("rent_price",rent_price);
                }else {
                    params.put("rent_price","0");
                }
                params.put("rent_pu",rent_pu);
                params.put("rent_num",rent_num);
                params.put("rent_days",rent_days);
                params.put("rent_last_date",rent_last_date);
                params.put("province",province);
                params.put("city",city);
                params.put("town",town);
                params.put("contact_man",contact_man);
                params.put("contact_phone",contact_phone);
                params.put("pay_method",pay_method);

                // The update call sends the same fields plus rent_id; both calls report back
                // through onSuccess or onError under their own method ids.
                if(rent_id != 0){
                    params.put("rent_id",rent_id);
                    BasicRequestOperaction.getInstance().updateReleaseRent(this,params,this);
                }else {
                    BasicRequestOperaction.getInstance().releaseRent(this,params,this);
                }

            }
    }

    //初始化地址选择数据
    private void initAddressData() {
        // Parses the area JSON off the UI thread and reshapes it into the three nested lists the
        // picker needs. It appends to the lists, so it relies on running once, from initView.
        new Thread(new Runnable() {
            @Override
            public void run() {
                options1Items.addAll(JsonUtil.getInstate().getJsonData(ReleaseRentActivity.this));
                // Example: a province with two cities of 3 and 4 regions adds a list of 2 cities
                // to options2Items and lists of 3 and 4 regions to options3Items, both at that
                // province's index.
                for (int i = 0; i < options1Items.size(); i++) {//遍历省份
                    ArrayList<AreasJsonCityBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
                    ArrayList<ArrayList<AreasJsonAreaBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
                    for (int c = 0; c < options1Items.get(i).getCities().size(); c++) {//遍历该省份的所有城市
                        AreasJsonCityBean cityBean = options1Items.get(i).getCities().get(c);
                        CityList.add(cityBean);//添加城市
                        ArrayList<AreasJsonAreaBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                        City_AreaList.addAll(options1Items.get(i).getCities().get(c).getRegions());
                        Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                    }
                    options2Items.add(CityList);
                    options3Items.add(Province_AreaList);
                }
                // Sent only after every list is filled, so the picker built from message 1 sees
                // complete data on the UI thread.
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs on the UI thread when MyHandler gets message 1; it builds the three-level picker over
     * the lists filled by initAddressData.
     */
    private void initPopAddressSelect(){
        //条件选择器
        addressOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three positions pick a province, its city and that city's region; the label
                // joins their names plus ">", and their ids go to the region fields.
                tvWorkPlace.setText(options1Items.get(options1).getValue() +
                        options2Items.get(options1).get(options2).getValue() +
                        options3Items.get(options1).get(options2).get(options3).getValue()+ ">");
                province = options1Items.get(options1).getId();
                city = options2Items.get(options1).get(options2).getId();
                town = options3Items.get(options1).get(options2).get(options3).getId();
            }
        }).setLineSpacingMultiplier(3.5f)
                .setBgColor(ContextCompat.getColor(this,R.color.color_background))
                .setTextColorCenter(ContextCompat.getColor(this,R.color.text_black))
                .setDividerColor(ContextCompat.getColor(this,R.color.text_blue))
                .setContentTextSize(16)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.layout_pop_title, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = v.findViewById(R.id.tv_sure_pop);
                        TextView ivCancel = v.findViewById(R.id.tv_cancel_pop);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel positions to onOptionsSelect
                                // above; cancel dismisses without it, so the form keeps its
                                // earlier address.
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
                })
                .build();
        // The lists are attached after build; the nested shape must match the index rule noted at
        // the fields.
        addressOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }

    /**
     * Loads machine types from the config and preselects the first, so machine_type starts as that
     * entry's id instead of 0. The list must hold at least one entry, since get(0) is called at
     * once.
     */
    private void initMachineTypeSelect() {
        machineOptions.addAll(ConfigUtil.getInstate().getJobBasicBean().getMach_type());
        tvMachine.setText(machineOptions.get(0).getDesc() + ">");
        machine_type = machineOptions.get(0).getId();

        machineTypeOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvMachine.setText(machineOptions.get(options1).getDesc() + ">");
                machine_type = machineOptions.get(options1).getId();
            }
        }).setLineSpacingMultiplier(3.5f)
                .setBgColor(ContextCompat.getColor(this,R.color.color_background))
                .setTextColorCenter(ContextCompat.getColor(this,R.color.text_black))
                .setDividerColor(ContextCompat.getColor(this,R.color.text_blue))
                .setContentTextSize(16)
                .setCyclic(false, false, false)
                .setSelectOptions(0)
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.layout_pop_title, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = v.findViewById(R.id.tv_sure_pop);
                        TextView ivCancel = v.findViewById(R.id.tv_cancel_pop);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm hands the chosen position to onOptionsSelect above;
                                // cancel only closes the picker.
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
                })
                .build();
        // Single-level picker over machineOptions, using the same position as the index read in
        // onOptionsSelect.
        machineTypeOption.setPicker(machineOptions);//一级选择器
    }

    private void initLunarPicker() {
        // Both the preselected date and the start of the range are the current moment, so dates
        // before today cannot be picked.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 11 means December, and December 31, 2099
        // becomes the latest selectable date.
        endDate.set(2099, 11, 31);
        pvCustomLunar = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date, View v) {
                // The library hands the date back as a string, which is stored as is in
                // rent_last_date and later sent unchanged.
                tvTimeSelect.setText(date+">");
                rent_last_date = date;
            }
        }).setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setBgColor(ContextCompat.getColor(this,R.color.color_background))
                .setLineSpacingMultiplier(3.5f)
                .setDividerColor(ContextCompat.getColor(this,R.color.text_blue))
                .setLayoutRes(R.layout.layout_pop_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure_pop);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel_pop);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData triggers onTimeSelect with the shown date; cancel
                                // leaves rent_last_date as it was.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_ReleaseRent.getId())){
            // After a new publish, the cached remaining publish count drops by one, never below 0:
            // 3 becomes 2, 0 stays 0, and the bean is saved back through setCheckTimesBean.
            CheckTimesBean checkTimesBean = ConfigUtil.getInstate().getCheckTimesBean();
            int rent_release_num = checkTimesBean.getRent_publish_num();
            if(rent_release_num > 0){
                checkTimesBean.setRent_publish_num(rent_release_num - 1);
                ConfigUtil.getInstate().setCheckTimesBean(checkTimesBean,true);
            }
            // New publishes get the result dialog and an analytics event; updates below get only
            // the dialog and leave the count alone.
            showDialogFrag();
            statistics();

        }
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_UpdateReleaseRent.getId())){
            showDialogFrag();

        }
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRentDetail.getId())){
            // The cast relies on the load-detail request returning a RentDetailBean.
            rentDetailBean = (RentDetailBean) result;
            setView();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Errors from these three requests show the server message as a toast; errors from any
        // other method id are ignored.
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_ReleaseRent.getId()) || StringUtils.isEquals(method, ApiInterfaceTool.API_UpdateReleaseRent.getId()) || StringUtils.isEquals(method, ApiInterfaceTool.API_LoadRentDetail.getId())){
            ToastUtils.show(ReleaseRentActivity.this,message);
        }
    }

    /**
     * Records a "release_rent" event through MobclickAgent with the price, days and description
     * that were just sent.
     */
    private void statistics(){
        Map<String,Object> music = new HashMap<String,Object>();
        music.put("rent_price", rent_price);
        music.put("rent_days", rent_days);
        music.put("rent_desc", rent_desc);
        MobclickAgent.onEventObject(this, "release_rent", music);        //统计
    }

    //跳转发布接口返回
    private void showDialogFrag(){
        if(twoBtnDialogFragment == null){
            twoBtnDialogFragment = new TwoBtnDialogFragment();
            twoBtnDialogFragment.setOnYesListener(this);
        }
        // Type 109 selects the post-submit branches in leftClick and rightClick.
        SkipDialogUtil.skipTwoBtnDialog(this,getSupportFragmentManager(),109,twoBtnDialogFragment);
    }

    @Override
    public void leftClick(int type) {
        // Type 109 on the left restarts the form if the config still allows publishing; type 116
        // on the left confirms an update by calling releaseRent.
        switch (type){
            //继续发布
            case 109:
                // haveTimes(2) gates the restart; when it is false only a toast appears and this
                // screen stays open.
                if(ConfigUtil.getInstate().haveTimes(2)){
                    //关闭此界面，重新进入发布界面
                    finish();
                    // This screen is finished and a fresh one opened, so the new form starts from
                    // default state rather than keeping the current values.
                    IntentUtils.entoReleaseRent(this,0,0);
                }else {
                    ToastUtils.show(this,"您当天的发布次数已达上限");
                }
                break;
            //修改接口提示
            case 116:
                releaseRent();
                break;
        }
    }

    @Override
    public void rightClick(int type) {
        // Only type 109 has a right-button action; other types fall through with no effect.
        switch (type){
            //现在查看
            case 109:
                // When from_where is 2, a MessageEven with code 507 is posted, RentDetailActivity
                // is closed through ActivityManager, and this screen finishes; otherwise this
                // screen finishes and IntentUtils.entoMyRent is called with 2.
                if(from_where == 2){
                    EventBus.getDefault().post(new MessageEven(507));
                    ActivityManager.getInstance().finishActivity(RentDetailActivity.class);
                    finish();
                }else {
                    finish();
                    IntentUtils.entoMyRent(this,2);
                }
                break;
        }
    }

    @Override
    public void setFinish(MachinePriceBean machinePriceBean) {
        rent_price = machinePriceBean.getPrice();
        rent_pu = machinePriceBean.getPu_id();
        tvPrice.setText(machinePriceBean.getPrice() +machinePriceBean.getName()+">");
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Holds the activity only weakly, so a message still pending does not keep a closed screen in
     * memory. The no-argument Handler constructor binds to the Looper of the creating thread,
     * which for an activity field initializer is the main thread.
     */
    public static class MyHandler extends Handler {
        private WeakReference<Context> weakReference;

        public MyHandler(Context context) {
            weakReference = new WeakReference<>(context);
        }
        @Override
        public void handleMessage(Message msg) {
            // The cast holds because the only instance is created with this activity; a message
            // that arrives after the activity is collected is dropped.
            ReleaseRentActivity activity = (ReleaseRentActivity) weakReference.get();
            if (activity != null) { //执行发送过来的消息
                if (msg.what == 1) {//地址数据加载完成，初始化地址选择器
                    activity.initPopAddressSelect();
                }
            }
        }
    }
}
