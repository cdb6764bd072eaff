/*
 * Turns a home-data reply into the list that HomeFragment shows. On code 200, each section that is
 * present and non-empty gets a type number and is added to the fragment's feed in a fixed order:
 * banner 1, favorites 6, mitra_anak 7, top_reader 3, categories 5, recommended 4, menu_integrasi
 * 8, then each homepage entry as 2. The feed is then reordered by "sort" when one is given, copied
 * into displayItems and pushed to the adapter. Any other code shows "msg" in the warning layout,
 * and an unauthorized reply triggers a logout broadcast.
 */
package app.home;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26735c8.R;

import adapters.HomeAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import common.BroadcastUtil;
import org.json.JSONArray;
import org.json.JSONObject;
import util.ApiCallback;
import util.ApiClient;
import util.GridSpacingDecoration;

public final class HomeDataCallback implements ApiCallback {
	public final HomeFragment fragment;

	public HomeDataCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(JSONObject response) {
		int statusCode;
		try {
			statusCode = response.getInt("code");
		} catch (Exception e) {
			e.printStackTrace();
			// Without a readable code nothing changes, so the progress layout stays visible.
			return;
		}
		HomeFragment homeFragment = this.fragment;
		try {
			if (statusCode == 200) {
				homeFragment.progressLayout.setVisibility(View.GONE);
				homeFragment.swipeRefresh.setVisibility(View.VISIBLE);
				// A fresh array is made for each reply, so a refresh replaces the sections instead
				// of adding to the previous ones.
				homeFragment.feed = new JSONArray();
				if (response.has("banner")) {
					JSONObject banner = response.getJSONObject("banner");
					// A section is only added when its total is above zero, so an empty banner
					// leaves no blank row.
					if (banner.getInt("total") > 0) {
						banner.put("type", 1);
						homeFragment.feed.put(banner);
					}
				}
				// Favorites come from the fragment, not from the reply. They are added only when
				// showFavorites is set and the array is non-empty.
				if (homeFragment.showFavorites) {
					JSONObject favoriteItem = new JSONObject();
					if (homeFragment.favorites.length() > 0) {
						favoriteItem.put("type", 6);
						favoriteItem.put("data", homeFragment.favorites);
						homeFragment.feed.put(favoriteItem);
					}
				}
				if (response.has("mitra_anak")) {
					JSONArray mitraAnak = response.getJSONArray("mitra_anak");
					if (mitraAnak.length() > 0) {
						JSONObject mitraItem = new JSONObject();
						mitraItem.put("type", 7);
						mitraItem.put("data", mitraAnak);
						homeFragment.feed.put(mitraItem);
					}
				}
				if (response.has("top_reader")) {
					JSONObject topReader = response.getJSONObject("top_reader");
					if (topReader.getInt("total") > 0) {
						topReader.put("type", 3);
						homeFragment.feed.put(topReader);
					}
				}
				if (response.has("menu")) {
					JSONObject menuObject = response.getJSONObject("menu");
					// The full menu object is also stored on the fragment's ApiClient.
					homeFragment.api.menu = menuObject;
					JSONArray departemen = menuObject.getJSONArray("data_departemen");
					// Only the first department's categories are shown; with no department the
					// categories section is left out.
					JSONArray dataKategori = departemen.length() > 0 ? departemen.getJSONObject(0).getJSONArray("data_kategori") : new JSONArray();
					JSONObject menuItem = new JSONObject();
					menuItem.put("type", 5);
					JSONArray kategoriList = new JSONArray();
					if (dataKategori.length() > 0) {
						int j = 0;
						while (j < dataKategori.length()) {
							kategoriList.put(dataKategori.getJSONObject(j));
							j++;
						}
						// A final "all" entry goes after the real categories. It carries the whole
						// menu object as its data, not a category list.
						JSONObject allCategory = new JSONObject();
						allCategory.put("nama_kategori", homeFragment.getString(R.string.all_category));
						allCategory.put("data", menuObject);
						kategoriList.put(allCategory);
						menuItem.put("data", kategoriList);
						homeFragment.feed.put(menuItem);
					}
				}
				if (response.has("recommended")) {
					JSONObject recommended = response.getJSONObject("recommended");
					if (recommended.getInt("total") > 0) {
						recommended.put("type", 4);
						homeFragment.feed.put(recommended);
					}
				}
				if (response.has("menu_integrasi")) {
					JSONArray menuIntegrasi = response.getJSONArray("menu_integrasi");
					JSONObject menuIntegrasiItem = new JSONObject();
					if (menuIntegrasi.length() > 0) {
						menuIntegrasiItem.put("type", 8);
						menuIntegrasiItem.put("data", menuIntegrasi);
						homeFragment.feed.put(menuIntegrasiItem);
					}
				}
				if (response.has("homepage")) {
					JSONObject homepage = response.getJSONObject("homepage");
					if (homepage.getInt("total") > 0) {
						JSONArray data = homepage.getJSONArray("data");
						// Each homepage entry becomes its own feed row, while every other section
						// is a single row.
						for (int i = 0; i < data.length(); i++) {
							JSONObject dataItem = data.getJSONObject(i);
							dataItem.put("type", 2);
							homeFragment.feed.put(dataItem);
						}
					}
				}
				// The list is cleared in place because displayItems is final and the adapter was
				// built on this same list.
				homeFragment.displayItems.clear();
				if (response.has("sort")) {
					JSONArray sort = response.getJSONArray("sort");
					JSONArray sortedFeed = new JSONArray();
					if (sort.length() > 0) {
						// Order the feed sections by the types listed in "sort"
						for (int k = 0; k < sort.length(); k++) {
							int type = sort.getJSONObject(k).getInt("type");
							for (int j = 0; j < homeFragment.feed.length(); j++) {
								JSONObject feedItem = homeFragment.feed.getJSONObject(j);
								if (feedItem.getInt("type") == type) {
									sortedFeed.put(feedItem);
								}
							}
						}
						ApiClient.appendItems(homeFragment.displayItems, sortedFeed);
					} else {
						// An empty "sort" array keeps the order the feed was built in.
						ApiClient.appendItems(homeFragment.displayItems, homeFragment.feed);
					}
				} else {
					ApiClient.appendItems(homeFragment.displayItems, homeFragment.feed);
				}
				// The adapter and spacing decoration are attached once per list view; later loads
				// just notify, which keeps decorations from stacking.
				if (homeFragment.recyclerView.getAdapter() == null) {
					HomeAdapter homeAdapter = new HomeAdapter(homeFragment.displayItems, homeFragment.context);
					homeFragment.adapter = homeAdapter;
					homeFragment.recyclerView.setAdapter(homeAdapter);
					homeFragment.recyclerView.addItemDecoration(new GridSpacingDecoration(22, 0));
				} else {
					homeFragment.adapter.notifyDataSetChanged();
				}
			} else {
				// The swipe layout stays hidden and the server's message is shown in its place.
				homeFragment.progressLayout.setVisibility(View.GONE);
				homeFragment.warningLayout.setVisibility(View.VISIBLE);
				homeFragment.warningText.setText(response.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUnauthorized(JSONObject response) {
		HomeFragment homeFragment = this.fragment;
		// Shows an authentication error over the list and sends BROADCAST_LOGOUT through the local
		// broadcast manager; the views are otherwise left as they are.
		Snackbar.make(homeFragment.swipeRefresh, homeFragment.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
		BroadcastUtil.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(homeFragment.context));
	}
}
