/*
 * Insets each grid cell equally on all four sides, so adjacent cells sit two gaps apart.
 */
package com.lanvitix.wallpapernatalcantik;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves a small gap around every cell of the thumbnail grid. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

	private static final float GAP_DP = 1f;

	private final int gap;

	public GridSpacingDecoration(Context context) {
		// Converts one dp to whole pixels: density 1.0 gives 1 px, and 2.625 gives 3 px.
		gap = Math.round(GAP_DP * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(gap, gap, gap, gap);
	}
}
