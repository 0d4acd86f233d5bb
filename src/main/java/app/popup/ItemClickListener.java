/*
 * Relays a tap on a grid cell to the popup's itemListener, passing the position as both position
 * and action id, then dismisses the popup; the listener runs before the dismissal.
 */
package app.popup;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final ActionPopup popup;
	
    ItemClickListener(ActionPopup popup) {
    	this.popup = popup;
    }

    public void onItemClick(AdapterView parent, View v, int position, long row) {
   		if (popup.itemListener != null) {
      		popup.itemListener.onActionItemSelected(popup, position, position);
		}

   		popup.dismiss();
    }
    
}// end ItemClickListener
