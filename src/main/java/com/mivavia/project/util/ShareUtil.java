/*
 * Opens a share board for one web link with WeChat, WeChat Moments and QQ as targets, then reports
 * the outcome as a toast. shareWebLink builds the UMWeb card and the board config anew on each
 * call. The shared shareListener shows the success, failure or cancel message.
 */
package com.mivavia.project.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import me.winds.widget.usage.ToastView;

/**
 * 分享网页链接到微信、朋友圈、QQ，与各详情页的分享相同。
 */
public class ShareUtil {

    /**
     * Only shareListener's toasts use this. shareWebLink's own context parameter shadows it, and
     * that parameter is the one the board opens over.
     */
    private final Context context;

    public ShareUtil(Context context) {
        this.context = context;
    }

    /**
     * context must be an Activity: the share board opens over it.
     */
    public void shareWebLink(Context context, String title, String desc, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        config.setTitleText("分享给好友");
        config.setCancelButtonText("取消");
        config.setIndicatorVisibility(false);
        // The cast throws ClassCastException when the passed context is not an Activity.
        new ShareAction((Activity) context).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(shareListener).open(config);
    }

    /**
     * onStart does nothing; each other callback shows one toast.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastView.showToast(context, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastView.showToast(context, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastView.showToast(context, "取消分享");
        }
    };
}
