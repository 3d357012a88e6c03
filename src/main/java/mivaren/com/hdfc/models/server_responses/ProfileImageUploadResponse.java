/*
 * Carries the URL returned for a profile image upload, read from the "URL" key, alongside the
 * fields inherited from ResponseDto.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileImageUploadResponse extends ResponseDto {

    @SerializedName("URL")
    @Expose
    private String uRL;

    @SerializedName("ResponseCode")
    public String getURL() {
        return uRL;
    }

    public void setURL(String uRL) {
        this.uRL = uRL;
    }

}
