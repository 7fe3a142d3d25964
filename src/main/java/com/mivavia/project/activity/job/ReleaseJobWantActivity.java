/*
 * Lets the user fill in and submit a job-want posting, either new or an edit of an existing one.
 * Pickers and text inputs write into the activity's fields, and the submit button validates those
 * fields before sending them as one parameter map. When a posting id comes in the intent, its
 * detail is fetched first, and the response fills both the views and the fields that are
 * submitted. Province, city and region lists are built on a background thread and handed back
 * through a static handler, which builds the address picker only once the lists are complete.
 * After a successful commit the stored publish count is reduced, and a two-button dialog decides
 * which screen the user lands on next.
 */
package com.mivavia.project.activity.job;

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
import com.mivavia.project.bean.JobDetailBean;
import com.mivavia.project.bean.MessageEven;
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
 * Receives network results through onSuccess and onError, and dialog button presses through
 * leftClick, rightClick and onOBDClick; the integer type passed to the dialogs is what routes each
 * press.
 */
public class ReleaseJobWantActivity extends BaseActivity implements ApiRequestListener, TwoBtnDialogFragment.TBDialogListener,
        OneBtnDialogFragment.OBDialogListener {

    /**
     * Views are bound by ButterKnife in initView and stay null until that bind runs, so initData,
     * which writes to etPhone, relies on initView having run first.
     */
    @BindView(R.id.tv_job_want_release)
    TextView tvJobType;//招聘职位
    @BindView(R.id.tv_job_want_space)
    TextView tvWorkPlace;//工作地点
    @BindView(R.id.tv_job_want_machine_type)
    TextView tvMachine;//机器类型
    @BindView(R.id.tv_arrival_time)
    TextView tvArrivalTime;//到岗时间
    @BindView(R.id.tv_unit_release_want_salary)
    TextView tvPayUnit;//招聘期望薪水单位
    @BindView(R.id.tv_num_work_age)
    TextView tvWorkAge;//工作年限

    @BindView(R.id.et_want_salary)
    EditText etPay;//期望待遇
    @BindView(R.id.et_job_want_content)
    EditText etJobContent;
    @BindView(R.id.et_job_want_remarks)
    EditText etJobRemarks;
    @BindView(R.id.et_name_job_want)
    EditText etName;
    @BindView(R.id.et_phone_job_want)
    EditText etPhone;


    /**
     * Built once in initLunarPicker; selecting a date stores the raw string in entry_time.
     */
    private TimePickerView pvCustomLunar;
    /**
     * oneOption is a single-column picker shared by three choices; addressOptions stays null until
     * the background area load finishes, which is why the work-place click checks it for null.
     */
    private OptionsPickerView oneOption, addressOptions;

    /**
     * Three parallel lists indexed by province, then city, then region: options2Items.get(i) holds
     * the cities of options1Items.get(i), and options3Items.get(i).get(c) holds the regions of
     * city c. They are filled off the main thread and read only after the handler message.
     */
    private ArrayList<AreasJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<AreasJsonCityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreasJsonAreaBean>>> options3Items = new ArrayList<>();

    /**
     * Filled from the config's job basic data in initData and shown through oneOption.
     */
    private List<TypeBean> machineOptions = new ArrayList<>();
    private List<TypeBean> jobOptions = new ArrayList<>();
    private List<TypeBean> payUnitOptions = new ArrayList<>();

    /**
     * Created during field initialisation, which runs on the thread that constructs the activity,
     * so its messages are handled there.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Set before oneOption is shown so its callback knows which field to update: 1 is job type, 2
     * is machine type and 3 is pay unit.
     */
    private int optionPosition;
    /**
     * Read from the intent with a default of 0; zero means a new posting, and a nonzero value
     * loads the detail and asks for confirmation before committing.
     */
    private int j_id;
    /**
     * Read from the intent with a default of 0; only rightClick reads it, to choose where to go
     * after a commit.
     */
    private int from_where;
    private int pay_unit_type;
    private int mach_type, work_years, area_id;
    /**
     * pay keeps "0" unless the pay box has text at submit time or a loaded detail replaces it; a
     * post_type or area_id of 0 means nothing was chosen and fails validation.
     */
    private String pay = "0", entry_time, job_desc, remarks, name, phone;
    private int post_type;
    private UserModel userModel;
    private TwoBtnDialogFragment twoBtnDialogFragment;
    private OneBtnDialogFragment noRentLookDialog;
    private JobDetailBean detailBean;


    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        // Callbacks are routed by comparing the method id with each API's id; a result for any
        // other id is ignored apart from hiding the progress.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommitJobWant.getId())) {
            CheckTimesBean checkTimesBean = ConfigUtil.getInstate().getCheckTimesBean();
            int job_publish_num = checkTimesBean.getJob_publish_num();
            // The count is reduced only when it is positive, so it never goes below zero; for
            // example 3 becomes 2 and is saved back, while 0 stays unsaved.
            if (job_publish_num > 0) {
                checkTimesBean.setJob_publish_num(--job_publish_num);
                ConfigUtil.getInstate().setCheckTimesBean(checkTimesBean, true);
            }
            // Dialog 109 offers two paths, and its buttons are handled in leftClick and
            // rightClick.
            showDialogFrag(109);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_JobDetail.getId())) {
            detailBean = (JobDetailBean) result;
            // setView runs only when the detail carries a job, so an empty detail leaves the form
            // unchanged.
            if (detailBean.getJob() != null) {
                setView();
            }
        }
    }

    /**
     * Copies the stored ids and raw values into the submit fields, so an edit that changes nothing
     * resends the same values, then shows the display names in the views.
     */
    private void setView() {
        post_type = detailBean.getJob().getPost_type();
        mach_type = detailBean.getJob().getMach_type();
        work_years = detailBean.getJob().getWork_years();
        area_id = detailBean.getJob().getArea_id();
        pay = detailBean.getJob().getPay();
        pay_unit_type = detailBean.getJob().getPay_unit_type();
        entry_time = detailBean.getJob().getEntry_time();
        job_desc = detailBean.getJob().getJob_desc();
        remarks = detailBean.getJob().getRemarks();
        name = detailBean.getJob().getName();
        phone = detailBean.getJob().getPhone();

        tvJobType.setText(detailBean.getJob().getPost_name());
        tvWorkPlace.setText(detailBean.getJob().getWork_addr());
        tvMachine.setText(detailBean.getJob().getMach_name());
        // Shown as plain digits because submit parses this text back into work_years with
        // Integer.parseInt.
        tvWorkAge.setText(String.valueOf(detailBean.getJob().getWork_years()));
        tvArrivalTime.setText(detailBean.getJob().getEntry_time());
        // Replaces the phone that initData prefilled when the detail response arrives.
        etPay.setText(detailBean.getJob().getPay());
        tvPayUnit.setText(detailBean.getJob().getPay_unit());
        etJobContent.setText(detailBean.getJob().getJob_desc());
        etJobRemarks.setText(detailBean.getJob().getRemarks());
        etName.setText(detailBean.getJob().getName());
        etPhone.setText(detailBean.getJob().getPhone());
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Hides the progress first, then shows the server message as a toast for a failure of
        // either request.
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommitJobWant.getId())) {
            ToastUtils.show(this, message);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_JobDetail.getId())) {
            ToastUtils.show(this, message);
        }
    }

    @Override
    public void leftClick(int type) {
        switch (type) {
            // After a successful commit: if haveTimes(5) is true, this screen closes and a fresh
            // one opens with j_id 0 and from_where 0, giving a blank new posting; otherwise dialog
            // 117 is shown.
            case 109:
                if (ConfigUtil.getInstate().haveTimes(5)) {
                    finish();
                    IntentUtils.entoReleaseJobWant(this, 0, 0);
                } else {
                    showOneDialogFrag(117);
                }
                break;
            // Dialog 116 is the confirmation shown before submitting an edit, so this is where an
            // edit actually gets sent.
            case 116:
                commitJobWant();
                break;
            default:
                break;
        }
    }

    @Override
    public void rightClick(int type) {
        switch (type) {
            // With from_where 2, event 516 is posted and both JobWantDetailActivity and this
            // screen are closed; with 1, only the event is posted and this screen closes; any
            // other value closes it and opens the job list with 2.
            case 109:
                if (from_where == 2) {
                    EventBus.getDefault().post(new MessageEven(516));
                    ActivityManager.getInstance().finishActivity(JobWantDetailActivity.class);
                    finish();
                } else if (from_where == 1) {
                    EventBus.getDefault().post(new MessageEven(516));
                    finish();
                } else {
                    finish();
                    IntentUtils.entoMyJob(this, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The one-button dialog needs no action on press, so this handler is empty.
     */
    @Override
    public void onOBDClick(int type) {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release_job_want;
    }

    /**
     * Binds the views before building the pickers; initAddressData only starts the background
     * load, so the address picker appears later through the handler.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_release_job_want, getString(R.string.str_lease_job_want));
        initAddressData();
        initLunarPicker();
        initOneOption();
    }

    @Override
    protected void initData() {
        // Copies the option lists from config; mach_type and pay_unit_type default to the first
        // entry so a commit carries them even if those pickers are never opened. This needs both
        // lists to be non-empty, as get(0) is read.
        jobOptions.addAll(ConfigUtil.getInstate().getJobBasicBean().getPost_type());
        machineOptions.addAll(ConfigUtil.getInstate().getJobBasicBean().getMach_type());
        mach_type = machineOptions.get(0).getId();
        payUnitOptions.addAll(ConfigUtil.getInstate().getJobBasicBean().getPay_unit());
        pay_unit_type = payUnitOptions.get(0).getId();
        // Both extras default to 0 when missing, which means a new posting opened from no
        // particular screen.
        j_id = getIntent().getIntExtra("put_key_j_id", 0);
        from_where = getIntent().getIntExtra("put_key_from_where", 0);
        userModel = ConfigUtil.getInstate().getUserModel();
        // The detail request runs only when editing; its result comes back through onSuccess and
        // fills the form via setView.
        if (j_id != 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", userModel.member_id);
            params.put("token", userModel.token);
            params.put("j_id", j_id);
            BasicRequestOperaction.getInstance().jobWantDetail(this, params, this);
        }
        etPhone.setText(userModel.member_phone);
    }

    /**
     * One handler for all clickable rows and buttons, keyed by view id.
     */
    @OnClick({R.id.relayout_job_want_type, R.id.relayout_job_want_space, R.id.relayout_machine_type_job_want,
            R.id.tv_minus_work_age, R.id.tv_add_work_age, R.id.relayout_arrival_time_job_want, R.id.tv_unit_release_want_salary,
            R.id.btn_release_job_want})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relayout_job_want_type:
                optionPosition = 1;
                // setPicker is called on each open because oneOption is shared, so the picker must
                // be loaded with the list for this choice.
                oneOption.setPicker(jobOptions);
                oneOption.show();
                break;
            case R.id.relayout_job_want_space:
                if (addressOptions != null) {
                    addressOptions.show();
                }
                break;
            case R.id.relayout_machine_type_job_want:
                optionPosition = 2;
                oneOption.setPicker(machineOptions);
                oneOption.show();
                break;
            case R.id.tv_minus_work_age:
                // Work years cannot drop below 0; there is no upper bound on the add button.
                if (work_years > 0) {
                    work_years--;
                    tvWorkAge.setText(String.valueOf(work_years));
                }
                break;
            case R.id.tv_add_work_age:
                work_years++;
                tvWorkAge.setText(String.valueOf(work_years));
                break;
            case R.id.relayout_arrival_time_job_want:
                pvCustomLunar.show();
                break;
            case R.id.tv_unit_release_want_salary:
                optionPosition = 3;
                oneOption.setPicker(payUnitOptions);
                oneOption.show();
                break;
            case R.id.btn_release_job_want:
                // An empty pay box keeps the previous pay, which is "0" or the loaded detail's
                // value.
                if (!StringUtils.isEmpty(etPay.getText().toString().trim())) {
                    pay = etPay.getText().toString().trim();
                }
                // Reads work_years back from the counter text, which only ever holds digits
                // written by this class.
                work_years = Integer.parseInt(tvWorkAge.getText().toString().trim());
                job_desc = etJobContent.getText().toString().trim();
                remarks = etJobRemarks.getText().toString().trim();
                name = etName.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                // Checks run in order and only the first failure shows a toast. Machine type and
                // pay unit are not checked because they have defaults, and remarks are optional.
                if (post_type == 0) {
                    ToastUtils.show(this, "请选择工种");
                } else if (area_id == 0) {
                    ToastUtils.show(this, "请选工作地点");
                } else if (StringUtils.isEmpty(entry_time)) {
                    ToastUtils.show(this, "请选到职日期");
                } else if (StringUtils.isEmpty(job_desc)) {
                    ToastUtils.show(this, "请填写求职内容");
                } else {
                    // Editing goes through confirmation dialog 116, which leftClick routes to
                    // commitJobWant; a new posting is sent at once.
                    if (j_id != 0) {
                        showDialogFrag(116);
                    } else {
                        commitJobWant();
                    }
                }
                break;
        }
    }

    /**
     * Sends the current field values; j_id is always included, 0 for a new posting, and the
     * progress shown here is hidden in onSuccess or onError.
     */
    private void commitJobWant() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", userModel.member_id);
        params.put("token", userModel.token);
        params.put("j_id", j_id);
        params.put("name", name);
        params.put("phone", phone);
        params.put("post_type", post_type);
        params.put("pay", pay);
        params.put("area_id", area_id);
        params.put("pay_unit_type", pay_unit_type);
        params.put("mach_type", mach_type);
        params.put("work_years", work_years);
        params.put("entry_time", entry_time);
        params.put("job_desc", job_desc);
        // Remarks are left out of the map entirely when empty, instead of being sent as an empty
        // string.
        if (!StringUtils.isEmpty(remarks)) {
            params.put("remarks", remarks);
        }
        BasicRequestOperaction.getInstance().commitJobWant(this, params, this);
    }

    /**
     * Reads the area JSON and builds the three parallel lists on a new thread, then posts message
     * 1 so the picker is built on the handler's thread.
     */
    private void initAddressData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                options1Items.addAll(JsonUtil.getInstate().getJsonData(ReleaseJobWantActivity.this));
                for (int i = 0; i < options1Items.size(); i++) {
                    ArrayList<AreasJsonCityBean> CityList = new ArrayList<>();
                    ArrayList<ArrayList<AreasJsonAreaBean>> Province_AreaList = new ArrayList<>();
                    // For each city, its regions are copied into a new list, keeping options3Items
                    // aligned with options2Items index by index.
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
                // Sent only after both loops end, so the handler never sees half-built lists.
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Called from MyHandler after the area lists are complete. The selection shows province, city
     * and region joined with a trailing ">" and stores the region id; for indexes 2, 0 and 3,
     * area_id becomes options3Items.get(2).get(0).get(3).getId().
     */
    private void initPopAddressSelect() {
        addressOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvWorkPlace.setText(options1Items.get(options1).getValue()
                        + options2Items.get(options1).get(option2).getValue()
                        + options3Items.get(options1).get(option2).get(options3).getValue() + ">");
                tvWorkPlace.setTextColor(ContextCompat.getColor(ReleaseJobWantActivity.this, R.color.text_blue));
                area_id = options3Items.get(options1).get(option2).get(options3).getId();
            }
        }).setLineSpacingMultiplier(3.5f).setBgColor(ContextCompat.getColor(this, R.color.color_background)).
                setTextColorCenter(ContextCompat.getColor(this, R.color.text_black))
                .setDividerColor(ContextCompat.getColor(this, R.color.text_blue))
                .setContentTextSize(16).setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0).setOutSideCancelable(true)
                .setLayoutRes(R.layout.layout_pop_title, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The confirm button calls returnData, which fires onOptionsSelect with
                        // the current wheel positions, then dismisses; cancel only dismisses, so
                        // the fields keep their old values.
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
                }).build();
        // Loads all three levels so the city and region wheels follow the selected province and
        // city.
        addressOptions.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * Builds the shared single-column picker. Its callback switches on optionPosition; only the
     * job type text turns blue, while machine type and pay unit keep their colour.
     */
    private void initOneOption() {
        oneOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (optionPosition) {
                    case 1:
                        tvJobType.setText(jobOptions.get(options1).getDesc() + ">");
                        tvJobType.setTextColor(ContextCompat.getColor(ReleaseJobWantActivity.this, R.color.text_blue));
                        post_type = jobOptions.get(options1).getId();
                        break;
                    case 2:
                        tvMachine.setText(machineOptions.get(options1).getDesc() + ">");
                        mach_type = machineOptions.get(options1).getId();
                        break;
                    case 3:
                        tvPayUnit.setText(payUnitOptions.get(options1).getDesc() + ">");
                        pay_unit_type = payUnitOptions.get(options1).getId();
                        break;
                }
            }
        }).setLineSpacingMultiplier(3.5f).setBgColor(ContextCompat.getColor(this, R.color.color_background)).
                setTextColorCenter(ContextCompat.getColor(this, R.color.text_black))
                .setDividerColor(ContextCompat.getColor(this, R.color.text_blue))
                .setContentTextSize(16).setCyclic(false, false, false)
                .setSelectOptions(0).setOutSideCancelable(true)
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
                }).build();
    }

    /**
     * Builds a day-precision date picker, since setType keeps only year, month and day. It starts
     * at the current date and cannot go earlier; Calendar months are zero-based, so 11 in the end
     * date is the twelfth month.
     */
    private void initLunarPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);
        pvCustomLunar = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date, View v) {
                // The picker's date string is stored as is in entry_time, while the view gets an
                // extra ">".
                tvArrivalTime.setText(date + ">");
                tvArrivalTime.setTextColor(ContextCompat.getColor(ReleaseJobWantActivity.this, R.color.text_blue));
                entry_time = date;
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate)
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
                                // returnData fires onTimeSelect before dismissing; cancel only
                                // dismisses, leaving entry_time as it was.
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
     * Creates the two-button dialog once and reuses it, setting its listener only at creation; the
     * type passed in tells the listener callbacks which dialog was pressed.
     */
    private void showDialogFrag(int type) {
        if (twoBtnDialogFragment == null) {
            twoBtnDialogFragment = new TwoBtnDialogFragment();
            twoBtnDialogFragment.setOnYesListener(this);
        }
        SkipDialogUtil.skipTwoBtnDialog(this, getSupportFragmentManager(), type, twoBtnDialogFragment);
    }

    /**
     * Same lazy reuse for the one-button dialog, shown with a fixed message string and the given
     * type.
     */
    private void showOneDialogFrag(int type) {
        if (noRentLookDialog == null) {
            noRentLookDialog = new OneBtnDialogFragment();
            noRentLookDialog.setOnOBDListener(this);
        }
        SkipDialogUtil.skipOneBtnDialog(this, getSupportFragmentManager(), getString(R.string.str_no_release_jr_content), type, noRentLookDialog);
    }

    /**
     * A static class holding only a weak reference, so a message still queued does not keep a
     * closed activity in memory; once the activity is collected, the message is dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<Context> weakReference;

        public MyHandler(Context context) {
            weakReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast assumes the context passed in is this activity, as the field initialiser
            // provides; a null result means it has already been collected.
            ReleaseJobWantActivity activity = (ReleaseJobWantActivity) weakReference.get();
            if (activity != null) {
                // Only message 1, sent when the area lists are complete, builds the address
                // picker.
                if (msg.what == 1) {
                    activity.initPopAddressSelect();
                }
            }
        }
    }


}
