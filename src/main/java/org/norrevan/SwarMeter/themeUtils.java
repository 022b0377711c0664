/*
 * Resolves eight colour palettes for the meter from Android colour resources and tracks which one
 * is active, exposing it as a colour set, an activity style and overlay styles. A caller gets an
 * object through getInstance, then calls init with an Activity context and a starting theme
 * number. init stores the context in a static field, builds one colorSet per theme and only then
 * marks the helper initialised. All later reads are static and switch on the shared currentTheme,
 * so changeTheme only has to overwrite that number and restart the activity for the getters to
 * report the new palette and styles.
 */
package org.norrevan.SwarMeter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/**
 * All theme state lives in static fields, so every instance returned by getInstance sees the same
 * context, palettes and current theme. An instance is needed only because colorSet is an inner
 * class and must be created through one.
 */
public class themeUtils {
    /**
     * Holds one resolved colour per drawn element of the meter, as packed ARGB ints returned by
     * Resources.getColor. As a non-static inner class it can only be created inside an instance
     * method of themeUtils, which is why init is not static. Fields are package-private and read
     * directly by callers in this package; every one stays 0 until init(int) runs.
     */
    public class colorSet {
        int primary;
        int primaryDark;
        int accent;
        int pitchNumberColor;
        int thresholdButtonBackColor;
        /**
         * Four rim shades. In most palettes rimN takes the resource with the same number, but the
         * WHITE palette assigns them in reverse order.
         */
        int rim1;
        int rim2;
        int rim3;
        int rim4;
        /**
         * Three outer surface shades; in every palette each takes the resource with the same
         * number for its theme.
         */
        int meterExternalSurface1;
        int meterExternalSurface2;
        int meterExternalSurface3;
        int indianDialScaleColor;
        int calibrationDialScaleColor;
        int westernDialScaleColor;
        int indianSwarColor;
        int indianSwarGlowColor;
        int westernSwarColor;
        int OctaveNumberColor;
        int thresholdValueColor;
        /**
         * In every palette the off colour of both the mic and the rotate icon is the black
         * resource, and only the on colours vary by theme.
         */
        int micIconColorOff;
        int micIconColorOn;
        int rotateColorOn;
        int rotateColorOff;

