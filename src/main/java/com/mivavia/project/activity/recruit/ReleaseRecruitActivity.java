/*
 * Runs a form screen that publishes a new recruitment post, or edits an existing one when the r_id
 * intent extra is non-zero. Picker callbacks and text fields write into the activity's fields
 * (area_id, post_type, mach_type, pay_unit_type, entry_time and the rest), and commitRecruit sends
 * them as one request map. Region data is parsed off the main thread and handed back through
 * MyHandler, so the address picker exists only after that message arrives. Server replies come
 * back through onSuccess and onError. The two-button dialog callbacks decide whether an edit is
 * submitted and where to go after a successful post.
 */
package com.mivavia.project.activity.recruit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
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
import com.mivavia.project.bean.MessageEven;
import com.mivavia.project.bean.RecruitDetailBean;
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
import com.mivavia.project.widget.OneBtnDialogFragment;
import com.mivavia.project.widget.TwoBtnDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 发布招工
 */

public class ReleaseRecruitActivity extends BaseActivity implements ApiRequestListener, TwoBtnDialogFragment.TBDialogListener, OneBtnDialogFragment.OBDialogListener {

    /**
     * The views below are injected by ButterKnife.bind in initView, so they are null before that
     * call and usable in every later callback.
     */
    @BindView(R.id.tv_recruit_space)
    TextView tvWorkPlace;
    @BindView(R.id.tv_recruit_release)
    TextView tvJobType;
    @BindView(R.id.tv_recruit_machine_type)
    TextView tvMachine;
    @BindView(R.id.tv_num_recruit)
    TextView tvNumR;
    @BindView(R.id.tv_arrival_time_recruit)
    TextView tvArrivalTime;
    @BindView(R.id.tv_unit_release_recruit_salary)
    TextView tvPayUnit;
    @BindView(R.id.et_recruit_content)
    EditText etJobContent;
    @BindView(R.id.et_recruit_remarks)
    EditText etJobRemarks;
    @BindView(R.id.et_name_recruit)
    EditText etName;
    @BindView(R.id.et_phone_recruit)
    EditText etPhone;
    @BindView(R.id.et_recruit_salary)
    EditText etPay;
    /**
     * oneOption is one single-column picker shared by the job type, machine type and pay unit
     * rows; it is built once in initOneOption and refilled with a different list on each tap.
     */
    private OptionsPickerView jobTypeOption, oneOption, machineTypeOption, payUnitOption;
    /**
     * optionPosition tells oneOption's callback which list is showing: 1 means job type, 2 means
     * machine type and 3 means pay unit. onClick sets it before calling show.
     */
    private int optionPosition;
    /**
     * pvCustomLunar is the date picker for the arrival time; it is built in initLunarPicker.
     */
    private TimePickerView pvCustomLunar;

    /**
     * userModel is loaded in initData and supplies member_id and token for both requests, plus the
     * default contact phone.
     */
    private UserModel userModel;

    /**
     * These three lists are indexed in parallel: options2Items.get(i) holds the cities of province
     * options1Items.get(i), and options3Items.get(i).get(c) holds the regions of that city. The
     * background thread in initAddressData fills them.
     */
    private ArrayList<AreasJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<AreasJsonCityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreasJsonAreaBean>>> options3Items = new ArrayList<>();
    /**
     * addressOptions stays null until MyHandler receives the "data ready" message, which is why
     * onClick checks it before showing it.
     */
    private OptionsPickerView addressOptions;//地区选择器
    private List<TypeBean> machineOptions = new ArrayList<>();//机种选择
    private List<TypeBean> jobOptions = new ArrayList<>();//工种选择
    private List<TypeBean> payUnitOptions = new ArrayList<>();//薪资
    private TwoBtnDialogFragment twoBtnDialogFragment;

