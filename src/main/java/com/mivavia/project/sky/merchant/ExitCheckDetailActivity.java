/*
 * Shows one merchant order's refund request and lets the merchant approve or reject it with a
 * written opinion. initView reads the order id from the launching intent and preselects approval,
 * and initData requests the order detail. onSuccess routes that reply to processDetail, which
 * fills the totals, the label rows and the goods list. Confirm sends the chosen status and the
 * opinion to the refund API. On success the activity posts AccountChanged(9016), which MeFragment
 * answers by refreshing its counts, and then closes.
 */
package com.mivavia.project.sky.merchant;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.common.AccountChanged;
import com.mivavia.project.sky.vo.CompanyOrderDetailVo;
import com.mivavia.project.sky.vo.ProductOrderBean;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.OperateUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.widget.DrawableTextView;
import com.mivavia.project.widget.OnViewHelper;
import com.mivavia.project.widget.ViewHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 退款审核详情
 */
public class ExitCheckDetailActivity extends BaseActivity implements ApiRequestListener {

    /**
     * Approve and reject work as a pair: after each call to setPassStatus in this class exactly
     * one of them is selected, and getPassStatus reads only the approve button's state.
     */
    @BindView(R.id.dtv_pass)
    DrawableTextView dtvPass;
    @BindView(R.id.dtv_no_pass)
    DrawableTextView dtvNoPass;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.layout_goods)
    LinearLayout layoutGoods;
    /**
     * Its selected flag records whether the goods list is expanded, and handleGoods reads it on
     * every rebuild.
     */
    @BindView(R.id.fl_expand)
    FrameLayout flExpand;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_actual_amount)
    TextView tvActualAmount;
    @BindView(R.id.tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.layout_label)
    LinearLayout layoutLabel;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_exit_apply)
    TextView tvExitApply;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_exit_reason)
    TextView tvExitReason;
    @BindView(R.id.tv_exit_remark)
    TextView tvExitRemark;

    /**
     * Order under review; it is sent unchanged with both the detail request and the refund
     * request.
     */
    private int order_id;

    /**
     * Builds the launch intent; the "order_id" key must match the one initView reads.
     */
    public static Intent getIntent(Context context, int order_id) {
        return new Intent(context, ExitCheckDetailActivity.class)
                .putExtra("order_id", order_id);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_exit_check_detail;
    }

    @Override
    protected void initView() {
        setToolBar(R.id.mToolbar, "订单详情");
        // Falls back to 0 when the launching intent carries no order_id extra.
        order_id = getIntent().getIntExtra("order_id", 0);
        // Approval is preselected, so confirming without touching either button sends status 1.
        setPassStatus(dtvPass);
    }

    @Override
    protected void initData() {
        getOrderDetail();
    }

    @OnClick({R.id.fl_expand, R.id.dtv_pass, R.id.dtv_no_pass, R.id.tv_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_expand:
                // Flips the expanded flag and then fetches the whole detail again, so handleGoods
                // redraws the list using the new flag.
                flExpand.setSelected(!flExpand.isSelected());
                initData();
                break;
            case R.id.dtv_pass:
            case R.id.dtv_no_pass:
                setPassStatus(view);
                break;

            case R.id.tv_confirm:
                // A blank or whitespace-only opinion stops the submission here with a toast, so
                // the refund request never carries an empty description.
                String reason = etRemark.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    showToast("请填写意见");
                    return;
                }
                refundOrder(getPassStatus(), reason);
                break;

        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // Both replies share this callback and are told apart by comparing the method id with each
        // API's id; hideProgress runs after either branch.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CompanyOrderDetail.getId())) {//获取订单详情
            processDetail((CompanyOrderDetailVo.CompanyOrderDetailBean) result);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_RefundOrder.getId())) {//退款
            // MeFragment handles sign 9016 by reloading member info, so its refund-application
            // count is refreshed before this screen finishes.
            EventBus.getDefault().post(new AccountChanged(9016));
            showToast(getString(R.string.a_operate_sucess));
            finish();
        }
        hideProgress();
    }

    /**
     * A failed request only shows the server message and hides progress; the screen stays open, so
     * the merchant can submit again.
     */
    @Override
    public void onError(String method, int statusCode, String message) {
        showToast(message);
        hideProgress();
    }

    //获取订单详情
    private void getOrderDetail() {
        // Sends the member id, token and order_id; the reply arrives in onSuccess as a
        // CompanyOrderDetailBean.
        BasicRequestOperaction.getInstance().companyOrderDetail(mContext,
                new RequestParams()
                        .putMemberId()
                        .putToken()
                        .put("order_id", order_id)
                        .get(), this);
    }

    //退款
    private void refundOrder(int refund_adjust_status, String refund_adjust_description) {
        // Progress is shown only for the refund call; onSuccess or onError hides it.
        showProgress();
        BasicRequestOperaction.getInstance().refundOrder(mContext,
                new RequestParams()
                        .put("order_id", order_id)
                        .put("refund_adjust_status", refund_adjust_status)
                        .put("refund_adjust_description", refund_adjust_description)
                        .putMemberId()
                        .putToken()
                        .get(), this);
    }

    private void processDetail(CompanyOrderDetailVo.CompanyOrderDetailBean detailBean) {
        CompanyOrderDetailVo.CompanyOrderDetailBean.MerOrderDetailBean merOrderDetail = detailBean.mer_order_detail;
        // When the reply has no mer_order_detail, every view keeps what it showed before.
        if (merOrderDetail != null) {
            tvTotal.setText("共" + merOrderDetail.product_num + "件商品");
            //标签
            handleLabel(merOrderDetail);
            //商品
            handleGoods(merOrderDetail.product_info, merOrderDetail.order_status);
            tvPayAmount.setText("¥" + merOrderDetail.amount);
            tvActualAmount.setText("¥" + merOrderDetail.price);
            tvServiceFee.setText("¥" + merOrderDetail.service_fee);

            tvApplyTime.setText(merOrderDetail.apply_refund_time);
            // Concatenating with an empty string turns the value into text, so a null field is
            // shown as the word null.
            tvExitReason.setText(merOrderDetail.reason + "");
            tvExitRemark.setText(merOrderDetail.refund_reason + "");
        }
    }

    //标签
    private void handleLabel(CompanyOrderDetailVo.CompanyOrderDetailBean.MerOrderDetailBean detailBean) {
        // Rows are cleared first because a re-fetch after toggling expansion calls this again;
        // without the clear, each refresh would append another full set of rows.
        layoutLabel.removeAllViews();
        layoutLabel.addView(getLabelView("订单编号", detailBean.order_sn, true));
        layoutLabel.addView(getLabelView("下单时间", detailBean.create_time, false));
        layoutLabel.addView(getLabelView("支付状态", detailBean.pay_status, false));
        layoutLabel.addView(getLabelView("支付方式", detailBean.pay_type, false));
        layoutLabel.addView(getLabelView("服务方式", detailBean.service_type_name, false));
        layoutLabel.addView(getLabelView("联系电话", detailBean.mobile, false));
        layoutLabel.addView(getLabelView("联系人", detailBean.consignee, false));
        // The region is joined with hyphens: province A, city B and area C give "A-B-C".
        layoutLabel.addView(getLabelView("送货区域", detailBean.province + "-" + detailBean.city + "-" + detailBean.area, false));
        layoutLabel.addView(getLabelView("详细地址", detailBean.address, false));
        // Verification state depends only on whether verify_time is empty; any non-empty time is
        // shown as verified.
        layoutLabel.addView(getLabelView("核销状态", TextUtils.isEmpty(detailBean.verify_time) ? "未核销" : "已核销", false));
        layoutLabel.addView(getLabelView("备注", "无", false));
    }

    /**
     * Inflates one label row. Only rows with isImage true, here just the order number, get a copy
     * icon and a click listener that copies the value through OperateUtil.copyContent and shows a
     * toast; an empty value does nothing. Other rows have all their drawables cleared.
     */
    private View getLabelView(String name, String value, boolean isImage) {
        return getHelperView(layoutLabel, R.layout.view_order_detail, helper -> {
            helper.setText(R.id.tv_label, name);
            helper.setText(R.id.dtv_value, value);

            DrawableTextView dtvValue = (DrawableTextView) helper.getView(R.id.dtv_value);
            if (!isImage) {
                dtvValue.setDrawables(null, null, null, null);
            } else {
                dtvValue.setDrawables(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_copy_gray), null);
                dtvValue.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(value)) {
                        OperateUtil.copyContent(mContext, value);
                        showToast("复制成功");
                    }
                });
            }
        });
    }

    //商品信息
    private void handleGoods(List<ProductOrderBean> info, int order_status) {
        // Example: with six products, when isMoreThree reports true and the expand frame is not
        // selected, size is 3 and three rows are drawn; after expand is tapped it becomes 6. When
        // isMoreThree is false, the frame is hidden and every item is drawn.
        layoutGoods.removeAllViews();
        int size;
        if (OperateUtil.isMoreThree(info)) {
            flExpand.setVisibility(View.VISIBLE);
            if (flExpand.isSelected()) {
                size = info.size();
            } else {
                size = 3;
            }
        } else {
            flExpand.setVisibility(View.GONE);
            size = info.size();
        }
        for (int i = 0; i < size; i++) {
            ProductOrderBean bean = info.get(i);
            layoutGoods.addView(getGoodsView(bean, order_status));
        }
    }

    /**
     * Binds the title, price, quantity and image into one goods row; the image falls back to
     * ic_placeholder_2.
     */
    private View getGoodsView(ProductOrderBean item, int order_status) {
        return getHelperView(layoutGoods, R.layout.view_order_evaluate, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_name, item.title);
                helper.setText(R.id.tv_price, "￥" + item.price);
                helper.setText(R.id.tv_number, "x" + item.product_num);

                helper.setImageManager(mContext, R.id.iv_image, item.image, R.drawable.ic_placeholder_2);
            }
        });
    }

    //是否通过
    private void setPassStatus(View view) {
        dtvPass.setSelected(view == dtvPass);
        dtvNoPass.setSelected(view == dtvNoPass);
    }

    /**
     * Maps the selection to the refund_adjust_status value: 1 when approve is selected, otherwise
     * 2.
     */
    private int getPassStatus() {
        return dtvPass.isSelected() ? 1 : 2;
    }

}
