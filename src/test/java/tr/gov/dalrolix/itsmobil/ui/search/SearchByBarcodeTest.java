/*
 * Drives SearchActivity in barcode mode under Robolectric. Each test types a GTIN and a serial,
 * clicks search, and then checks either the intent started for FetchActivity or the error dialog,
 * the text colours and the icons. All helpers share the one activity that open builds before every
 * test. click idles the main looper, so dialogs and started activities can be asserted right after
 * the click.
 */
package tr.gov.dalrolix.itsmobil.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.ui.fetch.FetchActivity;

/** A GTIN and serial entered by hand are checked, then handed to FetchActivity. */
public class SearchByBarcodeTest extends AppTestCase {

    private SearchActivity activity;

    @Before
    public void open() {
        // The isBarcodeSearch extra set to true opens the screen in barcode mode, and the @Before
        // method rebuilds it so every test starts with empty fields.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("isBarcodeSearch", true);
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private void search(String gtin, String serial) {
        ((EditText) activity.findViewById(R.id.edit_text_gtin)).setText(gtin);
        ((EditText) activity.findViewById(R.id.edit_text_serial_no)).setText(serial);
        // Goes through click rather than a bare performClick so the work the click posts has run
        // before the caller asserts.
        click(R.id.button_search);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Robolectric's main looper does not run posted tasks by itself; idle drains them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertDialog(String message) {
        // Reads the newest dialog's content view through the Material Dialogs id md_content. If no
        // dialog was ever shown, getLatestDialog returns null and this line throws.
        TextView content = ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_content);
        assertEquals(message, content.getText().toString());
    }

    private void assertMarked(int field, int icon, boolean error) {
        // Both marks are checked together: an error field has the error colour and a VISIBLE icon,
        // a valid field has the other colour and a GONE icon.
        assertEquals(Color.parseColor(error ? "#E82D50" : "#6B6B6B"), ((EditText) activity.findViewById(field)).getCurrentTextColor());
        assertEquals(error ? View.VISIBLE : View.GONE, activity.findViewById(icon).getVisibility());
    }

    /** A valid code opens FetchActivity with the GTIN, the upper-cased serial and an empty third value. */
    @Test
    public void validCodeOpensFetch() {
        // The serial is typed in lower case, and the expected extra "PRX0001A" shows it is
        // upper-cased before it is passed on.
        search("08699001000014", "prx0001a");
        Intent fetch = shadowOf(activity).getNextStartedActivity();
        assertEquals(FetchActivity.class.getName(), fetch.getComponent().getClassName());
        assertEquals("08699001000014", fetch.getStringExtra("FetchActivity.extra_gtin"));
        assertEquals("PRX0001A", fetch.getStringExtra("FetchActivity.extra_serial_no"));
        assertEquals("", fetch.getStringExtra("FetchActivity.extra_batch_no"));
        // No dialog at all shows that the valid pair raised no validation message.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** GTIN length, empty and non-alphanumeric serials: error colour, icon and dialog; nothing opens. */
    @Test
    public void invalidFieldsAreMarkedAndExplained() {
        String gtinError = activity.getString(R.string.barcode_no_length_error);
        String emptySerial = activity.getString(R.string.serial_no_length_error);
        String badSerial = activity.getString(R.string.serial_no_alpha_numeric_error);

        // This GTIN has 13 digits, one short of the 14-digit one used elsewhere, so only the GTIN
        // field is marked.
        search("0869900100001", "PRX0001A");
        assertDialog(gtinError);
        assertMarked(R.id.edit_text_gtin, R.id.image_view_gtin_error, true);
        assertMarked(R.id.edit_text_serial_no, R.id.image_view_serial_no_error, false);

        // A serial of spaces counts as empty, so it gets the length message rather than the
        // alphanumeric one. The GTIN mark left by the previous search is cleared.
        search("08699001000014", "  ");
        assertDialog(emptySerial);
        assertMarked(R.id.edit_text_gtin, R.id.image_view_gtin_error, false);
        assertMarked(R.id.edit_text_serial_no, R.id.image_view_serial_no_error, true);

        // The hyphen breaks the alphanumeric rule.
        search("08699001000014", "PRX-0001");
        assertDialog(badSerial);
        assertMarked(R.id.edit_text_serial_no, R.id.image_view_serial_no_error, true);

        // With both fields wrong, the dialog lists the GTIN message first and the serial message
        // second, joined by a newline. Clicking each error icon then shows only that field's
        // message.
        search("0869", "");
        assertDialog(gtinError + "\n" + emptySerial);
        click(R.id.image_view_gtin_error);
        assertDialog(gtinError);
        click(R.id.image_view_serial_no_error);
        assertDialog(emptySerial);
        // None of the four failed searches started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
