package com.milador;

/**
 * Gives the indicator color to draw for a given tab position.
 */
public interface ColorProvider {

    /**
     * @return return the color of an individual indicator
     */
    int getIndicatorColor(int position);
}
