// Part of the stand-in for the app's backend (stubs/server): the in-memory state, first filled from /seed.json.
package com.mivavia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;

public class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    /** The read-only seed data (options, areas, types, units, slides, ...). */
    public final JSONObject seed;
    final Map<Integer, Member> members = new TreeMap<>();
    final Map<String, TreeMap<Integer, JSONObject>> tables = new HashMap<>();
    /** Each table's id key, e.g. machine → machine_id. */
    final Map<String, String> idKeys = new HashMap<>();
    /** SMS codes sent, by phone + "|" + type. */
    final Map<String, String> codes = new HashMap<>();
    /** Relations such as collect|machine|member|id and view|rent|member|id. */
    final Set<String> relations = new HashSet<>();
    /** Area id → {id, value, parent}. */
    final Map<Integer, JSONObject> areas = new HashMap<>();
    final Map<String, byte[]> images = new java.util.concurrent.ConcurrentHashMap<>();
    private int next = 1000;

    public Store() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        idKeys.putAll(seed.getObject("ids", Map.class));
        JSONObject rows = seed.getJSONObject("tables");
        for (String t : rows.keySet())
            for (Object o : rows.getJSONArray(t)) put(t, (JSONObject) o);
        for (Object o : seed.getJSONArray("members")) {
            Member m = ((JSONObject) o).toJavaObject(Member.class);
            members.put(m.member_id, m);
            next = Math.max(next, m.member_id + 1);
        }
        indexAreas(seed.getJSONArray("areas"), 0, "cities", "regions");
    }

    private void indexAreas(JSONArray list, int parent, String... childKeys) {
        if (list == null) return;
        for (Object o : list) {
            JSONObject a = (JSONObject) o;
            areas.put(a.getIntValue("id"), new JSONObject().fluentPut("id", a.getIntValue("id"))
                    .fluentPut("value", a.getString("value")).fluentPut("parent", parent));
            if (childKeys.length > 0)
                indexAreas(a.getJSONArray(childKeys[0]), a.getIntValue("id"), Arrays.copyOfRange(childKeys, 1, childKeys.length));
        }
    }

    public synchronized int nextId() {
        return next++;
    }

    public synchronized Member member(int id) {
        return members.get(id);
    }

    public synchronized Member memberByPhone(String phone) {
        for (Member m : members.values()) if (phone != null && phone.equals(m.member_phone)) return m;
        return null;
    }

    public synchronized Member addMember(Member m) {
        m.member_id = nextId();
        m.create_time = m.update_time = (int) (System.currentTimeMillis() / 1000);
        members.put(m.member_id, m);
        return m;
    }

    /** A fresh random token for the member, as login and register issue. */
    public String newToken(Member m) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        m.token = HexFormat.of().formatHex(b);
        return m.token;
    }

    /** A table's rows by id (created empty on first use), in id order. */
    public synchronized TreeMap<Integer, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new TreeMap<>());
    }

    public synchronized JSONObject get(String table, int id) {
        return table(table).get(id);
    }

    /** Stores the row under its id key, giving it a new id when it has none. */
    public synchronized JSONObject put(String table, JSONObject row) {
        String key = idKeys.getOrDefault(table, "id");
        if (row.getIntValue(key) == 0) row.put(key, nextId());
        next = Math.max(next, row.getIntValue(key) + 1);
        table(table).put(row.getIntValue(key), row);
        return row;
    }

    /** Rows of a table, newest (highest id) first. */
    public synchronized List<JSONObject> rows(String table) {
        return new ArrayList<>(table(table).descendingMap().values());
    }

    public synchronized boolean has(String relation) {
        return relations.contains(relation);
    }

    /** Adds or removes a relation; answers whether it now holds. */
    public synchronized boolean set(String relation, boolean on) {
        if (on) relations.add(relation);
        else relations.remove(relation);
        return on;
    }

    /** Sends a random 6-digit SMS code: the server's log stands in for the SMS gateway. */
    public synchronized String sendCode(String phone, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone + "|" + type, code);
        System.out.println("[SMS] to " + phone + " (" + type + "): verification code " + code);
        return code;
    }

    /** The last code sent to the phone for the type, or null (tests read it here). */
    public synchronized String smsCode(String phone, String type) {
        return codes.get(phone + "|" + type);
    }

    /** Checks and uses up a code; refused when wrong. */
    public synchronized void useCode(String phone, String type, String code) {
        if (code == null || !code.equals(codes.get(phone + "|" + type))) throw ApiError.fail("验证码错误");
        codes.remove(phone + "|" + type);
    }

    /** The member's quotas for today, refilled from the seed's starting values on a new day. */
    public synchronized Map<String, Integer> quota(Member m) {
        String today = LocalDate.now().toString();
        if (!today.equals(m.quotaDay)) {
            m.quotaDay = today;
            m.quota.clear();
            JSONObject start = seed.getJSONObject("quota");
            for (String k : start.keySet()) m.quota.put(k, start.getIntValue(k));
        }
        return m.quota;
    }

    /** Uses one of the member's quota, or refuses with msg when none is left. */
    public synchronized void use(Member m, String key, String msg) {
        Map<String, Integer> q = quota(m);
        if (q.getOrDefault(key, 0) <= 0) throw ApiError.fail(msg);
        q.merge(key, -1, Integer::sum);
    }

    /** The area's name, or "" when unknown. */
    public String areaName(int id) {
        JSONObject a = areas.get(id);
        return a == null ? "" : a.getString("value");
    }

    /** The area's parent id (province of a city, city of a town), 0 at the top. */
    public int areaParent(int id) {
        JSONObject a = areas.get(id);
        return a == null ? 0 : a.getIntValue("parent");
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
