/*
 * One entry of a bank list that Gson reads from a server response: a bank id and name, with a type
 * id and a type name.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankList {
    /**
     * The ids are primitive ints, so an entry whose JSON lacks BankId or TypeId parses with 0
     * rather than null.
     */
    @SerializedName("BankId")
    @Expose
    private int bankId;
    @SerializedName("BankName")
    @Expose
    private String bankName;
    @SerializedName("TypeId")
    @Expose
    private int typeId;
    @SerializedName("TypeName")
    @Expose
    private String typeName;

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
