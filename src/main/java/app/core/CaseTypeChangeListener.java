package app.core;

/** Told when the stored case types change, so a screen can rebuild its case-type spinner. */
public interface CaseTypeChangeListener {
    void onCaseTypeChanged(int caseTypeId);
}
