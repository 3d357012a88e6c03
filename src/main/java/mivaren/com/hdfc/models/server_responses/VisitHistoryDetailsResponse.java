/*
 * Decodes a visit history reply: a response code and message, then a list of VisitDatesList
 * entries, each giving a visit date, a serial number and a detail URL. It declares its own
 * ResponseCode and ResponseMessage fields rather than inheriting them, and Gson fills both levels
 * from the annotated keys.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VisitHistoryDetailsResponse {

    /**
     * An int, so a reply without ResponseCode gives 0.
     */
    @SerializedName("ResponseCode")
    @Expose
    private int responseCode;
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;
    /**
     * Starts empty, so a missing key yields an empty list rather than null; an explicit JSON null
     * still replaces it with null.
     */
    @SerializedName("VisitDatesList")
    @Expose
    private List<VisitDatesList> visitDatesList = new ArrayList<>();

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public List<VisitDatesList> getVisitDatesList() {
        return visitDatesList;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setVisitDatesList(List<VisitDatesList> visitDatesList) {
        this.visitDatesList = visitDatesList;
    }

    /**
     * Non-static inner class; all three values, serial number included, are strings stored exactly
     * as sent.
     */
    public class VisitDatesList {

        @SerializedName("TIDDetailUrl")
        @Expose
        private String tIDDetailUrl;
        @SerializedName("VisitDate")
        @Expose
        private String visitDate;
        @SerializedName("VisitSerialNo")
        @Expose
        private String visitSerialNo;

        public String getTIDDetailUrl() {
            return tIDDetailUrl;
        }

        public String getVisitDate() {
            return visitDate;
        }

        public String getVisitSerialNo() {
            return visitSerialNo;
        }

        public void setTIDDetailUrl(String tIDDetailUrl) {
            this.tIDDetailUrl = tIDDetailUrl;
        }

        public void setVisitDate(String visitDate) {
            this.visitDate = visitDate;
        }

        public void setVisitSerialNo(String visitSerialNo) {
            this.visitSerialNo = visitSerialNo;
        }
    }
}