        /**
         * Fills every field from the palette picked by theme, reading through the static mContext,
         * so mContext must already be set or the first getColor call throws NullPointerException.
         * Any number without its own case goes to the default branch and gets the orange palette;
         * this includes ORANGE (0) and out-of-range values such as 9. Every branch assigns all
         * twenty-four fields, so calling this again on the same set fully replaces the earlier
         * values.
         */
        public void init (int theme) {
            switch (theme) {
                case BLUE:
                    primary = mContext.getResources().getColor(R.color.primaryBlue);
                    primaryDark = mContext.getResources().getColor(R.color.primaryBlueDark);
                    accent = mContext.getResources().getColor(R.color.accentBlue);
                    pitchNumberColor = mContext.getResources().getColor(R.color.PitchNumberColorBlue);
                    thresholdButtonBackColor = mContext.getResources().getColor(R.color.thresholdButtonBackColorTranspBlue);
                    rim1 = mContext.getResources().getColor(R.color.rim1Blue);
                    rim2 = mContext.getResources().getColor(R.color.rim2Blue);
                    rim3 = mContext.getResources().getColor(R.color.rim3Blue);
                    rim4 = mContext.getResources().getColor(R.color.rim4Blue);
                    meterExternalSurface1 = mContext.getResources().getColor(R.color.meterExternalSurface1Blue);
                    meterExternalSurface2 = mContext.getResources().getColor(R.color.meterExternalSurface2Blue);
                    meterExternalSurface3 = mContext.getResources().getColor(R.color.meterExternalSurface3Blue);
                    // Outside the WHITE palette, the Indian and western scales are always the
                    // white resources and the calibration scale is the green one, whatever the
                    // theme colour.
                    indianDialScaleColor = mContext.getResources().getColor(R.color.indianDialScaleColorWhite);
                    calibrationDialScaleColor = mContext.getResources().getColor(R.color.CalibrationDialScaleColorGreen);
                    westernDialScaleColor = mContext.getResources().getColor(R.color.westernDialScaleColorWhite);
                    indianSwarColor = mContext.getResources().getColor(R.color.indianSwarColorBlue);
                    indianSwarGlowColor = mContext.getResources().getColor(R.color.indianSwarGlowColorBlue);
                    westernSwarColor = mContext.getResources().getColor(R.color.westernSwarColorBlue);
                    OctaveNumberColor = mContext.getResources().getColor(R.color.OctaveNumberColorWhite);
                    thresholdValueColor = mContext.getResources().getColor(R.color.thresholdValueColorBlack);
                    micIconColorOff = mContext.getResources().getColor(R.color.micIconColorBlack);
                    // BLUE and the default orange palette show the active mic and rotate icons in
                    // green. WHITE and YELLOW use blue for these, and the other palettes use
                    // white.
                    micIconColorOn = mContext.getResources().getColor(R.color.micIconColorGreen);
                    rotateColorOn = mContext.getResources().getColor(R.color.rotateIconColorGreen);
                    rotateColorOff = mContext.getResources().getColor(R.color.rotateIconColorBlack);
                    break;
                case BLACK:
                    primary = mContext.getResources().getColor(R.color.primaryBlack);
                    primaryDark = mContext.getResources().getColor(R.color.primaryBlackDark);
                    accent = mContext.getResources().getColor(R.color.accentBlack);
                    pitchNumberColor = mContext.getResources().getColor(R.color.PitchNumberColorBlack);
                    thresholdButtonBackColor = mContext.getResources().getColor(R.color.thresholdButtonBackColorTranspBlack);
                    rim1 = mContext.getResources().getColor(R.color.rim1Black);
                    rim2 = mContext.getResources().getColor(R.color.rim2Black);
                    rim3 = mContext.getResources().getColor(R.color.rim3Black);
                    rim4 = mContext.getResources().getColor(R.color.rim4Black);
                    meterExternalSurface1 = mContext.getResources().getColor(R.color.meterExternalSurface1Black);
                    meterExternalSurface2 = mContext.getResources().getColor(R.color.meterExternalSurface2Black);
                    meterExternalSurface3 = mContext.getResources().getColor(R.color.meterExternalSurface3Black);
                    indianDialScaleColor = mContext.getResources().getColor(R.color.indianDialScaleColorWhite);
                    calibrationDialScaleColor = mContext.getResources().getColor(R.color.CalibrationDialScaleColorGreen);
                    westernDialScaleColor = mContext.getResources().getColor(R.color.westernDialScaleColorWhite);
                    indianSwarColor = mContext.getResources().getColor(R.color.indianSwarColorBlack);
                    indianSwarGlowColor = mContext.getResources().getColor(R.color.indianSwarGlowColorBlack);
                    westernSwarColor = mContext.getResources().getColor(R.color.westernSwarColorBlack);
                    OctaveNumberColor = mContext.getResources().getColor(R.color.OctaveNumberColorWhite);
                    thresholdValueColor = mContext.getResources().getColor(R.color.thresholdValueColorBlack);
                    micIconColorOff = mContext.getResources().getColor(R.color.micIconColorBlack);
                    // The BLACK palette shows active icons in white against the black-resource off
                    // colour.
                    micIconColorOn = mContext.getResources().getColor(R.color.micIconColorWhite);
                    rotateColorOn = mContext.getResources().getColor(R.color.rotateIconColorWhite);
                    rotateColorOff = mContext.getResources().getColor(R.color.rotateIconColorBlack);
                    break;
                case WHITE:
                    primary = mContext.getResources().getColor(R.color.primaryWhite);
                    primaryDark = mContext.getResources().getColor(R.color.primaryWhiteDark);
                    accent = mContext.getResources().getColor(R.color.accentWhite);
                    pitchNumberColor = mContext.getResources().getColor(R.color.PitchNumberColorWhite);
                    thresholdButtonBackColor = mContext.getResources().getColor(R.color.thresholdButtonBackColorTranspWhite);
                    // Rim resources are taken in reverse here: rim1 gets rim4White and rim4 gets
                    // rim1White, unlike every other palette.
                    rim1 = mContext.getResources().getColor(R.color.rim4White);
                    rim2 = mContext.getResources().getColor(R.color.rim3White);
                    rim3 = mContext.getResources().getColor(R.color.rim2White);
                    rim4 = mContext.getResources().getColor(R.color.rim1White);
                    meterExternalSurface1 = mContext.getResources().getColor(R.color.meterExternalSurface1White);
                    meterExternalSurface2 = mContext.getResources().getColor(R.color.meterExternalSurface2White);
                    meterExternalSurface3 = mContext.getResources().getColor(R.color.meterExternalSurface3White);
                    // The WHITE palette inverts the shared scale colours. Its Indian and western
                    // scales are black and its calibration scale uses the darker green. Its
                    // threshold value is white, where every other palette uses the black threshold
                    // resource.
                    indianDialScaleColor = mContext.getResources().getColor(R.color.indianDialScaleColorBlack);
                    calibrationDialScaleColor = mContext.getResources().getColor(R.color.CalibrationDialScaleColorDarkGreen);
                    westernDialScaleColor = mContext.getResources().getColor(R.color.westernDialScaleColorBlack);
                    indianSwarColor = mContext.getResources().getColor(R.color.indianSwarColorWhite);
                    indianSwarGlowColor = mContext.getResources().getColor(R.color.indianSwarGlowColorWhite);
                    westernSwarColor = mContext.getResources().getColor(R.color.westernSwarColorWhite);
                    // The octave number is black only in the WHITE palette. GREEN and YELLOW use
                    // darker shades of their own colour, and the rest use white.
                    OctaveNumberColor = mContext.getResources().getColor(R.color.OctaveNumberColorBlack);
                    thresholdValueColor = mContext.getResources().getColor(R.color.thresholdValueColorWhite);
                    micIconColorOff = mContext.getResources().getColor(R.color.micIconColorBlack);
                    micIconColorOn = mContext.getResources().getColor(R.color.micIconColorBlue);
                    rotateColorOn = mContext.getResources().getColor(R.color.rotateIconColorBlue);
                    rotateColorOff = mContext.getResources().getColor(R.color.rotateIconColorBlack);
                    break;
                case GREEN:
                    primary = mContext.getResources().getColor(R.color.primaryGreen);
                    primaryDark = mContext.getResources().getColor(R.color.primaryGreenDark);
                    accent = mContext.getResources().getColor(R.color.accentGreen);
                    pitchNumberColor = mContext.getResources().getColor(R.color.PitchNumberColorGreen);
                    thresholdButtonBackColor = mContext.getResources().getColor(R.color.thresholdButtonBackColorTranspGreen);
                    rim1 = mContext.getResources().getColor(R.color.rim1Green);
                    rim2 = mContext.getResources().getColor(R.color.rim2Green);
                    rim3 = mContext.getResources().getColor(R.color.rim3Green);
                    rim4 = mContext.getResources().getColor(R.color.rim4Green);
                    meterExternalSurface1 = mContext.getResources().getColor(R.color.meterExternalSurface1Green);
                    meterExternalSurface2 = mContext.getResources().getColor(R.color.meterExternalSurface2Green);
                    meterExternalSurface3 = mContext.getResources().getColor(R.color.meterExternalSurface3Green);
                    indianDialScaleColor = mContext.getResources().getColor(R.color.indianDialScaleColorWhite);
                    calibrationDialScaleColor = mContext.getResources().getColor(R.color.CalibrationDialScaleColorGreen);
                    westernDialScaleColor = mContext.getResources().getColor(R.color.westernDialScaleColorWhite);
                    indianSwarColor = mContext.getResources().getColor(R.color.indianSwarColorGreen);
                    indianSwarGlowColor = mContext.getResources().getColor(R.color.indianSwarGlowColorGreen);
                    westernSwarColor = mContext.getResources().getColor(R.color.westernSwarColorGreen);
                    // Unlike most palettes, the GREEN one colours the octave number with a dark
                    // shade of its own hue rather than white.
                    OctaveNumberColor = mContext.getResources().getColor(R.color.OctaveNumberColorDarkGreen);
                    thresholdValueColor = mContext.getResources().getColor(R.color.thresholdValueColorBlack);
                    micIconColorOff = mContext.getResources().getColor(R.color.micIconColorBlack);
                    micIconColorOn = mContext.getResources().getColor(R.color.micIconColorWhite);
                    rotateColorOn = mContext.getResources().getColor(R.color.rotateIconColorWhite);
                    rotateColorOff = mContext.getResources().getColor(R.color.rotateIconColorBlack);
                    break;
                case YELLOW:
                    primary = mContext.getResources().getColor(R.color.primaryYellow);
                    primaryDark = mContext.getResources().getColor(R.color.primaryYellowDark);
                    accent = mContext.getResources().getColor(R.color.accentYellow);
                    pitchNumberColor = mContext.getResources().getColor(R.color.PitchNumberColorYellow);
                    thresholdButtonBackColor = mContext.getResources().getColor(R.color.thresholdButtonBackColorTranspYellow);
                    rim1 = mContext.getResources().getColor(R.color.rim1Yellow);
                    rim2 = mContext.getResources().getColor(R.color.rim2Yellow);
                    rim3 = mContext.getResources().getColor(R.color.rim3Yellow);
                    rim4 = mContext.getResources().getColor(R.color.rim4Yellow);
                    meterExternalSurface1 = mContext.getResources().getColor(R.color.meterExternalSurface1Yellow);
                    meterExternalSurface2 = mContext.getResources().getColor(R.color.meterExternalSurface2Yellow);
                    meterExternalSurface3 = mContext.getResources().getColor(R.color.meterExternalSurface3Yellow);
                    indianDialScaleColor = mContext.getResources().getColor(R.color.indianDialScaleColorWhite);
                    calibrationDialScaleColor = mContext.getResources().getColor(R.color.CalibrationDialScaleColorGreen);
                    westernDialScaleColor = mContext.getResources().getColor(R.color.westernDialScaleColorWhite);
                    indianSwarColor = mContext.getResources().getColor(R.color.indianSwarColorYellow);
                    indianSwarGlowColor = mContext.getResources().getColor(R.color.indianSwarGlowColorYellow);
                    westernSwarColor = mContext.getResources().getColor(R.color.westernSwarColorYellow);
                    // YELLOW likewise takes a dark yellow octave colour instead of the white one.
                    OctaveNumberColor = mContext.getResources().getColor(R.color.OctaveNumberColorDarkYellow);
                    thresholdValueColor = mContext.getResources().getColor(R.color.thresholdValueColorBlack);
                    micIconColorOff = mContext.getResources().getColor(R.color.micIconColorBlack);
                    micIconColorOn = mContext.getResources().getColor(R.color.micIconColorBlue);
                    rotateColorOn = mContext.getResources().getColor(R.color.rotateIconColorBlue);
                    rotateColorOff = mContext.getResources().getColor(R.color.rotateIconColorBlack);
                    break;
                case GREY:
                    primary = mContext.getResources().getColor(R.color.primaryGrey);
                    primaryDark = mContext.getResources().getColor(R.color.primaryGreyDark);
                    accent = mContext.getResources().getColor(R.color.accentGrey);
                    pitchNumberColor = mContext.getResources().getColor(R.color.PitchNumberColorGrey);
                    thresholdButtonBackColor = mContext.getResources().getColor(R.color.thresholdButtonBackColorTranspGrey);
                    rim1 = mContext.getResources().getColor(R.color.rim1Grey);
                    rim2 = mContext.getResources().getColor(R.color.rim2Grey);
                    rim3 = mContext.getResources().getColor(R.color.rim3Grey);
                    rim4 = mContext.getResources().getColor(R.color.rim4Grey);
                    meterExternalSurface1 = mContext.getResources().getColor(R.color.meterExternalSurface1Grey);
                    meterExternalSurface2 = mContext.getResources().getColor(R.color.meterExternalSurface2Grey);
                    meterExternalSurface3 = mContext.getResources().getColor(R.color.meterExternalSurface3Grey);
                    indianDialScaleColor = mContext.getResources().getColor(R.color.indianDialScaleColorWhite);
                    calibrationDialScaleColor = mContext.getResources().getColor(R.color.CalibrationDialScaleColorGreen);
                    westernDialScaleColor = mContext.getResources().getColor(R.color.westernDialScaleColorWhite);
                    indianSwarColor = mContext.getResources().getColor(R.color.indianSwarColorGrey);
                    indianSwarGlowColor = mContext.getResources().getColor(R.color.indianSwarGlowColorGrey);
                    westernSwarColor = mContext.getResources().getColor(R.color.westernSwarColorGrey);
                    OctaveNumberColor = mContext.getResources().getColor(R.color.OctaveNumberColorWhite);
                    thresholdValueColor = mContext.getResources().getColor(R.color.thresholdValueColorBlack);
                    micIconColorOff = mContext.getResources().getColor(R.color.micIconColorBlack);
                    micIconColorOn = mContext.getResources().getColor(R.color.micIconColorWhite);
                    rotateColorOn = mContext.getResources().getColor(R.color.rotateIconColorWhite);
                    rotateColorOff = mContext.getResources().getColor(R.color.rotateIconColorBlack);
                    break;
                case MAGENTA:
                    primary = mContext.getResources().getColor(R.color.primaryMagenta);
                    primaryDark = mContext.getResources().getColor(R.color.primaryMagentaDark);
                    accent = mContext.getResources().getColor(R.color.accentMagenta);
                    pitchNumberColor = mContext.getResources().getColor(R.color.PitchNumberColorMagenta);
                    thresholdButtonBackColor = mContext.getResources().getColor(R.color.thresholdButtonBackColorTranspMagenta);
                    rim1 = mContext.getResources().getColor(R.color.rim1Magenta);
                    rim2 = mContext.getResources().getColor(R.color.rim2Magenta);
                    rim3 = mContext.getResources().getColor(R.color.rim3Magenta);
                    rim4 = mContext.getResources().getColor(R.color.rim4Magenta);
                    meterExternalSurface1 = mContext.getResources().getColor(R.color.meterExternalSurface1Magenta);
                    meterExternalSurface2 = mContext.getResources().getColor(R.color.meterExternalSurface2Magenta);
                    meterExternalSurface3 = mContext.getResources().getColor(R.color.meterExternalSurface3Magenta);
                    indianDialScaleColor = mContext.getResources().getColor(R.color.indianDialScaleColorWhite);
                    calibrationDialScaleColor = mContext.getResources().getColor(R.color.CalibrationDialScaleColorGreen);
                    westernDialScaleColor = mContext.getResources().getColor(R.color.westernDialScaleColorWhite);
                    indianSwarColor = mContext.getResources().getColor(R.color.indianSwarColorMagenta);
                    indianSwarGlowColor = mContext.getResources().getColor(R.color.indianSwarGlowColorMagenta);
                    westernSwarColor = mContext.getResources().getColor(R.color.westernSwarColorMagenta);
                    OctaveNumberColor = mContext.getResources().getColor(R.color.OctaveNumberColorWhite);
                    thresholdValueColor = mContext.getResources().getColor(R.color.thresholdValueColorBlack);
                    micIconColorOff = mContext.getResources().getColor(R.color.micIconColorBlack);
                    micIconColorOn = mContext.getResources().getColor(R.color.micIconColorWhite);
                    rotateColorOn = mContext.getResources().getColor(R.color.rotateIconColorWhite);
                    rotateColorOff = mContext.getResources().getColor(R.color.rotateIconColorBlack);
                    break;
                // Reached for ORANGE and for every unlisted number, so orange is the fallback
                // palette as well as theme 0.
                default:
                    primary = mContext.getResources().getColor(R.color.primaryOrange);
                    primaryDark = mContext.getResources().getColor(R.color.primaryOrangeDark);
                    accent = mContext.getResources().getColor(R.color.accentOrange);
                    pitchNumberColor = mContext.getResources().getColor(R.color.PitchNumberColorOrange);
                    thresholdButtonBackColor = mContext.getResources().getColor(R.color.thresholdButtonBackColorTranspOrange);
                    rim1 = mContext.getResources().getColor(R.color.rim1Orange);
                    rim2 = mContext.getResources().getColor(R.color.rim2Orange);
                    rim3 = mContext.getResources().getColor(R.color.rim3Orange);
                    rim4 = mContext.getResources().getColor(R.color.rim4Orange);
                    meterExternalSurface1 = mContext.getResources().getColor(R.color.meterExternalSurface1Orange);
                    meterExternalSurface2 = mContext.getResources().getColor(R.color.meterExternalSurface2Orange);
                    meterExternalSurface3 = mContext.getResources().getColor(R.color.meterExternalSurface3Orange);
                    indianDialScaleColor = mContext.getResources().getColor(R.color.indianDialScaleColorWhite);
                    calibrationDialScaleColor = mContext.getResources().getColor(R.color.CalibrationDialScaleColorGreen);
                    westernDialScaleColor = mContext.getResources().getColor(R.color.westernDialScaleColorWhite);
                    indianSwarColor = mContext.getResources().getColor(R.color.indianSwarColorOrange);
                    indianSwarGlowColor = mContext.getResources().getColor(R.color.indianSwarGlowColorOrange);
                    westernSwarColor = mContext.getResources().getColor(R.color.westernSwarColorOrange);
                    OctaveNumberColor = mContext.getResources().getColor(R.color.OctaveNumberColorWhite);
                    thresholdValueColor = mContext.getResources().getColor(R.color.thresholdValueColorBlack);
                    micIconColorOff = mContext.getResources().getColor(R.color.micIconColorBlack);
                    micIconColorOn = mContext.getResources().getColor(R.color.micIconColorGreen);
                    rotateColorOn = mContext.getResources().getColor(R.color.rotateIconColorGreen);
                    rotateColorOff = mContext.getResources().getColor(R.color.rotateIconColorBlack);
                    break;
            }
        }
    }


