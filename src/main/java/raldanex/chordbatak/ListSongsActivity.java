/*
 * Lists every song stored as a raw resource and lets the user filter the list by typing. onCreate
 * loads a banner ad, builds the list with listRaw through initializeList, then seeds the click
 * counter that TitleAdapter raises on each tap and MainActivity reads. A search matches the query
 * against each song's title and against its file text, which getSourceChordAndSong reads.
 */
package raldanex.chordbatak;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ListSongsActivity extends AppCompatActivity {

    private AdView mAdView;
    private RecyclerView recyclerView;
    private TitleAdapter adapter;
    private EditText editTextSearch;
    /**
     * Full list built once by listRaw; every search filters this list, never an earlier result.
     */
    private List<TitleModel> models;
    private List<TitleModel> updatedDataContent;
    SessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_songs);
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        this.recyclerView = findViewById(R.id.recyclerView);
        this.editTextSearch = findViewById(R.id.editTextSearch);

        initializeList();
        initializeSessionClick();

        // Keeps the soft keyboard hidden when the screen opens; it appears only once the search
        // field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Stores "0" only when the key was never set, since getSession returns an empty string for a
     * missing key. TitleAdapter parses this value as an integer on each tap, so it must hold a
     * number before any row is clicked.
     */
    public void initializeSessionClick(){
        sessionManager = new SessionManager(this);

        if(sessionManager.getSession("click_counter").equals("")){
            sessionManager.setSession("click_counter", "0");
        }
    }

    public void initializeList(){
        models = listRaw();
        adapter = new TitleAdapter(this, models);
        RecyclerView.LayoutManager mLayoutImageManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(mLayoutImageManager);
        recyclerView.setAdapter(adapter);

        //listen text changed
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Each keystroke rebuilds the result from scratch. A song matches when the
                // lower-cased query occurs in its lower-cased title or anywhere in its raw file,
                // and an empty query matches every song. Every raw file is read again on each
                // change.
                updatedDataContent = new ArrayList<TitleModel>();
                Log.e("KeyListener","Size new: "+models.size());
                for(int j = 0; j < models.size();j++){
                    if(models.get(j).getTitle().toLowerCase().contains(editTextSearch.getText().toString().toLowerCase())||
                       getSourceChordAndSong(models.get(j).getResId()).toLowerCase().contains(editTextSearch.getText().toString().toLowerCase())){
                        updatedDataContent.add(models.get(j));
                    }
                }
                Log.e("KeyListener","Size new: "+updatedDataContent.size());
                // A new adapter replaces the old one, so the filtered list stays a separate object
                // from models.
                adapter = new TitleAdapter(ListSongsActivity.this, updatedDataContent);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Reads a raw resource line by line with the platform default charset and puts '\n' after each
     * line, so lines "a" and "b" give "a\nb\n". A failed read returns null.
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

    public List<TitleModel> listRaw(){
        // Uses reflection over the public fields of R.raw and takes only the int fields as
        // resource ids.
        Field[] fields=R.raw.class.getFields();
        List<TitleModel> models = new ArrayList<TitleModel>();
        for(int count=0; count < fields.length; count++){
            if((""+fields[count].getType()).equals("int")){
                try {
                    String title = fields[count].getName();
                    // Builds the shown title from the field name. For example, "some_song_lyric"
                    // becomes "SOME SONG LYRIC" and is marked "lyric". Removing "LYRIC" then
                    // leaves "SOME SONG " with a trailing space. A name without "lyric" keeps the
                    // type "chord".
                    title = title.replace("_"," ").toUpperCase();
                    String type = "chord";
                    if(title.toLowerCase().contains("lyric")){
                        type = "lyric";
                        title = title.replace("LYRIC","");
                    }


                    // The field is static, so getInt ignores the object passed to it and returns
                    // the stored id.
                    int resId =fields[count].getInt(fields[count]);
                    models.add(new TitleModel(resId,title,type));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return models;
    }

    /**
     * The banner is paused before the superclass call and resumed after it, and it is destroyed
     * before the activity is torn down.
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
