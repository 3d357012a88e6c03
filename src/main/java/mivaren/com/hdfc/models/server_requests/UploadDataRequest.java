/*
 * Wraps one upload tied to a case: the common device, time and location fields, a case id, three
 * integer type codes and a payload of any type under "Data". Gson writes each field under its
 * @SerializedName key, and the caller sets them all before sending.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadDataRequest {
    @SerializedName("AppVersion")
    @Expose
    private String appVersion;
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    @SerializedName("DeviceTime")
    @Expose
    private String deviceTime;
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    /**
     * Medium is a boxed Integer and is omitted from the JSON when null.
     */
    @SerializedName("Medium")
    @Expose
    private Integer medium;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    /**
     * UserId is a long here, so ids beyond the int range fit, and it is sent as a JSON number.
     */
    @SerializedName("UserId")
    @Expose
    private long userId;
    /**
     * CaseId and the three type codes are primitive ints, so each is always sent, as 0 when never
     * set.
     */
    @SerializedName("CaseId")
    @Expose
    private int caseId;
    @SerializedName("Type")
    @Expose
    private int type;
    @SerializedName("Type2")
    @Expose
    private int type2;
    @SerializedName("Type3")
    @Expose
    private int type3;
    /**
     * Declared as Object, so Gson serializes whatever runtime type is stored, such as a map, a
     * list or a model object. When parsing, Gson fills it with its generic maps, lists, strings
     * and doubles, so code that reads it back must cast accordingly.
     */
    @SerializedName("Data")
    @Expose
    private Object data;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getMedium() {
        return medium;
    }

    public void setMedium(Integer medium) {
        this.medium = medium;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType2() {
        return type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public int getType3() {
        return type3;
    }

    public void setType3(int type3) {
        this.type3 = type3;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
