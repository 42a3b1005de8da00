// Stand-in for the app's HTTP backend: a small server (JDK com.sun.net.httpserver) that answers the
// app's actions from state kept in memory, seeded from the data file stubs/server/data.json (system
// property fuaidai.data overrides the path). An action is routed by the last path segment of the
// request, whatever the prefix (/fuaidai/, /app/, /api/) or host; anything not in the route table
// (including the start-up notice /MediaServer/service/AppService) gets 404. Paths under /files/ are
// files: uploads kept in memory, else stubs/server/files/<name>. The actions live by area in this
// package (Accounts, News, Voices, Activities, Launch, Profiles, Wallets), and WeixinOAuth answers
// WeChat's OAuth API; this class holds the transport and what the areas share (accounts by uid, paging, collections, banners, file URLs). Parameters come from the
// query string and from a form-encoded body (UTF-8). Answers use the envelope
// {"result":"1","data":...} or {"result":"0","error":{"msg":"...","code":"..."}}.
// Run: java -cp <classes>:<android-all.jar> server.StandInServer [port]   (or -Dfuaidai.port=...,
// default 18085); tests call StandInServer.start(0) and stop().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer implements HttpHandler {

    /** One action: computes the whole answer (a JSON object, or bare text) from the request parameters and the state. */
    interface Action {
        Object answer(Map<String, String> params) throws JSONException;
    }

    private final Map<String, Action> routes = new HashMap<String, Action>();
    public final JSONObject state;
    /** Uploaded files by name, served under /files/. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** "http://host:port" of the request being answered, for the URLs of served files. */
    private String base = "";
    /** The file parts of the multipart request being answered: field name to its bytes. */
    final Map<String, byte[]> uploaded = new HashMap<String, byte[]>();
    private HttpServer server;

    StandInServer(JSONObject state) {
        this.state = state;
        route("papertab.action", this::papertab);
        route("advertise.action", this::advertise);
        route("collect.action", this::collect);
        new Accounts(this);
        new News(this);
        new Voices(this);
        new Activities(this);
        new Launch(this);
        new Profiles(this);
        new Wallets(this);
        new WeixinOAuth(this);
    }

    void route(String name, Action action) {
        routes.put(name, action);
    }

    // ---- actions ----

    /** The news tabs, {"list":[{"index","tab","key"}]}. */
    JSONObject papertab(Map<String, String> p) throws JSONException {
        return ok(new JSONObject().put("list", state.getJSONArray("tabs")));
    }

    /** The banners of a tab (the "tab" parameter), {"advertise":[{id,picture,type,functionid,url,collected}]}. */
    JSONObject advertise(Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject all = state.optJSONObject("advertise");
        JSONArray ads = all == null ? null : all.optJSONArray(String.valueOf(p.get("tab")));
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject ad = new JSONObject(ads.getJSONObject(i).toString());
            ad.put("picture", url(ad.getString("picture"))).put("url", url(ad.optString("url")))
                    .put("collected", collected(p, ad.getString("type"), ad.getString("id")));
            out.put(ad);
        }
        return ok(new JSONObject().put("advertise", out));
    }

    /** Collects (delete=0) or un-collects (delete=1) the item type/id for the account uid. */
    JSONObject collect(Map<String, String> p) throws JSONException {
        JSONObject account = account(p);
        if (account == null) {
            return fail("请先登录", "401");
        }
        String type = p.get("type");
        String id = p.get("id");
        if (type == null || id == null || find(type, id) == null) {
            return fail("收藏的内容不存在", "404");
        }
        JSONObject all = account.optJSONObject("collections");
        if (all == null) {
            account.put("collections", all = new JSONObject());
        }
        JSONArray ids = all.optJSONArray(type);
        if (ids == null) {
            all.put(type, ids = new JSONArray());
        }
        boolean remove = "1".equals(p.get("delete"));
        int at = indexOf(ids, id);
        if (remove && at >= 0) {
            ids.remove(at);
        } else if (!remove && at < 0) {
            ids.put(id);
        }
        return ok(new JSONObject().put("collected", remove ? "0" : "1"));
    }

    // ---- shared by the areas ----

    /** The account of the request's uid, or null. */
    JSONObject account(Map<String, String> p) throws JSONException {
        return byKey(state.getJSONArray("accounts"), "uid", p.get("uid"));
    }

    static JSONObject byKey(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; value != null && i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).optString(key))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    static int indexOf(JSONArray list, String value) {
        for (int i = 0; i < list.length(); i++) {
            if (list.optString(i).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The item a collection of this type names: "webview" papers, "voice" voices, "activity" and
     * "offical" activities (the data keys "papers", "voices", "activities"), or null.
     */
    JSONObject find(String type, String id) throws JSONException {
        String key = "webview".equalsIgnoreCase(type) ? "papers" : "voice".equalsIgnoreCase(type) ? "voices"
                : "activity".equalsIgnoreCase(type) || "offical".equalsIgnoreCase(type) ? "activities" : null;
        JSONArray items = key == null ? null : state.optJSONArray(key);
        return items == null ? null : byKey(items, "id", id);
    }

    /** "1" when the request's account has collected the item type/id, else "0". */
    String collected(Map<String, String> p, String type, String id) throws JSONException {
        JSONObject account = account(p);
        JSONObject all = account == null ? null : account.optJSONObject("collections");
        JSONArray ids = all == null ? null : all.optJSONArray(type.toLowerCase());
        return ids != null && indexOf(ids, id) >= 0 ? "1" : "0";
    }

    /** The item's comments, oldest first (made empty when it has none). */
    static JSONArray comments(JSONObject item) throws JSONException {
        if (item.optJSONArray("comments") == null) {
            item.put("comments", new JSONArray());
        }
        return item.getJSONArray("comments");
    }

    /** Page p.page of the item's comments, newest first: each as kept, with its writer's name and avatar. */
    JSONArray commentPage(JSONObject item, Map<String, String> p, int size) throws JSONException {
        java.util.List<JSONObject> newest = new java.util.ArrayList<JSONObject>();
        for (int i = comments(item).length() - 1; i >= 0; i--) {
            newest.add(comments(item).getJSONObject(i));
        }
        JSONArray out = new JSONArray();
        for (JSONObject c : page(newest, p, size)) {
            JSONObject writer = byKey(state.getJSONArray("accounts"), "uid", c.getString("uid"));
            out.put(new JSONObject(c.toString()).put("name", writer == null ? "" : writer.optString("name"))
                    .put("avatar", writer == null ? "" : url(writer.optString("smallavatar"))));
        }
        return out;
    }

    /**
     * Adds the comment p.content of the request's account, with the comment's other fields, to the item;
     * refuses a request without an account, a missing item (the message unknown) or an empty text.
     */
    JSONObject addComment(JSONObject item, Map<String, String> p, String unknown, JSONObject comment)
            throws JSONException {
        String content = p.get("content") == null ? "" : p.get("content").trim();
        if (account(p) == null) {
            return fail("请先登录", "401");
        } else if (item == null) {
            return fail(unknown, "404");
        } else if (content.isEmpty()) {
            return fail("内容没有填写", "400");
        }
        comments(item).put(comment.put("uid", p.get("uid")).put("content", content).put("datetime", now()));
        return ok(new JSONObject().put("commentcount", String.valueOf(comments(item).length())));
    }

    /** Page p.page (1-based, default 1) of the list, size items a page; past the end it is empty. */
    static <T> java.util.List<T> page(java.util.List<T> list, Map<String, String> p, int size) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(p.get("page")));
        } catch (NumberFormatException e) {
            // no page or not a number: the first page
        }
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** A served file's full URL: a path of this server ("/files/x.png") gets the request's address. */
    String url(String path) {
        return path != null && path.startsWith("/") ? base + path : path;
    }

    /** Now, as the app's times are: epoch milliseconds as text. */
    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    // ---- envelope ----

    static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("result", "1").put("data", data);
    }

    static JSONObject fail(String msg, String code) throws JSONException {
        return new JSONObject().put("result", "0")
                .put("error", new JSONObject().put("msg", msg).put("code", code));
    }

    // ---- transport ----

    public synchronized void handle(HttpExchange ex) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        String path = ex.getRequestURI().getPath();
        base = "http://" + ex.getRequestHeaders().getFirst("Host");
        Action action = routes.get(path.substring(path.lastIndexOf('/') + 1));
        int status = 200;
        String body;
        try {
            byte[] request = readAll(ex.getRequestBody());
            byte[] file = path.contains("/files/") ? file(path.substring(path.indexOf("/files/") + 7)) : null;
            if (file != null) {
                ex.getResponseHeaders().set("Content-Type",
                        path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
                ex.sendResponseHeaders(200, file.length);
                ex.getResponseBody().write(file);
                ex.close();
                return;
            } else if (action == null) {
                status = 404;
                body = fail("not found: " + path, "404").toString();
            } else {
                Map<String, String> params = new LinkedHashMap<String, String>();
                parse(ex.getRequestURI().getRawQuery(), params);
                String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                uploaded.clear();
                if (contentType.startsWith("multipart/")) {
                    multipart(request, contentType.substring(contentType.indexOf("boundary=") + 9), params);
                } else {
                    parse(new String(request, "UTF-8"), params);
                }
                body = action.answer(params).toString();
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = "{\"result\":\"0\",\"error\":{\"msg\":\"server error\",\"code\":\"500\"}}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** A file by name: an upload, else stubs/server/files/<name>; null when there is none. */
    byte[] file(String name) throws IOException {
        if (files.containsKey(name)) {
            return files.get(name);
        }
        java.nio.file.Path path = Paths.get(System.getProperty("fuaidai.files", "stubs/server/files"), name);
        return name.contains("..") || !Files.isRegularFile(path) ? null : Files.readAllBytes(path);
    }

    static void parse(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body: text fields into params, file parts into uploaded. */
    void multipart(byte[] request, String boundary, Map<String, String> params) throws IOException {
        String text = new String(request, "ISO-8859-1"); // one char a byte, so offsets are byte offsets
        String mark = "--" + boundary;
        for (int at = text.indexOf(mark); at >= 0; ) {
            int next = text.indexOf("\r\n" + mark, at + mark.length());
            int head = text.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = text.substring(at, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            byte[] content = java.util.Arrays.copyOfRange(request, head + 4, next);
            if (name.find()) {
                if (headers.contains("filename=")) {
                    uploaded.put(name.group(1), content);
                } else {
                    params.put(name.group(1), new String(content, "UTF-8"));
                }
            }
            at = next + 2;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n = in.read(b); n != -1; n = in.read(b)) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    // ---- start / stop ----

    /** Starts a server on 127.0.0.1:port (0 = a free port) with state freshly read from the data file. */
    public static StandInServer start(int port) throws IOException, JSONException {
        String file = System.getProperty("fuaidai.data", "stubs/server/data.json");
        JSONObject state = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
        StandInServer s = new StandInServer(state);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("fuaidai.port", 18085);
        StandInServer s = start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + s.port());
    }
}
