/*
 * Drives a merchant onboarding screen. On start it loads the region tree off the main thread for a
 * three-level picker, checks location permission to fill the shared latitude and longitude, and
 * requests the member's existing application. The detail reply fills the form, and handleStatus
 * turns the status and payment flag into which buttons show and whether fields can be edited.
 * onSuccess routes each API reply by method id to detail processing, license upload, submission or
 * a payment handed to WXPayUtil. province_id, city_id, area_id and license_url are shared by the
 * loaded detail, the picker, the uploader and the commit request.
 */
package com.mivavia.project.sky;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.mivavia.project.BaseApplication;
import com.mivavia.project.R;
import com.mivavia.project.activity.ShowBigPicActivity;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.AreasJsonAreaBean;
import com.mivavia.project.bean.AreasJsonBean;
import com.mivavia.project.bean.AreasJsonCityBean;
import com.mivavia.project.bean.UploadImgBean;
import com.mivavia.project.sky.common.AccountChanged;
import com.mivavia.project.sky.vo.EnterDetailVo;
import com.mivavia.project.sky.vo.OrderPayVo;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.GPSUtils;
import com.mivavia.project.util.JsonUtil;
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.WXPayUtil;
import com.mivavia.project.widget.ShowBigImageDialog;
import com.mivavia.project.widget.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself as the listener for every request it makes, so each reply comes back through
 * onSuccess or onError and is told apart by its method id.
 */
