/*
 * Shows a paged list of help questions from the server, the service hours, a button that opens a
 * chat URI and a button that opens feedback or login. initData shows progress and asks for page 1.
 * onSuccess appends each page's rows to the list shared with the adapter and sets the service time
 * from the first page only. When a reply has fewer than 10 rows, load-more is switched off.
 * onLoadMoreRequested moves page forward and asks again, and onError moves it back after a failed
 * load-more.
 */
package com.mivavia.project.activity.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivavia.project.R;
import com.mivavia.project.adapter.ProblemAdapter;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.HelpBean;
import com.mivavia.project.bean.ProblemBean;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpAndFeedActivity extends BaseActivity implements ApiRequestListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Builds a plain explicit intent for this screen; it carries no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, HelpAndFeedActivity.class);
    }

    @BindView(R.id.recycler_help_feedback)
    RecyclerView mRecycler;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    private ProblemAdapter adapter;
    /**
     * Page number sent with each request, starting at 1; load-more adds 1 before asking, and a
     * failed load-more takes it off again.
     */
    private int page=1;
    /**
     * Latest successful reply, null until the first page arrives; the consult button does nothing
     * while it is null.
     */
    private HelpBean helpBean;
    /**
     * Passed to the adapter as its data, so appending here and notifying updates the screen, and
     * onItemClick indexes the same rows.
     */
    private List<ProblemBean> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_help_and_feed;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_help_feedback, getString(R.string.str_help_feed));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
      adapter = new ProblemAdapter(list);
        adapter.setOnItemClickListener(this);
        // Attaching load-more to the RecyclerView makes scrolling near the end call
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecycler);
        mRecycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showProgress();
        loadData();
    }

    private void loadData() {
        // Page size is 10, and onSuccess uses the same 10 to decide whether more pages exist.
        BasicRequestOperaction.getInstance().helpAndFeed(this, page, 10, this);
    }

    @OnClick({R.id.tv_consult_now, R.id.iv_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_consult_now:
                if (helpBean!=null){
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + helpBean.getQq() + "&version=1";
                    // If no installed app handles the URI, startActivity throws and the catch
                    // shows a toast instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                    } catch (Exception e) {
                        ToastUtils.show(this, "请先安装QQ客户端");
                    }
                }
                break;
            case R.id.iv_feedback:
                // Feedback needs a logged-in user; otherwise the login screen opens.
                if (ConfigUtil.getInstate().isLogin()) {
                    IntentUtils.entoFeedback(this);
                } else {
                    IntentUtils.entoLogin(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_HelpAndFeed.getId())) {
            helpBean = (HelpBean) result;
            // Only the first page's reply sets the service time text.
            if (page==1){
                tvServiceTime.setText(String.format(getString(R.string.str_time_of_service_format),helpBean.getKefu_time()));
            }
            if (helpBean.getList().size() > 0) {
                list.addAll(helpBean.getList());
            }
            adapter.loadMoreComplete();
            // A short page ends paging: 7 rows turns load-more off. A full 10 leaves it on, so the
            // next request may return 0 rows, and that turns it off.
            if (helpBean.getList().size()<10){
                adapter.setEnableLoadMore(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        hideProgress();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_HelpAndFeed.getId())) {
            ToastUtils.show(this,message);
            // Only a failed load-more rolls back: a failed page 3 returns page to 2, so the next
            // scroll asks for 3 again. A failed first load only shows the toast.
            if (page > 1) {
                page -= 1;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IntentUtils.entoQuestionDetail(this,list.get(position).getFaq_id());
    }

    @Override
    public void onLoadMoreRequested() {
        page+=1;
        loadData();
    }
}
