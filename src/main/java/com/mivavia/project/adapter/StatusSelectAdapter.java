/*
 * Binds a list of strings into item_province rows through BaseQuickAdapter and tints one row blue
 * when its adapter position matches the stored click position. Every other row is tinted gray.
 * Callers move the highlight with setClickPosition, which redraws the whole list.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;

import java.util.List;

//自定义适配器进行数据的处理
public class StatusSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public StatusSelectAdapter(@Nullable List<String> data) {
        super(R.layout.item_province,data);
    }

    //全局变量 记录点击的下标
    private int clickPosition=-1;
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //设置item
        helper.setText(R.id.tv_province,item);
        //判断是否是点击的item 用于改变字体颜色
        if(clickPosition==helper.getAdapterPosition()){
            //如果是点击的item 则设置item的字体颜色改变
            helper.setTextColor(R.id.tv_province,ContextCompat.getColor(mContext,R.color.text_blue));
        }else {
            //反之设置默认的颜色
            helper.setTextColor(R.id.tv_province,ContextCompat.getColor(mContext,R.color.text_city_gray));
        }
    }

    //设置点击位置
    public void setClickPosition(int position){
        clickPosition=position;
        // Rebinding every row turns the previously highlighted row gray again as well as coloring
        // the new one.
        notifyDataSetChanged();
    }
}
