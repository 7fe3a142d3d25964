package com.mivavia.project.widget;

/**
 * OnViewHelper
 */

public interface OnViewHelper {
    /**
     * @param helper 帮助对象
     */
    void help(ViewHelper helper);
}
