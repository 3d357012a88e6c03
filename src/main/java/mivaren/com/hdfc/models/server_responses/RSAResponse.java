/*
 * Holds RSA key material and a signature as the server returns them, all as strings except the int
 * signCode; nothing here decodes the exponent, modulus or key or builds a key object, so callers
 * must convert the text themselves.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RSAResponse {

    @SerializedName("Exponent")
    @Expose
    private String exponent;
    @SerializedName("Modulus")
    @Expose
    private String modulus;
    @SerializedName("PublicKey")
    @Expose
    private String publicKey;
    /**
     * An int, so a response without SignCode yields 0.
     */
    @SerializedName("SignCode")
    @Expose
    private int signCode;
    @SerializedName("SignValue")
    @Expose
    private String signValue;

    public String getExponent() {
        return exponent;
    }

    public String getModulus() {
        return modulus;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public int getSignCode() {
        return signCode;
    }

    public String getSignValue() {
        return signValue;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }

    public void setModulus(String modulus) {
        this.modulus = modulus;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSignCode(int signCode) {
        this.signCode = signCode;
    }

    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }
}
