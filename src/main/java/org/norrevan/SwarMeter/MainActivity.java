package org.norrevan.SwarMeter;

import android.app.Activity;
import android.os.Bundle;

/**
 * The start of the app: shows the Indian dial over the Western dial with the octave and pitch
 * text, in the theme held by themeUtils.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The current theme is passed on, so a theme set by changeTheme survives the restart.
        themeUtils.getInstance().init(this, themeUtils.getCurrentTheme());
        // A style only affects views made after it is set.
        setTheme(themeUtils.getTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onStart() {
        super.onStart();
        themeUtils.onStart();
    }
}
