// Part of the stand-in for the app's backend (stubs/server): one API path; what it returns becomes the envelope's data.
package com.mivavia.server;

public interface Route {
    Object handle(Req req) throws ApiError;
}
