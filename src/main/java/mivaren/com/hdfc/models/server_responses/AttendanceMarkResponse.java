/*
 * Extends ResponseDto with the clock-in time, clock-out time and work day read from the
 * ClockInTime, ClockOutTime and WorkDay keys, all kept as unparsed strings.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceMarkResponse extends ResponseDto {
    /**
     * Each value stays null when its key is absent from the reply, and no format is checked here.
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
