/*
 * Plain get/set holder for one queued upload: a string row id, a numeric case id, the user id, the
 * stored query string and its date as text.
 */
package mivaren.com.hdfc.models.database_models;

/**
 * One row of the upload queue: a case's submitted data waiting to be sent.
 */
public class UploadDto {
    private String id;
    /**
     * caseId is a primitive int, so an unset value reads as 0, while the string fields read as
     * null.
     */
    private int caseId;
    private String userId;
    private String queryString;
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    // Row selection on the unsent-cases list (not stored).
    private transient boolean selected;

    /**
     * Being transient, the flag is skipped by Gson and Java serialization, and every new object
     * starts unselected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
