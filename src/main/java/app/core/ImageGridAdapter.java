/*
 * Grid adapter that shows each ImageItem's name and a Picasso-loaded image, and opens
 * ZoomImageActivity with the item's path when the image is tapped. getView stores each row's
 * position in the image view's tag and onImageClick reads it back to pick the item, so the two
 * must stay in step.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.ZoomImageActivity;
import mivaren.com.hdfc.uat.R;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<ImageItem> data;


    public ImageGridAdapter(Context context, List data) {
        mContext = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void onImageClick(View view) {
        AppUtils.disableClickTemporarily(view);
        // The tag is the boxed Integer set in getView on every bind, so a recycled view opens the
        // item it currently shows rather than the one it was inflated for.
        int position = (int) view.getTag();
        Intent intent = new Intent(mContext, ZoomImageActivity.class);
        intent.putExtra("IMAGE_PATH", data.get(position).getPath());
        mContext.startActivity(intent);
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid, but getItem and getView still assume the list is
        // non-null.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.amr_grid_images_adapter_layout, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.img);
            holder.tvImageName = convertView.findViewById(R.id.tv_image_name);

            convertView.setTag(holder);

            // The listener is attached only when a view is first inflated; recycled views keep it
            // and rely on the position tag being refreshed below.
            holder.image.setOnClickListener(view -> onImageClick(view));

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageItem item = data.get(position);
        holder.tvImageName.setText(item.getName());

        // The placeholder shows while loading and the error drawable if the path fails; Picasso
        // also cancels any earlier request still targeting this recycled ImageView.
        Picasso.get().load(item.getPath())
                .placeholder(R.drawable.images)
                .error(R.drawable.ic_error)
                .into(holder.image);
        holder.image.setTag(position);
        return convertView;
    }

    public static class ViewHolder {
        ImageView image;
        TextView tvImageName;
    }

}
