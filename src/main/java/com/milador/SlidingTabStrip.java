/*
 * Draws the tab row's bottom border and the selected-tab indicator beneath its child tab views.
 * setScrollPosition records the current page and how far the pager has slid toward the next page.
 * onDraw then moves the indicator's edges, and blends its color, between the two tabs by that
 * fraction. Colors come from a custom ColorProvider when one is set, otherwise from the built-in
 * SimpleColorProvider. setIndicatorColors clears the custom provider and switches back to that
 * default.
 */
package com.milador;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {
    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;
    private final Paint bottomBorderPaint;
    private final int bottomBorderThickness;
    private final int bottomBorderColor;
    private final SimpleColorProvider defaultColorProvider;

    private int selectedPosition;
    private float positionOffset;

    private ColorProvider customColorProvider;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; without this call the indicator and the border
        // would never be painted.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;
        // The border uses the theme's foreground color at alpha 0x26, which is 38 of 255, about
        // 15%.
        bottomBorderColor = withAlpha(themeForegroundColor,
                (byte) 0x26);

        defaultColorProvider = new SimpleColorProvider();
        // This single color serves every tab until setIndicatorColors or a custom provider
        // replaces it.
        defaultColorProvider.setColors(0xFF33B5E5);

        // 0.0f dp gives 0 px, so the border rectangle drawn in onDraw has no height.
        bottomBorderThickness = (int) (0.0f * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        // 3 dp in pixels, truncated; for example 9 px at density 3.0.
        selectedIndicatorThickness = (int) (3.0f * density);
        selectedIndicatorPaint = new Paint();
    }

    private static int withAlpha(int color, byte alpha) {
        // Keeps the red, green and blue channels and replaces only the alpha.
        return Color.argb(alpha, Color.red(color), Color.green(color),
                Color.blue(color));
    }

    /**
     * Mixes each channel by weight: ratio 1 returns color1 and ratio 0 returns color2. Red and
     * blue mixed at 0.25 give red 63 and blue 191. The result is always opaque because Color.rgb
     * sets alpha to 255.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        final float r = (Color.red(color1) * ratio)
                + (Color.red(color2) * inverseRatio);
        final float g = (Color.green(color1) * ratio)
                + (Color.green(color2) * inverseRatio);
        final float b = (Color.blue(color1) * ratio)
                + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * position is the page on the left, and positionOffset is its 0 to 1 slide toward the next
     * page; invalidate schedules a redraw.
     */
    void setScrollPosition(int position, float positionOffset) {
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    void setCustomColorProvider(ColorProvider colorProvider) {
        this.customColorProvider = colorProvider;
        invalidate();
    }

    void setIndicatorColors(int... colors) {
        // With the custom provider cleared, onDraw falls back to the default provider holding
        // these colors.
        customColorProvider = null;
        defaultColorProvider.setColors(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final ColorProvider colorProvider =
                customColorProvider != null ? customColorProvider : defaultColorProvider;

        if (childCount > 0) {
            // selectedPosition must be a valid child index, or getChildAt returns null and the
            // next line throws.
            View selectedTitle = getChildAt(selectedPosition);
            int l = selectedTitle.getLeft();
            int r = selectedTitle.getRight();

            int color = colorProvider.getIndicatorColor(selectedPosition);

            // Blending happens only mid-slide and when a next tab exists, so the last tab never
            // blends.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                final int nextColor = colorProvider.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // blendColors weights its first argument by the offset, so at 0.25 the result
                    // is three quarters the current tab's color.
                    color = blendColors(nextColor, color, positionOffset);
                }

                View nextTitle = getChildAt(selectedPosition + 1);
                // Example: the current tab spans 0 to 100 and the next spans 100 to 250; an offset
                // of 0.4 gives l = 40 and r = 160.
                l = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * l);
                r = (int) (positionOffset * nextTitle.getRight()
                        + (1.0f - positionOffset) * r);
            }

            selectedIndicatorPaint.setColor(color);
            // The indicator fills the bottom selectedIndicatorThickness pixels of the strip,
            // between l and r.
            canvas.drawRect(l, height - selectedIndicatorThickness, r, height, selectedIndicatorPaint);
        }

        // The border spans the full width and is drawn after the indicator, so it paints over it
        // where they overlap.
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }
}
