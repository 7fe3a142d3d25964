/*
 * Receives an API call's result or failure, tagged with the callMethod that made it.
 */
package com.mivavia.project.asynctask;

public interface ApiRequestListener {

    void onSuccess(String callMethod, Object returnObj,String msg);

    void onError(String callMethod, int err_code, String errMsg);

}
