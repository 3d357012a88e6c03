/*
 * Parses a merchant-detail response: ResponseDto's code, message and action list, plus one
 * MerchantInfo object nested under the "MerchantInfo" key. Gson builds the outer object and then
 * the nested one from the same JSON. getMerchantInfo() returns null when that key is absent or
 * null.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantDetailResponse extends ResponseDto {
    @SerializedName("MerchantInfo")
    @Expose
    private MerchantInfo merchantInfo;

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    /**
     * Static nested, so Gson can create it without an enclosing MerchantDetailResponse instance;
     * it holds the MID, name, address, contact person and number, category, pincode and a terminal
     * type id.
     */
    public static class MerchantInfo {
        @SerializedName("MID")
        @Expose
        private String mID;
        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("Address")
        @Expose
        private String address;
        @SerializedName("ContactPerson")
        @Expose
        private String contactPerson;
        @SerializedName("ContactNo")
        @Expose
        private String contactNo;
        @SerializedName("Category")
        @Expose
        private String category;
        /**
         * Pincode and ContactNo are Strings, so leading zeros and any formatting in the JSON are
         * kept as sent.
         */
        @SerializedName("Pincode")
        @Expose
        private String pincode;
        /**
         * This is the only numeric field: a missing TerminalTypeId parses as 0, not null.
         */
        @SerializedName("TerminalTypeId")
        @Expose
        private int terminalTypeId;

        public String getMID() {
            return mID;
        }

        public void setMID(String mID) {
            this.mID = mID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public String getContactNo() {
            return contactNo;
        }

        public void setContactNo(String contactNo) {
            this.contactNo = contactNo;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getPincode() {
            return pincode;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public int getTerminalTypeId() {
            return terminalTypeId;
        }

        public void setTerminalTypeId(int terminalTypeId) {
            this.terminalTypeId = terminalTypeId;
        }
    }
}
