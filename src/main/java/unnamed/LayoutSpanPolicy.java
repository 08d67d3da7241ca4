/*
 * Reports column spans: column 1 spans three, all others span one.
 */
package unnamed;

final class LayoutSpanPolicy implements ColumnSpanSource {

  @Override
  public final int getSpan(int col) {
    switch(col) {
      case 1:
        return 3;
      // Includes zero and negative indexes.
      default:
        return 1;
    }
  }
}
