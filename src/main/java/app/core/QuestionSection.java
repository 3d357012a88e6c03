/*
 * Gson model holding four answer lists under the JSON names given. It has setters and no getters,
 * so it is filled in code and then serialized.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The PMC checklist sent with a case under "PMCChecklist": the answers of its four question groups. */
public class QuestionSection {
    /**
     * The raw List type means Gson writes each element by its runtime type. A list left unset is
     * written as null or omitted, depending on the Gson settings.
     */
    @SerializedName("TerminalRelatedQuestions")
    private List terminalRelatedQuestions;
    @SerializedName("PeripheralQuestions")
    private List peripheralQuestions;
    @SerializedName("OtherChecksQuestions")
    private List otherChecksQuestions;
    @SerializedName("VisibilityDeclarationQuestions")
    private List visibilityDeclarationQuestions;

    /**
     * Keeps the caller's list itself, so later changes by the caller show up in the JSON.
     */
    public void setTerminalRelatedQuestions(List terminalRelatedQuestions) {
        this.terminalRelatedQuestions = terminalRelatedQuestions;
    }

    public void setPeripheralQuestions(List peripheralQuestions) {
        this.peripheralQuestions = peripheralQuestions;
    }

    public void setOtherChecksQuestions(List otherChecksQuestions) {
        this.otherChecksQuestions = otherChecksQuestions;
    }

    public void setVisibilityDeclarationQuestions(List visibilityDeclarationQuestions) {
        this.visibilityDeclarationQuestions = visibilityDeclarationQuestions;
    }
}
