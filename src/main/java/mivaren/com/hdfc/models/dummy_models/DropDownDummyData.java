/*
 * Supplies fixed option lists for drop-down menus, each as a newly built ArrayList of display
 * strings in the order they should appear. The methods share no state and can be called in any
 * order. Every call creates a fresh list, so a caller may add, remove or sort entries without
 * affecting later calls or other screens.
 */
package mivaren.com.hdfc.models.dummy_models;

import java.util.ArrayList;
import java.util.List;

public class DropDownDummyData {

    /**
     * Seven customer categories, kept in insertion order. If a spinner's selected index is mapped
     * back to a value, position 0 is "Fleet" and position 6 is the last entry added.
     */
    public static List<String> getCustomerType()
    {
        List<String> customerTypeList = new ArrayList<>();
        customerTypeList.add("Fleet");
        customerTypeList.add("Corporate");
        customerTypeList.add("Attached");
        customerTypeList.add("Generic");
        customerTypeList.add("Non Fleet");
        customerTypeList.add("Demo Visit");
        customerTypeList.add("HPCL Dealer");
        return customerTypeList;
    }


    public static List<String> getSSAType()
    {
        List<String> ssaTypes = new ArrayList<>();
        ssaTypes.add("Oxi Super POS");
        ssaTypes.add("RBL CSP");
        ssaTypes.add("Merchant Payment");
        return ssaTypes;
    }


    /**
     * Five address proof options. The identity proof list below repeats them and inserts "Pan
     * Card" as its third entry, so the same index can mean different documents: index 2 is "Ration
     * Card" here but "Pan Card" there.
     */
    public static List<String> getAddressProof()
    {
        List<String> addressProof = new ArrayList<>();
        addressProof.add("Aadhaar");
        addressProof.add("Voter ID");
        addressProof.add("Ration Card");
        addressProof.add("Driving License");
        addressProof.add("Passport");
        return addressProof;

    }


    public static List<String> getIdentityProof()
    {
        List<String> identityProof = new ArrayList<>();
        identityProof.add("Aadhaar");
        identityProof.add("Voter ID");
        identityProof.add("Pan Card");
        identityProof.add("Ration Card");
        identityProof.add("Driving License");
        identityProof.add("Passport");
        return identityProof;
    }


    public static List<String> getTierType()
    {
        List<String> tierTypes = new ArrayList<>();
        tierTypes.add("Tier 1");
        tierTypes.add("Tier 2");
        tierTypes.add("Tier 3");
        return tierTypes;
    }


    public static List<String> getAppointmentType()
    {
        List<String> appointmentTypes = new ArrayList<>();
        appointmentTypes.add("Customer Request");
        appointmentTypes.add("Follow up");
        return appointmentTypes;
    }

    /**
     * A plain-string language list. LanguageType builds the same two names as SpinnerModel items
     * that also carry ids and language codes.
     */
    public static List<String> getLanguageType()
    {
        List<String> languageTypes = new ArrayList<>();
        languageTypes.add("English");
        languageTypes.add("Thai");
        return languageTypes;
    }
    /**
     * Nine enrollment channel names. One of them also appears in getSSAType, so a selected string
     * alone does not show which list it came from.
     */
    public static List<String> getRoEnrollmentType()
    {
        List<String> roEnrollmentTypes = new ArrayList<>();
        roEnrollmentTypes.add("Oxi Shaan");
        roEnrollmentTypes.add("Oxi Smart+");
        roEnrollmentTypes.add("Web");
        roEnrollmentTypes.add("Mobile");
        roEnrollmentTypes.add("Oxi Rail");
        roEnrollmentTypes.add("Oxi Connect");
        roEnrollmentTypes.add("SBI CSP");
        roEnrollmentTypes.add("RBL CSP");
        roEnrollmentTypes.add("ICICI CSP");
        return roEnrollmentTypes;
    }

}
