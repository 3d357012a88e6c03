package app.core;

/**
 * One row of the file queue: a photo or signature of a case waiting to be uploaded.
 */
public class FileSavedModel {
    private String caseId;
    private String fileName;
    private String filePath;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
