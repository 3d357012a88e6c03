/*
 * Carries the device, user and date-range fields of a dashboard request, mapped to JSON by Gson
 * under the keys in each @SerializedName; it only stores what the setters are given.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardRequest {

@SerializedName("AppVersion")
@Expose
private String appVersion;
@SerializedName("DeviceId")
@Expose
private String deviceId;
@SerializedName("DeviceTime")
@Expose
private String deviceTime;
/**
 * fromDate and toDate use camelCase keys while every other key here is PascalCase. Both are plain
 * strings, so their format and order are not checked, and a from date later than the to date is
 * kept as given.
 */
@SerializedName("fromDate")
@Expose
private String fromDate;
/**
 * Coordinates are strings and go out as JSON strings.
 */
@SerializedName("Latitude")
@Expose
private String latitude;
@SerializedName("Longitude")
@Expose
private String longitude;
/**
 * medium and userId are ints, so they are written as 0 when never set.
 */
@SerializedName("Medium")
@Expose
private int medium;
@SerializedName("TimeZone")
@Expose
private String timeZone;
@SerializedName("toDate")
@Expose
private String toDate;
@SerializedName("UserId")
@Expose
private int userId;

public String getAppVersion() {
return appVersion;
}

public String getDeviceId() {
return deviceId;
}

public String getDeviceTime() {
return deviceTime;
}

public String getFromDate() {
return fromDate;
}

public String getLatitude() {
return latitude;
}

public String getLongitude() {
return longitude;
}

public int getMedium() {
return medium;
}

public String getTimeZone() {
return timeZone;
}

public String getToDate() {
return toDate;
}

public int getUserId() {
return userId;
}

public void setAppVersion(String appVersion) {
this.appVersion = appVersion;
}

public void setDeviceId(String deviceId) {
this.deviceId = deviceId;
}

public void setDeviceTime(String deviceTime) {
this.deviceTime = deviceTime;
}

public void setFromDate(String fromDate) {
this.fromDate = fromDate;
}

public void setLatitude(String latitude) {
this.latitude = latitude;
}

public void setLongitude(String longitude) {
this.longitude = longitude;
}

public void setMedium(int medium) {
this.medium = medium;
}

public void setTimeZone(String timeZone) {
this.timeZone = timeZone;
}

public void setToDate(String toDate) {
this.toDate = toDate;
}

public void setUserId(int userId) {
this.userId = userId;
}

}
