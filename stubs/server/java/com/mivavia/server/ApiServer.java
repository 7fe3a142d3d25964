// Stand-in for the app's own backend, which can't be had (stubs/server): a small HTTP server on 127.0.0.1 answering
// the app's API under /api/ with a {code, msg, data} envelope, uploads under /img/ and plain H5 pages under /h5/.
package com.mivavia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private final HttpServer http;
    private Store store = seeded();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> pages = new HashMap<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", ex -> reply(ex, "application/json", api(ex)));
        http.createContext("/h5/", ex -> reply(ex, "text/html", h5(ex)));
        http.createContext("/img/", this::image);
        CommonApi.register(this);
        AccountApi.register(this);
        PostApi.register(this);
        NoticeApi.register(this);
        // ---- part 2 (server2): shop and merchant routes, in their own files ----
        ShopApi.register(this);
        // ---- end of part 2 ----
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port). */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            System.out.println("[server] listening on " + s.base());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** Back to the seed state, as a newly started server has it. */
    public void reset() {
        store = seeded();
    }

    private static Store seeded() {
        Store st = new Store();
        ShopStore.seed(st);
        return st;
    }

    /** Answers /api/<path>, e.g. path "member/login". */
    public void route(String path, Route r) {
        routes.put(path, r);
    }

    /** Answers /h5/<name> with the HTML text the route returns. */
    public void page(String name, Route r) {
        pages.put(name, r);
    }

    /** One page of a list as {list:[...]}, by the request's page and page_size (10 by default); never null. */
    public static <T> Map<String, Object> page(List<T> all, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", slice(all, r));
        return m;
    }

    /** The request's page of the list, [] past its end. */
    public static <T> List<T> slice(List<T> all, Req r) {
        int from = (r.page() - 1) * r.pageSize();
        if (all == null || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + r.pageSize())));
    }

    private byte[] api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            Route r = routes.get(path);
            if (r == null) throw ApiError.fail("接口不存在: " + path);
            Req req = new Req(this, params(ex));
            Object data;
            synchronized (store) {
                data = r.handle(req);
            }
            env.put("code", 1);
            env.put("msg", req.msg);
            env.put("data", data);
        } catch (ApiError e) {
            env.put("code", e.code);
            env.put("msg", e.getMessage());
            env.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.put("code", 0);
            env.put("msg", "服务器错误: " + e);
            env.put("data", null);
        }
        // Seed data names its images and pages by path ("/img/x.png"); the app needs absolute URLs.
        String json = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue)
                .replace("\"/img/", "\"" + base() + "img/").replace("\"/h5/", "\"" + base() + "h5/");
        System.out.println("[server] " + path + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private byte[] h5(HttpExchange ex) throws IOException {
        Route r = pages.get(ex.getRequestURI().getPath().substring("/h5/".length()));
        String body;
        try {
            Req req = new Req(this, params(ex));
            synchronized (store) {
                body = r == null ? "页面不存在" : String.valueOf(r.handle(req));
            }
        } catch (ApiError e) {
            body = e.getMessage();
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "</head><body>" + body.replace("src=\"/img/", "src=\"" + base() + "img/") + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] b = store.images.get(name);
        if (b == null && !name.contains("..")) try (java.io.InputStream in = ApiServer.class.getResourceAsStream("/img/" + name)) {
            b = in == null ? null : in.readAllBytes();
        }
        if (b == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        reply(ex, b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
    }

    private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query, urlencoded form and multipart fields, merged. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(b.group(1)))) {
                int sep = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (sep < 0 || !name.find() || name.start() > sep) continue;
                String v = part.substring(sep + 4).replaceAll("\r\n$", "");
                p.put(name.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            decode(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decode(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
