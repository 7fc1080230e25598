/*
 * A ViewPager whose height follows its first page instead of filling the parent. While the current
 * item is 0, onMeasure measures that child with an unbounded height and fixes the pager to the
 * result. A page-change listener requests a new layout whenever another page is selected, so the
 * measurement runs again.
 */
package tr.gov.dalrolix.itsmobil.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
        init();
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {

                // Forces onMeasure to run again for the newly selected position.
                requestLayout();
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int pos = getCurrentItem();
        View child = getChildAt(pos);
        // The height is taken from the child only when the current item is 0; at any other
        // position the caller's height spec is passed on unchanged.
        if (child != null && pos==0) {
            // UNSPECIFIED lets the child report its full content height, for example 600px of
            // content inside a 400px parent measures 600px, and EXACTLY then fixes the pager to
            // that height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
