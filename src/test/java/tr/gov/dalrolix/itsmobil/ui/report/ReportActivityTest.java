/*
 * Runs the report screen for a drug against the test server: open() launches it with a fixed
 * barcode and a chosen serial, type() enters text one character at a time, and the button sends
 * the report. Every request the server received is read back as a JSON array, whose entries carry
 * the endpoint, the result code and the sent body, so the tests can check what was sent and how
 * often. The cases cover a successful report that returns to the scan screen, a missing field that
 * sends nothing, a refused report retried with the same body, and a server that is down.
 */
package tr.gov.dalrolix.itsmobil.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.ItsServer;
import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.ui.scan.ScanActivity;

/** Reporting an unregistered drug to the ITS stand-in. */
public class ReportActivityTest extends AppTestCase {

    /**
     * Shared across the class, so reports() holds requests from earlier tests as well; the tests
     * compare against a count taken first or read the last entry.
     */
    @ClassRule
    public static ItsServer server = new ItsServer();

    private ReportActivity report;

    /**
     * Every report uses the same barcode; only the serial differs, and an empty one is used for
     * the refused case.
     */
    private void open(String serial) {
        Drug drug = new Drug();
        drug.setBarcode("08699001000045");
        drug.setSerialNo(serial);
        report = Robolectric.buildActivity(ReportActivity.class,
                ReportActivity.newIntent(RuntimeEnvironment.getApplication(), drug)).setup().get();
    }

    /**
     * Appending one character at a time fires the field's text listeners per keystroke, which is
     * how the phone field reformats "5321234567" into "(0532) 123 45 67".
     */
    private void type(int id, String text) {
        EditText field = report.findViewById(id);
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /**
     * Parses the server's record of received requests anew on each call, so every read sees
     * requests made since the last one.
     */
    private static JSONArray reports() throws Exception {
        return new JSONArray(server.reports());
    }

    @Test
    public void reportsTheDrugAndReturnsToTheScanScreen() throws Exception {
        open("KRD0001A");
        assertEquals("08699001000045", ((TextView) report.findViewById(R.id.text_view_barcode)).getText().toString());
        assertEquals("KRD0001A", ((TextView) report.findViewById(R.id.text_view_serial_no)).getText().toString());
        type(R.id.edit_text_full_name, "Ayşe Yılmaz");
        type(R.id.edit_text_phone, "5321234567");
        assertEquals("(0532) 123 45 67", ((EditText) report.findViewById(R.id.edit_text_phone)).getText().toString());
        type(R.id.edit_text_purchased_from, "Merkez Eczanesi");
        report.findViewById(R.id.button_report).performClick();

        // Confirming the success dialog finishes the report screen and starts ScanActivity.
        waitForDialog(R.string.drug_reported).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(report.isFinishing());
        assertEquals(ScanActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        JSONObject last = reports().getJSONObject(reports().length() - 1);
        assertEquals("undefinedproduct", last.getString("endpoint"));
        assertEquals("00000", last.getString("result"));
        JSONObject body = last.getJSONObject("body");
        // The body carries the phone as "05321234567", with a leading zero and without the display
        // formatting.
        assertEquals("08699001000045/KRD0001A/Ayşe Yılmaz/05321234567/Merkez Eczanesi", body.getString("gtin") + "/"
                + body.getString("sn") + "/" + body.getString("nameSurname") + "/" + body.getString("phone") + "/"
                + body.getString("purchasedFrom"));
    }

    @Test
    public void emptyFieldAsksForAllAndARefusedReportIsRetried() throws Exception {
        open("");
        type(R.id.edit_text_full_name, "Ayşe Yılmaz");
        type(R.id.edit_text_phone, "5321234567");
        // Counted before the attempt so that the check below shows that the missing purchase field
        // sent no request at all.
        int before = reports().length();
        report.findViewById(R.id.button_report).performClick();
        waitForDialog(R.string.fill_all_fields);
        assertEquals(before, reports().length());

        type(R.id.edit_text_purchased_from, "Merkez Eczanesi");
        report.findViewById(R.id.button_report).performClick();
        MaterialDialog error = waitForDialog(R.string.request_error_dialog_content);
        // The first request after the count is answered with result "90002", and the screen shows
        // the error dialog.
        assertEquals("90002", reports().getJSONObject(before).getString("result"));
        error.getActionButton(DialogAction.POSITIVE).performClick();
        // Retry sends the same body again, so two entries are added and both bodies are equal; the
        // screen stays open.
        waitForDialog(R.string.request_error_dialog_content, error);
        assertEquals(before + 2, reports().length());
        assertEquals(reports().getJSONObject(before).getJSONObject("body").toString(),
                reports().getJSONObject(before + 1).getJSONObject("body").toString());
        assertFalse(report.isFinishing());
    }

    @Test
    public void serverDownGivesTheErrorDialogAgainOnRetry() throws Exception {
        // The server is down only while the screen is being opened; the report is filled in and
        // sent afterwards.
        withServerDown(() -> {
            open("KRD0001A");
            return null;
        });
        type(R.id.edit_text_full_name, "Ayşe Yılmaz");
        type(R.id.edit_text_phone, "5321234567");
        type(R.id.edit_text_purchased_from, "Merkez Eczanesi");
        report.findViewById(R.id.button_report).performClick();
        // Both the first attempt and the retry end in the error dialog.
        MaterialDialog error = waitForDialog(R.string.request_error_dialog_content);
        error.getActionButton(DialogAction.POSITIVE).performClick();
        waitForDialog(R.string.request_error_dialog_content, error);
    }
}
