/*
 * Drives SideEffectActivity for a Drug built in open and fills its form through the widgets a user
 * would touch. It then submits the report to the ItsServer class rule and checks both the dialogs
 * shown and the reports the server recorded. fillForm depends on open having set screen. latest
 * idles the main looper before reading the newest dialog, so anything the click posted has already
 * run. One test files a report that closes the screen; the other walks through validation failures
 * and a report the server refuses.
 */
package tr.gov.dalrolix.itsmobil.ui.sideeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.ItsServer;
import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;

/** Reporting a side effect to the ITS stand-in. */
public class SideEffectActivityTest extends AppTestCase {

    @ClassRule
    public static ItsServer server = new ItsServer();

    private SideEffectActivity screen;

    private void open(String serial) {
        Drug drug = new Drug();
        drug.setName("PAROLIX 500 MG 20 TABLET");
        drug.setBarcode("08699001000014");
        drug.setSerialNo(serial);
        // newIntent carries the drug to the screen. Only the serial differs between tests, and it
        // is "" in the refused case.
        screen = Robolectric.buildActivity(SideEffectActivity.class,
                SideEffectActivity.newIntent(RuntimeEnvironment.getApplication(), drug)).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        EditText field = screen.findViewById(id);
        // Appending one character at a time imitates typing. The phone field reads "5321234567"
        // back as "(0532) 123 45 67".
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private MaterialDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void fillForm(String phone) {
        type(R.id.edit_text_full_name, "Ali Veli");
        screen.findViewById(R.id.edit_picker_patient_gender).performClick();
        MaterialDialog gender = latest();
        // Position 1 in the gender list is picked; the screen shows it as "Male" and the server
        // receives "M".
        gender.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        gender.getActionButton(DialogAction.POSITIVE).performClick();
        screen.findViewById(R.id.edit_picker_patient_age).performClick();
        MaterialDialog age = latest();
        ((NumberPicker) age.getCustomView().findViewById(R.id.patient_age_picker)).setValue(42);
        age.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming with the positive button is expected to close the age dialog.
        assertFalse(age.isShowing());
        type(R.id.edit_text_reporter_name, "Dr. Can");
        type(R.id.edit_text_phone, phone);
    }

    @Test
    public void reportsTheSideEffectAndCloses() throws Exception {
        open("PRX0001A");
        // The header's name, barcode and serial are joined with spaces and compared as one string.
        assertEquals("PAROLIX 500 MG 20 TABLET 08699001000014 PRX0001A",
                text(R.id.text_view_name) + " " + text(R.id.text_view_barcode) + " " + text(R.id.text_view_serial_no));
        fillForm("5321234567");
        assertEquals("Male 42 (0532) 123 45 67", text(R.id.edit_picker_patient_gender) + " "
                + text(R.id.edit_picker_patient_age) + " " + text(R.id.edit_text_phone));
        type(R.id.edit_text_side_effect, "Baş dönmesi");
        screen.findViewById(R.id.button_report).performClick();

        // waitForDialog, from AppTestCase, returns the dialog showing that message. Confirming it
        // must finish the screen.
        waitForDialog(R.string.side_effect_reported).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(screen.isFinishing());
        JSONArray reports = new JSONArray(server.reports());
        // The newest report is the last entry, because the server's record is shared by both tests
        // in the class.
        JSONObject last = reports.getJSONObject(reports.length() - 1);
        assertEquals("drugsideeffect 00000", last.getString("endpoint") + " " + last.getString("result"));
        JSONObject body = last.getJSONObject("body");
        // The phone is sent as bare digits with a leading zero, "05321234567", rather than in the
        // shown format.
        assertEquals("08699001000014/PRX0001A/Ali Veli/M/42/Dr. Can/05321234567/Baş dönmesi",
                body.getString("gtin") + "/" + body.getString("sn") + "/" + body.getString("patientName") + "/"
                + body.getString("patientGender") + "/" + body.getString("patientAge") + "/"
                + body.getString("reporterName") + "/" + body.getString("phone") + "/" + body.getString("sideEffect"));
    }

    @Test
    public void shortPhoneEmptyFieldAndRefusedReportGiveTheirDialogs() throws Exception {
        // The empty serial is the report the server refuses at the end of this test.
        open("");
        // Nine digits, one fewer than in the passing test, so the first attempt is refused with
        // phone_invalid.
        fillForm("532123456");
        type(R.id.edit_text_side_effect, "Baş dönmesi");
        int before = new JSONArray(server.reports()).length();
        screen.findViewById(R.id.button_report).performClick();
        waitForDialog(R.string.phone_invalid).dismiss();

        // One more digit makes ten, so the phone now passes. Clearing the side effect turns the
        // failure into fill_all_fields instead.
        type(R.id.edit_text_phone, "7");
        ((EditText) screen.findViewById(R.id.edit_text_side_effect)).setText("");
        screen.findViewById(R.id.button_report).performClick();
        waitForDialog(R.string.fill_all_fields).dismiss();
        // Neither rejected attempt reached the server, so the report count is unchanged.
        assertEquals(before, new JSONArray(server.reports()).length());

        type(R.id.edit_text_side_effect, "Baş dönmesi");
        screen.findViewById(R.id.button_report).performClick();
        waitForDialog(R.string.request_error_dialog_content);
        // Index before is the first report recorded after the count was taken, which is this
        // attempt. Its result "90002" leaves the screen open on the error dialog.
        assertEquals("90002", new JSONArray(server.reports()).getJSONObject(before).getString("result"));
        assertFalse(screen.isFinishing());
    }
}