    /**
     * Theme numbers accepted by init, changeTheme and colorSet.init. ORANGE is 0, the value
     * currentTheme holds before init runs. Every switch in this class sends 0 and any unknown
     * number to its default branch.
     */
    public static final int BLUE = 1;
    public static final int ORANGE = 0;
    public static final int BLACK = 2;
    public static final int WHITE = 3;
    public static final int GREEN = 4;
    public static final int YELLOW = 5;
    public static final int GREY = 6;
    public static final int MAGENTA = 7;

    /**
     * Context passed to init and shared by every colorSet for resource lookups. changeTheme and
     * onStart cast it to Activity, so those calls need an Activity here. It is replaced only by
     * the next init call.
     */
    private static Context mContext;

    /**
     * One prebuilt palette per theme. All are null until init runs, so getColorSet returns null
     * before then.
     */
    public static colorSet mBlue;
    public static colorSet mOrange;
    public static colorSet mBlack;
    public static colorSet mWhite;
    public static colorSet mGreen;
    public static colorSet mYellow;
    public static colorSet mGrey;
    public static colorSet mMagenta;

    /**
     * Active theme number read by every getter. It starts at 0, which means ORANGE, and only init
     * and changeTheme assign it.
     */
    private static int currentTheme;
    /**
     * Set true only at the end of init. getInstance checks it to decide whether to reuse
     * mInstance.
     */
    public static boolean mInitialized = false;
    public static themeUtils mInstance;

