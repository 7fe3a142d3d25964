/*
 * Shows one message passed in the intent under "put_key_object": the toolbar title is picked from
 * its notice type 1 to 7, the title text is set, and the content is rendered as rich text into
 * tvContent. onSuccess renders content again from a MsgItemBean result, and onError shows the
 * message as a toast. Each render sets up the RichText cache, which onDestroy clears for this
 * activity.
 */
package com.mivavia.project.activity.msg;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.bean.MsgItemBean;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.ToastUtils;
import com.zzhoujay.richtext.RichText;

public class MsgDetailActivity extends BaseActivity implements ApiRequestListener {
    @BindView(R.id.tv_msg_detail_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg_detail_content)
    TextView tvContent;
    private MsgItemBean msgItemBean;
    private String title;

    @Override
    protected int getLayout() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        ConfigUtil.getInstate().getUserModel();
        msgItemBean = (MsgItemBean) getIntent().getSerializableExtra("put_key_object");

        // A notice type outside 1 to 7 leaves title null, and that null is what goes to
        // setToolBar.
        switch (msgItemBean.getNotice_type()) {
            case 1:
                title = getString(R.string.str_system_msg);
                break;
            case 2:
                title = getString(R.string.str_lease_msg);
                break;
            case 3:
                title = getString(R.string.str_rent_msg);
                break;
            case 4:
                title = getString(R.string.str_feed_msg);
                break;
            case 5:
                title = getString(R.string.str_comment_msg);
                break;
            case 6:
                title = getString(R.string.str_recom_msg);
                break;
            case 7:
                title = getString(R.string.str_company_real_name_msg);
                break;
        }
        setToolBar(R.id.toolbar_msg_detail, title);

        tvTitle.setText(msgItemBean.getTitle());
        setRichText(msgItemBean.getContent());


    }

    public void setRichText(String content) {
        // The cache directory is set up on every call, so it is ready whether rendering comes from
        // initData or from onSuccess.
        RichText.initCacheDir(this);
        RichText.from(content)
                .autoFix(true) //是否自动修复
                .showBorder(false) //是否显示图片border
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .bind(this)
                .into(tvContent);
    }

    @Override
    protected void onDestroy() {
        // Clears the rich-text state bound to this activity before the base class tears it down.
        RichText.clear(this);
        super.onDestroy();
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // The result is cast without checking the method id, so any response routed here must be a
        // MsgItemBean.
        MsgItemBean bean = (MsgItemBean) result;
        setRichText(bean.getContent());
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        ToastUtils.show(this, message);
    }

}
