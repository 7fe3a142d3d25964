// Part of the stand-in for the app's backend (stubs/server).
package com.mivavia.server;

class NoticeApi {
    static void register(ApiServer s) {
    }
}
