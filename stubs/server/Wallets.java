// Stand-in backend, wallet, cards, store, orders, reservations and collections: the actions of this area, answered from the server's state (see StandInServer).
// An account's "money" changes only by a purchase that buy accepts, each change adding a line to its "history"
// (newest first). Payment orders are recorded in "orders" as unpaid: no payment service confirms them here.
// The store's "packages" hold their "merchandise": cards in the accounts' card shape, merged by ticket id on a purchase.
package server;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Wallets {
    /** The stand-in WeChat Pay merchant this server orders for. */
    private static final String WEIXIN_APP = "wxstandin", WEIXIN_PARTNER = "1900000000";

    private final StandInServer server;

    Wallets(StandInServer server) {
        this.server = server;
        server.route("accountshistory.action", this::accountshistory);
        server.route("chargelist.action", p -> StandInServer.ok(server.state.getJSONArray("chargelist")));
        server.route("createyinlianorder.action", p -> order(p, "yinlian"));
        server.route("createweixinorder.action", p -> order(p, "weixin"));
        server.route("tickets.action", this::tickets);
        server.route("packages.action", this::packages);
        server.route("merchandise.action", this::merchandise);
        server.route("buy.action", this::buy);
        server.route("collectlist.action", this::collectlist);
    }

    /** The account's balance changes, newest first: [{desc,money,datetime,balance}]. */
    JSONObject accountshistory(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        if (account == null) {
            return StandInServer.fail("请先登录", "401");
        }
        JSONArray history = account.optJSONArray("history");
        return StandInServer.ok(history == null ? new JSONArray() : history);
    }

    /**
     * Records an unpaid order of amount (whole fen) for the account: UnionPay answers its transaction
     * number {tn}, WeChat Pay the fields of its pay request.
     */
    JSONObject order(Map<String, String> p, String channel) throws JSONException {
        JSONObject account = server.account(p);
        if (account == null) {
            return StandInServer.fail("请先登录", "401");
        }
        long fen;
        try {
            fen = Long.parseLong(String.valueOf(p.get("amount")));
        } catch (NumberFormatException e) {
            fen = 0;
        }
        if (fen <= 0) {
            return StandInServer.fail("金额不正确", "1021");
        }
        if (server.state.optJSONArray("orders") == null) {
            server.state.put("orders", new JSONArray());
        }
        // In the public payment services the UnionPay tn and the WeChat Pay prepayid are issued by
        // UnionPay's and WeChat's own order calls. This stub makes up a random id for both and
        // keeps it only in "orders", so neither service knows the id.
        String id = UUID.randomUUID().toString().replace("-", "");
        server.state.getJSONArray("orders").put(new JSONObject().put("id", id).put("uid", account.getString("uid"))
                .put("amount", String.valueOf(fen)).put("channel", channel).put("status", "unpaid")
                .put("datetime", StandInServer.now()));
        if ("yinlian".equals(channel)) {
            return StandInServer.ok(new JSONObject().put("tn", id));
        }
        JSONObject pay = new JSONObject().put("appid", WEIXIN_APP).put("noncestr", UUID.randomUUID().toString())
                .put("package", "Sign=WXPay").put("partnerid", WEIXIN_PARTNER).put("prepayid", id)
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay signs these fields with the merchant's API key appended as "&key=..." and
        // upper-cases the MD5. This stub hashes the fields with no key and answers lowercase hex.
        String signed = "appid=" + WEIXIN_APP + "&noncestr=" + pay.getString("noncestr") + "&package=Sign=WXPay"
                + "&partnerid=" + WEIXIN_PARTNER + "&prepayid=" + id + "&timestamp=" + pay.getString("timestamp");
        return StandInServer.ok(pay.put("sign", md5(signed)));
    }

    /** The account's cards that it still holds: [{id,price,count,title,activityid}]. */
    JSONObject tickets(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        if (account == null) {
            return StandInServer.fail("请先登录", "401");
        }
        JSONArray cards = account.optJSONArray("cards");
        JSONArray out = new JSONArray();
        for (int i = 0; cards != null && i < cards.length(); i++) {
            if (cards.getJSONObject(i).getInt("count") > 0) {
                out.put(card(cards.getJSONObject(i)));
            }
        }
        return StandInServer.ok(out);
    }

    /** The store's packages: [{id,picture,price,salecount,title}]. */
    JSONObject packages(Map<String, String> p) throws JSONException {
        JSONArray all = server.state.getJSONArray("packages");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject pack = all.getJSONObject(i);
            out.put(new JSONObject().put("id", pack.getString("id")).put("title", pack.getString("title"))
                    .put("picture", server.url(pack.getString("picture"))).put("price", pack.getString("price"))
                    .put("salecount", String.valueOf(pack.getInt("salecount"))));
        }
        return StandInServer.ok(out);
    }

    /** The cards a package holds: [{id,price,count,title,activityid}]. */
    JSONObject merchandise(Map<String, String> p) throws JSONException {
        JSONObject pack = StandInServer.byKey(server.state.getJSONArray("packages"), "id", p.get("packageid"));
        if (pack == null) {
            return StandInServer.fail("套餐不存在", "404");
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < pack.getJSONArray("merchandise").length(); i++) {
            out.put(card(pack.getJSONArray("merchandise").getJSONObject(i)));
        }
        return StandInServer.ok(out);
    }

    /**
     * Buys the package with the account's balance: refuses when the balance is short of its price (code
     * 1020); else takes the price, adds the package's cards to the account's and a line to its history.
     */
    JSONObject buy(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        JSONObject pack = StandInServer.byKey(server.state.getJSONArray("packages"), "id", p.get("packageid"));
        if (account == null || pack == null) {
            return account == null ? StandInServer.fail("请先登录", "401") : StandInServer.fail("套餐不存在", "404");
        }
        BigDecimal price = new BigDecimal(pack.getString("price"));
        BigDecimal balance = new BigDecimal(account.optString("money", "0.00"));
        if (balance.compareTo(price) < 0) {
            return StandInServer.fail("余额不足", "1020");
        }
        String money = balance.subtract(price).setScale(2).toPlainString();
        account.put("money", money);
        if (account.optJSONArray("cards") == null) {
            account.put("cards", new JSONArray());
        }
        JSONArray cards = account.getJSONArray("cards");
        JSONArray bought = pack.getJSONArray("merchandise");
        for (int i = 0; i < bought.length(); i++) {
            JSONObject card = bought.getJSONObject(i);
            JSONObject held = StandInServer.byKey(cards, "id", card.getString("id"));
            if (held == null) {
                cards.put(new JSONObject(card.toString()));
            } else {
                held.put("count", held.getInt("count") + card.getInt("count"));
            }
        }
        pack.put("salecount", pack.getInt("salecount") + 1);
        JSONArray history = account.optJSONArray("history");
        JSONArray lines = new JSONArray().put(new JSONObject().put("desc", "购买" + pack.getString("title"))
                .put("money", "-" + price.setScale(2).toPlainString()).put("balance", money)
                .put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        for (int i = 0; history != null && i < history.length(); i++) {
            lines.put(history.get(i));
        }
        account.put("history", lines);
        return StandInServer.ok(new JSONObject().put("money", money));
    }

    /** The items of a type the account has collected, {"list":[{id,picture,title,url}]}. */
    JSONObject collectlist(Map<String, String> p) throws JSONException {
        JSONObject account = server.account(p);
        if (account == null) {
            return StandInServer.fail("请先登录", "401");
        }
        String type = String.valueOf(p.get("type"));
        JSONObject all = account.optJSONObject("collections");
        JSONArray ids = all == null ? null : all.optJSONArray(type);
        JSONArray list = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject item = server.find(type, ids.getString(i));
            if (item != null) {
                Object picture = item.opt("picture");
                list.put(new JSONObject().put("id", item.getString("id")).put("title", item.optString("title"))
                        .put("picture", server.url(picture instanceof JSONArray ? ((JSONArray) picture).optString(0)
                                : item.optString("picture")))
                        .put("url", server.url(item.optString("url"))));
            }
        }
        return StandInServer.ok(new JSONObject().put("list", list));
    }

    private static JSONObject card(JSONObject card) throws JSONException {
        return new JSONObject().put("id", card.getString("id")).put("activityid", card.getString("activityid"))
                .put("title", card.getString("title")).put("price", card.getString("price"))
                .put("count", String.valueOf(card.getInt("count")));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
