/*
 * Part of the backend stand-in (see BackendServer): train tickets. Stations and a daily timetable
 * come from the seed ("train_stations", "train_timetable"); each query computes the day's trains,
 * their times and the seats left (capacity less the tickets booked on that train and day). Also the
 * user's recent searches, passengers ("train_contacts"), orders ("train_orders") and the service
 * hours ("train_service_time").
 */
package com.zalmevio.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TrainApi {

    /** The credential type codes of the names a booking sends as its tickets' credType; tickets keep the code. */
    private static final Map<String, String> CRED_TYPES = Map.of("身份证", "IDCARD", "护照", "PASSPORT", "军官证", "OFFICERPASS",
            "港澳通行证", "HM_VISITORPASS", "台湾通行证", "T_VISITORPASS", "其他", "OTHER");

    private TrainApi() {
    }

    static void register(final BackendServer backend) {
        final JsonObject state = backend.state();

        backend.on("/train/history", call -> {
            String userId = call.user().get("user_id").getAsString();
            int limit = call.param("limit") == null ? 10 : Integer.parseInt(call.param("limit"));
            JsonArray list = new JsonArray();
            JsonArray history = AccountApi.array(state, "train_history");
            for (int i = history.size() - 1; i >= 0 && list.size() < limit; i--) {
                JsonObject search = history.get(i).getAsJsonObject();
                if (userId.equals(search.get("user_id").getAsString())) {
                    list.add(Records.without(search, "user_id"));
                }
            }
            return listOf(list);
        });

        backend.on("/train/station/init", call -> {
            call.user();
            JsonArray hot = new JsonArray();
            for (JsonElement station : state.getAsJsonArray("train_stations")) {
                if (station.getAsJsonObject().get("hot").getAsBoolean()) {
                    hot.add(station(station.getAsJsonObject()));
                }
            }
            JsonObject init = new JsonObject();
            init.add("favorite", hot);
            return init;
        });

        backend.on("/train/station/search", call -> {
            call.user();
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonElement candidate : state.getAsJsonArray("train_stations")) {
                JsonObject station = candidate.getAsJsonObject();
                if (station.get("station_name").getAsString().contains(keyword)
                        || station.get("pinyin").getAsString().startsWith(keyword)
                        || station.get("station_code").getAsString().equalsIgnoreCase(keyword)) {
                    list.add(station(station));
                }
            }
            return listOf(list);
        });

        backend.on("/train/query", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonObject from = stationByCode(state, call.param("from_station"));
            JsonObject to = stationByCode(state, call.param("to_station"));
            if (from == null || to == null) {
                throw new BackendServer.ApiError(3001, "车站不存在");
            }
            JsonObject search = new JsonObject();
            search.addProperty("user_id", userId);
            search.add("from_station", station(from));
            search.add("to_station", station(to));
            JsonArray history = AccountApi.array(state, "train_history");
            for (int i = history.size() - 1; i >= 0; i--) {
                JsonObject old = history.get(i).getAsJsonObject();
                if (old.get("user_id").getAsString().equals(userId) && old.get("from_station").equals(search.get("from_station"))
                        && old.get("to_station").equals(search.get("to_station"))) {
                    history.remove(i);
                }
            }
            history.add(search);

            LocalDate date = LocalDate.parse(call.param("train_date"));
            boolean highSpeed = "1".equals(call.param("hight_speed"));
            JsonObject filter = call.json.has("filter") ? call.json.getAsJsonObject("filter") : new JsonObject();
            List<String> fromCodes = codes(filter, "fromStations");
            List<String> toCodes = codes(filter, "toStations");
            List<String> seatCodes = codes(filter, "seatCodes");

            List<JsonObject> trains = new ArrayList<>();
            JsonArray fromStations = new JsonArray();
            JsonArray toStations = new JsonArray();
            JsonArray seatTypes = new JsonArray();
            for (JsonElement line : state.getAsJsonArray("train_timetable")) {
                JsonObject train = train(state, line.getAsJsonObject(), date);
                String code = train.get("train_code").getAsString();
                if (!city(state, train, "from_station").equals(from.get("city").getAsString())
                        || !city(state, train, "to_station").equals(to.get("city").getAsString())
                        || highSpeed && !"GDC".contains(code.substring(0, 1))) {
                    continue;
                }
                addOnce(fromStations, train.getAsJsonObject("from_station"));
                addOnce(toStations, train.getAsJsonObject("to_station"));
                boolean hasSeat = seatCodes.isEmpty();
                for (JsonElement ticket : train.getAsJsonArray("ticket_list")) {
                    JsonObject seat = new JsonObject();
                    seat.add("seat_name", ticket.getAsJsonObject().get("seat_type"));
                    seat.add("seat_code", ticket.getAsJsonObject().get("seat_type_code"));
                    addOnce(seatTypes, seat);
                    hasSeat |= seatCodes.contains(seat.get("seat_code").getAsString());
                }
                if (hasSeat && (fromCodes.isEmpty() || fromCodes.contains(train.getAsJsonObject("from_station").get("station_code").getAsString()))
                        && (toCodes.isEmpty() || toCodes.contains(train.getAsJsonObject("to_station").get("station_code").getAsString()))) {
                    trains.add(train);
                }
            }
            String sortType = call.param("sort_type") == null ? "start_time" : call.param("sort_type");
            Comparator<JsonObject> order = Comparator.comparing(train -> "last_time".equals(sortType)
                    ? minutes(train.get("last_time").getAsString()) : minutes(train.get(sortType).getAsString()));
            trains.sort("1".equals(call.param("sort")) ? order.reversed() : order);
            JsonArray list = new JsonArray();
            trains.forEach(list::add);
            JsonObject filters = new JsonObject();
            filters.add("from_station_list", fromStations);
            filters.add("to_station_list", toStations);
            filters.add("seat_type_list", seatTypes);
            JsonObject answer = listOf(list);
            answer.add("filter", filters);
            return answer;
        });

        backend.on("/train/isservicetime", call -> {
            call.user();
            JsonObject hours = state.getAsJsonObject("train_service_time");
            int now = LocalTime.now().getHour() * 60 + LocalTime.now().getMinute();
            if (now < minutes(hours.get("open").getAsString()) || now >= minutes(hours.get("close").getAsString())) {
                throw new BackendServer.ApiError(3002, "每日" + hours.get("open").getAsString() + "至"
                        + hours.get("close").getAsString() + "以外时间不提供服务");
            }
            return null;
        });

        backend.on("/order/contacts/get", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement contact : AccountApi.array(state, "train_contacts")) {
                if (userId.equals(contact.getAsJsonObject().get("userId").getAsString())) {
                    list.add(contact);
                }
            }
            return listOf(list);
        });

        backend.on("/order/contacts/add", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonObject contact = new JsonObject();
            int number = state.has("train_contact_count") ? state.get("train_contact_count").getAsInt() + 1 : 1;
            state.addProperty("train_contact_count", number);
            contact.addProperty("contactId", "ct" + number);
            contact.addProperty("userId", userId);
            writeContact(contact, call);
            contact.addProperty("type", call.param("type"));
            AccountApi.array(state, "train_contacts").add(contact);
            JsonObject added = new JsonObject();
            added.add("contactId", contact.get("contactId"));
            return added;
        });

        backend.on("/order/contacts/update", call -> {
            writeContact(contact(state, call), call);
            return null;
        });

        backend.on("/order/contacts/del", call -> {
            AccountApi.array(state, "train_contacts").remove(contact(state, call));
            return null;
        });

        backend.on("/train/order/applyinfo", call -> {
            String userId = call.user().get("user_id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement application : AccountApi.array(state, "applications")) {
                if (userId.equals(application.getAsJsonObject().get("owner_id").getAsString())) {
                    list.add(Records.without(application.getAsJsonObject(), "owner_id"));
                }
            }
            JsonObject answer = listOf(list);
            answer.addProperty("total", list.size());
            answer.addProperty("next_start_index", list.size());
            return answer;
        });

        backend.on("/train/submit", call -> {
            JsonObject user = call.user();
            JsonObject body = call.json;
            JsonObject compliance = body.getAsJsonObject("complianceInfo");
            JsonObject application = compliance == null ? null
                    : Records.find(AccountApi.array(state, "applications"), "apply_id", compliance.get("applyId").getAsString());
            if (application == null || !user.get("user_id").equals(application.get("owner_id"))
                    || application.get("status").getAsInt() != 1) {
                throw new BackendServer.ApiError(3003, "请关联已通过的申请单");
            }
            JsonArray tickets = body.getAsJsonArray("tickets");
            if (tickets == null || tickets.size() == 0) {
                throw new BackendServer.ApiError(3004, "请选择乘车人");
            }
            JsonObject info = body.getAsJsonObject("trainInfo");
            JsonObject train = null;
            for (JsonElement line : state.getAsJsonArray("train_timetable")) {
                if (line.getAsJsonObject().get("train_code").getAsString().equals(info.get("trainNo").getAsString())) {
                    train = train(state, line.getAsJsonObject(), LocalDate.parse(info.get("trainDate").getAsString()));
                }
            }
            if (train == null) {
                throw new BackendServer.ApiError(3005, "车次不存在");
            }
            String seatType = tickets.get(0).getAsJsonObject().get("seatType").getAsString();
            JsonObject seat = null;
            for (JsonElement ticket : train.getAsJsonArray("ticket_list")) {
                if (ticket.getAsJsonObject().get("seat_type").getAsString().equals(seatType)) {
                    seat = ticket.getAsJsonObject();
                }
            }
            if (seat == null || seat.get("left_ticket").getAsInt() < tickets.size()) {
                throw new BackendServer.ApiError(3006, "余票不足");
            }
            String orderId = "TO" + info.get("trainDate").getAsString().replace("-", "") + (AccountApi.array(state, "train_orders").size() + 1);
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            double total = 0;
            JsonArray orderTickets = new JsonArray();
            for (JsonElement element : tickets) {
                JsonObject ticket = element.getAsJsonObject();
                String credCode = ticket.get("credCode").getAsString();
                if (credCode.contains("*")) {
                    throw new BackendServer.ApiError(3007, "证件号码有误");
                }
                JsonObject kept = ticket.deepCopy();
                String credType = ticket.get("credType").getAsString();
                kept.addProperty("credType", CRED_TYPES.getOrDefault(credType, credType));
                kept.addProperty("id", orderId + "-" + (orderTickets.size() + 1));
                kept.addProperty("trainOrderId", orderId);
                kept.addProperty("price", seat.get("price").getAsString());
                kept.addProperty("status", "unpaid");
                kept.addProperty("statusTip", "待支付");
                kept.addProperty("createTime", now);
                kept.addProperty("updateTime", now);
                total += seat.get("price").getAsDouble();
                orderTickets.add(kept);
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", orderId);
            order.addProperty("user_id", user.get("user_id").getAsString());
            order.addProperty("apply_id", application.get("apply_id").getAsString());
            order.add("contactName", body.get("contactName"));
            order.add("contactTel", body.get("contactTel"));
            order.addProperty("createTime", now);
            order.addProperty("status", "unpaid");
            order.addProperty("statusTip", "待支付");
            order.addProperty("totalAmount", String.valueOf(total));
            order.add("trainInfo", info);
            order.add("tickets", orderTickets);
            AccountApi.array(state, "train_orders").add(order);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", orderId);
            answer.addProperty("status", "unpaid");
            answer.addProperty("totalAmount", String.valueOf(total));
            return answer;
        });

        backend.on("/train/order/payorder", call -> {
            JsonObject order = order(state, call, call.param("orderId"));
            if (!"unpaid".equals(order.get("status").getAsString())) {
                throw new BackendServer.ApiError(3008, "订单不可支付");
            }
            setStatus(order, "ticketsuc", "出票成功");
            return null;
        });

        backend.on("/train/querylist", call -> {
            String userId = call.user().get("user_id").getAsString();
            int page = Integer.parseInt(call.param("currentPage"));
            int size = Integer.parseInt(call.param("pageSize"));
            List<JsonObject> mine = new ArrayList<>();
            JsonArray orders = AccountApi.array(state, "train_orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (userId.equals(orders.get(i).getAsJsonObject().get("user_id").getAsString())) {
                    mine.add(orders.get(i).getAsJsonObject());
                }
            }
            JsonArray shown = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                shown.add(Records.without(mine.get(i), "user_id", "apply_id"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("totalCount", mine.size());
            answer.add("orders", shown);
            return answer;
        });

        backend.on("/train/querydetail", call -> Records.without(order(state, call, call.param("id")), "user_id", "apply_id"));

        backend.on("/train/order/apply", call -> {
            JsonObject order = order(state, call, call.param("order_id"));
            JsonObject application = Records.find(AccountApi.array(state, "applications"), "apply_id", order.get("apply_id").getAsString());
            return Records.without(application, "owner_id");
        });

        backend.on("/train/cancel", call -> {
            JsonObject order = order(state, call, call.param("id"));
            if (!"unpaid".equals(order.get("status").getAsString()) && !"payfail".equals(order.get("status").getAsString())) {
                throw new BackendServer.ApiError(3009, "订单不可取消");
            }
            setStatus(order, "cancel", "已取消");
            return null;
        });
    }

    /** The day's run of one timetable line: times, duration, and each seat class with what is left. */
    private static JsonObject train(JsonObject state, JsonObject line, LocalDate date) {
        String code = line.get("train_code").getAsString();
        LocalTime start = LocalTime.parse(line.get("start_time").getAsString());
        int duration = line.get("minutes").getAsInt();
        JsonObject train = new JsonObject();
        train.addProperty("train_no", line.get("train_no").getAsString());
        train.addProperty("train_code", code);
        train.add("from_station", station(stationByCode(state, line.get("from_station").getAsString())));
        train.add("to_station", station(stationByCode(state, line.get("to_station").getAsString())));
        train.addProperty("start_time", start.toString());
        train.addProperty("arrive_time", start.plusMinutes(duration).toString());
        train.addProperty("last_time", duration / 60 + ":" + duration % 60);
        // Online sales close 30 minutes before departure.
        boolean open = LocalDateTime.now().plusMinutes(30).isBefore(date.atTime(start));
        train.addProperty("can_web_buy", open ? "Y" : "N");
        JsonArray tickets = new JsonArray();
        for (JsonElement element : line.getAsJsonArray("seats")) {
            JsonObject seat = element.getAsJsonObject();
            int booked = 0;
            for (JsonElement order : AccountApi.array(state, "train_orders")) {
                JsonObject info = order.getAsJsonObject().getAsJsonObject("trainInfo");
                if (!"cancel".equals(order.getAsJsonObject().get("status").getAsString())
                        && code.equals(info.get("trainNo").getAsString()) && date.toString().equals(info.get("trainDate").getAsString())) {
                    for (JsonElement ticket : order.getAsJsonObject().getAsJsonArray("tickets")) {
                        if (seat.get("seat_type").getAsString().equals(ticket.getAsJsonObject().get("seatType").getAsString())) {
                            booked++;
                        }
                    }
                }
            }
            JsonObject ticket = new JsonObject();
            ticket.add("seat_type", seat.get("seat_type"));
            ticket.add("seat_type_code", seat.get("seat_type_code"));
            ticket.add("price", seat.get("price"));
            ticket.addProperty("left_ticket", Math.max(0, seat.get("capacity").getAsInt() - booked));
            tickets.add(ticket);
        }
        train.add("ticket_list", tickets);
        return train;
    }

    private static JsonObject station(JsonObject station) {
        return Records.without(station, "city", "pinyin", "hot");
    }

    private static JsonObject stationByCode(JsonObject state, String code) {
        return code == null ? null : Records.find(state.getAsJsonArray("train_stations"), "station_code", code);
    }

    private static String city(JsonObject state, JsonObject train, String end) {
        return stationByCode(state, train.getAsJsonObject(end).get("station_code").getAsString()).get("city").getAsString();
    }

    private static List<String> codes(JsonObject filter, String field) {
        String value = filter.has(field) ? filter.get(field).getAsString() : "";
        return value.isEmpty() ? new ArrayList<>() : Arrays.asList(value.split(","));
    }

    private static void addOnce(JsonArray list, JsonObject item) {
        if (!list.contains(item)) {
            list.add(item);
        }
    }

    /** "H:m" or "HH:mm" as minutes of the day. */
    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    private static void writeContact(JsonObject contact, BackendServer.Call call) throws BackendServer.ApiError {
        String name = call.param("name");
        String code = call.param("credentialCode");
        if (name == null || name.trim().isEmpty() || code == null || code.trim().isEmpty()) {
            throw new BackendServer.ApiError(3010, "请填写姓名和证件号码");
        }
        contact.addProperty("name", name);
        contact.addProperty("credentialCode", code);
        contact.addProperty("credentialType", call.param("credentialType"));
    }

    /** The signed-in user's passenger named by contactId. */
    private static JsonObject contact(JsonObject state, BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject contact = Records.find(AccountApi.array(state, "train_contacts"), "contactId", call.param("contactId"));
        if (contact == null || !call.user().get("user_id").equals(contact.get("userId"))) {
            throw new BackendServer.ApiError(3011, "乘车人不存在");
        }
        return contact;
    }

    /** The signed-in user's order with this id. */
    private static JsonObject order(JsonObject state, BackendServer.Call call, String id) throws BackendServer.ApiError {
        JsonObject order = id == null ? null : Records.find(AccountApi.array(state, "train_orders"), "id", id);
        if (order == null || !call.user().get("user_id").equals(order.get("user_id"))) {
            throw new BackendServer.ApiError(3012, "订单不存在");
        }
        return order;
    }

    private static void setStatus(JsonObject order, String status, String tip) {
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        order.addProperty("status", status);
        order.addProperty("statusTip", tip);
        for (JsonElement ticket : order.getAsJsonArray("tickets")) {
            ticket.getAsJsonObject().addProperty("status", status);
            ticket.getAsJsonObject().addProperty("statusTip", tip);
            ticket.getAsJsonObject().addProperty("updateTime", now);
        }
    }
}
