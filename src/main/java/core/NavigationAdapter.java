/*
 * Binds the drawer's navigation items to rows that show a title and an icon. The icon comes from
 * navIcon read as a numeric drawable resource id, and each item's navigation id doubles as the row
 * id. Rows are inflated once and reused.
 */
package core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mivaren.com.hdfc.models.server_responses.LoginResponse;
import mivaren.com.hdfc.uat.R;

/** Drawer rows: the icon (a drawable id kept as text in navIcon) and the name of each navigation item. */
public class NavigationAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<LoginResponse.NavigationList> items;

    public NavigationAdapter(Activity activity, ArrayList<LoginResponse.NavigationList> items) {
        this.activity = activity;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        this.items = items != null ? items : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's navigation id, not its position in the list.
        return items.get(position).getNavId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.drawer_list_item, parent, false);
        LoginResponse.NavigationList item = items.get(position);
        ((TextView) row.findViewById(R.id.tv_nav_title)).setText(item.getNavName());
        ImageView icon = row.findViewById(R.id.img_nav_icon);
        String navIcon = item.getNavIcon();
        // Only an all-digit string is parsed as a resource id, so "ic_home", "" or null fall
        // through to the branch below.
        if (navIcon != null && navIcon.matches("\\d+")) {
            icon.setImageResource(Integer.parseInt(navIcon));
        } else {
            // The icon is cleared so a recycled row does not keep the icon of the item it showed
            // before.
            icon.setImageDrawable(null);
        }
        return row;
    }
}
