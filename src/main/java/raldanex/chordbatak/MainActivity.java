/*
 * Shows one song's text and makes each bracketed chord tappable, so a tap opens a dialog with that
 * chord's image. The resource id and title arrive as intent extras from TitleAdapter. onCreate
 * starts loading an interstitial ad and lets checkInterstitialAd decide from the stored click
 * counter whether it shows. It then loads the banner, reads the song with getSourceChordAndSong
 * and passes the text to setSpannableText. A chord tap goes through StaticSources.getFileByChord,
 * which turns the bracketed text into a number and then, via getChordImageSources, into a drawable
 * id.
 */
package raldanex.chordbatak;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    public static final String ACTIVITY_NAME = "MainActivity";
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private TextView textView;
    SessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be created before checkInterstitialAd, which reads the click counter through it.
        sessionManager = new SessionManager(MainActivity.this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The interstitial starts loading on every open, but checkInterstitialAd decides whether it
        // is shown.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        checkInterstitialAd();


        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        textView = findViewById(R.id.textView);
        Intent intent = getIntent();
        // A missing "resId" extra gives 0, and then no text, title or up arrow is set.
        int resId = intent.getIntExtra("resId",0);
        String title = intent.getStringExtra("title");

        if(resId != 0){
            String sentence = this.getSourceChordAndSong(resId);
            // Puts the song title in the action bar and turns on the up arrow, which
            // onSupportNavigateUp turns into a back press.
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.setSpannableText(sentence);
        }


    }

    /**
     * Only an exact value of "10" triggers the ad. In that case a listener shows the interstitial
     * as soon as its load finishes, and the counter goes back to "0" at once, so counting starts
     * again. Any other value leaves the loaded ad unshown.
     */
    public void checkInterstitialAd(){
        if(sessionManager.getSession("click_counter").equals("10")){
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd.show();
                }
            });
            sessionManager.setSession("click_counter", "0");
        }
    }

    /**
     * Same reader as in ListSongsActivity: every line of the raw resource is followed by '\n', and
     * a failed read returns null.
     */
    public String getSourceChordAndSong(int rawFile){
        //read the source file as io.
        InputStream inputStream = getResources().openRawResource(rawFile);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        StringBuilder text = new StringBuilder();
        String line;
        try {
            while (( line = buffreader.readLine()) != null) {
                text.append(line);

                text.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                buffreader.close();
            } catch (IOException e) {
                // A failed close leaves the result as it is.
            }
        }
        return text.toString();
    }


    //Method to highlight chord, so user can click and show the chord
    public void setSpannableText(String sentence){
        // LinkMovementMethod is what passes taps on a ClickableSpan to its onClick; without it the
        // spans would show but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // The SPANNABLE buffer type keeps the spans built by addClickablePart on the displayed
        // text.
        textView.setText(addClickablePart(sentence), TextView.BufferType.SPANNABLE);
    }
    /**
     * Walks from each "[" to the nearest "]" after it and wraps that range, brackets included, in
     * a clickable span. For "[Am] hello [C]" the first pass covers 0 to 4, which is "[Am]". The
     * search then resumes at 4, finds "[" at 11 and covers 11 to 14, which is "[C]". The loop ends
     * when no further "[" exists.
     */
    private SpannableStringBuilder addClickablePart(String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        for(int idx1 = str.indexOf("["); idx1 != -1;){
            // Adding 1 makes idx2 the exclusive end, just past the "]".
            int idx2 = str.indexOf("]",idx1) + 1;

            // takes the nearest closing bracket
            final String clickString = str.substring(idx1, idx2);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The span text keeps its brackets because the chord table keys include them
                    // too. The lookup is case-sensitive, so "[am]" finds nothing. An unknown chord
                    // gives null and the tap is ignored.
                    Integer location = StaticSources.getFileByChord(clickString);
                    if (location != null) {
                        showDialogImageChord(location);
                    }
                }
            }, idx1, idx2, 0);
            // Searching again from idx2 means the text inside a wrapped chord is never scanned
            // twice.
            idx1 = str.indexOf("[", idx2);
        }

        return ssb;
    }

    /**
     * Each tap opens a new dialog showing the drawable found for the chord.
     */
    private void showDialogImageChord(int location){
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.custom_dialog_chord);
        ImageView imageChord = dialog.findViewById(R.id.imageChord);
        imageChord.setImageResource(location);


        dialog.show();

    }

    /**
     * Maps the numbers 1 to 112, the values used in StaticSources.getChordSources, to drawable
     * ids, so key n gives drawable xn. The map is rebuilt on every call, and that happens on each
     * chord tap.
     */
    public static Map<Integer, Integer> getChordImageSources() {
        Map<Integer, Integer> sources = new HashMap<Integer, Integer>();
        sources.put(1, R.drawable.x1);
        sources.put(2, R.drawable.x2);
        sources.put(3, R.drawable.x3);
        sources.put(4, R.drawable.x4);
        sources.put(5, R.drawable.x5);
        sources.put(6, R.drawable.x6);
        sources.put(7, R.drawable.x7);
        sources.put(8, R.drawable.x8);
        sources.put(9, R.drawable.x9);
        sources.put(10, R.drawable.x10);
        sources.put(11, R.drawable.x11);
        sources.put(12, R.drawable.x12);
        sources.put(13, R.drawable.x13);
        sources.put(14, R.drawable.x14);
        sources.put(15, R.drawable.x15);
        sources.put(16, R.drawable.x16);
        sources.put(17, R.drawable.x17);
        sources.put(18, R.drawable.x18);
        sources.put(19, R.drawable.x19);
        sources.put(20, R.drawable.x20);
        sources.put(21, R.drawable.x21);
        sources.put(22, R.drawable.x22);
        sources.put(23, R.drawable.x23);
        sources.put(24, R.drawable.x24);
        sources.put(25, R.drawable.x25);
        sources.put(26, R.drawable.x26);
        sources.put(27, R.drawable.x27);
        sources.put(28, R.drawable.x28);
        sources.put(29, R.drawable.x29);
        sources.put(30, R.drawable.x30);
        sources.put(31, R.drawable.x31);
        sources.put(32, R.drawable.x32);
        sources.put(33, R.drawable.x33);
        sources.put(34, R.drawable.x34);
        sources.put(35, R.drawable.x35);
        sources.put(36, R.drawable.x36);
        sources.put(37, R.drawable.x37);
        sources.put(38, R.drawable.x38);
        sources.put(39, R.drawable.x39);
        sources.put(40, R.drawable.x40);
        sources.put(41, R.drawable.x41);
        sources.put(42, R.drawable.x42);
        sources.put(43, R.drawable.x43);
        sources.put(44, R.drawable.x44);
        sources.put(45, R.drawable.x45);
        sources.put(46, R.drawable.x46);
        sources.put(47, R.drawable.x47);
        sources.put(48, R.drawable.x48);
        sources.put(49, R.drawable.x49);
        sources.put(50, R.drawable.x50);
        sources.put(51, R.drawable.x51);
        sources.put(52, R.drawable.x52);
        sources.put(53, R.drawable.x53);
        sources.put(54, R.drawable.x54);
        sources.put(55, R.drawable.x55);
        sources.put(56, R.drawable.x56);
        sources.put(57, R.drawable.x57);
        sources.put(58, R.drawable.x58);
        sources.put(59, R.drawable.x59);
        sources.put(60, R.drawable.x60);
        sources.put(61, R.drawable.x61);
        sources.put(62, R.drawable.x62);
        sources.put(63, R.drawable.x63);
        sources.put(64, R.drawable.x64);
        sources.put(65, R.drawable.x65);
        sources.put(66, R.drawable.x66);
        sources.put(67, R.drawable.x67);
        sources.put(68, R.drawable.x68);
        sources.put(69, R.drawable.x69);
        sources.put(70, R.drawable.x70);
        sources.put(71, R.drawable.x71);
        sources.put(72, R.drawable.x72);
        sources.put(73, R.drawable.x73);
        sources.put(74, R.drawable.x74);
        sources.put(75, R.drawable.x75);
        sources.put(76, R.drawable.x76);
        sources.put(77, R.drawable.x77);
        sources.put(78, R.drawable.x78);
        sources.put(79, R.drawable.x79);
        sources.put(80, R.drawable.x80);
        sources.put(81, R.drawable.x81);
        sources.put(82, R.drawable.x82);
        sources.put(83, R.drawable.x83);
        sources.put(84, R.drawable.x84);
        sources.put(85, R.drawable.x85);
        sources.put(86, R.drawable.x86);
        sources.put(87, R.drawable.x87);
        sources.put(88, R.drawable.x88);
        sources.put(89, R.drawable.x89);
        sources.put(90, R.drawable.x90);
        sources.put(91, R.drawable.x91);
        sources.put(92, R.drawable.x92);
        sources.put(93, R.drawable.x93);
        sources.put(94, R.drawable.x94);
        sources.put(95, R.drawable.x95);
        sources.put(96, R.drawable.x96);
        sources.put(97, R.drawable.x97);
        sources.put(98, R.drawable.x98);
        sources.put(99, R.drawable.x99);
        sources.put(100, R.drawable.x100);
        sources.put(101, R.drawable.x101);
        sources.put(102, R.drawable.x102);
        sources.put(103, R.drawable.x103);
        sources.put(104, R.drawable.x104);
        sources.put(105, R.drawable.x105);
        sources.put(106, R.drawable.x106);
        sources.put(107, R.drawable.x107);
        sources.put(108, R.drawable.x108);
        sources.put(109, R.drawable.x109);
        sources.put(110, R.drawable.x110);
        sources.put(111, R.drawable.x111);
        sources.put(112, R.drawable.x112);

        return sources;
    }


    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    /**
     * Pausing comes before the superclass call, resuming after it, and destroying before the
     * activity is torn down.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
