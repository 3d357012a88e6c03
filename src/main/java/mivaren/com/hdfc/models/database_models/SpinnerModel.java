/*
 * Serves as one selectable option for spinners and part lists: an id and display value plus
 * selection, quantity and many part and product attributes with plain getters and setters. The
 * static factories build fixed option lists for case types, payment modes and serialized or
 * non-serialized types. They fill only id and value, so every other field keeps its default of 0,
 * false or null.
 */
package mivaren.com.hdfc.models.database_models;

import java.util.ArrayList;
import java.util.List;

public class SpinnerModel 
{
  private int id;
  private String value;
  private boolean isSelected;
  private int quantity;

  private int inventoryTypeId;
  private boolean isTerminal;
  private int productId;
  private String partNo;
  private String description;
  private String EndOfSupportDate;
  private String PTSExpiryDate;
  private String aggregatorFlag;
  private String productReleaseDate;
  private int partCategoryId;
  private int partTypeId;
  private String languageCode;
  private int vendorId;
  /**
   * Stored as an int rather than a boolean; toString prints it in quotes, for example
   * pdt_enabled='0'.
   */
  private int pdt_enabled;

  public int getPdt_enabled() {
    return pdt_enabled;
  }

  public void setPdt_enabled(int pdt_enabled) {
    this.pdt_enabled = pdt_enabled;
  }

  public int getInventoryTypeId() {
    return inventoryTypeId;
  }

  public void setInventoryTypeId(int inventoryTypeId) {
    this.inventoryTypeId = inventoryTypeId;
  }

  public boolean isTerminal() {
    return isTerminal;
  }

  public void setTerminal(boolean terminal) {
    isTerminal = terminal;
  }

  public int getProductId() {
    return productId;
  }

  public void setProductId(int productId) {
    this.productId = productId;
  }

  public String getPartNo() {
    return partNo;
  }

  public void setPartNo(String partNo) {
    this.partNo = partNo;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getEndOfSupportDate() {
    return EndOfSupportDate;
  }

  public void setEndOfSupportDate(String endOfSupportDate) {
    EndOfSupportDate = endOfSupportDate;
  }

  public String getPTSExpiryDate() {
    return PTSExpiryDate;
  }

  public void setPTSExpiryDate(String PTSExpiryDate) {
    this.PTSExpiryDate = PTSExpiryDate;
  }

  public String getAggregatorFlag() {
    return aggregatorFlag;
  }

  public void setAggregatorFlag(String aggregatorFlag) {
    this.aggregatorFlag = aggregatorFlag;
  }

  public String getProductReleaseDate() {
    return productReleaseDate;
  }

  public void setProductReleaseDate(String productReleaseDate) {
    this.productReleaseDate = productReleaseDate;
  }

  public int getPartCategoryId() {
    return partCategoryId;
  }

  public void setPartCategoryId(int partCategoryId) {
    this.partCategoryId = partCategoryId;
  }

  public int getPartTypeId() {
    return partTypeId;
  }

  public void setPartTypeId(int partTypeId) {
    this.partTypeId = partTypeId;
  }

  public String getLanguageCode() {
    return languageCode;
  }

  public void setLanguageCode(String languageCode) {
    this.languageCode = languageCode;
  }

  public int getVendorId() {
    return vendorId;
  }

  public void setVendorId(int vendorId) {
    this.vendorId = vendorId;
  }

  public int getQuantity() {
    return quantity;
  }

  public void setQuantity(int quantity) {
    this.quantity = quantity;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  /**
   * Builds a new list on each call with ids 1 to 4 in order: Installation, De-Installation,
   * Breakfix, PMC. A caller that changes the list does not affect later calls.
   */
  public static List<SpinnerModel> getChartCaseType() {
    List<SpinnerModel> list = new ArrayList<SpinnerModel>();
    SpinnerModel spinnerModel = new SpinnerModel();
    spinnerModel.id = 1;
    spinnerModel.value = "Installation";
    list.add(spinnerModel);

    SpinnerModel spinnerModel1 = new SpinnerModel();
    spinnerModel1.id = 2;
    spinnerModel1.value = "De-Installation";
    list.add(spinnerModel1);

    SpinnerModel spinnerModel2 = new SpinnerModel();
    spinnerModel2.id = 3;
    spinnerModel2.value = "Breakfix";
    list.add(spinnerModel2);

    SpinnerModel spinnerModel3 = new SpinnerModel();
    spinnerModel3.id = 4;
    spinnerModel3.value = "PMC";
    list.add(spinnerModel3);


    return list;
  }

  /**
   * Returns a fresh two-entry list: id 1 Cheque/DD and id 2 Debit Note.
   */
  public static List<SpinnerModel> getPaymentMode(boolean isPaymentRequire) {
    List<SpinnerModel> list = new ArrayList<SpinnerModel>();
    SpinnerModel spinnerModel = new SpinnerModel();
    spinnerModel.id = 1;
    spinnerModel.value = "Cheque/DD";
    list.add(spinnerModel);

    SpinnerModel spinnerModel1 = new SpinnerModel();
    spinnerModel1.id = 2;
    spinnerModel1.value = "Debit Note";
    list.add(spinnerModel1);
    return list;
  }

  //list to be used for serial spinner
  public static List<SpinnerModel> getSerialAndNonSerialList() {
    // Non-Serialize has id 2 here as in getNonSerialList, so a selection can be matched by id
    // across both lists.
    List<SpinnerModel> typeIds = new ArrayList<SpinnerModel>();
    SpinnerModel model = new SpinnerModel();
    model.id = 1;
    model.value = "Serialize";
    typeIds.add(model);

    // A new instance is created before the second entry. Without it both list slots would hold one
    // object carrying the Non-Serialize values.
    model = new SpinnerModel();
    model.id = 2;
    model.value = "Non-Serialize";
    typeIds.add(model);

    return typeIds;
  }

  /**
   * Holds the same id 2 Non-Serialize entry as getSerialAndNonSerialList, without the Serialize
   * option.
   */
  public static List<SpinnerModel> getNonSerialList() {
    List<SpinnerModel> typeIds = new ArrayList<SpinnerModel>();
    SpinnerModel model = new SpinnerModel();
    model.id = 2;
    model.value = "Non-Serialize";
    typeIds.add(model);

    return typeIds;
  }

  @Override
  public String toString() {
    // Prints only six fields. A fresh getChartCaseType entry gives SpinnerModel{id=1,
    // value='Installation', isSelected=false, quantity=0, partNo='null', pdt_enabled='0'}.
    return "SpinnerModel{" +
        "id=" + id +
        ", value='" + value + '\'' +
        ", isSelected=" + isSelected +
        ", quantity=" + quantity +
        ", partNo='" + partNo + '\'' +
        ", pdt_enabled='" + pdt_enabled + '\'' +
        '}';
  }
}
