/*
 * Shows the company certification state from the stored user's company_status each time the screen
 * resumes: approved, rejected with a resubmit button, or waiting. For a rejection it also requests
 * the certification record, and onSuccess keeps that record, copies its adjust status into
 * company_status and redraws for approval, or for rejection with the reason. The resubmit button
 * passes the record to the form screen.
 */
package com.mivavia.project.activity.my;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.CompanyInfoBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;

/**
 * 公司认证
 */
public class CompanyAuthStateActivity extends BaseActivity implements ApiRequestListener {

    @BindView(R.id.linear_unauth_company_auth_state)
    LinearLayout linearAuthFail;
    @BindView(R.id.btn_company_auth_state)
    Button btnCommit;
    @BindView(R.id.iv_logo_company_auth_state)
    ImageView ivLogo;
    @BindView(R.id.tv_failed_company_auth_state)
    TextView tvFailDesc;
    @BindView(R.id.tv_title_company_auth_state)
    TextView tvTitle;
    @BindView(R.id.tv_content_company_auth_state)
    TextView tvContent;

    /**
     * Filled only by the companyAuthInfo reply; until then the resubmit button passes null.
     */
    private CompanyInfoBean companyInfoBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_company_auth_state;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_company_auth_state, getString(R.string.str_authen_company));
    }

    /**
     * Left empty because setView runs in onResume, which follows creation and also every return
     * from the form screen.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        setView();
    }

    @SuppressLint("WrongConstant")
    private void setView() {
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        // Statuses 1 and 2 change the layout. Any other value, such as the 3 stored after
        // submitting, shows the layout as inflated, under review, also on a return from a
        // resubmission. Failure details are fetched only for status 2.
        if (userModel.company_status == 1) {
            ivLogo.setImageResource(R.drawable.icon_company_auth_success);
            tvTitle.setText(getString(R.string.str_company_auth));
        } else if (userModel.company_status == 2) {
            ivLogo.setImageResource(R.drawable.icon_company_failure);
            linearAuthFail.setVisibility(View.VISIBLE);
            btnCommit.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.str_company_not_auth));
            tvContent.setVisibility(View.GONE);
            // The details, including the failure reason for tvFailDesc, arrive in onSuccess; the
            // layout above is set first so the rejected state shows while the request is pending.
            BasicRequestOperaction.getInstance().companyAuthInfo(this, userModel.token, userModel.member_id, this);
        } else {
            ivLogo.setImageDrawable(null);
            linearAuthFail.setVisibility(View.GONE);
            btnCommit.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.str_wait_auth));
            tvContent.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_company_auth_state)
    public void onClick() {
        IntentUtils.entoCompanyAuth(this, companyInfoBean);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onSuccess(String method, Object result, String message) {
        // 公司认证详情
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CompanyAuthInfo.getId())) {
            companyInfoBean = (CompanyInfoBean) result;
            UserModel userModel = ConfigUtil.getInstate().getUserModel();
            // Parses the string status with Integer.valueOf into the model returned by
            // getUserModel; setUserModel is not called here.
            userModel.company_status = Integer.valueOf(companyInfoBean.getAdjust_status());
            //审核通过
            if (StringUtils.isEquals("1", companyInfoBean.getAdjust_status())) {
                // Unlike the status 1 branch of setView, this branch also hides the failure block
                // and button and shows tvContent, since the screen may already be laid out for
                // rejection.
                linearAuthFail.setVisibility(View.GONE);
                btnCommit.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                ivLogo.setImageResource(R.drawable.icon_company_auth_success);
                tvTitle.setText(getString(R.string.str_company_auth));
            }
            //审核失败
            else if (StringUtils.isEquals("2", companyInfoBean.getAdjust_status())) {
                ivLogo.setImageResource(R.drawable.icon_company_failure);
                linearAuthFail.setVisibility(View.VISIBLE);
                btnCommit.setVisibility(View.VISIBLE);
                tvTitle.setText(getString(R.string.str_company_not_auth));
                tvContent.setVisibility(View.GONE);
                tvFailDesc.setText(companyInfoBean.getFail_reason());
            }
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // 公司认证详情
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CompanyAuthInfo.getId())) {
            // Only the record request is handled; on failure the rejected layout stays, without a
            // reason text.
            ToastUtils.show(this, message);
        }
    }
}