public class EnterActivity extends WrapperPickerActivity implements ApiRequestListener {
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.et_shop)
    EditText etShop;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_people)
    EditText etPeople;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_advise)
    TextView tvAdvise;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    /**
     * Server file name of the business license image. It is set from the loaded detail or an
     * upload reply, shown in iv_image, and must be non-empty before goCommit submits.
     */
    private String license_url;
    private EnterDetailVo.EnterDetailBean.MerchantInfoBean merchantInfo;
    private EnterDetailVo.EnterDetailBean.AdjustInfoBean adjustInfo;
    private ShowBigImageDialog showBigImageDialog;
    /**
     * Mirrors the last setEnableStatus value. It decides whether tapping the license image opens
     * the picture selector (editable) or a full-screen preview (read-only).
     */
    private boolean isEnable;

    public static Intent getIntent(Context context) {
        return new Intent(context, EnterActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_enter;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; while registered, an AccountChanged event with
        // sign 9015 closes this screen.
        EventBus.getDefault().register(this);
        setToolBar(R.id.mToolbar, getString(R.string.a_apply_enter));
        // Starts a background load and shows progress; addressOptions stays null until the load
        // finishes.
        initAddressData();
        checkLocationPermission();
    }

    @Override
    protected void initData() {
        // The reply arrives in onSuccess under API_EnterDetail and goes to processDetail; a
        // failure only hides progress and shows the message in onError.
        BasicRequestOperaction.getInstance().enterDetail(this, new RequestParams().putToken().putMemberId().get(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AccountChanged(AccountChanged AccountChanged) {
        // Only sign 9015 is acted on; any other sign is ignored.
        switch (AccountChanged.sign) {
            case 9015:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_EnterDetail.getId())) {
            EnterDetailVo.EnterDetailBean bean = (EnterDetailVo.EnterDetailBean) result;
            processDetail(bean);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommonUploadImg.getId())) {
            UploadImgBean bean = (UploadImgBean) result;
            license_url = bean.getFile_name();
            // Shows the uploaded license at once; the new license_url is what commitEnter will
            // send.
            BitmapUtils.getInstance().loadImage(mContext, ivImage,
                    license_url, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_EnterCommit.getId())) {
            showToast(getString(R.string.a_operate_sucess));
            finish();
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_MerchantPay.getId())) {
            // Clears the progress shown by goPay, then hands the order to WXPayUtil with the fixed
            // tag merchant_pay.
            hideProgress();
            WXPayUtil.getInstance().goPay(this, (OrderPayVo.CommitOrderBean) result, "merchant_pay");
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Shared by every request here, so any failed call clears the progress indicator and shows
        // the server message; no field or state is rolled back.
        hideProgress();
        showToast(message);
    }

    private void processDetail(EnterDetailVo.EnterDetailBean bean) {
        // No record, or no merchant part, means status -1, which falls to the default branch of
        // handleStatus: an editable form with the submit button visible.
        if (bean == null || bean.merchant_info == null) {
            handleStatus(-1, -1);
            return;
        }

        merchantInfo = bean.merchant_info;
        adjustInfo = bean.adjust_info;
        // Keeping the server ids means a resubmission that never touches the area picker still
        // sends the previous province, city and area. mer_id is what goPay needs.
        mer_id = merchantInfo.id;
        province_id = merchantInfo.province_id;
        city_id = merchantInfo.city_id;
        area_id = merchantInfo.area_id;

        etShop.setText(merchantInfo.merchant_name);
        // The three names are joined with no separator, the same way the picker callback writes
        // the label.
        tvArea.setText(merchantInfo.province + merchantInfo.city + merchantInfo.area);
        etAddress.setText(merchantInfo.address_detail);
        etPeople.setText(merchantInfo.contacts);
        etTel.setText(merchantInfo.m_phone);
        license_url = merchantInfo.license_url;
        BitmapUtils.getInstance().loadImage(mContext, ivImage,
                merchantInfo.license_url, R.drawable.ic_placeholder_2, R.drawable.ic_placeholder_2);

        handleStatus(merchantInfo.status, merchantInfo.is_pay);
    }

    /**
     * Maps status to screen state. 0 is waiting, with everything locked. 1 is approved and locked,
     * showing the pay button only while is_pay is not 1. 2 is rejected: it unlocks the form and
     * shows the review reason. Any other value, such as -1 from processDetail, counts as not yet
     * applied. Example: status 1 with is_pay 0 shows pay and hides submit.
     */
    private void handleStatus(int status, int is_pay) {
        switch (status) {
            case 0:
                ivStatus.setImageResource(R.drawable.ic_wait_check);
                tvStatus.setText("等待审批");
                tvStatus.setTextColor(Color.parseColor("#666666"));
                tvEnter.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                setEnableStatus(false);
                break;
            case 1:
                if (is_pay == 1) {
                    ivStatus.setImageResource(R.drawable.ic_check_pass);
                    tvStatus.setText("审批通过");
                    tvPay.setVisibility(View.GONE);
                    tvEnter.setVisibility(View.GONE);
                } else {
                    ivStatus.setImageResource(R.drawable.ic_check_pass);
                    tvStatus.setText("审批通过,请支付入驻金");
                    tvPay.setVisibility(View.VISIBLE);
                    tvEnter.setVisibility(View.GONE);
                }
                setEnableStatus(false);
                // The green color applies to both approved sub-cases, so it is set once after the
                // branch.
                tvStatus.setTextColor(Color.parseColor("#18C920"));
                break;
            case 2:
                ivStatus.setImageResource(R.drawable.ic_no_pass);
                tvStatus.setText("审批不通过，请修改资料重新提交");
                tvStatus.setTextColor(Color.parseColor("#FF4C4C"));
                tvPay.setVisibility(View.GONE);
                tvEnter.setVisibility(View.VISIBLE);
                // The reason comes from getAdvise, which returns an empty string while
                // merchantInfo is null.
                tvAdvise.setText("审批意见：" + getAdvise());
                tvAdvise.setVisibility(View.VISIBLE);
                setEnableStatus(true);
                break;
            default:
                ivStatus.setImageResource(R.drawable.ic_no_enter);
                tvStatus.setText("您尚未入驻");
                tvStatus.setTextColor(Color.parseColor("#666666"));
                tvPay.setVisibility(View.GONE);
                tvEnter.setVisibility(View.VISIBLE);
                setEnableStatus(true);
                break;
        }
    }


    /**
     * Sends every form field, the region ids chosen in the picker or loaded from the server, and
     * the current license_url. It also sends whatever coordinates BaseApplication holds at call
     * time. A successful reply shows a toast and finishes the screen in onSuccess.
     */
    private void commitEnter(String merchant_name,
                             String contacts, String m_phone, String address_detail) {
        BasicRequestOperaction.getInstance().enterCommit(this, new RequestParams().putToken().putMemberId()
                .put("merchant_name", merchant_name).put("province_id", province_id).put("city_id", city_id)
                .put("area_id", area_id).put("contacts", contacts).put("m_phone", m_phone)
                .put("license_url", license_url).put("address_detail", address_detail)
                .put("lat", BaseApplication.latitude).put("lng", BaseApplication.longitude).get(), this);
    }

    @OnClick({R.id.tv_area, R.id.iv_image, R.id.fl_sample, R.id.tv_enter, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                // The picker exists only after the background region load, so taps before then do
                // nothing.
                if (addressOptions != null) {
                    addressOptions.show();
                }
                break;
            case R.id.iv_image:
                // Read-only states preview the current license full screen. Editable states open
                // the selector for one picture, whose result arrives in obtainMediaResult.
                if (!isEnable) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(license_url);
                    startActivity(ShowBigPicActivity.getIntent(mContext, list, 0));
                } else {
                    showPictureSelector(1, true, 1);
                }
                break;
            case R.id.fl_sample:
                // The sample dialog is created on the first tap and reused on later taps.
                if (showBigImageDialog == null) {
                    showBigImageDialog = new ShowBigImageDialog();
                }
                SkipDialogUtil.skipShowBigImageDialog(this, getSupportFragmentManager(), showBigImageDialog);
                break;
            case R.id.tv_enter:
                goCommit();
                break;
            case R.id.tv_pay:
                goPay();
                break;
        }

    }

    private void goPay() {
        // mer_id stays 0 until processDetail loads a merchant record, so paying is refused before
        // the detail arrives.
        if (mer_id <= 0) {
            showToast("未获取商家id信息");
        } else {
            showProgress();
            BasicRequestOperaction.getInstance().merchantPay(mContext, new RequestParams().putToken()
                    .putMemberId().put("mer_id", mer_id).get(), this);
        }
    }

    /**
     * Checks fields in form order and stops at the first empty one with its own toast, so at most
     * one message shows per tap. The area is checked by its label text, not by the ids. An
     * uploaded license is also required.
     */
    private void goCommit() {
        String shop = etShop.getText().toString().trim();
        if (TextUtils.isEmpty(shop)) {
            showToast(getString(R.string.a_input_shop_name));
            return;
        }

        String area = tvArea.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            showToast(getString(R.string.a_input_address));
            return;
        }

        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showToast(getString(R.string.a_input_contact_address));
            return;
        }

        String people = etPeople.getText().toString().trim();
        if (TextUtils.isEmpty(people)) {
            showToast(getString(R.string.a_input_contact_people));
            return;
        }

        String tel = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            showToast(getString(R.string.a_input_contact_tel));
            return;
        }

        if (TextUtils.isEmpty(license_url)) {
            showToast("请上传营业执照");
            return;
        }

        commitEnter(shop, people, tel, address);
    }

    /**
     * Built on the main thread once the region lists are filled; null until then.
     */
    private OptionsPickerView addressOptions;//地址选择器
    /**
     * options1Items, options2Items and options3Items are parallel lists: index i of the second and
     * third holds the cities of province i and the regions of each of those cities, in the shape
     * setPicker takes.
     */
    private ArrayList<AreasJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<AreasJsonCityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreasJsonAreaBean>>> options3Items = new ArrayList<>();
    /**
     * Region ids sent on commit. They are set from the loaded detail and overwritten whenever the
     * picker confirms a choice.
     */
    private int province_id, city_id, area_id;
    private int mer_id;

    /**
     * Reads the region JSON through JsonUtil on a worker thread and flattens it into the three
     * parallel lists. Example: a province with two cities adds one two-entry city list to
     * options2Items, and one list holding two region lists to options3Items. The picker reads the
     * lists only after message 1 reaches the handler.
     */
    private void initAddressData() {
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                options1Items.addAll(JsonUtil.getInstate().getJsonData(mContext));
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
                // The picker is built on the main thread, so the worker posts what=1 to the
                // handler instead of calling initPopAddressSelect itself.
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initPopAddressSelect();
                    break;
            }
        }
    };

    /**
     * Clears the progress started in initAddressData and builds the picker over the filled lists.
     */
    private void initPopAddressSelect() {
        hideProgress();
        // The three selected positions index the same province in all three lists. The label and
        // all three ids are read from those same positions.
        addressOptions = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            tvArea.setText(options1Items.get(options1).getValue()
                    + options2Items.get(options1).get(option2).getValue()
                    + options3Items.get(options1).get(option2).get(options3).getValue());
            province_id = options1Items.get(options1).getId();
            city_id = options2Items.get(options1).get(option2).getId();
            area_id = options3Items.get(options1).get(option2).get(options3).getId();

        }).setLineSpacingMultiplier(3.5f).setBgColor(ContextCompat.getColor(this, R.color.color_background))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.text_black))
                .setDividerColor(ContextCompat.getColor(this, R.color.text_blue))
                .setContentTextSize(16).setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0).setOutSideCancelable(true)
                .setLayoutRes(R.layout.layout_pop_title, v -> {
                    // The custom title layout supplies its own buttons, so confirm calls
                    // returnData to deliver the selection to the callback above before dismissing.
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure_pop);
                    final TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel_pop);

                    tvSubmit.setOnClickListener(v12 -> {
                        addressOptions.returnData();
                        addressOptions.dismiss();
                    });

                    ivCancel.setOnClickListener(v1 -> addressOptions.dismiss());
                })
                .build();

        addressOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }

    /**
     * Both the first fix and later updates write the shared coordinates. A null location is
     * skipped, so earlier values are kept.
     */
    private void initLocation() {
        GPSUtils.getInstance(mContext).getLngAndLat(new GPSUtils.OnLocationResultListener() {
            @Override
            public void onLocationResult(Location location) {
                if (location != null) {
                    BaseApplication.latitude = location.getLatitude();
                    BaseApplication.longitude = location.getLongitude();
                }
            }

            @Override
            public void OnLocationChange(Location location) {
                if (location != null) {
                    BaseApplication.latitude = location.getLatitude();
                    BaseApplication.longitude = location.getLongitude();
                }
            }
        });
    }

    /**
     * Location is requested only when both fine and coarse permissions are granted; otherwise the
     * settings dialog shows. onRestart calls this again, so coming back from the system settings
     * page rechecks permission.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // 已授予定位权限
            initLocation();
        } else {
            // 未授予定位权限
            locationDialog();
        }
    }

    /**
     * Back and outside touches are disabled, so only the two buttons close this dialog.
     */
    private void locationDialog() {
        new WrapperDialog(mContext) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_no_location;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 560, 430, Gravity.CENTER);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener((View v) -> {
                    switch (v.getId()) {
                        case R.id.btn_cancel:
                            dismiss();
                            break;
                        case R.id.btn_set:
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Opens this app's details page in system settings, where location
                            // permission can be granted.
                            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                            startActivity(intent);
                            break;
                    }
                    // Runs after either button, so the dialog also closes after opening settings.
                    dismiss();
                }, R.id.btn_cancel, R.id.btn_set);
            }
        }.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        checkLocationPermission();
    }

    @Override
    protected void onDestroy() {
        // Removing the GPS listener stops location callbacks from writing coordinates after the
        // screen is gone.
        EventBus.getDefault().unregister(this);
        GPSUtils.getInstance(mContext).removeListener();
        super.onDestroy();
    }

    /**
     * Locks or unlocks the text fields, the area trigger and the submit button together, and
     * records the state for the license-image tap.
     */
    private void setEnableStatus(boolean isEnable) {
        this.isEnable = isEnable;
        etAddress.setEnabled(isEnable);
        etTel.setEnabled(isEnable);
        etPeople.setEnabled(isEnable);
        etShop.setEnabled(isEnable);
        tvArea.setEnabled(isEnable);
        tvEnter.setEnabled(isEnable);
    }

    @Override
    public void obtainMediaResult(List<String> list, int type) {
        // Only the first chosen picture is used.
        if (list == null || list.size() <= 0) {
            return;
        }
        String photoPath = list.get(0);
        // The picture is compressed and sent as Base64; the upload reply in onSuccess updates
        // license_url. An empty compressed path stops with a toast and no upload.
        String compressPath = BitmapUtils.compressImage(photoPath);
        if (TextUtils.isEmpty(compressPath)) {
            showToast("照片路径为空");
        } else {
            String encodeStr = BitmapUtils.getInstance().imageToBase64(compressPath);
            BasicRequestOperaction.getInstance().commonUploadImg(this, encodeStr, this);
        }
    }

    private String getAdvise() {
        return merchantInfo == null ? "" : merchantInfo.reason;
    }
}
