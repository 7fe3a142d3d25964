/*
 * Renders a two-level category list where each row shows a parent name, an expand arrow and, when
 * isExpand is set, a container of inflated child rows. selectId is the one piece of shared state.
 * It colours a parent blue when the parent or any of its children carries that id, and colours the
 * matching child blue with its arrow shown. setSelected stores the id and rebinds every row, and
 * tapping a child row hands its bean to the registered listener.
 */
package com.mivavia.project.sky.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.vo.KindBean;
import com.mivavia.project.util.OperateUtil;

public class ClassifyAdapter extends BaseQuickAdapter<KindBean, BaseRecyclerHolder> {

    /**
     * Id of the highlighted category, compared against both parent and child ids; it stays 0 until
     * setSelected is called.
     */
    public int selectId = 0;

    public OnClickChildChangeListener listener;

    public ClassifyAdapter() {
        super(R.layout.item_classify);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, KindBean item) {
        //一级父类名称
        helper.setText(R.id.tv_name, item.cate_name);
        //是否展开
        helper.setGone(R.id.layout_child, item.isExpand);
        //父类是否拥有被选中的id
        helper.setTextColor(R.id.tv_name, OperateUtil.getColor(mContext, isContainChild(item) ? R.color.text_blue : R.color.textMinor));

        helper.setGone(R.id.iv_down, true);
        helper.getView(R.id.iv_down).setSelected(item.isExpand);
        helper.setImageResource(R.id.iv_down, R.drawable.selector_item_expand);

        // Rows whose id is -1 skip the child rebuild entirely.
        if (item.id != -1) {

            LinearLayout layoutChild = helper.getView(R.id.layout_child);
            // Holders are recycled, so old child views are cleared before the current parent's
            // children are added.
            layoutChild.removeAllViews();

            //判断是否有子节点
            if (isHaveChild(item)) {
                //遍历子类的集合
                for (int i = 0; i < item.subclass.size(); i++) {
                    KindBean.SubclassBean bean = item.subclass.get(i);
                    layoutChild.addView(getChildView(bean));
                }
            }
        }

    }

    public void setSelected(int id) {
        this.selectId = id;
        notifyDataSetChanged();
    }

    /**
     * 判断被选中的id是否为该父类或其子类
     */
    private boolean isContainChild(KindBean bean) {
        boolean isContain = false;
        // Example: with selectId 12, a parent with id 3 and children 10 and 12 returns true
        // through the loop, while a parent with id 12 returns true directly.
        if (bean.id == selectId) {
            isContain = true;
        } else {
            //判断是否有子节点
            if (isHaveChild(bean)) {
                //遍历子类的集合
                for (KindBean.SubclassBean childBean : bean.subclass) {
                    if (childBean.id == selectId) {
                        isContain = true;
                        break;
                    }
                }
            }
        }
        return isContain;
    }

    /**
     * 判断是否有子节点
     */
    public boolean isHaveChild(KindBean bean) {
        return bean.subclass != null && bean.subclass.size() > 0;
    }

    /**
     * 子节点分布
     */
    private View getChildView(KindBean.SubclassBean bean) {
        // Each child reuses the parent row layout, and iv_down doubles as the selection marker,
        // visible only on the selected child.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_classify, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.cate_name);
        ((TextView) view.findViewById(R.id.tv_name)).setTextColor(OperateUtil.getColor(mContext, bean.id == selectId ? R.color.text_blue : R.color.textMinor));
        view.findViewById(R.id.iv_down).setVisibility(bean.id == selectId ? View.VISIBLE : View.GONE);

        // With no listener set, the tap is ignored.
        view.setOnClickListener(view1 -> {
            if (null != listener) {
                listener.onClickChild(bean);
            }
        });
        return view;
    }


    public void setListener(OnClickChildChangeListener listener) {
        this.listener = listener;
    }

    public interface OnClickChildChangeListener {
        void onClickChild(KindBean.SubclassBean bean);
    }

}
