package org.norrevan.SwarMeter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular dial with 48 nicks and one of the 12 swar labels on every fourth nick. The scale is
 * drawn once into an off-screen bitmap, and each onDraw rotates that whole bitmap by
 * indianSwarOffset.
 */
public class dialUiIndian extends View {

    private static final int totalNicks = 48;
    /**
     * 360 / 48 = 7.5 degrees per nick, so four nicks make 30 degrees, which is one label step.
     */
    private static final float degreesPerNick = 360.0f / totalNicks;
    private static final int minDegrees = 0;
    private static final int maxDegrees = 48;
    // Check if intialization of drawing tools is complete - this is required as the drawing canvas needs to be valid before doing any operations on it.
    // but the first instance of onDraw does not have a valid canvas value~!
    private static boolean init_done = false;
    /**
     * This is public and static, so every instance shares it. onDraw turns the dial 15 degrees per
     * unit, which is half a label step.
     */
    public static float indianSwarOffset;
    /**
     * This is only read while the bitmap is being rendered, so call updateLetters after changing
     * it. It must stay non-null because it is unboxed in drawScaleNicks.
     */
    public static Boolean english_letters = false;
    public static float Swar = 0.0f;
    public static float SwarFrac = 0.0f;

    // Viewable area of the face
    private RectF faceRect;

    // Physical dimensions of the dial
    private RectF rimRect;
    private Paint scalePaint;

    /**
     * scaleCanvas draws into scaleBitmap. Both are recreated whenever init_done is false.
     */
    private Canvas scaleCanvas;

    // Physical dimensions of the scale
    private RectF scaleRect;

    // Visual content of the face
    private TextPaint scaleTextPaintIndian;

    // Precisely one scale dimension is needed to fit on the screen.
    // also the scale of the dial needs to have an absolute size, the real estate extremes.
    private float scale;
    private Bitmap scaleBitmap;

    private static final float[] nick_angle_diff = {9.62963f, 9.62963f, 12.87037f, 12.87037f, 10.833333f, 10.833333f,
            11.666667f, 11.666667f, 15.0f, 15.0f, 13.125f, 13.125f, 16.875f, 16.875f, 14.444445f, 14.444445f,
            15.555555f, 15.555555f, 20.0f, 20.0f, 17.5f, 17.5f, 22.5f, 22.5f, -360.0f};

    public dialUiIndian(Context context) {
        super(context);
    }

