/*
 * Collects feedback text and submits it with the signed-in user's member id and token through the
 * shared request operation. Success shows a confirmation dialog; failure shows the server message
 * as a toast. The activity watches its own text field to switch the submit button between gray and
 * blue backgrounds, but the button stays tappable either way, so onClick checks for empty text
 * again.
 */
package com.mivavia.project.activity.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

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
import com.mivavia.project.util.SkipDialogUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.OneBtnDialogFragment;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements TextWatcher, ApiRequestListener {

    @BindView(R.id.btn_commit_feedback)
    Button btnCommit;
    @BindView(R.id.et_feedback)
    EditText etFeedBack;

    /**
     * Read in initData from the config singleton; onClick reads its member_id and token, so it
     * must be set before the first submit.
     */
    private UserModel userModel;
    private OneBtnDialogFragment oneBtnDialogFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setToolBar(R.id.toolbar_feedback, getString(R.string.str_i_need_feed));
        // Binding must come before the listener is attached, since etFeedBack stays null until
        // ButterKnife.bind fills it.
        ButterKnife.bind(this);
        etFeedBack.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        userModel = ConfigUtil.getInstate().getUserModel();
    }

    @OnClick(R.id.btn_commit_feedback)
    public void onClick() {
        // Blank input stops here with a toast and sends no request.
        if (StringUtils.isEmpty(etFeedBack.getText().toString())) {
            ToastUtils.show(this, "请输入您的反馈");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("member_id", userModel.member_id);
            params.put("token", userModel.token);
            params.put("content", etFeedBack.getText().toString());
            // The activity is its own listener, so the reply arrives in onSuccess or onError
            // tagged with the API id.
            BasicRequestOperaction.getInstance().feedback(this, params, this);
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
        // Empty text gives the gray background and any text gives the blue one, and this is
        // checked again after every edit.
        if (StringUtils.isEmpty(etFeedBack.getText().toString())) {
            btnCommit.setBackgroundResource(R.drawable.shape_bg_gray_r10);
        } else {
            btnCommit.setBackgroundResource(R.drawable.shape_bg_deep_blue_r10);
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // Only replies for the feedback API are handled; other method ids are ignored.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_Feedback.getId())) {
            // The dialog is created once and reused on later successful submits.
            if (oneBtnDialogFragment == null) {
                oneBtnDialogFragment = new OneBtnDialogFragment();
            }
            SkipDialogUtil.skipOneBtnDialog(this, getSupportFragmentManager(), "反馈提交成功\n请留意后台回复消息", 111, oneBtnDialogFragment);
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_Feedback.getId())) {
            ToastUtils.show(this, message);
        }
    }
}
