// Stand-in for the app's HTTP backend: a small server (JDK com.sun.net.httpserver) that answers the
// app's actions from state kept in memory, seeded from the data file stubs/server/data.json (system
// property fuaidai.data overrides the path). An action is routed by the last path segment of the
// request, whatever the prefix (/fuaidai/, /app/, /api/) or host; anything not in the route table
// (including the start-up notice /MediaServer/service/AppService) gets 404. Parameters come from the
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

import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer implements HttpHandler {

    /** One action: computes the whole answer from the request parameters and the state. */
    interface Action {
        JSONObject answer(Map<String, String> params) throws JSONException;
    }

    private final Map<String, Action> routes = new HashMap<String, Action>();
    private final JSONObject state;
    private HttpServer server;

    StandInServer(JSONObject state) {
        this.state = state;
        routes.put("papertab.action", this::papertab);
    }

    // ---- actions ----

    /** The news tabs, {"list":[{"index","tab","key"}]}. */
    JSONObject papertab(Map<String, String> p) throws JSONException {
        return ok(new JSONObject().put("list", state.getJSONArray("tabs")));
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
        Action action = routes.get(path.substring(path.lastIndexOf('/') + 1));
        int status = 200;
        String body;
        try {
            if (action == null) {
                status = 404;
                body = fail("not found: " + path, "404").toString();
            } else {
                Map<String, String> params = new LinkedHashMap<String, String>();
                parse(ex.getRequestURI().getRawQuery(), params);
                parse(new String(readAll(ex.getRequestBody()), "UTF-8"), params);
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
