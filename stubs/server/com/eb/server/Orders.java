/*
 * Part of the stand-in backend (see Backend): demands and orders. A published demand becomes one
 * order per project row; it is listed under the publisher's sent orders and, while open, under
 * other workers' received orders, and the certified masters near it get a message. Then: quotes,
 * choosing or dropping a master, cancelling, paying (the pay channels only get an unpaid
 * prepay / order string), the master confirming start and finish, ratings, appeals, extensions,
 * refunds, deleting from a list, and the order messages (/client/message/*) and system notices
 * (/client/info/*) these steps leave.
 * Order states: 0 closed by the customer, 8 closed by the platform, 1 awaiting quotes, 9 quoted,
 * 2 paid / in service, 3 to rate, 4 done, 5 refund pending, 6 refunded, 7 refund refused.
 */
package com.eb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Orders {

    static void register(Backend b) {
        // Seeded orders get the bookkeeping fields a published one starts with.
        for (JsonElement e : b.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new String[]{"pics", "noticed", "hiddenFor"}) {
                if (!o.has(key)) {
                    o.add(key, new JsonArray());
                }
            }
            for (String key : new String[]{"payTime", "cancelTime", "orderStartTime", "orderFinishTime", "serviceFinishTime"}) {
                if (!o.has(key)) {
                    o.addProperty(key, "");
                }
            }
            if (!o.has("deletedByUser")) {
                o.addProperty("deletedByUser", false);
            }
        }
        b.route("/client/order/submit", true, c -> submit(b, c));
        b.route("/client/order/getOrders", true, c -> list(b, c, true));
        b.route("/client/order/myReceiveOrder", true, c -> list(b, c, false));
        b.route("/client/order/isOffer", false, c -> {
            JsonObject o = order(b, c.need("orderId", "订单不存在"));
            if (offer(b, Backend.str(o, "orderId"), c.p("userId")) == null) {
                throw new Backend.Fail("该师傅未报价");
            }
            return "该师傅已报价";
        });
        b.route("/client/order/getOrderDetail", true, c -> {
            JsonObject o = order(b, c.need("orderId", "订单不存在"));
            String me = Backend.str(c.user, "userId");
            boolean sent = "1".equals(c.p("type"));
            if (sent ? !me.equals(Backend.str(o, "userNeedId")) : !receivedBy(b, o, me)) {
                throw new Backend.Fail("订单不存在");
            }
            return detail(b, o, me, sent);
        });
        b.route("/client/order/takeOfferToOrder", true, c -> {
            JsonObject o = order(b, c.need("orderId", "订单不存在"));
            String me = Backend.str(c.user, "userId");
            if (Backend.num(c.user, "userState") != 1) {
                throw new Backend.Fail("该用户处于处罚状态");
            }
            if (!"1".equals(Backend.str(c.user, "audit"))) {
                throw new Backend.Fail("请先进行实名认证");
            }
            if (me.equals(Backend.str(o, "userNeedId"))) {
                throw new Backend.Fail("不能对自己发布的需求报价");
            }
            if (!open(o)) {
                throw new Backend.Fail("该订单已不能报价");
            }
            if (offer(b, Backend.str(o, "orderId"), me) != null) {
                throw new Backend.Fail("您已报价");
            }
            double price = Double.parseDouble(c.need("orderPrice", "请输入报价"));
            if (price <= 0) {
                throw new Backend.Fail("请输入报价");
            }
            JsonObject offer = new JsonObject();
            offer.addProperty("offerId", b.newId());
            offer.addProperty("orderId", Backend.str(o, "orderId"));
            offer.addProperty("userId", me);
            offer.addProperty("orderPrice", c.p("orderPrice"));
            offer.addProperty("note", c.p("note"));
            // The app sends the worker's last saved fix, which may not be there yet.
            offer.addProperty("latitude", c.p("latitude").matches("-?[\\d.]+") ? Double.parseDouble(c.p("latitude")) : 0);
            offer.addProperty("longitude", c.p("longitude").matches("-?[\\d.]+") ? Double.parseDouble(c.p("longitude")) : 0);
            offer.addProperty("creatTime", Backend.now());
            b.table("offers").add(offer);
            o.addProperty("orderState", 9);
            message(b, Backend.str(o, "userNeedId"), 2, 1, o, "师傅" + name(c.user) + "对您的需求“"
                    + Backend.str(o, "orderName") + "”报价￥" + c.p("orderPrice"));
            return "报价成功";
        });
        b.route("/client/order/candleOfferToOrder", true, c -> {
            JsonObject o = order(b, c.need("orderId", "订单不存在"));
            JsonObject offer = offer(b, Backend.str(o, "orderId"), Backend.str(c.user, "userId"));
            if (offer == null || !open(o)) {
                throw new Backend.Fail("该订单不能取消报价");
            }
            b.table("offers").remove(offer);
            if (Backend.str(c.user, "userId").equals(Backend.str(o, "userServiceId"))) {
                o.addProperty("userServiceId", "");
                o.addProperty("dealPrice", 0);
            }
            if (offers(b, Backend.str(o, "orderId")).isEmpty()) {
                o.addProperty("orderState", 1);
            }
            message(b, Backend.str(o, "userNeedId"), 2, 1, o, "师傅" + name(c.user) + "已取消报价");
            return "已取消报价";
        });
        b.route("/client/need/cancelOrder", true, c -> {
            JsonObject o = own(b, c);
            if (!open(o)) {
                throw new Backend.Fail("该订单不能取消");
            }
            o.addProperty("orderState", 0);
            o.addProperty("cancelTime", Backend.now());
            for (JsonObject offer : offers(b, Backend.str(o, "orderId"))) {
                message(b, Backend.str(offer, "userId"), 1, 2, o, "客户已取消需求“" + Backend.str(o, "orderName") + "”");
            }
            return "订单已取消";
        });
        b.route("/client/need/selectServiceUser", true, c -> {
            JsonObject o = own(b, c);
            if ((int) Backend.num(o, "orderState") != 9) {
                throw new Backend.Fail("该订单不能选择师傅");
            }
            if (!Backend.str(o, "userServiceId").isEmpty()) {
                throw new Backend.Fail("已确认师傅");
            }
            JsonObject offer = offer(b, Backend.str(o, "orderId"), c.need("serviceUserId", "请选择师傅"));
            if (offer == null) {
                throw new Backend.Fail("该师傅未报价");
            }
            o.addProperty("userServiceId", Backend.str(offer, "userId"));
            o.addProperty("dealPrice", Backend.num(offer, "orderPrice"));
            message(b, Backend.str(offer, "userId"), 2, 2, o, "客户已选择您服务“" + Backend.str(o, "orderName") + "”，等待客户支付");
            return "确认师傅成功";
        });
        b.route("/client/need/cancelServiceUser", true, c -> {
            JsonObject o = own(b, c);
            String master = Backend.str(o, "userServiceId");
            if ((int) Backend.num(o, "orderState") != 9 || master.isEmpty()) {
                throw new Backend.Fail("该订单没有可取消的师傅");
            }
            o.addProperty("userServiceId", "");
            o.addProperty("dealPrice", 0);
            message(b, master, 2, 2, o, "客户已取消选择您服务“" + Backend.str(o, "orderName") + "”");
            return "取消师傅成功";
        });
        b.route("/client/wxpay/prepay", true, c -> {
            JsonObject o = payable(own(b, c));
            return Money.wxPrepay(b, c.user, Backend.num(o, "dealPrice"), Backend.str(o, "orderName"), Backend.str(o, "orderId"));
        });
        b.route("/client/alipay/appPay", false, c -> {
            JsonObject o = payable(order(b, c.need("orderId", "订单不存在")));
            return Money.aliOrder(b, b.usersById.get(Backend.str(o, "userNeedId")), Backend.num(o, "dealPrice"),
                    Backend.str(o, "orderName"), Backend.str(o, "orderId"));
        });
        b.route("/client/order/confirmStartOFinish", true, c -> {
            JsonObject o = order(b, c.need("orderId", "订单不存在"));
            if (!Backend.str(c.user, "userId").equals(Backend.str(o, "userServiceId"))
                    || (int) Backend.num(o, "orderState") != 2) {
                throw new Backend.Fail("该订单不在服务中");
            }
            if ("1".equals(c.p("type"))) {
                if (!Backend.str(o, "orderStartTime").isEmpty()) {
                    throw new Backend.Fail("已确认开始");
                }
                o.addProperty("orderStartTime", Backend.now());
                message(b, Backend.str(o, "userNeedId"), 2, 1, o, "师傅已开始服务“" + Backend.str(o, "orderName") + "”");
                return "已确认开始";
            }
            if (Backend.str(o, "orderStartTime").isEmpty()) {
                throw new Backend.Fail("请先确认开始");
            }
            o.addProperty("serviceFinishTime", Backend.now());
            o.addProperty("orderFinishTime", Backend.now());
            o.addProperty("orderState", 3);
            Money.trade(b, c.user, "1", "订单收入", Backend.num(o, "dealPrice"), Backend.str(o, "orderId"));
            message(b, Backend.str(o, "userNeedId"), 2, 1, o, "师傅已完成服务“" + Backend.str(o, "orderName") + "”，请评价");
            return "已确认完成";
        });
        b.route("/client/order/userDeleteOrder", true, c -> {
            JsonObject o = own(b, c);
            closedForGood(o);
            o.addProperty("deletedByUser", true);
            return "订单已删除";
        });
        b.route("/client/order/masterDeleteOrder", true, c -> {
            JsonObject o = order(b, c.need("orderId", "订单不存在"));
            if (!receivedBy(b, o, Backend.str(c.user, "userId"))) {
                throw new Backend.Fail("订单不存在");
            }
            closedForGood(o);
            o.getAsJsonArray("hiddenFor").add(Backend.str(c.user, "userId"));
            return "订单已删除";
        });
        b.route("/client/complain/getComplainReasons", true, c -> reasons(b, "complainReasons", "complainResId"));
        b.route("/client/delay/getDelayReasons", true, c -> reasons(b, "delayReasons", "delayResId"));
        b.route("/client/refund/getComplainReasons", true, c -> reasons(b, "refundReasons", "refundResId"));
        b.route("/client/complain/commitComplain", true, c -> {
            JsonObject o = order(b, c.need("orderId", "订单不存在"));
            String me = Backend.str(c.user, "userId");
            if (!me.equals(Backend.str(o, "userNeedId")) && !receivedBy(b, o, me)) {
                throw new Backend.Fail("订单不存在");
            }
            return request(b, c, o, "complaints", c.need("complainReason", "请选择申诉原因"), "delay");
        });
        b.route("/client/delay/applyForExtension", true, c -> {
            JsonObject o = order(b, c.need("orderId", "订单不存在"));
            if (!Backend.str(c.user, "userId").equals(Backend.str(o, "userServiceId"))
                    || (int) Backend.num(o, "orderState") != 2) {
                throw new Backend.Fail("只有服务中的订单可以申请延期");
            }
            String id = request(b, c, o, "delays", c.need("delayReason", "请选择延期原因"), "delay");
            message(b, Backend.str(o, "userNeedId"), 2, 1, o, "师傅申请延期：" + c.p("delayReason"));
            return id;
        });
        b.route("/client/refund/commit", true, c -> {
            JsonObject o = own(b, c);
            int state = (int) Backend.num(o, "orderState");
            if (state != 2 && state != 3) {
                throw new Backend.Fail("该订单不能退款");
            }
            String id = request(b, c, o, "refunds", c.need("reason", "请选择退款原因"), "refund");
            o.addProperty("orderState", 5);
            message(b, Backend.str(o, "userServiceId"), 2, 2, o, "客户申请退款：" + c.p("reason"));
            return id;
        });
        b.route("/client/rating/getTags", true, c -> b.seed.getAsJsonObject("ratingTags").deepCopy());
        b.route("/client/rating/userRatingOrder", true, c -> {
            JsonObject o = own(b, c);
            if ((int) Backend.num(o, "orderState") != 3) {
                throw new Backend.Fail("该订单不能评价");
            }
            rate(b, c, o, Backend.str(o, "userServiceId"), "user");
            o.addProperty("orderState", 4);
            message(b, Backend.str(o, "userServiceId"), 2, 2, o, "客户已评价“" + Backend.str(o, "orderName") + "”");
            return "评价成功";
        });
        b.route("/client/rating/masterRatingOrder", true, c -> {
            JsonObject o = order(b, c.need("orderId", "订单不存在"));
            int state = (int) Backend.num(o, "orderState");
            if (!Backend.str(c.user, "userId").equals(Backend.str(o, "userServiceId")) || (state != 3 && state != 4)) {
                throw new Backend.Fail("该订单不能评价");
            }
            rate(b, c, o, Backend.str(o, "userNeedId"), "master");
            return "评价成功";
        });
        b.route("/client/rating/getDateList", true, c -> {
            JsonArray months = new JsonArray();
            for (JsonObject r : ratingsOf(b, Backend.str(c.user, "userId"))) {
                JsonElement month = new JsonPrimitive(Backend.str(r, "creatTime").substring(0, 7));
                if (!months.contains(month)) {
                    months.add(month);
                }
            }
            return months;
        });
        b.route("/client/rating/getList", true, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : ratingsOf(b, Backend.str(c.user, "userId"))) {
                if (Backend.str(r, "creatTime").startsWith(c.need("date", "请选择月份"))) {
                    rows.add(r);
                }
            }
            JsonObject content = new JsonObject();
            content.addProperty("cPoint", (int) Backend.num(c.user, "cPoint"));
            content.add("rating", page(rows, c, 10));
            JsonObject out = new JsonObject();
            out.add("content", content);
            return out;
        });
        b.route("/client/message/getList", true, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (Backend.str(m, "userId").equals(Backend.str(c.user, "userId"))) {
                    JsonObject out = m.deepCopy();
                    JsonObject o = Backend.find(b.table("orders"), "orderId", Backend.str(m, "orderId"));
                    if (o != null) {
                        out.addProperty("orderState", (int) Backend.num(o, "orderState"));
                    }
                    rows.add(0, out);
                }
            }
            JsonObject list = new JsonObject();
            list.add("content", page(rows, c, 10));
            return list;
        });
        b.route("/client/message/read", true, c -> {
            myRow(b, c, "messages", "messageId").addProperty("state", 1);
            return "已读";
        });
        b.route("/client/message/delete", true, c -> {
            b.table("messages").remove(myRow(b, c, "messages", "messageId"));
            return "已删除";
        });
        b.route("/client/info/getList", true, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("infos")) {
                JsonObject i = e.getAsJsonObject();
                if (Backend.str(i, "userId").isEmpty() || Backend.str(i, "userId").equals(Backend.str(c.user, "userId"))) {
                    rows.add(0, i);
                }
            }
            JsonObject list = new JsonObject();
            list.add("content", page(rows, c, 10));
            return list;
        });
        b.route("/client/info/delete", true, c -> {
            JsonObject info = Backend.find(b.table("infos"), "infoId", c.need("infoId", "消息不存在"));
            if (info != null && Backend.str(info, "userId").isEmpty()) {
                throw new Backend.Fail("系统公告不能删除");
            }
            b.table("infos").remove(myRow(b, c, "infos", "infoId"));
            return "已删除";
        });
        b.route("/client/info/getOrder", true, c -> {
            List<JsonObject> rows = new ArrayList<>();
            String me = Backend.str(c.user, "userId");
            for (JsonObject o : newestFirst(b)) {
                if (open(o) && receivedBy(b, o, me) && (c.p("classifyId").isEmpty()
                        || Home.path(b, Backend.str(o, "classifyId")).contains(Home.node(b, c.p("classifyId"))))) {
                    JsonObject i = new JsonObject();
                    i.addProperty("orderId", Backend.str(o, "orderId"));
                    i.addProperty("orderState", (int) Backend.num(o, "orderState"));
                    i.addProperty("projectName", Backend.str(o, "projectName"));
                    i.addProperty("totalMoney", Backend.str(o, "budget"));
                    i.addProperty("latitude", Backend.num(o, "latitude"));
                    i.addProperty("longitude", Backend.num(o, "longitude"));
                    i.addProperty("detailAddress", Backend.str(o, "address"));
                    i.addProperty("serverDate", Backend.str(o, "sBeginDate") + "至" + Backend.str(o, "sEndDate"));
                    i.addProperty("workerCount", Backend.str(o, "workerCount"));
                    i.addProperty("days", Backend.str(o, "pDays"));
                    rows.add(i);
                }
            }
            return page(rows, c, 10);
        });
    }

    private static Object submit(Backend b, Backend.Call c) throws Backend.Fail {
        JsonObject u = c.user;
        String me = Backend.str(u, "userId");
        if (Backend.num(u, "userState") != 1) {
            throw new Backend.Fail("该用户处于处罚状态");
        }
        if (!"1".equals(Backend.str(u, "audit"))) {
            throw new Backend.Fail("请先进行实名认证");
        }
        if (Backend.num(u, "hasResident") != 1) {
            throw new Backend.Fail("请先设置常驻地址");
        }
        JsonObject p;
        try {
            p = JsonParser.parseString(c.need("tbProjectJson", "请完善发布信息")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Backend.Fail("请完善发布信息");
        }
        JsonObject leaf = Home.node(b, Backend.str(p, "classifyId"));
        if (leaf == null || leaf.has("children")) {
            throw new Backend.Fail("请选择服务类别");
        }
        JsonObject address = Backend.find(b.table("addresses"), "addressId", Backend.str(p, "addressId"));
        if (address == null || !me.equals(Backend.str(address, "userId"))) {
            throw new Backend.Fail("请选择服务地址");
        }
        for (String key : new String[]{"sBeginDate", "sBeginTime", "projectNote", "projectName", "methodPay"}) {
            if (Backend.str(p, key).isEmpty()) {
                throw new Backend.Fail("请完善发布信息");
            }
        }
        if (Backend.num(p, "pDays") <= 0) {
            throw new Backend.Fail("请选择工期");
        }
        JsonArray rows = p.getAsJsonArray("orderList");
        if (rows == null || rows.size() == 0) {
            throw new Backend.Fail("请完善发布信息");
        }
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            if (Backend.str(r, "orderName").isEmpty() || Backend.str(r, "chargeUnit").isEmpty()
                    || Backend.num(r, "num") <= 0 || Backend.num(r, "orderPrice") <= 0) {
                throw new Backend.Fail("请完善发布信息");
            }
            if (Backend.num(r, "workerCount") <= 0) {
                throw new Backend.Fail("请选择工作人数");
            }
        }
        JsonArray pics = new JsonArray();
        for (String id : c.p("picIds").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject up = Backend.find(b.table("uploads"), "uploadId", id.trim());
            if (up == null || !me.equals(Backend.str(up, "userId")) || !"order".equals(Backend.str(up, "kind"))) {
                throw new Backend.Fail("图片不存在，请重新上传");
            }
            up.addProperty("used", true);
            pics.add(Backend.str(up, "url"));
        }
        double lat = Backend.num(p, "latitude") != 0 ? Backend.num(p, "latitude") : Backend.num(address, "latitude");
        double lng = Backend.num(p, "longitude") != 0 ? Backend.num(p, "longitude") : Backend.num(address, "longitude");
        String projectId = b.newId();
        String day = Backend.now().substring(0, 10).replace("-", "");
        List<String> ids = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            String orderId = b.newId();
            ids.add(orderId);
            o.addProperty("orderId", orderId);
            o.addProperty("orderSn", "EB" + day + orderId);
            o.addProperty("projectId", projectId);
            o.addProperty("projectSn", "XM" + day + projectId);
            o.addProperty("projectName", Backend.str(p, "projectName"));
            o.addProperty("classifyId", Backend.str(leaf, "classifyId"));
            o.addProperty("classifyName", Backend.str(leaf, "name"));
            o.addProperty("userNeedId", me);
            o.addProperty("userServiceId", "");
            o.addProperty("addressId", Backend.str(address, "addressId"));
            o.addProperty("address", Backend.str(address, "area") + Backend.str(address, "address"));
            o.addProperty("phone", Backend.str(address, "phone"));
            o.addProperty("latitude", lat);
            o.addProperty("longitude", lng);
            for (String key : new String[]{"isBargaining", "isPlatform", "methodPay", "projectNote", "sBeginDate",
                    "sEndDate", "sBeginTime", "sEndTime"}) {
                o.addProperty(key, Backend.str(p, key));
            }
            o.addProperty("pBeginTime", Backend.str(p, "sBeginDate"));
            o.addProperty("pEndTime", Backend.str(p, "sEndDate"));
            o.addProperty("pDays", (int) Backend.num(p, "pDays"));
            o.addProperty("totalMoney", Backend.num(p, "totalMoney"));
            o.addProperty("orderName", Backend.str(r, "orderName"));
            o.addProperty("orderPrice", Backend.num(r, "orderPrice"));
            o.addProperty("budget", Backend.num(r, "orderPrice"));
            o.addProperty("chargeUnit", Backend.str(r, "chargeUnit"));
            o.addProperty("num", (int) Backend.num(r, "num"));
            o.addProperty("workerCount", (int) Backend.num(r, "workerCount"));
            o.addProperty("orderState", 1);
            o.addProperty("serviceState", 0);
            o.addProperty("orderTime", Backend.now());
            for (String key : new String[]{"payTime", "cancelTime", "orderStartTime", "orderFinishTime", "serviceFinishTime"}) {
                o.addProperty(key, "");
            }
            o.addProperty("dealPrice", 0);
            o.add("pics", pics.deepCopy());
            o.add("noticed", new JsonArray());
            o.add("hiddenFor", new JsonArray());
            o.addProperty("deletedByUser", false);
            b.table("orders").add(o);
            for (JsonObject master : Home.near(b, lat, lng, b.seed.get("nearRadiusKm").getAsDouble(), me)) {
                if (Backend.num(master, "userState") == 1) {
                    o.getAsJsonArray("noticed").add(Backend.str(master, "userId"));
                    message(b, Backend.str(master, "userId"), 2, 2, o, "附近有新的需求：" + Backend.str(o, "projectName")
                            + "，" + Backend.str(o, "orderName"));
                }
            }
        }
        return String.join(",", ids);
    }

    /** A page of the sent (publisher) or received (worker) orders, newest first. */
    private static Object list(Backend b, Backend.Call c, boolean sent) {
        String me = Backend.str(c.user, "userId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : newestFirst(b)) {
            boolean listed = sent ? me.equals(Backend.str(o, "userNeedId")) && !o.get("deletedByUser").getAsBoolean()
                    : receivedBy(b, o, me);
            if (listed && (c.p("orderState").isEmpty() || c.p("orderState").equals(Backend.str(o, "orderState")))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"orderSn", "orderId", "orderState", "projectName", "classifyName",
                        "address", "workerCount", "pDays"}) {
                    row.add(key, o.get(key));
                }
                rows.add(row);
            }
        }
        if ("asc".equals(c.p("order"))) {
            Collections.reverse(rows);
        }
        JsonObject list = new JsonObject();
        list.add("content", page(rows, c, 10));
        list.addProperty("totalElements", rows.size());
        return list;
    }

    private static List<JsonObject> newestFirst(Backend b) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.table("orders")) {
            rows.add(e.getAsJsonObject());
        }
        rows.sort((x, y) -> Backend.str(y, "orderTime").compareTo(Backend.str(x, "orderTime")));
        return rows;
    }

    /** Whether an order is on a worker's received list: open to him, quoted by him, or his to serve. */
    static boolean receivedBy(Backend b, JsonObject o, String me) {
        if (me.equals(Backend.str(o, "userNeedId")) || o.getAsJsonArray("hiddenFor").contains(new JsonPrimitive(me))) {
            return false;
        }
        if (me.equals(Backend.str(o, "userServiceId"))) {
            return true;
        }
        boolean quoted = offer(b, Backend.str(o, "orderId"), me) != null;
        int state = (int) Backend.num(o, "orderState");
        if (state == 1 || state == 9) {
            return Backend.str(o, "userServiceId").isEmpty() || quoted;
        }
        return quoted && (state == 0 || state == 8);
    }

    private static boolean open(JsonObject o) {
        int state = (int) Backend.num(o, "orderState");
        return state == 1 || state == 9;
    }

    private static void closedForGood(JsonObject o) throws Backend.Fail {
        int state = (int) Backend.num(o, "orderState");
        if (state != 0 && state != 4 && state != 6 && state != 8) {
            throw new Backend.Fail("订单未结束，不能删除");
        }
    }

    private static JsonObject detail(Backend b, JsonObject o, String me, boolean sent) {
        JsonObject d = o.deepCopy();
        JsonArray pics = new JsonArray();
        JsonArray urls = o.getAsJsonArray("pics");
        for (int i = 0; i < urls.size(); i++) {
            JsonObject pic = new JsonObject();
            pic.addProperty("projectPicId", Backend.str(o, "orderId") + "-" + i);
            pic.addProperty("url", b.url(urls.get(i).getAsString()));
            pic.addProperty("projectId", Backend.str(o, "projectId"));
            pic.addProperty("addUserId", Backend.str(o, "userNeedId"));
            pic.addProperty("creatTime", Backend.str(o, "orderTime"));
            pics.add(pic);
        }
        d.add("projectPic", pics);
        JsonArray ext = new JsonArray();
        // While open, every quote; once a master serves it, his alone (the screens list it as 服务师傅).
        boolean served = !open(o) && !Backend.str(o, "userServiceId").isEmpty();
        for (JsonObject offer : offers(b, Backend.str(o, "orderId"))) {
            if (served && !Backend.str(o, "userServiceId").equals(Backend.str(offer, "userId"))) {
                continue;
            }
            JsonObject u = b.usersById.get(Backend.str(offer, "userId"));
            JsonObject e = new JsonObject();
            e.addProperty("userId", Backend.str(u, "userId"));
            e.addProperty("portrait", b.url(Backend.str(u, "portrait")));
            e.addProperty("userName", name(u));
            e.addProperty("orderPrice", Backend.str(offer, "orderPrice"));
            e.addProperty("skillsTag", Home.skillTag(b, Backend.str(u, "userId")));
            e.addProperty("cPoint", String.valueOf((int) Backend.num(u, "cPoint")));
            // this list's labels are comma-separated (ServiceMasterActivity splits them on ",")
            e.addProperty("labelName", Backend.str(u, "labelName").replace(' ', ','));
            e.addProperty("note", Backend.str(offer, "note"));
            e.addProperty("creatTime", Backend.str(offer, "creatTime"));
            e.addProperty("phone", Backend.str(u, "phone"));
            e.addProperty("latitude", Backend.num(offer, "latitude"));
            e.addProperty("longitude", Backend.num(offer, "longitude"));
            ext.add(e);
        }
        d.add("tbOfferExt", ext);
        JsonObject offer = offer(b, Backend.str(o, "orderId"), sent ? Backend.str(o, "userServiceId") : me);
        d.addProperty("offerTime", offer == null ? "" : Backend.str(offer, "creatTime"));
        d.addProperty("offerPrice", offer == null ? "" : Backend.str(offer, "orderPrice"));
        d.addProperty("offerNote", offer == null ? "" : Backend.str(offer, "note"));
        if (sent) {
            JsonObject master = b.usersById.get(Backend.str(o, "userServiceId"));
            d.addProperty("phone", master == null ? "" : Backend.str(master, "phone"));
        }
        return d;
    }

    static JsonObject order(Backend b, String orderId) throws Backend.Fail {
        JsonObject o = Backend.find(b.table("orders"), "orderId", orderId);
        if (o == null) {
            throw new Backend.Fail("订单不存在");
        }
        return o;
    }

    /** The call's order, which must be one the caller published. */
    private static JsonObject own(Backend b, Backend.Call c) throws Backend.Fail {
        JsonObject o = order(b, c.need("orderId", "订单不存在"));
        if (!Backend.str(c.user, "userId").equals(Backend.str(o, "userNeedId"))) {
            throw new Backend.Fail("订单不存在");
        }
        return o;
    }

    /** An order the customer can pay now: a master chosen, not paid yet. */
    private static JsonObject payable(JsonObject o) throws Backend.Fail {
        int state = (int) Backend.num(o, "orderState");
        if (state == 2) {
            throw new Backend.Fail("订单已支付");
        }
        if (state != 9 || Backend.str(o, "userServiceId").isEmpty()) {
            throw new Backend.Fail("请确认师傅");
        }
        return o;
    }

    static JsonObject offer(Backend b, String orderId, String userId) {
        for (JsonObject offer : offers(b, orderId)) {
            if (Backend.str(offer, "userId").equals(userId)) {
                return offer;
            }
        }
        return null;
    }

    private static List<JsonObject> offers(Backend b, String orderId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.table("offers")) {
            if (orderId.equals(Backend.str(e.getAsJsonObject(), "orderId"))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static String name(JsonObject u) {
        return Backend.str(u, "realName").isEmpty() ? Backend.str(u, "userName") : Backend.str(u, "realName");
    }

    /** The seed's reasons of a kind, each with its id under the key the app's bean has for it. */
    private static JsonArray reasons(Backend b, String kind, String idKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.seedArray(kind)) {
            JsonObject r = e.getAsJsonObject();
            r.add(idKey, r.remove("id"));
            out.add(r);
        }
        return out;
    }

    /** Stores an appeal / extension / refund request with the caller's pictures uploaded for that order. */
    private static String request(Backend b, Backend.Call c, JsonObject o, String table, String reason, String picKind) {
        JsonObject r = new JsonObject();
        String id = b.newId();
        r.addProperty("id", id);
        r.addProperty("orderId", Backend.str(o, "orderId"));
        r.addProperty("userId", Backend.str(c.user, "userId"));
        r.addProperty("reason", reason);
        r.addProperty("note", c.p("note"));
        r.addProperty("creatTime", Backend.now());
        JsonArray pics = new JsonArray();
        for (JsonElement e : b.table("uploads")) {
            JsonObject up = e.getAsJsonObject();
            if (picKind.equals(Backend.str(up, "kind")) && !up.get("used").getAsBoolean()
                    && Backend.str(up, "orderId").equals(Backend.str(o, "orderId"))
                    && Backend.str(up, "userId").equals(Backend.str(c.user, "userId"))) {
                up.addProperty("used", true);
                pics.add(Backend.str(up, "url"));
            }
        }
        r.add("pics", pics);
        b.table(table).add(r);
        return id;
    }

    private static void rate(Backend b, Backend.Call c, JsonObject o, String evaluated, String side) throws Backend.Fail {
        if (!evaluated.equals(c.p("evaluatedUserId"))) {
            throw new Backend.Fail("评价对象有误");
        }
        for (JsonElement e : b.table("ratings")) {
            JsonObject r = e.getAsJsonObject();
            if (Backend.str(r, "orderId").equals(Backend.str(o, "orderId")) && side.equals(Backend.str(r, "side"))) {
                throw new Backend.Fail("您已评价过该订单");
            }
        }
        int value = Integer.parseInt(c.need("ratingValue", "请选择评分"));
        if (value < 1 || value > 5) {
            throw new Backend.Fail("请选择评分");
        }
        JsonArray labels = new JsonArray();
        List<String> names = new ArrayList<>();
        JsonObject tags = b.seed.getAsJsonObject("ratingTags");
        for (String id : c.p("labelIdList").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject tag = null;
            for (String group : tags.keySet()) {
                tag = tag != null ? tag : Backend.find(tags.getAsJsonArray(group), "labelId", id.trim());
            }
            if (tag == null) {
                throw new Backend.Fail("评价标签有误");
            }
            JsonObject label = new JsonObject();
            label.addProperty("labelName", Backend.str(tag, "labelName"));
            labels.add(label);
            names.add(Backend.str(tag, "labelName"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("ratingId", b.newId());
        r.addProperty("orderId", Backend.str(o, "orderId"));
        r.addProperty("userId", Backend.str(c.user, "userId"));
        r.addProperty("evaluatedUserId", evaluated);
        r.addProperty("side", side);
        r.addProperty("ratingValue", value);
        r.add("ratingLabel", labels);
        r.addProperty("creatTime", Backend.now());
        b.table("ratings").add(r);
        JsonObject target = b.usersById.get(evaluated);
        double sum = 0;
        List<JsonObject> all = ratingsOf(b, evaluated);
        for (JsonObject x : all) {
            sum += Backend.num(x, "ratingValue");
        }
        target.addProperty("cPoint", (int) Math.round(sum / all.size()));
        Home.addLabels(target, names);
    }

    /** The ratings a user received, newest first. */
    private static List<JsonObject> ratingsOf(Backend b, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.table("ratings")) {
            if (userId.equals(Backend.str(e.getAsJsonObject(), "evaluatedUserId"))) {
                found.add(0, e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The row of a table with the call's id under key, which must belong to the caller. */
    private static JsonObject myRow(Backend b, Backend.Call c, String table, String key) throws Backend.Fail {
        JsonObject row = Backend.find(b.table(table), key, c.need(key, "消息不存在"));
        if (row == null || !Backend.str(row, "userId").equals(Backend.str(c.user, "userId"))) {
            throw new Backend.Fail("消息不存在");
        }
        return row;
    }

    /** Rows page / limit of the call (page 1 and the given limit when absent). */
    static JsonArray page(List<JsonObject> rows, Backend.Call c, int limit) {
        int page = c.p("page").isEmpty() ? 1 : Integer.parseInt(c.p("page"));
        int size = c.p("limit").isEmpty() ? limit : Integer.parseInt(c.p("limit"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** An order message (InfoActivity) for a user: type 1 opens the order list, 2 the order by its state. */
    static void message(Backend b, String userId, int type, int orderType, JsonObject o, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", b.newId());
        m.addProperty("userId", userId);
        m.addProperty("type", type);
        m.addProperty("orderType", orderType);
        m.addProperty("orderId", Backend.str(o, "orderId"));
        m.addProperty("orderState", (int) Backend.num(o, "orderState"));
        m.addProperty("createTime", Backend.now());
        m.addProperty("content", content);
        m.addProperty("typeName", type == 1 ? "订单通知" : orderType == 1 ? "我的需求" : "我的接单");
        m.addProperty("state", 0);
        m.addProperty("img", Backend.str(Home.path(b, Backend.str(o, "classifyId")).get(0), "url"));
        b.table("messages").add(m);
    }

    /** A system notice (MessageActivity) for one user. */
    static void info(Backend b, String userId, String title, String content) {
        JsonObject i = new JsonObject();
        i.addProperty("infoId", b.newId());
        i.addProperty("userId", userId);
        i.addProperty("type", 2);
        i.addProperty("title", title);
        i.addProperty("content", content);
        i.addProperty("createTime", Backend.now());
        b.table("infos").add(i);
    }
}
