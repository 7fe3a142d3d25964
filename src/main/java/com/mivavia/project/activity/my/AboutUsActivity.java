/*
 * Shows the app version, a chat contact number and a company phone from an AboutUsBean, taking it
 * from the ConfigUtil cache when present and otherwise requesting it from the server. initData
 * picks between the two paths, and when the request returns, onSuccess caches the bean and fills
 * the same three text views. Tapping the contact or phone entries acts on the bean, and two more
 * entries open rich-text pages by numeric id.
 */
package com.mivavia.project.activity.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivavia.project.R;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.AboutUsBean;
import com.mivavia.project.common.ui.BaseActivity;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.IntentUtils;
import com.mivavia.project.util.StringUtils;
import com.mivavia.project.util.ToastUtils;

public class AboutUsActivity extends BaseActivity implements ApiRequestListener {

    @BindView(R.id.tv_app_version)
    TextView tvVersion;
    @BindView(R.id.tv_qq_about_us)
    TextView tvQQ;
    @BindView(R.id.tv_phone_about_us)
    TextView tvPhone;

    /**
     * Null until it is loaded from the cache or the server; the tvQQ and tvPhone click cases do
     * nothing while it is null, so taps made before the request completes are ignored.
     */
    private AboutUsBean bean;

    /**
     * Factory for callers that start this screen; it adds no extras, since all data comes from the
     * cache or the request.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar_about_us, getString(R.string.str_about_us));
    }

    @Override
    protected void initData() {
        // A cached bean skips the network entirely, so the screen shows whatever was last stored
        // until the cache is replaced.
        bean = ConfigUtil.getInstate().getAboutUsBean();
        if (bean != null) {
            tvVersion.setText(String.format(getString(R.string.str_version_format), bean.getVersion()));
            tvQQ.setText(String.format(getString(R.string.str_qq_format), bean.getQq()));
            tvPhone.setText(String.format(getString(R.string.str_company_phone_format), bean.getPhone()));
        } else {
            // The activity serves as both context and listener; the reply arrives in onSuccess or
            // onError and is matched there by the API_AboutUs id.
            BasicRequestOperaction.getInstance().aboutUs(this, this);
        }
    }

    @OnClick({R.id.tv_qq_about_us, R.id.tv_phone_about_us,R.id.tv_company_introduction, R.id.tv_user_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qq_about_us:
                if (bean != null) {
                    // The bean's contact number is inserted into a chat deep-link URI; if no
                    // installed app handles the scheme, startActivity throws
                    // ActivityNotFoundException and the catch shows a toast asking the user to
                    // install the client.
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + bean.getQq() + "&version=1";
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                    } catch (Exception e) {
                        ToastUtils.show(this, "请先安装QQ客户端");
                    }

                }
                break;
            case R.id.tv_phone_about_us:
                if (bean != null) {
                    IntentUtils.entoTelCall(this, bean.getPhone());
                }
                break;
            case R.id.tv_company_introduction:
                // The company introduction and the user agreement share one rich-text screen and
                // differ only in the id passed, 110 here and 100 below.
                IntentUtils.entoRichText(this, 110);
                break;
            case R.id.tv_user_agreement:
                IntentUtils.entoRichText(this, 100);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object result, String message) {
        // 关于我们
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AboutUs.getId())) {
            bean = (AboutUsBean) result;
            if (bean != null) {
                // Caching the fetched bean lets the next visit take the cached path in initData
                // instead of requesting again.
                ConfigUtil.getInstate().setAboutUsBean(bean, true);
                tvVersion.setText(String.format(getString(R.string.str_version_format), bean.getVersion()));
                tvQQ.setText(String.format(getString(R.string.str_qq_format), bean.getQq()));
                tvPhone.setText(String.format(getString(R.string.str_company_phone_format), bean.getPhone()));
            }
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // 关于我们
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AboutUs.getId())) {
            // Only the about-us request is handled; on failure the three text views keep their
            // layout text and the click cases stay inactive.
            ToastUtils.show(this, message);
        }
    }
}
