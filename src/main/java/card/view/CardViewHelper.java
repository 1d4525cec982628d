package card.view;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.google.android.material.card.MaterialCardView;

import app.catalog.AttrIndexes;

/**
 * Holds a card's stroke color and width and pushes them into the card's foreground drawable and
 * content padding.
 */
public class CardViewHelper {

    public int strokeColor;
    public int strokeWidth;
    public final MaterialCardView cardView;

    public CardViewHelper(MaterialCardView cardRef) {
        cardView = cardRef;
    }

    /**
     * Each side gets the stroke width added, e.g. padding 8 with stroke 2 passes 10 to f.
     */
    public final void updateContentPadding() {
        int sLeft = this.cardView.getContentPaddingLeft() + this.strokeWidth;
        int sTop  = this.cardView.getContentPaddingTop()  + this.strokeWidth;
        int sRight= this.cardView.getContentPaddingRight() + this.strokeWidth;
        int sBtm  = this.cardView.getContentPaddingBottom() + this.strokeWidth;
        this.cardView.f(sLeft, sTop, sRight, sBtm);
    }

    public final Drawable createForegroundDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        float radii = this.cardView.getRadius();
        gradientDrawable.setCornerRadius(radii);
        // 0 (transparent) means no stroke color. In that case only the rounded shape is drawn, with
        // no stroke at any width; opaque white (-1) is a color like any other.
        if (this.strokeColor != 0) {
            gradientDrawable.setStroke(this.strokeWidth, this.strokeColor);
        }
        return gradientDrawable;
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public void loadFromAttributes(TypedArray a) {
        // A missing color reads as 0 (transparent) and a missing width as 0, so unset attributes
        // give no stroke.
        this.strokeColor = a.getColor(AttrIndexes.cardStrokeColor, 0);
        this.strokeWidth = a.getDimensionPixelSize(AttrIndexes.cardStrokeWidth, 0);
        // The foreground is rebuilt before padding, the same order as setStrokeWidth.
        updateForeground();
        updateContentPadding();
    }

    /**
     * Color does not affect padding, so only the foreground is rebuilt.
     */
    public void setStrokeColor(int color) {
        this.strokeColor = color;
        updateForeground();
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        updateForeground();
        updateContentPadding();
    }

    public void updateForeground() {
        // A new drawable is built on each call, so it picks up the card's radius at that moment.
        Drawable fg = createForegroundDrawable();
        this.cardView.setForeground(fg);
    }
}
