/*
 * CursorAdapter base that inflates rows from layout resource ids held in fields, leaving
 * subclasses to bind cursor data into them. The normal and drop-down layouts both start as the
 * constructor's layout; the fields are public, so a caller can change either one, and every later
 * inflation uses the new id.
 */
package app.core;

import androidx.cursoradapter.widget.CursorAdapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CursorGridAdapter extends CursorAdapter {

    private LayoutInflater mInflater;
    public int newViewLayoutId;
    public int dropDownLayoutId;

    /**
     * Constructor
     *
     * @param context  instance of the {@link Context}
     * @param layout   int
     * @param c        Cursor
     * @param autoInit boolean
     */
    public CursorGridAdapter(Context context, int layout, Cursor c, boolean autoInit) {
        super(context, c, autoInit);
        newViewLayoutId = layout;
        dropDownLayoutId = layout;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the adapter view adds the row itself; the parent is passed
        // only so layout parameters resolve.
        return mInflater.inflate(newViewLayoutId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(dropDownLayoutId, parent, false);
    }
}
