package com.mivavia.project.asynctask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every API call with okhttp: Get puts the params in the query, Post sends them as a form.
 * Each call is tagged with its context, so onCancelRequest can drop that screen's calls. The
 * callback runs on the main thread; a cancelled call gets none.
 */
public class ApiAsyncTask {
    private static ApiAsyncTask instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ApiAsyncTask getInstance() {
        if (instance == null) {
            instance = new ApiAsyncTask();
        }
        return instance;
    }

    /**
     * headers is null in every call of BasicRequestOperaction and is not read; params may be null.
     * Null values are left out.
     */
    <T> void doRequestWithMethod(HttpRequestMethod method, Context context, String url,
            Map<String, Object> params, Map<String, String> headers, final AbsCallback<T> callback) {
        Request.Builder builder = new Request.Builder().tag(context);
        if (method == HttpRequestMethod.Get) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    if (param.getValue() != null) {
                        query.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                    }
                }
            }
            builder.url(query.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    if (param.getValue() != null) {
                        form.add(param.getKey(), String.valueOf(param.getValue()));
                    }
                }
            }
            builder.url(url).post(form.build());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliver(call, () -> callback.onError(false, call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T model = callback.parseNetworkResponse(response);
                    deliver(call, () -> callback.onResponse(false, model, call.request(), response));
                } catch (final Exception e) {
                    deliver(call, () -> callback.onError(false, call, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call call, final Runnable result) {
        handler.post(() -> {
            if (!call.isCanceled()) {
                result.run();
            }
        });
    }

    /**
     * Cancels the waiting and running calls made with this context.
     */
    public void onCancelRequest(Context context) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call.request().tag() == context) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (call.request().tag() == context) {
                call.cancel();
            }
        }
    }
}
