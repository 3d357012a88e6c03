/*
 * A plain holder with no Gson annotations, so any JSON mapping uses the field names themselves,
 * and a Gson built to require @Expose would skip all three fields.
 */
package mivaren.com.hdfc.models.server_responses;

/** A product/form factor of the closure observation: a digital-issue type with its name. */
public class ProductFormFactorsList {
    private int typeId;
    private String typeName;
    /**
     * Defaults to false until setIsSelected is called.
     */
    private boolean isSelected;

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

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
