/*
 * Holds two package-visible strings, both starting empty rather than null.
 */
package unnamed;

public final class StringPair {

  String first;
  String second;

  public StringPair() {
    first = "";
    second = "";

  }
}
