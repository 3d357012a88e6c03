/*
 * Field-by-field equality checks for case-list parts, inventories and saved files, plus helpers
 * that remove case-insensitive duplicates from lists. Each list check treats two empty lists as
 * equal, then requires equal sizes and compares elements pairwise by index, stopping at the first
 * differing field. Text fields are compared ignoring case and other fields with == or !=. The
 * dedupe helpers pass a list through a TreeSet with a case-insensitive comparator, and two of them
 * first sort the input with the comparators at the end of the class, which decides which duplicate
 * survives.
 */
package app.core;

import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.Inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Abstract and made only of static members, so it is used without instances.
 */
abstract public class ListEquality {

    /**
     * Compares BOM lists position by position, so the same entries in a different order count as
     * unequal; a null list throws NullPointerException at the first size call.
     */
    public static boolean bomListsEqual(List<CaseListResponse.BOM> bomList, List<CaseListResponse.BOM> bomList2){
        // Two empty lists are equal with no further checks; a size is never negative, so <= 0 only
        // matches 0.
        if(bomList.size() <= 0 && bomList2.size() <=0){
            return true;
        }else if(bomList.size() == bomList2.size()){
            // The sizes are equal here, so indexing either list by i stays in bounds.
            for(int i=0; i<bomList2.size(); i++){
                // One differing field is enough to make the lists unequal. Text fields use
                // equalsIgnoreCase, so "abc" matches "ABC"; a null text field on the first list's
                // element throws NullPointerException, while a null on the second list's side
                // counts as a mismatch.
                if( bomList.get(i).getBinId() !=  bomList2.get(i).getBinId()
                ||  bomList.get(i).getCustomerId() != bomList2.get(i).getCustomerId()
                || ! bomList.get(i).getCustomerName().equalsIgnoreCase(bomList2.get(i).getCustomerName())
                || bomList.get(i).getInventoryTypeId() != bomList2.get(i).getInventoryTypeId()
                || ! bomList.get(i).getPartCategory().equalsIgnoreCase(bomList2.get(i).getPartCategory())
                || ! bomList.get(i).getPartDescription().equalsIgnoreCase(bomList2.get(i).getPartDescription())
                || ! bomList.get(i).getPartNo().equalsIgnoreCase(bomList2.get(i).getPartNo())
                || bomList.get(i).getQuantity() != bomList2.get(i).getQuantity()
                || bomList.get(i).getInventoryId() != bomList2.get(i).getInventoryId()
                || bomList.get(i).getVendorId() != bomList2.get(i).getVendorId()
                || bomList.get(i).getProductId() != bomList2.get(i).getProductId()
                || ! bomList.get(i).getSerialNo().equalsIgnoreCase(bomList2.get(i).getSerialNo())
                || bomList.get(i).getBomType() != bomList2.get(i).getBomType()
                || ! bomList.get(i).getStatus().equalsIgnoreCase(bomList2.get(i).getStatus())
                || ! bomList.get(i).getTID().equalsIgnoreCase(bomList2.get(i).getTID())
                || bomList.get(i).getQuantity() != bomList2.get(i).getQuantity()
                || bomList.get(i).getDOA() != bomList2.get(i).getDOA()
                || bomList.get(i).getPartCategoryId() != bomList2.get(i).getPartCategoryId()
                || bomList.get(i).isChecked() != bomList2.get(i).isChecked()
                || bomList.get(i).getMissing() != bomList2.get(i).getMissing()
                ){
                    return false;
                }
            }

            return true;
        } else {
            // Lists of different sizes, for example 2 and 3 entries, are never equal.
            return false;
        }
    }

    /**
     * Compares saved-file lists only by file name and path, both ignoring case and in order; no
     * other property of FileSavedModel affects the result.
     */
    public static boolean pairListsEqual(List<FileSavedModel> list1, List<FileSavedModel> list2){
        if(list1.size() <= 0 && list2.size() <=0){
            return true;
        } else if(list1.size() == list2.size()){
            for(int i=0; i<list2.size(); i++){
                // Example: "IMG.jpg" at "/a" equals "img.JPG" at "/A".
                if(!list1.get(i).getFileName().equalsIgnoreCase(list2.get(i).getFileName())
                ||  !list1.get(i).getFilePath().equalsIgnoreCase(list2.get(i).getFilePath())){
                    return false;
                }
            }
            return true;
        } else{
            return false;
        }
    }

