// Part of the stand-in for the app's backend (stubs/server).
package com.mivavia.server;

class AccountApi {
    static void register(ApiServer s) {
    }
}
