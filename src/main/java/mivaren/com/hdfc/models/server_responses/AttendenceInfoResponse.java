/*
 * Adds three string values to the ResponseDto base, taken from the ClockInTime, ClockOutTime and
 * WorkDay keys. It has the same fields and key names as AttendanceMarkResponse but is a separate
 * type.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendenceInfoResponse extends ResponseDto {
    /**
     * Times are stored as received, so any parsing or formatting is left to the caller.
     */
    @SerializedName("ClockInTime")
    @Expose
    private String clockInTime;
    @SerializedName("ClockOutTime")
    @Expose
    private String clockOutTime;
    @SerializedName("WorkDay")
    @Expose
    private String workDay;

    public String getClockInTime() {
        return clockInTime;
    }

    public String getClockOutTime() {
        return clockOutTime;
    }

    public String getWorkDay() {
        return workDay;
    }

    public void setClockInTime(String clockInTime) {
        this.clockInTime = clockInTime;
    }

    public void setClockOutTime(String clockOutTime) {
        this.clockOutTime = clockOutTime;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }
}
