package tr.gov.dalrolix.itsmobil.util;

import android.content.Context;

public class WindowUtils {

    /**
     * The status bar's height in pixels, or 0 when the system gives none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
