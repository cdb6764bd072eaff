/*
 * Shows a paged news list in a RecyclerView over a list of string maps. onCreate captures the
 * context and ApiClient, and onViewCreated relies on both. onViewCreated binds the views, attaches
 * a NewsAdapter to newsList, registers NewsRefreshListener on the swipe layout and calls getNews.
 * getNews posts page and limit to the news endpoint, and NewsSearchCallback receives the reply.
 * The first page hides the list behind a full-screen progress layout, while later pages show only
 * the small progress bar.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.kubuku.kbk26735c8.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import util.ApiClient;

public class NewsFragment extends Fragment {
    /**
     * The adapter holds this same list, so rows appear only after maps are added here and the
     * adapter is notified.
     */
    public final ArrayList<HashMap<String, String>> newsList = new ArrayList<>();
    /**
     * One-based page number sent with each request; the value 1 selects the full-screen loading
     * state in getNews.
     */
    public int page = 1;
    public RecyclerView recyclerView;
    public NewsAdapter adapter;
    public View warningLayout;
    public View progressLayout;
    public ApiClient apiClient;
    public Context context;
    public SwipeRefreshLayout refreshLayout;
    public TextView progressText;
    public TextView warningText;
    public ProgressBar progressBar;
    /**
     * Number of rows requested per page.
     */
    public final int limit = 50;

    /**
     * Static entry point for other classes, since getNews is private. It reloads whatever page is
     * currently set.
     */
    public static void refresh(NewsFragment fragment) {
        fragment.getNews();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        warningLayout = view.findViewById(R.id.warningLayout);
        progressLayout = view.findViewById(R.id.progressLayout);
        Button btnWarning = view.findViewById(R.id.btnWarning);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressText = progressLayout.findViewById(R.id.progressText);
        warningText = warningLayout.findViewById(R.id.warningText);

        // Uses the context captured in onCreate.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        progressBar = view.findViewById(R.id.progressBar);

        adapter = new NewsAdapter(newsList, context);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new NewsRefreshListener(this));
        getNews();
    }

    private void getNews() {
        // On page 1 the list is hidden behind the progress layout. On a later page such as 3, only
        // the bottom progress bar shows, so rows already loaded stay visible.
        if (page == 1) {
            progressLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);

            String please = context.getString(R.string.please_wait);
            progressText.setText(please);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        // With the defaults this sends page=1 and limit=50 as form fields.
        FormBody body = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .add("limit", String.valueOf(limit))
                .build();

        String url = "https://books.example/api/wl/news";
        NewsSearchCallback callback = new NewsSearchCallback(this);
        apiClient.post(url, body, callback, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        apiClient = ApiClient.getInstance(context);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reads the client again on every resume, so requests use whatever getInstance returns at
        // that point.
        apiClient = ApiClient.getInstance(context);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