    /**
     * Returns the stored instance only once init has finished. Before that, each call creates a
     * new instance and overwrites mInstance, so calls made before init each get a different
     * object. Because the state is static, any of these objects can be used to call init.
     */
    public static themeUtils getInstance() {
        if (mInitialized == true) {
            return mInstance;
        } else {
            mInstance = new themeUtils();
            return mInstance;
        }
    }

    /**
     * Must run before getColorSet, onStart or changeTheme. mContext is assigned first because each
     * colorSet.init resolves colours through it; then all eight palettes are rebuilt from
     * resources and the given theme becomes current. Calling it again replaces all eight sets and
     * the stored context. The theme number is stored unchecked, so an unknown value behaves as
     * orange in every getter.
     */
    public void init(Context context, int theme) {
        mContext = context;
        mBlue = new colorSet();
        mOrange = new colorSet();
        mBlack = new colorSet();
        mWhite = new colorSet();
        mGreen = new colorSet();
        mYellow = new colorSet();
        mGrey = new colorSet();
        mMagenta = new colorSet();

        mBlue.init(BLUE);
        mOrange.init(ORANGE);
        mBlack.init(BLACK);
        mWhite.init(WHITE);
        mGreen.init(GREEN);
        mYellow.init(YELLOW);
        mGrey.init(GREY);
        mMagenta.init(MAGENTA);
        currentTheme = theme;
        mInitialized = true;
    }

