/*
 * Package-private class with an empty constructor and no fields or methods.
 */
package com.milador;

class Placeholder2 {
    Placeholder2(){
    }
}
