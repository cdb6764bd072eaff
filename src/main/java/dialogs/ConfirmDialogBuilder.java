/*
 * Builds the dialog with this object as the listener of both buttons, so a single onClick tells
 * the two apart.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import id.kubuku.kbk26735c8.R;

/**
 * Builds a yes/cancel question whose buttons go to a ConfirmListener.
 */
public final class ConfirmDialogBuilder implements DialogInterface.OnClickListener {
	public final Context context;
	public final String title;
	public final String message;
	public final ConfirmListener listener;

	public ConfirmDialogBuilder(Context context, String title, String message, ConfirmListener listener) {
		this.context = context;
		this.title = title;
		this.message = message;
		this.listener = listener;
	}

	public AlertDialog create() {
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.yes, this)
				.setNegativeButton(R.string.cancel, this)
				.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only BUTTON_POSITIVE counts as confirming; the cancel button, and any other which value,
		// calls onCancel. Dismissing the dialog without a button, for example with back, calls
		// neither method, since no cancel listener is set.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.onConfirm();
		} else {
			listener.onCancel();
		}
	}
}