    // Restarts the current activity so the new theme is applied
    public static void changeTheme (int theme) {
        // currentTheme is static, so the new value outlives the activity finished below, and
        // getTheme, getColorSet and the overlay getters report it from now on. The palettes
        // themselves are not rebuilt; the one that matches is simply selected.
        currentTheme = theme;
        // This throws ClassCastException if init was given a context that is not an Activity.
        // mContext is not updated here, so it keeps referring to this finished activity until init
        // is called again.
        Activity activity = (Activity)mContext;
        activity.finish();
        // finish only asks the activity to close, so it can still launch its replacement. The
        // replacement is a fresh instance of the same activity class, created after currentTheme
        // has already changed.
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    /**
     * Colours the octave and pitch text views of the activity held in mContext using the current
     * palette. Requires init to have run and that activity's layout to contain octaveText and
     * pitchText; otherwise findViewById yields null and setTextColor throws.
     */
    static void onStart() {
        TextView octaveName = ((Activity) mContext).findViewById(R.id.octaveText);
        octaveName.setTextColor(getColorSet().OctaveNumberColor);
        TextView pitchNumber = ((Activity) mContext).findViewById(R.id.pitchText);
        pitchNumber.setTextColor(getColorSet().pitchNumberColor);
    }

    /**
     * Maps currentTheme to its prebuilt set and returns that same object rather than a copy, so
     * every caller shares it. Example: after changeTheme(5) this returns mYellow. For 0 or any
     * number without a case, such as 8 or -1, it returns mOrange.
     */
    public static colorSet getColorSet() {
        switch (currentTheme) {
            case BLUE:
                return mBlue;
            case BLACK:
                return mBlack;
            case WHITE:
                return mWhite;
            case GREEN:
                return mGreen;
            case YELLOW:
                return mYellow;
            case GREY:
                return mGrey;
            case MAGENTA:
                return mMagenta;
            default:
                return mOrange;
        }
    }

    /**
     * Returns the raw stored number, which may be one that no case handles, while the other
     * getters already map such a value to orange.
     */
    public static int getCurrentTheme() {
        return currentTheme;
    }

    /**
     * Returns the style resource id for the activity theme, with ORANGE and unknown numbers
     * getting the default orange style. It reads only currentTheme and no palette, so it also
     * works before init, where it returns the orange style.
     */
    public static int getTheme() {
        switch (currentTheme) {
            case BLUE:
                return R.style.AppThemeBlue;
            case BLACK:
                return R.style.AppThemeBlack;
            case WHITE:
                return R.style.AppThemeWhite;
            case GREEN:
                return R.style.AppThemeGreen;
            case YELLOW:
                return R.style.AppThemeYellow;
            case GREY:
                return R.style.AppThemeGrey;
            case MAGENTA:
                return R.style.AppThemeMagenta;
            default:
                return R.style.AppThemeDefaultOrange;
        }
    }

    /**
     * WHITE, GREEN and YELLOW share the light app-bar overlay through case fall-through, and all
     * other themes get the standard overlay. Example: currentTheme 4 (GREEN) returns
     * AppTheme_AppBarOverlayLight, while 7 (MAGENTA) returns AppTheme_AppBarOverlay.
     */
    public static int getAppBarTheme() {
        switch (currentTheme) {
            case WHITE:
            case GREEN:
            case YELLOW:
                return R.style.AppTheme_AppBarOverlayLight;
            default:
                return R.style.AppTheme_AppBarOverlay;
        }
    }

    /**
     * Only WHITE gets the light popup overlay. GREEN and YELLOW therefore pair a light app bar
     * with the standard popup overlay.
     */
    public static int getPopUpTheme() {
        switch (currentTheme) {
            case WHITE:
                return R.style.AppTheme_PopupOverlayLight;
            default:
                return R.style.AppTheme_PopupOverlay;
        }
    }

}
