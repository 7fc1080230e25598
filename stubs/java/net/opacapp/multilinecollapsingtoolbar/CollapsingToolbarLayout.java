// Stand-in for the multiline-collapsingtoolbar library (not served by the registry here): hands
// everything on to material's CollapsingToolbarLayout. Its children get this class's LayoutParams
// (a material LayoutParams), so DetailActivity's cast of the toolbar's layout params holds.
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Everything, title drawing included, is material's here, unlike the multiline library, which
 * draws the expanded title itself over several lines set by its maxLines option.
 */
public class CollapsingToolbarLayout extends com.google.android.material.appbar.CollapsingToolbarLayout {

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        LayoutParams lp;
        if (p instanceof FrameLayout.LayoutParams) {
            lp = new LayoutParams((FrameLayout.LayoutParams) p);
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            lp = new LayoutParams((ViewGroup.MarginLayoutParams) p);
        } else {
            lp = new LayoutParams(p);
        }
        if (p instanceof com.google.android.material.appbar.CollapsingToolbarLayout.LayoutParams) {
            com.google.android.material.appbar.CollapsingToolbarLayout.LayoutParams source =
                    (com.google.android.material.appbar.CollapsingToolbarLayout.LayoutParams) p;
            lp.setCollapseMode(source.getCollapseMode());
            lp.setParallaxMultiplier(source.getParallaxMultiplier());
        }
        return lp;
    }

    public static class LayoutParams extends com.google.android.material.appbar.CollapsingToolbarLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }
    }
}
