/*
 * Drives the web page flow end to end. It clicks the layout_inner8 tile on MainActivity, feeds the
 * recorded intent into WebViewActivity, and checks that the toolbar shows the intent's TITLE extra
 * and that the WebView loaded the tile's URL.
 */
package tr.gov.dalrolix.itsmobil.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.R;

/** A web page tile opens WebViewActivity, which shows the title and loads the URL. */
public class WebViewActivityTest extends AppTestCase {

    @Test
    public void showsTheTitleAndLoadsTheUrlOfTheTile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_inner8).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The title is compared with the intent's own extra, so this checks that the title is
        // passed through rather than its wording.
        assertEquals(intent.getStringExtra("TITLE"), ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("https://www.its.gov.tr/its/geri_cekme_blokaj_duyurulari",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
