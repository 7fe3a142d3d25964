/*
 * Binds message rows. Notice type 4 shows its content in a single feed text view. Every other type
 * shows a content view with a separator and a read-detail view. The title turns gray once is_check
 * is 1.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.MsgItemBean;

import java.util.List;

/*
 *描述：消息列表
 */
public class MsgListAdapter extends BaseQuickAdapter<MsgItemBean,BaseViewHolder> {

    public MsgListAdapter(@Nullable List<MsgItemBean> data) {
        super(R.layout.item_msg_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgItemBean item) {
        // Both branches set all four views because recycled rows keep the visibility left by the
        // message they showed before. setGone with false removes a view from the layout, and
        // setVisible with true shows it again.
        if (item.getNotice_type()==4){
            helper.setGone(R.id.tv_msg_desc_item_msg,false);
            helper.setGone(R.id.tv_line_item_msg,false);
            helper.setGone(R.id.tv_read_detail_msg,false);
            helper.setVisible(R.id.tv_feed_msg_desc_item_msg,true);
            helper.setText(R.id.tv_feed_msg_desc_item_msg,item.getContent());
        }else {
            helper.setVisible(R.id.tv_msg_desc_item_msg,true);
            helper.setVisible(R.id.tv_line_item_msg,true);
            helper.setVisible(R.id.tv_read_detail_msg,true);
            helper.setGone(R.id.tv_feed_msg_desc_item_msg,false);
         helper.setText(R.id.tv_msg_desc_item_msg,item.getContent());
        }
        // Any is_check other than 1, including 0, gives a black title.
        if (item.getIs_check()==1){
            helper.setTextColor(R.id.tv_title_item_msg, ContextCompat.getColor(mContext,R.color.text_gray));
        }else {
            helper.setTextColor(R.id.tv_title_item_msg, ContextCompat.getColor(mContext,R.color.text_black));
        }
        helper.setText(R.id.tv_title_item_msg,item.getTitle());
        helper.setText(R.id.tv_time_item_msg,item.getCreate_time());
    }
}
