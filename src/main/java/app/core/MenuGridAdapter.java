/*
 * Feeds a grid with one tile per title: the icon at the same index, the title, and the count text
 * at that index. The three arrays and list are kept as given. Icons must be at least as long as
 * titles.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mivaren.com.hdfc.uat.R;

/** Grid of menu tiles: an icon, a title and a count text per position. */
public class MenuGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final String[] titles;
    private final int[] icons;
    private final List<String> counts;

    public MenuGridAdapter(Activity activity, String[] titles, int[] icons, List<String> counts) {
        this.activity = activity;
        this.titles = titles;
        this.icons = icons;
        this.counts = counts;
    }

    @Override
    public int getCount() {
        // The tile count comes from titles alone, so icons shorter than titles fails when a tile
        // binds.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled tile is rebound in full. A counts list shorter than titles leaves the later
        // tiles blank: with 5 titles and 3 counts, tiles 3 and 4 show "".
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.menu_grid_item, parent, false);
        ((ImageView) view.findViewById(R.id.img_menu_icon)).setImageResource(icons[position]);
        ((TextView) view.findViewById(R.id.tv_menu_title)).setText(titles[position]);
        ((TextView) view.findViewById(R.id.tv_menu_count)).setText(position < counts.size() ? counts.get(position) : "");
        return view;
    }
}
