/*
 * Carries a leave history: the fields from ResponseDto plus a Data list of Leaves entries. Each
 * entry holds an apply date, from and to dates, a leave type, remarks and a status, all as raw
 * strings. Callers read getData and walk the entries; nothing here validates them or puts them in
 * order.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LeaveReportResponse extends ResponseDto {

    /**
     * The list starts as an empty ArrayList, so a newly built response has zero leaves instead of
     * null. An explicit null in the JSON or a call to setData(null) still replaces it, so a null
     * check is still needed.
     */
    @SerializedName("Data")
    @Expose
    private List<Leaves> data = new ArrayList<>();

    public List<Leaves> getData() {
        return data;
    }
    /**
     * Stores the reference it is given, not a copy, so later changes to the passed list show up
     * through getData.
     */
    public void setData(List<Leaves> data) {
        this.data = data;
    }


    public class Leaves {

        @SerializedName("ApplyDate")
        @Expose
        private String applyDate;
        /**
         * FromDate and ToDate are plain strings with no ordering check, so a range whose ToDate
         * comes before its FromDate is stored as received.
         */
        @SerializedName("FromDate")
        @Expose
        private String fromDate;
        @SerializedName("LeaveType")
        @Expose
        private String leaveType;
        @SerializedName("Remarks")
        @Expose
        private String remarks;
        @SerializedName("Status")
        @Expose
        private String status;
        @SerializedName("ToDate")
        @Expose
        private String toDate;

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public String getFromDate() {
            return fromDate;
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public String getLeaveType() {
            return leaveType;
        }

        public void setLeaveType(String leaveType) {
            this.leaveType = leaveType;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getToDate() {
            return toDate;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

    }

}
