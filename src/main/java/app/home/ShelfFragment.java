/*
 * Shows the user's bookshelf as a list loaded from the server. A load runs when the view is
 * created, on pull-to-refresh, on retry, and when a local "BROADCAST_SHELF" broadcast arrives. The
 * receiver is registered in onCreate and removed in onDestroy using the same stored context. Each
 * load shows the progress layout and hides the list and warning, then passes the reply to
 * ShelfCallback.
 */
package app.home;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import id.kubuku.kbk26735c8.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import util.ApiClient;
import util.GridSpacingDecoration;

public class ShelfFragment extends Fragment {

    // ------------------------------------------------------------------------
    // UI & Dependency
    // ------------------------------------------------------------------------
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View emptyLayout, progressLayout, warningLayout;
    public TextView emptyText, progressText, warningText;
    public Button btnWarning;
    public RelativeLayout infoContainer;

    /**
     * The one list handed to BookshelfAdapter for the fragment's whole life, so the adapter sees
     * any change made to it.
     */
    public final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public BookshelfAdapter adapter;

    public ApiClient apiClient;
    public Context context;

    /**
     * This class never changes page, and limit is fixed at 100, so every request asks for the
     * first 100 shelf entries.
     */
    public int page = 1;
    public final int limit = 100;

    /**
     * Created together with the fragment, so the same instance is both registered and
     * unregistered.
     */
    public final ShelfReceiver shelfReceiver = new ShelfReceiver(this);

    // ------------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is captured once here; onDestroy needs it to unregister the receiver.
        context = getContext();
        apiClient = ApiClient.getInstance(context);

        LocalBroadcastManager.getInstance(context).registerReceiver(
                shelfReceiver,
                new IntentFilter("BROADCAST_SHELF")
        );
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(shelfReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_shelf, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Find Views
        warningLayout = view.findViewById(R.id.warningLayout);
        progressLayout = view.findViewById(R.id.progressLayout);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        btnWarning = view.findViewById(R.id.btnWarning);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        progressText = progressLayout.findViewById(R.id.progressText);
        warningText = warningLayout.findViewById(R.id.warningText);
        emptyText = emptyLayout.findViewById(R.id.emptyText);
        Button btnEmpty = emptyLayout.findViewById(R.id.btnEmpty);

        btnEmpty.setVisibility(View.GONE); // Sembunyikan tombol empty

        // This listener is replaced further down by another RetryClickListener; both reload the
        // shelf.
        btnWarning.setOnClickListener(new RetryClickListener(this));
        infoContainer = view.findViewById(R.id.infoContainer);
        MaterialButton btnCloseInfo = view.findViewById(R.id.btnCloseInfo);
        btnCloseInfo.setOnClickListener(new CloseInfoClickListener(this));

        // Setup RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Setup Adapter
        adapter = new BookshelfAdapter(items, context, new ShelfItemCallback(this));

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(16, 0));

        // Buttons
        btnWarning.setOnClickListener(new RetryClickListener(this));

        swipeRefreshLayout.setOnRefreshListener(new ShelfRefreshListener(this));

        // The first load starts only after every view and listener is set, because
        // getBookshelfData uses the progress, list and warning views.
        getBookshelfData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The client is fetched again on every resume, so the fragment uses the instance ApiClient
        // currently returns.
        apiClient = ApiClient.getInstance(context);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Static entry point that lets code outside this class trigger the private loader.
     */
    public static void reloadBookshelf(ShelfFragment shelfFragment) {
        shelfFragment.getBookshelfData();
    }

    /**
     * Requires onViewCreated to have run first, because it uses the view fields set there.
     */
    private void getBookshelfData() {
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText(context.getString(R.string.please_wait));

        // The list is hidden while loading, so the full-screen progress layout, not the swipe
        // spinner, shows progress.
        swipeRefreshLayout.setVisibility(View.GONE);
        warningLayout.setVisibility(View.GONE);

        FormBody formBody = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .add("limit", String.valueOf(limit))
                .build();

        // No progress dialog is passed, because the progress layout above serves that purpose.
        apiClient.post("https://library.example/api/wl/storeUserKonten", formBody, new ShelfCallback(this), null);
    }
}
