/*
 * Shows one merchant order's details for the order_id passed in the intent. initData requests the
 * details, and onSuccess sends them to processDetail, which fills the goods list, the label rows,
 * the amounts and the verify code. It also shows the confirm button when status_value is 1.
 * Pressing confirm sends a check request, and when it succeeds a dialog opens whose button closes
 * this screen. The expand toggle uses its selected state as the flag, then fetches the details
 * again so the goods list is rebuilt with the new length.
 */
package com.mivavia.project.sky.merchant;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.activity.ShowBigPicActivity;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.LookEvaluateActivity;
import com.mivavia.project.sky.WrapperDialog;
import com.mivavia.project.sky.adapter.ImageAdapter;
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

/**
 * 商家订单详情
 */
public class MerchantOrderDetailActivity extends BaseActivity implements ApiRequestListener {

    @BindView(R.id.fl_expand)
    FrameLayout flExpand;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_goods)
    LinearLayout layoutGoods;

    @BindView(R.id.layout_label)
    LinearLayout layoutLabel;

    @BindView(R.id.dtv_ticket_code)
    DrawableTextView dtvTicketCode;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;

    @BindView(R.id.tv_service_fee)
    TextView tvServiceFee;

    @BindView(R.id.tv_actual_amount)
    TextView tvActualAmount;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private ImageAdapter imageAdapter;

    /**
     * Sent with both requests, and parsed with Integer.parseInt when opening the evaluation
     * screen, so it must hold a decimal integer or that tap throws NumberFormatException.
     */
    private String order_id;

    public static Intent getIntent(Context context, String order_id) {
        return new Intent(context, MerchantOrderDetailActivity.class)
                .putExtra("order_id", order_id);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_merchant_order_detail;
    }

    @Override
    protected void initView() {
        setToolBar(R.id.mToolbar, "订单详情");
        order_id = getIntent().getStringExtra("order_id");
    }

    @Override
    protected void initData() {
        BasicRequestOperaction.getInstance().companyOrderDetail(mContext,
                new RequestParams()
                        .putMemberId()
                        .putToken()
                        .put("order_id", order_id)
                        .get(), this);
    }

    @OnClick({
            R.id.fl_expand,
            R.id.tv_confirm
    })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fl_expand: // 展开／折叠
                // Flips the expand flag before fetching again; handleGoods reads this selected
                // state to decide how many goods to show.
                flExpand.setSelected(!flExpand.isSelected());
                initData();
                break;
            case R.id.tv_confirm:
                requestVerify();
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // Responses are told apart by API id; hideProgress runs after either branch, and also for
        // responses that match neither.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CompanyOrderDetail.getId())) {
            // 订单详情信息
            CompanyOrderDetailVo.CompanyOrderDetailBean detailBean = (CompanyOrderDetailVo.CompanyOrderDetailBean) result;
            processDetail(detailBean);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_CheckOrder.getId())) {
            verifyDialog();
        }
        hideProgress();
    }

    @Override
    public void onError(String method, int statusCode, String result) {
        // Shows the server's error text as a toast and clears any progress shown by requestVerify.
        showToast(result);
        hideProgress();
    }

    private void requestVerify() {
        // The progress indicator shown here is hidden in onSuccess or onError, whichever comes
        // back.
        showProgress();
        BasicRequestOperaction.getInstance().checkOrder(mContext, new RequestParams()
                .putToken()
                .putMemberId()
                .put("order_id", order_id)
                .get(), this);
    }

    private void processDetail(CompanyOrderDetailVo.CompanyOrderDetailBean detailBean) {
        CompanyOrderDetailVo.CompanyOrderDetailBean.MerOrderDetailBean merOrderDetail = detailBean.mer_order_detail;
        // If mer_order_detail is null, nothing on screen is updated.
        if (merOrderDetail != null) {
            tvTotal.setText("共" + merOrderDetail.product_num + "件商品");

            handleGoods(merOrderDetail.product_info, merOrderDetail.order_status);
            handleLabel(merOrderDetail);

            tvPayAmount.setText("¥" + merOrderDetail.amount);
            tvActualAmount.setText("¥" + merOrderDetail.price);
            tvServiceFee.setText("¥" + merOrderDetail.service_fee);
            dtvTicketCode.setText(merOrderDetail.verify_code);

            // The confirm (verify) button is shown only when status_value is 1 and is removed from
            // the layout otherwise.
            tvConfirm.setVisibility(merOrderDetail.status_value == 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void handleGoods(List<ProductOrderBean> info, int order_status) {
        // Old rows are cleared first, because this runs again on every fetch, including each
        // expand toggle.
        layoutGoods.removeAllViews();
        int max;
        // When OperateUtil.isMoreThree reports true, the toggle is shown and the collapsed list is
        // capped at 3 items: for example, 5 goods show 3 when collapsed and 5 when expanded.
        // Otherwise all items are shown and the toggle is hidden.
        if (OperateUtil.isMoreThree(info)) {
            flExpand.setVisibility(View.VISIBLE);
            max = flExpand.isSelected() ? info.size() : 3;
        } else {
            flExpand.setVisibility(View.GONE);
            max = info.size();
        }
        for (int i = 0; i < max; i++) {
            ProductOrderBean item = info.get(i);
            layoutGoods.addView(getGoodsView(item));
        }
    }

    private View getGoodsView(ProductOrderBean item) {
        return getHelperView(layoutGoods, R.layout.view_order_evaluate, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_name, item.title);
                helper.setText(R.id.tv_price, "￥" + item.price);
                helper.setText(R.id.tv_number, "x" + item.product_num);
                helper.setImageManager(mContext, R.id.iv_image, item.image, R.drawable.ic_placeholder_2);
                helper.setInVisible(R.id.tv_evaluate, item.is_evaluate == 1);
                helper.setText(R.id.tv_evaluate, "查看评价");
                helper.setTextColor(R.id.tv_evaluate, OperateUtil.getColor(mContext, R.color.text_blue));
                // Opens the evaluation screen for this product, passing order_id parsed as an int
                // together with the product id.
                helper.setOnClickListener(v -> startActivity(LookEvaluateActivity.getIntent(mContext, Integer.parseInt(order_id), item.product_id)), R.id.tv_evaluate);
            }
        });
    }

    /**
     * Shows the comment images in a 3-column grid; tapping any image opens the full-size viewer
     * over all of them, starting at position 0.
     */
    private void handleEvaluate(CompanyOrderDetailVo.CompanyOrderDetailBean.CommentBean comment) {
        imageAdapter = new ImageAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setNewData(OperateUtil.splitImage(comment.images));
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(ShowBigPicActivity.getIntent(mContext, OperateUtil.splitImageArrayList(comment.images), 0));
            }
        });
    }

    private void handleLabel(CompanyOrderDetailVo.CompanyOrderDetailBean.MerOrderDetailBean merOrderDetail) {
        layoutLabel.removeAllViews();
        // Only the order-number row is created with isImage true, so it alone gets the copy icon
        // and copy-on-tap.
        layoutLabel.addView(getLabelView("订单编号", merOrderDetail.order_sn, true));
        layoutLabel.addView(getLabelView("下单时间", merOrderDetail.create_time, false));
        layoutLabel.addView(getLabelView("支付状态", merOrderDetail.pay_status, false));
        layoutLabel.addView(getLabelView("支付方式", merOrderDetail.pay_type, false));
        layoutLabel.addView(getLabelView("服务方式", merOrderDetail.service_type_name, false));
        layoutLabel.addView(getLabelView("联系电话", merOrderDetail.mobile, false));
        layoutLabel.addView(getLabelView("联系人", merOrderDetail.consignee, false));
        // Joins province, city and area with hyphens; a null part appears as the text "null".
        layoutLabel.addView(getLabelView("送货区域", merOrderDetail.province + "-" + merOrderDetail.city + "-" + merOrderDetail.area, false));
        layoutLabel.addView(getLabelView("详细地址", merOrderDetail.address, false));
        // The verify status is derived from verify_time: empty or null means not verified, any
        // other value means verified.
        layoutLabel.addView(getLabelView("核销状态", TextUtils.isEmpty(merOrderDetail.verify_time) ? "未核销" : "已核销", false));
        layoutLabel.addView(getLabelView("备注", "无", false));
    }

    /**
     * When isImage is true, a copy icon is added on the right and a tap copies content to the
     * clipboard, doing nothing if content is empty. When false, the value's drawables are cleared
     * explicitly.
     */
    private View getLabelView(String label, String content, boolean isImage) {
        return getHelperView(layoutLabel, R.layout.view_order_detail, helper -> {
            helper.setText(R.id.tv_label, label);
            helper.setText(R.id.dtv_value, content);
            DrawableTextView dtvValue = helper.getView(R.id.dtv_value);
            if (!isImage) {
                dtvValue.setDrawables(null, null, null, null);
            } else {
                dtvValue.setDrawables(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_copy_gray), null);
                dtvValue.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(content)) {
                        OperateUtil.copyContent(mContext, content);
                        showToast("复制成功");
                    }
                });
            }
        });
    }

    /**
     * Opens a centred dialog sized 500 by 500 through setDialogAbsParams. Its confirm button
     * closes the dialog and then finishes this activity, returning to the previous screen.
     */
    private void verifyDialog() {
        new WrapperDialog(mContext) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_verify_tip;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogAbsParams(dialog, 500, 500, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        finish();
                    }
                });
            }
        }.show();
    }
}
