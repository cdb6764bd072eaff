/*
 * RecyclerView adapter for search results, where each row is a map of string fields shown with a
 * rounded cover, a stock line and two buttons. The details button opens DetailBook directly. The
 * read button goes through openBookDetail, which shows a progress dialog and posts the book id to
 * the detail API; BookDetailCallback then opens the reader with the reply.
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

public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is used as is, so the caller must notify the adapter after changing it for
     * rows to update.
     */
    public final ArrayList<HashMap<String, String>> books;
    public final Context context;
    public final ApiClient apiClient;

    public SearchResultAdapter(ArrayList<HashMap<String, String>> books, Context context) {
        this.books = books;
        this.context = context;
        apiClient = ApiClient.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_generic_item, parent, false);
        return new BookItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> book = books.get(position);
        // The cast holds because onCreateViewHolder creates only BookItemHolder.
        BookItemHolder item = (BookItemHolder) holder;

        final String bookId = book.get("id_konten");
        item.title.setText(book.get("judul"));
        item.author.setText(book.get("penulis"));
        item.publisher.setText(book.get("penerbit"));
        // For example, a "stok" of "3" and a "qty" of "5" give the stock label followed by ":
        // 3/5". A missing key shows as "null".
        String text = context.getString(R.string.stock) + ": " + book.get("stok") + "/" + book.get("qty");
        item.stock.setText(text);

        // Each bind starts a new cover load into the recycled image view, replacing whatever the
        // view showed before.
        RequestCreator requestCreator = apiClient.getPicasso().load(book.get("cover_file"));
        requestCreator.fit();
        requestCreator.placeholder(R.drawable.ic_image_placeholder);
        requestCreator.centerCrop();
        requestCreator.transform(new CircleTransform(22, 0));
        requestCreator.into(item.cover, null);

        // New listeners are created on every bind, so a recycled row acts on its current book.
        item.btnDetails.setOnClickListener(new OpenDetailClickListener(this, book));
        item.btnRead.setOnClickListener(new BookDetailClickListener(this, bookId));
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * Static entry point that lets the click listener reach the private getBookDetail.
     */
    public static void openBookDetail(SearchResultAdapter resultAdapter, String bookId) {
        resultAdapter.getBookDetail(bookId);
    }

    private void getBookDetail(String id) {
        // Loading dialog
        ProgressDialogBuilder builder = new ProgressDialogBuilder(context);
        builder.setProgressText(context.getString(R.string.please_wait));
        AlertDialog progressDialog = builder.create();
        // The dialog is handed to apiClient.post along with the request, and this method never
        // dismisses it itself.
        progressDialog.show();

        // Request detail for this book
        FormBody formBody = new FormBody.Builder()
                .add("id_konten", id)
                .build();

        BookDetailCallback callback = new BookDetailCallback(this);
        apiClient.post("https://library.example/api/wl/detailKonten", formBody, callback, progressDialog);
    }
}
