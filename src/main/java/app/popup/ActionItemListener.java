package app.popup;

/**
 * Listener for item click
 */
public interface ActionItemListener {
	/**
	 * ItemClickListener passes the same grid index as position and actionId.
	 */
	void onActionItemSelected(ActionPopup source, int position, int actionId);
}
