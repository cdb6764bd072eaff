/*
 * Binds a list of news maps to RecyclerView rows in two layouts chosen by each map's "type" value:
 * 1 gives a highlight row, anything else a normal row. getItemViewType feeds that value to
 * onCreateViewHolder, which inflates the matching layout into a NewsViewHolder. onBindViewHolder
 * fills the text, loads the image through the ApiClient's Picasso and attaches a click listener
 * that opens NewsDetail with the row's map. The adapter keeps a direct reference to the list it
 * was given, so callers append to that list and then notify.
 */
package app.home;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import id.kubuku.kbk26735c8.R;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.content.ContextCompat;
import util.ApiClient;
import util.CircleTransform;

public final class NewsAdapter extends RecyclerView.Adapter {
    public final ArrayList<HashMap<String, String>> items;
    public final Context context;
    public final ApiClient api;

    public NewsAdapter(ArrayList<HashMap<String, String>> items, Context context) {
        this.items = items;
        this.context = context;
        this.api = ApiClient.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // "type" is parsed on every call; a missing or non-numeric value throws
        // NumberFormatException. For "1" the row uses news_highlight_item, for "0" or "2"
        // news_item.
        return Integer.valueOf(items.get(position).get("type"));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> item = this.items.get(position);
        // The holder's own type decides the branch; RecyclerView only rebinds a holder with items
        // of its view type, so the darkening filter, light text colors and cover listener set for
        // highlights never carry over into normal rows.
        int itemViewType = holder.getItemViewType();
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        TextView newsTitle = viewHolder.newsTitle;
        newsTitle.setText(item.get("title"));
        TextView newsDate = viewHolder.newsDate;
        newsDate.setText(item.get("tgl"));
        TextView newsOwner = viewHolder.newsOwner;
        newsOwner.setText(item.get("nama"));
        ApiClient api = this.api;
        ImageView newsCover = viewHolder.newsCover;
        if (itemViewType == 1) {
            RequestCreator request = api.getPicasso().load(item.get("pic_header"));
            request.transform(new CircleTransform(22, 0));
            request.into(newsCover, null);
            // Darken the highlight image so the light text on top stays readable
            ColorMatrix matrix = new ColorMatrix();
            // Each RGB channel gets -50 added on the 0–255 scale and alpha is left unchanged; for
            // example a pixel of (200, 120, 30) becomes (150, 70, 0), the blue result clamped at
            // 0.
            float brightness = -50;
            matrix.set(new float[]{
                    1.0F, 0.0F, 0.0F, 0.0F, brightness,
                    0.0F, 1.0F, 0.0F, 0.0F, brightness,
                    0.0F, 0.0F, 1.0F, 0.0F, brightness,
                    0.0F, 0.0F, 0.0F, 1.0F, 0.0F
            });
            newsCover.setColorFilter(new ColorMatrixColorFilter(matrix));
            Context context = this.context;
            newsTitle.setTextColor(ContextCompat.getColor(context, R.color.cloud));
            newsDate.setTextColor(ContextCompat.getColor(context, R.color.cloud));
            newsOwner.setTextColor(ContextCompat.getColor(context, R.color.cloud));
            // Highlight rows are clickable through the cover image, normal rows through the
            // container.
            newsCover.setOnClickListener(new HighlightClickListener(this, item));
        } else {
            // Normal rows load pic_thumbnail, fitted and center-cropped into the view, with a
            // placeholder until it arrives; highlight rows use pic_header without fit or
            // placeholder.
            RequestCreator request = api.getPicasso().load(item.get("pic_thumbnail"));
            request.fit();
            request.centerCrop();
            request.placeholder(R.drawable.ic_news_placeholder);
            request.transform(new CircleTransform(22, 0));
            request.into(newsCover, null);
            NewsClickListener listener = new NewsClickListener(this, item);
            viewHolder.container.setOnClickListener(listener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        // viewType is the value from getItemViewType, so the same rule picks the layout: 1
        // inflates news_highlight_item, any other value news_item; attaching is left to
        // RecyclerView, hence false.
        View view = viewType == 1 ? LayoutInflater.from(context).inflate(R.layout.news_highlight_item, parent, false)
                : LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
        return new NewsViewHolder(view);
    }
}
