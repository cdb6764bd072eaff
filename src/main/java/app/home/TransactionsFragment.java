/*
 * Lists the user's transactions for one status, chosen by the type argument given to newInstance.
 * onCreate captures the context and ApiClient and maps type to the status string. onViewCreated
 * binds the views, attaches a TransactionAdapter over transactions with a spacing decoration,
 * registers RefreshListener and calls loadTransactions. loadTransactions shows the progress
 * layout, hides the list and posts page, status and limit to the transaction list endpoint.
 * TransactionsCallback handles the reply through this fragment's public fields.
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
import util.GridSpacingDecoration;

public class TransactionsFragment extends Fragment {
    public Context context;
    public View progressLayout;
    public TextView progressText;
    public View warningLayout;
    public TextView warningText;
    public View emptyLayout;
    public RecyclerView recyclerView;
    public TransactionAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public ApiClient apiClient;

    /**
     * Page number sent with each request; loadTransactions itself never changes it.
     */
    public int page = 1;
    public final int limit = 50;
    /**
     * Sent as-is when no type argument maps to a known status.
     */
    public String status = "-";

    /**
     * This is the adapter's backing list, so whatever is added here shows once the adapter is
     * notified.
     */
    public final ArrayList<HashMap<String, String>> transactions = new ArrayList<>();

    /**
     * Stores type in the arguments bundle, where onCreate reads it back, so it survives fragment
     * recreation.
     */
    public static TransactionsFragment newInstance(int type) {
        TransactionsFragment fragment = new TransactionsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs onViewCreated to have set the views and onCreate to have set the client. Every call
     * hides the list behind the progress layout, whatever the page.
     */
    public final void loadTransactions() {
        progressLayout.setVisibility(View.VISIBLE);
        String please = getString(R.string.please_wait);

        progressText.setText(please);
        refreshLayout.setVisibility(View.GONE);

        // For type 2 with the defaults this sends page=1, status=2 and limit=50.
        FormBody body = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .add("status", status)
                .add("limit", String.valueOf(limit))
                .build();

        String url = "https://books.example/api/wl/transactionList";
        // The response is handled by TransactionsCallback, which receives this fragment.
        TransactionsCallback callback = new TransactionsCallback(this);

        apiClient.post(url, body, callback, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        apiClient = ApiClient.getInstance(context);

        // With no arguments, or a type other than -1, 0, 1, 2 or 9, status stays "-".
        if (getArguments() != null) {
            int type = getArguments().getInt("type");

            // Each accepted type maps to the same number as text, so type 9 sends status "9".
            if (type == -1) {
                status = "-1";
            } else if (type == 0) {
                status = "0";
            } else if (type == 1) {
                status = "1";
            } else if (type == 2) {
                status = "2";
            } else if (type == 9) {
                status = "9";
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transactions, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressLayout = view.findViewById(R.id.progressLayout);
        progressText = progressLayout.findViewById(R.id.progressText);
        warningLayout = view.findViewById(R.id.warningLayout);
        warningText = warningLayout.findViewById(R.id.warningText);
        Button btnWarning = warningLayout.findViewById(R.id.btnWarning);

        emptyLayout = view.findViewById(R.id.emptyLayout);
        TextView emptyText = emptyLayout.findViewById(R.id.emptyText);
        Button btnEmpty = emptyLayout.findViewById(R.id.btnEmpty);

        recyclerView = view.findViewById(R.id.recyclerView);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TransactionAdapter(transactions, context);
        recyclerView.setAdapter(adapter);

        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(16, 0);
        recyclerView.addItemDecoration(itemDecoration);

        // A pull-to-refresh goes to RefreshListener, which receives this fragment.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // Starts the first load once every view reference is set.
        loadTransactions();
    }
}
