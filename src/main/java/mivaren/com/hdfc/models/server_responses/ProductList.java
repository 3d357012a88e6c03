/*
 * Holds one product record decoded from JSON by Gson, with each field bound to the server key in
 * its SerializedName, so renaming a Java field is harmless but changing an annotation string
 * breaks the mapping. Besides identifiers and names, a product carries aggregator values and a
 * list of VersionList entries, each with its own dates. The class does no parsing or checking:
 * every getter returns the stored value and every setter overwrites it.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductList {

    /**
     * The aggregator values are kept as the raw strings sent; nothing here splits or converts
     * them, including the value under the AGGREGATORIDs key.
     */
    @SerializedName("AGGREGATORCODE")
    @Expose
    private String aggregatorCode;
    @SerializedName("AGGREGATORFLAG")
    @Expose
    private String aggregatorFlag;
    @SerializedName("AGGREGATORIDs")
    @Expose
    private String aggregatorId;
    /**
     * Kept as an int, so a missing key leaves 0 and callers cannot tell an absent value from an
     * explicit 0.
     */
    @SerializedName("PTD_enabled_disabled")
    @Expose
    private int PTD_enabled_disabled;
    @SerializedName("ProducTypeId")
    @Expose
    private int producTypeId;
    @SerializedName("ProductCode")
    @Expose
    private String productCode;
    @SerializedName("ProductId")
    @Expose
    private int productId;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("TIDSERIES")
    @Expose
    private String tidSeries;
    /**
     * Starts as an empty list, so when the key is absent the getter returns an empty list instead
     * of null.
     */
    @SerializedName("VersionList")
    @Expose
    private List<VersionList> versionList = new ArrayList<>();

    /**
     * Non-static inner class, so building one by hand needs an existing ProductList, as in
     * product.new VersionList(). All three dates are plain strings in whatever format the server
     * sends, and nothing here parses them.
     */
    public class VersionList {

        @SerializedName("AppVersion")
        @Expose
        private String appVersion;
        @SerializedName("EndOfSupportDate")
        @Expose
        private String endOfSupportDate;
        @SerializedName("Id")
        @Expose
        private int id;
        @SerializedName("ProductReleaseDate")
        @Expose
        private String productReleaseDate;
        @SerializedName("PTSExpiryDate")
        @Expose
        private String pTSExpiryDate;

        public String getAppVersion() {
            return appVersion;
        }

        public String getEndOfSupportDate() {
            return endOfSupportDate;
        }

        public int getId() {
            return id;
        }

        public String getProductReleaseDate() {
            return productReleaseDate;
        }

        public String getpTSExpiryDate() {
            return pTSExpiryDate;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setEndOfSupportDate(String endOfSupportDate) {
            this.endOfSupportDate = endOfSupportDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setProductReleaseDate(String productReleaseDate) {
            this.productReleaseDate = productReleaseDate;
        }

        public void setpTSExpiryDate(String pTSExpiryDate) {
            this.pTSExpiryDate = pTSExpiryDate;
        }
    }

    public String getAggregatorCode() {
        return aggregatorCode;
    }

    public String getAggregatorFlag() {
        return aggregatorFlag;
    }

    public String getAggregatorId() {
        return aggregatorId;
    }

    public int getPTD_enabled_disabled() {
        return PTD_enabled_disabled;
    }

    public int getProducTypeId() {
        return producTypeId;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getTidSeries() {
        return tidSeries;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries changes this
     * object.
     */
    public List<VersionList> getVersionList() {
        return versionList;
    }

    public void setAggregatorCode(String aggregatorCode) {
        this.aggregatorCode = aggregatorCode;
    }

    public void setAggregatorFlag(String aggregatorFlag) {
        this.aggregatorFlag = aggregatorFlag;
    }

    public void setAggregatorId(String aggregatorId) {
        this.aggregatorId = aggregatorId;
    }

    public void setPTD_enabled_disabled(int PTD_enabled_disabled) {
        this.PTD_enabled_disabled = PTD_enabled_disabled;
    }

    public void setProducTypeId(int producTypeId) {
        this.producTypeId = producTypeId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTidSeries(String tidSeries) {
        this.tidSeries = tidSeries;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty default with null.
     */
    public void setVersionList(List<VersionList> versionList) {
        this.versionList = versionList;
    }
}
