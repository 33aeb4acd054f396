/*
 * Cycles through its color array by position, e.g. with three colors position 4 gets colors[1];
 * setColors must be called before the first lookup.
 */
package com.milador;

class SimpleColorProvider implements ColorProvider {
    private int[] colors;

    @Override
    public final int getIndicatorColor(int position) {
        return colors[position % colors.length];
    }

    void setColors(int... colors) {
        this.colors = colors;
    }

}
