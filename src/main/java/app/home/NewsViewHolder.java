/*
 * Looks up a news row's child views once when the holder is created. NewsAdapter uses it for both
 * row layouts: title, date, owner and cover are used for every row, container only for normal
 * rows, so a layout lacking an id leaves that field null.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26735c8.R;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    public final TextView newsTitle;
    public final TextView newsDate;
    public final TextView newsOwner;
    public final ImageView newsCover;
    public final RelativeLayout container;

    public NewsViewHolder(View itemView) {
        super(itemView);
        newsTitle = itemView.findViewById(R.id.newsTitle);
        newsDate = itemView.findViewById(R.id.newsDate);
        newsOwner = itemView.findViewById(R.id.newsOwner);
        newsCover = itemView.findViewById(R.id.newsCover);
        container = itemView.findViewById(R.id.container);
    }
}
