/*
 * Reports an upload's progress: a start notice, progress with sizes and speed, then success or
 * error keyed by callMethod.
 */
package com.mivavia.project.asynctask;

public interface ApiUpLoadListener {

    void onUpLoadBefore();

    void onProgress(long currentSize, long totalSize, float progress, long networkSpeed);

    void onSuccess(String callMethod, Object returnObj);

    void onError(String callMethod, int err_code, String errMsg);
}
