/*
 * A shopping-cart list with two row types: type 0 merchant headers (CarListBean) and type 1
 * products (ProductBean). setNewData expands every expandable entry so product rows show without a
 * tap. Selection lives in the beans' isSelect flags, and selectAll, selectGroup and selectChild
 * flip those flags. getTotalPrice walks each header's product list to compute the amount and
 * totalNum and to refill selectList. getSelectId and isDifficultShop read only that snapshot, so
 * getTotalPrice must run after selection changes and before they are called.
 */
package com.mivavia.project.sky.adapter;

import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.CarListVo;
import com.mivavia.project.util.LogUtils;
import com.mivavia.project.util.OperateUtil;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.ToastView;

public class CarAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseRecyclerHolder> {
    /**
     * When true, the quantity controls in product rows are hidden.
     */
    private boolean isEdit;
    /**
     * Snapshot of selected products, rebuilt only by getTotalPrice.
     */
    private List<CarListVo.CarListBean.ProductBean> selectList;
    /**
     * Quantity sum of the selected products, set by getTotalPrice and read through getTotalNum.
     */
    private int totalNum;//总商品数量
    public CarAdapter() {
        // Starts with no data and registers the layouts for the two item types used by convert.
        super(null);
        addItemType(0, R.layout.header_car);
        addItemType(1, R.layout.item_car);
        selectList = new ArrayList<>();
    }

    @Override
    public void setNewData(@Nullable List<MultiItemEntity> data) {
        super.setNewData(data);
        // Expands every expandable entry so that product rows are inserted into mData right after
        // the new data is set.
        expandAll();
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MultiItemEntity item) {
        // The view type equals the entity's item type: 0 for a merchant header, 1 for a product.
        switch (helper.getItemViewType()) {
            case 0:
                convertGroup(helper, item);
                break;
            case 1:
                convertChild(helper, item);
                break;
            default:
                break;
        }
    }

    private void convertGroup(BaseRecyclerHolder helper, MultiItemEntity item){
        final CarListVo.CarListBean bean = (CarListVo.CarListBean)item;
        helper.setText(R.id.tv_shop,bean.merchant_name);
        helper.getView(R.id.iv_select).setSelected(bean.isSelect);
        helper.addOnClickListener(R.id.iv_select);
    }

    private void convertChild(BaseRecyclerHolder helper, MultiItemEntity item){
        CarListVo.CarListBean.ProductBean bean = (CarListVo.CarListBean.ProductBean) item;
        // setVisible keeps the space that the operate controls take up while they are hidden.
        helper.setVisible(R.id.ll_operate,!isEdit);

        helper.setImageManager(mContext,R.id.iv_goods,bean.image,R.drawable.ic_placeholder_1);
        helper.setText(R.id.tv_name,bean.title);
        helper.setText(R.id.tv_num,bean.product_num+"");
        helper.setText(R.id.tv_price,String.format("%1$s%2$s","￥",bean.price));
        helper.getView(R.id.iv_select).setSelected(bean.isSelect);

        helper.addOnClickListener(R.id.tv_reduce);
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.iv_select);

