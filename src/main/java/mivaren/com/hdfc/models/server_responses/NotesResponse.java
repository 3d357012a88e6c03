/*
 * Holds one note reply from the server as five Gson-mapped fields, each with a plain getter and
 * setter: the note's Id, header name and description, plus a ResponseCode and ResponseMessage.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike MoveOrderResponse it extends nothing, so the response code and message are declared here
 * as its own fields.
 */
public class NotesResponse
{
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("NoteHeaderName")
    private String noteHeaderName;
    /**
     * A primitive int, so a reply without ResponseCode reads as 0, the same as a sent 0.
     */
    @Expose
    @SerializedName("ResponseCode")
    private int responseCode;
    @Expose
    @SerializedName("ResponseMessage")
    private String responseMessage;

    public String getDescription()
    {
        return description;
    }

    public int getId()
    {
        return id;
    }

    public String getNoteHeaderName()
    {
        return noteHeaderName;
    }

    public int getResponseCode()
    {
        return responseCode;
    }

    public String getResponseMessage()
    {
        return responseMessage;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setNoteHeaderName(String noteHeaderName)
    {
        this.noteHeaderName = noteHeaderName;
    }

    public void setResponseCode(int responseCode)
    {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage)
    {
        this.responseMessage = responseMessage;
    }
}
