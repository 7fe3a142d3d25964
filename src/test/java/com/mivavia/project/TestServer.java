package com.mivavia.project;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.util.UrlAggregate;
import com.mivavia.server.ApiServer;
import com.mivavia.server.Member;

import java.util.function.BooleanSupplier;

/** The replacement backend on 127.0.0.1, one per Robolectric sandbox, with the app pointed at it. */
public final class TestServer {
    private static ApiServer server;

    public static ApiServer get() {
        if (server == null) {
            server = ApiServer.start(0);
            // before UrlAggregate loads, so that its page addresses point here too
            System.setProperty("api.base", server.base() + "api/");
        }
        UrlAggregate.BaseRootUrl = server.base() + "api/";
        return server;
    }

    /** Calls fail as when the network is down (a closed port here), until get() points the app back at the server. */
    public static void offline() {
        UrlAggregate.BaseRootUrl = "http://127.0.0.1:1/api/";
    }

    /** Each test class begins with the server's seed state (in @BeforeClass), whatever ran before it. */
    public static void reset() {
        get().reset();
    }

    /** The seed member with this phone, logged in as the app stores a login (null logs out). */
    public static UserModel login(String phone) {
        UserModel user = null;
        if (phone != null) {
            Member m = get().store().memberByPhone(phone);
            get().store().newToken(m);
            user = JSON.parseObject(JSON.toJSONString(m), UserModel.class);
        }
        ConfigUtil.getInstate().setUserModel(user, true);
        return user;
    }

    /** Runs the main looper until the condition holds (the server's answers arrive on other threads). */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
