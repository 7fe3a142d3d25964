// Part of the stand-in for the app's backend (stubs/server): a refused request, answered as {code, msg, data:null}.
package com.mivavia.server;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** A refusal with code 0. */
    public static ApiError fail(String msg) {
        return new ApiError(0, msg);
    }
}
