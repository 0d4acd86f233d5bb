/*
 * Dismisses the popup's window when a touch lands outside it and consumes that event; every other
 * event returns false and is left to normal handling.
 */
package app.popup;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {

    final BasePopup popup;

    OutsideTouchListener(BasePopup popup) {
    	this.popup = popup;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
        	popup.window.dismiss();
            
            return true;
        }
        
        return false;
        
    }
}// end OutsideTouchListener class
