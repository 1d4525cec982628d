/*
 * Arranges buttons on a ring around a central button. measure derives the radius, sizes and center
 * from the view size, and layoutButtons places every button in a full-size RelativeLayout. onDraw
 * paints the ring, a spoke to each button and an optional pulse. Layout needs a nonzero size, so
 * it is tried from a posted runnable and again on each draw until it succeeds.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.addons.UiUtils;

import com.talmetec.ixvezo.ui.AutoResizeTextButton;

import java.util.ArrayList;
import java.util.List;

public class RadialMenuView extends FrameLayout {
    /**
     * Sixteen alpha steps rising from 0 to 255 and falling back to 32, so cycling through them
     * fades the pulse in and out; at one step per 75 ms a cycle lasts 1200 ms.
     */
    public static final int[] PULSE_ALPHAS = new int[]{0, 32, 64, 96, 128, 160, 192, 224, 255, 224, 192, 160, 128, 96, 64, 32};
    public AutoResizeTextButton centralButton;
    public int buttonSize;
    public int centerX;
    public int centerY;
    public ViewGroup centralContainer;
    public boolean detached;
    public int highlightSize;
    public boolean layoutDone;
    public List buttons;
    public boolean pulsing;
    public Paint pulsePaint;
    public int pulseIndex;
    public Paint ringPaint;
    public int radius;

    public RadialMenuView(Context context, AutoResizeTextButton centralButton, ArrayList buttons) {
        super(context);
        this.centralButton = centralButton;
        this.buttons = buttons;
        initPaints();
        // Deferred with post so layout runs after the constructor; if measure still sees a zero
        // width or height, onDraw retries.
        post(new Runnable() {
            @Override
            public void run() {
                if (measure()) {
                    layoutDone = layoutButtons();
                }
            }
        });
    }

    /**
     * Returns false and changes nothing while width or height is 0. Portrait radius is width/3
     * with buttons at 84%, landscape radius height/2.75 with 90%: for 900 by 1600, radius 300,
     * buttonSize 252, highlightSize 277.
     */
    public final boolean measure() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        boolean valid = false;
        if (viewHeight != 0 && viewWidth != 0) {
            float margin;
            if (viewWidth < viewHeight) {
                radius = viewWidth / 3;
                margin = 0.84F;
                buttonSize = (int) (radius * margin);
            } else {
                radius = (int) (viewHeight / 2.75F);
                margin = 0.9F;
                buttonSize = (int) (radius * margin);
            }
            centerY = viewHeight / 2;
            centerX = viewWidth / 2;
            highlightSize = (int) (buttonSize * 1.1F);
            valid = true;
        }

        return valid;
    }

    /**
     * Sets detached so the pulse stops rescheduling, and nulls both button references so
     * layoutButtons returns false and onDraw skips its drawing.
     */
    public void detach() {
        this.detached = true;
        this.buttons = null;
        this.centralButton = null;
    }

    public final void initPaints() {
        // A FrameLayout is a ViewGroup, which skips onDraw by default; clearing this flag lets the
        // ring and pulse be drawn.
        setWillNotDraw(false);
        Paint basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setStyle(Paint.Style.STROKE);
        this.ringPaint = new Paint(basePaint);
        this.ringPaint.setColor(Color.DKGRAY);
        this.ringPaint.setStrokeWidth(UiUtils.dpToPx(3.0F));
        this.pulsePaint = new Paint(basePaint);
        this.pulsePaint.setColor(Color.RED);
        this.pulsePaint.setStrokeWidth(UiUtils.dpToPx(2.0F));
    }

    public final boolean layoutButtons() {
        if (centralButton != null && buttons != null && buttons.size() != 0) {
            if (centralContainer != null) {
                // Empties the old container first, since a view that still has a parent cannot be
                // added to the new one.
                centralContainer.removeAllViews();
            }
            removeAllViews();
            centralContainer = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams highlightParams = new RelativeLayout.LayoutParams(highlightSize, highlightSize);
            // Subtracting half the size centers the button on the point; each ring button uses the
            // same rule.
            highlightParams.leftMargin = centerX - highlightSize / 2;
            highlightParams.topMargin = centerY - highlightSize / 2;
            centralContainer.addView(centralButton, highlightParams);

            // Five buttons start at the top, any other count starts at the left
            double startAngle;
            if (buttons.size() == 5) {
                startAngle = -Math.PI / 2;
            } else {
                startAngle = -Math.PI;
            }

            // For 4 buttons the step is π/2, giving angles -π, -π/2, 0 and π/2: left, top, right,
            // bottom, since screen y grows downward.
            double angleStep = 2 * Math.PI / buttons.size();
            double angle = startAngle;

            // Place the buttons evenly on the circle around the center
            for (int i = 0; i < buttons.size(); ++i) {
                float buttonX = (float) (centerX + radius * Math.cos(angle));
                float buttonY = (float) (centerY + radius * Math.sin(angle));
                AutoResizeTextButton addonButton = (AutoResizeTextButton) buttons.get(i);
                RelativeLayout.LayoutParams addonParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                addonParams.leftMargin = (int) buttonX - buttonSize / 2;
                addonParams.topMargin = (int) buttonY - buttonSize / 2;
                addonButton.setLayoutParams(addonParams);
                centralContainer.addView(addonButton, addonParams);
                angle += angleStep;
            }

            // The container spans the whole view, so the margins are measured from its corner.
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(centralContainer, containerParams);
            return true;
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (buttons != null && centralButton != null) {
            // Retries the layout that the posted runnable could not finish while the view had no
            // size.
            if (!layoutDone && measure()) {
                layoutDone = layoutButtons();
            }

            canvas.drawCircle(centerX, centerY, radius, ringPaint);
            double startAngle;
            if (buttons.size() == 5) {
                startAngle = -Math.PI / 2;
            } else {
                startAngle = -Math.PI;
            }

            // The start angle and step must match those in layoutButtons, or the spokes miss the
            // button centers.
            double angleStep = 2 * Math.PI / buttons.size();
            double angle = startAngle;

            for (int i = 0; i < buttons.size(); ++i) {
                float buttonX = (float) (centerX + radius * Math.cos(angle));
                float buttonY = (float) (centerY + radius * Math.sin(angle));
                canvas.drawLine(centerX, centerY, buttonX, buttonY, ringPaint);
                angle += angleStep;
            }

            // Fade the ring around the central button in and out, redrawing only its area
            if (pulsing) {
                pulsePaint.setAlpha(PULSE_ALPHAS[pulseIndex]);
                pulseIndex = (pulseIndex + 1) % PULSE_ALPHAS.length;
                float pulseRadius = (float) ((highlightSize + UiUtils.dpToPx(3.0F)) / 2);
                // Inset by 1 px and half the stroke so the whole stroke stays inside the square
                // invalidated below.
                canvas.drawCircle(centerX, centerY, pulseRadius - 1.0F - pulsePaint.getStrokeWidth() / 2.0F, pulsePaint);
                if (!detached) {
                    // Redraws only the square around the pulse; once detached, or after pulsing
                    // turns false, no further frame is queued and the loop ends.
                    postInvalidateDelayed(75L, centerX - (int) pulseRadius, centerY - (int) pulseRadius, centerX + (int) pulseRadius, centerY + (int) pulseRadius);
                }
            }
        }
    }

    /**
     * postInvalidate can be called from any thread and starts the frame loop when pulsing turns
     * on.
     */
    public void setPulsingCentralButton(boolean pulsing) {
        this.pulsing = pulsing;
        postInvalidate();
    }
}
