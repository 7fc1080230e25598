/*
 * Leaves room for dividers in getItemOffsets and paints lines into that room in onDraw. Both
 * methods apply the same first-row and last-row rules, so a drawn line sits in the gap left for
 * it. Lines span the list's width inside its left and right padding.
 */
package tr.gov.dalrolix.itsmobil.ui.common.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a one-pixel line of the given colour under each row of a vertical list, optionally also
 * above the first row and under the last one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final boolean mShowFirstDivider;
    private final boolean mShowLastDivider;

    public DividerItemDecoration(Context context, int color, boolean showFirstDivider, boolean showLastDivider) {
        mPaint.setColor(color);
        // One density-independent pixel rounded to whole pixels, at least 1: density 0.75 gives 1,
        // and 2.625 gives 3.
        mHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position, so it gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0 && mShowFirstDivider) {
            outRect.top = mHeight;
        }
        // With 5 items, positions 0 to 3 always get a bottom gap, and position 4 gets one only
        // when mShowLastDivider is set.
        if (position < state.getItemCount() - 1 || mShowLastDivider) {
            outRect.bottom = mHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && mShowFirstDivider) {
                // Fills the gap reserved above the first row, ending at the child's top edge.
                canvas.drawRect(left, child.getTop() - mHeight, right, child.getTop(), mPaint);
            }
            if (position < state.getItemCount() - 1 || mShowLastDivider) {
                // Fills the bottom gap, from the child's bottom edge down by mHeight.
                canvas.drawRect(left, child.getBottom(), right, child.getBottom() + mHeight, mPaint);
            }
        }
    }
}
