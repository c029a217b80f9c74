// Stand-in for the app's backend server, which can't be had here: feedback, partnership requests, the board-size finder and payment orders.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Feedback and partnership requests are kept as received. The size finder suggests a deck width for
 * the shoe size and the goods of the chosen use within the price range. A pay request records an
 * unpaid order and answers what the WeChat or Alipay SDK takes; nothing here marks it paid.
 */
class MallApi {

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("api/member/feedback", this::feedback);
        routes.put("api/together/add", this::partner);
        routes.put("open/public/banmian/usage/scenarios", this::scenarios);
        routes.put("open/public/banmian/data", this::boardSize);
        routes.put("api/pay/wx", call -> payOrder(call, "wx"));
        routes.put("api/pay/ali", call -> payOrder(call, "ali"));
    }

    private static JsonObject form(Call call, String... fields) throws Call.Failure {
        JsonObject o = new JsonObject();
        o.addProperty("memberId", call.member().id);
        for (String field : fields) {
            o.addProperty(field, call.required(field, "请填写" + field));
        }
        o.addProperty("createTime", Store.now());
        return o;
    }

    private Object feedback(Call call) throws Call.Failure {
        call.store.feedbacks.add(form(call, "type", "describe"));
        return null;
    }

    private Object partner(Call call) throws Call.Failure {
        call.store.partners.add(form(call, "companyName", "username", "phone", "email", "description"));
        return null;
    }

    /** The names of the uses (街式, 碗池, ...). */
    private Object scenarios(Call call) {
        JsonArray list = new JsonArray();
        for (Store.BoardUse use : call.store.boardUses) {
            list.add(use.name);
        }
        return list;
    }

    /**
     * BanBean for range (a use), size (shoe size), priceMin and priceMax: the deck width of the
     * first of the use's widths whose shoe size reaches the input, its advice, and the goods of the
     * use within the price range.
     */
    private Object boardSize(Call call) throws Call.Failure {
        String range = call.required("range", "请选择使用场景");
        Store.BoardUse use = null;
        for (Store.BoardUse u : call.store.boardUses) {
            if (u.name.equals(range)) use = u;
        }
        if (use == null) throw new Call.Failure(Call.NOT_FOUND, "没有这个使用场景");
        int size = call.integer(0, "size");
        int min = call.integer(0, "priceMin");
        int max = call.integer(Integer.MAX_VALUE, "priceMax");
        String width = use.widths.get(use.widths.size() - 1).get(1);
        for (List<String> w : use.widths) {
            if (size <= Integer.parseInt(w.get(0))) {
                width = w.get(1);
                break;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("bmSize", width);
        o.addProperty("ptSize", use.ptSize);
        o.addProperty("lSize", use.lSize);
        o.addProperty("lHardness", use.lHardness);
        JsonArray goods = new JsonArray();
        for (Store.Goods g : call.store.goods) {
            if (g.uses.contains(range) && g.price >= min && g.price <= max) {
                JsonObject go = new JsonObject();
                go.addProperty("goodsId", g.id);
                go.addProperty("name", g.name);
                go.addProperty("coverImg", g.coverImg);
                go.addProperty("introduction", g.introduction);
                go.addProperty("price", g.price);
                go.addProperty("maxIntegral", g.maxIntegral);
                goods.add(go);
            }
        }
        o.add("goods", goods);
        return o;
    }

    /**
     * payMoney and orderNo: records the order as unpaid. WeChat gets a WxBean (a prepay id of this
     * order), Alipay its order string.
     */
    private Object payOrder(Call call, String channel) throws Call.Failure {
        JsonObject order = form(call, "payMoney", "orderNo");
        try {
            if (Double.parseDouble(order.get("payMoney").getAsString()) <= 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw new Call.Failure(Call.BAD_REQUEST, "支付金额不正确");
        }
        String prepayId = "wx" + Store.randomHex(28);
        order.addProperty("channel", channel);
        order.addProperty("prepayId", prepayId);
        order.addProperty("paid", false);
        call.store.payOrders.add(order);
        if (channel.equals("ali")) {
            return "app_id=&biz_content={\"out_trade_no\":\"" + order.get("orderNo").getAsString()
                    + "\",\"total_amount\":\"" + order.get("payMoney").getAsString() + "\"}&method=alipay.trade.app.pay";
        }
        JsonObject wx = new JsonObject();
        wx.addProperty("appId", "");
        wx.addProperty("partnerId", "");
        wx.addProperty("prepayId", prepayId);
        wx.addProperty("packageValue", "Sign=WXPay");
        wx.addProperty("nonceStr", Store.randomHex(16));
        wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", Store.md5(prepayId).toUpperCase());
        return wx;
    }
}
