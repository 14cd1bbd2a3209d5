/*
 * Part of the stand-in backend (see Backend): what the app's server sends through JPush. A custom
 * message about an order carries the order's fields as JSON with a code telling what happened
 * ("1": a new demand near a master, "2": a master quoted on the publisher's demand, "5": the
 * order went into service). The device hands it to the app with JPushInterface.deliverCustomMessage.
 */
package com.eb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Push {

    private Push() {
    }

    /** The custom message the server pushes about a stored order. */
    public static String orderMessage(Backend b, String orderId, String code) {
        synchronized (b) {
            JsonObject o = Backend.find(b.table("orders"), "orderId", orderId);
            if (o == null) {
                throw new IllegalArgumentException("no order " + orderId);
            }
            JsonObject m = new JsonObject();
            m.addProperty("code", code);
            for (String key : new String[]{"orderId", "projectId", "projectName", "orderName", "address",
                    "sBeginDate", "sEndDate"}) {
                m.addProperty(key, Backend.str(o, key));
            }
            for (String key : new String[]{"latitude", "longitude", "orderPrice", "budget"}) {
                m.addProperty(key, Backend.num(o, key));
            }
            m.addProperty("pDays", (int) Backend.num(o, "pDays"));
            m.addProperty("orderState", (int) Backend.num(o, "orderState"));
            JsonArray pics = new JsonArray();
            for (JsonElement p : o.getAsJsonArray("pics")) {
                pics.add(b.url(p.getAsString()));
            }
            m.add("pics", pics);
            return m.toString();
        }
    }
}
