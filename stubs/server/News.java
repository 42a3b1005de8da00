// Stand-in backend, news (papers, their comments, search): the actions of this area, answered from the server's state (see StandInServer).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers four handlers over the state's "papers". List and search share rows, which filters by
 * tab and key substring and pages four at a time. Rows of type "webview" are marked collected by
 * the paper's own id, and all others by its functionid.
 */
final class News {
    /** Papers and comments a page. */
    static final int PAGE = 4;

    private final StandInServer server;

    News(StandInServer server) {
        this.server = server;
        server.route("paperlist.action", this::paperlist);
        server.route("searchpaper.action", this::searchpaper);
        server.route("papercommentlist.action", this::papercommentlist);
        server.route("papercomment.action", this::papercomment);
    }

    /** A page of the papers of the tab titled p.tab. */
    JSONObject paperlist(Map<String, String> p) throws JSONException {
        return rows(p, p.get("tab"), "");
    }

    /** A page of the papers whose title or subtitle holds p.key (all papers for no key). */
    JSONObject searchpaper(Map<String, String> p) throws JSONException {
        return rows(p, null, p.get("key") == null ? "" : p.get("key").trim());
    }

    /** The rows of a page of the papers in the tab (any tab for null) that match the key. */
    private JSONObject rows(Map<String, String> p, String tab, String key) throws JSONException {
        JSONArray papers = server.state.getJSONArray("papers");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < papers.length(); i++) {
            JSONObject paper = papers.getJSONObject(i);
            if ((tab == null || tab.equals(paper.getString("tab")))
                    && (paper.getString("title") + paper.getString("secondtitle")).contains(key)) {
                found.add(paper);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject paper : StandInServer.page(found, p, PAGE)) {
            String type = paper.getString("type");
            String functionid = paper.optString("functionid", "");
            // an article is collected by its own id, an activity or voice it opens by that one's id
            String collected = server.collected(p, type, "webview".equals(type) ? paper.getString("id") : functionid);
            list.put(new JSONObject().put("id", paper.getString("id")).put("title", paper.getString("title"))
                    .put("secondtitle", paper.getString("secondtitle")).put("collected", collected)
                    .put("commentcount", String.valueOf(StandInServer.comments(paper).length()))
                    .put("picture", server.url(paper.getString("picture"))).put("type", type)
                    .put("url", server.url(paper.optString("url", ""))).put("praised", paper.optString("praised", "0"))
                    .put("functionid", functionid));
        }
        return StandInServer.ok(new JSONObject().put("list", list));
    }

    /** A page of the comments on paper p.id, newest first, with each writer's name and avatar. */
    JSONObject papercommentlist(Map<String, String> p) throws JSONException {
        JSONObject paper = StandInServer.byKey(server.state.getJSONArray("papers"), "id", p.get("id"));
        if (paper == null) {
            return StandInServer.fail("文章不存在", "404");
        }
        return StandInServer.ok(new JSONObject().put("comment", server.commentPage(paper, p, PAGE)));
    }

    /** Adds the comment p.content of the account p.uid to paper p.id. */
    JSONObject papercomment(Map<String, String> p) throws JSONException {
        JSONObject paper = StandInServer.byKey(server.state.getJSONArray("papers"), "id", p.get("id"));
        return server.addComment(paper, p, "文章不存在", new JSONObject());
    }
}
