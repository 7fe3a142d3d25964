/*
 * Shows the refund or return state of one order and lets the user ask the platform to step in
 * after a merchant rejection. initData requests the order detail, and onSuccess passes it to
 * processDetail. processDetail first hides every optional section through setViewHide, then picks
 * the icon, colour and visible sections by status_value, sets the status tip from getTip and lists
 * the goods through handleGoods. Tapping the expand frame fetches the whole detail again. Tapping
 * apply sends the typed reason and, on success, posts an AccountChanged event; both requests share
 * this activity as the listener and are told apart by method id.
 */
package com.mivavia.project.sky;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.common.AccountChanged;
import com.mivavia.project.sky.vo.OrderDetailVo;
import com.mivavia.project.sky.vo.ProductOrderBean;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.OperateUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.widget.OnViewHelper;
import com.mivavia.project.widget.ViewHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 退款详情
 */
public class ExitDetailActivity extends BaseActivity implements ApiRequestListener{

    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.ll_business)
    LinearLayout llBusiness;
    @BindView(R.id.tv_mount)
    TextView tvAmount;
    @BindView(R.id.ll_business_exit)
    LinearLayout llBusinessExit;
    @BindView(R.id.tv_advise)
    TextView tvAdvise;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;//订单状态描述
    @BindView(R.id.layout_goods)
    LinearLayout layoutGoods;
    @BindView(R.id.fl_expand)
    FrameLayout flExpand;
    @BindView(R.id.tv_exit_num)
    TextView tvExitNum;
    @BindView(R.id.tv_exit_amount)
    TextView tvExitAmount;//退款金额
    @BindView(R.id.tv_exit_reason)
    TextView tvExitReason;
    @BindView(R.id.tv_remark)
    TextView tvRemark;//备注
    @BindView(R.id.tv_bottom_advise)
    TextView tvBootomAdvise;//审批意见
    @BindView(R.id.tv_platform_advise)
    TextView tvPlatformAdvise;//审核意见
    @BindView(R.id.tv_apply_into_explain)
    TextView tvApplyIntoExplain;//申请介入说明

    @BindView(R.id.ll_apply)
    LinearLayout llApply;
    @BindView(R.id.et_remark)
    EditText etRemark;

    /**
     * Order id from the "order_id" extra, 0 when absent. It is used by both the detail request and
     * the intervention request.
     */
    private int order_id;

    public static Intent getIntent(Context context, int order_id) {
        return new Intent(context, ExitDetailActivity.class).putExtra("order_id", order_id);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_exit_detail;
    }

    @Override
    protected void initView() {
        setToolBar(R.id.mToolbar, "退货详情");
        order_id = getIntent().getIntExtra("order_id", 0);

        // Hides the optional sections before the first response, so none of them show before the
        // status is known.
        setViewHide();
    }


    @Override
    protected void initData() {
        // Member id and token are added to the params alongside order_id.
        BasicRequestOperaction.getInstance().orderDetail(mContext, new RequestParams().putMemberId().putToken()
                .put("order_id", order_id).get(), this);
    }


    @Override
    public void onSuccess(String method, Object result, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_OrderDetail.getId())) {
            OrderDetailVo.OrderDetailBean orderDetailBean = (OrderDetailVo.OrderDetailBean) result;
            processDetail(orderDetailBean);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_applyPlatInto.getId())) {
            showToast(message);
            hideProgress();
            // Subscribers on the default EventBus receive this AccountChanged event after a
            // successful intervention request.
            EventBus.getDefault().post(new AccountChanged(9012));
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        showToast(message);
        hideProgress();
    }

    private void processDetail(OrderDetailVo.OrderDetailBean result) {
        // Resets visibility on every response. A request made after expanding may return a
        // different status, and sections shown for the previous status would otherwise stay
        // visible.
        setViewHide();

        OrderDetailVo.OrderDetailBean.DetailBean orderDetailBean = result.order_detail;

        // status_value drives both this switch and getTip. A value matching none of the cases
        // leaves the icon and colour unchanged and gives an empty tip.
        final int status = orderDetailBean.status_value;
        switch (status) {
            // -2 uses the same icon, colour and amount section as 4, but getTip gives -2 the plain
            // "已退款" text while 4 gets a merchant-approval line.
            case -2:
            case 4: {//退款成功
                ivStatus.setImageResource(R.drawable.ic_exit_pass);
                llBusiness.setBackgroundColor(OperateUtil.getColor(mContext, R.color.text_blue));
                tvAmount.setText(Html.fromHtml(String.format("%1$s<font color ='#E43F3E'>%2$s</font>",
                        "退款金额：",
                        "￥" + orderDetailBean.price)));
                tvAdvise.setText("商户审批意见：" + orderDetailBean.refund_adjust_description);
                tvTime.setText("退款时间：" + orderDetailBean.apply_refund_time);
                llBusinessExit.setVisibility(View.VISIBLE);

                break;
            }
            // 9 and 6 both show the waiting icon on a grey background with no extra sections.
            case 9:
            case 6: {//待审核
                ivStatus.setImageResource(R.drawable.ic_exit_wait_check);
                llBusiness.setBackgroundColor(Color.parseColor("#D6D6D6"));
                break;
            }
            // Only status 5 makes llApply visible, so the intervention form is offered only after
            // a merchant rejection.
            case 5: {//商户驳回
                ivStatus.setImageResource(R.drawable.ic_exit_no_pass);
                llBusiness.setBackgroundColor(OperateUtil.getColor(mContext, R.color.red));
                tvBootomAdvise.setText("退款审批意见：" + orderDetailBean.refund_adjust_description);
                tvBootomAdvise.setVisibility(View.VISIBLE);
                llApply.setVisibility(View.VISIBLE);//申请平台介入
                break;
            }
            case 7: {//平台同意
                ivStatus.setImageResource(R.drawable.ic_exit_pass);
                llBusiness.setBackgroundColor(OperateUtil.getColor(mContext, R.color.text_blue));
                tvAmount.setText(Html.fromHtml(String.format("%1$s<font color ='#E43F3E'>%2$s</font>",
                        "退款金额：",
                        "￥" + orderDetailBean.price)));
                tvAdvise.setText("平台审批意见：" + orderDetailBean.intervention_adjust_description);
                tvTime.setText("退款时间：" + orderDetailBean.apply_refund_time);
                llBusinessExit.setVisibility(View.VISIBLE);
                tvBootomAdvise.setText("商户审批意见：" + orderDetailBean.refund_adjust_description);
                tvBootomAdvise.setVisibility(View.VISIBLE);
                tvApplyIntoExplain.setText("申请介入说明：" + orderDetailBean.apply_platform_reason);
                tvApplyIntoExplain.setVisibility(View.VISIBLE);
                break;
            }
            case 8: {//平台不同意
                ivStatus.setImageResource(R.drawable.ic_exit_no_pass);
                llBusiness.setBackgroundColor(OperateUtil.getColor(mContext, R.color.red));
                tvPlatformAdvise.setText("平台审核意见：" + orderDetailBean.intervention_adjust_description);
                tvPlatformAdvise.setVisibility(View.VISIBLE);
                tvBootomAdvise.setText("商户审批意见：" + orderDetailBean.refund_adjust_description);
                tvBootomAdvise.setVisibility(View.VISIBLE);
                tvApplyIntoExplain.setText("申请介入说明：" + orderDetailBean.apply_platform_reason);
                tvApplyIntoExplain.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                break;
            }
        }
        // getTip may return HTML with a white font tag, so its result goes through Html.fromHtml.
        // For example, status 5 gives the merchant-approval label followed by "未通过" in white.
        tvEvaluate.setText(Html.fromHtml(getTip(status)));
        // Goods are redrawn on every response, so toggling the expand frame only takes effect when
        // the detail fetched again arrives.
        handleGoods(orderDetailBean.product_info);
        tvExitNum.setText("退货件数：" + orderDetailBean.product_num);
        tvExitAmount.setText("退款金额：￥" + orderDetailBean.price);
        tvExitReason.setText("退款原因：" + orderDetailBean.refund_reason_content);
        tvRemark.setText("备注说明：" + orderDetailBean.refund_reason);
    }

    /**
     * Maps a status to the text under the icon. Approval states get a label plus a verdict in
     * white, the waiting and refunded states get plain text, and any other status gives "".
     */
    private String getTip(int status) {
        String tip = "";
        switch (status) {
            case -2: {//已退款
                tip = "已退款";
                break;
            }
            case 4: {//商户通过
                tip = String.format("%1$s<font color = '#FFFFFF'>%2$s</font>", "商户审批：", "通过");
                break;
            }
            case 5: {//商户驳回
                tip = String.format("%1$s<font color = '#FFFFFF'>%2$s</font>", "商户审批：", "未通过");
                break;
            }
            case 6: {//待商户审批
                tip = "等待商户审批";
                break;
            }
            case 7: {//平台同意
                tip = String.format("%1$s<font color = '#FFFFFF'>%2$s</font>", "平台审批：", "通过");
                break;
            }
            case 8: {//平台不同意
                tip = String.format("%1$s<font color = '#FFFFFF'>%2$s</font>", "平台审批：", "未通过");
                break;
            }
            case 9: {//等待平台处理
                tip = "等待平台处理";
                break;
            }
            default: {
                break;
            }
        }
        return tip;
    }


    /**
     * Rebuilds the goods rows. When OperateUtil.isMoreThree(info) holds, the expand frame is shown
     * and its selected state chooses between the first three items and all of them. Otherwise the
     * frame is hidden and every item is shown. For example, five items while collapsed add rows 0
     * to 2, and after one tap on the frame all five.
     */
    private void handleGoods(List<ProductOrderBean> info) {
        // Clears the old rows first, so a redraw after expanding does not append a second copy of
        // each item.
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
            ProductOrderBean item = info.get(i);
            layoutGoods.addView(getGoodsView(item));
        }
    }


    /**
     * Inflates one order-line row against layoutGoods. The row shows the title, the price prefixed
     * by "￥", the quantity prefixed by "x", and the image with ic_placeholder_2 as placeholder.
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

    @OnClick({R.id.fl_expand, R.id.tv_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_expand: {
                // handleGoods reads the toggled selection, but only after initData fetches the
                // detail again.
                flExpand.setSelected(!flExpand.isSelected());
                initData();
                break;
            }
            case R.id.tv_apply: {
                // The reason is trimmed, so input of only spaces counts as empty and gets a toast
                // without sending any request.
                String apply_platform_reason = etRemark.getText().toString().trim();
                if (TextUtils.isEmpty(apply_platform_reason)) {
                    showToast("请输入申请平台介入理由");
                } else {
                    // Progress shown here is hidden in onSuccess for the apply method or in
                    // onError.
                    showProgress();
                    BasicRequestOperaction.getInstance().applyPlatInto(mContext, new RequestParams()
                            .putMemberId().putToken()
                            .put("apply_platform_reason", apply_platform_reason)
                            .put("order_id", order_id).get(), this);
                }
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * Hides every section that only some statuses show; processDetail then shows again the ones
     * its status needs.
     */
    private void setViewHide() {
        tvPlatformAdvise.setVisibility(View.GONE);
        llBusinessExit.setVisibility(View.GONE);
        tvBootomAdvise.setVisibility(View.GONE);
        tvApplyIntoExplain.setVisibility(View.GONE);
        llApply.setVisibility(View.GONE);
    }

}
