// Stand-in for com.lzy.okhttputils.callback.AbsCallback (okhttputils, not served by any registry):
// only the members the app's callbacks use. ApiAsyncTask drives it: parseNetworkResponse on the
// network thread, then onResponse or onError on the main thread.
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Turns the response body into the model; an exception here ends in onError. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(boolean isFromCache, T t, Request request, Response response);

    /** The call failed: no connection, an HTTP error status, or a body that could not be read. */
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }
}
