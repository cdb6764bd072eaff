/*
 * Lists sentence-search hits, each a map of strings, in rows inflated from search_word_item and
 * held by SearchResultHolder. Binding fills in the title, page label, matching text and a circular
 * cover loaded through the ApiClient's Picasso. It wires the details button to
 * OpenDetailByIdClickListener and the read button to ItemClickListener, passing the item id and
 * page index. getDetailBook posts a content id to detailKonten behind a progress dialog and passes
 * the row position to ReadContentCallback.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import id.kubuku.kbk26735c8.R;

import java.util.ArrayList;
import java.util.HashMap;

import dialogs.ProgressDialogBuilder;
import okhttp3.FormBody;
import util.ApiClient;
import util.CircleTransform;

public final class SentenceSearchAdapter extends RecyclerView.Adapter {
	public final Context context;
	public final String keyword;
	public final ArrayList results;
	public final ApiClient api;

	public SentenceSearchAdapter(ArrayList<HashMap<String,String>> arrayList, Context context, String str) {
		this.results = arrayList;
		this.context = context;
		this.keyword = str;
		this.api = ApiClient.getInstance(context);
	}

	final void getDetailBook(String id_konten, int position) {
		ProgressDialogBuilder builder = new ProgressDialogBuilder(this.context);
		builder.setProgressText(this.context.getString(R.string.please_wait));
		AlertDialog progressDialog = builder.create();
		progressDialog.show();
		FormBody formBody = new FormBody.Builder()
				.add("id_konten", id_konten)
				.build();
		// The dialog is passed to api.post along with the callback; nothing in this method
		// dismisses it.
		this.api.post("https://library.example/api/wl/detailKonten", formBody, new ReadContentCallback(this, position), progressDialog);
	}

	@Override
	public int getItemCount() {
		return this.results.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		HashMap item = (HashMap) this.results.get(i);
		SearchResultHolder holder = (SearchResultHolder) viewHolder;
		holder.title.setText((CharSequence) item.get("judul"));
		// For example, halaman "12" gives the localized page label followed by ": 12".
		String page = this.context.getString(R.string.page) + ": " + (String) item.get("halaman");
		holder.pageIdx.setText(page);
		CharSequence paragraph = (CharSequence) item.get("hal_txt");
		holder.pageText.setText(paragraph);
		// The cover is resized to fit its view and center-cropped, and the placeholder shows until
		// the image loads.
		RequestCreator creator = this.api.getPicasso().load((String) item.get("cover"));
		creator.fit();
		creator.placeholder(R.drawable.ic_image_placeholder);
		creator.centerCrop();
		creator.transform(new CircleTransform(22, 0));
		creator.into(holder.cover, null);
		// New listeners are set on every bind, so a recycled row always points at its current
		// item.
		OpenDetailByIdClickListener detailListener = new OpenDetailByIdClickListener(this, item);
		holder.btnDetails.setOnClickListener(detailListener);
		String id = (String) item.get("id");
		// hal_idx must be a decimal integer string. Anything else, including a missing key, throws
		// NumberFormatException during binding.
		int page_index = Integer.valueOf((String) item.get("hal_idx"));
		ItemClickListener readListener = new ItemClickListener(this, id, page_index);
		holder.btnRead.setOnClickListener(readListener);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View inflate = LayoutInflater.from(this.context).inflate(R.layout.search_word_item, viewGroup, false);
		SearchResultHolder viewHolder = new SearchResultHolder(inflate);
		return viewHolder;
	}
}