    /**
     * A value of 0 means no area has been picked yet, and the submit validation rejects it. Only a
     * region id set by the address picker or by setView clears that state.
     */
    private int area_id;//地区
    /**
     * post_type is never given a default, so it stays 0 until a job type is picked or loaded, and
     * submit refuses to send while it is 0.
     */
    private int post_type;//工种
    /**
     * initData seeds mach_type and pay_unit_type with the first list entry's id, so both always
     * have a value even if the user never opens those pickers.
     */
    private int mach_type;//机种
    /**
     * pay starts as "0" and is replaced on submit only when the salary field is non-empty. An
     * empty field therefore resends the previous value.
     */
    private String pay = "0";//待遇
    private int pay_unit_type;//待遇单位
    /**
     * user_count is shown in tvNumR. The minus button never takes it below 0, and submit reads it
     * back from that label.
     */
    private int user_count;//人数
    /**
     * entry_time stays null until a date is chosen or loaded; commitRecruit leaves the key out
     * while it is empty.
     */
    private String entry_time;//入职时间
    private String job_desc;//工作内容
    private String remarks;//备注
    private String name;//联系人
    private String phone;//电话

    /**
     * r_id 0 marks a new post. A non-zero value loads that post's details in initData, and
     * submitting it then needs the confirmation dialog first.
     */
    private int r_id;//招工ID
    /**
     * from_where picks where rightClick goes after a successful post: 2, 1, or any other value
     * take three different routes.
     */
    private int from_where;//来源页面
    private OneBtnDialogFragment noRentLookDialog;
    /**
     * The handler is created during activity construction on the main thread, so messages posted
     * from the parsing thread are handled on the UI thread.
     */
    private MyHandler handler = new MyHandler(this);
    private RecruitDetailBean detailBean;

