/*
 * Checks the app's theming and its two dials by building MainActivity, keeping its resources and
 * dial views, and judging what the dials paint through exact pixel colors rather than through
 * their fields. start() resets the static theme and dial state before each test. show() must be
 * called again whenever a test gets a new activity, since every helper reads the fields it sets.
 * drawn() renders a dial into a bitmap that nick() and holds() then probe, and the expected colors
 * come from the same resources that themeUtils reads. Tests change static state in themeUtils and
 * dialUiIndian, which is why the reset comes first.
 */
package org.norrevan.SwarMeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/** Runs MainActivity under Robolectric and tries each job on its views, looking at drawn pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class MainActivityTest {

    /**
     * All five are replaced together by show(), so after a restart or recreate they point at the
     * new activity's views and never at the finished one's.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Resources res;
    private dialUiIndian indian;
    private dialUiWestern western;

    @Before
    public void start() {
        // The theme and the dials' offset and letters are static, so each test starts them anew.
        themeUtils.getInstance().init(RuntimeEnvironment.getApplication(), themeUtils.ORANGE);
        dialUiIndian.indianSwarOffset = 0;
        dialUiIndian.english_letters = false;
        // setup() takes the activity through creation and resume, and visible() attaches its
        // window so the dials get laid out at a real size, which drawn() needs.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        show(controller.get());
    }

    private void show(MainActivity shown) {
        activity = shown;
        res = shown.getResources();
        indian = shown.findViewById(R.id.dialIndian);
        western = shown.findViewById(R.id.dialWestern);
    }

    private int textColor(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private static Bitmap drawn(View dial) {
        // The bitmap is sized from the laid-out view, so this only works after layout; a zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888);
        dial.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The middle of the long nick that the Indian dial draws at the top, after turning by degrees. */
    private static int nick(Bitmap ring, double degrees) {
        double size = ring.getWidth();
        // For the 400-pixel dial used here this is 400/2 - (80 + 10 - 6 + 1) = 115, so at 0
        // degrees the pixel read is (200, 85).
        double radius = size / 2 - (0.2 * size + 10 - 0.015 * size + 1);
        double angle = Math.toRadians(degrees);
        // Degrees turn clockwise from the top, since x grows with the sine and y shrinks with the
        // cosine; the casts truncate to whole pixels.
        return ring.getPixel((int) (size / 2 + radius * Math.sin(angle)), (int) (size / 2 - radius * Math.cos(angle)));
    }

    private static boolean holds(Bitmap bitmap, int color) {
        // Compares exact ARGB values and stops at the first match, so only a pixel of the pure
        // color counts, never a blended edge.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startsInTheOrangeTheme() {
        assertEquals(R.style.AppThemeDefaultOrange, activity.getThemeResId());
        assertEquals(res.getColor(R.color.OctaveNumberColorWhite), textColor(R.id.octaveText));
        assertEquals(res.getColor(R.color.PitchNumberColorOrange), textColor(R.id.pitchText));
        // With the offset reset to 0 the nick must sit straight up in the scale color, showing the
        // ring starts unturned.
        assertEquals(res.getColor(R.color.indianDialScaleColorWhite), nick(drawn(indian), 0));
    }

    @Test
    public void eachThemeHasItsOwnPalette() {
        int[][] palettes = {
                {themeUtils.ORANGE, R.color.primaryOrange, R.color.indianSwarColorOrange, R.color.OctaveNumberColorWhite},
                {themeUtils.BLUE, R.color.primaryBlue, R.color.indianSwarColorBlue, R.color.OctaveNumberColorWhite},
                {themeUtils.BLACK, R.color.primaryBlack, R.color.indianSwarColorBlack, R.color.OctaveNumberColorWhite},
                {themeUtils.WHITE, R.color.primaryWhite, R.color.indianSwarColorWhite, R.color.OctaveNumberColorBlack},
                {themeUtils.GREEN, R.color.primaryGreen, R.color.indianSwarColorGreen, R.color.OctaveNumberColorDarkGreen},
                {themeUtils.YELLOW, R.color.primaryYellow, R.color.indianSwarColorYellow, R.color.OctaveNumberColorDarkYellow},
                {themeUtils.GREY, R.color.primaryGrey, R.color.indianSwarColorGrey, R.color.OctaveNumberColorWhite},
                {themeUtils.MAGENTA, R.color.primaryMagenta, R.color.indianSwarColorMagenta, R.color.OctaveNumberColorWhite},
        };
        for (int[] palette : palettes) {
            themeUtils.getInstance().init(activity, palette[0]);
            assertEquals(res.getColor(palette[1]), themeUtils.getColorSet().primary);
            assertEquals(res.getColor(palette[2]), themeUtils.getColorSet().indianSwarColor);
            assertEquals(res.getColor(palette[3]), themeUtils.getColorSet().OctaveNumberColor);
        }
        // 42 matches no theme constant, and the fallback must be the very mOrange object, not just
        // an equal one.
        themeUtils.getInstance().init(activity, 42);
        assertSame(themeUtils.mOrange, themeUtils.getColorSet());
    }

    @Test
    public void stylesFollowTheTheme() {
        int overlay = R.style.AppTheme_AppBarOverlay;
        int light = R.style.AppTheme_AppBarOverlayLight;
        int popup = R.style.AppTheme_PopupOverlay;
        // Only WHITE takes the light popup, while WHITE, GREEN and YELLOW take the light app bar;
        // the last row shows an unknown theme falls back to the orange styles.
        int[][] styles = {
                {themeUtils.ORANGE, R.style.AppThemeDefaultOrange, overlay, popup},
                {themeUtils.BLUE, R.style.AppThemeBlue, overlay, popup},
                {themeUtils.BLACK, R.style.AppThemeBlack, overlay, popup},
                {themeUtils.WHITE, R.style.AppThemeWhite, light, R.style.AppTheme_PopupOverlayLight},
                {themeUtils.GREEN, R.style.AppThemeGreen, light, popup},
                {themeUtils.YELLOW, R.style.AppThemeYellow, light, popup},
                {themeUtils.GREY, R.style.AppThemeGrey, overlay, popup},
                {themeUtils.MAGENTA, R.style.AppThemeMagenta, overlay, popup},
                {42, R.style.AppThemeDefaultOrange, overlay, popup},
        };
        for (int[] style : styles) {
            themeUtils.getInstance().init(activity, style[0]);
            assertEquals(style[1], themeUtils.getTheme());
            assertEquals(style[2], themeUtils.getAppBarTheme());
            assertEquals(style[3], themeUtils.getPopUpTheme());
        }
        // Back to orange, the theme the activity was created in, so its resolved attributes can be
        // compared with the getters.
        themeUtils.getInstance().init(activity, themeUtils.ORANGE);
        TypedValue value = new TypedValue();
        // Passing true follows references, so a color lands in data while a style reference is
        // read from resourceId.
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        assertEquals(themeUtils.getColorSet().primary, value.data);
        activity.getTheme().resolveAttribute(android.R.attr.actionBarTheme, value, true);
        assertEquals(themeUtils.getAppBarTheme(), value.resourceId);
        activity.getTheme().resolveAttribute(android.R.attr.actionBarPopupTheme, value, true);
        assertEquals(themeUtils.getPopUpTheme(), value.resourceId);
    }

    @Test
    public void changeThemeRestartsInTheNewTheme() {
        MainActivity old = activity;
        // changeTheme works through the running activity: it must finish it and leave an intent,
        // which the test replays to build the new one.
        themeUtils.changeTheme(themeUtils.WHITE);
        assertTrue(old.isFinishing());
        Intent restart = shadowOf(old).getNextStartedActivity();
        show(Robolectric.buildActivity(MainActivity.class, restart).setup().visible().get());
        assertEquals(R.style.AppThemeWhite, activity.getThemeResId());
        assertEquals(res.getColor(R.color.OctaveNumberColorBlack), textColor(R.id.octaveText));
        assertEquals(res.getColor(R.color.indianDialScaleColorBlack), nick(drawn(indian), 0));
        // For the 400-pixel width the ring pixel checked below is (200, 91), from 0.2 × 400 + 11.
        Bitmap notes = drawn(western);
        assertTrue(holds(notes, res.getColor(R.color.westernSwarColorWhite)));
        // The top of the ring around the notes.
        assertEquals(res.getColor(R.color.westernDialScaleColorBlack), notes.getPixel(notes.getWidth() / 2, (int) (0.2 * notes.getWidth() + 11)));
    }

    @Test
    public void swarOffsetTurnsTheRing() {
        int scale = themeUtils.getColorSet().indianDialScaleColor;
        // The two calls together must leave an offset of 1.2, which is read back before the ring
        // is looked at.
        indian.changeSwarOffset(60, 40);
        indian.changeSwarOffset(-30, 50);
        assertEquals(1.2f, dialUiIndian.indianSwarOffset, 1e-5f);
        Bitmap ring = drawn(indian);
        // The test expects 15 degrees of turn per unit of offset, so 1.2 moves the nick to 18
        // degrees and leaves the top without it.
        assertEquals(scale, nick(ring, 1.2 * 15));
        assertNotEquals(scale, nick(ring, 0));
    }

    @Test
    public void englishLettersReplaceTheDevanagari() {
        Bitmap devanagari = drawn(indian);
        dialUiIndian.english_letters = true;
        indian.updateLetters();
        assertFalse(drawn(indian).sameAs(devanagari));
        dialUiIndian.english_letters = false;
        // Comparing with sameAs after switching back proves the letter change leaves nothing
        // behind in the drawing.
        indian.updateLetters();
        assertTrue(drawn(indian).sameAs(devanagari));
    }

    @Test
    public void updateSwaraStoresTheSwarAndRedraws() {
        Bitmap before = drawn(indian);
        // Letters are only read when the ring is drawn anew, so they show whether it was.
        dialUiIndian.english_letters = true;
        indian.updateSwara(7f, 0.25f);
        // updateSwara stores into static fields of dialUiIndian, so they are read straight from
        // the class.
        assertEquals(7f, dialUiIndian.Swar, 0f);
        assertEquals(0.25f, dialUiIndian.SwarFrac, 0f);
        assertFalse(drawn(indian).sameAs(before));
    }

    @Test
    public void westernDialDrawsTheNotesWithoutTurning() throws Exception {
        Bitmap notes = drawn(western);
        assertTrue(holds(notes, res.getColor(R.color.westernSwarColorOrange)));
        // dialUiWestern keeps its own private static offset, reached by reflection; getFloat(null)
        // works because the field is static.
        Field offset = dialUiWestern.class.getDeclaredField("indianSwarOffset");
        offset.setAccessible(true);
        float before = offset.getFloat(null);
        western.changeSwarOffset(100, 100);
        // The offset is read before and after rather than assumed zero, since start() only resets
        // the Indian one; the call moves it by 2 while the Indian offset and the drawn notes stay
        // unchanged.
        assertEquals(before + 2f, offset.getFloat(null), 1e-5f);
        assertEquals(0f, dialUiIndian.indianSwarOffset, 0f);
        assertTrue(drawn(western).sameAs(notes));
    }

    @Test
    public void rotationSavesAndRestoresBothDials() {
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // Each dial with an id stores its own Bundle under that id in the saved view hierarchy,
        // which is what recreate() hands back.
        SparseArray<Parcelable> views = saved.getBundle("android:viewHierarchyState").getSparseParcelableArray("android:views");
        assertTrue(views.get(R.id.dialIndian) instanceof Bundle);
        assertTrue(views.get(R.id.dialWestern) instanceof Bundle);
        dialUiIndian old = indian;
        // recreate() goes through save and restore into a new activity, so the dials must be new
        // objects that still draw the same colors.
        show(controller.recreate().get());
        assertNotEquals(old, indian);
        assertEquals(res.getColor(R.color.indianDialScaleColorWhite), nick(drawn(indian), 0));
        assertTrue(holds(drawn(western), res.getColor(R.color.westernSwarColorOrange)));
    }

    @Test
    public void dialsMeasureAsSquares() {
        for (View dial : new View[]{indian, western}) {
            assertEquals(400, dial.getWidth());
            assertEquals(400, dial.getHeight());
            // UNSPECIFIED sets no bound, so 300 is the dial's default size; with exactly 500 wide
            // and at most 320 high, both sides take the smaller 320 to stay square.
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            dial.measure(unspecified, unspecified);
            assertEquals(300, dial.getMeasuredWidth());
            assertEquals(300, dial.getMeasuredHeight());
            dial.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(320, MeasureSpec.AT_MOST));
            assertEquals(320, dial.getMeasuredWidth());
            assertEquals(320, dial.getMeasuredHeight());
        }
    }
}
