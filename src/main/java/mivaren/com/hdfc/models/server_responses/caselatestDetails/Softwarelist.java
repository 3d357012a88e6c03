/*
 * Holds one software-related entry of a case as Gson reads it from server JSON, with each field
 * bound by @SerializedName to a key. Gson builds it with the implicit no-argument constructor and
 * sets the fields by reflection, bypassing the setters. Apart from the two int ids, every field is
 * a String kept exactly as received, so any parsing or checking is left to the caller. Keys absent
 * from the JSON leave Strings null and ints 0.
 */
package mivaren.com.hdfc.models.server_responses.caselatestDetails;

import com.google.gson.annotations.SerializedName;

/**
 * Shares most of its String keys with the part detail model in this package, including the image,
 * person, remarks and training keys. The two classes are unrelated types, though, so values must
 * be copied field by field between them. Three extra version and issue-type keys appear only here.
 */
public  class Softwarelist {

    /**
     * CaseId and Id are primitive ints, so absent keys or JSON nulls read back as 0.
     */
    @SerializedName("CaseId")
    int CaseId;
    @SerializedName("Id")
    int Id;
    @SerializedName("MintoakAppVerisonNumber")
    String MintoakAppVerisonNumber;
    @SerializedName("MintoakBFAppVerisonNumber")
    String MintoakBFAppVerisonNumber;
    @SerializedName("MintoakBFProblemResolved")
    String MintoakBFProblemResolved;
    @SerializedName("MintoakBFRemarks")
    String MintoakBFRemarks;
    /**
     * The underscore in these two JSON keys is dropped from the Java names. Only the annotation
     * links them, so editing the annotation string breaks the mapping, while renaming the field
     * does not.
     */
    @SerializedName("MintoakImage_Customer")
    String MintoakImageCustomer;
    @SerializedName("MintoakImage_Signature")
    String MintoakImageSignature;
    @SerializedName("MintoakPMCAppVerisonNumber")
    String MintoakPMCAppVerisonNumber;
    @SerializedName("MintoakPMCIssueType")
    String MintoakPMCIssueType;
    @SerializedName("MintoakPersonContact")
    String MintoakPersonContact;
    @SerializedName("MintoakPersonName")
    String MintoakPersonName;
    @SerializedName("MintoakRemarks")
    String MintoakRemarks;
    @SerializedName("MintoakTrainingProvided")
    String MintoakTrainingProvided;

    public int getCaseId() {
        return CaseId;
    }

    public int getId() {
        return Id;
    }

    public String getMintoakAppVerisonNumber() {
        return MintoakAppVerisonNumber;
    }

    public String getMintoakBFAppVerisonNumber() {
        return MintoakBFAppVerisonNumber;
    }

    public String getMintoakBFProblemResolved() {
        return MintoakBFProblemResolved;
    }

    public String getMintoakBFRemarks() {
        return MintoakBFRemarks;
    }

    public String getMintoakImageCustomer() {
        return MintoakImageCustomer;
    }

    public String getMintoakImageSignature() {
        return MintoakImageSignature;
    }

    public String getMintoakPMCAppVerisonNumber() {
        return MintoakPMCAppVerisonNumber;
    }

    public String getMintoakPMCIssueType() {
        return MintoakPMCIssueType;
    }

    public String getMintoakPersonContact() {
        return MintoakPersonContact;
    }

    public String getMintoakPersonName() {
        return MintoakPersonName;
    }

    public String getMintoakRemarks() {
        return MintoakRemarks;
    }

    public String getMintoakTrainingProvided() {
        return MintoakTrainingProvided;
    }

    /**
     * Setters assign without validation and accept null. Gson does not use them, so changes here
     * affect only code that updates an instance by hand.
     */
    public void setCaseId(int caseId) {
        CaseId = caseId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setMintoakAppVerisonNumber(String mintoakAppVerisonNumber) {
        MintoakAppVerisonNumber = mintoakAppVerisonNumber;
    }

    public void setMintoakBFAppVerisonNumber(String mintoakBFAppVerisonNumber) {
        MintoakBFAppVerisonNumber = mintoakBFAppVerisonNumber;
    }

    public void setMintoakBFProblemResolved(String mintoakBFProblemResolved) {
        MintoakBFProblemResolved = mintoakBFProblemResolved;
    }

    public void setMintoakBFRemarks(String mintoakBFRemarks) {
        MintoakBFRemarks = mintoakBFRemarks;
    }

    public void setMintoakImageCustomer(String mintoakImageCustomer) {
        MintoakImageCustomer = mintoakImageCustomer;
    }

    public void setMintoakImageSignature(String mintoakImageSignature) {
        MintoakImageSignature = mintoakImageSignature;
    }

    public void setMintoakPMCAppVerisonNumber(String mintoakPMCAppVerisonNumber) {
        MintoakPMCAppVerisonNumber = mintoakPMCAppVerisonNumber;
    }

    public void setMintoakPMCIssueType(String mintoakPMCIssueType) {
        MintoakPMCIssueType = mintoakPMCIssueType;
    }

    public void setMintoakPersonContact(String mintoakPersonContact) {
        MintoakPersonContact = mintoakPersonContact;
    }

    public void setMintoakPersonName(String mintoakPersonName) {
        MintoakPersonName = mintoakPersonName;
    }

    public void setMintoakRemarks(String mintoakRemarks) {
        MintoakRemarks = mintoakRemarks;
    }

    public void setMintoakTrainingProvided(String mintoakTrainingProvided) {
        MintoakTrainingProvided = mintoakTrainingProvided;
    }
}
