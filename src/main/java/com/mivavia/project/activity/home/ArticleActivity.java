/*
 * Shows article categories as tabs, with one FragArticle page per category fetched from the
 * server. initView binds the views and sets the toolbar. initData requests the category list.
 * onSuccess appends the categories and, if any arrived, setView builds one fragment and one tab
 * per category and links the pager adapter with the tab layout. Errors for that request are shown
 * as a toast.
 */
package com.mivavia.project.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivavia.project.R;
import com.mivavia.project.adapter.FragPagerAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.ArticleTypeBean;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.widget.EnhanceTabLayout;
import com.mivavia.project.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 机械宝典文章列表
 */
public class ArticleActivity extends BaseActivity implements ApiRequestListener {
    @BindView(R.id.tabLayout_article)
    EnhanceTabLayout tabLayout;
    @BindView(R.id.viewpager_article)
    NoScrollViewPager viewPager;

    /**
     * Filled only by onSuccess. setView indexes sTitle, fragments and the tabs by the same
     * position in this list.
     */
    private List<ArticleTypeBean> articleTypes = new ArrayList<>();
    private String[] sTitle;
    private List<Fragment> fragments = new ArrayList<>();
    private FragPagerAdapter pagerAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_article;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_article, getString(R.string.str_mechanical_treasure));
    }

    /**
     * Builds fragments and tabs in category order, so tab i, sTitle[i] and fragments[i] all
     * describe the same category.
     */
    private void setView() {
        sTitle = new String[articleTypes.size()];
        // Four or fewer categories keep the tab layout's default mode.
        if (articleTypes.size() > 4) {
            tabLayout.setTabMode(0);//可滚动模式
        }
        for (int i = 0; i < articleTypes.size(); i++) {
            sTitle[i] = articleTypes.get(i).getAt_name();
            FragArticle fragRepair = new FragArticle();
            Bundle bundle = new Bundle();
            // Each page gets its category id under put_key_at_id; FragArticle reads it in
            // initData.
            bundle.putInt("put_key_at_id", articleTypes.get(i).getAt_id());
            fragRepair.setArguments(bundle);
            fragments.add(fragRepair);//添加相应的fragment
            tabLayout.addTab(articleTypes.get(i).getAt_name());//设置标签到Tab当中
        }
        pagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), fragments, sTitle);
        viewPager.setAdapter(pagerAdapter);
        // A limit of size-1 keeps every other page alive. For example, 6 categories give a limit
        // of 5, so switching tabs does not recreate a page.
        viewPager.setOffscreenPageLimit(articleTypes.size() - 1);//设置数据的长度，缓存
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        BasicRequestOperaction.getInstance().articleType(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ArticleType.getId())) {
            BaseListBean<ArticleTypeBean> bean = (BaseListBean<ArticleTypeBean>) result;
            articleTypes.addAll(bean.getList());
            // An empty category list leaves the screen with no tabs and no pages.
            if (articleTypes.size() > 0) {
                setView();
            }
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ArticleType.getId())) {
            ToastUtils.show(this, message);
        }
    }
}
