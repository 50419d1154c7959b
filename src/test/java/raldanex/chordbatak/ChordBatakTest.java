/*
 * Runs the song list and song screens under Robolectric, starting from the package's own launch
 * intent rather than a hand-built one. Each test launches ListSongsActivity, lays out its
 * RecyclerView at a fixed size so its rows exist as child views, and finds rows by their shown
 * title; open then taps a row and feeds the intent that tap started into a new MainActivity. The
 * tap counter is kept by SessionManager under "click_counter" and read back after each action, so
 * tests that seed it do so before launching. Ads are checked only through the log tags "AdView"
 * and "InterstitialAd".
 */
package raldanex.chordbatak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The app's jobs, started from the launcher as Android starts it, on the shipped songs. */
@RunWith(RobolectricTestRunner.class)
public class ChordBatakTest {

    private static final String TOBA = "ANGIN DARI TOBA";
    private static final String BALIGE = "SORE DI BALIGE";
    /**
     * Rows are matched by exact string equality, so the trailing space has to match the title the
     * list shows.
     */
    private static final String LAMPU = "LAMPU DI TEPI DANAU ";

    private final Context context = RuntimeEnvironment.getApplication();

    private ListSongsActivity launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early if the launcher entry points anywhere but the list screen; setup() then runs
        // the activity through create, start and resume.
        assertEquals(ListSongsActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(ListSongsActivity.class, launcher).setup().get();
    }

