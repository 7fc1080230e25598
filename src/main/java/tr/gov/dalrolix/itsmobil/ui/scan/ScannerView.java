/*
 * Customises a ZXing scanner view so it reads only DATA_MATRIX codes and draws its own viewfinder.
 * ScannerViewFinder draws a square frame with rounded white corners, no laser and a transparent
 * mask. It shrinks that frame to a third of the view width, shifts it up, and draws two text lines
 * beneath it. getFramingRect computes the frame once and caches it, and drawInstructions reads the
 * same rect so the text sits just under the frame. The text is measured once in init, from the
 * first line only.
 */
package tr.gov.dalrolix.itsmobil.ui.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerView extends ZXingScannerView {

    public ScannerView(Context context) {
        super(context);
        init();
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (Build.MANUFACTURER.equalsIgnoreCase("Huawei")) {
            // Loosens the aspect tolerance for one manufacturer's devices only; all other devices
            // keep the library default.
            setAspectTolerance(0.5f);
        }
        // An anonymous ArrayList subclass holding a single format, so every other barcode type is
        // ignored.
        setFormats(new ArrayList<BarcodeFormat>() {{
            add(BarcodeFormat.DATA_MATRIX);
        }});
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        // The library calls this to build its viewfinder, and the custom finder is returned in
        // place of the default one.
        return new ScannerViewFinder(context);
    }

    static class ScannerViewFinder extends ViewFinderView {

        String firstLine = "L\u00fctfen taramak istedi\u011finiz karekodu";
        String secondLine = "dikd\u00f6rtgen i\u00e7erisine yerle\u015ftirin";
        /**
         * Pixel size of firstLine, set in init; secondLine is never measured, and both lines are
         * positioned from these values.
         */
        int textWidth;
        int textHeight;

        /**
         * Holds the first framing rect computed with a positive width; later calls return it
         * unchanged, even if the view is resized.
         */
        private Rect mNewFramingRect;

        private Paint mTextPaint;

        public ScannerViewFinder(Context context) {
            super(context);
            init();
        }

        public ScannerViewFinder(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            setLaserEnabled(false);
            setSquareViewFinder(true);
            setBorderCornerRounded(true);
            setSoundEffectsEnabled(false);
            // Converts dp to px, e.g. at density 2.0 this gives radius 24 px, stroke 8 px and line
            // length 40 px.
            setBorderCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
            setBorderStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
            setBorderLineLength((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
            setBorderColor(Color.WHITE);
            setMaskColor(Color.TRANSPARENT);

            mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
            mTextPaint.setColor(Color.WHITE);

            Rect bounds = new Rect();
            mTextPaint.getTextBounds(firstLine, 0, firstLine.length(), bounds);
            textWidth = bounds.right - bounds.left;
            textHeight = bounds.bottom - bounds.top;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawInstructions(canvas);
        }

        private void drawInstructions(Canvas canvas) {
            Rect framingRect = getFramingRect();
            if (framingRect != null) {
                int size = framingRect.right - framingRect.left;
                // Centres firstLine in the frame, e.g. left 100, size 300 and textWidth 200 give x
                // = 150. secondLine is drawn 50 px to the right of x rather than centred on its
                // own width.
                float x = framingRect.left + ((size - textWidth) / 2f);
                // The baseline sits below the frame by twice the text height plus the border
                // stroke. The further +50 and +125 offsets are raw pixels, not dp.
                float y = framingRect.bottom + textHeight * 2 + mBorderPaint.getStrokeWidth();
                canvas.drawText(firstLine, x, y + 50, mTextPaint);
                canvas.drawText(secondLine, x + 50, y + 125, mTextPaint);
            }
        }

        @SuppressWarnings("SuspiciousNameCombination")
        @Override
        public Rect getFramingRect() {
            if (mNewFramingRect != null) {
                return mNewFramingRect;
            }
            Rect framingRect = super.getFramingRect();

            int width = framingRect.width();
            if (width > 0) {
                int padding = 0;
                // Half of the text block height, used to lift the frame, e.g. textHeight 40 and
                // stroke 8 give (80 + 8) / 2 = 44.
                int textHeight = (int) ((this.textHeight * 2 + mBorderPaint.getStrokeWidth()) / 2f);
                // Example: a view width of 900 and a frame width of 600 give a limit of 300 and
                // padding (600 - 300) / 2 = 150, so the frame becomes 300 wide. A frame already no
                // wider than a third keeps padding 0.
                if (width > getWidth() / 3) {
                    padding = (width - (getWidth() / 3)) / 2;
                }
                framingRect.left += padding;
                framingRect.right -= padding;
                // Both vertical edges move in by padding, so the frame stays square, and both move
                // up by the lift, which makes room for the text below.
                framingRect.top += padding - textHeight;
                framingRect.bottom -= padding + textHeight;
                // Cached only when the width is positive, so a zero-size rect from before layout
                // is returned but not kept.
                mNewFramingRect = framingRect;
            }
            return framingRect;
        }
    }
}
