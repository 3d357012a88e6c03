/*
 * Wraps a single signature string, set once in the constructor and only read back afterwards,
 * which Gson sends under the key signature.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.SerializedName;

public class IntegrityVerifyRequest {

    @SerializedName("signature")
    private String signature;

    public IntegrityVerifyRequest(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }
}
