/*
 * Part of the stand-in backend (see Backend): a read-only look at what the server stored, for
 * checking that what the app sent arrived (an order published, an address saved).
 */
package com.eb.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Stored {

    private Stored() {
    }

    /** Copies of the stored rows of a kind (orders, addresses...). */
    public static List<JsonObject> rows(Backend b, String table) {
        synchronized (b) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table(table)) {
                rows.add(e.getAsJsonObject().deepCopy());
            }
            return rows;
        }
    }
}
