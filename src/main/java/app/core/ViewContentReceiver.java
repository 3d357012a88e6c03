/*
 * Receives content such as a paste into a TextView and writes it into the view's Editable as text.
 * onReceiveContent returns payloads whose source is 2 unchanged, so they are not handled here. For
 * other payloads, the first clip item that yields text replaces the selection through insertText.
 * Each later item is appended at the cursor after a newline. Returning null reports that the
 * payload was fully consumed.
 */
package app.core;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ViewContentReceiver implements OnReceiveContentListener {
    private static final String LOG_TAG = "ReceiveContent";

    // Replaces the current selection with the text and moves the cursor to the selection's end.
    public static void insertText(Editable editable, CharSequence text) {
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        // Ordering the two ends with min and max handles a backward selection, and clamping to 0
        // handles a missing selection (-1). Example: selStart 5 and selEnd 2 replace the range 2
        // to 5.
        int start = Math.max(0, Math.min(selStart, selEnd));
        int end = Math.max(0, Math.max(selStart, selEnd));
        Selection.setSelection(editable, end);
        editable.replace(start, end, text);
    }

    // Flag bit 1 asks for plain text without styling spans.
    public static CharSequence coerceItemText(Context context, ClipData.Item item, int flags) {
        if ((flags & 1) != 0) {
            CharSequence text = item.coerceToText(context);
            // Calling toString on a Spanned result drops its styling spans.
            return text instanceof Spanned ? text.toString() : text;
        }
        return item.coerceToStyledText(context);
    }

    @Override
    public ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        if (Log.isLoggable(LOG_TAG, 3)) {
            StringBuilder sb = new StringBuilder();
            sb.append("onReceive: ").append(payload);
        }
        if (payload.getSource() == 2) {
            return payload;
        }
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        // The casts assume the view is a TextView whose text is an Editable.
        TextView tv = (TextView) view;
        Editable oldText = (Editable) tv.getText();
        Context context = tv.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence text = coerceItemText(context, clip.getItemAt(i), flags);
            // Items that coerce to null are skipped and do not count as the first item, so the
            // next item with text replaces the selection.
            if (text != null) {
                if (!didFirst) {
                    insertText(oldText, text);
                    didFirst = true;
                } else {
                    // The newline and then the text are each inserted at the current selection
                    // end, which keeps the items in clip order.
                    oldText.insert(Selection.getSelectionEnd(oldText), "\n");
                    oldText.insert(Selection.getSelectionEnd(oldText), text);
                }
            }
        }
        return null;
    }
}