    /**
     * Compares two single inventories field by field. Unlike inventoryListsEqual, it checks
     * neither getTID nor getIsTerminalSelected, so two inventories that differ only there are
     * equal here but make lists that hold them unequal.
     */
    public static boolean inventoriesEqual(Inventory inventory, Inventory inventory2) {

        // The && chain stops at the first mismatch; a null argument, or a null text field on the
        // first inventory, throws NullPointerException.
        return
                inventory.getId() == inventory2.getId()
                && inventory.getPartNo().equalsIgnoreCase(inventory2.getPartNo())
                && inventory.getDescription().equalsIgnoreCase(inventory2.getDescription())
                && inventory.getSerialNo().equalsIgnoreCase(inventory2.getSerialNo())
                && inventory.getCondition().equalsIgnoreCase(inventory2.getCondition())
                && inventory.getConditionId() == inventory2.getConditionId()
                && inventory.getPartType().equalsIgnoreCase(inventory2.getPartType())
                && inventory.getPartTypeId() == inventory2.getPartTypeId()
                && inventory.getPartCategory().equalsIgnoreCase(inventory2.getPartCategory())
                && inventory.getPartCategoryId() == inventory2.getPartCategoryId()
                && inventory.getQuantity() == inventory2.getQuantity()
                && inventory.getSelectedQuantity().equalsIgnoreCase(inventory2.getSelectedQuantity())
                && inventory.getInventoryType().equalsIgnoreCase(inventory2.getInventoryType())
                && inventory.getInventoryTypeId() == inventory2.getInventoryTypeId()
                && inventory.getCustomerId() == inventory2.getCustomerId()
                && inventory.getCustomerName().equalsIgnoreCase(inventory2.getCustomerName())
                && inventory.getVendorId() == inventory2.getVendorId()
                && inventory.getVendorName().equalsIgnoreCase(inventory2.getVendorName())
                && inventory.getStatusId() == inventory2.getStatusId()
                && inventory.getStatus().equalsIgnoreCase(inventory2.getStatus())
                && inventory.getProjectId() == inventory2.getProjectId()
                && inventory.getProjectName().equalsIgnoreCase(inventory2.getProjectName())
                && inventory.getBinName().equalsIgnoreCase(inventory2.getBinName())
                && inventory.getBinId() == inventory2.getBinId()
                && inventory.getCaseNumber().equalsIgnoreCase(inventory2.getCaseNumber())
                && inventory.getDOA() == inventory2.getDOA()
                && inventory.getIsMissing() == inventory2.getIsMissing()
                && inventory.getProductId() == inventory2.getProductId();
    }

