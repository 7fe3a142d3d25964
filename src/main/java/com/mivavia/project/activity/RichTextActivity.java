/*
 * Shows one text page held on the server, chosen by an integer key in the launching intent, and
 * renders it as rich text in a single TextView. getIntent builds that intent. initData maps the
 * key to an option name and a toolbar title, then asks BasicRequestOperaction for that option.
 * onSuccess renders the returned option string only when the reply matches the commonOption
 * request id. onDestroy releases what the rendering tied to this activity.
 */
package com.mivavia.project.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.CommonBean;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;
import com.zzhoujay.richtext.RichText;

/**
 * 富文本页面
 */
public class RichTextActivity extends BaseActivity implements ApiRequestListener {
    /**
     * Key read from the intent extra; it is -1 when the extra is absent.
     */
    private int whichActivity;
    /**
     * Stays null for an unknown key, and the toolbar is then set with a null title.
     */
    private String title;

    @BindView(R.id.richText)
    TextView xRichText;

    /**
     * activity_key should be one of the keys handled in initData. For example, 122 loads
     * "privacy_policy". Any other value opens an empty page and sends no request.
     */
    public static Intent getIntent(Context context, int activity_key) {
        Intent intent = new Intent(context, RichTextActivity.class);
        intent.putExtra("put_key_activity", activity_key);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_rich_activity;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        whichActivity = getIntent().getIntExtra("put_key_activity", -1);
        // Each case sends one request with the option name and picks the matching title string;
        // the default case does neither.
        switch (whichActivity) {
            case 100:
                loadData("deal");
                title = getString(R.string.str_user_agreement);
                break;
            case 101:
                loadData("real_name");
                title = getString(R.string.str_real_name_explain);
                break;
            case 102:
                loadData("star_level");
                title = getString(R.string.str_star_user_privilege_explain);
                break;
            case 110:
                loadData("company_introduce");
                title = getString(R.string.str_company_introduction);
                break;
            case 122:
                loadData("privacy_policy");
                title = getString(R.string.str_privacy_policy);
                break;
            default:
                break;
        }
        setToolBar(R.id.toolbar_rich_activity, title);
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // Replies for other request ids are ignored. For a matching id, the result is cast to
        // CommonBean and its option text is rendered.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommonOption.getId())) {
            CommonBean commonBean = (CommonBean) result;
            setRichText(commonBean.getOption());
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_CommonOption.getId())) {
            ToastUtils.show(this, message);
        }
    }

    private void loadData(String option_name) {
        BasicRequestOperaction.getInstance().commonOption(this, option_name, this);
    }

    /**
     * initCacheDir runs on every render before from(). bind(this) ties the render to this
     * activity, so that RichText.clear(this) in onDestroy can release it.
     */
    public void setRichText(String text) {
        RichText.initCacheDir(this);
        RichText.from(text)
                .autoFix(true)
                .showBorder(false)
                // images: full width, height wraps content
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .bind(this)
                .into(xRichText);
    }

    @Override
    protected void onDestroy() {
        // Releases the rich-text work that setRichText bound to this activity.
        RichText.clear(this);
        super.onDestroy();
    }
}
