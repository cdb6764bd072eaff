/*
 * Looks up the row's two text views once, when the holder is made, so HomeAdapter's binding can
 * set their text without searching the view again.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26735c8.R;

/**
 * Views of one home_section_item row.
 */
public final class HomeSectionHolder extends RecyclerView.ViewHolder {
	public final TextView title;
	public final TextView items;

	public HomeSectionHolder(View view) {
		super(view);
		this.title = view.findViewById(R.id.sectionTitle);
		this.items = view.findViewById(R.id.sectionItems);
	}
}
