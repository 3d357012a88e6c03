/*
 * A LinearLayout subclass with fields for a list of MDTList entries, a nested layout and a name
 * field; its only constructor is protected.
 */
package mivaren.com.hdfc.components;

import android.widget.EditText;
import android.widget.LinearLayout;

import mivaren.com.hdfc.models.server_responses.MDTList;

import java.util.List;

public class ListComponent extends LinearLayout {
    List<MDTList> commonDtos;
    LinearLayout ll;
    EditText etName;

    protected ListComponent() {
        super(null);
    }
}
