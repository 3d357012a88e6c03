/*
 * Maps four server keys to private fields but declares no accessors, so the values can be read or
 * written only by reflection, as Gson does.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SoftwareInfo {

    @SerializedName("CaseId")
    @Expose
    private int caseId;
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("MintoakRemarks")
    @Expose
    private String mintoakRemarks;
    @SerializedName("MintoakTrainingProvided")
    @Expose
    private String mintoakTrainingProvided;

}
