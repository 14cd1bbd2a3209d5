/*
 * Part of the stand-in backend (see Backend): accounts, SMS codes, log-in, the profile and the
 * clause pages. A user is kept as the JSON the app's UserBean reads.
 */
package com.eb.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Accounts {

    static void register(Backend b) {
        b.route("/client/security/getCode", false, c -> {
            String phone = c.need("phone", "请输入手机号");
            JsonObject code = new JsonObject();
            code.addProperty("checkCode", b.newCode(phone));
            return code;
        });
        b.route("/client/login", false, c -> {
            JsonObject user = b.userByPhone(c.need("phone", "请输入手机号"));
            if (user == null) {
                throw new Backend.Fail("该用户不存在");
            }
            if (!c.p("code").isEmpty()) {
                checkCode(b, c);
            } else if (!c.p("password").equals(b.passwords.get(Backend.str(user, "userId")))) {
                throw new Backend.Fail("密码错误");
            }
            b.newToken(user);
            return user;
        });
        b.route("/client/register", false, c -> {
            String phone = checkCode(b, c);
            if (b.userByPhone(phone) != null) {
                throw new Backend.Fail("该手机号已注册");
            }
            return newUser(b, phone, c.need("password", "请输入密码"), "", "");
        });
        b.route("/client/weChatLogin", false, c -> {
            String openId = c.need("openId", "微信授权失败");
            for (JsonObject u : b.usersById.values()) {
                if (openId.equals(Backend.str(u, "openId"))) {
                    b.newToken(u);
                    return u;
                }
            }
            throw new Backend.Fail("该用户为第一次微信登录，请调用第二个微信接口");
        });
        b.route("/client/weCharLogin2", false, c -> {
            String phone = checkCode(b, c);
            JsonObject user = b.userByPhone(phone);
            if (user == null) {
                user = newUser(b, phone, c.need("password", "请输入密码"), c.p("user_name"), c.p("portrait"));
            }
            user.addProperty("openId", c.need("openId", "微信授权失败"));
            b.newToken(user);
            return user;
        });
        b.route("/client/security/forgetPwd", false, c -> {
            String phone = checkCode(b, c);
            JsonObject user = b.userByPhone(phone);
            if (user == null) {
                throw new Backend.Fail("该用户不存在");
            }
            b.passwords.put(Backend.str(user, "userId"), c.need("password", "请输入密码"));
            return user;
        });
        b.route("/client/security/formerForgetPwd", true, c -> {
            String userId = Backend.str(c.user, "userId");
            if (!c.p("oldPassword").equals(b.passwords.get(userId))) {
                throw new Backend.Fail("原密码错误");
            }
            b.passwords.put(userId, c.need("newPassword", "请输入新密码"));
            return "修改成功";
        });
        b.route("/client/security/modPayPwd", true, c -> {
            checkCode(b, c);
            c.user.addProperty("payPwd", c.need("password", "请输入密码"));
            return c.user;
        });
        b.route("/client/user/getUser", true, c -> c.user);
        b.route("/client/user/saveUser", true, c -> {
            if (!c.p("userName").isEmpty()) {
                c.user.addProperty("userName", c.p("userName"));
            }
            if (!c.p("introduce").isEmpty()) {
                c.user.addProperty("introduce", c.p("introduce"));
            }
            return "保存成功";
        });
        b.route("/getClause", true, c -> {
            JsonElement clause = b.seed.getAsJsonObject("clauses").get(c.p("type"));
            if (clause == null) {
                throw new Backend.Fail("暂无内容");
            }
            JsonObject terms = new JsonObject();
            terms.add("content", clause);
            return terms;
        });
        b.route("/h5/user.html", false, c -> new Backend.Page("text/html;charset=UTF-8",
                Backend.str(b.seed, "userAgreementHtml")));
    }

    /** The phone of the call, once its SMS code matches the last one sent to that phone. */
    private static String checkCode(Backend b, Backend.Call c) throws Backend.Fail {
        String phone = c.need("phone", "请输入手机号");
        String code = c.need("code", "请输入验证码");
        if (!code.equals(b.codes.get(phone))) {
            throw new Backend.Fail("验证码错误");
        }
        b.codes.remove(phone);
        return phone;
    }

    private static JsonObject newUser(Backend b, String phone, String password, String name, String portrait) {
        JsonObject user = new JsonObject();
        String userId = b.newId();
        user.addProperty("userId", userId);
        user.addProperty("phone", phone);
        user.addProperty("userName", name.isEmpty() ? "用户" + phone.substring(phone.length() - 4) : name);
        user.addProperty("realName", "");
        user.addProperty("portrait", portrait);
        user.addProperty("introduce", "");
        user.addProperty("payPwd", "");
        user.addProperty("audit", "");
        user.addProperty("auditState", 0);
        user.addProperty("userType", 2);
        user.addProperty("userState", 1);
        user.addProperty("hasResident", 0);
        user.addProperty("isSpread", 0);
        user.addProperty("cPoint", 5);
        b.usersById.put(userId, user);
        b.passwords.put(userId, password);
        return user;
    }
}
