/*
 * Wraps a list of daily attendance rows, each with clock-in, clock-out and date strings, read from
 * the Data key on top of the ResponseDto base.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendenceListResponse extends ResponseDto {

    /**
     * Stays null when Data is absent. getData and setData read and replace this list reference
     * rather than copying it.
     */
    @SerializedName("Data")
    @Expose
    private List<AttendenceList> attendenceList = null;

    public List<AttendenceList> getData() {
        return attendenceList;
    }

    public void setData(List<AttendenceList> attendenceList) {
        this.attendenceList = attendenceList;
    }

    /**
     * Declared as an inner class rather than a static one, so each instance belongs to an
     * enclosing AttendenceListResponse and must be created in code as outer.new AttendenceList().
     */
    public class AttendenceList {

        @SerializedName("ClockIn")
        @Expose
        private String clockIn;
        @SerializedName("ClockOut")
        @Expose
        private String clockOut;
        @SerializedName("Date")
        @Expose
        private String date;

        public String getClockIn() {
            return clockIn;
        }

        public String getClockOut() {
            return clockOut;
        }

        public String getDate() {
            return date;
        }

        public void setClockIn(String clockIn) {
            this.clockIn = clockIn;
        }

        public void setClockOut(String clockOut) {
            this.clockOut = clockOut;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
