/*
 * Keeps the views of one bookshelf_item row so BookshelfAdapter can fill in title, author,
 * publisher and cover, and attach the read and return handlers, without looking the views up again
 * on each bind.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import id.kubuku.kbk26735c8.R;

public final class BookViewHolder extends RecyclerView.ViewHolder {
    // <editor-fold defaultstate="collapsed" desc="VARIABLES">
    public final MaterialButton readButton, returnButton;
    public final ImageView coverImage;
    public final TextView titleText, authorText, publisherText;
    // </editor-fold>

    public BookViewHolder(@NonNull View itemView) {
        super(itemView);
        // Each lookup runs once per inflated row, and the ids must exist in the layout that
        // onCreateViewHolder inflates, because findViewById returns null for an id it cannot find.
        readButton = itemView.findViewById(R.id.btnRead);
        returnButton = itemView.findViewById(R.id.btnReturn);
        coverImage = itemView.findViewById(R.id.cover);
        titleText = itemView.findViewById(R.id.title);
        authorText = itemView.findViewById(R.id.author);
        publisherText = itemView.findViewById(R.id.publisher);
    }
}
