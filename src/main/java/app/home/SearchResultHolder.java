package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import id.kubuku.kbk26735c8.R;

/**
 * View holder for search_word_item rows used by SentenceSearchAdapter. Every id looked up here must
 * exist in that layout, otherwise the field stays null and binding fails.
 */
public final class SearchResultHolder extends RecyclerView.ViewHolder {
	public final ImageView cover;
	public final TextView title;
	public final TextView pageText;
	public final TextView pageIdx;
	public final MaterialButton btnRead;
	public final MaterialButton btnDetails;

	public SearchResultHolder(View view) {
		super(view);
		this.cover = view.findViewById(R.id.cover);
		this.title = view.findViewById(R.id.title);
		this.btnRead = view.findViewById(R.id.btnRead);
		this.btnDetails = view.findViewById(R.id.btnDetails);
		this.pageIdx = view.findViewById(R.id.pageIdx);
		this.pageText = view.findViewById(R.id.pageText);
	}
}
