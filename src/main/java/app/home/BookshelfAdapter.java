/*
 * Shows the user's borrowed books as a RecyclerView list built from rows of string maps, with one
 * BookViewHolder per row. Binding fills in the text fields, loads a rounded cover through the
 * session's Picasso instance, and attaches a return handler keyed by position and a read handler
 * keyed by the book id. checkBorrowPermission is the server round trip before reading: it shows a
 * progress dialog, posts the content id, and leaves BorrowCheckCallback to open the reader or show
 * the refusal.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import id.kubuku.kbk26735c8.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;
import dialogs.ProgressDialogBuilder;
import util.ApiClient;
import util.CircleTransform;

public final class BookshelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // <editor-fold defaultstate="collapsed" desc="VARIABLES">
    public final ArrayList<HashMap<String, String>> items;
    /**
     * ApiClient singleton for the given context, which supplies both the HTTP calls and the
     * Picasso loader used for covers.
     */
    public final ApiClient session;
    public final Context context;
    public final ShelfItemCallback clickListener;
    // </editor-fold>

    public BookshelfAdapter(ArrayList<HashMap<String, String>> items, Context context, ShelfItemCallback onClickListener) {
        this.items = items;
        this.context = context;
        clickListener = onClickListener;
        session = ApiClient.getInstance(context);
    }

    /**
     * The loader dialog is handed to session.post together with the callback. mainID goes to the
     * server as id_konten, while bookId is kept in the callback and later passed to the reader.
     */
    public static void checkBorrowPermission(@NonNull BookshelfAdapter adapter, String mainID, String bookId) {
        ProgressDialogBuilder builder = new ProgressDialogBuilder(adapter.context);
        builder.setProgressText(adapter.context.getString(R.string.check_reading_permission));
        AlertDialog loader = builder.create();
        loader.show();

        FormBody payload = new FormBody.Builder()
            .add("id_konten", mainID)
            .build();
        BorrowCheckCallback callback = new BorrowCheckCallback(adapter, bookId);
        adapter.session.post("https://books.example/api/wl/checkPinjam", payload, callback, loader);
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> values = items.get(position);
        // The cast holds because onCreateViewHolder only ever creates BookViewHolder instances.
        BookViewHolder viewHolder = (BookViewHolder) holder;

        // Get book ID
        String mainID = values.get("id");

        // Set item content
        viewHolder.titleText.setText(values.get("judul_buku"));
        viewHolder.authorText.setText(values.get("nama_penulis"));
        viewHolder.publisherText.setText(values.get("nama_penerbit"));

        // Load cover image
        RequestCreator instance = session.getPicasso().load(values.get("cover"));
        instance.fit();
        instance.placeholder(R.drawable.ic_image_placeholder);
        instance.centerCrop();
        // Applied after fit and centerCrop, so the rounding works on the already cropped image.
        instance.transform(new CircleTransform(22, 0));
        instance.into(viewHolder.coverImage, null);

        // set on-click listeners
        View.OnClickListener returnListener = new ReturnButtonClickListener(this, position);
        // The listener keeps the position from this bind rather than looking it up again when
        // clicked.
        viewHolder.returnButton.setOnClickListener(returnListener);

        // set on-click listeners
        View.OnClickListener readListener = new ReadButtonClickListener(this, mainID, values);
        viewHolder.readButton.setOnClickListener(readListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.bookshelf_item, parent, false);
        return new BookViewHolder(view);
    }
}
