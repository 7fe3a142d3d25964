/*
 * Fills item_article_home rows from ArticleInfoBean, like ArticleAdapter but also showing the
 * article type name. The constructor takes no data list, so rows appear only after data is given
 * to the adapter.
 */
package com.mivavia.project.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivavia.project.R;
import com.mivavia.project.bean.ArticleInfoBean;
import com.mivavia.project.util.BitmapUtils;

public class HomeAdapter extends BaseQuickAdapter<ArticleInfoBean, BaseViewHolder> {

    /**
     * Hides the base adapter's field of the same name, so image loading in convert uses the
     * context passed to the constructor.
     */
    private Context mContext;

    public HomeAdapter(Context context) {
        super(R.layout.item_article_home);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleInfoBean item) {
        ImageView ivArticle = helper.getView(R.id.iv_article_image);
        BitmapUtils.getInstance().loadImage(mContext, ivArticle, item.getArticle_thumb(), R
                .drawable.baodian_moren, R.drawable.baodian_moren);
        helper.setText(R.id.tv_title_article, item.getArticle_name());
        // This line is the only difference from ArticleAdapter's binding.
        helper.setText(R.id.tv_article_type_name, item.getAt_name());

        helper.setText(R.id.tv_look_num, item.getArticle_click());
        helper.setText(R.id.tv_comment_num, item.getArticle_comment());
        helper.setText(R.id.tv_create_time, item.getCreate_time());

    }
}
