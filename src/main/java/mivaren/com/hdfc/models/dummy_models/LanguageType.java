/*
 * Builds the selectable languages as SpinnerModel items, each with a numeric id, a display name
 * and a two-letter code, in a new list on each call. English comes first with id 1 and Thai second
 * with id 2.
 */
package mivaren.com.hdfc.models.dummy_models;

import mivaren.com.hdfc.models.database_models.SpinnerModel;

import java.util.ArrayList;
import java.util.List;

public class LanguageType {

    public static List<SpinnerModel> getLanguageType() {
        List<SpinnerModel> languageTypes = new ArrayList<>();

        SpinnerModel spinnerModelEng = new SpinnerModel();
        spinnerModelEng.setId(1);
        spinnerModelEng.setValue("English");
        spinnerModelEng.setLanguageCode("en");
        languageTypes.add(spinnerModelEng);


        SpinnerModel spinnerModelTh = new SpinnerModel();
        spinnerModelTh.setId(2);
        spinnerModelTh.setValue("Thai");
        spinnerModelTh.setLanguageCode("th");
        languageTypes.add(spinnerModelTh);

        return languageTypes;

    }
}
