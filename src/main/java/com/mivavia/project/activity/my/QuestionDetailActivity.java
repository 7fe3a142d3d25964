/*
 * Shows one help FAQ entry. initData reads the id from the "put_key_faq_id" extra, using 0 if it
 * is absent, and requests the detail. The reply puts the title in one TextView and renders the
 * HTML body into the other through RichText, whose state tied to this activity is cleared in
 * onDestroy.
 */
package com.mivavia.project.activity.my;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.QuestionBean;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.zzhoujay.richtext.RichText;

public class QuestionDetailActivity extends BaseActivity implements ApiRequestListener {

    @BindView(R.id.tv_msg_question_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg_question_content)
    TextView xRichText;
    private int faq_id;

    @Override
    protected int getLayout() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_question_detail, "帮助详情");
    }

    @Override
    protected void initData() {
        // With no extra, faq_id is 0 and that value is still requested.
        faq_id = getIntent().getIntExtra("put_key_faq_id", 0);
        loadData();
    }

    private void loadData() {
        BasicRequestOperaction.getInstance().questionDetail(this, faq_id, this);
    }

    /**
     * RichText needs its cache directory set before rendering; bind(this) ties the render to this
     * activity so that RichText.clear(this) can release it.
     */
    public void setRichText(String strHtml) {
        RichText.initCacheDir(this);
        RichText.from(strHtml) // 数据源
                .autoFix(true) // 是否自动修复
                .showBorder(false) // 是否显示图片边框
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .bind(this)
                .into(xRichText);
    }


    @Override
    protected void onDestroy() {
        // Releases RichText work bound to this activity before the base teardown runs.
        RichText.clear(this);
        super.onDestroy();
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // Failures only show a toast; no retry is made.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_QuestionDetail.getId())) {
            QuestionBean bean = (QuestionBean) result;
            tvTitle.setText(bean.getFaq_title());
            setRichText(bean.getFaq_content());
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_QuestionDetail.getId())) {
            ToastUtils.show(this, message);
        }
    }
}
