/*
 * Keeps one PopupWindow for subclasses to set up and show. A caller gives it a content view first,
 * and preShow then sets its size, focus and touch handling just before it is placed. Every path
 * that closes it, including dismiss, acts on that same window.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow holding one content view. preShow readies the window before a subclass places it,
 * and a touch outside it dismisses it.
 */
public class BasePopup {
	protected PopupWindow window;
	protected WindowManager windowManager;

	public BasePopup(Context context) {
		window = new PopupWindow(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void setContentView(View root) {
		window.setContentView(root);
	}

	protected void preShow() {
		// A background is needed for touches outside the window to be delivered.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		// A focusable popup takes key input, so a back press goes to it before the activity below.
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setTouchInterceptor(new OutsideTouchListener(this));
	}

	public void dismiss() {
		window.dismiss();
	}
}
