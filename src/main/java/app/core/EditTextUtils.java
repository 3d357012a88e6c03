/*
 * Restricts what can be typed or pasted into a remarks field by removing every disallowed
 * character from each edit.
 */
package app.core;

import android.text.InputFilter;
import android.widget.EditText;

/** Input rules of the free-text remarks fields: letters, digits, spaces and plain punctuation only. */
public final class EditTextUtils {
    private static final String ALLOWED_PUNCTUATION = " .,-/()&@#:;'?!_\n";

    private EditTextUtils() {
    }

    public static void configure(EditText editText) {
        InputFilter remarksFilter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetterOrDigit(c) || ALLOWED_PUNCTUATION.indexOf(c) >= 0) {
                    kept.append(c);
                }
            }
            // Returning null keeps the edit unchanged, which Android treats as accepting it.
            // Otherwise the filtered text replaces the inserted range, so pasting "a$b" inserts
            // "ab".
            return kept.length() == end - start ? null : kept;
        };
        // setFilters replaces any filters already on the field, such as a length limit set in the
        // layout.
        editText.setFilters(new InputFilter[]{remarksFilter});
    }
}
