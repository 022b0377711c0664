package org.norrevan.SwarMeter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Concentric rings carry the 12 western note names, one every 30 degrees, pre-rendered into a
 * bitmap. onDraw draws that bitmap without rotation.
 */
public class dialUiWestern extends View {

    private static final int totalNicks = 48;
    private static final float degreesPerNick = 360.0f / totalNicks;
    private static final int minDegrees = 0;
    private static final int maxDegrees = 48;
    // Check if intialization of drawing tools is complete - this is required as the drawing canvas needs to be valid before doing any operations on it.
    // but the first instance of onDraw does not have a valid canvas value~!
    private static boolean init_done = false;
    private static float indianSwarOffset;
    // Viewable area of the face
    private RectF faceRect;
    private Paint rimShadowPaintInerRing;
    // Physical dimensions of the dial
    private RectF rimRect;
    private Paint scalePaint;
    private Paint scalePaintInnerRing;
    private Canvas scaleCanvas;
    private Bitmap scaleBitmap;

    // Physical dimensions of the scale
    private RectF scaleRect;
    private RectF scaleRectInner;

    // Visual content of the face
    private TextPaint scaleTextPaintWestern;
    // Precisely one scale dimension is needed to fit on the screen.
    // also the scale of the dial needs to have an absolute size, the real estate extremes.
    private float scale = 1f;

    public dialUiWestern(Context context) {
        super(context);
    }