    private List<View> items(ListSongsActivity activity) {
        // Runs anything queued on the main thread, such as work started by a search edit, before
        // the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Robolectric does not lay views out by itself; measuring and laying out at 480 by 1600
        // pixels makes the RecyclerView bind rows as children, and rows that do not fit that
        // height may not be bound.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 1600);
        List<View> items = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            items.add(recyclerView.getChildAt(i));
        }
        return items;
    }

    private List<String> titles(ListSongsActivity activity) {
        List<String> titles = new ArrayList<>();
        for (View item : items(activity)) {
            titles.add(((TextView) item.findViewById(R.id.textView)).getText().toString());
        }
        return titles;
    }

    private View item(ListSongsActivity activity, String title) {
        // A title that is not shown gives indexOf -1, so get throws and the test fails there
        // rather than tapping a wrong row.
        return items(activity).get(titles(activity).indexOf(title));
    }

    private String counter() {
        return new SessionManager(context).getSession("click_counter");
    }

    /** Taps an entry on the list and opens the screen that the tap starts. */
    private MainActivity open(String title) {
        ListSongsActivity list = launch();
        item(list, title).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private ClickableSpan span(MainActivity activity, String chord) {
        TextView textView = activity.findViewById(R.id.textView);
        Spanned text = (Spanned) textView.getText();
        // Takes the first place the chord text occurs; for "[E7]" at index i the span search
        // covers i to i + 4, and the first ClickableSpan there is returned.
        int start = text.toString().indexOf(chord);
        return text.getSpans(start, start + chord.length(), ClickableSpan.class)[0];
    }

    @Test
    public void launcherListsEverySongWithItsTypeIconLoadsBannerAndSeedsCounter() {
        ListSongsActivity activity = launch();

        assertEquals(3, titles(activity).size());
        assertTrue(titles(activity).containsAll(List.of(TOBA, BALIGE, LAMPU)));
        ImageView chordIcon = item(activity, TOBA).findViewById(R.id.imgType);
        ImageView lyricIcon = item(activity, LAMPU).findViewById(R.id.imgType);
        assertEquals(R.drawable.ic_chord, shadowOf(chordIcon.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_lyric, shadowOf(lyricIcon.getBackground()).getCreatedFromResId());
        // One log entry means the banner was loaded exactly once during launch.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        // A first launch writes "0" when no counter is stored; laterStartKeepsTheCounter shows an
        // existing value is left alone.
        assertEquals("0", counter());
    }

    @Test
    public void laterStartKeepsTheCounter() {
        new SessionManager(context).setSession("click_counter", "7");
        launch();
        assertEquals("7", counter());
    }

    @Test
    public void searchMatchesTitleOrSongTextIgnoringCaseAndEmptyShowsAll() {
        ListSongsActivity activity = launch();
        EditText search = activity.findViewById(R.id.editTextSearch);

        search.setText("toba");
        assertEquals(List.of(TOBA), titles(activity));
        // "PERAHU" is not in any title, so this match can only come from the text of SORE DI
        // BALIGE.
        search.setText("PERAHU");
        assertEquals(List.of(BALIGE), titles(activity));
        search.setText("no such word");
        assertEquals(List.of(), titles(activity));
        search.setText("");
        assertEquals(3, titles(activity).size());
    }

    @Test
    public void chordTapOpensSongAndCounts() {
        ListSongsActivity activity = launch();
        item(activity, TOBA).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(R.raw.angin_dari_toba, started.getIntExtra("resId", 0));
        assertEquals(TOBA, started.getStringExtra("title"));
        // Opening a chord song raises the counter from "0" to "1".
        assertEquals("1", counter());
    }

    @Test
    public void lyricTapWarnsFirstCloseStaysAndContinueOpens() {
        ListSongsActivity activity = launch();

        item(activity, LAMPU).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        // Closing the warning starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        item(activity, LAMPU).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_continue).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(R.raw.lampu_di_tepi_danau_lyric,
                shadowOf(activity).getNextStartedActivity().getIntExtra("resId", 0));
        // Two taps, one closed and one continued, leave the counter at "2".
        assertEquals("2", counter());
    }

    @Test
    public void updateItemShowsTheNewList() {
        ListSongsActivity activity = launch();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        List<TitleModel> newModels = new ArrayList<>();
        newModels.add(new TitleModel(R.raw.sore_di_balige, BALIGE, "chord"));

        ((TitleAdapter) recyclerView.getAdapter()).updateItem(newModels);
        assertEquals(List.of(BALIGE), titles(activity));
    }

    @Test
    public void songScreenShowsTextTitleChordSpansAndUpGoesBack() {
        MainActivity activity = open(TOBA);

        TextView textView = activity.findViewById(R.id.textView);
        String text = textView.getText().toString();
        // Chord markers such as "[Am]" stay in the shown text; spans are laid over them rather
        // than replacing them.
        assertTrue(text.startsWith("[Am]Angin dari Toba\n"));
        Spanned spanned = (Spanned) textView.getText();
        assertEquals(5, spanned.getSpans(0, text.length(), ClickableSpan.class).length);
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals(TOBA, actionBar.getTitle());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // The up button finishes the song screen instead of starting a new list screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void songScreenWithoutResIdStaysEmpty() {
        // Built with no extras, so there is no resId and the text stays empty.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void knownChordOpensItsPictureOthersDoNothing() {
        MainActivity activity = open(BALIGE);

        span(activity, "[E7]").onClick(activity.findViewById(R.id.textView));
        // A chord with no picture opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        span(activity, "[AM7]").onClick(activity.findViewById(R.id.textView));
        ImageView picture = ShadowDialog.getLatestDialog().findViewById(R.id.imageChord);
        assertEquals(R.drawable.x18, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // The chord lookup is case sensitive: "[AM7]" has a picture but "[am7]" gives null.
        assertNull(StaticSources.getFileByChord("[am7]"));
    }

    @Test
    public void tenthOpeningShowsInterstitialAndResetsCounterOthersDoNot() {
        // With "9" stored, the next opening is the tenth.
        new SessionManager(context).setSession("click_counter", "9");
        open(TOBA);
        // The interstitial only shows after queued main-thread work runs, so the looper is drained
        // before checking the log.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // The tenth opening shows one interstitial and resets the counter to "0".
        assertEquals("0", counter());

        // This open launches another list screen, which keeps the stored "0", and the tap takes it
        // to "1", so no second interstitial is logged.
        open(TOBA);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals("1", counter());
    }
}
