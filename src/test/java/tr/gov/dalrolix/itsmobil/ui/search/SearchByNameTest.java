/*
 * Exercises SearchActivity's name search against the ItsServer class rule. Typing into the name
 * field starts a search and shows a progress view, and the tests wait for it to hide before
 * checking the adapter, the message view, and, after a tap, the EventBus event and the
 * DetailActivity intent. Each test calls open itself, and open fills the view fields that type and
 * the assertions depend on. Further cases cover a short query, a name with no match, a screen
 * destroyed mid-search and an unreachable server.
 */
package tr.gov.dalrolix.itsmobil.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.ClassRule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tr.gov.dalrolix.itsmobil.AppTestCase;
import tr.gov.dalrolix.itsmobil.ItsServer;
import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;
import tr.gov.dalrolix.itsmobil.ui.common.event.UpdateSearchHistoryEvent;
import tr.gov.dalrolix.itsmobil.ui.detail.DetailActivity;

/** A drug searched by name against the stand-in is listed and opens its details. */
public class SearchByNameTest extends AppTestCase {

    /**
     * As a ClassRule, one server lives for the whole class and is shared by every test in it.
     */
    @ClassRule
    public static ItsServer server = new ItsServer();

    private SearchActivity activity;
    private EditText name;
    private RecyclerView list;
    private View progress;
    private TextView message;

    private void open() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        name = activity.findViewById(R.id.edit_text_name);
        list = activity.findViewById(R.id.recycler_view);
        progress = activity.findViewById(R.id.progress);
        message = activity.findViewById(R.id.text_view_message);
    }

    /**
     * The class and its Subscribe method are public so EventBus can register it. It counts only
     * the UpdateSearchHistoryEvent posts it receives while registered.
     */
    public static class HistoryEvents {
        int count;

        @Subscribe
        public void on(UpdateSearchHistoryEvent event) {
            count++;
        }
    }

    private void type(String text) throws InterruptedException {
        name.setText(text);
        // The progress should show at once for three or more characters and stay hidden for fewer.
        // For example, "DA" (2) expects GONE and "PAR" (3) expects VISIBLE.
        assertEquals(text.length() >= 3 ? View.VISIBLE : View.GONE, progress.getVisibility());
        // waitFor, inherited from AppTestCase, waits until the search has finished and the
        // progress is hidden again.
        waitFor(() -> progress.getVisibility() == View.GONE);
    }

    /** Typed lower-case text is upper-cased and searched; a tapped result posts the history event and opens its details. */
    @Test
    public void searchListsAndOpensDetail() throws InterruptedException {
        open();
        HistoryEvents subscriber = new HistoryEvents();
        type("parolix");
        assertEquals("PAROLIX", name.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out by hand makes the adapter bind its rows as child views, so
        // getChildAt can read them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("PAROLIX 500 MG 20 TABLET", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("PAROLIX PLUS 500 MG/30 MG 24 TABLET", ((TextView) list.getChildAt(1)).getText().toString());

        // The subscriber is registered only around the click and unregistered in finally, so a
        // failing click cannot leave it on the default bus.
        EventBus.getDefault().register(subscriber);
        try {
            list.getChildAt(1).performClick();
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals(1, subscriber.count);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row is the second result, and its drug travels to DetailActivity as a
        // parcelable extra.
        Drug drug = detail.getParcelableExtra("DetailActivity.extra_drug");
        assertEquals("08699001000052", drug.getBarcode());
    }

    /** Under 3 letters the list clears without a request; an unmatched name shows "no drugs found". */
    @Test
    public void shortAndUnmatchedNames() throws InterruptedException {
        open();
        type("DALROFEN");
        // "DALROFEN" matches one drug. The following "DA" is under three letters, so the list
        // empties and the no-drugs message stays hidden.
        assertEquals(1, list.getAdapter().getItemCount());
        type("DA");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, message.getVisibility());

        // Unlike the short query, a name that matches nothing shows the message.
        type("ZZZQ");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.no_drugs_found), message.getText().toString());
        // A later match hides the message again.
        type("PAR");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, message.getVisibility());
    }

    /** Leaving while a search runs drops it: its answer reaches no view of the gone screen. */
    @Test
    public void leavingDuringASearch() throws InterruptedException {
        // RxJava routes errors that no subscriber can receive to this handler. An empty list at
        // the end shows the dropped search raised none.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
            ((EditText) controller.get().findViewById(R.id.edit_text_name)).setText("PAROLIX");
            // The screen is destroyed straight after typing, before the looper has delivered any
            // result.
            controller.pause().stop().destroy();
            // The sleep gives the request time to answer; idle then runs whatever it posted to the
            // main thread.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The handler is reset in finally so it does not leak into other tests.
            RxJavaPlugins.reset();
        }
        assertEquals(new ArrayList<Throwable>(), errors);
    }

    /** With the server unreachable the progress is hidden again and nothing is listed. */
    @Test
    public void serverDown() throws Exception {
        // withServerDown, from AppTestCase, runs the block while the server cannot be reached. The
        // lambda returns null only because it has to return a value.
        withServerDown(() -> {
            open();
            type("PAROLIX");
            return null;
        });
        // These checks run after the block, on the views that open stored in fields.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, message.getVisibility());
    }
}
