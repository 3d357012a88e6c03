/*
 * Shows each photo or signature file of a shared list as one full-page image in a ViewPager. The
 * adapter reads the caller's list directly, so after adding or removing files the caller calls
 * refresh, and every page is rebuilt.
 */
package app.core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Pages of the photos and signatures a step has taken (one page per file of the list). */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<FileSavedModel> images;

    public ImagePagerAdapter(Context context, List<FileSavedModel> images) {
        this.context = context;
        this.images = images;
    }

    /** Redraws the pages after the list was changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The page count follows the shared list, so it changes as soon as the caller edits the
        // list.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The whole file is decoded at full size. A file that is missing or unreadable decodes to
        // null and leaves the page blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(images.get(position).getFilePath()));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on refresh, so removed or
        // reordered files show correctly.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page titles count from one: position 0 is titled "1".
        return String.valueOf(position + 1);
    }
}
