/*
 * Shows one order fetched by its order_id extra and offers pay, delete, apply and evaluation
 * actions according to its status. initData requests the detail, and onSuccess routes each reply
 * by action id: the detail goes to processDetail, which resets the buttons, marks the status step
 * and rebuilds the label and goods rows. Pay and delete show a progress indicator and answer
 * through the same onSuccess; a completed delete posts AccountChanged 9012 and closes the screen.
 * From initView until onDestroy the activity is registered on the default EventBus and reloads on
 * signs 9010, 9011 and 9013. detailBean keeps the last loaded detail for the copy action.
 */
package com.mivavia.project.sky;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import com.mivavia.project.sky.vo.OrderPayVo;
import com.mivavia.project.sky.vo.ProductOrderBean;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.BitmapUtils;
import com.mivavia.project.util.OperateUtil;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.WXPayUtil;
import com.mivavia.project.widget.DrawableTextView;
import com.mivavia.project.widget.OnViewHelper;
import com.mivavia.project.widget.ViewHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity implements ApiRequestListener {
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_actual_amount)
    TextView tvActualAmount;
    @BindView(R.id.tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.tv_wait_check)
    TextView tvWaitCheck;
    @BindView(R.id.tv_wait_evaluate)
    TextView tvWaitEvaluate;
    @BindView(R.id.tv_yet_complete)
    TextView tvYetComplete;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.layout_label)
    LinearLayout layoutLabel;
    @BindView(R.id.layout_goods)
    LinearLayout layoutGoods;
    @BindView(R.id.fl_expand)
    FrameLayout flExpand;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_ticket_code)
    TextView tvTicketCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    /**
     * Read from the "order_id" extra, 0 when absent; it is sent with every request and passed to
     * the evaluation and apply screens.
     */
    private int order_id;
    /**
     * Null until the first detail reply arrives, which is why the ll_copy click checks it.
     */
    private OrderDetailVo.OrderDetailBean.DetailBean detailBean;

    public static Intent getIntent(Context context, int order_id) {
        return new Intent(context, OrderDetailActivity.class)
                .putExtra("order_id", order_id);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        setToolBar(R.id.mToolbar, "订单详情");
        EventBus.getDefault().register(this);
        order_id = getIntent().getIntExtra("order_id", 0);
        // Buttons and the verification code block start hidden, so no action shows before the
        // order's status is known.
        setBtnHide();
        llCode.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        getOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the whole detail for signs 9010, 9011 and 9013. Sign 9012, which this screen posts
     * after a delete, is not in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AccountChanged(AccountChanged event) {
        switch (event.sign) {
            case 9010:
            case 9011:
            case 9013:
                initData();
                break;
        }
    }

    /**
     * Each reply is matched by action id and its object is cast to that action's bean.
     * hideProgress runs after every success, including the detail load, which never showed a
     * progress indicator.
     */
    @Override
    public void onSuccess(String action, Object object, String message) {
        if (StringUtils.isEquals(action, ApiInterfaceTool.API_OrderDetail.getId())) {
            processDetail((OrderDetailVo.OrderDetailBean) object);
        } else if (StringUtils.isEquals(action, ApiInterfaceTool.API_DeleteOrder.getId())) {
            // The order is gone: the order screens reload through 9012, and this page closes.
            EventBus.getDefault().post(new AccountChanged(9012));
            finish();
        } else if (StringUtils.isEquals(action, ApiInterfaceTool.API_OrderPay.getId())) {
            //调起微信支付
            WXPayUtil.getInstance().goPay(mContext, (OrderPayVo.CommitOrderBean) object, "goods_pay");
        }
        hideProgress();
    }

    @Override
    public void onError(String action, int status, String errorMsg) {
        // Any failed request closes the progress indicator and shows the returned message as a
        // toast.
        hideProgress();
        showToast(errorMsg);
    }

    /**
     * Sent without a progress indicator, and each reply rebuilds the page from scratch in
     * processDetail.
     */
    private void getOrderDetail() {
        BasicRequestOperaction.getInstance().orderDetail(mContext,
                new RequestParams()
                        .putMemberId()
                        .putToken()
                        .put("order_id", order_id)
                        .get(), this);
    }

    /**
     * On success the reply carries the bean that onSuccess hands to WXPayUtil with the "goods_pay"
     * tag.
     */
    private void orderPay(int order_id) {
        showProgress();
        BasicRequestOperaction.getInstance().orderPay(mContext,
                new RequestParams()
                        .putMemberId()
                        .putToken()
                        .put("order_id", order_id)
                        .get(), this);
    }

    /**
     * Reached only from the confirm button in confirmDialog.
     */
    private void deleteOrder(int order_id) {
        showProgress();
        BasicRequestOperaction.getInstance().deleteOrder(mContext,
                new RequestParams()
                        .putMemberId()
                        .putToken()
                        .put("order_id", order_id)
                        .get(), this);
    }

    private void processDetail(OrderDetailVo.OrderDetailBean detailBean) {
        // The buttons are hidden first, so on a reload, for example after status 0 becomes 1, pay
        // and delete are dropped before the new case shows apply.
        setBtnHide();
        this.detailBean = detailBean.order_detail;
        // Status 0 shows pay and delete, 1 shows the verification code block and apply, and 2 and 3
        // only mark their step. Any other value leaves the buttons hidden and the step markers as they
        // were.
        switch (this.detailBean.order_status) {
            case 0:
                setUnDot(tvWaitPay);
                tvDelete.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.VISIBLE);
                break;
            case 1:
                setUnDot(tvWaitCheck);
                llCode.setVisibility(View.VISIBLE);
                tvApply.setVisibility(View.VISIBLE);
                break;
            case 2:
                setUnDot(tvWaitEvaluate);
                break;
            case 3:
                setUnDot(tvYetComplete);
                break;
        }
        // Amount, price and service fee are shown exactly as the server sends them, with a
        // currency sign in front.
        tvTotal.setText("共" + (this.detailBean.product_num) + "件商品");
        etRemark.setText(this.detailBean.member_note);
        tvPayAmount.setText("¥" + this.detailBean.amount);
        tvActualAmount.setText("¥" + this.detailBean.price);
        tvServiceFee.setText("¥" + this.detailBean.service_fee);
        tvTicketCode.setText(this.detailBean.verify_code);
        tvCode.setText(this.detailBean.verify_code);
        BitmapUtils.getInstance().loadImage(mContext, ivCode, this.detailBean.verify_code_scan);
        handleLabel(this.detailBean);
        handleGoods(this.detailBean.product_info, this.detailBean.order_status);
    }


    /**
     * Clears and rebuilds the goods rows on every call. When isMoreThree holds for the list, the
     * expand toggle is shown and its selected state sets the row count: five items show three rows
     * while collapsed and all five once selected. Otherwise the toggle is hidden and every item
     * gets a row.
     */
    private void handleGoods(List<ProductOrderBean> goodsList, int order_status) {
        layoutGoods.removeAllViews();
        int size;
        if (OperateUtil.isMoreThree(goodsList)) {
            flExpand.setVisibility(View.VISIBLE);
            if (flExpand.isSelected()) {
                size = goodsList.size();
            } else {
                size = 3;
            }
        } else {
            flExpand.setVisibility(View.GONE);
            size = goodsList.size();
        }
        for (int i = 0; i < size; i++) {
            ProductOrderBean item = goodsList.get(i);
            layoutGoods.addView(getGoodsView(item, order_status));
        }
    }

    /**
     * The evaluate link's text and colour come from is_evaluate, 1 giving the muted style and
     * anything else the blue one. Its visibility is then set through setInVisible from whether the
     * status is 2 or 3.
     */
    private View getGoodsView(ProductOrderBean item, int order_status) {
        return getHelperView(layoutGoods, R.layout.view_order_evaluate,
                new OnViewHelper() {
                    @Override
                    public void help(ViewHelper helper) {
                        helper.setText(R.id.tv_name, item.title);
                        helper.setText(R.id.tv_price, "￥" + item.price);
                        helper.setText(R.id.tv_number, "x" + item.product_num);
                        helper.setImageManager(mContext, R.id.iv_image, item.image, R.drawable.ic_placeholder_2);
                        helper.setViewVisible(R.id.tv_evaluate);
                        helper.setText(R.id.tv_evaluate, item.is_evaluate == 1 ? "查看评价" : "去评价>");
                        helper.setTextColor(R.id.tv_evaluate, OperateUtil.getColor(mContext, item.is_evaluate == 1 ? R.color.textLesser : R.color.text_blue));
                        helper.setInVisible(R.id.tv_evaluate, order_status == 2 || order_status == 3);
                        helper.setOnClickListener(R.id.tv_evaluate, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Items already evaluated open LookEvaluateActivity with their
                                // product id; all others open EvaluateActivity with the whole
                                // item.
                                if (item.is_evaluate == 1) {
                                    startActivity(LookEvaluateActivity.getIntent(mContext, order_id, item.product_id));
                                } else {
                                    startActivity(EvaluateActivity.getIntent(mContext, order_id, item));
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Builds ten label rows in a fixed order, and only the order number row is copyable. The
     * delivery area row joins province, city and area with dashes, and the verification row reads
     * only whether verify_time is empty.
     */
    private void handleLabel(OrderDetailVo.OrderDetailBean.DetailBean order_detail) {
        layoutLabel.removeAllViews();
        layoutLabel.addView(getLabelView("订单编号", order_detail.order_sn, true));
        layoutLabel.addView(getLabelView("下单时间", order_detail.create_time, false));
        layoutLabel.addView(getLabelView("支付状态", order_detail.pay_status, false));
        layoutLabel.addView(getLabelView("支付方式", order_detail.pay_type, false));
        layoutLabel.addView(getLabelView("服务方式", order_detail.service_type_name, false));
        layoutLabel.addView(getLabelView("联系电话", order_detail.mobile, false));
        layoutLabel.addView(getLabelView("联系人", order_detail.consignee, false));
        layoutLabel.addView(getLabelView("送货区域", (order_detail.province + "-" + order_detail.city + "-" + order_detail.area), false));
        layoutLabel.addView(getLabelView("详细地址", order_detail.address, false));
        layoutLabel.addView(getLabelView("核销状态", TextUtils.isEmpty(order_detail.verify_time) ? "未核销" : "已核销", false));
    }

    /**
     * Selects only the step view passed in and clears the other three; a view that is none of the
     * four clears them all.
     */
    private void setUnDot(View view) {
        tvWaitPay.setSelected(tvWaitPay == view);
        tvWaitCheck.setSelected(tvWaitCheck == view);
        tvWaitEvaluate.setSelected(tvWaitEvaluate == view);
        tvYetComplete.setSelected(tvYetComplete == view);
    }

    /**
     * Hides only the three action buttons. The code block is hidden once in initView and shown
     * again only for status 1.
     */
    private void setBtnHide() {
        tvApply.setVisibility(View.GONE);
        tvPay.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
    }

    /**
     * Inflates one label row. With isCopy the value gets a copy icon and a click that copies it
     * and shows a toast when it is non-empty; without it the drawables are cleared and no click is
     * set.
     */
    private View getLabelView(String label, String value, boolean isCopy) {
        return getHelperView(layoutLabel, R.layout.view_order_detail,
                helper -> {
                    helper.setText(R.id.tv_label, label);
                    helper.setText(R.id.dtv_value, value);
                    DrawableTextView dtvValue = (DrawableTextView) helper.getView(R.id.dtv_value);
                    if (!isCopy) {
                        dtvValue.setDrawables(null, null, null, null);
                    } else {
                        dtvValue.setDrawables(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_copy_gray), null);
                        dtvValue.setOnClickListener(v -> {
                            if (!TextUtils.isEmpty(value)) {
                                OperateUtil.copyContent(mContext, value);
                                showToast("复制成功");
                            }
                        });
                    }
                });
    }

    @OnClick({R.id.fl_expand, R.id.ll_copy, R.id.tv_delete, R.id.tv_apply, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_expand:
                // Flipping the toggle and then calling initData refetches the detail, and
                // handleGoods reads the new selected state to show either three rows or all of
                // them.
                flExpand.setSelected(!flExpand.isSelected());
                initData();
                break;
            case R.id.tv_apply:
                startActivity(ApplyExitActivity.getIntent(mContext, order_id));
                break;
            case R.id.tv_pay:
                orderPay(order_id);
                break;
            case R.id.ll_copy:
                // Does nothing until a detail has loaded.
                if (detailBean != null) {
                    OperateUtil.copyContent(mContext, detailBean.verify_code);
                    showToast("复制成功");
                }
                break;
            case R.id.tv_delete:
                // Deletion waits for the dialog's confirm button.
                confirmDialog(order_id);
                break;
        }
    }

    /**
     * Only tv_confirm gets a listener, and it sends the delete and then dismisses the dialog. The
     * delete reply reaches onSuccess, which posts 9012 and finishes this screen.
     */
    private void confirmDialog(int order_id) {
        new ConfirmDialog(mContext)
                .setHelperCallback((dialog, helper) -> {
                    helper.setText(R.id.tv_content, "确定是否删除该订单？");
                    helper.setOnClickListener(v -> {
                        switch (v.getId()) {
                            case R.id.tv_confirm:
                                deleteOrder(order_id);
                                dialog.dismiss();
                                break;
                        }
                    }, R.id.tv_confirm);
                }).show();
    }
}
