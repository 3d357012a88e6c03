/*
 * Wraps a list of journey records under the Data key, on top of the fields inherited from
 * ResponseDto. Each JourneyList entry holds a date, a distance, a duration and a reference id, all
 * as unparsed strings, so their units and formats are whatever the server sends.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JourneyListResponse extends ResponseDto{

/**
 * The list starts null and stays null when Data is missing, unlike LeaveReportResponse, which
 * starts with an empty list. Check it before iterating.
 */
@SerializedName("Data")
@Expose
private List<JourneyList> data = null;

@SerializedName("ActionList")
public List<JourneyList> getData() {
return data;
}

public void setData(List<JourneyList> data) {
this.data = data;
}

    public class JourneyList {

        @SerializedName("JourneyDate")
        @Expose
        private String journeyDate;
        /**
         * Distance and duration are text and must be parsed explicitly before any arithmetic or
         * numeric sorting.
         */
        @SerializedName("JourneyDistance")
        @Expose
        private String journeyDistance;
        @SerializedName("JourneyDuration")
        @Expose
        private String journeyDuration;
        @SerializedName("ReferenceId")
        @Expose
        private String referenceId;

        public String getJourneyDate() {
            return journeyDate;
        }

        public void setJourneyDate(String journeyDate) {
            this.journeyDate = journeyDate;
        }

        public String getJourneyDistance() {
            return journeyDistance;
        }

        public void setJourneyDistance(String journeyDistance) {
            this.journeyDistance = journeyDistance;
        }

        public String getJourneyDuration() {
            return journeyDuration;
        }

        public void setJourneyDuration(String journeyDuration) {
            this.journeyDuration = journeyDuration;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public void setReferenceId(String referenceId) {
            this.referenceId = referenceId;
        }

    }

}
