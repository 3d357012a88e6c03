/*
 * Maps an id, name and active flag with no accessors, so only reflection such as Gson reaches
 * them; a missing IsActive reads false.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifierCommentItem {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("IsActive")
    @Expose
    private boolean isActive;
    @SerializedName("Name")
    @Expose
    private String name;
}
