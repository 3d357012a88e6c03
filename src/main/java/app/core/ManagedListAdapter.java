/*
 * Base list adapter that splits getView into creating a row and binding data to it, keeping the
 * swipe item manager up to date.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;

public abstract class ManagedListAdapter
  extends BaseAdapter
  implements SwipeAdapterInterface {
  /**
   * Tracks the swipe state of rows for this adapter, and getView binds it to each row.
   */
  protected SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);
  
  public abstract void bindView(int position, View view);
  
  public abstract View createView(int position, ViewGroup parent);
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // createView runs only when there is no recycled view. The swipe manager is bound in both
    // branches, so a reused row is tied to its new position before bindView fills it.
    if (convertView == null) {
      convertView = createView(position, parent);
      mItemManger.bind(convertView, position);
    } else {
      mItemManger.bind(convertView, position);
    }
    bindView(position, convertView);
    return convertView;
  }
}
