package dialogs;

/**
 * The answer to a ConfirmDialogBuilder dialog.
 */
public interface ConfirmListener {
	/**
	 * Called for the positive button only.
	 */
	void onConfirm();

	/**
	 * Called for any button other than the positive one.
	 */
	void onCancel();
}
