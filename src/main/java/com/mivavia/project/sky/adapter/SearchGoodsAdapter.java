/*
 * Binds search-result products into item_care_detail rows: up to three red-bordered label chips,
 * an image with a placeholder, the title, a currency-prefixed price, sold and stock text, and a
 * buy button whose state follows item.is_open. handleLabel rebuilds the chips on every bind using
 * views made in code by getLabelView.
 */
package com.mivavia.project.sky.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.SearchGoodsVo;
import com.mivavia.project.util.OperateUtil;

import me.winds.widget.autolayout.utils.AutoUtils;

public class SearchGoodsAdapter extends BaseQuickAdapter<SearchGoodsVo.SearchGoodsBean.ProductBean, BaseRecyclerHolder> {

    public SearchGoodsAdapter() {
        super(R.layout.item_care_detail);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SearchGoodsVo.SearchGoodsBean.ProductBean item) {

        handleLabel(helper, item);
        helper.setImageManager(mContext, R.id.iv_image, item.image, R.drawable.ic_placeholder_2);
        helper.setText(R.id.tv_name, item.title);

        // The price text is the currency sign followed by item.price, so a price of 12.5 gives
        // "￥12.5"; that text and 24 go to OperateUtil.getFirstTxtSize to build the span.
        SpannableString price = OperateUtil.getFirstTxtSize(String.format("%1$s%2$s", "￥", item.price), 24);
        helper.setText(R.id.tv_price, price);

        helper.setText(R.id.tv_num, "已售" + item.sales + "/剩余" + item.stock);
        // Only is_open equal to 1 enables the button and shows the buy text; any other value
        // disables it and shows the merchant-resting text.
        helper.getView(R.id.tv_buy).setEnabled(item.is_open == 1);
        helper.setText(R.id.tv_buy, item.is_open == 1 ? "购买" : "商户休息");
    }

    private void handleLabel(BaseRecyclerHolder helper, SearchGoodsVo.SearchGoodsBean.ProductBean item) {
        LinearLayout layoutLabel = helper.getView(R.id.layout_label);
        // Rows are recycled, so the old chips must be removed first or each rebind would append
        // more.
        layoutLabel.removeAllViews();
        // Only non-empty fields get a chip, in the fixed order category, weight, model, so a row
        // shows zero to three chips.
        if (!TextUtils.isEmpty(item.cate_name))
            layoutLabel.addView(getLabelView(item.cate_name));
        if (!TextUtils.isEmpty(item.weight))
            layoutLabel.addView(getLabelView(item.weight));
        if (!TextUtils.isEmpty(item.model))
            layoutLabel.addView(getLabelView(item.model));
    }

    private TextView getLabelView(String text) {
        TextView tvLabel = new TextView(mContext);
        tvLabel.setText(text);
        tvLabel.setBackgroundResource(R.drawable.shape_border_red_r5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = AutoUtils.getPercentWidthSize(15);
        tvLabel.setLayoutParams(layoutParams);
        tvLabel.setTextColor(OperateUtil.getColor(mContext, R.color.red));
        // AutoUtils returns pixel sizes, so the text size is set in COMPLEX_UNIT_PX rather than
        // sp.
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(20));
        int widthPadding = AutoUtils.getPercentWidthSize(8);
        int heightPadding = AutoUtils.getPercentHeightSize(4);
        tvLabel.setPadding(widthPadding, heightPadding, widthPadding, heightPadding);
        return tvLabel;
    }
}
