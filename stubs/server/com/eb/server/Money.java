/*
 * Part of the stand-in backend (see Backend): the balance, bank cards, income / withdrawal
 * records and withdrawals, and the two pay channels' first step. A payment is only recorded as
 * unpaid: WeChat Pay gets a signed prepay (the fields the app copies into PayReq), Alipay a
 * signed order string for PayTask; no channel ever reports back, so nothing is marked paid here.
 */
package com.eb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class Money {

    /** The merchant key Alipay order strings are signed with (made once per run). */
    private static KeyPair alipayKey;

    static void register(Backend b) {
        b.route("/client/finance/balance", true, c -> String.format("%.2f", Backend.num(c.user, "balance")));
        b.route("/client/finance/getBankCardList", true, c -> {
            JsonArray cards = new JsonArray();
            for (JsonElement e : b.table("cards")) {
                if (Backend.str(e.getAsJsonObject(), "userId").equals(Backend.str(c.user, "userId"))) {
                    cards.add(e.deepCopy());
                }
            }
            return cards;
        });
        b.route("/client/finance/addBankCard", true, c -> {
            String number = c.need("bankCard", "请完善卡号信息").replace(" ", "");
            String holder = c.need("cardUserName", "请完善卡号信息");
            String phone = c.need("reservePhone", "请完善卡号信息");
            if (!luhn(number)) {
                throw new Backend.Fail("银行卡号有误");
            }
            if (!phone.matches("1\\d{10}")) {
                throw new Backend.Fail("请输入正确的预留手机号");
            }
            for (JsonElement e : b.table("cards")) {
                JsonObject card = e.getAsJsonObject();
                if (number.equals(Backend.str(card, "bankCard")) && Backend.str(card, "userId").equals(Backend.str(c.user, "userId"))) {
                    throw new Backend.Fail("该银行卡已添加");
                }
            }
            JsonObject bank = null;
            for (JsonElement e : b.seed.getAsJsonArray("banks")) {
                if (number.startsWith(Backend.str(e.getAsJsonObject(), "bin"))) {
                    bank = e.getAsJsonObject();
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("cardId", b.newId());
            card.addProperty("userId", Backend.str(c.user, "userId"));
            card.addProperty("bankId", bank == null ? "" : Backend.str(bank, "bankId"));
            card.addProperty("bankCard", number);
            card.addProperty("belongBank", bank == null ? "银行卡" : Backend.str(bank, "name"));
            card.addProperty("bankType", bank == null ? "储蓄卡" : Backend.str(bank, "type"));
            card.addProperty("iconUrl", bank == null ? "" : b.url(Backend.str(bank, "icon")));
            card.addProperty("cardUserName", holder);
            card.addProperty("reservePhone", Long.parseLong(phone));
            card.addProperty("addTime", Backend.now());
            card.addProperty("isMain", Backend.find(b.table("cards"), "userId", Backend.str(c.user, "userId")) == null ? 1 : 0);
            b.table("cards").add(card);
            return "添加成功";
        });
        b.route("/client/finance/deleteBankCard", true, c -> {
            b.table("cards").remove(card(b, c));
            return "删除成功";
        });
        b.route("/client/finance/getDateList", true, c -> {
            JsonArray months = new JsonArray();
            for (JsonObject t : trades(b, c)) {
                JsonPrimitive month = new JsonPrimitive(Backend.str(t, "creatDate").substring(0, 7));
                if (!months.contains(month)) {
                    months.add(month);
                }
            }
            return months;
        });
        b.route("/client/finance/getRradeList", true, c -> {
            List<JsonObject> rows = new ArrayList<>();
            double total = 0;
            for (JsonObject t : trades(b, c)) {
                if (Backend.str(t, "creatDate").startsWith(c.need("date", "请选择月份"))) {
                    rows.add(t);
                    total += Backend.num(t, "tradeMoney");
                }
            }
            JsonObject content = new JsonObject();
            content.addProperty("totalMoney", Math.round(total * 100) / 100.0);
            content.add("trade", Orders.page(rows, c, 10));
            JsonObject out = new JsonObject();
            out.add("content", content);
            return out;
        });
        b.route("/client/finance/cashOut", true, c -> {
            JsonObject card = card(b, c);
            double amount;
            try {
                amount = Double.parseDouble(c.need("tradeMoney", "请输入提现金额"));
            } catch (NumberFormatException e) {
                throw new Backend.Fail("请输入正确的提现金额");
            }
            if (amount <= 0) {
                throw new Backend.Fail("请输入正确的提现金额");
            }
            if (amount > Backend.num(c.user, "balance")) {
                throw new Backend.Fail("余额不足");
            }
            JsonObject t = trade(b, c.user, "2", "提现至" + Backend.str(card, "belongBank"), amount, "");
            t.addProperty("cardId", Backend.str(card, "cardId"));
            JsonObject apply = t.deepCopy();
            apply.addProperty("userName", Backend.str(c.user, "userName"));
            apply.addProperty("realName", Backend.str(c.user, "realName"));
            apply.addProperty("phone", Backend.str(c.user, "phone"));
            apply.addProperty("creatTime", Backend.str(t, "creatDate"));
            apply.addProperty("examination", 0);
            for (String key : new String[]{"bankCard", "belongBank", "cardUserName", "reservePhone"}) {
                apply.addProperty(key, Backend.str(card, key));
            }
            apply.addProperty("arrivalPhone", Backend.str(card, "reservePhone"));
            Orders.info(b, Backend.str(c.user, "userId"), "提现申请已提交", "<p>您申请提现￥" + String.format("%.2f", amount)
                    + "至" + Backend.str(card, "belongBank") + "，将于三个工作日内到账。</p>");
            return apply;
        });
    }

    /** Books an income ("1", added to the balance) or a withdrawal ("2", taken from it). */
    static JsonObject trade(Backend b, JsonObject user, String type, String title, double amount, String orderId) {
        JsonObject t = new JsonObject();
        t.addProperty("tradeId", b.newId());
        t.addProperty("userId", Backend.str(user, "userId"));
        t.addProperty("type", type);
        t.addProperty("title", title);
        t.addProperty("tradeMoney", amount);
        t.addProperty("action", "1".equals(type) ? "+" : "-");
        t.addProperty("orderId", orderId);
        t.addProperty("creatDate", Backend.now());
        b.table("trades").add(t);
        double balance = Backend.num(user, "balance") + ("1".equals(type) ? amount : -amount);
        user.addProperty("balance", Math.round(balance * 100) / 100.0);
        return t;
    }

    /** The caller's records of the call's type, newest first. */
    private static List<JsonObject> trades(Backend b, Backend.Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.table("trades")) {
            JsonObject t = e.getAsJsonObject();
            if (Backend.str(t, "userId").equals(Backend.str(c.user, "userId")) && Backend.str(t, "type").equals(c.p("type"))) {
                found.add(0, t);
            }
        }
        return found;
    }

    private static JsonObject card(Backend b, Backend.Call c) throws Backend.Fail {
        JsonObject card = Backend.find(b.table("cards"), "cardId", c.need("cardId", "请选择银行卡"));
        if (card == null || !Backend.str(card, "userId").equals(Backend.str(c.user, "userId"))) {
            throw new Backend.Fail("请选择银行卡");
        }
        return card;
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Records an unpaid payment of a user for an order ("" for the promoter fee). */
    private static JsonObject payment(Backend b, JsonObject payer, double amount, String subject, String orderId, String channel) {
        JsonObject p = new JsonObject();
        p.addProperty("paymentId", "P" + Backend.now().replaceAll("\\D", "") + b.newId());
        p.addProperty("userId", Backend.str(payer, "userId"));
        p.addProperty("orderId", orderId);
        p.addProperty("subject", subject);
        p.addProperty("amount", amount);
        p.addProperty("channel", channel);
        p.addProperty("state", "unpaid");
        p.addProperty("creatTime", Backend.now());
        b.table("payments").add(p);
        return p;
    }

    /** A WeChat Pay prepay for the app's PayReq, signed (MD5) with the merchant key of seed.json. */
    static JsonObject wxPrepay(Backend b, JsonObject payer, double amount, String subject, String orderId) {
        JsonObject cfg = b.seed.getAsJsonObject("pay");
        JsonObject p = payment(b, payer, amount, subject, orderId, "wxpay");
        Map<String, String> req = new TreeMap<>();
        req.put("appid", Backend.str(cfg, "wxAppId"));
        req.put("partnerid", Backend.str(cfg, "wxPartnerId"));
        // The prepayid is made up here from the local payment id. In WeChat Pay itself, a prepay
        // id is issued by WeChat's own order API, so the app receives an id that WeChat has never
        // issued.
        req.put("prepayid", "wx" + Backend.str(p, "paymentId"));
        req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("package", "Sign=WXPay");
        StringBuilder text = new StringBuilder();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, String> e : req.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            out.addProperty(e.getKey(), e.getValue());
        }
        text.append("key=").append(Backend.str(cfg, "wxKey"));
        try {
            StringBuilder sign = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02X", x));
            }
            out.addProperty("sign", sign.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        p.addProperty("prepayid", req.get("prepayid"));
        return out;
    }

    /** An Alipay app-pay order string (alipay.trade.app.pay), signed SHA256withRSA. */
    static synchronized String aliOrder(Backend b, JsonObject payer, double amount, String subject, String orderId) {
        JsonObject p = payment(b, payer, amount, subject, orderId, "alipay");
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", Backend.str(p, "paymentId"));
        biz.addProperty("total_amount", String.format("%.2f", amount));
        biz.addProperty("subject", subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> req = new TreeMap<>();
        req.put("app_id", Backend.str(b.seed.getAsJsonObject("pay"), "alipayAppId"));
        req.put("biz_content", biz.toString());
        req.put("charset", "utf-8");
        req.put("format", "JSON");
        req.put("method", "alipay.trade.app.pay");
        req.put("sign_type", "RSA2");
        req.put("timestamp", Backend.now());
        req.put("version", "1.0");
        StringBuilder text = new StringBuilder();
        StringBuilder out = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : req.entrySet()) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                out.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
            if (alipayKey == null) {
                KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
                gen.initialize(2048);
                alipayKey = gen.generateKeyPair();
            }
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(alipayKey.getPrivate());
            rsa.update(text.toString().getBytes(StandardCharsets.UTF_8));
            out.append("sign=").append(URLEncoder.encode(Base64.getEncoder().encodeToString(rsa.sign()), "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
