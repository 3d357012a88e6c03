package app.core;

/**
 * Checklist rows of the PMC screens. The four row kinds share one set of fields, so whichever
 * screen writes a checklist key, its list serialises (and reads back) the same way.
 */
public class ChecklistModels {

    public class ChecklistAnswer {
        private String question;
        private boolean yes;
        private boolean no;
        private String remarks = "";

        public String getQuestion() { return question; }
        public void setQuestion(String question) { this.question = question; }
        public boolean isYes() { return yes; }
        public void setYes(boolean yes) { this.yes = yes; }
        public boolean isNo() { return no; }
        public void setNo(boolean no) { this.no = no; }
        public String getRemarks() { return remarks; }
        public void setRemarks(String remarks) { this.remarks = remarks; }
    }

    public class ChecklistQuestion extends ChecklistAnswer {
    }

    public class DeploymentItem extends ChecklistAnswer {
    }

    public class HardwareIssueItem extends ChecklistAnswer {
    }
}
