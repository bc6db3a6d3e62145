/*
 * Part of the backend stand-in (see BackendServer): restaurant booking: the cities that have
 * restaurants, a city's districts and distances, cuisines, sorts, the paged restaurant search and a
 * restaurant's detail with its booking link.
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class BookingApi {

    /** Restaurants a page of the search. */
    static final int PAGE_SIZE = 5;
    /** The status the app reads as "restaurant does not exist". */
    static final int NO_RESTAURANT = 33022;

    private BookingApi() {
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        backend.on("/restaurant/cities", call -> {
            call.user();
            JsonArray list = new JsonArray();
            for (JsonElement candidate : AccountApi.array(state, "cities")) {
                JsonObject city = candidate.getAsJsonObject();
                String cityId = city.get("city_id").getAsString();
                if (Records.find(AccountApi.array(state, "restaurants"), "city_id", cityId) != null) {
                    JsonObject shown = new JsonObject();
                    shown.addProperty("city_id", cityId);
                    shown.addProperty("name", city.get("city_name").getAsString());
                    list.add(shown);
                }
            }
            JsonObject cities = new JsonObject();
            cities.addProperty("total", list.size());
            cities.add("list", list);
            return cities;
        });

        backend.on("/restaurant/districts", call -> {
            call.user();
            String cityId = call.param("city_id");
            if (cityId == null || Records.find(AccountApi.array(state, "cities"), "city_id", cityId) == null) {
                throw new BackendServer.ApiError(400, "城市不存在");
            }
            // The first entry, the whole city, holds the distance choices.
            JsonArray distances = new JsonArray();
            distances.add(condition("region", cityId, cityId, "全城"));
            for (JsonElement distance : AccountApi.array(state, "restaurant_distances")) {
                JsonObject option = distance.getAsJsonObject();
                distances.add(condition("distance", cityId, option.get("sid").getAsString(), option.get("title").getAsString()));
            }
            JsonObject whole = condition("distance", "0", cityId, "全城");
            whole.addProperty("default", cityId);
            whole.add("distance_list", distances);

            JsonArray regions = new JsonArray();
            for (JsonElement candidate : AccountApi.array(state, "restaurant_regions")) {
                JsonObject region = candidate.getAsJsonObject();
                if (!cityId.equals(region.get("city_id").getAsString())) {
                    continue;
                }
                String sid = region.get("sid").getAsString();
                JsonArray areas = new JsonArray();
                areas.add(condition("region", sid, sid, "全部" + region.get("title").getAsString()));
                for (JsonElement area : region.getAsJsonArray("business_areas")) {
                    JsonObject option = area.getAsJsonObject();
                    areas.add(condition("business_area", sid, option.get("sid").getAsString(), option.get("title").getAsString()));
                }
                JsonObject shown = condition("region", cityId, sid, region.get("title").getAsString());
                shown.add("business_area_list", areas);
                regions.add(shown);
            }
            JsonObject fields = new JsonObject();
            fields.add("region_list", regions);
            fields.add("distance", whole);
            return fields;
        });

        backend.on("/restaurant/cookstyle", call -> {
            call.user();
            return conditions(AccountApi.array(state, "restaurant_cookstyles"), "tags");
        });

        backend.on("/restaurant/sort", call -> {
            call.user();
            return conditions(AccountApi.array(state, "restaurant_sorts"), "sort");
        });

        backend.on("/restaurant/shops", call -> {
            call.user();
            String region = text(call.param("region"));
            String area = text(call.param("shangquan"));
            String tag = text(call.param("tags"));
            String keyword = text(call.param("keywords")).trim();
            int page;
            try {
                page = Integer.parseInt(text(call.param("page")));
            } catch (NumberFormatException e) {
                page = 0;
            }
            if (page < 1) {
                throw new BackendServer.ApiError(400, "页码错误");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement candidate : AccountApi.array(state, "restaurants")) {
                JsonObject shop = candidate.getAsJsonObject();
                boolean inRegion = region.equals(shop.get("city_id").getAsString()) || region.equals(shop.get("region").getAsString());
                boolean inArea = area.isEmpty()
                        || (area.matches("d\\d+") ? shop.get("distance").getAsInt() <= Integer.parseInt(area.substring(1))
                        : area.equals(shop.get("shangquan").getAsString()));
                boolean ofTag = tag.isEmpty() || "0".equals(tag) || tag.equals(shop.get("tag").getAsString());
                boolean named = keyword.isEmpty() || shop.get("store_name").getAsString().contains(keyword)
                        || shop.get("cook_style").getAsString().contains(keyword) || shop.get("area").getAsString().contains(keyword);
                if (inRegion && inArea && ofTag && named) {
                    found.add(shop);
                }
            }
            String sort = text(call.param("sort"));
            if ("1".equals(sort) || "2".equals(sort)) {
                found.sort(Comparator.comparingDouble((JsonObject shop) -> shop.get("consume").getAsDouble()));
                if ("2".equals(sort)) {
                    Collections.reverse(found);
                }
            } else if ("3".equals(sort)) {
                found.sort(Comparator.comparingInt((JsonObject shop) -> shop.get("distance").getAsInt()));
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
                list.add(shown(found.get(i)));
            }
            JsonObject result = new JsonObject();
            result.addProperty("total", found.size());
            result.add("list", list);
            return result;
        });

        backend.on("/restaurant/detail", call -> {
            call.user();
            JsonObject shop = Records.find(AccountApi.array(state, "restaurants"), "rid", text(call.param("rid")));
            if (shop == null) {
                throw new BackendServer.ApiError(NO_RESTAURANT, "餐厅不存在");
            }
            return shown(shop);
        });
    }

    /** A restaurant as the app reads it, with the booking page it opens. */
    private static JsonObject shown(JsonObject shop) {
        JsonObject shown = Records.without(shop, "city_id", "region", "shangquan", "tag", "distance");
        try {
            shown.addProperty("booking_url", "qccost://sytweb?url="
                    + URLEncoder.encode("https://m.syt.example/booking?rid=" + shop.get("rid").getAsString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return shown;
    }

    private static JsonObject condition(String type, String pid, String sid, String title) {
        JsonObject condition = new JsonObject();
        condition.addProperty("type", type);
        condition.addProperty("pid", pid);
        condition.addProperty("sid", sid);
        condition.addProperty("title", title);
        return condition;
    }

    private static JsonObject conditions(JsonArray options, String type) {
        JsonArray list = new JsonArray();
        for (JsonElement option : options) {
            list.add(condition(type, "0", option.getAsJsonObject().get("sid").getAsString(), option.getAsJsonObject().get("title").getAsString()));
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
