/*
 * Part of the stand-in backend (see Backend): the home screen's data — the service classification
 * tree of seed.json (top classes -> groups -> kinds -> leaf services), the acceptance standards
 * and settlement units used when publishing, the certified masters near a point, and how many
 * masters the caller's open demands were sent to.
 */
package com.eb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Home {

    static void register(Backend b) {
        b.route("/getTopClassify", true, c -> {
            JsonArray tops = new JsonArray();
            for (JsonElement e : b.seedArray("classify")) {
                e.getAsJsonObject().remove("children");
                tops.add(e);
            }
            return tops;
        });
        b.route("/getAllClassify", true, c -> {
            JsonArray groups = new JsonArray();
            for (JsonElement e : b.seedArray("classify")) {
                groups.addAll(e.getAsJsonObject().getAsJsonArray("children"));
            }
            return groups;
        });
        b.route("/getParentClassify", true, c -> {
            JsonObject node = node(b, c.need("pId", "请选择分类"));
            if (node == null || !node.has("children")) {
                throw new Backend.Fail("该分类不存在");
            }
            return node.getAsJsonArray("children").deepCopy();
        });
        b.route("/client/standard/getStandard", true, c -> {
            // The standard of the service or, failing that, of the nearest class above it.
            List<JsonObject> path = path(b, c.need("classifyId", "请选择服务类别"));
            for (int i = path.size() - 1; i >= 0; i--) {
                JsonObject standard = Backend.find(b.seed.getAsJsonArray("standards"), "classifyId",
                        Backend.str(path.get(i), "classifyId"));
                if (standard != null) {
                    JsonObject des = new JsonObject();
                    des.addProperty("note", Backend.str(standard, "note"));
                    JsonArray pics = new JsonArray();
                    for (JsonElement p : standard.getAsJsonArray("pics")) {
                        JsonObject pic = new JsonObject();
                        pic.addProperty("url", p.getAsString());
                        pics.add(pic);
                    }
                    JsonObject acceptance = new JsonObject();
                    acceptance.add("des", des);
                    acceptance.add("pic", pics);
                    return acceptance;
                }
            }
            throw new Backend.Fail("该服务暂无验收标准");
        });
        b.route("/client/order/computeUnit", true, c -> b.seedArray("units"));
        b.route("/client/user/getNearMaster", true, c -> {
            double lat = Double.parseDouble(c.need("latitude", "请先定位"));
            double lng = Double.parseDouble(c.need("longitude", "请先定位"));
            double radius = c.p("distance").isEmpty() ? b.seed.get("nearRadiusKm").getAsDouble()
                    : Double.parseDouble(c.p("distance"));
            Set<String> wanted = new HashSet<>();
            for (String id : c.p("classifyIdList").split(",")) {
                if (!id.trim().isEmpty()) {
                    wanted.add(id.trim());
                }
            }
            JsonArray masters = new JsonArray();
            for (JsonObject u : near(b, lat, lng, radius, Backend.str(c.user, "userId"))) {
                if (!wanted.isEmpty() && !skillIds(b, Backend.str(u, "userId")).removeAll(wanted)) {
                    continue;
                }
                JsonObject m = new JsonObject();
                m.addProperty("userId", Backend.str(u, "userId"));
                m.addProperty("latitude", Backend.num(u, "latitude"));
                m.addProperty("longitude", Backend.num(u, "longitude"));
                m.addProperty("userState", (int) Backend.num(u, "userState"));
                m.addProperty("portrait", b.url(Backend.str(u, "portrait")));
                m.addProperty("realName", Backend.str(u, "realName"));
                m.addProperty("cPoint", (int) Backend.num(u, "cPoint"));
                m.addProperty("skillTag", skillTag(b, Backend.str(u, "userId")));
                m.addProperty("labelName", Backend.str(u, "labelName"));
                masters.add(m);
            }
            return masters;
        });
        b.route("/client/order/getNoticeMasterNum", true, c -> {
            Set<String> noticed = new HashSet<>();
            for (JsonElement e : b.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                int state = (int) Backend.num(o, "orderState");
                if (Backend.str(o, "userNeedId").equals(Backend.str(c.user, "userId")) && (state == 1 || state == 9)) {
                    for (JsonElement id : o.getAsJsonArray("noticed")) {
                        noticed.add(id.getAsString());
                    }
                }
            }
            return String.valueOf(noticed.size());
        });
    }

    /** The classification node with that id, at any depth, or null. */
    static JsonObject node(Backend b, String id) {
        List<JsonObject> path = path(b, id);
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** The nodes from a top class down to the node with that id (empty if there is none). */
    static List<JsonObject> path(Backend b, String id) {
        List<JsonObject> path = new ArrayList<>();
        walk(b.seed.getAsJsonArray("classify"), id, path);
        return path;
    }

    private static boolean walk(JsonArray nodes, String id, List<JsonObject> path) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            path.add(n);
            if (id.equals(Backend.str(n, "classifyId"))
                    || (n.has("children") && walk(n.getAsJsonArray("children"), id, path))) {
                return true;
            }
            path.remove(path.size() - 1);
        }
        return false;
    }

    /** Certified, located masters (not customer accounts) within radius km of a point, the caller left out. */
    static List<JsonObject> near(Backend b, double lat, double lng, double radius, String exceptUserId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : b.usersById.values()) {
            if (!Backend.str(u, "userId").equals(exceptUserId) && "1".equals(Backend.str(u, "audit"))
                    && Backend.num(u, "userType") != 1 && u.has("latitude")
                    && km(lat, lng, Backend.num(u, "latitude"), Backend.num(u, "longitude")) <= radius) {
                found.add(u);
            }
        }
        return found;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The service ids a user is certified for. */
    static Set<String> skillIds(Backend b, String userId) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : b.table("skills")) {
            JsonObject s = e.getAsJsonObject();
            if (userId.equals(Backend.str(s, "userId")) && Backend.num(s, "audit") == 1) {
                ids.add(Backend.str(s, "classifyId"));
            }
        }
        return ids;
    }

    /** The names of the services a user is certified for, space-separated. */
    static String skillTag(Backend b, String userId) {
        List<String> names = new ArrayList<>();
        for (String id : skillIds(b, userId)) {
            JsonObject n = node(b, id);
            if (n != null) {
                names.add(Backend.str(n, "name"));
            }
        }
        names.sort(null);
        return String.join(" ", names);
    }

    /** Adds labels to a user's space-separated labelName, each once. */
    static void addLabels(JsonObject user, List<String> labels) {
        List<String> all = new ArrayList<>();
        if (!Backend.str(user, "labelName").isEmpty()) {
            all.addAll(Arrays.asList(Backend.str(user, "labelName").split(" ")));
        }
        for (String l : labels) {
            if (!all.contains(l)) {
                all.add(l);
            }
        }
        user.addProperty("labelName", String.join(" ", all));
    }
}