    /**
     * Compares inventory lists by index over the same fields as inventoriesEqual, plus TID and the
     * terminal-selected flag.
     */
    public static boolean inventoryListsEqual(List<Inventory> inventoryList, List<Inventory> inventoryList2){
        if(inventoryList.size() <= 0 && inventoryList2.size() <=0){
            return true;
        }else if(inventoryList.size() == inventoryList2.size()){
            for(int i=0; i<inventoryList2.size(); i++){

                // Returns false at the first differing field; text ignores case and other values
                // must match exactly.
                if(   inventoryList.get(i).getId() !=  inventoryList2.get(i).getId()
                        || !inventoryList.get(i).getPartNo().equalsIgnoreCase(inventoryList2.get(i).getPartNo())
                        || !inventoryList.get(i).getDescription().equalsIgnoreCase(inventoryList2.get(i).getDescription())
                        || !inventoryList.get(i).getSerialNo().equalsIgnoreCase(inventoryList2.get(i).getSerialNo())
                        || !inventoryList.get(i).getTID().equalsIgnoreCase(inventoryList2.get(i).getTID())
                        || !inventoryList.get(i).getCondition().equalsIgnoreCase(inventoryList2.get(i).getCondition())
                        || inventoryList.get(i).getConditionId() != inventoryList2.get(i).getConditionId()
                        || !inventoryList.get(i).getPartType().equalsIgnoreCase(inventoryList2.get(i).getPartType())
                        || inventoryList.get(i).getPartTypeId() != inventoryList2.get(i).getPartTypeId()
                        || !inventoryList.get(i).getPartCategory().equalsIgnoreCase(inventoryList2.get(i).getPartCategory())
                        || inventoryList.get(i).getPartCategoryId() != inventoryList2.get(i).getPartCategoryId()
                        || inventoryList.get(i).getQuantity() != inventoryList2.get(i).getQuantity()
                        || !inventoryList.get(i).getSelectedQuantity().equalsIgnoreCase(inventoryList2.get(i).getSelectedQuantity())
                        || !inventoryList.get(i).getInventoryType().equalsIgnoreCase(inventoryList2.get(i).getInventoryType())
                        || inventoryList.get(i).getInventoryTypeId() != inventoryList2.get(i).getInventoryTypeId()
                        || inventoryList.get(i).getCustomerId() != inventoryList2.get(i).getCustomerId()
                        || !inventoryList.get(i).getCustomerName().equalsIgnoreCase(inventoryList2.get(i).getCustomerName())
                        || inventoryList.get(i).getVendorId() != inventoryList2.get(i).getVendorId()
                        || !inventoryList.get(i).getVendorName().equalsIgnoreCase(inventoryList2.get(i).getVendorName())
                        || inventoryList.get(i).getStatusId() != inventoryList2.get(i).getStatusId()
                        || !inventoryList.get(i).getStatus().equalsIgnoreCase(inventoryList2.get(i).getStatus())
                        || inventoryList.get(i).getProjectId() != inventoryList2.get(i).getProjectId()
                        || !inventoryList.get(i).getProjectName().equalsIgnoreCase(inventoryList2.get(i).getProjectName())
                        || !inventoryList.get(i).getBinName().equalsIgnoreCase(inventoryList2.get(i).getBinName())
                        || inventoryList.get(i).getBinId() != inventoryList2.get(i).getBinId()
                        || !inventoryList.get(i).getCaseNumber().equalsIgnoreCase(inventoryList2.get(i).getCaseNumber())
                        || inventoryList.get(i).getDOA() != inventoryList2.get(i).getDOA()
                        || inventoryList.get(i).getIsMissing() != inventoryList2.get(i).getIsMissing()
                        || inventoryList.get(i).getProductId() != inventoryList2.get(i).getProductId()
                        || inventoryList.get(i).getIsTerminalSelected() !=  inventoryList2.get(i).getIsTerminalSelected()
                ){ return false; }
            }
            return true;
        }
        // Reached only when the sizes differ, so at least one list is non-empty.
        return false;
    }

    /**
     * Compares pickup part lists by index, with the same empty-list and size rules as the other
     * list checks.
     */
    public static boolean pickupListsEqual(List<CaseListResponse.PickupPartDetail> pickupList, List<CaseListResponse.PickupPartDetail> pickupList2){
        if(pickupList.size() <= 0 && pickupList2.size() <=0){
            return true;
        }else if(pickupList.size() == pickupList2.size()){
            for(int i=0; i<pickupList2.size(); i++){
                // Unlike bomListsEqual, this compares no inventory, vendor or product id, bom type
                // or checked flag, but it does compare action type, part type, condition, bad and
                // add-more values.
                if (
                     pickupList.get(i).getBinId() != pickupList2.get(i).getBinId()
                ||   pickupList.get(i).getCustomerId() != pickupList2.get(i).getCustomerId()
                || ! pickupList.get(i).getCustomerName().equalsIgnoreCase(pickupList2.get(i).getCustomerName())
                ||   pickupList.get(i).getInventoryTypeId() != pickupList2.get(i).getInventoryTypeId()
                || ! pickupList.get(i).getPartCategory().equalsIgnoreCase(pickupList2.get(i).getPartCategory())
                || ! pickupList.get(i).getPartDescription().equalsIgnoreCase(pickupList2.get(i).getPartDescription())
                || ! pickupList.get(i).getPartNo().equalsIgnoreCase(pickupList2.get(i).getPartNo())
                ||   pickupList.get(i).getQuantity() != pickupList2.get(i).getQuantity()
                || ! pickupList.get(i).getSerialNo().equalsIgnoreCase(pickupList2.get(i).getSerialNo())
                || ! pickupList.get(i).getStatus().equalsIgnoreCase(pickupList2.get(i).getStatus())
                || ! pickupList.get(i).getTID().equalsIgnoreCase(pickupList2.get(i).getTID())
                ||   pickupList.get(i).getQuantity() != pickupList2.get(i).getQuantity()
                ||   pickupList.get(i).getDOA() != pickupList2.get(i).getDOA()
                ||   pickupList.get(i).getActionTypeId() != pickupList2.get(i).getActionTypeId()
                ||   pickupList.get(i).getPartTypeId() != pickupList2.get(i).getPartTypeId()
                ||   pickupList.get(i).getPartCategoryId() != pickupList2.get(i).getPartCategoryId()
                ||   pickupList.get(i).getConditionId() != pickupList2.get(i).getConditionId()
                ||   pickupList.get(i).getIsMissing() != pickupList2.get(i).getIsMissing()
                ||   pickupList.get(i).isAddMorePart() != pickupList2.get(i).isAddMorePart()
                ||   pickupList.get(i).getIsBad() != pickupList2.get(i).getIsBad()
                ){ return false; }


            }
            return true;
        }
        return false;
    }

