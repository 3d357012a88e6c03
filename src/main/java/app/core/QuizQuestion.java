package app.core;

/**
 * Class to make instances of a Quiz Question with all of its properties.
 */
public class QuizQuestion {

    /**
     * Key and question are fixed after construction; only response and remarks have setters.
     */
    private String question, remarks, response, key;

    /**
     * Constructor of the QuizQuestion class.
     *
     * @param question Question string
     * @param key key of the quiz question
     */
    public QuizQuestion(String question, String key) {
        this.question = question;
        this.key = key;
        // Response and remarks start as empty strings, so they are non-null until a setter is
        // passed null.
        this.response = "";
        this.remarks = "";
    }

    /**
     * Getter for question key.
     *
     * @return question key
     */
    public String getKey() {
        return key;
    }

    /**
     * Getter for question.
     *
     * @return question
     */
    public String getQuestion(){
        return question;
    }

    /**
     * Getter for remarks for the question.
     *
     * @return remarks
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Getter for response.
     *
     * @return response to the question
     */
    public String getResponse(){
        return response;
    }

    /**
     * Setter for remarks for the question.
     *
     * @param remarks remarks for the question
     */
    public void setRemarks(String remarks){
        // This accepts null and any text as given.
        this.remarks = remarks;
    }

    /**
     * Setter for response to the question.
     *
     * @param response response to the question
     */
    public void setResponse(String response){
        // This accepts null and any text as given.
        this.response = response;
    }
}
