/*
 * Reads and writes string values by key in one private SharedPreferences file; the activities and
 * the adapter use it for the click counter.
 */
package raldanex.chordbatak;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private static final String PREF_NAME = "chordlagubatak";


    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    public void setSession(String key, String val){
        editor.putString(key, val);
        editor.commit();
    }
    /**
     * A key that was never set gives an empty string, never null.
     */
    public String getSession(String key){
        return pref.getString(key, "");
    }
}