    /**
     * The method id tells the two request replies apart. The progress indicator is hidden on every
     * reply, whichever request it belongs to.
     */
    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommitRecruit.getId())) {//发布或编辑招工
            // The locally cached remaining-publish count is lowered by one only while it is
            // positive (3 becomes 2, 0 stays 0) and then saved through setCheckTimesBean with
            // true. The server count is not read here.
            CheckTimesBean checkTimesBean = ConfigUtil.getInstate().getCheckTimesBean();
            int recruit_publish_num = checkTimesBean.getRecruit_publish_num();
            if (recruit_publish_num > 0) {
                checkTimesBean.setRecruit_publish_num(recruit_publish_num - 1);
                ConfigUtil.getInstate().setCheckTimesBean(checkTimesBean, true);
            }
            // Dialog type 109 comes back to leftClick and rightClick, which decide between posting
            // again and leaving.
            showDialogFrag(109);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_RecruitDetail.getId())) {
            // If the reply carries no recruit object, a toast is shown and the form keeps its
            // defaults.
            detailBean = (RecruitDetailBean) result;

            if (detailBean.getRecruit() != null)
                setView();
            else
                ToastUtils.show(this, "数据出错了");
        }
    }

    /**
     * Copies every editable value of the loaded post into both the activity fields and the views.
     * Submitting without changes therefore resends the post's existing values, and area_id and
     * post_type are already non-zero, so validation passes without re-picking. Unlike the picker
     * callbacks, it leaves the label colours unchanged.
     */
    private void setView() {
        this.post_type = detailBean.getRecruit().getPost_type();
        this.mach_type = detailBean.getRecruit().getMach_type();
        this.user_count = detailBean.getRecruit().getUser_count();
        this.area_id = detailBean.getRecruit().getArea_id();
        this.pay = detailBean.getRecruit().getPay();
        this.pay_unit_type = detailBean.getRecruit().getPay_unit_type();
        this.entry_time = detailBean.getRecruit().getEntry_time();
        this.job_desc = detailBean.getRecruit().getJob_desc();
        this.remarks = detailBean.getRecruit().getRemarks();
        this.name = detailBean.getRecruit().getName();
        this.phone = detailBean.getRecruit().getPhone();

        tvJobType.setText(detailBean.getRecruit().getPost_name());
        tvWorkPlace.setText(detailBean.getRecruit().getWork_addr());
        tvMachine.setText(detailBean.getRecruit().getMach_name());
        // The count is written as plain digits because the submit handler parses this label back
        // with Integer.parseInt.
        tvNumR.setText(String.valueOf(detailBean.getRecruit().getUser_count()));
        tvArrivalTime.setText(detailBean.getRecruit().getEntry_time());
        // The salary is put into the edit field rather than only into pay, because submit re-reads
        // that field whenever it is non-empty.
        etPay.setText(detailBean.getRecruit().getPay());
        tvPayUnit.setText(detailBean.getRecruit().getPay_unit());
        etJobContent.setText(detailBean.getRecruit().getJob_desc());
        etJobRemarks.setText(detailBean.getRecruit().getRemarks());
        etName.setText(detailBean.getRecruit().getName());
        etPhone.setText(detailBean.getRecruit().getPhone());
    }

    /**
     * Only a failed commit shows the server message to the user. A failed detail load only hides
     * the progress indicator and leaves the form blank.
     */
    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommitRecruit.getId())) {//发布或编辑招工
            ToastUtils.show(this, message);
        }
    }

    /**
     * MyHandler is static and holds the activity through a WeakReference, so a pending message
     * does not keep a closed screen alive. If the activity is already gone, the message is dropped
     * and no picker is built.
     */
    public static class MyHandler extends Handler {
        private WeakReference<Context> weakReference;

        public MyHandler(Context context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast holds because the only instance is constructed with this activity as its
            // context.
            ReleaseRecruitActivity activity  = (ReleaseRecruitActivity) weakReference.get();
            if (activity != null) {
                // what == 1 is the only code sent, and initAddressData sends it once all three
                // region lists are complete.
                if (msg.what == 1)//选择地址
                    activity.initPopAddressSelect();
            }
        }
    }

    /**
     * Left button of the two-button dialogs. For 109 it checks the remaining quota through
     * haveTimes(6): if some is left it closes this screen and opens a fresh one, otherwise it
     * shows one-button dialog 117. For 116, the confirmation shown when editing, it performs the
     * commit.
     */
    @Override
    public void leftClick(int type) {
        switch (type) {
            case 109://判断是否有剩余可发布次数，有->跳转发布页面，没有->弹出提示
                if (ConfigUtil.getInstate().haveTimes(6)) {//招工
                    finish();
                    // Passing 0 and 0 opens the new screen as a blank new post with the default
                    // navigation route.
                    IntentUtils.entoReleaseRecruit(this, 0, 0);
                } else {
                    showOneDialogFrag(117);
                }
                break;
            case 116://编辑招工

                commitRecruit();

                break;
        }
    }

    /**
     * Right button after a successful post. When from_where is 1 or 2, it posts MessageEven 517
     * through EventBus so listening screens can react; when it is 2 it also closes the open
     * RecruitDetailActivity. For any other value it opens the user's recruit list instead.
     */
    @Override
    public void rightClick(int type) {
        switch (type) {
            case 109:
                if (from_where == 2) {
                    //处理编辑招工消息
                    EventBus.getDefault().post(new MessageEven(517));
                    ActivityManager.getInstance().finishActivity(RecruitDetailActivity.class);
                    finish();
                } else if (from_where == 1) {
                    EventBus.getDefault().post(new MessageEven(517));
                    finish();
                } else {
                    finish();
                    IntentUtils.entoMyRecruit(this, 2);
                }
                break;
        }
    }

    @Override
    public void onOBDClick(int type) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release_recruit;
    }

    /**
     * initAddressData starts the region parsing thread here. initOneOption must also run before
     * any picker row can be tapped, because onClick uses oneOption without a null check.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar_release_recruit, getString(R.string.str_release_recruit));

        initAddressData();//初始化地区信息

        initLunarPicker();

        initOneOption();
    }

    /**
     * The get(0) calls below need the machine type and pay unit lists from ConfigUtil to be
     * non-empty. The job type list seeds no default, so post_type stays 0.
     */
    @Override
    protected void initData() {
        //添加 工种 机种信息
        jobOptions.addAll(ConfigUtil.getInstate().getJobBasicBean().getPost_type());

        machineOptions.addAll(ConfigUtil.getInstate().getJobBasicBean().getMach_type());
        mach_type = machineOptions.get(0).getId();

        payUnitOptions.addAll(ConfigUtil.getInstate().getJobBasicBean().getPay_unit());
        pay_unit_type = payUnitOptions.get(0).getId();

        // Both extras default to 0, meaning a new post with the generic post-success route.
        r_id = getIntent().getIntExtra("put_key_r_id", 0);
        from_where = getIntent().getIntExtra("put_key_from_where", 0);

        userModel = ConfigUtil.getInstate().getUserModel();
        // The detail request is asynchronous; when its reply arrives, onSuccess calls setView,
        // which overwrites the defaults set here.
        if (r_id != 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", userModel.member_id);
            params.put("token", userModel.token);
            params.put("r_id", r_id);

            BasicRequestOperaction.getInstance().recruitDetail(this, params, this);
        }

        // The contact phone is pre-filled with the user's own number. When editing, setView later
        // replaces it with the post's stored phone.
        etPhone.setText(userModel.member_phone);
    }

    @OnClick({R.id.relayout_recruit_type, R.id.relayout_recruit_space, R.id.relayout_machine_type_recruit,
            R.id.tv_minus_num_recruit, R.id.tv_add_num_recruit, R.id.relayout_arrival_time_recruit,
            R.id.tv_unit_release_recruit_salary, R.id.btn_release_recruit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relayout_recruit_type://工种
                // optionPosition has to be set before show, because the shared picker's callback
                // reads it only when the user confirms.
                optionPosition = 1;
                oneOption.setPicker(jobOptions);
                oneOption.show();
                break;
            case R.id.relayout_recruit_space://地区
                // Taps that come before region parsing finishes do nothing.
                if (addressOptions != null) {
                    addressOptions.show();
                }
                break;
            case R.id.relayout_machine_type_recruit://机种
                optionPosition = 2;
                oneOption.setPicker(machineOptions);
                oneOption.show();
                break;
            case R.id.tv_minus_num_recruit://人数减1
                // With the guard the count cannot go below 0: starting from 1, one tap gives 0 and
                // further taps leave it at 0.
                if (user_count > 0) {
                    user_count -= 1;
                    tvNumR.setText(String.valueOf(user_count));
                }
                break;
            case R.id.tv_add_num_recruit://人数加1
                user_count += 1;
                tvNumR.setText(String.valueOf(user_count));
                break;
            case R.id.relayout_arrival_time_recruit://到岗时间
                pvCustomLunar.show();
                break;
            case R.id.tv_unit_release_recruit_salary:
                optionPosition = 3;
                oneOption.setPicker(payUnitOptions);
                oneOption.show();
                break;
            // The submit handler collects all inputs into the fields first, then validates them in
            // a fixed order: job type, area, job content, headcount. The first failure shows a
            // toast and sends nothing.
            case R.id.btn_release_recruit:
                //添加各种验证，提示   一起传参

                if (!StringUtils.isEmpty(etPay.getText().toString().trim()))
                    pay = etPay.getText().toString().trim();
                // The count is read from the label, not from user_count, so a value shown by
                // setView or by the buttons is what gets sent.
                user_count = Integer.parseInt(tvNumR.getText().toString().trim());
                job_desc = etJobContent.getText().toString().trim();
                remarks = etJobRemarks.getText().toString().trim();
                name = etName.getText().toString().trim();
                phone = etPhone.getText().toString().trim();

                if (post_type == 0){
                    ToastUtils.show(this, "请选择工种");
                }else if (area_id == 0){
                    ToastUtils.show(this, "请选工作地点");
                }else if (StringUtils.isEmpty(job_desc)){
                    ToastUtils.show(this, "请填写求职内容");
                }else if (user_count == 0){
                    ToastUtils.show(this, "请添加招聘人数");
                }else {
                    // An edit goes through confirmation dialog 116, whose left button calls
                    // commitRecruit. A new post is sent at once.
                    if (r_id != 0){
                        showDialogFrag(116);
                    }else {
                        commitRecruit();
                    }
                }


                break;
        }
    }

    /**
     * Builds the request from the current fields. r_id is always included and is 0 for a new post.
     * entry_time and remarks are added only when they are non-empty. The progress shown here is
     * hidden again in onSuccess or onError.
     */
    private void commitRecruit() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);

        params.put("r_id", r_id);
        params.put("name", name);
        params.put("phone", phone);
        params.put("post_type", post_type);
        params.put("pay", pay);
        params.put("area_id", area_id);
        params.put("pay_unit_type", pay_unit_type);
        params.put("mach_type", mach_type);
        params.put("user_count", user_count);
        if (!StringUtils.isEmpty(entry_time))
            params.put("entry_time", entry_time);
        params.put("job_desc", job_desc);
        if (!StringUtils.isEmpty(remarks))
            params.put("remarks", remarks);

        BasicRequestOperaction.getInstance().commitRecruit(this, params, this);
    }

    /**
     * 初始化地址数据
     **/
    private void initAddressData() {

        // Parsing runs on a new thread, and the picker is built only after the handler message
        // arrives. For a province i with cities c0 and c1, the loop stores [c0, c1] at
        // options2Items index i and [regions of c0, regions of c1] at options3Items index i.
        new Thread(new Runnable() {
            @Override
            public void run() {
                options1Items.addAll(JsonUtil.getInstate().getJsonData(ReleaseRecruitActivity.this));
                for (int i = 0; i < options1Items.size(); i++) {
                    ArrayList<AreasJsonCityBean> CityList = new ArrayList<>();
                    ArrayList<ArrayList<AreasJsonAreaBean>> Province_AreaList = new ArrayList<>();
                    for (int c = 0; c < options1Items.get(i).getCities().size(); c++) {
                        AreasJsonCityBean cityBean = options1Items.get(i).getCities().get(c);
                        CityList.add(cityBean);
                        ArrayList<AreasJsonAreaBean> City_AreaList = new ArrayList<>();
                        City_AreaList.addAll(options1Items.get(i).getCities().get(c).getRegions());
                        Province_AreaList.add(City_AreaList);
                    }
                    options2Items.add(CityList);
                    options3Items.add(Province_AreaList);
                }

                // Message.obtain takes a message from the platform pool; what = 1 matches the only
                // case MyHandler handles.
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Builds the three-level region picker. A confirmed choice shows the province, city and region
     * names joined together and stores the region id. For example, indices (2, 0, 5) set area_id
     * to options3Items.get(2).get(0).get(5).getId().
     */
    private void initPopAddressSelect() {
        addressOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvWorkPlace.setText(options1Items.get(options1).getValue()
                        + options2Items.get(options1).get(option2).getValue()
                        + options3Items.get(options1).get(option2).get(options3).getValue() + ">");
                tvWorkPlace.setTextColor(ContextCompat.getColor(ReleaseRecruitActivity.this, R.color.text_blue));
                area_id = options3Items.get(options1).get(option2).get(options3).getId();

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
                    // The custom title layout supplies its own buttons. Confirm calls returnData,
                    // which fires onOptionsSelect with the current wheel positions, and then
                    // dismisses; cancel dismisses without touching any field.
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure_pop);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel_pop);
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
                })
                .build();
        // The library links the three wheels by index, so the lists must keep the parallel shape
        // built in initAddressData.
        addressOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }

    /**
     * Builds the shared single-column picker once. Its callback switches on optionPosition to
     * update the matching label and id, and only a job type choice also turns its label blue. A
     * value outside 1 to 3 changes nothing.
     */
    private void initOneOption() {
        oneOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (optionPosition) {
                    case 1://工种选择
                        tvJobType.setText(jobOptions.get(options1).getDesc() + ">");
                        tvJobType.setTextColor(ContextCompat.getColor(ReleaseRecruitActivity.this, R.color.text_blue));
                        post_type = jobOptions.get(options1).getId();
                        break;
                    case 2://机种选择
                        tvMachine.setText(machineOptions.get(options1).getDesc() + ">");
                        mach_type = machineOptions.get(options1).getId();
                        break;
                    case 3://薪资单位选择
                        tvPayUnit.setText(payUnitOptions.get(options1).getDesc() + ">");
                        pay_unit_type = payUnitOptions.get(options1).getId();
                        break;
                }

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
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure_pop);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel_pop);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                oneOption.returnData();
                                oneOption.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                oneOption.dismiss();
                            }
                        });
                    }
                })
                .build();
    }

    private void initMachineTypeSelect() {
        machineOptions.addAll(ConfigUtil.getInstate().getJobBasicBean().getMach_type());
        mach_type = machineOptions.get(0).getId();

        machineTypeOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                tvMachine.setText(machineOptions.get(options1).getDesc() + ">");

                mach_type = machineOptions.get(options1).getId();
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
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure_pop);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel_pop);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
        machineTypeOption.setPicker(machineOptions);
    }

    private void initJobTypeSelect() {
        jobOptions.addAll(ConfigUtil.getInstate().getJobBasicBean().getPost_type());

        jobTypeOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvJobType.setText(jobOptions.get(options1).getDesc() + ">");
                tvJobType.setTextColor(ContextCompat.getColor(ReleaseRecruitActivity.this, R.color.text_blue));
                post_type = jobOptions.get(options1).getId();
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
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure_pop);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel_pop);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jobTypeOption.returnData();
                                jobTypeOption.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jobTypeOption.dismiss();
                            }
                        });
                    }
                })
                .build();
        jobTypeOption.setPicker(jobOptions);
    }

    private void initPayUnitSelect() {
        payUnitOptions.addAll(ConfigUtil.getInstate().getJobBasicBean().getPay_unit());
        pay_unit_type = payUnitOptions.get(0).getId();

        payUnitOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvPayUnit.setText(payUnitOptions.get(options1).getDesc() + ">");
                pay_unit_type = payUnitOptions.get(options1).getId();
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
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure_pop);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel_pop);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payUnitOption.returnData();
                                payUnitOption.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payUnitOption.dismiss();
                            }
                        });
                    }
                })
                .build();
        payUnitOption.setPicker(payUnitOptions);
    }

    /**
     * The selectable range runs from the current moment to the end date below. The type array
     * turns on only the year, month and day wheels. The string the picker returns is stored as
     * entry_time exactly as given.
     */
    private void initLunarPicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 selects the last month of that year.
        endDate.set(2099, 11, 31);

        //时间选择器
        pvCustomLunar = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date, View v) {
                tvArrivalTime.setText(date + ">");
                tvArrivalTime.setTextColor(ContextCompat.getColor(ReleaseRecruitActivity.this, R.color.text_blue));
                entry_time = date;

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBgColor(ContextCompat.getColor(this, R.color.color_background))
                .setLineSpacingMultiplier(3.5f)
                .setDividerColor(ContextCompat.getColor(this, R.color.text_blue))
                .setLayoutRes(R.layout.layout_pop_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure_pop);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel_pop);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

    /**
     * One dialog fragment is created on first use and reused, and this activity is registered as
     * its listener only then. The type code passed to SkipDialogUtil comes back through leftClick
     * and rightClick.
     */
    private void showDialogFrag(int type) {
        if (twoBtnDialogFragment == null) {
            twoBtnDialogFragment = new TwoBtnDialogFragment();
            twoBtnDialogFragment.setOnYesListener(this);
        }
        SkipDialogUtil.skipTwoBtnDialog(this, getSupportFragmentManager(), type, twoBtnDialogFragment);
    }

    /**
     * Likewise reuses a single one-button dialog and passes the string resource as its text. Its
     * button reaches onOBDClick, which takes no action.
     */
    private void showOneDialogFrag(int type) {
        if (noRentLookDialog == null) {
            noRentLookDialog = new OneBtnDialogFragment();
            noRentLookDialog.setOnOBDListener(this);
        }
        SkipDialogUtil.skipOneBtnDialog(this, getSupportFragmentManager(), getString(R.string.str_no_release_jr_content), type, noRentLookDialog);
    }
}
