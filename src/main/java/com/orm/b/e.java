package com.orm.b;

import java.util.Comparator;

/**
 * Compares the string forms of two objects so that runs of digits are
 * ordered by their numeric value instead of character by character.
 */
public class e implements Comparator {

  /**
   * An index past the end yields 0, which the loops treat as the end of the string.
   */
  private static char a(String s, int i) {
    return i >= s.length() ? 0 : s.charAt(i);
  }

  /*
   * Compare two sequences of consecutive digits, returns -1, 1, or 0 depending
   * on the magnitude of the number the strings represent. The string with the
   * most digits is the larger number; if the number of digits match, the
   * first differing digit decides.
   */
  private int a(String a, String b) {
    // Holds the first digit that differs. It decides only when both runs end at the same length.
    int leading = 0;
    for (int ia = 0, ib = 0; true; ia++, ib++) {
      char ca = a(a, ia);
      char cb = a(b, ib);
      if (!Character.isDigit(ca) && !Character.isDigit(cb))
        return leading;
      else if (!Character.isDigit(ca))
        return -1;
      else if (!Character.isDigit(cb))
        return 1;
      else if (ca < cb) {
        if (leading == 0)
          leading = -1;
      } else if (ca > cb) {
        if (leading == 0)
          leading = 1;
      } else if (ca == 0 && cb == 0)
        return leading;
    }
  }

  @Override
  public int compare(Object o1, Object o2) {
    // Neither argument may be null, since toString is called on both. "file2" sorts before
    // "file10" because the digit run "10" is longer.
    String a = o1.toString();
    String b = o2.toString();
    int ia = 0, ib = 0;
    int nza = 0, nzb = 0;
    char ca, cb;
    int result;
    while (true) {
      // only count the number of zeroes leading the last number compared
      nza = nzb = 0;
      ca = a(a, ia);
      cb = a(b, ib);
      // skip over leading spaces or zeros
      while (Character.isSpaceChar(ca) || ca == '0') {
        if (ca == '0')
          nza++;
        else
          // only count consecutive zeroes
          nza = 0;
        ca = a(a, ++ia);
      }
      while (Character.isSpaceChar(cb) || cb == '0') {
        if (cb == '0')
          nzb++;
        else
          // only count consecutive zeroes
          nzb = 0;
        cb = a(b, ++ib);
      }
      // process runs of digits
      if (Character.isDigit(ca) && Character.isDigit(cb)) {
        // When the two runs compare equal, scanning goes on one character at a time through them.
        if ((result = a(a.substring(ia), b.substring(ib))) != 0) {
          return result;
        }
      }
      if (ca == 0 && cb == 0) {
        // Equal apart from leading zeros: fewer leading zeros sorts first.
        return nza - nzb;
      }
      if (ca < cb) {
        return -1;
      } else if (ca > cb) {
        return +1;
      }
      ++ia;
      ++ib;
    }
  }
}
