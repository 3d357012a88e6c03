/*
 * Stand-in backend's store (see StubBackend): seed data from backend/*.json plus everything that
 * calls change or record afterwards.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Data {
    static final String DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    final JsonObject server;
    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> cases = new ArrayList<>();
    final JsonObject master;
    final Map<String, List<JsonObject>> inventory = new HashMap<>();
    final List<JsonObject> moveOrders = new ArrayList<>();
    final List<JsonObject> merchants = new ArrayList<>();
    final JsonObject records;
    /** RefNo -> {User, Otp, Purpose, Verified}. */
    final Map<String, JsonObject> otpRefs = new HashMap<>();
    /** CaseId -> the Data of each SubmitToSave, oldest first. */
    final Map<Integer, List<JsonObject>> submissions = new HashMap<>();
    int nextId = 9000;
    /** Session token -> the app version its Account/Login sent. */
    final Map<String, String> loginVersions = new HashMap<>();
    /** User name -> login OTPs sent (Account/RequestOTP) since the user's last Account/Login. */
    final Map<String, Integer> otpRequests = new HashMap<>();
    /** User name -> server-driven actions not yet delivered (StubBackend.queueAction). */
    final Map<String, List<JsonObject>> pendingActions = new HashMap<>();

    Data(StubBackend backend) {
        server = StubBackend.readJson("server.json").getAsJsonObject();
        StubBackend.readJson("users.json").getAsJsonArray().forEach(e -> users.add(e.getAsJsonObject()));
        master = StubBackend.readJson("master-data.json").getAsJsonObject();
        StubBackend.readJson("merchants.json").getAsJsonArray().forEach(e -> merchants.add(e.getAsJsonObject()));
        StubBackend.readJson("inventory.json").getAsJsonObject().entrySet()
                .forEach(e -> inventory.put(e.getKey(), objects(e.getValue())));
        records = StubBackend.readJson("records.json").getAsJsonObject();
        for (JsonElement e : StubBackend.readJson("cases.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            // Appointments are seeded relative to today so that the date filters and dashboard periods hit them.
            Calendar when = Calendar.getInstance();
            when.add(Calendar.DAY_OF_MONTH, c.remove("AppointmentDayOffset").getAsInt());
            String[] hm = c.remove("AppointmentTime").getAsString().split(":");
            when.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            when.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            when.set(Calendar.SECOND, 0);
            setAppointment(c, when.getTime());
            cases.add(c);
        }
        for (JsonElement e : StubBackend.readJson("move-orders.json").getAsJsonArray()) moveOrders.add(e.getAsJsonObject());
        backend.files.put(server.get("AppURL").getAsString(),
                ("stand-in update package, version " + server.get("LatestAppVersion").getAsString()).getBytes(StandardCharsets.UTF_8));
    }

    static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) array.getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    static void setAppointment(JsonObject c, Date when) {
        c.addProperty("AppintmentDate", new SimpleDateFormat(DATE_TIME).format(when));
        c.addProperty("AppointmentTicks", String.valueOf(when.getTime()));
    }

    static String now() {
        return new SimpleDateFormat(DATE_TIME).format(new Date());
    }

    JsonObject user(String userName) {
        if (userName == null) return null;
        for (JsonObject u : users) if (u.get("UserName").getAsString().equalsIgnoreCase(userName.trim())) return u;
        return null;
    }

    JsonObject userById(int id) {
        for (JsonObject u : users) if (login(u).get("UserId").getAsInt() == id) return u;
        return null;
    }

    static JsonObject login(JsonObject user) {
        return user.getAsJsonObject("Login");
    }

    static String name(JsonObject user) {
        return user.get("UserName").getAsString().toLowerCase();
    }

    JsonObject caseById(int caseId) {
        for (JsonObject c : cases) if (c.get("CaseId").getAsInt() == caseId) return c;
        return null;
    }

    JsonObject merchant(String tid) {
        if (tid == null) return null;
        for (JsonObject m : merchants) if (m.get("TID").getAsString().equalsIgnoreCase(tid.trim())) return m;
        return null;
    }

    JsonObject moveOrder(int id) {
        for (JsonObject o : moveOrders) if (o.get("MoveOrderId").getAsInt() == id) return o;
        return null;
    }

    List<JsonObject> inventoryOf(String user) {
        return inventory.computeIfAbsent(user, k -> new ArrayList<>());
    }

    /** The per-user list of a record kind in records.json (Attendance, Leaves, Journeys, Notifications, Notes). */
    JsonArray records(String kind, String user) {
        JsonObject byUser = records.getAsJsonObject(kind);
        if (!byUser.has(user)) byUser.add(user, new JsonArray());
        return byUser.getAsJsonArray(user);
    }

    /** Name of a master-data status id (StatusList), or null. */
    String statusName(int id) {
        for (JsonElement e : master.getAsJsonArray("StatusList")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("Id").getAsInt() == id) return s.get("Name").getAsString();
        }
        return null;
    }

    String caseTypeName(int id) {
        for (JsonElement e : master.getAsJsonArray("CaseType1List")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("CaseType1Id").getAsInt() == id) return s.get("CaseType1Name").getAsString();
        }
        return null;
    }

    void setStatus(JsonObject c, int statusId) {
        c.addProperty("StatusId", statusId);
        c.addProperty("Status", statusName(statusId));
        JsonObject colours = server.getAsJsonObject("StatusColours").getAsJsonObject(String.valueOf(statusId));
        if (colours != null) {
            c.addProperty("ColorCode", colours.get("ColorCode").getAsString());
            c.addProperty("BackgroundColorCode", colours.get("BackgroundColorCode").getAsString());
        }
    }
}
