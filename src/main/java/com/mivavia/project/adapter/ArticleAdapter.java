/*
 * Fills item_article_home rows from ArticleInfoBean: a thumbnail with a placeholder, the title,
 * the view count, the comment count and the creation time. It uses the same layout as HomeAdapter
 * but keeps the article-type label hidden.
 */
package com.mivavia.project.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.ArticleInfoBean;
import com.mivavia.project.util.BitmapUtils;

import java.util.List;

public class ArticleAdapter extends BaseQuickAdapter<ArticleInfoBean, BaseViewHolder> {
    public ArticleAdapter(@Nullable List<ArticleInfoBean> data) {
        super(R.layout.item_article_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleInfoBean item) {
        ImageView ivArticle = helper.getView(R.id.iv_article_image);
        // baodian_moren is used both while loading and when loading fails.
        BitmapUtils.getInstance().loadImage(mContext, ivArticle, item.getArticle_thumb(), R
                .drawable.baodian_moren, R.drawable.baodian_moren);
        helper.setText(R.id.tv_title_article, item.getArticle_name());
        // HomeAdapter fills this label with getAt_name; this list hides it instead.
        helper.setVisible(R.id.tv_article_type_name, false);

        helper.setText(R.id.tv_look_num, item.getArticle_click());
        helper.setText(R.id.tv_comment_num, item.getArticle_comment());
        helper.setText(R.id.tv_create_time, item.getCreate_time());

    }
}
