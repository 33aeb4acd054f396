/*
 * Package-private class with no fields and no behaviour beyond its no-argument constructor.
 */
package com.milador;

class EmptyMarker {

    EmptyMarker() {
    }
}
