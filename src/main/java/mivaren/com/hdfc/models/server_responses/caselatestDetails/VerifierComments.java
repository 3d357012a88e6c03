/*
 * Holds one id-name pair with an active flag as Gson reads it from server JSON. A missing IsActive
 * key leaves false, so an absent flag reads as inactive.
 */
package mivaren.com.hdfc.models.server_responses.caselatestDetails;

import com.google.gson.annotations.SerializedName;

public class VerifierComments {

    @SerializedName("Id")
    int Id;
    @SerializedName("IsActive")
    boolean IsActive;
    @SerializedName("Name")
    String Name;

    public int getId() {
        return Id;
    }

    public boolean getIsActive() {
        return IsActive;
    }

    public String getName() {
        return Name;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public void setName(String name) {
        Name = name;
    }

}
