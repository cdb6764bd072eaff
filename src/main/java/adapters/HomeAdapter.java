package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26735c8.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home feed: one row per section, its view type the section's "type", showing the section's title
 * and the names of its items.
 */
public final class HomeAdapter extends RecyclerView.Adapter<HomeSectionHolder> {
	/**
	 * Keys an item's name may stand under, in the order they are tried.
	 */
	public static final String[] NAME_KEYS = {"judul", "nama", "nama_kategori", "title"};
	public final ArrayList<HashMap<String, String>> sections;
	public final Context context;

	public HomeAdapter(ArrayList<HashMap<String, String>> sections, Context context) {
		this.sections = sections;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return sections.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Every section must carry a numeric "type"; Integer.parseInt throws on a missing or
		// non-numeric one.
		return Integer.parseInt(sections.get(position).get("type"));
	}

	@Override
	public HomeSectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.home_section_item, parent, false);
		return new HomeSectionHolder(view);
	}

	@Override
	public void onBindViewHolder(HomeSectionHolder holder, int position) {
		HashMap<String, String> section = sections.get(position);
		String[] labels = context.getResources().getStringArray(R.array.section_labels);
		// The view type is the section's "type", so it also serves as the index into
		// section_labels.
		int type = holder.getItemViewType();
		String title = section.get("title");
		// A section without its own title takes its label by type. A type past the array's end
		// falls back to the first label, so type 7 with 5 labels shows labels[0].
		holder.title.setText(title != null ? title : labels[type < labels.length ? type : 0]);
		StringBuilder names = new StringBuilder();
		try {
			// If "data" is missing or is not an array, this throws and the row shows no names. If
			// an item fails partway through, the names gathered so far are kept.
			JSONArray data = new JSONArray(section.get("data"));
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = data.getJSONObject(i);
				// Only the first key present is used, so an item with both "judul" and "title"
				// shows "judul". An item with none of the keys adds nothing.
				for (String key : NAME_KEYS) {
					if (item.has(key)) {
						// The separator goes before every name but the first, giving "A, B, C".
						names.append(names.length() > 0 ? ", " : "").append(item.getString(key));
						break;
					}
				}
			}
		} catch (JSONException e) {
			// A section without a list of items shows its title alone
		}
		holder.items.setText(names);
	}
}
