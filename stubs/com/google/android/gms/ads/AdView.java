// Stand-in for the ads SDK's banner AdView (the ad service is not part of this project): an empty
// view that inflates from a layout, fetches nothing and logs each load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner ad loaded");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
