/*
 * Part of the backend stand-in (see BackendServer): finding and copying records in its JSON state.
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Records {

    private Records() {
    }

    /** The record whose field has this value, or null. */
    static JsonObject find(JsonArray records, String field, String value) {
        for (JsonElement record : records) {
            JsonElement key = record.getAsJsonObject().get(field);
            if (key != null && key.getAsString().equals(value)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** The report the cost is filed on, or null. */
    static JsonObject expenseOf(JsonObject state, JsonObject cost) {
        return cost.has("expense_id") ? find(AccountApi.array(state, "expenses"), "apply_id", cost.get("expense_id").getAsString()) : null;
    }

    /** A report's amount: the money of the costs filed on it. */
    static double expenseMoney(JsonObject state, JsonObject expense) {
        double money = 0;
        for (JsonElement cost : AccountApi.array(state, "costs")) {
            JsonElement filed = cost.getAsJsonObject().get("expense_id");
            if (filed != null && filed.getAsString().equals(expense.get("apply_id").getAsString())) {
                money += Double.parseDouble(cost.getAsJsonObject().get("money").getAsString());
            }
        }
        return money;
    }

    /** A copy of the record without the given fields. */
    static JsonObject without(JsonObject record, String... fields) {
        JsonObject copy = record.deepCopy();
        for (String field : fields) {
            copy.remove(field);
        }
        return copy;
    }
}
