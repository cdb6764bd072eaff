package paging;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore while the list scrolls down with its last visible row within visibleThreshold
 * rows of the end.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
	public final int visibleThreshold;
	public final LinearLayoutManager layoutManager;

	public LoadMoreScrollListener(int visibleThreshold, LinearLayoutManager layoutManager) {
		this.visibleThreshold = visibleThreshold;
		this.layoutManager = layoutManager;
	}

	public abstract void onLoadMore();

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Only downward scrolls count. With 20 rows and a threshold of 5, loading starts once row
		// 14 is visible (14 + 5 >= 19). Every such scroll calls it again, so onLoadMore must
		// ignore repeats.
		if (dy > 0 && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= layoutManager.getItemCount() - 1) {
			onLoadMore();
		}
	}
}
