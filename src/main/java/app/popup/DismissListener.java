/*
 * A callback with no arguments, so implementers learn only that the popup closed.
 */
package app.popup;

/**
 * Told when an ActionPopup closes.
 */
public interface DismissListener {
	void onDismiss();
}
