/*
 * Extends ResponseDto with one Nonce string, which is null when the response lacks that key.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IntegrityNonceResponse extends ResponseDto {
    @SerializedName("Nonce")
    @Expose
    private String nonce;

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