    public dialUiIndian(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public dialUiIndian(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // This expects the Bundle built by onSaveInstanceState, and the "superState" key must
        // match in both methods.
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("superState");
        super.onRestoreInstanceState(superState);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle state = new Bundle();
        state.putParcelable("superState", superState);
        return state;
    }

    /**
     * The bitmap is sized from getWidth(), so this has to run after layout, and onDraw is its only
     * caller. Width is used for both sides to match the square size chosen in onMeasure.
     */
    private void init() {
        scaleBitmap = Bitmap.createBitmap(this.getWidth(), this.getWidth(), Bitmap.Config.ARGB_8888);
        scaleCanvas = new Canvas(scaleBitmap);
        initDrawingTools();
        // The flag is static. Clearing it in updateSwara or updateLetters makes the next onDraw
        // rebuild the bitmap.
        init_done = true;
    }

    /**
     * All geometry is in pixels and follows scale, which is the view width. For width 300: rimRect
     * spans 15..285, faceRect 25..275, padding is 45, and scaleRect spans 70..230.
     */
    private void initDrawingTools() {

        // Rectangle for the rim of the dial
        rimRect = new RectF(0.05f * scale, 0.05f * scale, scale * 0.95f, scale * 0.95f);

        // The face is inside the rim, leave some padding.
        faceRect = new RectF();
        // The 10-pixel inset is fixed rather than scaled, so it takes a larger share of a small
        // view.
        faceRect.set(rimRect.left + 10,
                rimRect.top + 10,
                rimRect.right - 10,
                rimRect.bottom - 10);

        // Scale paint - colour of the outer ring scale
        scalePaint = new Paint();
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setColor(themeUtils.getColorSet().indianDialScaleColor);
        scalePaint.setStrokeWidth(0.005f);
        scalePaint.setAntiAlias(true);

        // The various tones/notes of the scale.
        scaleTextPaintIndian = new TextPaint();
        scaleTextPaintIndian.setColor(themeUtils.getColorSet().indianSwarColor);
        scaleTextPaintIndian.setAntiAlias(true);
        // A zero offset with radius 5 puts an even glow in indianSwarGlowColor around each letter.
        scaleTextPaintIndian.setShadowLayer(5.0f, 0.0f, 0.0f, themeUtils.getColorSet().indianSwarGlowColor);
        scaleTextPaintIndian.setTextSize(getResources().getDimensionPixelSize(R.dimen.indian_swar_font_size));
        scaleTextPaintIndian.setTextScaleX(1.f);

        // CENTER makes the x passed to drawText the middle of the label, so labels centre on the
        // vertical through the dial centre.
        scaleTextPaintIndian.setTextAlign(Paint.Align.CENTER);
        // The scale paint is an oval (theoretically a circle) inset from the border by 15%.
        // the oval has a smaller radius than the dial.

        float padding = 0.15f * scale;
        scaleRect = new RectF();
        scaleRect.set(faceRect.left + padding, faceRect.top + padding,
                faceRect.right - padding, faceRect.bottom - padding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measure allowed size for the view.
        int chosenWidth;
        int chosenHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        chosenWidth = chooseDimension(widthMode, widthSize);
        chosenHeight = chooseDimension(heightMode, heightSize);

        // Taking the smaller side keeps the dial square and inside the space, e.g. 1080x600 gives
        // 600x600.
        int chosenDimension = Math.min(chosenWidth, chosenHeight);

        setMeasuredDimension(chosenDimension, chosenDimension);
    }

    private int chooseDimension(int mode, int size) {
        // AT_MOST takes the whole limit, so the dial grows to fill whatever space it is offered.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            return size;
        } else { // (mode == MeasureSpec.UNSPECIFIED)
            return getPreferredSize();
        }
    }

    /**
     * This is only used for UNSPECIFIED, and the value is in pixels.
     */
    private int getPreferredSize() {
        return 300;
    }

    private void drawScale(Canvas canvas) {

        // Draw the inner part of the scale and the numbers
        canvas.drawOval(scaleRect, scalePaint);

        // Draw the small marks of the scale
        drawScaleNicks(true, canvas);

    }

    /**
     * Every nick is drawn at the top of scaleRect, and then the canvas rotates 7.5 degrees about
     * the centre. This lets all 48 nicks share the same coordinates, with a net turn of 360
     * degrees at the end.
     */
    private void drawScaleNicks(boolean truth, Canvas canvas) {

        // Initially...
        float x0 = this.scale * 0.5f;
        float y0;

        for (int i = 0; i < totalNicks; i++) {
            float y1;

            y0 = scaleRect.top;
            // Nicks point outward above the ring. A regular nick is 0.02 * scale long, e.g. 6 px
            // at width 300.
            y1 = scaleRect.top - this.scale * 0.02f;
            float y_notes = scaleRect.top - this.scale * 0.07f;

            scalePaint.setStrokeWidth(2);

            // Every fourth nick, one per 30 degrees, is thicker and 0.03 * scale long, and it
            // carries a label.
            if (i % 4 == 0) {
                scalePaint.setStrokeWidth(10);
                y1 = y0 - this.scale * 0.03f;
            }

            // Draw the line
            canvas.drawLine(x0, y0, x0, y1, scalePaint);
            scalePaint.setStrokeWidth(5);

            if (i % 4 == 0 && i >= 0 && i <= totalNicks) {
                //label the chosen degrees.

                String symbol = "";
                String indianSwarLetters = "";
                // For i = 0..44, i / 4 runs 0..11, giving one case per label.
                switch (i / 4) {
                    case 0:
                        symbol = "सा";
                        indianSwarLetters = "Sa";
                        break;
                    case 1:
                        symbol = "रे॒";
                        indianSwarLetters = "Re \u266D";
                        break;
                    case 2:
                        symbol = "रे";
                        indianSwarLetters = "Re";
                        break;
                    case 3:
                        symbol = "ग॒";
                        indianSwarLetters = "Ga \u266D";
                        break;
                    case 4:
                        symbol = "ग";
                        indianSwarLetters = "Ga";
                        break;
                    case 5:
                        symbol = "म";
                        indianSwarLetters = "Ma";
                        break;
                    case 6:
                        symbol = "म॑";
                        indianSwarLetters = "Ma #";
                        break;
                    case 7:
                        symbol = "प";
                        indianSwarLetters = "Pa";
                        break;
                    case 8:
                        symbol = "ध॒";
                        indianSwarLetters = "Dha \u266D";
                        break;
                    case 9:
                        symbol = "ध";
                        indianSwarLetters = "Dha";
                        break;
                    case 10:
                        symbol = "नि॒";
                        indianSwarLetters = "Ni \u266D";
                        break;
                    case 11:
                        symbol = "नि";
                        indianSwarLetters = "Ni";
                        break;
                }

                if (english_letters) {
                    canvas.drawText(indianSwarLetters, this.scale * 0.5f, y_notes, scaleTextPaintIndian);
                } else {
                    canvas.drawText(symbol, this.scale * 0.5f, y_notes, scaleTextPaintIndian);
                }
            }

            // Rotating about the centre moves the next nick into the top position.
            canvas.rotate(degreesPerNick, this.scale * 0.5f, this.scale * 0.5f);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // might need to do this on orientation change as well.
        if (!init_done || scaleBitmap == null) {
            // scale is re-read on every rebuild, so new geometry after a size change only appears
            // once init_done is cleared.
            scale = getWidth();
            init();
            drawScale(scaleCanvas);
        }

        if (scaleBitmap != null) {
            canvas.save();
            // Only the view canvas rotates, and the bitmap stays as drawn. An offset of 2 moves
            // the dial by one label (30 degrees). save and restore keep the rotation from
            // affecting later drawing.
            canvas.rotate(indianSwarOffset * 15, this.scale * 0.5f, this.scale * 0.5f);
            canvas.drawBitmap(scaleBitmap, 1.f, 1.f, null);
            canvas.restore();
        }
    }

    /**
     * postInvalidate allows this to be called from a non-UI thread. Clearing init_done rebuilds
     * the bitmap on the next draw.
     */
    public void updateSwara(float indianSwara, float indianSwaraPhaseDiff) {

        Swar = indianSwara;
        SwarFrac = indianSwaraPhaseDiff;

        init_done = false;
        postInvalidate();
    }

    public void changeSwarOffset(float deltaTiltRollAngle, float tiltAngle) {

        // Each angle adds 1/100 of itself. For example, delta 50 and tilt 100 add 1.5, turning the
        // dial another 22.5 degrees. The total is never wrapped.
        indianSwarOffset = indianSwarOffset + (deltaTiltRollAngle/100) + (tiltAngle/100);
        postInvalidate();
    }

    public void updateLetters(){
        init_done = false;
        postInvalidate();
    }
}
