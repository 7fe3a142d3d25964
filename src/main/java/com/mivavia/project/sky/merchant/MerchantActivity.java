/*
 * Reuses TabHomeActivity through two overrides, its own layout and MeFragment for the personal
 * tab, and adds an intent for restarting on this screen.
 */
package com.mivavia.project.sky.merchant;

import android.content.Context;
import android.content.Intent;

import com.mivavia.project.R;
import com.mivavia.project.TabHomeActivity;
import com.mivavia.project.common.ui.BaseFragment;

/**
 * 商家主页：与主页相同，"我的" 换成商家页
 */
public class MerchantActivity extends TabHomeActivity {

    /**
     * NEW_TASK with CLEAR_TASK drops every screen of the current task, so this one opens as the
     * only screen.
     */
    public static Intent getResetIntent(Context context) {
        return new Intent(context, MerchantActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_merchant;
    }

    @Override
    protected BaseFragment getMyFragment() {
        return MeFragment.newInstance();
    }
}
