/*
 * Stand-in backend's endpoints (see StubBackend): one method per path of app/core/SmartHubApi.java,
 * working on the store in Data.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mivaren.com.hdfc.models.server_requests.CaseListRequest;
import mivaren.com.hdfc.models.server_requests.LoginRequest;
import mivaren.com.hdfc.models.server_requests.TwoFactorOtpRequest;
import mivaren.com.hdfc.models.server_requests.TwoFactorOtpValidateRequest;
import mivaren.com.hdfc.models.server_requests.UploadDataRequest;
import mivaren.com.hdfc.models.server_responses.AllMasterDataResponse;
import mivaren.com.hdfc.models.server_responses.AttendanceMarkResponse;
import mivaren.com.hdfc.models.server_responses.AttendenceInfoResponse;
import mivaren.com.hdfc.models.server_responses.AttendenceListResponse;
import mivaren.com.hdfc.models.server_responses.CaseApprovedRejectResponse;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.DashboardResponse;
import mivaren.com.hdfc.models.server_responses.JourneyListResponse;
import mivaren.com.hdfc.models.server_responses.LeaveReportResponse;
import mivaren.com.hdfc.models.server_responses.LoginResponse;
import mivaren.com.hdfc.models.server_responses.MasterDataResponse;
import mivaren.com.hdfc.models.server_responses.MerchantDetailResponse;
import mivaren.com.hdfc.models.server_responses.MoveOrderResponse;
import mivaren.com.hdfc.models.server_responses.NotesResponse;
import mivaren.com.hdfc.models.server_responses.NotificationResponse;
import mivaren.com.hdfc.models.server_responses.ProfileImageUploadResponse;
import mivaren.com.hdfc.models.server_responses.RSAResponse;
import mivaren.com.hdfc.models.server_responses.ResponseDto;
import mivaren.com.hdfc.models.server_responses.TokenResponse;
import mivaren.com.hdfc.models.server_responses.TwoFactorOtpResponse;
import mivaren.com.hdfc.models.server_responses.VisitHistoryDetailsResponse;
import mivaren.com.hdfc.models.server_responses.casedetails.CaseDetailsResponse;
import mivaren.com.hdfc.models.server_responses.caselatestDetails.CaseLastestDetailsResponse;

final class Endpoints {
    /** Case statuses (master StatusList ids) that the stand-in moves cases through. */
    static final int ASSIGNED = 1, COMPLETED = 33, CLOSED = 6, REJECTED = 7;
    static final int MO_CREATED = 1, MO_IN_TRANSIT = 2, MO_RECEIVED = 3, MO_PARTIAL = 4, MO_CANCELLED = 5;

    private final StubBackend backend;

    Endpoints(StubBackend backend) {
        this.backend = backend;
    }

    private Data data() {
        return backend.data;
    }

    JsonElement dispatch(StubBackend.Call call) {
        JsonObject b = call.body;
        switch (call.path) {
            case "oauth2/token": return token(b);
            case "oauth2/key": case "Account/GetKey": return typed(RSAResponse.class, ok("Key generated", backend.rsaKey()));
            case "Account/Login": return login(call);
            case "Account/RequestOTP": return requestTwoFactorOtp(b);
            case "Account/OTPVerify": return verifyTwoFactorOtp(call);
            case "Account/OTPRequest": return requestOtp(call);
            case "Account/VerifyOTP": return verifyOtp(b);
            case "Account/CreateNewPassword": return createNewPassword(b);
            case "Account/GetMasterDataAll": return masterData(call.user, "");
            case "Account/GetMasterData": return masterData(call.user, str(b, "MasterDataTypeId"));
            case "Account/Action": return action(call);
            case "Account/GetAttendanceData": return list(AttendenceListResponse.class, data().records("Attendance", call.user));
            case "Account/GetLeaveData": return list(LeaveReportResponse.class, data().records("Leaves", call.user));
            case "Account/GetJourneyData": return list(JourneyListResponse.class, journeys(call.user));
            case "Account/GetNotificationData": return list(NotificationResponse.class, data().records("Notifications", call.user));
            case "Account/GetDashboardData": return dashboard(call.user);
            case "Account/UploadImage": return uploadProfileImage(call);
            case "CaseAPI/DynamicContent": return caseList(call);
            case "CaseAPI/GetCaseDetail": return caseDetail(b);
            case "CaseAPI/GetLatestResponse": return latestResponse(b);
            case "CaseAPI/GetVisitHistoryByTID": return visitHistory(b);
            case "CaseAPI/GetMerchantInfo": return merchantInfo(b);
            case "CaseAPI/CreateCaseBreakFix": return createCase(call, 3, str(b, "Notes"), str(b, "CallTypeId"), str(b, "CallSubtypeId"));
            case "CaseAPI/CreateCasePMC": return createCase(call, 61, str(b, "Descripton"), "", "");
            case "CaseAPI/SubmitToSave": return submitToSave(call);
            case "CaseAPI/SaveMedia": return saveMedia(call);
            case "CaseAPI/VerifyNCloseCase": return verifyCase(call, true);
            case "CaseAPI/RejectCase": return verifyCase(call, false);
            case "CaseAPI/GetSEImportantNotes": return notes(call.user);
            case "MobObpRequest/GetApiRequest": return base24(b);
            case "MoveOrder/GetMoveOrder": return moveOrders(call.user);
            case "MoveOrder/CreateMoveOrder": return createMoveOrder(call);
            case "MoveOrder/ExecuteMoveOrder": return executeMoveOrder(call);
            case "MoveOrder/ReceiveMoveOrder": return receiveMoveOrder(call);
            case "MoveOrder/CancelMoveOrder": return cancelMoveOrder(call);
            default: return null;
        }
    }

    // ---- helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject ok(String message, JsonObject fields) {
        return answer(200, message, fields);
    }

    static JsonObject answer(int code, String message, JsonObject fields) {
        JsonObject o = fields == null ? new JsonObject() : fields.deepCopy();
        o.addProperty("ResponseCode", code);
        o.addProperty("ResponseMessage", message);
        if (!o.has("ActionList")) o.add("ActionList", new JsonArray());
        return o;
    }

    /** The answer as the app's model class reads it (keys the model doesn't know are dropped). */
    private JsonElement typed(Class<?> model, JsonObject o) {
        return backend.gson.toJsonTree(backend.gson.fromJson(o, model));
    }

    private JsonElement list(Class<?> model, JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("Data", items);
        return typed(model, ok("Success", o));
    }

    /** The CommanResponse shape (ResponseCode, ResponseMessage, ErrorCode, ActionList, RefNo). */
    private static JsonObject common(int code, String message, int errorCode, String refNo) {
        JsonObject o = answer(code, message, null);
        o.addProperty("ErrorCode", errorCode);
        o.addProperty("RefNo", refNo);
        return o;
    }

    private static Date parseDate(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        for (String f : new String[]{Data.DATE_TIME, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd-MM-yyyy", "MM/dd/yyyy",
                "dd/MM/yyyy", "dd-MMM-yyyy"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(f, Locale.ENGLISH);
                format.setLenient(false);
                return format.parse(text.trim().length() > f.replace("'", "").length() ? text.trim().substring(0, f.replace("'", "").length()) : text.trim());
            } catch (ParseException | RuntimeException ignored) {
                // next format
            }
        }
        return null;
    }

    // ---- login ----

    private JsonElement token(JsonObject b) {
        if (!"client_credentials".equals(str(b, "grant_type"))) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "unsupported_grant_type");
            return error;
        }
        String token = backend.newToken();
        backend.tokens.put(token, "");
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", backend.data.server.get("TokenLifetimeSeconds").getAsLong());
        return typed(TokenResponse.class, o);
    }

    private JsonObject loginAnswer(JsonObject user) {
        JsonObject login = Data.login(user);
        login.addProperty("LastLoggedInDate", Data.now());
        return (JsonObject) typed(LoginResponse.class, ok("Login successful", login));
    }

    private JsonElement login(StubBackend.Call call) {
        LoginRequest request = backend.gson.fromJson(call.body, LoginRequest.class);
        JsonObject user = data().user(request.getUsername());
        String password = backend.decrypt(request.getPassword());
        if (user == null || password == null || !password.equals(user.get("Password").getAsString())) {
            return typed(LoginResponse.class, answer(203, "Invalid username or password", null));
        }
        if (versionBelow(request.getAppversion(), data().server.get("MinAppVersion").getAsString())) {
            return updateAnswer();
        }
        if (call.token != null) data().loginVersions.put(call.token, request.getAppversion());
        data().otpRequests.remove(Data.name(user));
        // A two-factor user's session starts only with Account/OTPVerify (the app then asks Account/RequestOTP for the code).
        boolean twoFactor = Data.login(user).get("IsTwoFactorAuth").getAsInt() == 1;
        if (!twoFactor && call.token != null && backend.tokens.containsKey(call.token)) backend.tokens.put(call.token, Data.name(user));
        return loginAnswer(user);
    }

    /** 202: the app must be updated; the message is the latest version, AppURL its download path on the file host. */
    private JsonElement updateAnswer() {
        JsonObject update = new JsonObject();
        update.addProperty("AppURL", data().server.get("AppURL").getAsString());
        return typed(LoginResponse.class, answer(202, data().server.get("LatestAppVersion").getAsString(), update));
    }

    private static boolean versionBelow(String version, String minimum) {
        if (version == null || version.isEmpty()) return false;
        String[] a = version.split("\\."), m = minimum.split("\\.");
        for (int i = 0; i < Math.max(a.length, m.length); i++) {
            int x = i < a.length ? a[i].replaceAll("\\D", "").isEmpty() ? 0 : Integer.parseInt(a[i].replaceAll("\\D", "")) : 0;
            int y = i < m.length ? Integer.parseInt(m[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private JsonElement requestTwoFactorOtp(JsonObject b) {
        TwoFactorOtpRequest request = backend.gson.fromJson(b, TwoFactorOtpRequest.class);
        JsonObject user = data().user(request.getUserName());
        if (user == null) return typed(TwoFactorOtpResponse.class, answer(203, "Invalid user", null));
        if (data().otpRequests.merge(Data.name(user), 1, Integer::sum) > data().server.get("MaxOtpRequests").getAsInt()) {
            return typed(TwoFactorOtpResponse.class, answer(203, "Maximum attempts reached. Please login again", null));
        }
        String otp = backend.newOtp(Data.name(user));
        JsonObject o = new JsonObject();
        o.addProperty("RefNo", newRef(Data.name(user), otp, "TwoFactor"));
        return typed(TwoFactorOtpResponse.class, ok(request.getIsResendRequest() == 1 ? "OTP has been resent to your registered mobile number"
                : "OTP has been sent to your registered mobile number", o));
    }

    private String newRef(String key, String otp, String purpose) {
        String ref = "REF" + (++data().nextId);
        JsonObject r = new JsonObject();
        r.addProperty("User", key);
        r.addProperty("Otp", otp);
        r.addProperty("Purpose", purpose);
        r.addProperty("Verified", false);
        data().otpRefs.put(ref, r);
        return ref;
    }

    private JsonElement verifyTwoFactorOtp(StubBackend.Call call) {
        TwoFactorOtpValidateRequest request = backend.gson.fromJson(call.body, TwoFactorOtpValidateRequest.class);
        JsonObject user = data().user(request.getUserName());
        String expected = user == null ? null : backend.lastOtps.get(Data.name(user));
        if (versionBelow(data().loginVersions.get(call.token), data().server.get("MinAppVersion").getAsString())) {
            return updateAnswer();
        }
        if (expected == null || !expected.equals(request.getOTP())) {
            return typed(LoginResponse.class, answer(203, "Invalid OTP. Please enter the correct OTP", null));
        }
        backend.lastOtps.remove(Data.name(user));
        for (JsonObject r : data().otpRefs.values()) {
            if (r.get("User").getAsString().equals(Data.name(user)) && r.get("Otp").getAsString().equals(expected)) r.addProperty("Verified", true);
        }
        if (call.token != null && backend.tokens.containsKey(call.token)) backend.tokens.put(call.token, Data.name(user));
        return loginAnswer(user);
    }

    /** A user name field that the app may have RSA-encrypted (forgot password, case OTPs), in clear. */
    private String clear(String value) {
        String plain = backend.decrypt(value);
        return plain != null ? plain : value;
    }

    /**
     * OTPRequest: forgot password (UserName = the user, RSA-encrypted) or a case OTP for AMC, de-installation or
     * reactivation (CaseId set, UserName = the case merchant's code, RSA-encrypted, OTPSender = the engineer).
     */
    private JsonElement requestOtp(StubBackend.Call call) {
        JsonObject b = call.body;
        int caseId = num(b, "CaseId");
        String key;
        if (caseId > 0) {
            JsonObject c = data().caseById(caseId);
            if (c == null) return common(203, "Case not found", 1, "");
            if (!clear(str(b, "UserName")).equals(str(c.getAsJsonObject("MerchantDetails"), "MECODE"))) {
                return common(203, "Merchant code does not match the case", 1, "");
            }
            key = !str(b, "OTPSender").isEmpty() ? str(b, "OTPSender") : call.user;
        } else {
            JsonObject user = data().user(clear(str(b, "UserName")));
            if (user == null) return common(203, "User name is not registered", 1, "");
            key = Data.name(user);
        }
        String otp = backend.newOtp(key);
        String ref = newRef(key.toLowerCase(), otp, caseId > 0 ? "Case" + caseId : "ForgotPassword");
        return common(200, "OTP has been sent successfully", 0, ref);
    }

    private JsonElement verifyOtp(JsonObject b) {
        JsonObject ref = data().otpRefs.get(str(b, "RefNo"));
        String key = num(b, "CaseId") > 0 ? str(b, "OTPSender") : clear(str(b, "UserName"));
        if (ref == null) {
            for (JsonObject r : data().otpRefs.values()) {
                if (r.get("User").getAsString().equalsIgnoreCase(key) && !r.get("Verified").getAsBoolean()) ref = r;
            }
        }
        if (ref == null || !ref.get("Otp").getAsString().equals(str(b, "OTP").trim())) {
            return common(203, "Invalid OTP", 1, str(b, "RefNo"));
        }
        ref.addProperty("Verified", true);
        return common(200, "OTP verified successfully", 0, str(b, "RefNo"));
    }

    private JsonElement createNewPassword(JsonObject b) {
        JsonObject user = data().user(clear(str(b, "Username")));
        boolean verified = false;
        for (JsonObject r : data().otpRefs.values()) {
            if (user != null && r.get("User").getAsString().equals(Data.name(user)) && "ForgotPassword".equals(r.get("Purpose").getAsString())
                    && r.get("Verified").getAsBoolean()) verified = true;
        }
        if (!verified) return common(203, "Please verify the OTP first", 1, "");
        String password = backend.decrypt(str(b, "NewPassword"));
        if (password == null || password.isEmpty()) return common(203, "Invalid password", 1, "");
        user.addProperty("Password", password);
        data().otpRefs.values().removeIf(r -> r.get("User").getAsString().equals(Data.name(user)));
        return common(200, "Password has been changed successfully", 0, "");
    }

    // ---- master data ----

    private JsonElement masterData(String user, String typeId) {
        JsonObject o = new JsonObject();
        o.addProperty("UserID", Data.login(data().user(user)).get("UserId").getAsInt());
        JsonArray partList = StubBackend.array(data().inventoryOf(user));
        if ("71".equals(typeId)) {
            o.add("PartList", partList);
        } else if (typeId.isEmpty()) {
            for (Map.Entry<String, JsonElement> e : data().master.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
            o.add("PartList", partList);
        } else {
            return typed(MasterDataResponse.class, answer(203, "Unknown master data type " + typeId, null));
        }
        JsonArray types = new JsonArray();
        JsonObject inventoryType = new JsonObject();
        inventoryType.addProperty("MDTId", 71);
        inventoryType.addProperty("MDTName", "Inventory");
        types.add(inventoryType);
        o.add("MDTList", types);
        o.addProperty("Count", partList.size());
        return typed(typeId.isEmpty() ? AllMasterDataResponse.class : MasterDataResponse.class, ok("Success", o));
    }

    // ---- Account/Action ----

    private JsonElement action(StubBackend.Call call) {
        JsonObject b = call.body;
        String type = str(b, "ActionType");
        JsonObject dataObj = b.has("Data") && b.get("Data").isJsonObject() ? b.getAsJsonObject("Data")
                : b.has("data") && b.get("data").isJsonObject() ? b.getAsJsonObject("data") : new JsonObject();
        JsonObject user = data().user(call.user);
        switch (type) {
            case "todaysattendence": return typed(AttendenceInfoResponse.class, ok("Success", today(call.user)));
            case "ClockIn": case "ClockOut": return clock(call.user, type, dataObj);
            case "ResetPassword": {
                String oldPassword = backend.decrypt(str(dataObj, "OldPassword"));
                String newPassword = backend.decrypt(str(dataObj, "NewPassword"));
                if (oldPassword == null || !oldPassword.equals(user.get("Password").getAsString())) {
                    return typed(ResponseDto.class, answer(203, "Old password is incorrect", null));
                }
                if (newPassword == null || newPassword.isEmpty() || newPassword.equals(oldPassword)) {
                    return typed(ResponseDto.class, answer(203, "New password must differ from the old password", null));
                }
                user.addProperty("Password", newPassword);
                Data.login(user).addProperty("IsDefaultPasswordChanged", 1);
                return typed(ResponseDto.class, ok("Password has been changed successfully", null));
            }
            case "ApplyLeave": {
                JsonObject leave = new JsonObject();
                leave.addProperty("ApplyDate", Data.now());
                leave.addProperty("FromDate", str(dataObj, "FromDate"));
                leave.addProperty("ToDate", str(dataObj, "ToDate"));
                leave.addProperty("LeaveType", leaveTypeName(str(dataObj, "LeaveType")));
                leave.addProperty("Remarks", str(dataObj, "Remarks"));
                leave.addProperty("Status", "Pending");
                data().records("Leaves", call.user).add(leave);
                return typed(ResponseDto.class, ok("Leave request submitted successfully", null));
            }
            case "Logout":
                backend.tokens.remove(call.token);
                return typed(ResponseDto.class, ok("Logged out successfully", null));
            case "Tracking": {
                JsonObject point = dataObj.deepCopy();
                point.addProperty("Latitude", str(b, "Latitude"));
                point.addProperty("Longitude", str(b, "Longitude"));
                point.addProperty("ReceivedAt", Data.now());
                data().records("Tracking", call.user).add(point);
                return typed(ResponseDto.class, ok("Tracking saved", null));
            }
            default: {
                JsonObject record = b.deepCopy();
                record.addProperty("ReceivedAt", Data.now());
                data().records("Actions", call.user).add(record);
                return typed(ResponseDto.class, ok("Action saved", null));
            }
        }
    }

    /** The seeded journeys plus one a day from the tracking points received (distance along the points, first to last time). */
    private JsonArray journeys(String user) {
        JsonArray result = data().records("Journeys", user).deepCopy();
        Map<String, List<JsonObject>> byDay = new java.util.TreeMap<>();
        for (JsonElement e : data().records("Tracking", user)) {
            JsonObject p = e.getAsJsonObject();
            byDay.computeIfAbsent(str(p, "ReceivedAt").substring(0, 10), k -> new ArrayList<>()).add(p);
        }
        for (Map.Entry<String, List<JsonObject>> day : byDay.entrySet()) {
            List<JsonObject> points = day.getValue();
            double km = 0;
            for (int i = 1; i < points.size(); i++) km += distanceKm(points.get(i - 1), points.get(i));
            Date first = parseDate(str(points.get(0), "ReceivedAt")), last = parseDate(str(points.get(points.size() - 1), "ReceivedAt"));
            long minutes = first == null || last == null ? 0 : (last.getTime() - first.getTime()) / 60000;
            JsonObject j = new JsonObject();
            // The app reads and sorts journey dates as MM/dd/yyyy.
            j.addProperty("JourneyDate", day.getKey().substring(5, 7) + "/" + day.getKey().substring(8, 10) + "/" + day.getKey().substring(0, 4));
            j.addProperty("JourneyDistance", String.format(Locale.ENGLISH, "%.1f km", km));
            j.addProperty("JourneyDuration", String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60));
            j.addProperty("ReferenceId", "JRN-" + day.getKey().replace("-", ""));
            result.add(j);
        }
        return result;
    }

    private static double distanceKm(JsonObject a, JsonObject b) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(str(a, "Latitude"))), lat2 = Math.toRadians(Double.parseDouble(str(b, "Latitude")));
            double dLat = lat2 - lat1, dLon = Math.toRadians(Double.parseDouble(str(b, "Longitude")) - Double.parseDouble(str(a, "Longitude")));
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            return 6371 * 2 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String leaveTypeName(String id) {
        for (JsonElement e : data().master.getAsJsonArray("ValueTypeList")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "Id").equals(id)) return str(v, "Name");
        }
        return id;
    }

    private JsonObject today(String user) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject o = new JsonObject();
        for (JsonElement e : data().records("Attendance", user)) {
            JsonObject a = e.getAsJsonObject();
            if (day.equals(str(a, "Date"))) {
                // The app compares WorkDay with its own "dd-MMM-yy" date before a case opens.
                o.addProperty("WorkDay", new SimpleDateFormat("dd-MMM-yy", java.util.Locale.US).format(new Date()));
                o.addProperty("ClockInTime", str(a, "ClockIn"));
                o.addProperty("ClockOutTime", str(a, "ClockOut"));
            }
        }
        return o;
    }

    private JsonElement clock(String user, String type, JsonObject dataObj) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        JsonObject record = null;
        for (JsonElement e : data().records("Attendance", user)) if (day.equals(str(e.getAsJsonObject(), "Date"))) record = e.getAsJsonObject();
        if ("ClockIn".equals(type)) {
            if (record != null) return typed(AttendanceMarkResponse.class, answer(203, "You have already clocked in today", today(user)));
            record = new JsonObject();
            record.addProperty("Date", day);
            record.addProperty("ClockIn", time);
            record.addProperty("ClockOut", "");
            record.addProperty("Address", str(dataObj, "Address"));
            data().records("Attendance", user).add(record);
            return typed(AttendanceMarkResponse.class, ok("Clocked in successfully", today(user)));
        }
        if (record == null) return typed(AttendanceMarkResponse.class, answer(203, "Please clock in first", today(user)));
        record.addProperty("ClockOut", time);
        return typed(AttendanceMarkResponse.class, ok("Clocked out successfully", today(user)));
    }

    // ---- cases ----

    /** The cases a user sees: an engineer his open ones; a manager (role 305) his team's completed ones awaiting verification. */
    private List<JsonObject> casesFor(String userName) {
        JsonObject user = data().user(userName);
        boolean manager = Data.login(user).get("RoleId").getAsInt() == 305;
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject c : data().cases) {
            int status = c.get("StatusId").getAsInt();
            JsonObject assignee = data().user(str(c, "Assignee"));
            if (manager ? assignee != null && userName.equalsIgnoreCase(str(assignee, "ManagerUserName")) && status == COMPLETED
                    : userName.equalsIgnoreCase(str(c, "Assignee")) && status != COMPLETED && status != CLOSED) {
                result.add(c);
            }
        }
        return result;
    }

    private JsonElement caseList(StubBackend.Call call) {
        CaseListRequest request = backend.gson.fromJson(call.body, CaseListRequest.class);
        String type = request.getType() == null ? "-1" : request.getType();
        String search = request.getSearch() == null ? "" : request.getSearch().trim().toLowerCase();
        Date from = parseDate(request.getFromDate());
        Date to = parseDate(request.getToDate());
        if (to != null) to = new Date(to.getTime() + 24L * 3600 * 1000 - 1);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject c : casesFor(call.user)) {
            if (!"-1".equals(type) && !type.isEmpty() && !type.equals(str(c, "CaseType1Id"))) continue;
            Date when = new Date(Long.parseLong(str(c, "AppointmentTicks")));
            if (from != null && when.before(from) || to != null && when.after(to)) continue;
            if (!search.isEmpty() && !(c.getAsJsonObject("CaseDetails").toString() + c.getAsJsonObject("MerchantDetails")).toLowerCase().contains(search)) continue;
            matching.add(c);
        }
        int size = request.getPageSize() > 0 ? request.getPageSize() : matching.size();
        int start = Math.max(0, request.getPageIndex() - 1) * size;
        JsonObject o = new JsonObject();
        o.add("CaseList", StubBackend.array(matching.subList(Math.min(start, matching.size()), Math.min(start + size, matching.size()))));
        o.addProperty("Count", matching.size());
        o.addProperty("UserId", Data.login(data().user(call.user)).get("UserId").getAsInt());
        return typed(CaseListResponse.class, ok("Success", o));
    }

    private JsonObject lastSubmission(int caseId) {
        List<JsonObject> list = data().submissions.get(caseId);
        return list == null || list.isEmpty() ? new JsonObject() : list.get(list.size() - 1);
    }

    private JsonElement caseDetail(JsonObject b) {
        JsonObject c = data().caseById(num(b, "CaseId"));
        if (c == null) return typed(CaseDetailsResponse.class, answer(203, "Case not found", null));
        JsonObject d = c.getAsJsonObject("CaseDetails"), m = c.getAsJsonObject("MerchantDetails");
        JsonObject o = new JsonObject();
        o.addProperty("CaseId", c.get("CaseId").getAsInt());
        o.addProperty("CaseNumber", str(d, "CaseNumber"));
        o.addProperty("CaseType", str(d, "CaseType1"));
        o.addProperty("Customer", str(d, "Customer"));
        o.addProperty("Priority", str(d, "Priority"));
        o.addProperty("PriorityTag", str(c, "PriorityTag"));
        o.addProperty("Severity", str(d, "Severity"));
        o.addProperty("TID", str(d, "TID"));
        o.addProperty("Status", str(c, "Status"));
        o.addProperty("StatusId", c.get("StatusId").getAsInt());
        o.addProperty("SubStatusId", num(c, "SubStatusId"));
        o.addProperty("Merchant", str(m, "LEGALNAME"));
        o.addProperty("MerchantAddress", str(m, "Address"));
        o.addProperty("MerchantContactNo", str(m, "MobileNumber"));
        o.addProperty("ContactPersonName", str(m, "ContactPersonName"));
        o.addProperty("CityName", str(m, "City"));
        o.addProperty("StateName", str(m, "State"));
        o.addProperty("Pincode", num(m, "Pincode"));
        o.addProperty("MID", str(c.getAsJsonObject("MerchantTerminalHistory"), "MID"));
        JsonArray activity = new JsonArray();
        for (JsonElement e : c.has("History") ? c.getAsJsonArray("History") : new JsonArray()) activity.add(e);
        o.add("CaseActivityInfo", activity);
        return typed(CaseDetailsResponse.class, ok("Success", o));
    }

    /** The case with the fields of its latest submitted data (what the manager reviews). */
    private JsonElement latestResponse(JsonObject b) {
        JsonObject c = data().caseById(num(b, "CaseId"));
        if (c == null) return typed(CaseLastestDetailsResponse.class, answer(203, "Case not found", null));
        JsonObject o = new JsonObject();
        // Submitted keys whose value the report model can't hold (e.g. text where it has a number) are left out.
        for (Map.Entry<String, JsonElement> e : lastSubmission(c.get("CaseId").getAsInt()).entrySet()) {
            JsonObject single = new JsonObject();
            single.add(e.getKey(), e.getValue());
            try {
                backend.gson.fromJson(single, CaseLastestDetailsResponse.class);
                o.add(e.getKey(), e.getValue());
            } catch (RuntimeException ignored) {
                // not readable by the app
            }
        }
        JsonObject d = c.getAsJsonObject("CaseDetails"), m = c.getAsJsonObject("MerchantDetails");
        o.addProperty("CaseId", c.get("CaseId").getAsInt());
        o.addProperty("CaseNumber", str(d, "CaseNumber"));
        o.addProperty("CaseType", str(d, "CaseType1"));
        o.addProperty("CaseTypeId", num(c, "CaseType1Id"));
        o.addProperty("CaseTypeGroupId", num(c, "CaseTypeGroupId"));
        o.addProperty("TId", str(d, "TID"));
        o.addProperty("MId", str(c.getAsJsonObject("MerchantTerminalHistory"), "MID"));
        o.addProperty("MerchantName", str(m, "LEGALNAME"));
        o.addProperty("City", str(m, "City"));
        o.addProperty("Customer", str(d, "Customer"));
        o.addProperty("Status", str(c, "Status"));
        o.addProperty("StatusId", num(c, "StatusId"));
        // Where the submission carries no position, the case's own location.
        if (!o.has("Latitude")) o.addProperty("Latitude", str(c, "Latitude"));
        if (!o.has("Longitude")) o.addProperty("Longitude", str(c, "Longitude"));
        o.add("listCaseActivityInfo", c.has("History") ? c.getAsJsonArray("History").deepCopy() : new JsonArray());
        // The images the submission names (uploaded through SaveMedia), by their address on the file server.
        for (String key : new String[]{"MerchantPhoto", "CustomerSign", "TechnicianSign"}) {
            String name = str(o, key).split("\\|")[0].trim();
            if (!name.isEmpty()) o.addProperty("ImageUrl" + key, backend.baseUrl() + "Data/CaseImages/" + c.get("CaseId").getAsInt() + "/" + name);
        }
        JsonObject assignee = data().user(str(c, "Assignee"));
        if (assignee != null) {
            o.addProperty("SEName", str(Data.login(assignee), "FirstName") + " " + str(Data.login(assignee), "LastName"));
            o.addProperty("SEMobileNumber", str(Data.login(assignee), "MobileNumber"));
            o.addProperty("EmpCode", str(Data.login(assignee), "EmployeeCode"));
        }
        return typed(CaseLastestDetailsResponse.class, ok("Success", o));
    }

    private JsonElement visitHistory(JsonObject b) {
        String tid = str(b, "TID");
        JsonArray visits = new JsonArray();
        for (JsonElement e : data().records.getAsJsonArray("VisitHistory")) {
            if (tid.equalsIgnoreCase(str(e.getAsJsonObject(), "TID"))) visits.add(e);
        }
        for (JsonObject c : data().cases) {
            if (c.get("StatusId").getAsInt() == CLOSED && tid.equalsIgnoreCase(str(c.getAsJsonObject("CaseDetails"), "TID"))) {
                JsonObject v = new JsonObject();
                v.addProperty("VisitDate", str(c, "ClosedDate"));
                v.addProperty("VisitSerialNo", str(c.getAsJsonObject("CaseDetails"), "CaseNumber"));
                v.addProperty("TIDDetailUrl", backend.baseUrl() + "Data/CaseReports/" + c.get("CaseId").getAsInt() + ".json");
                visits.add(v);
            }
        }
        JsonObject o = new JsonObject();
        o.add("VisitDatesList", visits);
        return typed(VisitHistoryDetailsResponse.class, visits.size() == 0 ? answer(203, "No visit history found for TID " + tid, o) : ok("Success", o));
    }

    private JsonElement merchantInfo(JsonObject b) {
        JsonObject m = data().merchant(str(b, "TID"));
        if (m == null) return typed(MerchantDetailResponse.class, answer(203, "No merchant found for this TID", null));
        JsonObject o = new JsonObject();
        o.add("MerchantInfo", m);
        return typed(MerchantDetailResponse.class, ok("Success", o));
    }

    /** CreateCaseBreakFix / CreateCasePMC: a new case for the merchant of the TID, assigned to the caller. */
    private JsonElement createCase(StubBackend.Call call, int caseType, String description, String callType, String callSubType) {
        JsonObject b = call.body;
        JsonObject m = data().merchant(str(b, "TID"));
        if (m == null) return typed(ResponseDto.class, answer(203, "No merchant found for this TID", null));
        for (JsonObject c : data().cases) {
            if (num(c, "CaseType1Id") == caseType && str(m, "TID").equals(str(c.getAsJsonObject("CaseDetails"), "TID"))
                    && c.get("StatusId").getAsInt() != CLOSED) {
                return typed(ResponseDto.class, answer(203, "An open case already exists for this TID: " + str(c.getAsJsonObject("CaseDetails"), "CaseNumber"), null));
            }
        }
        int id = ++data().nextId;
        JsonObject c = data().server.getAsJsonObject("NewCaseTemplate").deepCopy();
        c.addProperty("CaseId", id);
        c.addProperty("CaseTypeGroupId", caseType);
        c.addProperty("CaseType1Id", caseType);
        c.addProperty("Assignee", call.user);
        c.addProperty("OrderNo", String.valueOf(id));
        Data.setAppointment(c, new Date());
        data().setStatus(c, ASSIGNED);
        JsonObject d = c.getAsJsonObject("CaseDetails");
        d.addProperty("CaseNumber", "CAS-" + id);
        d.addProperty("CaseType1", data().caseTypeName(caseType));
        d.addProperty("TID", str(m, "TID"));
        d.addProperty("Description", description);
        d.addProperty("CallType", callType);
        d.addProperty("CallSubtype", callSubType);
        JsonObject md = c.getAsJsonObject("MerchantDetails");
        md.addProperty("LEGALNAME", str(m, "Name"));
        md.addProperty("DBANAME", str(m, "Name"));
        md.addProperty("Address", str(m, "Address"));
        md.addProperty("ContactPersonName", str(m, "ContactPerson"));
        md.addProperty("MobileNumber", str(b, "ContactPersonMobile").isEmpty() ? str(m, "ContactNo") : str(b, "ContactPersonMobile"));
        md.addProperty("MECategory", str(m, "Category"));
        md.addProperty("Pincode", num(m, "Pincode"));
        md.addProperty("MECODE", str(m, "MECODE"));
        c.getAsJsonObject("MerchantTerminalHistory").addProperty("MID", str(m, "MID"));
        c.getAsJsonObject("MerchantTerminalHistory").addProperty("TID", str(m, "TID"));
        data().cases.add(c);
        return typed(ResponseDto.class, ok("Case CAS-" + id + " has been created successfully", null));
    }

    private JsonElement submitToSave(StubBackend.Call call) {
        UploadDataRequest request = backend.gson.fromJson(call.body, UploadDataRequest.class);
        JsonObject c = data().caseById(request.getCaseId());
        if (c == null || !call.user.equalsIgnoreCase(str(c, "Assignee"))) return typed(ResponseDto.class, answer(203, "Case not found", null));
        JsonElement submitted = call.body.get("Data");
        JsonObject d = submitted != null && submitted.isJsonObject() ? submitted.getAsJsonObject().deepCopy() : new JsonObject();
        d.addProperty("ReceivedAt", Data.now());
        // Where the engineer submitted from: the request's position, beside its Data.
        if (request.getLatitude() != null) d.addProperty("Latitude", request.getLatitude());
        if (request.getLongitude() != null) d.addProperty("Longitude", request.getLongitude());
        data().submissions.computeIfAbsent(request.getCaseId(), k -> new ArrayList<>()).add(d);
        int status = num(d, "StatusId");
        data().setStatus(c, status > 0 && data().statusName(status) != null ? status : COMPLETED);
        if (num(d, "SubStatusId") > 0) c.addProperty("SubStatusId", num(d, "SubStatusId"));
        if (c.get("StatusId").getAsInt() == COMPLETED) c.addProperty("EndTime", Data.now());
        history(c, "Case data submitted", call.user, str(d, "Remarks"));
        return typed(ResponseDto.class, ok("Case data has been saved successfully", null));
    }

    /** One line of the case's activity history (CaseActivityInfo / ListCaseActivityInfo shape). */
    private void history(JsonObject c, String activity, String owner, String comment) {
        if (!c.has("History")) c.add("History", new JsonArray());
        JsonObject h = new JsonObject();
        h.addProperty("CaseId", c.get("CaseId").getAsInt());
        h.addProperty("CaseHistoryId", c.getAsJsonArray("History").size() + 1);
        h.addProperty("Activity", activity);
        h.addProperty("OwnerName", owner);
        h.addProperty("Comment", comment);
        h.addProperty("Status", str(c, "Status"));
        h.addProperty("StatusId", num(c, "StatusId"));
        h.addProperty("DateTimeStr", Data.now());
        c.getAsJsonArray("History").add(h);
    }

    private JsonElement saveMedia(StubBackend.Call call) {
        String caseId = call.header("CaseId"), name = call.header("FileName");
        if (call.file == null || name == null || name.isEmpty() || caseId == null || data().caseById(parse(caseId)) == null) {
            return typed(ResponseDto.class, answer(203, "File or case missing", null));
        }
        String path = "Data/CaseImages/" + caseId.trim() + "/" + name.trim();
        backend.files.put(path, call.file);
        return typed(ResponseDto.class, ok(backend.baseUrl() + path, null));
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JsonElement verifyCase(StubBackend.Call call, boolean approve) {
        JsonObject manager = data().user(call.user);
        if (Data.login(manager).get("RoleId").getAsInt() != 305) {
            return typed(CaseApprovedRejectResponse.class, answer(203, "Only a manager can verify cases", null));
        }
        JsonObject c = data().caseById(num(call.body, "CaseId"));
        if (c == null || !casesFor(call.user).contains(c)) return typed(CaseApprovedRejectResponse.class, answer(203, "Case not found", null));
        String comment = str(call.body, "Comment");
        if (approve) {
            data().setStatus(c, CLOSED);
            c.addProperty("ClosedDate", Data.now());
            backend.files.put("Data/CaseReports/" + c.get("CaseId").getAsInt() + ".json",
                    backend.gson.toJson(latestResponse(call.body)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else {
            data().setStatus(c, REJECTED);
            c.addProperty("IsRejected", true);
            c.getAsJsonObject("CaseDetails").addProperty("RejectedComment", comment);
        }
        history(c, approve ? "Verified and closed" : "Rejected", call.user, comment);
        String number = str(c.getAsJsonObject("CaseDetails"), "CaseNumber");
        return typed(CaseApprovedRejectResponse.class, ok(approve ? "Case " + number + " has been verified and closed" : "Case " + number + " has been rejected", null));
    }

    private JsonElement notes(String user) {
        JsonArray notes = data().records("Notes", user);
        JsonObject latest = notes.size() == 0 ? new JsonObject() : notes.get(notes.size() - 1).getAsJsonObject().deepCopy();
        return typed(NotesResponse.class, ok(notes.size() == 0 ? "No notes" : "Success", latest));
    }

    /** Base24 terminal authorisation: the RSA-encrypted merchant code must be that of the TID's merchant (ErrorCode 1 = authorised). */
    private JsonElement base24(JsonObject b) {
        JsonObject m = data().merchant(str(b, "TID"));
        String code = backend.decrypt(str(b, "UserName"));
        if (m == null) return common(200, "TID not found in Base24", 2, "");
        if (code == null || !code.equals(str(m, "MECODE"))) return common(200, "Merchant code does not match the TID", 3, "");
        return common(200, "Terminal authorised", 1, "B24-" + (++data().nextId));
    }

    // ---- dashboard ----

    private JsonElement dashboard(String user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : data().cases) if (user.equalsIgnoreCase(str(c, "Assignee"))) mine.add(c);
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long today = start.getTimeInMillis(), day = 24L * 3600 * 1000;
        start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
        long week = start.getTimeInMillis();
        start.setTimeInMillis(today);
        start.set(Calendar.DAY_OF_MONTH, 1);
        long month = start.getTimeInMillis();
        JsonObject o = new JsonObject();
        o.add("PieChartToday", pies(mine, today, today + day));
        o.add("PieChartWeekly", pies(mine, week, week + 7 * day));
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(month);
        next.add(Calendar.MONTH, 1);
        o.add("PieChartMonthly", pies(mine, month, next.getTimeInMillis()));
        int open = 0;
        for (JsonObject c : mine) if (c.get("StatusId").getAsInt() != COMPLETED && c.get("StatusId").getAsInt() != CLOSED) open++;
        o.addProperty("CaseCount", open);
        int orders = 0;
        for (JsonObject mo : data().moveOrders) {
            int s = mo.get("StatusId").getAsInt();
            if (user.equalsIgnoreCase(str(mo, "ToUser")) && s == MO_IN_TRANSIT || user.equalsIgnoreCase(str(mo, "FromUser")) && s == MO_CREATED) orders++;
        }
        o.addProperty("MoveOrderCount", orders);
        return typed(DashboardResponse.class, ok("Success", o));
    }

    /** Per case group, the number of the user's cases in each status with an appointment in [from, to). */
    private JsonObject pies(List<JsonObject> mine, long from, long to) {
        JsonObject period = new JsonObject();
        for (Map.Entry<String, JsonElement> group : data().server.getAsJsonObject("DashboardGroups").entrySet()) {
            int typeId = group.getValue().getAsInt();
            Map<String, JsonObject> byStatus = new java.util.LinkedHashMap<>();
            for (JsonObject c : mine) {
                long when = Long.parseLong(str(c, "AppointmentTicks"));
                if (num(c, "CaseType1Id") != typeId || when < from || when >= to) continue;
                JsonObject entry = byStatus.computeIfAbsent(str(c, "Status"), k -> {
                    JsonObject e = new JsonObject();
                    e.addProperty("Name", k);
                    e.addProperty("ColorCode", str(c, "ColorCode"));
                    e.addProperty("Value", 0f);
                    return e;
                });
                entry.addProperty("Value", entry.get("Value").getAsFloat() + 1);
            }
            JsonObject g = new JsonObject();
            g.addProperty("CaseTypeId", String.valueOf(typeId));
            g.add("ChartList", StubBackend.array(new ArrayList<>(byStatus.values())));
            period.add(group.getKey(), g);
        }
        return period;
    }

    // ---- profile image ----

    private JsonElement uploadProfileImage(StubBackend.Call call) {
        String name = call.header("FileName");
        if (call.file == null || name == null || name.trim().isEmpty()) return typed(ProfileImageUploadResponse.class, answer(203, "No file received", null));
        String path = "Data/ProfileImages/" + name.trim();
        backend.files.put(path, call.file);
        Data.login(data().user(call.user)).addProperty("ProfilePicName", backend.baseUrl() + path);
        JsonObject o = new JsonObject();
        o.addProperty("URL", backend.baseUrl() + path);
        return typed(ProfileImageUploadResponse.class, ok("Profile picture uploaded successfully", o));
    }

    // ---- move orders ----

    private JsonElement moveOrders(String user) {
        JsonArray inbound = new JsonArray(), outbound = new JsonArray();
        for (JsonObject mo : data().moveOrders) {
            JsonObject copy = mo.deepCopy();
            if (str(mo, "PdfUrl").isEmpty()) copy.addProperty("PdfUrl", backend.baseUrl() + "Data/MoveOrders/" + num(mo, "MoveOrderId") + ".pdf");
            if (user.equalsIgnoreCase(str(mo, "ToUser")) && mo.get("StatusId").getAsInt() != MO_CREATED) {
                copy.addProperty("IsInbound", 1);
                inbound.add(copy);
            } else if (user.equalsIgnoreCase(str(mo, "FromUser"))) {
                copy.addProperty("IsInbound", 0);
                outbound.add(copy);
            }
        }
        JsonObject o = new JsonObject();
        o.add("InboundMoveOrderList", inbound);
        o.add("OutboundMoveOrderList", outbound);
        o.addProperty("UserId", Data.login(data().user(user)).get("UserId").getAsInt());
        return typed(MoveOrderResponse.class, ok("Success", o));
    }

    private void setMoveOrderStatus(JsonObject mo, int statusId) {
        mo.addProperty("StatusId", statusId);
        mo.addProperty("Status", data().server.getAsJsonObject("MoveOrderStatuses").get(String.valueOf(statusId)).getAsString());
    }

    private JsonElement createMoveOrder(StubBackend.Call call) {
        JsonObject b = call.body;
        JsonArray lines = b.has("MoveOrderDetailList") && b.get("MoveOrderDetailList").isJsonArray() ? b.getAsJsonArray("MoveOrderDetailList") : new JsonArray();
        if (lines.size() == 0) return typed(ResponseDto.class, answer(203, "Please select at least one part", null));
        for (JsonElement e : lines) {
            if (available(call.user, e.getAsJsonObject()) < Math.max(1, num(e.getAsJsonObject(), "Quantity"))) {
                return typed(ResponseDto.class, answer(203, "Part " + str(e.getAsJsonObject(), "PartNo") + " is not available in your inventory", null));
            }
        }
        int id = ++data().nextId;
        JsonObject mo = new JsonObject();
        mo.addProperty("MoveOrderId", id);
        mo.addProperty("MoveOrderNo", "MO-" + id);
        mo.addProperty("FromUser", call.user);
        JsonObject to = data().userById(num(b, "ToOwnerId"));
        if (to != null) mo.addProperty("ToUser", Data.name(to));
        mo.addProperty("FromLocation", str(Data.login(data().user(call.user)), "Location"));
        mo.addProperty("ToLocation", to != null ? str(Data.login(to), "Location") : data().server.get("Warehouse").getAsString());
        mo.addProperty("CaseNumber", str(b, "CaseNumber"));
        mo.addProperty("Comment", str(b, "Remarks"));
        mo.addProperty("CreatedBy", call.user);
        mo.addProperty("CreatedDate", Data.now());
        mo.addProperty("ShipmentType", "Courier");
        JsonArray details = new JsonArray();
        StringBuilder parts = new StringBuilder();
        int n = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            line.addProperty("MoveOrderDetailId", id * 10 + (++n));
            line.addProperty("MoveOrderId", id);
            line.addProperty("Quantity", Math.max(1, num(line, "Quantity")));
            line.add("DOA", line.remove("Doa"));
            details.add(line);
            parts.append(parts.length() == 0 ? "" : ", ").append(str(line, "PartNo"));
        }
        mo.add("MoveOrderDetails", details);
        mo.addProperty("PartNumbers", parts.toString());
        mo.addProperty("Count", details.size());
        setMoveOrderStatus(mo, MO_CREATED);
        data().moveOrders.add(mo);
        if (num(b, "IsMOExecuted") == 1) ship(mo, b);
        return typed(ResponseDto.class, ok("Move order MO-" + id + " has been created successfully", null));
    }

    private int available(String user, JsonObject line) {
        int quantity = 0;
        for (JsonObject item : data().inventoryOf(user)) if (sameItem(item, line)) quantity += num(item, "Quantity");
        return quantity;
    }

    private static boolean sameItem(JsonObject item, JsonObject line) {
        String serial = str(line, "SerialNo");
        return !serial.isEmpty() ? serial.equalsIgnoreCase(str(item, "SerialNo"))
                : str(item, "SerialNo").isEmpty() && str(item, "PartNo").equalsIgnoreCase(str(line, "PartNo")) && num(item, "BinId") == num(line, "BinId");
    }

    /** Executes an order: its parts leave the sender's inventory and it is in transit to the receiver. */
    private void ship(JsonObject mo, JsonObject b) {
        List<JsonObject> inventory = data().inventoryOf(str(mo, "FromUser"));
        for (JsonElement e : mo.getAsJsonArray("MoveOrderDetails")) {
            int left = num(e.getAsJsonObject(), "Quantity");
            for (JsonObject item : new ArrayList<>(inventory)) {
                if (left == 0 || !sameItem(item, e.getAsJsonObject())) continue;
                int take = Math.min(left, num(item, "Quantity"));
                item.addProperty("Quantity", num(item, "Quantity") - take);
                left -= take;
                if (num(item, "Quantity") == 0) inventory.remove(item);
            }
        }
        mo.addProperty("DocketNumber", str(b, "DocketNumber"));
        mo.addProperty("ETA", str(b, "ETA"));
        mo.addProperty("ShippedDate", Data.now());
        if (!str(b, "Remarks").isEmpty()) mo.addProperty("Comment", str(b, "Remarks"));
        setMoveOrderStatus(mo, MO_IN_TRANSIT);
    }

    private JsonElement executeMoveOrder(StubBackend.Call call) {
        JsonObject mo = data().moveOrder(num(call.body, "MoveOrderId"));
        if (mo == null || !call.user.equalsIgnoreCase(str(mo, "FromUser"))) return typed(ResponseDto.class, answer(203, "Move order not found", null));
        if (mo.get("StatusId").getAsInt() != MO_CREATED) return typed(ResponseDto.class, answer(203, "Move order " + str(mo, "MoveOrderNo") + " is already " + str(mo, "Status"), null));
        if (str(call.body, "DocketNumber").trim().isEmpty()) return typed(ResponseDto.class, answer(203, "Please enter the docket number", null));
        for (JsonElement e : mo.getAsJsonArray("MoveOrderDetails")) {
            if (available(call.user, e.getAsJsonObject()) < num(e.getAsJsonObject(), "Quantity")) {
                return typed(ResponseDto.class, answer(203, "Part " + str(e.getAsJsonObject(), "PartNo") + " is no longer in your inventory", null));
            }
        }
        ship(mo, call.body);
        return typed(ResponseDto.class, ok("Move order " + str(mo, "MoveOrderNo") + " has been executed successfully", null));
    }

    private JsonElement receiveMoveOrder(StubBackend.Call call) {
        JsonObject mo = data().moveOrder(num(call.body, "MoveOrderId"));
        if (mo == null || !call.user.equalsIgnoreCase(str(mo, "ToUser"))) return typed(ResponseDto.class, answer(203, "Move order not found", null));
        if (mo.get("StatusId").getAsInt() != MO_IN_TRANSIT) return typed(ResponseDto.class, answer(203, "Move order " + str(mo, "MoveOrderNo") + " is " + str(mo, "Status"), null));
        JsonArray received = call.body.has("ReceiveMoveOrderDetails") && call.body.get("ReceiveMoveOrderDetails").isJsonArray()
                ? call.body.getAsJsonArray("ReceiveMoveOrderDetails") : new JsonArray();
        if (received.size() == 0) return typed(ResponseDto.class, answer(203, "Please select at least one part", null));
        List<JsonObject> inventory = data().inventoryOf(call.user);
        for (JsonElement r : received) {
            for (JsonElement e : mo.getAsJsonArray("MoveOrderDetails")) {
                JsonObject line = e.getAsJsonObject();
                if (num(line, "MoveOrderDetailId") != num(r.getAsJsonObject(), "MoveOrderDetailId")) continue;
                int quantity = Math.min(num(line, "Quantity"), num(r.getAsJsonObject(), "ReceivedQuantity"));
                line.addProperty("RecievdQuantity", String.valueOf(quantity));
                if (quantity == 0) continue;
                JsonObject item = null;
                for (JsonObject i : inventory) if (sameItem(i, line)) item = i;
                if (item == null) {
                    item = new JsonObject();
                    for (String key : new String[]{"BinId", "BinName", "Condition", "ConditionId", "CustomerId", "CustomerName", "Description",
                            "InventoryTypeId", "PartNo", "PartType", "PartTypeId", "ProductId", "ProjectId", "ProjectName", "SerialNo", "VendorId", "VendorName"}) {
                        if (line.has(key)) item.add(key, line.get(key));
                    }
                    item.addProperty("Id", ++data().nextId);
                    item.addProperty("Quantity", 0);
                    item.addProperty("Status", "Available");
                    item.addProperty("StatusId", 48);
                    inventory.add(item);
                }
                item.addProperty("Quantity", num(item, "Quantity") + quantity);
            }
        }
        setMoveOrderStatus(mo, num(call.body, "IsPartialReceived") == 1 ? MO_PARTIAL : MO_RECEIVED);
        return typed(ResponseDto.class, ok("Move order " + str(mo, "MoveOrderNo") + " has been received successfully", null));
    }

    private JsonElement cancelMoveOrder(StubBackend.Call call) {
        JsonObject mo = data().moveOrder(num(call.body, "MoveOrderId"));
        if (mo == null || !call.user.equalsIgnoreCase(str(mo, "FromUser"))) return typed(ResponseDto.class, answer(203, "Move order not found", null));
        if (mo.get("StatusId").getAsInt() != MO_CREATED) return typed(ResponseDto.class, answer(203, "Move order " + str(mo, "MoveOrderNo") + " can no longer be cancelled", null));
        setMoveOrderStatus(mo, MO_CANCELLED);
        return typed(ResponseDto.class, ok("Move order " + str(mo, "MoveOrderNo") + " has been cancelled", null));
    }
}
