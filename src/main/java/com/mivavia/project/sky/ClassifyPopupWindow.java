/*
 * Full-width dropdown that lists categories for the merchant page, with an all-categories entry
 * always inserted at the top. A final choice (the id -1 entry, a category without children, or a
 * subclass from the adapter's child listener) marks that id selected in the adapter, reports id
 * and name through ClassifyCallback and dismisses. A category with children only toggles its
 * expanded state. The constructor configures the popup, binds views and then builds the adapter,
 * and that order matters because initAdapter uses the bound RecyclerView.
 */
package com.mivavia.project.sky;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.sky.adapter.ClassifyAdapter;
import com.mivavia.project.sky.vo.KindBean;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * 商家分类弹窗视图
 */

public class ClassifyPopupWindow extends PopupWindow {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private Context mContext;
    private ClassifyAdapter classifyAdapter;
    private ClassifyCallback classifyCallback;

    public ClassifyPopupWindow(Context context) {
        this.mContext = context;
        View myMenuView = LayoutInflater.from(context).inflate(R.layout.view_classify_window,
                                                               null);
        // Sets size, focus and background before the views are bound.
        setPopup(myMenuView);

        // Binding must come before initAdapter, which dereferences mRecyclerView.
        ButterKnife.bind(this,
                         myMenuView);
        initAdapter();

    }

    private void initAdapter() {
        classifyAdapter = new ClassifyAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(classifyAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                                                                  DividerItemDecoration.VERTICAL));
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,
                                    View view,
                                    int position) {
                KindBean item = classifyAdapter.getItem(position);
                // The id -1 entry is taken as a final choice without checking for children.
                if (item.id == -1) {
                    classifyAdapter.setSelected(item.id);
                    if (classifyCallback != null) {
                        classifyCallback.onResult(item.id,
                                                  item.cate_name);
                    }
                    dismiss();
                } else {

                    // A parent category expands or collapses in place and only its row is redrawn;
                    // the popup stays open.
                    if (classifyAdapter.isHaveChild(item)) {
                        item.isExpand = !item.isExpand;
                        classifyAdapter.notifyItemChanged(position);
                    } else {
                        classifyAdapter.setSelected(item.id);
                        if (classifyCallback != null) {
                            classifyCallback.onResult(item.id,
                                                      item.cate_name);
                        }
                        dismiss();
                    }
                }

            }
        });

        // Subclass taps come through the adapter's own listener and end the same way as a leaf
        // category.
        classifyAdapter.setListener(new ClassifyAdapter.OnClickChildChangeListener() {
            @Override
            public void onClickChild(KindBean.SubclassBean bean) {
                classifyAdapter.setSelected(bean.id);
                if (classifyCallback != null) {
                    classifyCallback.onResult(bean.id,
                                              bean.cate_name);
                }
                dismiss();
            }
        });
    }

    private void setPopup(View myMenuView) {
        //设置弹窗的View
        this.setContentView(myMenuView);
        //设置弹窗的宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a non-null background let taps outside the popup
        // dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View parent,
                     List<KindBean> list) {

        // Calling show while the popup is visible closes it, so the same bar tap both opens and
        // closes it.
        if (!isShowing()) {
            // The gravity overload of showAsDropDown exists only from KitKat; older devices shift
            // the popup by a scaled offset based on the anchor's negative width minus 15.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                showAsDropDown(parent,
                               0,
                               0,
                               Gravity.START);
            } else {
                showAsDropDown(parent,
                               AutoUtils.getPercentHeightSize(-parent.getWidth() - 15),
                               0);
            }

            // A null response becomes an empty list, so the popup still shows the all entry alone.
            if (list == null) {
                list = new ArrayList<>();
            }
            //添加一个全部分类
            list.add(0,
                     new KindBean(mContext.getString(R.string.a_all_classify)));
            // The list passed in, now with the all entry at index 0, replaces the adapter data on
            // each opening.
            classifyAdapter.setNewData(list);

        } else {
            dismiss();
        }

    }

    //获取选项回调
    public interface ClassifyCallback {
        void onResult(int id,
                      String txt);
    }

    /**
     * May be left unset; every call site checks for null before reporting a choice.
     */
    public void setClassifyCallback(ClassifyCallback classifyCallback) {
        this.classifyCallback = classifyCallback;
    }
}
