// Part of the stand-in for the app's backend (stubs/server).
package com.mivavia.server;

class CommonApi {
    static void register(ApiServer s) {
    }
}
