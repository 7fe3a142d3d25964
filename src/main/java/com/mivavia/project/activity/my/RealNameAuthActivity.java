/*
 * Shows the real-name verification screen and submits a name and ID card number for verification.
 * initData reads the stored user once and, if is_real is exactly 1, switches the layout to its
 * verified state. Both input fields share this activity as a TextWatcher, which recolours the
 * submit button as they change. A click validates the fields and sends the request with this
 * activity as the listener, and the request's outcome comes back through onSuccess or onError,
 * each filtered by the request's method id.
 */
package com.mivavia.project.activity.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;

public class RealNameAuthActivity extends BaseActivity implements TextWatcher, ApiRequestListener {
    @BindView(R.id.iv_logo_real_name)
    ImageView ivLogo;
    @BindView(R.id.tv_un_real_name_auth)
    TextView tvUnAuth;
    @BindView(R.id.tv_real_name_auth)
    TextView tvAuth;
    @BindView(R.id.tv_real_name_success)
    TextView tvAuthSuccess;
    @BindView(R.id.linear_un_real_name)
    LinearLayout linearUnAuth;
    @BindView(R.id.et_real_name)
    EditText etName;
    @BindView(R.id.et_id_card_number)
    EditText etCard;
    @BindView(R.id.btn_real_name)
    Button btnAuth;
    private boolean isRealName;
    private UserModel userModel;

    public static Intent getIntent(Context context) {
        return new Intent(context, RealNameAuthActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_real_name_auth;
    }

    @Override
    protected void initView() {
        // Fills every @BindView field; any view access before this line would find those fields
        // null.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_real_name, getString(R.string.str_authen_real));
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initData() {
        // The same instance later supplies the token and member_id for the verification request,
        // so the request uses the user as read here.
        userModel = ConfigUtil.getInstate().getUserModel();
        // Only the exact value 1 counts as verified; any other value leaves the unverified form as
        // the layout defines it.
        if (userModel.is_real == 1) {
            linearUnAuth.setVisibility(View.GONE);
            tvUnAuth.setVisibility(View.GONE);
            tvAuth.setVisibility(View.VISIBLE);
            tvAuthSuccess.setVisibility(View.VISIBLE);
            ivLogo.setImageResource(R.drawable.certified);
        }
        // One watcher serves both fields, so an edit in either one re-checks both.
        etName.addTextChangedListener(this);
        etCard.addTextChangedListener(this);
    }

    @OnClick(R.id.btn_real_name)
    public void onClick() {
        // The gray button stays clickable, so this check is the real guard: with name "A" and an
        // empty card number, a toast is shown and no request is sent.
        if (StringUtils.isEmpty(etName.getText().toString()) || StringUtils.isEmpty(etCard.getText().toString())) {
            ToastUtils.show(this, "请输入认证信息");
        } else {
            // Arguments go in the order context, name, token, member id, card number, listener.
            BasicRequestOperaction.getInstance().realNameAuth(this, etName.getText().toString(), userModel.token, userModel.member_id, etCard.getText().toString(), this);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads both fields instead of s, because s may belong to either one; the button is blue
        // only when neither is empty.
        if (StringUtils.isEmpty(etName.getText().toString()) || StringUtils.isEmpty(etCard.getText().toString())) {
            btnAuth.setBackgroundResource(R.drawable.shape_bg_gray_r10);
        } else {
            btnAuth.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onSuccess(String method, Object result, String message) {
        // Callbacks are matched on the method id, so results for any other request delivered here
        // are ignored.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_RealNameAuth.getId())) {
            // Applies the same view changes as the verified branch of initData.
            linearUnAuth.setVisibility(View.GONE);
            tvUnAuth.setVisibility(View.GONE);
            tvAuth.setVisibility(View.VISIBLE);
            tvAuthSuccess.setVisibility(View.VISIBLE);
            ivLogo.setImageResource(R.drawable.certified);
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // The server's message is shown as is, only for this request.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_RealNameAuth.getId())) {
            ToastUtils.show(this, message);
        }
    }
}
