/*
 * Scrollable panel for use inside a JScrollPane. It fixes the scroll steps and tells the viewport
 * to match its width but not its height.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * A panel put in a scroll pane that keeps the width of the view (so wrapped text grows downwards)
 * and scrolls by lines of text.
 */
public class ScrollablePanel extends JPanel implements Scrollable {
  public ScrollablePanel(LayoutManager layout) {
    super(layout);
  }

  @Override
  public Dimension getPreferredScrollableViewportSize() {
    return getPreferredSize();
  }

  @Override
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
    // A fixed 16 pixels per arrow click or wheel notch, in both directions and orientations.
    return 16;
  }

  @Override
  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
    // A block step moves one whole visible page: the visible height when scrolling vertically,
    // otherwise the visible width.
    return orientation == javax.swing.SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
  }

  @Override
  public boolean getScrollableTracksViewportWidth() {
    return true;
  }

  @Override
  public boolean getScrollableTracksViewportHeight() {
    // Height is not matched, so a panel taller than the viewport gets a vertical scrollbar.
    return false;
  }
}
