/*
 * Runs a paged keyword search and shows the results in a list. newInstance stores mode and keyword
 * in the arguments, onCreate reads them back along with ApiClient.getInstance, and onViewCreated
 * finds the views, picks the adapter for the mode, wires scroll, refresh and retry listeners and
 * makes the first request. fetchResults posts page, limit and keyword to one of two endpoints
 * chosen by mode, passing this fragment to the callback. The adapters are built on the results
 * list itself, so changes to that list change what they show; setKeyword restarts from page 1 with
 * an empty list.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.kubuku.kbk26735c8.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import util.ApiClient;
import util.GridSpacingDecoration;

public class SearchFragment extends Fragment {

    /**
     * "GENERIC" selects the general search, any other value the sentence search; it must be set,
     * which newInstance arranges, because fetchResults and onViewCreated call equals on it.
     */
    public String mode;
    public String keyword;
    public View progressLayout;
    public View warningLayout;
    public View emptyLayout;
    public TextView progressText;
    public TextView warningText;
    public Button btnRetry;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ProgressBar progressBar;
    public ApiClient api;
    public Context context;
    public SearchResultAdapter genericAdapter;
    public SentenceSearchAdapter searchAdapter;

    /**
     * Both adapters are built on this list; it is cleared in place and never replaced, so the
     * adapter always sees the current results.
     */
    public final ArrayList<HashMap<String, String>> results = new ArrayList<>();

    public int page = 1;
    public int offset = 0;
    public int itemCount = 0;
    /**
     * Number of results asked for per request; the same value is given to EndlessScrollListener.
     */
    public final int pageLimit = 50;
    public boolean loading = false;

    /**
     * The values go into the arguments Bundle, so onCreate can read them back even when the system
     * recreates the fragment.
     */
    public static SearchFragment newInstance(String mode, String keyword) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resetting page, offset and itemCount before clearing and fetching makes the next request ask
     * for page 1, which also brings back the full-screen loader.
     */
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
        this.offset = 0;
        this.itemCount = 0;
        this.page = 1;
        this.results.clear();

        fetchResults();
    }

    public final void fetchResults() {
        // With page 3 the body holds page=3, limit=50 and the current keyword.
        FormBody requestBody = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .add("limit", String.valueOf(pageLimit))
                .add("keyword", keyword)
                .build();

        loading = true;

        // A first page hides the list behind the full-screen progress layout; later pages keep the
        // list and show only the bottom progress bar.
        if (page == 1) {
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(context.getString(R.string.searching_data));
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        // GENERIC posts to searching with PrimaryListLoadCallback; any other mode posts to
        // searchingKalimat with SecondaryListLoadCallback.
        if (mode.equals("GENERIC")) {
            String endpoint = "https://booksapp.example/api/wl/searching";
            api.post(endpoint, requestBody, new PrimaryListLoadCallback(this), null);
        } else {
            String endpoint = "https://booksapp.example/api/wl/searchingKalimat";
            api.post(endpoint, requestBody, new SecondaryListLoadCallback(this), null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        api = ApiClient.getInstance(context);
        // Without arguments mode stays null and onViewCreated would fail at mode.equals.
        if (getArguments() != null) {
            mode = getArguments().getString("mode");
            keyword = getArguments().getString("keyword");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressLayout = view.findViewById(R.id.progressLayout);
        warningLayout = view.findViewById(R.id.warningLayout);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        progressText = progressLayout.findViewById(R.id.progressText);
        warningText = warningLayout.findViewById(R.id.warningText);
        TextView emptyText = emptyLayout.findViewById(R.id.emptyText);
        btnRetry = warningLayout.findViewById(R.id.btnWarning);
        Button btnEmpty = emptyLayout.findViewById(R.id.btnEmpty);

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        progressBar = view.findViewById(R.id.progressBar);

        btnRetry.setText(context.getString(R.string.retry));

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        // Only the adapter for the current mode is created and the other field stays null; the
        // sentence adapter is given the keyword as it stands at this point.
        if (mode.equals("GENERIC")) {
            genericAdapter = new SearchResultAdapter(results, context);
            recyclerView.addItemDecoration(new GridSpacingDecoration(16, 0));
            recyclerView.setAdapter(genericAdapter);
        } else {
            searchAdapter = new SentenceSearchAdapter(results, context, keyword);
            recyclerView.addItemDecoration(new GridSpacingDecoration(16, 0));
            recyclerView.setAdapter(searchAdapter);
        }

        recyclerView.addOnScrollListener(new EndlessScrollListener(this, pageLimit, layoutManager));

        swipeRefreshLayout.setOnRefreshListener(new SearchRefreshListener(this));

        btnRetry.setOnClickListener(new SearchRetryClickListener(this));

        // The first request waits until here because fetchResults uses progressLayout,
        // progressText, swipeRefreshLayout and progressBar, which are only found above.
        fetchResults();
    }

}
