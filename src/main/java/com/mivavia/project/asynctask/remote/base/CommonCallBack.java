/*
 * Abstract AbsCallback base that holds the shared error codes: BaseCallBack uses 600 for any
 * request exception and 610 for a missing model.
 */
package com.mivavia.project.asynctask.remote.base;

import com.lzy.okhttputils.callback.AbsCallback;

public abstract class CommonCallBack<T> extends AbsCallback<T> {
    public final static int TIMEOUT_ERROR = 600;
    public final static int BUSSINESS_ERROR = 610;
}
