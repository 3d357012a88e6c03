package app.core;

/**
 * One row of the file queue: a photo or signature of a case waiting to be uploaded.
 */
public class FileSavedModel extends ToggleHolder {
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

    // The unsent-media list's names for the same fields: id is the case id, name the file name, path the file path.
    public String getId() { return caseId; }
    public void setId(String id) { this.caseId = id; }
    public String getName() { return fileName; }
    public void setName(String name) { this.fileName = name; }
    public String getPath() { return filePath; }
    public void setPath(String path) { this.filePath = path; }
}
