/*
 * Binds a merchant's goods into item_care_detail rows. Each row shows labels built from category,
 * weight and model, the image, the title, a price string prefixed with ￥, sold and remaining
 * counts, and a buy button. The button state depends on is_open, which is set through setIs_open:
 * only the value 1 enables buying. Any other value shows the resting text on a disabled button.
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
import com.mivavia.project.sky.vo.GoodsListVo;
import com.mivavia.project.util.OperateUtil;

import me.winds.widget.autolayout.utils.AutoUtils;

public class CareDetailAdapter extends BaseQuickAdapter<GoodsListVo.DataBean.ListBean,BaseRecyclerHolder> {
    /**
     * Defaults to 0, so buttons stay disabled until setIs_open(1) is called.
     */
    private int is_open;
    public CareDetailAdapter() {
        super(R.layout.item_care_detail);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GoodsListVo.DataBean.ListBean item) {
        handleLabel(helper,item);
        helper.setImageManager(mContext,R.id.iv_image,item.image,R.drawable.ic_placeholder_2);
        helper.setText(R.id.tv_name,item.title);

        // The price string with the ￥ prefix is passed to OperateUtil.getFirstTxtSize with 24, and
        // the resulting span is shown.
        SpannableString price = OperateUtil.getFirstTxtSize(String.format("%1$s%2$s","￥",item.price),24);
        helper.setText(R.id.tv_price,price);

        helper.setText(R.id.tv_num,"已售" + item.sales + "/剩余" + item.stock);
        // The enabled state and the button text are both derived from is_open, so they always
        // agree.
        helper.getView(R.id.tv_buy).setEnabled(is_open==1);
        helper.setText(R.id.tv_buy,is_open==1?"购买":"商户休息");
    }

    private void handleLabel(BaseRecyclerHolder helper, GoodsListVo.DataBean.ListBean item) {
        LinearLayout layoutLabel = helper.getView(R.id.layout_label);
        // Cleared first because recycled holders keep the previous row's labels.
        layoutLabel.removeAllViews();
        // Only non-empty fields produce a label, in the order category, weight, model.
        if (!TextUtils.isEmpty(item.cate_name)) {
            layoutLabel.addView(getLabelView(item.cate_name));
        }
        if (!TextUtils.isEmpty(item.weight)) {
            layoutLabel.addView(getLabelView(item.weight));
        }
        if (!TextUtils.isEmpty(item.model)) {
            layoutLabel.addView(getLabelView(item.model));
        }
    }

    /**
     * 标签
     */
    private TextView getLabelView(String name) {
        TextView tvLabel = new TextView(mContext);
        tvLabel.setText(name);
        tvLabel.setBackgroundResource(R.drawable.shape_border_red_r5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = AutoUtils.getPercentWidthSize(15);
        tvLabel.setLayoutParams(layoutParams);
        tvLabel.setTextColor(OperateUtil.getColor(mContext, R.color.red));
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(20));

        int widthPadding = AutoUtils.getPercentWidthSize(8);
        int heightPadding = AutoUtils.getPercentHeightSize(4);
        tvLabel.setPadding(widthPadding, heightPadding, widthPadding, heightPadding);

        return tvLabel;
    }

    /**
     * Does not notify the adapter. Rows that are already bound keep their old button state until
     * they rebind.
     */
    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }
}