    /**
     * Returns a new list with case-insensitive duplicate values removed, ordered by value ignoring
     * case. The argument list is sorted in place as a side effect, and a null value throws
     * NullPointerException.
     */
    public static List<SpinnerModel> distinctByValue( List<SpinnerModel> data){
        // The case-sensitive pre-sort decides which duplicate survives, because TreeSet.addAll
        // keeps the first of equal elements. Example: "apple" and "Apple" sort as "Apple" then
        // "apple", since uppercase letters have lower codes, so the "Apple" model is kept.
        Collections.sort(data, valueComparator);
        //create TreeSet then add distinct values in it
        Set<SpinnerModel> modelSet = new TreeSet<SpinnerModel>(new Comparator<SpinnerModel>() {
            @Override
            public int compare(SpinnerModel object1, SpinnerModel object2) {

                // This comparator defines what counts as a duplicate: "Red" and "RED" collapse
                // into one entry.
                return object1.getValue().compareToIgnoreCase(object2.getValue());

            }
        });

        //add all elements of Arraylist into treeset
        modelSet.addAll(data);

        //create arraylist and add TreeSet elements into Arraylist
        List<SpinnerModel> NewDogArraylist = new ArrayList<SpinnerModel>(modelSet);
        return NewDogArraylist;
    }

    /**
     * Removes entries whose file paths match ignoring case and returns a new list ordered by path
     * ignoring case. The input is sorted and then emptied, so callers must use the returned list.
     */
    public static List<FileSavedModel> distinctImages(List<FileSavedModel> data){
        // The exact-path pre-sort makes the kept duplicate the one whose path sorts lowest with
        // case counted: "/A.png" wins over "/a.png".
        Collections.sort(data, imageComparator);
        //create TreeSet then add distinct values in it
        Set<FileSavedModel> modelSet = new TreeSet<FileSavedModel>(new Comparator<FileSavedModel>() {
            @Override
            public int compare(FileSavedModel object1, FileSavedModel object2) {

                // Only the path defines a duplicate, so two entries with the same path and
                // different names collapse into one.
                return object1.getFilePath().compareToIgnoreCase(object2.getFilePath());

            }
        });
        //add all elements of Arraylist into treeset
        modelSet.addAll(data);        //create arraylist and add TreeSet elements into Arraylist
        List<FileSavedModel> NewDogArraylist = new ArrayList<FileSavedModel>(modelSet);
        // Runs after the copy, so the returned list keeps the distinct entries while the caller's
        // list ends up empty.
        data.clear();
        return NewDogArraylist;
    }

    /**
     * Removes case-insensitive duplicate strings and returns the rest in case-insensitive order,
     * without sorting or changing the input. The kept spelling is the first one met in input
     * order, so ["b", "B", "a"] yields ["a", "b"]. A null element throws NullPointerException.
     */
    public static List<String> distinctStrings(List<String> data){

        //create TreeSet then add distinct values in it
        Set<String> modelSet = new TreeSet<String>(new Comparator<String>() {
            @Override
            public int compare(String object1, String object2) {

                return object1.compareToIgnoreCase(object2);

            }
        });
        //add all elements of Arraylist into treeset
        modelSet.addAll(data);        //create arraylist and add TreeSet elements into Arraylist
        List<String> NewDogArraylist = new ArrayList<String>(modelSet);
        return NewDogArraylist;
    }

    /**
     * Orders by value with String.compareTo, so case matters: "B" sorts before "a".
     */
    public static Comparator<SpinnerModel> valueComparator = new Comparator<SpinnerModel>() {
        @Override
        public int compare(SpinnerModel o1, SpinnerModel o2) {
            return o1.getValue().compareTo(o2.getValue());
        }
    };

    /**
     * Orders by exact path for the pre-sort in distinctImages; a null path throws
     * NullPointerException.
     */
    public static Comparator<FileSavedModel> imageComparator = new Comparator<FileSavedModel>() {
        @Override
        public int compare(FileSavedModel o1, FileSavedModel o2) {
            return o1.getFilePath().compareTo(o2.getFilePath());
        }
    };
}
