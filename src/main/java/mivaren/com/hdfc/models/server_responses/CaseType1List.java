/*
 * Pairs a CaseType1Id with a CaseType1Name, which Gson reads from keys of those same names.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseType1List {

    /**
     * The id is a boxed Integer rather than an int, so an absent or null CaseType1Id stays null.
     * Unboxing it into an int without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("CaseType1Id")
    private Integer caseType1Id;

    @Expose
    @SerializedName("CaseType1Name")
    private String caseType1Name;

    public Integer getCaseType1Id() {
        return caseType1Id;
    }

    public String getCaseType1Name() {
        return caseType1Name;
    }

    public void setCaseType1Id(Integer caseType1Id) {
        this.caseType1Id = caseType1Id;
    }

    public void setCaseType1Name(String caseType1Name) {
        this.caseType1Name = caseType1Name;
    }
}
