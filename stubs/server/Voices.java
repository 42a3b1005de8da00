// Stand-in backend, voices (list, detail, comments, search, applications to record): the actions of this area, answered from the server's state (see StandInServer).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Voices {
    /** Voices a page of the grid, comments a page of the comment list. */
    private static final int VOICES = 6, COMMENTS = 10;
    private final StandInServer server;

    Voices(StandInServer server) {
        this.server = server;
        server.route("voicelist.action", this::voicelist);
        server.route("searchvoice.action", this::searchvoice);
        server.route("voicedetail.action", this::voicedetail);
        server.route("voicecommentlist.action", this::voicecommentlist);
        server.route("voicecomment.action", this::voicecomment);
        server.route("applyrecord.action", this::applyrecord);
    }

    /** A page of the voices, {"list":[{id,picture,title,commentcount,collected,type}]}. */
    JSONObject voicelist(Map<String, String> p) throws JSONException {
        return StandInServer.ok(new JSONObject().put("list", items(p, null)));
    }

    /** A page of the voices whose title holds "key" (every voice when it is empty), as the list. */
    JSONObject searchvoice(Map<String, String> p) throws JSONException {
        return StandInServer.ok(new JSONObject().put("list", items(p, p.get("key"))));
    }

    private JSONArray items(Map<String, String> p, String key) throws JSONException {
        JSONArray voices = server.state.getJSONArray("voices");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < voices.length(); i++) {
            if (key == null || voices.getJSONObject(i).getString("title").contains(key)) {
                found.add(voices.getJSONObject(i));
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject v : StandInServer.page(found, p, VOICES)) {
            out.put(new JSONObject().put("id", v.getString("id")).put("picture", server.url(v.getString("picture")))
                    .put("title", v.getString("title"))
                    .put("commentcount", String.valueOf(StandInServer.comments(v).length()))
                    .put("collected", server.collected(p, "voice", v.getString("id"))).put("type", "voice"));
        }
        return out;
    }

    /** One voice with its audio and pages; its share url is the audio's address. */
    JSONObject voicedetail(Map<String, String> p) throws JSONException {
        JSONObject v = server.find("voice", p.get("id"));
        if (v == null) {
            return StandInServer.fail("语音不存在", "404");
        }
        JSONArray pages = new JSONArray();
        for (int i = 0; i < v.getJSONArray("list").length(); i++) {
            JSONObject page = new JSONObject(v.getJSONArray("list").getJSONObject(i).toString());
            pages.put(page.put("picture", server.url(page.getString("picture"))));
        }
        String voice = server.url(v.getString("voice"));
        return StandInServer.ok(new JSONObject().put("id", v.getString("id")).put("title", v.getString("title"))
                .put("count", String.valueOf(pages.length())).put("voice", voice)
                .put("picture", server.url(v.getString("picture")))
                .put("collected", server.collected(p, "voice", v.getString("id")))
                .put("commentcount", String.valueOf(StandInServer.comments(v).length())).put("url", voice).put("list", pages));
    }

    /** A page of a voice's comments, newest first, {"comment":[{content,datetime,name,uid,avatar}]}. */
    JSONObject voicecommentlist(Map<String, String> p) throws JSONException {
        JSONObject v = server.find("voice", p.get("id"));
        if (v == null) {
            return StandInServer.fail("语音不存在", "404");
        }
        return StandInServer.ok(new JSONObject().put("comment", server.commentPage(v, p, COMMENTS)));
    }

    /** Adds the request's account's comment "content" to the voice "id". */
    JSONObject voicecomment(Map<String, String> p) throws JSONException {
        return server.addComment(server.find("voice", p.get("id")), p, "语音不存在", new JSONObject());
    }

    /**
     * Keeps an application of the request's account in "applications": type 0 to record a voice,
     * type 1 to become a co-creator (with "gongchuang", the chosen kind, and "email").
     */
    JSONObject applyrecord(Map<String, String> p) throws JSONException {
        if (server.account(p) == null) {
            return StandInServer.fail("请先登录", "401");
        }
        JSONObject application = new JSONObject();
        for (String key : new String[] {"uid", "type", "name", "weixin", "desc", "gongchuang", "email"}) {
            application.put(key, p.get(key) == null ? "" : p.get(key).trim());
        }
        if (application.getString("name").isEmpty() || application.getString("weixin").isEmpty()) {
            return StandInServer.fail("姓名和微信号不能为空", "400");
        }
        JSONArray all = server.state.optJSONArray("applications");
        if (all == null) {
            server.state.put("applications", all = new JSONArray());
        }
        all.put(application.put("datetime", StandInServer.now()));
        return StandInServer.ok(new JSONObject());
    }
}
