/*
 * Holds a serial number, the case id it belongs to and a selection flag. Both ids are strings, and
 * every field starts as null or false until set.
 */
package mivaren.com.hdfc.models.database_models;

public class SerialNoModel {
    private String serialNo;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    private String caseId;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected;

}
