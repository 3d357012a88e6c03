/*
 * Carries a service request: device, time and location fields, the TID and MID values, a call type
 * and subtype, notes and a contact mobile number, each written by Gson under the key in its
 * @SerializedName. It is a plain holder: the caller sets the fields before sending, and nothing
 * here validates or derives a value.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitServiceRequest {
    /**
     * The key is spelled "Appversion" with a lower-case v, unlike the "AppVersion" key of the
     * other requests; JSON keys are case-sensitive, so changing either spelling changes what the
     * server receives.
     */
    @SerializedName("Appversion")
    @Expose
    private String appversion;
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    @SerializedName("DeviceTime")
    @Expose
    private String deviceTime;
    /**
     * LanguageId and Medium are primitive ints, so they are always written, as 0 when never set,
     * whereas an unset String field stays null and Gson by default omits it.
     */
    @SerializedName("LanguageId")
    @Expose
    private int languageId;
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    @SerializedName("Medium")
    @Expose
    private int medium;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    /**
     * UserId is a String here, while ResetPasswordRequest and UploadDataRequest declare it
     * numeric, so this request sends it as a quoted value.
     */
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("TID")
    @Expose
    private String tID;
    @SerializedName("MID")
    @Expose
    private String mID;
    /**
     * The call type and subtype ids are Strings, so they go out as quoted JSON strings even when
     * they hold only digits.
     */
    @SerializedName("CallTypeId")
    @Expose
    private String callTypeId;
    @SerializedName("CallSubtypeId")
    @Expose
    private String callSubtypeId;
    @SerializedName("Notes")
    @Expose
    private String notes;
    @SerializedName("ContactPersonMobile")
    @Expose
    private String contactPersonMobile;

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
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

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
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

    public int getMedium() {
        return medium;
    }

    public void setMedium(int medium) {
        this.medium = medium;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTID() {
        return tID;
    }

    public void setTID(String tID) {
        this.tID = tID;
    }

    public String getMID() {
        return mID;
    }

    public void setMID(String mID) {
        this.mID = mID;
    }

    public String getCallTypeId() {
        return callTypeId;
    }

    public void setCallTypeId(String callTypeId) {
        this.callTypeId = callTypeId;
    }

    public String getCallSubtypeId() {
        return callSubtypeId;
    }

    public void setCallSubtypeId(String callSubtypeId) {
        this.callSubtypeId = callSubtypeId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getContactPersonMobile() {
        return contactPersonMobile;
    }

    public void setContactPersonMobile(String contactPersonMobile) {
        this.contactPersonMobile = contactPersonMobile;
    }
}