    public dialUiWestern(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public dialUiWestern(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each angle adds 1/100 of itself to the shared static offset, and then a redraw is requested.
     */
    public void changeSwarOffset(float deltaTiltRollAngle, float tiltAngle) {

        indianSwarOffset = indianSwarOffset + (deltaTiltRollAngle / 100) + (tiltAngle / 100);
        postInvalidate();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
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

    private void init() {
        // The bitmap is sized from getWidth(), so this must run after layout. Both sides use width
        // to match the square measured in onMeasure.
        scaleBitmap = Bitmap.createBitmap(this.getWidth(), this.getWidth(), Bitmap.Config.ARGB_8888);
        scaleCanvas = new Canvas(scaleBitmap);
        initDrawingTools();
        // The flag is static, so any instance that clears it forces a rebuild on the next onDraw.
        init_done = true;
    }

    private void initDrawingTools() {

        // Rectangle for the rim of the dial
        rimRect = new RectF(0.05f * scale, 0.05f * scale, scale * 0.95f, scale * 0.95f);

        // The face is inside the rim, leave some padding.
        faceRect = new RectF();
        faceRect.set(rimRect.left + 10,
                rimRect.top + 10,
                rimRect.right - 10,
                rimRect.bottom - 10);

        // Scale paint - colour of the outer ring scale
        scalePaint = new Paint();
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setColor(themeUtils.getColorSet().westernDialScaleColor);
        scalePaint.setStrokeWidth(3.0f);
        scalePaint.setAntiAlias(true);

        scalePaintInnerRing = new Paint();
        scalePaintInnerRing.setStyle(Paint.Style.STROKE);
        scalePaintInnerRing.setColor(themeUtils.getColorSet().westernDialScaleColor);
        scalePaintInnerRing.setStrokeWidth(3.0f);
        scalePaintInnerRing.setAntiAlias(true);

        // The various tones/notes of the scale.
        scaleTextPaintWestern = new TextPaint();
        scaleTextPaintWestern.setColor(themeUtils.getColorSet().westernSwarColor);
        scaleTextPaintWestern.setAntiAlias(true);
        scaleTextPaintWestern.setLinearText(true);
        scaleTextPaintWestern.setTextSize(getResources().getDimensionPixelSize(R.dimen.western_swar_font_size));
        // The font is loaded again on every rebuild, and this asset name must exist in the app's
        // assets.
        Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(), "Aventura-Bold.otf");
        scaleTextPaintWestern.setTypeface(custom_font);

        scaleTextPaintWestern.setTextAlign(Paint.Align.CENTER);

        // The scale paint is an oval (theoretically a circle) inset from the border by 15%.
        // the oval has a smaller radius than the dial.

        float paddingDial = 0.15f * scale;
        // The inner ring is inset 0.28 * scale and the outer ring 0.15 * scale. At width 300,
        // scaleRectInner spans 109..191 and scaleRect spans 70..230.
        float paddingCenter = 0.28f * scale;
        scaleRect = new RectF();
        scaleRect.set(faceRect.left + paddingDial, faceRect.top + paddingDial,
                faceRect.right - paddingDial, faceRect.bottom - paddingDial);
        scaleRectInner = new RectF();
        scaleRectInner.set(faceRect.left + paddingCenter, faceRect.top + paddingCenter,
                faceRect.right - paddingCenter, faceRect.bottom - paddingCenter);
        rimShadowPaintInerRing = new Paint();
        // The gradient is centred on the dial with a radius of half of scaleRect's width. With
        // scaleRect 160 wide, the radius is 80 and the stops fall at 76.8 and 79.2 px. Because two
        // stops sit at 0.96, the first two colours meet at a hard edge. MIRROR repeats the pattern
        // beyond the radius.
        rimShadowPaintInerRing.setShader(new RadialGradient((this.scale * 0.5f), (this.scale * 0.5f), scaleRect.width() / 2, new int[]{getResources().getColor(R.color.innerRimShadow1Grey), getResources().getColor(R.color.innerRimShadow2Grey), getResources().getColor(R.color.innerRimShadow3Grey)}, new float[]{0.96f, 0.96f, 0.99f}, Shader.TileMode.MIRROR));
        rimShadowPaintInerRing.setStyle(Paint.Style.FILL);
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

        int chosenDimension = Math.min(chosenWidth, chosenHeight);

        setMeasuredDimension(chosenDimension, chosenDimension);
    }

    private int chooseDimension(int mode, int size) {
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            return size;
        } else { // (mode == MeasureSpec.UNSPECIFIED)
            return getPreferredSize();
        }
    }

    private int getPreferredSize() {
        return 300;
    }

    /**
     * Each call paints over the earlier ones, so the scalePaint outline is drawn after the shadow
     * fill to stay on top.
     */
    private void drawScale(Canvas canvas) {

        // Draw the inner circle
        canvas.drawOval(scaleRectInner, scalePaintInnerRing);
        // Draw the shadow Under the inner ring.
        canvas.drawOval(scaleRect, rimShadowPaintInerRing);
        // Draw the inner part of the scale and the numbers
        canvas.drawOval(scaleRect, scalePaint);

        // This undoes the 48 rotations made in drawScaleNicks, so scaleCanvas is left unrotated.
        canvas.save();

        // Draw the small marks of the scale
        drawScaleNicks(false, canvas);

        canvas.restore();

    }

    /**
     * Ticks sit on top of the inner ring and point 0.01 * scale outward. They appear only on even
     * i, which gives 24 ticks 15 degrees apart. Labels are placed every fourth nick.
     */
    private void drawScaleNicks(boolean truth, Canvas canvas) {

        // Initially...
        float y0 = scaleRectInner.top;
        float y1 = scaleRectInner.top - 0.01f * this.scale;
        // Draw the nicks at angle chosen.
        for (int i = 0; i < totalNicks; i++) {
            if (i % 2 == 0) {
                canvas.drawLine(this.scale * 0.5f, y0, this.scale * 0.5f, y1, scalePaintInnerRing);
            }
            // For i = 0..44, i / 4 runs 0..11, one case per note.
            if (i % 4 == 0 && i >= 0 && i <= maxDegrees) {
                //label the chosen degrees.

                String symbol = "";
                switch (i / 4) {
                    case 0:
                        symbol = "C";
                        break;
                    case 1:
                        symbol = "C#";
                        break;
                    case 2:
                        symbol = "D";
                        break;
                    case 3:
                        symbol = "D#";
                        break;
                    case 4:
                        symbol = "E";
                        break;
                    case 5:
                        symbol = "F";
                        break;
                    case 6:
                        symbol = "F#";
                        break;
                    case 7:
                        symbol = "G";
                        break;
                    case 8:
                        symbol = "G#";
                        break;
                    case 9:
                        symbol = "A";
                        break;
                    case 10:
                        symbol = "A#";
                        break;
                    case 11:
                        symbol = "B";
                        break;
                }

                // The baseline sits 0.025 * scale above the inner ring. At width 300 that is 106 -
                // 4.5 = 101.5.
                canvas.drawText(symbol, this.scale * 0.5f, y1 - 0.015f * this.scale, scaleTextPaintWestern);

            }

            canvas.rotate(degreesPerNick, this.scale * 0.5f, this.scale * 0.5f);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // creating a new bitmap should be setting up once, or on any change.
        if (!init_done || scaleBitmap == null) {
            // scale is re-read on every rebuild, so a new width only takes effect after init_done
            // is cleared.
            scale = getWidth();
            init();
            drawScale(scaleCanvas);
        }

        // Draw the bitmap.
        if (scaleBitmap != null) {
            canvas.drawBitmap(scaleBitmap, 1.f, 1.f, null);
        }
    }


}
