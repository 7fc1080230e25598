/*
 * Loads typefaces from app assets and caches them by asset path, taking the path either directly
 * or from a string resource. Both getFont overloads lock the shared map while looking up and
 * loading. They fall back to the regular Roboto font when a path is null or an asset fails to
 * load, and the setFont helpers apply the result to a TextView using its own context.
 */
package tr.gov.dalrolix.itsmobil.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import tr.gov.dalrolix.itsmobil.R;

public class FontUtils {

    /**
     * Keyed by asset path so each typeface is created once per process; the map also serves as the
     * lock for all reads and writes.
     */
    private static final Map<String, Typeface> sCachedFonts = new HashMap<>();

    /**
     * Marks int parameters that should be one of the font constants below; source retention means
     * it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Font {
    }

    /**
     * Each constant is a string resource id whose text is an asset path, not the path itself.
     */
    public static final int FONT_ROBOTO_BLACK = R.string.font_roboto_black;
    public static final int FONT_ROBOTO_BOLD = R.string.font_roboto_bold;
    public static final int FONT_ROBOTO_BOLD_ITALIC = R.string.font_roboto_bold_italic;
    public static final int FONT_ROBOTO_CONDENSED_REGULAR = R.string.font_roboto_condensed_regular;
    public static final int FONT_ROBOTO_ITALIC = R.string.font_roboto_italic;
    public static final int FONT_ROBOTO_LIGHT = R.string.font_roboto_light;
    public static final int FONT_ROBOTO_LIGHT_ITALIC = R.string.font_roboto_light_italic;
    public static final int FONT_ROBOTO_MEDIUM = R.string.font_roboto_medium;
    public static final int FONT_ROBOTO_REGULAR = R.string.font_roboto_regular;
    public static final int FONT_ROBOTO_THIN = R.string.font_roboto_thin;


    public static Typeface getFont(Context context, @Font int fontResource) {
        synchronized (sCachedFonts) {
            final String path = context.getResources().getString(fontResource);
            Typeface tf = sCachedFonts.get(path);
            if (tf == null) {
                try {
                    tf = Typeface.createFromAsset(context.getAssets(), path);
                    sCachedFonts.put(path, tf);
                } catch (Exception e) {
                    return getFont(context, R.string.font_roboto_regular);
                }
            }
            return tf;
        }
    }

    /**
     * A null path skips the cache and returns the regular font.
     */
    public static Typeface getFont(Context context, String path) {
        synchronized (sCachedFonts) {
            if (path != null) {
                Typeface tf = sCachedFonts.get(path);
                if (tf == null) {
                    try {
                        tf = Typeface.createFromAsset(context.getAssets(), path);
                        sCachedFonts.put(path, tf);
                    } catch (Exception e) {
                        return getFont(context, R.string.font_roboto_regular);
                    }
                }
                return tf;
            }

            return getFont(context, R.string.font_roboto_regular);
        }
    }

    public static void setFont(TextView view, String path) {
        view.setTypeface(getFont(view.getContext(), path));
    }

    public static void setFont(TextView view, @Font int fontResource) {
        view.setTypeface(getFont(view.getContext(), fontResource));
    }
}
