/*
 * Shows the reviews for one product: a header with a read-only star rating and good-review rate,
 * and a swipe-to-refresh list of reviews whose images open full size. Start-up and each pull-down
 * both go through onRefresh, which sends the review-list request with this activity as the
 * listener. The result arrives in onSuccess, which hands it to processList to fill the header and
 * the list and to stop the spinner. A failed request only shows its message and stops the spinner.
 */
package com.mivavia.project.sky;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mivavia.project.R;
import com.mivavia.project.activity.ShowBigPicActivity;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.sky.adapter.EvaluateListAdapter;
import com.mivavia.project.sky.vo.EvaluateListVo;
import com.mivavia.project.sky.vo.RequestParams;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.StringUtils;

import java.util.ArrayList;

import me.winds.widget.component.StarBar;

public class EvaluateListActivity extends BaseActivity implements ApiRequestListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mStarBar)
    StarBar mStarBar;
    @BindView(R.id.tv_evaluate_rate)
    TextView tvEvaluateRate;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_bad)
    TextView tvBad;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private EvaluateListAdapter listAdapter;

    /**
     * Product id read from the "id" extra in initView. It is 0 when the extra is missing, and it
     * is sent as product_id on every request.
     */
    private int id;

    /**
     * Builds the launch intent; the "id" key must match the one initView reads.
     */
    public static Intent getIntent(Context context, int id) {
        return new Intent(context, EvaluateListActivity.class).putExtra("id", id);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_evaluate_list;
    }

    @Override
    protected void initView() {
        setToolBar(R.id.mToolbar, getString(R.string.a_goods_evaluate));
        id = getIntent().getIntExtra("id", 0);
        // The stars only display the rating sent by the server, so touch edits are turned off.
        mStarBar.setChangeable(false);
        listAdapter = new EvaluateListAdapter();
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(listAdapter);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration
                .VERTICAL));

        listAdapter.setClickListener(new EvaluateListAdapter.OnAdapterChildClickListener() {
            @Override
            public void onAdapterChildClick(View view, int position, int childPosition) {
                // position picks the review row and childPosition the tapped image within it, so
                // the viewer opens at that image. The cast needs images to be an ArrayList at
                // runtime.
                EvaluateListVo.DataBean.ListBean listBean = listAdapter.getItem(position);

                startActivity(ShowBigPicActivity.getIntent(mContext, (ArrayList<String>) listBean.images, childPosition));
            }
        });

    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getList();
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // This listener receives every request this activity sends, so the result is cast only
        // after the method id matches.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_EvaluateList.getId())) {
            processList((EvaluateListVo.DataBean) result);
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        showToast(message);
        mSwipeRefresh.setRefreshing(false);
    }

    private void getList() {
        BasicRequestOperaction.getInstance().evaluateList(mContext, new RequestParams().put("product_id", id).get(), this);
    }

    private void processList(EvaluateListVo.DataBean result) {
        // The spinner is stopped first, so it also stops when top_info is null and the header is
        // skipped.
        mSwipeRefresh.setRefreshing(false);
        EvaluateListVo.DataBean.TopInfoBean top_info = result.top_info;

        if (top_info != null) {
            mStarBar.setStarMark(top_info.star_count);
            // Joins percent and a grey label into one HTML string. For example, percent "98%"
            // gives "98%<font color='#999999'>label</font>".
            tvEvaluateRate.setText(Html.fromHtml(String.format("%1$s<font color='#999999'>%2$s</font>", top_info
                    .percent, getString(R.string.a_good_evaluate_rate))));
            tvAll.setText("全部(0)");
            tvGood.setText("好评(0)");
            tvMiddle.setText("中评(0)");
            tvBad.setText("差评(0)");
        }

        // A null or empty list clears the old rows and shows the empty view, so a refresh that
        // returns nothing does not leave earlier reviews on screen.
        if (result.list == null || result.list.size() <= 0) {
            listAdapter.getData().clear();
            listAdapter.setEmptyView(getEmptyView(mRecyclerView, "暂无数据"));
            listAdapter.notifyDataSetChanged();
        } else {
            listAdapter.setNewData(result.list);
        }
    }

}
