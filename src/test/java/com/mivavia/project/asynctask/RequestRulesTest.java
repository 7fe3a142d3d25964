/*
 * Checks the request layer against a private JDK HttpServer on a free local port. Each test sets
 * the canned `reply`, fires one BasicRequestOperaction call through `call`, then reads which
 * callback came and the request line the server stored in `seen`. The server writes `seen` and
 * reads `reply` on its own thread, so both are volatile. `@BeforeClass` calls TestServer.get(),
 * which moves BaseRootUrl to the shared server, so `@Before` points it back here for every test.
 * The tests cover parsing on success, error codes including the -10 logout, an unparsable body, an
 * unreachable host and reloading a stored user.
 */
package com.mivavia.project.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.CommonBean;
import com.mivavia.project.bean.MsgItemBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.util.ApiInterfaceTool;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.TestServer;
import com.mivavia.project.util.UrlAggregate;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The rules every job rests on: BasicRequestOperaction sends, BaseCallBack turns the answer of a
 * JDK server on 127.0.0.1 into exactly one onSuccess or onError on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    /**
     * Answers every path under /api/ with whatever `reply` holds at that moment.
     */
    private static HttpServer server;
    /** What the server answers next, and the last request it saw: "METHOD path ?query body". */
    private static volatile String reply;
    /**
     * Written on the server's handler thread and read by the test after the callback; volatile
     * makes that write visible across threads.
     */
    private static volatile String seen;

    private final Context context = RuntimeEnvironment.getApplication();
    private final BasicRequestOperaction api = BasicRequestOperaction.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        // Must run first: get() itself sets BaseRootUrl and the api.base property that
        // UrlAggregate's page addresses read when the class loads.
        TestServer.get(); // the page addresses of UrlAggregate point at the shared server
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", ex -> {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            // getQuery() gives null when there is no query, so a form POST yields "POST
            // /api/common/option ?null option_name=deal", while a GET leaves the body empty after
            // its query.
            seen = ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " ?"
                    + ex.getRequestURI().getQuery() + " " + body;
            // Read on every request, so a test can swap the answer between two calls.
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The fixed length matches the bytes written, so the client reads the body to its end
            // without chunking.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        return bytes.toByteArray();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void pointAtServer() {
        // Runs before each test because badBodyGives610AndNoServerGives600 moves BaseRootUrl to a
        // closed port.
        UrlAggregate.BaseRootUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    @Test
    public void codeOneReachesOnSuccessWithTheParsedData() {
        reply = "{\"code\":1,\"msg\":\"ok\",\"data\":{\"option\":\"<p>协议</p>\"}}";
        Result r = call(l -> api.commonOption(context, "deal", l));
        // commonOption sends a POST with the form body option_name=deal and no query.
        assertEquals("POST /api/common/option ?null option_name=deal", seen);
        // callMethod carries the id of the ApiInterfaceTool entry, which lets a listener tell
        // which request answered.
        assertEquals(ApiInterfaceTool.API_CommonOption.getId(), r.method);
        assertEquals("<p>协议</p>", ((CommonBean) r.data).getOption());
        assertEquals("ok", r.msg);

        // Code 1 counts as success; the data object is parsed into the bean this request expects,
        // here a UserModel holding member_id and token.
        reply = "{\"code\":1,\"msg\":\"\",\"data\":{\"member_id\":7,\"token\":\"abc\"}}";
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800000000");
        r = call(l -> api.loginMember(context, params, l));
        // loginMember sends its params as a GET query, so phone=13800000000 shows in the query and
        // the body is empty.
        assertEquals("GET /api/member/login ?phone=13800000000 ", seen);
        assertEquals("abc", ((UserModel) r.data).token);

        reply = "{\"code\":1,\"msg\":\"\",\"data\":{\"list\":[{\"title\":\"t\",\"notice_type\":2}]}}";
        r = call(l -> api.msgList(context, new HashMap<>(), l));
        // Unchecked cast: msgList's data is a BaseListBean of MsgItemBean, and notice_type 2 comes
        // through the parse as an int.
        MsgItemBean item = ((BaseListBean<MsgItemBean>) r.data).getList().get(0);
        assertEquals(2, item.getNotice_type());
    }

    @Test
    public void otherCodesReachOnErrorAndMinusTenLogsOut() {
        UserModel user = new UserModel();
        user.member_id = 7;
        user.token = "abc";
        // A stored login first, so the test can see which error code clears it.
        ConfigUtil.getInstate().setUserModel(user, true);

        reply = "{\"code\":0,\"msg\":\"手机号已注册\",\"data\":null}";
        Result r = call(l -> api.loginMember(context, new HashMap<>(), l));
        assertTrue(r.error);
        assertEquals(0, r.code);
        assertEquals("手机号已注册", r.msg);
        // Code 0 reaches onError but leaves the stored login in place.
        assertTrue(ConfigUtil.getInstate().isLogin());

        reply = "{\"code\":-10,\"msg\":\"登录已过期\",\"data\":null}";
        r = call(l -> api.memberInfo(context, new HashMap<>(), l));
        assertTrue(r.error);
        assertEquals(-10, r.code);
        assertEquals("登录已过期", r.msg);
        // Code -10 both reaches onError and drops the stored user, so getUserModel returns null
        // afterwards.
        assertNull(ConfigUtil.getInstate().getUserModel());
    }

    @Test
    public void badBodyGives610AndNoServerGives600() throws Exception {
        // A 200 answer whose body is not JSON still ends in onError, with code 610.
        reply = "<html>502 Bad Gateway</html>";
        Result r = call(l -> api.commonOption(context, "deal", l));
        assertTrue(r.error);
        assertEquals(610, r.code);

        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port that was free a moment ago,
        // so connecting to it is refused and the call ends with code 600.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        UrlAggregate.BaseRootUrl = "http://127.0.0.1:" + closedPort + "/api/";
        r = call(l -> api.commonOption(context, "deal", l));
        assertTrue(r.error);
        assertEquals(600, r.code);
    }

    @Test
    public void storedUserSurvivesAFreshLoad() throws Exception {
        UserModel user = new UserModel();
        user.member_id = 9;
        user.token = "tok";
        user.member_name = "张三";
        ConfigUtil.getInstate().setUserModel(user, true);

        // Clearing the static cache by reflection makes getUserModel rebuild the user from what
        // setUserModel(user, true) persisted, instead of returning the cached object.
        Field cached = ConfigUtil.class.getDeclaredField("userModel");
        cached.setAccessible(true);
        cached.set(null, null);

        UserModel loaded = ConfigUtil.getInstate().getUserModel();
        assertNotNull(loaded);
        assertEquals(9, loaded.member_id);
        assertEquals("tok", loaded.token);
        assertEquals("张三", loaded.member_name);
    }

    /**
     * Filled by whichever callback runs; only done is volatile, and each callback writes it last,
     * so the polling loop sees the other fields set once it sees done.
     */
    private static class Result {
        volatile boolean done;
        boolean error;
        String method;
        Object data;
        int code;
        String msg;
    }

    /** Runs one request and lets the main looper run until its one callback has come. */
    private Result call(Consumer<ApiRequestListener> request) {
        Result r = new Result();
        request.accept(new ApiRequestListener() {
            @Override
            public void onSuccess(String callMethod, Object returnObj, String msg) {
                // Fails the test if a callback runs anywhere but on the main looper.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                r.method = callMethod;
                r.data = returnObj;
                r.msg = msg;
                r.done = true;
            }

            @Override
            public void onError(String callMethod, int err_code, String errMsg) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                r.error = true;
                r.method = callMethod;
                r.code = err_code;
                r.msg = errMsg;
                r.done = true;
            }
        });
        // Polls for up to ten seconds: the answer arrives on another thread, idle() runs whatever
        // it posted to the main looper, and Thread.yield gives that thread time between rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!r.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Fails with "no callback" if neither callback came within the deadline.
        assertTrue("no callback", r.done);
        return r;
    }
}
