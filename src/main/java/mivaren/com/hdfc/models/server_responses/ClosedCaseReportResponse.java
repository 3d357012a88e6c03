/*
 * Extends ResponseDto with a list of closed-case rows under the Data key. Each row holds an int
 * case id plus a case number, case type, customer, date, merchant name and PDF link as strings.
 * Gson builds the list of static nested ClosedCaseData objects, and getData hands back that same
 * list.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClosedCaseReportResponse extends ResponseDto {
    /**
     * Starts as an empty ArrayList, so an absent Data key yields an empty list. An explicit
     * "Data": null in the reply overwrites it with null.
     */
    @SerializedName("Data")
    @Expose
    private List<ClosedCaseData> data = new ArrayList<>();

    public List<ClosedCaseData> getData() {
        return data;
    }

    public void setData(List<ClosedCaseData> data) {
        this.data = data;
    }

    /**
     * It is a static nested class, so rows can be created without an enclosing
     * ClosedCaseReportResponse.
     */
    public static class ClosedCaseData {

        @SerializedName("CaseId")
        @Expose
        private int caseId;
        @SerializedName("CaseNumber")
        @Expose
        private String caseNumber;
        @SerializedName("CaseType")
        @Expose
        private String caseType;
        @SerializedName("Customer")
        @Expose
        private String customer;
        @SerializedName("Date")
        @Expose
        private String date;
        @SerializedName("MerchantName")
        @Expose
        private String merchantName;
        /**
         * PDFUrl is stored as given, and the accessors keep the P uppercase as getPDFUrl and
         * setPDFUrl.
         */
        @SerializedName("PDFUrl")
        @Expose
        private String pDFUrl;

        public int getCaseId() {
            return caseId;
        }

        public String getCaseNumber() {
            return caseNumber;
        }

        public String getCaseType() {
            return caseType;
        }

        public String getCustomer() {
            return customer;
        }

        public String getDate() {
            return date;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getPDFUrl() {
            return pDFUrl;
        }

        public void setCaseId(int caseId) {
            this.caseId = caseId;
        }

        public void setCaseNumber(String caseNumber) {
            this.caseNumber = caseNumber;
        }

        public void setCaseType(String caseType) {
            this.caseType = caseType;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setPDFUrl(String pDFUrl) {
            this.pDFUrl = pDFUrl;
        }
    }
}
