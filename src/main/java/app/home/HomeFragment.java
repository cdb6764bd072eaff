/*
 * Hosts the home list and exposes its views and data as public fields, which callbacks such as
 * HomeDataCallback fill in. onCreate takes the context and an ApiClient, and it registers the
 * receiver for BROADCAST_REFRESH_HOME. onViewCreated binds the views, attaches the refresh and
 * scroll listeners, and calls loadDonations, which shows the progress layout and sends the first
 * request. onCreate must run first, because the views and requests use the context and api set
 * there. The receiver is unregistered in onDestroy.
 */
package app.home;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.kubuku.kbk26735c8.R;

import java.util.ArrayList;

import adapters.HomeAdapter;
import config.AppConfig;
import okhttp3.FormBody;
import org.json.JSONArray;
import util.ApiClient;

public class HomeFragment extends Fragment {
	public Context context;
	public ApiClient api;
	/**
	 * This final list is handed to the adapter, and callbacks refill it in place.
	 */
	public final ArrayList displayItems;
	/**
	 * Off by default. When it is set, favorites must hold a JSONArray before a feed is built.
	 */
	public boolean showFavorites;
	public final HomeReceiver receiver;
	public JSONArray favorites;
	public JSONArray feed;
	public View warningLayout;
	public TextView warningText;
	public View progressLayout;
	public TextView progressText;
	public SwipeRefreshLayout swipeRefresh;
	public RecyclerView recyclerView;
	public HomeAdapter adapter;

	public HomeFragment() {
		displayItems = new ArrayList();
		showFavorites = false;
		receiver = new HomeReceiver(this);
	}

	/**
	 * Hides the list behind the progress layout. The list stays hidden until a callback makes
	 * swipeRefresh visible again, as HomeDataCallback does on code 200.
	 */
	public final void loadDonations() {
		this.progressLayout.setVisibility(View.VISIBLE);
		this.progressText.setText(getString(R.string.please_wait));
		this.swipeRefresh.setVisibility(View.GONE);
		this.api.get("https://library.example/api/wl/donasiBeranda", new InitialDataCallback(this), null);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.context = getContext();
		// The receiver is registered here and removed in onDestroy, so its lifetime matches the
		// fragment's rather than the view's.
		LocalBroadcastManager.getInstance(this.context).registerReceiver(this.receiver, new IntentFilter("BROADCAST_REFRESH_HOME"));
		this.api = ApiClient.getInstance(this.context);
		if (getArguments() != null) {
			getArguments().getString("param1");
			getArguments().getString("param2");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		return layoutInflater.inflate(R.layout.fragment_base, viewGroup, false);
	}

	@Override
	public final void onDestroy() {
		LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.receiver);
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The ApiClient is fetched again on each resume.
		this.api = ApiClient.getInstance(this.context);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		this.warningLayout = view.findViewById(R.id.warningLayout);
		this.progressLayout = view.findViewById(R.id.progressLayout);
		Button btnWarning = view.findViewById(R.id.btnWarning);
		this.swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
		this.recyclerView = view.findViewById(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
		this.recyclerView.setLayoutManager(layoutManager);
		// These views are looked up inside their own layouts, not from the root view.
		this.progressText = this.progressLayout.findViewById(R.id.progressText);
		this.warningText = this.warningLayout.findViewById(R.id.warningText);
		this.swipeRefresh.setOnRefreshListener(new HomeRefreshListener(this));
		// Client 1191 additionally requests generateProdi for the user's NIM
		if (AppConfig.clientId.intValue() == 1191) {
			// Sends the NIM from the ApiClient as form field "nim"; the reply goes to
			// ProdiCallback.
			FormBody body = new FormBody.Builder()
					.add("nim", this.api.getNIM())
					.build();
			this.api.post("https://library.example/api/wl/generateProdi", body, new ProdiCallback(this), null);
		}
		this.recyclerView.addOnScrollListener(new ScrollListener(this));
		// Called last because it uses progressLayout, progressText and swipeRefresh, all of which
		// are bound above.
		loadDonations();
	}
}
