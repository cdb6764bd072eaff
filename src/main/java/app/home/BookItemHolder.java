/*
 * Holds the views of one book row: title, author, publisher, stock, cover and the details and read
 * buttons. They are looked up once in the constructor, so binding code reuses these fields instead
 * of searching the view tree on every bind. An id missing from the layout leaves its field null.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import id.kubuku.kbk26735c8.R;

public final class BookItemHolder extends RecyclerView.ViewHolder {
	public final TextView title;
	public final TextView author;
	public final TextView publisher;
	public final TextView stock;
	public final ImageView cover;
	public final MaterialButton btnDetails;
	public final MaterialButton btnRead;

	public BookItemHolder(View view) {
		super(view);
		this.title = view.findViewById(R.id.title);
		this.author = view.findViewById(R.id.author);
		this.publisher = view.findViewById(R.id.publisher);
		this.stock = view.findViewById(R.id.stock);
		this.cover = view.findViewById(R.id.cover);
		this.btnDetails = view.findViewById(R.id.btnDetails);
		this.btnRead = view.findViewById(R.id.btnRead);
	}
}
