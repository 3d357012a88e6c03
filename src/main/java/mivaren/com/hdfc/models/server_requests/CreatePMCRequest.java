/*
 * Carries the fields of one create request as Gson-mapped properties, each written under the exact
 * key in its @SerializedName; the class only stores values through its setters and does no
 * checking.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatePMCRequest {

/**
 * The key is "Appversion" with a lowercase v, unlike "AppVersion" in CreateMoveOrderRequestNew and
 * DashboardRequest, so its casing has to stay exactly as written.
 */
@SerializedName("Appversion")
@Expose
private String appversion;
@SerializedName("CreatedBy")
@Expose
private String createdBy;
/**
 * The key is spelled "Descripton" while the field and accessors say description; Gson reads and
 * writes the key, not the field name.
 */
@SerializedName("Descripton")
@Expose
private String description;
@SerializedName("DeviceId")
@Expose
private String deviceId;
@SerializedName("DeviceTime")
@Expose
private String deviceTime;
@SerializedName("LanguageId")
@Expose
private int languageId;
@SerializedName("Latitude")
@Expose
private String latitude;
@SerializedName("Longitude")
@Expose
private String longitude;
@SerializedName("MID")
@Expose
private String mID;
/**
 * medium and languageId are ints and are written as 0 when never set.
 */
@SerializedName("Medium")
@Expose
private int medium;
@SerializedName("SubStatusCode")
@Expose
private String subStatusCode;
@SerializedName("TID")
@Expose
private String tID;
@SerializedName("TimeZone")
@Expose
private String timeZone;
/**
 * userId is a String here, whereas CreateMoveOrderRequestNew and DashboardRequest hold it as an
 * int, so it is serialized as a JSON string.
 */
@SerializedName("UserId")
@Expose
private String userId;

public String getAppversion() {
return appversion;
}

public String getCreatedBy() {
return createdBy;
}

public String getDescription() {
return description;
}

public String getDeviceId() {
return deviceId;
}

public String getDeviceTime() {
return deviceTime;
}

public int getLanguageId() {
return languageId;
}

public String getLatitude() {
return latitude;
}

public String getLongitude() {
return longitude;
}

public String getMID() {
return mID;
}

public int getMedium() {
return medium;
}

public String getSubStatusCode() {
return subStatusCode;
}

public String getTID() {
return tID;
}

public String getTimeZone() {
return timeZone;
}

public String getUserId() {
return userId;
}

public void setAppversion(String appversion) {
this.appversion = appversion;
}

public void setCreatedBy(String createdBy) {
this.createdBy = createdBy;
}

public void setDescription(String description) {
this.description = description;
}

public void setDeviceId(String deviceId) {
this.deviceId = deviceId;
}

public void setDeviceTime(String deviceTime) {
this.deviceTime = deviceTime;
}

public void setLanguageId(int languageId) {
this.languageId = languageId;
}

public void setLatitude(String latitude) {
this.latitude = latitude;
}

public void setLongitude(String longitude) {
this.longitude = longitude;
}

public void setMID(String mID) {
this.mID = mID;
}

public void setMedium(int medium) {
this.medium = medium;
}

public void setSubStatusCode(String subStatusCode) {
this.subStatusCode = subStatusCode;
}

public void setTID(String tID) {
this.tID = tID;
}

public void setTimeZone(String timeZone) {
this.timeZone = timeZone;
}

public void setUserId(String userId) {
this.userId = userId;
}

}
