package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ManagedListAdapter
  extends BaseAdapter
  implements Swipeable, IntTransform {
  protected ItemManager mItemManger = new ItemManager(this);
  
  public abstract void bindView(int position, View view);
  
  public abstract View createView(int position, ViewGroup parent);
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = createView(position, parent);
      mItemManger.initView(convertView, position);
    } else {
      mItemManger.updateView(convertView, position);
    }
    bindView(position, convertView);
    return convertView;
  }
}
