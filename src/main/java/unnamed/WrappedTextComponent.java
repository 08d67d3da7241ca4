/*
 * Component that draws its text wrapped to a width, optionally justified. One routine, layoutText,
 * both measures and paints. getPreferredSize calls it without a Graphics, wrapping at maxWidth,
 * and gets the size back. paintComponent calls it with the Graphics, wrapping at the real width,
 * and draws. The setters fire property changes, and they revalidate and repaint only when the
 * value changes.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.JComponent;

public final class WrappedTextComponent
  extends JComponent
{
  /**
   * Assigning this field directly skips the change event and the revalidation that setText
   * performs.
   */
  public String text;
  public Insets margin = new Insets(5, 5, 5, 5);
  private int maxWidth = Integer.MAX_VALUE;
  public boolean justify;

  /**
   * Fixed render context without antialiasing or fractional metrics, so line breaks do not depend
   * on the Graphics being painted on.
   */
  private final FontRenderContext frc = new FontRenderContext(null, false, false);
  
  private void revalidateAndRepaint()
  {
    revalidate();
    repaint();
  }
  
  public final void setText(String text)
  {
    String old = this.text;
    this.text = text;
    firePropertyChange("text", old, this.text);
    if (old == null ? text != null : !old.equals(text)) {
      revalidateAndRepaint();
    }
  }
  
  public final void setMaxWidth(int maxWidth)
  {
    if (maxWidth <= 0) throw new IllegalArgumentException();
    int old = this.maxWidth;
    this.maxWidth = maxWidth;
    firePropertyChange("maxWidth", old, this.maxWidth);
    if (old != this.maxWidth) {
      revalidateAndRepaint();
    }
  }
  
  public final Dimension getPreferredSize()
  {
    return layoutText(null, this.maxWidth);
  }
  
  public final Dimension getMinimumSize()
  {
    return getPreferredSize();
  }
  
  protected final void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    layoutText((Graphics2D)g, getWidth());
  }
  
  private Dimension layoutText(Graphics2D g2, int width)
  {
    Insets insets = getInsets();
    // With no border and the default 5-pixel margins, a width of 200 leaves 190 for text. When
    // that is not positive, or the text is empty, the result is just the 10x10 of insets and
    // margins.
    int wrappingWidth = width - (insets.left + insets.right + this.margin.left + this.margin.right);
    double maxTextWidth = insets.left + insets.right + this.margin.left + this.margin.right;
    double x = insets.left + this.margin.left;
    double y = insets.top + this.margin.top;
    if ((wrappingWidth > 0) && (this.text != null) && (this.text.length() > 0))
    {
      AttributedString styledText = new AttributedString(this.text);
      styledText.addAttribute(TextAttribute.FONT, getFont());
      AttributedCharacterIterator paragraph = styledText.getIterator();
      LineBreakMeasurer measurer = new LineBreakMeasurer(paragraph, this.frc);
      double lineWidth = 0.0D;
      while (measurer.getPosition() < paragraph.getEndIndex())
      {
        TextLayout layout = measurer.nextLayout(wrappingWidth);
        // Lines are stretched only while painting, and only when they fill more than 80 percent of
        // the width. At 190, a 160-pixel line is justified because it is over 152, while a short
        // last line is not.
        if ((g2 != null) && (this.justify) && (layout.getVisibleAdvance() > 0.8D * wrappingWidth)) {
          layout = layout.getJustifiedLayout(wrappingWidth);
        }
        if (g2 != null) {
          layout.draw(g2, (float)x, (float)(y + layout.getAscent()));
        }
        float depth = layout.getDescent();
        float leading = layout.getLeading();
        float height = layout.getAscent();
        y += depth + leading + height;
        lineWidth = Math.max(lineWidth, layout.getVisibleAdvance());
      }
      maxTextWidth += lineWidth;
    }
    return new Dimension((int)Math.ceil(maxTextWidth), (int)Math.ceil(y) + insets.bottom + this.margin.bottom);
  }
}
