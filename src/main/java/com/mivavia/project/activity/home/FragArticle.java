/*
 * Lists the articles of one category, ten per request, with load-more paging. The category id
 * comes from the fragment arguments. initData reads the current user and the id, then loadData
 * requests the current page. onSuccess appends the results and ends paging on a short page;
 * onError steps the page number back. Tapping an item opens the article's web page, with the
 * user's member id and token filled in when a user model is present.
 */
package com.mivavia.project.activity.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.ArticleAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.ArticleInfoBean;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.common.ui.BaseFragment;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.mivavia.project.util.UrlAggregate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章碎片页面
 * 在文章列表界面展示
 */
public class FragArticle extends BaseFragment implements ApiRequestListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.base_swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.base_recycler)
    RecyclerView recycler;

    private ArticleAdapter adapter;
    private List<ArticleInfoBean> list = new ArrayList<>();
    /**
     * Page number, starting at 1. It is raised before each load-more request and lowered again if
     * that request fails.
     */
    private int page = 1;
    /**
     * 0 when the argument is missing.
     */
    private int at_id;
    /**
     * Read once in initData. When it is null, the article URL gets null member id and token
     * values.
     */
    private UserModel userModel;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swip_recycler;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh is turned off, so new rows arrive only through load-more.
        refreshLayout.setEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ArticleAdapter(list);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        userModel = ConfigUtil.getInstate().getUserModel();
        at_id = getArguments().getInt("put_key_at_id", 0);
        showProgress();
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("at_id", at_id);
        params.put("page", page);
        // Must agree with the 10 in onSuccess, where a reply with fewer rows is treated as the
        // last page.
        params.put("page_size", 10);
        BasicRequestOperaction.getInstance().machineArticleList(getActivity(), params, this);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        // Called before the method check, so the load-more state resets for every reply.
        adapter.loadMoreComplete();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MachineArticleList.getId())) {
            BaseListBean<ArticleInfoBean> resultList = (BaseListBean<ArticleInfoBean>) result;
            if (resultList.getList().size() > 0) {
                list.addAll(resultList.getList());
            }
            // For example, a page of 7 rows is appended and paging stops. A full page of 10 leaves
            // paging on, and a later empty page then ends it.
            if (resultList.getList().size() < 10) {
                adapter.loadMoreEnd();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        adapter.loadMoreComplete();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_MachineArticleList.getId())) {
            // Undoes the increment from onLoadMoreRequested, so the next load-more asks for the
            // same page again. Page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            ToastUtils.show(getActivity(), message);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Formatted first without user values, then rebuilt with member id and token when a user
        // model exists.
        String url = String.format(UrlAggregate.ARTICLE_URL, list.get(position).getArticle_id(), null, null);
        if (userModel != null) {
            url = String.format(UrlAggregate.ARTICLE_URL, list.get(position).getArticle_id(), userModel.member_id, userModel.token);
        }
        IntentUtils.entoXWeb(getActivity(), url, list.get(position).getArticle_id());
    }
}
