/*
 * Part of the stand-in backend (see Backend): the profile side — file uploads (kept and served
 * back under /upload/<id>), saved service addresses and the resident address, the real-name and
 * skill certifications, insurance bills and ID photos, and the share side (share code page, share
 * income, team, the promoter fee and its payment).
 * The certifications are reviewed on submission by what can be checked here: the SMS code, the
 * ID number's check digit, and that the required photos / video were uploaded.
 */
package com.eb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Profile {

    static void register(Backend b) {
        b.route("/client/upload/uploadPortrait", true, c -> {
            JsonObject up = b.store(c, file(c), "portrait");
            up.addProperty("used", true);
            c.user.addProperty("portrait", Backend.str(up, "url"));
            return "上传成功";
        });
        b.route("/client/upload/uploadOrderPicture", true, c -> Backend.str(b.store(c, file(c), "order"), "uploadId"));
        b.route("/client/upload/uploadDelayPicture", true, c -> orderUpload(b, c, "delay"));
        b.route("/client/upload/uploadRefundPicture", true, c -> orderUpload(b, c, "refund"));
        b.route("/client/upload/uploadFile", true, c -> {
            String side = c.p("type");
            if (!"1".equals(side) && !"2".equals(side)) {
                throw new Backend.Fail("请选择证件照片类型");
            }
            JsonObject up = b.store(c, file(c), "idCard");
            up.addProperty("side", side);
            return Backend.str(up, "uploadId");
        });
        b.route("/client/upload/uploadSkillsPic", true, c -> skillUpload(b, c, "skillPic"));
        b.route("/client/upload/uploadSkillsVideo", true, c -> skillUpload(b, c, "skillVideo"));
        b.route("/client/upload/uploadBill", true, c -> insuranceUpload(b, c, "1"));
        b.route("/client/upload/uploadCredentials", true, c -> insuranceUpload(b, c, "2"));

        b.route("/client/address/getAddresses", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("addresses")) {
                if (Backend.str(e.getAsJsonObject(), "userId").equals(Backend.str(c.user, "userId"))) {
                    out.add(e.deepCopy());
                }
            }
            return out;
        });
        b.route("/client/address/addAddressNew", true, c -> {
            JsonObject a = new JsonObject();
            a.addProperty("addressId", b.newId());
            a.addProperty("userId", Backend.str(c.user, "userId"));
            fillAddress(c, a);
            b.table("addresses").add(a);
            return "保存成功";
        });
        b.route("/client/address/updateAddresses", true, c -> {
            fillAddress(c, address(b, c));
            return "编辑成功";
        });
        b.route("/client/address/deleteAddresses", true, c -> {
            b.table("addresses").remove(address(b, c));
            return "已删除";
        });
        b.route("/client/address/setPermanent", true, c -> {
            String city = c.need("city", "请选择常驻地址");
            double lat = Double.parseDouble(c.need("latitude", "请选择常驻地址"));
            double lng = Double.parseDouble(c.need("longitude", "请选择常驻地址"));
            JsonObject place = new JsonObject();
            place.addProperty("city", city);
            place.addProperty("area", c.p("area"));
            place.addProperty("building", c.p("building").isEmpty() ? c.p("address") : c.p("building"));
            c.user.add("serviceAddress", place);
            c.user.addProperty("residentAddress", c.p("address"));
            c.user.addProperty("hasResident", 1);
            c.user.addProperty("latitude", lat);
            c.user.addProperty("longitude", lng);
            return "设置成功";
        });

        b.route("/client/approve/validateResident", true, c -> {
            if (Backend.num(c.user, "hasResident") != 1) {
                throw new Backend.Fail("请先设置常驻地址");
            }
            return "已设置常驻地址";
        });
        b.route("/client/approve/approveIdCard", true, c -> {
            if ("1".equals(Backend.str(c.user, "audit"))) {
                throw new Backend.Fail("您已通过实名认证");
            }
            String phone = c.need("phone", "请输入手机号");
            if (!c.need("code", "请输入验证码").equals(b.codes.get(phone))) {
                throw new Backend.Fail("验证码错误");
            }
            String realName = c.need("realName", "请完善信息");
            String idNum = c.need("idNum", "请完善信息").toUpperCase();
            c.need("emName", "请完善信息");
            c.need("emPhone", "请完善信息");
            if (!idNumber(idNum)) {
                throw new Backend.Fail("身份证号码有误");
            }
            JsonObject front = unused(b, c, "idCard", "side", "1");
            JsonObject back = unused(b, c, "idCard", "side", "2");
            if (front == null || back == null) {
                throw new Backend.Fail("请上传身份证正反面照片");
            }
            b.codes.remove(phone);
            front.addProperty("used", true);
            back.addProperty("used", true);
            JsonObject a = new JsonObject();
            a.addProperty("userId", Backend.str(c.user, "userId"));
            a.addProperty("realName", realName);
            a.addProperty("idNum", idNum);
            a.addProperty("phone", phone);
            a.addProperty("emName", c.p("emName"));
            a.addProperty("emPhone", c.p("emPhone"));
            a.addProperty("portraitPic", Backend.str(front, "url"));
            a.addProperty("nationPic", Backend.str(back, "url"));
            a.addProperty("creatTime", Backend.now());
            b.table("approvals").add(a);
            c.user.addProperty("realName", realName);
            c.user.addProperty("audit", "1");
            c.user.addProperty("auditState", 1);
            Orders.info(b, Backend.str(c.user, "userId"), "实名认证已通过", "<p>您的实名认证（" + realName + "）已通过审核。</p>");
            return "认证成功";
        });
        b.route("/client/approve/getSkillList", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("skills")) {
                if (Backend.str(e.getAsJsonObject(), "userId").equals(Backend.str(c.user, "userId"))) {
                    out.add(e.deepCopy());
                }
            }
            return out;
        });
        b.route("/client/approve/deleteSkill", true, c -> {
            JsonObject skill = Backend.find(b.table("skills"), "skillsId", c.need("skillId", "技能不存在"));
            if (skill == null || !Backend.str(skill, "userId").equals(Backend.str(c.user, "userId"))) {
                throw new Backend.Fail("技能不存在");
            }
            b.table("skills").remove(skill);
            return "已删除";
        });
        b.route("/client/approve/approveSkills", true, c -> {
            if (!"1".equals(Backend.str(c.user, "audit"))) {
                throw new Backend.Fail("请进行实名认证");
            }
            JsonObject leaf = leaf(b, c);
            String classifyId = Backend.str(leaf, "classifyId");
            for (JsonElement e : b.table("skills")) {
                JsonObject s = e.getAsJsonObject();
                if (Backend.str(s, "userId").equals(Backend.str(c.user, "userId")) && classifyId.equals(Backend.str(s, "classifyId"))) {
                    throw new Backend.Fail("该技能已认证");
                }
            }
            JsonObject video = unused(b, c, "skillVideo", "classifyId", classifyId);
            JsonObject certificate = null;
            List<JsonObject> actual = new ArrayList<>();
            for (JsonElement e : b.table("uploads")) {
                JsonObject up = e.getAsJsonObject();
                if (mineUnused(c, up, "skillPic") && classifyId.equals(Backend.str(up, "classifyId"))) {
                    if ("1".equals(Backend.str(up, "type"))) {
                        certificate = up;
                    } else {
                        actual.add(up);
                    }
                }
            }
            if ("1".equals(Backend.str(leaf, "type"))) {
                if (c.p("message").trim().isEmpty()) {
                    throw new Backend.Fail("请输入技能实操描述");
                }
                if (video == null) {
                    throw new Backend.Fail("请上传技能实操视频");
                }
            } else if (certificate == null) {
                throw new Backend.Fail("请上传技能证书");
            }
            List<String> actualUrls = new ArrayList<>();
            for (JsonObject up : actual) {
                up.addProperty("used", true);
                actualUrls.add(b.url(Backend.str(up, "url")));
            }
            JsonObject skill = new JsonObject();
            skill.addProperty("skillsId", b.newId());
            skill.addProperty("userId", Backend.str(c.user, "userId"));
            skill.addProperty("classifyId", classifyId);
            skill.addProperty("classifyName", Backend.str(leaf, "name"));
            skill.addProperty("skillName", Backend.str(leaf, "name"));
            skill.addProperty("message", c.p("message"));
            skill.addProperty("introduce", c.p("message"));
            skill.addProperty("certificatePic", certificate == null ? "" : b.url(Backend.str(certificate, "url")));
            skill.addProperty("actualPic", String.join(",", actualUrls));
            skill.addProperty("videoUrl", video == null ? "" : b.url(Backend.str(video, "url")));
            skill.addProperty("creatTime", Backend.now());
            skill.addProperty("auditTime", Backend.now());
            skill.addProperty("note", "");
            skill.addProperty("audit", 1);
            for (JsonObject up : new JsonObject[]{certificate, video}) {
                if (up != null) {
                    up.addProperty("used", true);
                }
            }
            b.table("skills").add(skill);
            Orders.info(b, Backend.str(c.user, "userId"), "技能认证已通过", "<p>您的技能“" + Backend.str(leaf, "name") + "”已通过认证。</p>");
            return "提交成功";
        });

        b.route("/client/insurance/getBillList", true, c -> insurance(b, c, "1", "billId"));
        b.route("/client/insurance/getCredentialsList", true, c -> insurance(b, c, "2", "credentialsId"));
        b.route("/client/insurance/delete", true, c -> {
            JsonObject row = Backend.find(b.table("insurance"), "id", c.need("id", "图片不存在"));
            if (row == null || !Backend.str(row, "userId").equals(Backend.str(c.user, "userId"))
                    || !Backend.str(row, "type").equals(c.p("type"))) {
                throw new Backend.Fail("图片不存在");
            }
            b.table("insurance").remove(row);
            return "已删除";
        });

        b.route("/client/qrcode/generateQrcode", true, c -> {
            String name = Backend.str(c.user, "userName").replace("&", "&amp;").replace("<", "&lt;");
            return new Backend.Page("text/html;charset=UTF-8", "<html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>我的分享码</title></head>"
                    + "<body style=\"text-align:center\">" + (Backend.str(c.user, "portrait").isEmpty() ? ""
                    : "<img src=\"" + b.url(Backend.str(c.user, "portrait")) + "\" width=\"64\" height=\"64\">")
                    + "<h3>" + name + "</h3><p>我的邀请码</p><h2>"
                    + Backend.str(c.user, "userId") + "</h2></body></html>");
        });
        b.route("/client/qrcode/getShareRecord", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("trades")) {
                JsonObject t = e.getAsJsonObject();
                if ("share".equals(Backend.str(t, "action")) && Backend.str(t, "userId").equals(Backend.str(c.user, "userId"))) {
                    JsonObject from = b.usersById.get(Backend.str(t, "fromUserId"));
                    JsonObject r = new JsonObject();
                    r.addProperty("portrait", from == null ? "" : b.url(Backend.str(from, "portrait")));
                    r.addProperty("userName", from == null ? "" : Backend.str(from, "userName"));
                    r.addProperty("addTime", Backend.str(t, "creatDate"));
                    r.addProperty("tradeMoney", Backend.str(t, "tradeMoney"));
                    out.add(r);
                }
            }
            return out;
        });
        b.route("/client/qrcode/getMyTeam", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : b.usersById.values()) {
                if (Backend.str(u, "inviteId").equals(Backend.str(c.user, "userId"))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("portrait", b.url(Backend.str(u, "portrait")));
                    r.addProperty("userName", Backend.str(u, "userName"));
                    r.addProperty("addTime", Backend.str(u, "addTime"));
                    out.add(r);
                }
            }
            return out;
        });
        b.route("/client/configSet/getOne", true, c -> config(b, c.need("type", "请选择配置")));
        b.route("/client/qrcode/spread", true, c -> {
            if (Backend.num(c.user, "isSpread") == 1) {
                throw new Backend.Fail("您已是推广人");
            }
            double fee = Backend.num(config(b, "2"), "rate");
            if ("1".equals(c.p("type"))) {
                return Money.wxPrepay(b, c.user, fee, "推广人费用", "");
            }
            if ("2".equals(c.p("type"))) {
                return Money.aliOrder(b, c.user, fee, "推广人费用", "");
            }
            throw new Backend.Fail("请选择支付方式");
        });
    }

    private static byte[] file(Backend.Call c) throws Backend.Fail {
        if (c.files.isEmpty()) {
            throw new Backend.Fail("请选择文件");
        }
        return c.files.get(0);
    }

    private static String orderUpload(Backend b, Backend.Call c, String kind) throws Backend.Fail {
        Orders.order(b, c.need("orderId", "订单不存在"));
        JsonObject up = b.store(c, file(c), kind);
        up.addProperty("orderId", c.p("orderId"));
        return Backend.str(up, "uploadId");
    }

    private static String skillUpload(Backend b, Backend.Call c, String kind) throws Backend.Fail {
        String classifyId = Backend.str(leaf(b, c), "classifyId");
        file(c);
        List<String> ids = new ArrayList<>();
        for (byte[] bytes : c.files) {
            JsonObject up = b.store(c, bytes, kind);
            up.addProperty("classifyId", classifyId);
            up.addProperty("type", c.p("type"));
            ids.add(Backend.str(up, "uploadId"));
        }
        return String.join(",", ids);
    }

    private static String insuranceUpload(Backend b, Backend.Call c, String type) throws Backend.Fail {
        file(c);
        for (byte[] bytes : c.files) {
            JsonObject up = b.store(c, bytes, "insurance");
            up.addProperty("used", true);
            JsonObject row = new JsonObject();
            row.addProperty("id", Backend.str(up, "uploadId"));
            row.addProperty("userId", Backend.str(c.user, "userId"));
            row.addProperty("type", type);
            row.addProperty("url", Backend.str(up, "url"));
            row.addProperty("creatTime", Backend.now());
            b.table("insurance").add(row);
        }
        return "上传成功";
    }

    private static JsonArray insurance(Backend b, Backend.Call c, String type, String idKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("insurance")) {
            JsonObject row = e.getAsJsonObject();
            if (type.equals(Backend.str(row, "type")) && Backend.str(row, "userId").equals(Backend.str(c.user, "userId"))) {
                JsonObject pic = new JsonObject();
                pic.addProperty("url", b.url(Backend.str(row, "url")));
                pic.addProperty(idKey, Backend.str(row, "id"));
                out.add(pic);
            }
        }
        return out;
    }

    private static JsonObject leaf(Backend b, Backend.Call c) throws Backend.Fail {
        JsonObject leaf = Home.node(b, c.need("classifyId", "请选择技能"));
        if (leaf == null || leaf.has("children")) {
            throw new Backend.Fail("请选择技能");
        }
        return leaf;
    }

    private static boolean mineUnused(Backend.Call c, JsonObject up, String kind) {
        return kind.equals(Backend.str(up, "kind")) && !up.get("used").getAsBoolean()
                && Backend.str(up, "userId").equals(Backend.str(c.user, "userId"));
    }

    /** The caller's newest not yet used upload of a kind whose key holds value. */
    private static JsonObject unused(Backend b, Backend.Call c, String kind, String key, String value) {
        JsonObject found = null;
        for (JsonElement e : b.table("uploads")) {
            JsonObject up = e.getAsJsonObject();
            if (mineUnused(c, up, kind) && value.equals(Backend.str(up, key))) {
                found = up;
            }
        }
        return found;
    }

    private static JsonObject address(Backend b, Backend.Call c) throws Backend.Fail {
        JsonObject a = Backend.find(b.table("addresses"), "addressId", c.need("addressId", "地址不存在"));
        if (a == null || !Backend.str(a, "userId").equals(Backend.str(c.user, "userId"))) {
            throw new Backend.Fail("地址不存在");
        }
        return a;
    }

    private static void fillAddress(Backend.Call c, JsonObject a) throws Backend.Fail {
        for (String key : new String[]{"name", "phone", "area", "address"}) {
            a.addProperty(key, c.need(key, "请填完整信息"));
        }
        a.addProperty("building", c.p("building"));
        a.addProperty("latitude", c.p("latitude").isEmpty() ? 0 : Double.parseDouble(c.p("latitude")));
        a.addProperty("longitude", c.p("longitude").isEmpty() ? 0 : Double.parseDouble(c.p("longitude")));
    }

    private static JsonObject config(Backend b, String type) throws Backend.Fail {
        JsonObject config = Backend.find(b.seed.getAsJsonArray("configSets"), "type", type);
        if (config == null) {
            throw new Backend.Fail("暂无该配置");
        }
        return config.deepCopy();
    }

    /** An 18-character resident ID number whose last character is its check digit (GB 11643). */
    private static boolean idNumber(String id) {
        // Only the shape and the check digit are tested, so a number whose birth-date or region
        // digits are impossible still passes, though GB 11643 also defines those fields.
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
