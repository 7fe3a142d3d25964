// Stand-in for Umeng share (com.umeng.socialize.shareboard.ShareBoardConfig): the look of the share board. With no
// platform app on the phone the stand-in shows no board (see ShareAction), so the look is taken and not used.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int BG_SHAPE_CIRCULAR = 1;

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setCancelButtonVisibility(boolean visible) {
    }

    public void setTitleText(String title) {
    }

    public void setCancelButtonText(String text) {
    }

    public void setCancelButtonTextColor(int color) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setShareboardBackgroundColor(int color) {
    }
}
