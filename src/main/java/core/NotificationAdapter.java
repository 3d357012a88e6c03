/*
 * Shows notifications as rows of title, body and date, and narrows them by a search query.
 * allNotifications keeps the full set copied at construction, and shown holds the current filtered
 * subset. filter rebuilds shown from the full set and triggers a redraw, and every list method
 * reads only shown.
 */
package core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mivaren.com.hdfc.models.server_responses.NotificationResponse.NotificationData;
import mivaren.com.hdfc.uat.R;

/** Rows of the notification list (title, text, date), with a search over title and text. */
public class NotificationAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<NotificationData> allNotifications;
    private final List<NotificationData> shown = new ArrayList<>();

    public NotificationAdapter(Activity activity, List<NotificationData> notifications) {
        this.activity = activity;
        // A private copy is kept, so later changes to the caller's list do not alter what filter
        // searches.
        this.allNotifications = new ArrayList<>(notifications);
        shown.addAll(notifications);
    }

    /** Keeps the notifications whose title or text contains the query (ignoring case); blank shows all. */
    public void filter(String query) {
        // A null query is treated as empty. A query such as " Pay " becomes "pay" and is compared
        // against lower-cased title and body.
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        // shown is rebuilt from the full set each time, so a shorter query widens the result
        // again.
        shown.clear();
        for (NotificationData notification : allNotifications) {
            // A blank query keeps every notification; otherwise a match in either the title or the
            // body is enough.
            if (needle.isEmpty() || contains(notification.getTitle(), needle) || contains(notification.getBody(), needle)) {
                shown.add(notification);
            }
        }
        notifyDataSetChanged();
    }

    private static boolean contains(String text, String needle) {
        // A null title or body never matches.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(needle);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions within the filtered list, so one notification can get a different id
        // after each filter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.notification_list_item, parent, false);
        // Positions index the filtered list, never the full set.
        NotificationData notification = shown.get(position);
        ((TextView) row.findViewById(R.id.tv_title)).setText(notification.getTitle());
        ((TextView) row.findViewById(R.id.tv_message)).setText(notification.getBody());
        ((TextView) row.findViewById(R.id.tv_date)).setText(notification.getNotificationDate());
        return row;
    }
}
