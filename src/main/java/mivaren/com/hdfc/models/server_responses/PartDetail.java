/*
 * Declares seven Gson-mapped fields for one part line (action, bin, DOA text, part number,
 * quantity, serial and TID). It has no accessors, so the fields are reachable only through
 * reflection such as Gson's.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PartDetail
{
    @SerializedName("Action")
    @Expose
    private String action;
    @SerializedName("BinName")
    @Expose
    private String binName;
    @SerializedName("Doa")
    @Expose
    private String doa;
    @SerializedName("PartNo")
    @Expose
    private String partNo;
    @SerializedName("Quantity")
    @Expose
    private int quantity;
    @SerializedName("SerialNo")
    @Expose
    private String serialNo;
    @SerializedName("TID")
    @Expose
    private String tid;
}
