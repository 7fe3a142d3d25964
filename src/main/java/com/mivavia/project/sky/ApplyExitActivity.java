/*
 * Lets the user request a refund for one order. The order id arrives through the intent built by
 * getIntent. initData fetches the order detail, which fills the count, the amount and the goods
 * rows. Tapping the reason row loads the reason list into a bottom dialog, and confirming a reason
 * stores its id and shows its text. Submitting sends the remark with the order and reason ids.
 * Success posts an account-change event and closes the screen, and failure opens a retry dialog.
 */
package com.mivavia.project.sky;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.mivavia.project.sky.adapter.ExitReasonAdapter;
import com.mivavia.project.sky.common.AccountChanged;
import com.mivavia.project.sky.vo.ExitReasonVo;
import com.mivavia.project.sky.vo.OrderDetailVo;
import com.mivavia.project.sky.vo.ProductOrderBean;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.OperateUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.widget.OnViewHelper;
import com.mivavia.project.widget.ViewHelper;

import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;

public class ApplyExitActivity extends BaseActivity implements ApiRequestListener {
    @BindView(R.id.layout_goods)
    LinearLayout layoutGoods;
    @BindView(R.id.fl_expand)
    FrameLayout flExpand;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_remark)
    EditText etRemark;

    /**
     * order_id comes from the intent, and reason_id stays 0 until a reason is confirmed in the
     * dialog.
     */
    private int order_id;
    private int reason_id;

    /**
     * The "order_id" extra key must match the one read in initView.
     */
    public static Intent getIntent(Context context, int order_id) {
        return new Intent(context, ApplyExitActivity.class).putExtra("order_id", order_id);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_exit;
    }

    @Override
    protected void initView() {
        // The default is the field's current value, 0 on a new instance.
        order_id = getIntent().getIntExtra("order_id", order_id);
        setToolBar(R.id.mToolbar, "申请退货");
    }

    @Override
    protected void initData() {
        //获取订单详情
        getOrderDetail();
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_applyExit.getId())) {
            showToast("退款申请已提交");
            // Posts an AccountChanged carrying 9011 on the default EventBus before finishing, so
            // subscribers can react to the new refund request.
            EventBus.getDefault().post(new AccountChanged(9011));
            finish();
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_OrderDetail.getId())) {
            OrderDetailVo.OrderDetailBean orderDetailBean = (OrderDetailVo.OrderDetailBean) result;
            processDetail(orderDetailBean);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_ExitReasonList.getId())) {
            List<ExitReasonVo.ExitReasonBean> exitReasonBeans = (List<ExitReasonVo.ExitReasonBean>) result;
            //处理退款原因数据
            reasonDialog(exitReasonBeans);
        }
        // Progress is hidden after every success, including the detail fetch, which never calls
        // showProgress.
        hideProgress();
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        // Only a failed submission gets the submission-failure dialog; a failed detail or
        // reason-list fetch shows the returned message.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_applyExit.getId())) {
            failDialog();
        } else {
            showToast(message);
        }
    }

    private void getOrderDetail() {
        // The parameter chain adds the member id and token, then order_id, and get() builds the
        // request parameters.
        BasicRequestOperaction.getInstance().orderDetail(mContext, new RequestParams().putMemberId().putToken().put("order_id", order_id).get(), this);
    }


    private void processDetail(OrderDetailVo.OrderDetailBean orderDetailBean) {
        OrderDetailVo.OrderDetailBean.DetailBean detailBean = orderDetailBean.order_detail;
        // If the detail has no order_detail, the views keep their previous contents.
        if (detailBean != null) {
            tvNum.setText("" + detailBean.product_num);
            tvAmount.setText("￥" + detailBean.amount);
            handleGoods(orderDetailBean.order_detail.product_info);
        }
    }

    private void handleGoods(final List<ProductOrderBean> info) {
        // Old rows are removed first because this runs again after each expand toggle; otherwise
        // rows would pile up.
        layoutGoods.removeAllViews();
        int size;
        // When OperateUtil.isMoreThree is true, the expand control is shown and the selected state
        // picks the row count; e.g. with 5 products, collapsed shows 3 and expanded shows 5.
        if (OperateUtil.isMoreThree(info)) {
            flExpand.setVisibility(View.VISIBLE);
            if (flExpand.isSelected()) {
                //展开状态
                size = info.size();
            } else {
                //折叠状态
                size = 3;
            }
        } else {
            flExpand.setVisibility(View.GONE);
            size = info.size();
        }

        for (int i = 0; i < size; i++) {
            ProductOrderBean bean = info.get(i);
            layoutGoods.addView(getGoodsView(bean));
        }
    }

    /**
     * Each row is inflated from view_order_list into layoutGoods and filled with the product's
     * title, price, quantity and image, using a placeholder image.
     */
    private View getGoodsView(final ProductOrderBean item) {
        return getHelperView(layoutGoods, R.layout.view_order_list, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_name, item.title);
                helper.setText(R.id.tv_price, "￥" + item.price);
                helper.setText(R.id.tv_number, "x" + item.product_num);
                helper.setImageManager(mContext, R.id.iv_image, item.image, R.drawable.ic_placeholder_2);
            }
        });
    }

    @OnClick({R.id.ll_reason, R.id.tv_apply, R.id.fl_expand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_expand:
                // Flips the expand state and fetches the detail again, so handleGoods redraws with
                // the new row count.
                flExpand.setSelected(!flExpand.isSelected());
                initData();
                break;
            case R.id.ll_reason:
                getReason();
                break;
            case R.id.tv_apply:
                String reason = tvReason.getText().toString().trim();
                // tvReason is set by the dialog's confirm button, so an empty text means no reason
                // has been confirmed yet.
                if (TextUtils.isEmpty(reason)) {
                    showToast("请选择退款原因");
                    return;
                }

                String remark = etRemark.getText().toString().trim();
                // The trimmed remark may be empty; it is sent as refund_reason, and the chosen
                // reason travels as reason_id.
                applyExit(remark, order_id);
                break;
        }
    }

    private void applyExit(String refund_reason, int order_id) {
        // The progress shown here is hidden in onSuccess or onError.
        showProgress();
        BasicRequestOperaction.getInstance().applyExit(mContext, new RequestParams().putMemberId().putToken()
                .put("refund_reason", refund_reason).put("order_id", order_id).put("reason_id", reason_id).get(), this);
    }

    /**
     * 选择退款原因
     */
    private void getReason() {
        // The reason list reply comes back through onSuccess, which opens reasonDialog.
        showProgress();
        BasicRequestOperaction.getInstance().exitReasonList(mContext, this);
    }

    private void reasonDialog(final List<ExitReasonVo.ExitReasonBean> result) {
        new WrapperDialog(mContext) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_service_type;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                // Full width, with a height from AutoUtils.getPercentHeightSize(380), anchored to
                // the bottom.
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(380), Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(ApplyExitActivity.this.mContext));
                final ExitReasonAdapter reasonAdapter = new ExitReasonAdapter(result);
                mRecyclerView.addItemDecoration(new DividerItemDecoration(ApplyExitActivity.this.mContext, DividerItemDecoration.VERTICAL));
                mRecyclerView.setAdapter(reasonAdapter);
                // A tap only marks the row in the adapter; nothing is stored until confirm.
                reasonAdapter.setOnItemClickListener((adapter, view, position) -> {
                    reasonAdapter.setSelected(position);
                });

                helper.setOnClickListener(view -> {
                    switch (view.getId()) {
                        case R.id.tv_confirm:
                            ExitReasonVo.ExitReasonBean item = reasonAdapter.getSelectItem();
                            // With nothing selected the dialog stays open and shows a toast.
                            if (item == null) {
                                showToast("请选择退款原因");
                            } else {
                                // The id sent on submit and the visible reason text are updated
                                // together, and only here.
                                reason_id = item.id;
                                tvReason.setText(item.reason);
                                dismiss();
                            }
                            break;
                        case R.id.tv_cancel:
                            dismiss();
                            break;
                    }
                }, R.id.tv_cancel, R.id.tv_confirm);
            }
        }.show();
    }

    /**
     * 提交失败提示
     */
    private void failDialog() {
        new WrapperDialog(mContext) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_evaluate_fail;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                // The fixed 560 by 360 size is centred on screen.
                setDialogAbsParams(dialog, 560, 360, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_content, " 退款申请提交失败请重新提交或稍后再试");
                // The only button just closes the dialog; the user resubmits with the same form
                // state.
                helper.setOnClickListener(R.id.tv_confirm, view -> {
                    dismiss();
                });
            }
        }.show();
    }

}
