/*
 * Supplies the cells of the popup's peg grid. Each position becomes a square ImageView whose
 * picture comes from one of three GameConfig image tables, chosen by the owning popup's iconSet
 * and indexed through the id array.
 */
package app.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zennolin.mastermind.GameConfig;

public class ActionItemAdapter extends BaseAdapter {
	
    final ActionPopup popup;
	private Context context;
	private int itemIds[];
	/**
	 * Stays 0, so the grid shows nothing, until setCount is called; it must not exceed
	 * itemIds.length, since getView indexes that array by position.
	 */
	private int count = 0;
	
	public ActionItemAdapter(ActionPopup popup, Context context, int ids[]) {
		super();
		
    	this.popup = popup;
		this.context = context;
		this.itemIds = ids;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {		
		ImageView imageView = null;
		
		if (convertView == null) {
			imageView = new ImageView(context);
			int p = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 2, context.getResources().getDisplayMetrics());
			// Cells are square at one eighth of the screen width read when the popup was built,
			// e.g. 135 px on a 1080 px screen; ActionPopup uses the same figure for each row's
			// height.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(popup.screenWidth / 8, popup.screenWidth / 8);
			imageView.setLayoutParams(param);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(p, p, p, p);
		} else {
			imageView = (ImageView) convertView;
		}

		// iconSet 0 picks table A, 1 picks B and any other value picks C; with ActionPopup's ids,
		// position 0 maps to index 1.
		if (popup.iconSet == 0) {
			imageView.setImageResource(GameConfig.pegImagesA[itemIds[position]]);
		} else if (popup.iconSet == 1) {
			imageView.setImageResource(GameConfig.pegImagesB[itemIds[position]]);
		} else {
			imageView.setImageResource(GameConfig.pegImagesC[itemIds[position]]);
		}
		
		return imageView;
	}

}