        LinearLayout layoutType = helper.getView(R.id.layout_type);
        // Labels are rebuilt on each bind from service_type. A row with none hides the container
        // instead.
        if(bean.service_type!=null&&bean.service_type.size()>0){
            layoutType.setVisibility(View.VISIBLE);
            layoutType.removeAllViews();
            for(int i=0;i<bean.service_type.size();i++){
                CarListVo.CarListBean.ProductBean.ServiceTypeBean typeBean = bean.service_type.get(i);
                layoutType.addView(getLabelView(typeBean.title));
            }
        }else{
            layoutType.setVisibility(View.GONE);
        }
    }

    /**
     * 商品选中
     */
    public void selectAll(boolean origin){
        if(mData!=null&&mData.size()>0){
            for(MultiItemEntity entity:mData){
                if(entity.getItemType()==0){
                    CarListVo.CarListBean bean = (CarListVo.CarListBean) entity;
                    bean.isSelect = !origin;
                    selectGroup(bean);
                }
            }
        }
    }

    public void selectGroup(CarListVo.CarListBean bean){
        // Toggles the header and copies its new state to all of its products.
        bean.isSelect = !bean.isSelect;
        if(bean.product!=null&&bean.product.size()>0){
            for(int i=0;i<bean.product.size();i++){
                CarListVo.CarListBean.ProductBean item = bean.product.get(i);
                item.isSelect = bean.isSelect;
            }
        }
        notifyDataSetChanged();
    }

    public void selectChild(CarListVo.CarListBean.ProductBean bean){
        // Toggles only this product; the header's isSelect is left as it was.
        bean.isSelect = !bean.isSelect;
        notifyDataSetChanged();
    }

    public boolean addGoods(CarListVo.CarListBean.ProductBean bean){
        // Refuses when the quantity already reaches stock. Example: with stock 5 and product_num
        // 5, the toast shows and false is returned.
        if(bean.stock <= bean.product_num){
            ToastView.showToast(mContext,"没有库存了");
            return false;
        }
        bean.product_num++;
        notifyDataSetChanged();
        return true;
    }

    public boolean reduceGoods(CarListVo.CarListBean.ProductBean bean){
        // The quantity never drops below 1; the return value tells the caller whether anything
        // changed.
        if(bean.product_num<=1) return false;
        bean.product_num--;
        notifyDataSetChanged();
        return true;
    }

    //编辑与完成切换
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    //是否在编辑状态
    public boolean isEdit() {
        return isEdit;
    }

    /**
     * 获取选中商品参数
     */
    public String getSelectParam() {
        // Reads each header's product list rather than the type-1 rows in mData, and serializes
        // the selected beans with fastjson. It returns "" when none are selected.
        List<CarListVo.CarListBean.ProductBean> list = new ArrayList<>();
        if(mData!=null&&mData.size()>0){
            for(MultiItemEntity entity:mData){
                if(entity.getItemType()==0){
                    CarListVo.CarListBean bean = (CarListVo.CarListBean) entity;
                    if(bean.product!=null&&bean.product.size()>0){
                        for(CarListVo.CarListBean.ProductBean item:bean.product){
                            if(item.isSelect){
                                list.add(item);
                            }
                        }
                    }
                }
            }
        }
        return list.size()>0? JSON.toJSONString(list):"";
    }

    /**
     * 获取选中商品id
     */
    public String getSelectId(){
        // Uses the snapshot from the last getTotalPrice and skips products deselected since then.
        // Example: ids 3 and 7 give "3,7".
        StringBuffer sb = null;
        for(CarListVo.CarListBean.ProductBean item:selectList){
            if(item.isSelect){
                LogUtils.i("id="+item.id);
                if(sb==null){
                    sb = new StringBuffer(String.valueOf(item.id));
                }else{
                    sb.append(",");
                    sb.append(String.valueOf(item.id));
                }
            }
        }
        return sb==null?"":sb.toString();
    }

    /**
     * 获取选中商品价格
     */
    public double getTotalPrice() {
        double amount = 0;
        // Totals and the snapshot are reset first, so repeated calls do not accumulate.
        totalNum = 0;
        selectList.clear();
        if(mData!=null&&mData.size()>0){
            for(int i=0;i<mData.size();i++){
                MultiItemEntity entity = mData.get(i);
                if(entity.getItemType()==0){
                    CarListVo.CarListBean bean = (CarListVo.CarListBean) entity;
                    if(bean.product!=null&&bean.product.size()>0){
                        for(CarListVo.CarListBean.ProductBean item:bean.product){
                            if(item.isSelect){
                                // Example: product_num 2 at price "9.90" adds 19.8. A null or
                                // non-numeric price throws NumberFormatException.
                                amount+=(item.product_num*Double.parseDouble(item.price));
                                totalNum += item.product_num;
                                selectList.add(item);
                            }
                        }
                    }
                }
            }
        }

        return amount;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * 选中商品是否属于不同商家
     */
    public boolean isDifficultShop() {
        // An empty selection returns false. Otherwise the result is true as soon as any
        // merchant_info_id differs from the first product's.
        if(selectList.size()==0) return false;
        int merchant_info_id = selectList.get(0).merchant_info_id;
        for (CarListVo.CarListBean.ProductBean bean : selectList) {
            if(bean.merchant_info_id!=merchant_info_id){
                return true;
            }
        }
        return false;
    }

    /**
     * 标签
     */
    private TextView getLabelView(String name) {
        // Builds a red bordered label. Its sizes are AutoUtils-scaled pixel values, so the text
        // size uses COMPLEX_UNIT_PX.
        TextView tvLabel = new TextView(mContext);
        tvLabel.setText(name);
        tvLabel.setBackgroundResource(R.drawable.shape_border_red_r88);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = AutoUtils.getPercentWidthSize(15);
        tvLabel.setLayoutParams(layoutParams);
        tvLabel.setTextColor(OperateUtil.getColor(mContext, R.color.red));
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(20));

        int widthPadding = AutoUtils.getPercentWidthSize(12);
        int heightPadding = AutoUtils.getPercentHeightSize(4);
        tvLabel.setPadding(widthPadding, heightPadding, widthPadding, heightPadding);

        return tvLabel;
    }
}
