package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import id.kubuku.kbk26735c8.R;

/**
 * Builds a blocking dialog with a spinner and a line of text, dismissed by whoever holds it.
 */
public final class ProgressDialogBuilder {
	public final Context context;
	public String progressText;

	public ProgressDialogBuilder(Context context) {
		this.context = context;
	}

	public void setProgressText(String progressText) {
		this.progressText = progressText;
	}

	/**
	 * Set the text before calling create, because later changes do not reach a dialog already
	 * built.
	 */
	public AlertDialog create() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
		((TextView) view.findViewById(R.id.progressText)).setText(progressText);
		// Not cancelable, so back presses and outside taps leave it showing until its holder
		// dismisses it.
		return new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
	}
}
