package util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts spacing pixels around each row, and edge more pixels before the first row and after the
 * last.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	public final int spacing;
	public final int edge;

	public GridSpacingDecoration(int spacing, int edge) {
		this.spacing = spacing;
		this.edge = edge;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// NO_POSITION (-1), seen while a row is being removed, matches neither edge.
		int position = parent.getChildAdapterPosition(view);
		// Every side gets spacing, so neighbouring rows end up 2 × spacing apart.
		outRect.set(spacing, spacing, spacing, spacing);
		if (position == 0) {
			outRect.top += edge;
		}
		if (position == state.getItemCount() - 1) {
			outRect.bottom += edge;
		}
	}
}
