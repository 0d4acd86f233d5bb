/*
 * Grid adapter that draws peg icons, one per entry of a shared color-index array, taking images
 * from one of three sets picked by the activity's icon type.
 */
package com.zennolin.mastermind;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class PegImageAdapter extends BaseAdapter {
    final GameActivity activity;

    private Context context;
    private int[] colorIndices;
    /**
     * Starts at 0, so nothing shows until setCount is called; it must not exceed
     * colorIndices.length or getView indexes past the array.
     */
    private int count = 0;

    public PegImageAdapter(GameActivity activity, Context c, int[] colorIndices) {
        this.activity = activity;
        context = c;
        // Kept by reference, so index changes made by the caller show on the next redraw.
        this.colorIndices = colorIndices;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            // Two dp as pixels, for example 4 px at density 2.0.
            int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
            // Square cells an eighth of the screen width, for example 135 px on a 1080 px wide
            // screen.
            imageView.setLayoutParams(new AbsListView.LayoutParams(activity.screenWidth / 8, activity.screenWidth / 8));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(padding, padding, padding, padding);
        } else {
            imageView = (ImageView)convertView;
        }
        
        // Any icon type other than 0 or 1 falls through to the third image set.
        if (activity.iconType == 0) {
            imageView.setImageResource(GameConfig.pegImagesA[colorIndices[position]]);
        } else if (activity.iconType == 1) {
            imageView.setImageResource(GameConfig.pegImagesB[colorIndices[position]]);
        } else {
            imageView.setImageResource(GameConfig.pegImagesC[colorIndices[position]]);
        }
        
        return imageView;
    }
}
