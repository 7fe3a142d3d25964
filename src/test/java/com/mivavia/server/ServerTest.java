/*
 * Exercises the replacement backend through the app's request methods under Robolectric. One
 * ApiServer is started for the whole class and UrlAggregate.BaseRootUrl points at it. The server
 * and its store live through all tests, so each test registers its own new phone number rather
 * than relying on fresh state. call hands a listener to a request and polls the main looper until
 * an answer arrives. params and auth build the request maps, with auth adding the member's id and
 * token. register chains the SMS code request, reading the code from the server's store, and the
 * registration.
 */
package com.mivavia.server;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.mivavia.project.asynctask.ApiRequestListener;
import com.mivavia.project.asynctask.BasicRequestOperaction;
import com.mivavia.project.bean.BaseListBean;
import com.mivavia.project.bean.LeaseInfoBean;
import com.mivavia.project.bean.MachineDetailBean;
import com.mivavia.project.bean.UserModel;
import com.mivavia.project.util.ConfigUtil;
import com.mivavia.project.TestServer;
import com.mivavia.project.util.UrlAggregate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The backend replacement answering the app's own calls (BasicRequestOperaction) from stored state. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    static ApiServer server;
    final Context ctx = RuntimeEnvironment.getApplication();
    final BasicRequestOperaction api = BasicRequestOperaction.getInstance();

    @BeforeClass
    public static void start() {
        TestServer.get(); // the page addresses of UrlAggregate point at the shared server
        server = ApiServer.start(0);
        UrlAggregate.BaseRootUrl = server.base() + "api/";
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** One call's answer: code 1 with data, or the error code; msg either way. */
    static final class Answer {
        /**
         * 1 after onSuccess; after onError, whatever code the server sent, such as 0 for a refusal
         * or -10 for a bad token.
         */
        int code;
        Object data;
        String msg;
    }

    Answer call(Consumer<ApiRequestListener> request) throws InterruptedException {
        Answer a = new Answer();
        boolean[] done = {false};
        request.accept(new ApiRequestListener() {
            public void onSuccess(String method, Object data, String msg) {
                a.code = 1;
                a.data = data;
                a.msg = msg;
                done[0] = true;
            }

            public void onError(String method, int code, String msg) {
                a.code = code;
                a.msg = msg;
                done[0] = true;
            }
        });
        // Up to 1000 rounds of a 10 ms sleep and a main looper idle, about 10 s, because the
        // answer is delivered only when the looper is idled.
        for (int i = 0; i < 1000 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done[0]);
        return a;
    }

    /**
     * Pairs alternating keys and values into a map, so params("page", 1) gives {page=1}. Keys must
     * be Strings, an odd count runs past the array, and a repeated key keeps its last value.
     */
    Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Registers a new phone with the code the SMS gateway (the server's log) delivered. */
    UserModel register(String phone) throws InterruptedException {
        assertEquals(1, call(l -> api.getVerifyCode(ctx, params("phone", phone, "type", "register"), l)).code);
        // The code is read from the server's store, for the same phone and purpose as the request
        // above.
        String code = server.store().smsCode(phone, "register");
        return (UserModel) call(l -> api.registerMember(ctx, phone, code, "secret1", "secret1", l)).data;
    }

    Map<String, Object> auth(UserModel u, Object... kv) {
        Map<String, Object> m = params(kv);
        m.put("member_id", u.member_id);
        m.put("token", u.token);
        return m;
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        String phone = "13911110001";
        call(l -> api.getVerifyCode(ctx, params("phone", phone, "type", "register"), l));
        String code = server.store().smsCode(phone, "register");
        // Picks a code that surely differs from the real one, even when the real one happens to be
        // 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        Answer refused = call(l -> api.registerMember(ctx, phone, wrong, "secret1", "secret1", l));
        assertEquals(0, refused.code);
        assertEquals("验证码错误", refused.msg);

        UserModel u = (UserModel) call(l -> api.registerMember(ctx, phone, code, "secret1", "secret1", l)).data;
        assertEquals(phone, u.member_phone);
        assertNotNull(u.token);
        // A wrong password is refused with code 0. A correct login returns the same member id but
        // a token different from the one registration issued.
        assertEquals(0, call(l -> api.loginMember(ctx, params("phone", phone, "passwd", "wrong!"), l)).code);
        UserModel in = (UserModel) call(l -> api.loginMember(ctx, params("phone", phone, "passwd", "secret1"), l)).data;
        assertEquals(u.member_id, in.member_id);
        assertNotEquals(u.token, in.token);
    }

    @Test
    public void aBadTokenExpiresTheLoginAndClearsTheStoredUser() throws Exception {
        UserModel u = register("13911110002");
        ConfigUtil.getInstate().setUserModel(u, true);
        // Appending x spoils the token. The server answers -10, and after that answer the stored
        // user, set just before, is null.
        Answer a = call(l -> api.checkTimes(ctx, u.member_id, u.token + "x", l));
        assertEquals(-10, a.code);
        assertNull(ConfigUtil.getInstate().getUserModel());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPublishedMachineAwaitsAuditInMyTabNotInThePublicList() throws Exception {
        UserModel u = register("13911110003");
        Answer a = call(l -> api.releaseMachine(ctx, auth(u, "machine_type", 1, "machine_status", 2, "machine_price1", "900",
                "machine_pu1", 1, "province", 1, "city", 101, "town", 10101, "machine_desc", "新车", "contact_man", "王",
                "contact_phone", "13911110003", "machine_main_pic", server.base() + "img/machine1.png"), l));
        assertEquals(1, a.code);
        // status 3 selects the member's machines awaiting audit, where the new one shows up; the
        // public list must hold no machine of this member.
        BaseListBean<LeaseInfoBean> audit = (BaseListBean<LeaseInfoBean>) call(l -> api.myMachineList(ctx, auth(u, "status", 3, "page", 1, "page_size", 10), l)).data;
        assertEquals(1, audit.getList().size());
        assertEquals(u.member_id, audit.getList().get(0).getMember_id());
        BaseListBean<LeaseInfoBean> up = (BaseListBean<LeaseInfoBean>) call(l -> api.loadMachineList(ctx, params("page", 1, "page_size", 10), l)).data;
        for (LeaseInfoBean b : up.getList()) assertNotEquals(u.member_id, b.getMember_id());
    }

    @Test
    public void collectingToggles() throws Exception {
        UserModel u = register("13911110004");
        Map<String, Object> detail = auth(u, "machine_id", 2);
        // is_collect 2 means not collected and 1 collected; each machineCollected call flips it,
        // and its message tells which way.
        assertEquals(2, ((MachineDetailBean) call(l -> api.loadLeaseDetail(ctx, detail, l)).data).getIs_collect());
        assertEquals("收藏成功", call(l -> api.machineCollected(ctx, u.member_id, u.token, 2, l)).msg);
        assertEquals(1, ((MachineDetailBean) call(l -> api.loadLeaseDetail(ctx, detail, l)).data).getIs_collect());
        assertEquals("已取消收藏", call(l -> api.machineCollected(ctx, u.member_id, u.token, 2, l)).msg);
        assertEquals(2, ((MachineDetailBean) call(l -> api.loadLeaseDetail(ctx, detail, l)).data).getIs_collect());
    }

    @Test
    public void anExhaustedViewQuotaIsRefusedButAFirstViewIsKept() throws Exception {
        UserModel u = register("13911110005");
        Member m = server.store().member(u.member_id);
        // With the view quota at 1, the first machine opens and a second is refused with the
        // views-used-up message. Machine 1, already viewed, still opens with the quota spent.
        server.store().quota(m).put("machine_view_num", 1);
        assertEquals(1, call(l -> api.loadLeaseDetail(ctx, auth(u, "machine_id", 1), l)).code);
        Answer refused = call(l -> api.loadLeaseDetail(ctx, auth(u, "machine_id", 3), l));
        assertEquals(0, refused.code);
        assertEquals("今日查看次数已用完", refused.msg);
        assertEquals("a viewed machine opens again", 1, call(l -> api.loadLeaseDetail(ctx, auth(u, "machine_id", 1), l)).code);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pagingStopsAfterAShortPage() throws Exception {
        // Eleven copies of rent row 1 are added with rent_id dropped and recommend 0; copying into
        // a new HashMap leaves the row returned by get unchanged.
        JSONObject seedRow = server.store().get("rent", 1);
        for (int i = 0; i < 11; i++) {
            JSONObject row = new JSONObject(new HashMap<>(seedRow));
            row.remove("rent_id");
            row.put("recommend", 0);
            server.store().put("rent", row);
        }
        // Only rows with status 1 are expected in the public list, so the expected total counts
        // just those.
        int total = (int) server.store().rows("rent").stream().filter(r -> r.getIntValue("status") == 1).count();
        int seen = 0, pages = 0;
        for (int page = 1; ; page++) {
            // A copy of page, because the lambda may only capture an effectively final variable.
            int p = page;
            int n = ((BaseListBean<?>) call(l -> api.loadRentList(ctx, params("page", p, "page_size", 10), l)).data).getList().size();
            seen += n;
            pages++;
            // A page under 10 rows is the last one. With 23 rows the pages hold 10, 10 and 3; with
            // 20 rows they hold 10, 10 and 0. Both cases give total / 10 + 1 pages.
            if (n < 10) break;
        }
        assertEquals(total, seen);
        assertEquals(total / 10 + 1, pages);
    }
}
