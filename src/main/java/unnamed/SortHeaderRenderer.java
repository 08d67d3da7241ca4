/*
 * Draws each table header cell as a new panel with the look-and-feel's header colours and border.
 * The panel holds the default header label and, for the column the SortOrder reports as sorted, an
 * arrow icon. Icons and colours are read once in the constructor, but the sort state is read from
 * the SortOrder on every paint, so a header repaint is enough to move the arrow.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public final class SortHeaderRenderer extends DefaultTableCellRenderer {

  private final ImageIcon _ascendingIcon;
  private final ImageIcon _descendingIcon;
  private JPanel _arrowReplacer;
  private final Color _headerForeground;
  private final Color _headerBackground;
  private final Border _border;
  private SortOrder sortOrder;

  public SortHeaderRenderer(SortOrder sortOrder) {
    super();
    this.sortOrder = sortOrder;
    // Ascending order shows the icon loaded from sup.gif, and descending order shows the one from
    // sdown.gif, as chosen in getTableCellRendererComponent.
    _ascendingIcon = AppUtils.loadClasspathIcon("sdown.gif");
    _descendingIcon = AppUtils.loadClasspathIcon("sup.gif");
    _headerForeground = UIManager.getColor("TableHeader.foreground");
    _headerBackground = UIManager.getColor("TableHeader.background");
    _border = UIManager.getBorder("TableHeader.cellBorder");
    _arrowReplacer = new JPanel();
    _arrowReplacer.setBackground(_headerBackground);
    _arrowReplacer.setOpaque(true);
    Dimension d = new Dimension(_ascendingIcon.getIconWidth(),
                                _ascendingIcon.getIconHeight());
    _arrowReplacer.setMinimumSize(d);
    _arrowReplacer.setMaximumSize(d);
  }

  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                    boolean hasFocus, int row, int column) {
    // The default renderer supplies the text, and its colours are forced to the header's so it
    // matches the surrounding panel.
    Component defaultRenderer = super.
        getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    defaultRenderer.setForeground(_headerForeground);
    defaultRenderer.setBackground(_headerBackground);
    JPanel header = new JPanel(new GridBagLayout());
    header.setForeground(_headerForeground);
    header.setBackground(_headerBackground);
    header.setBorder(_border);
    GridBagConstraints c = new GridBagConstraints();
    // The text sits in grid column 1 with all the spare width but no fill, so it stays centred.
    c.gridx = 1;
    c.gridy = 0;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(0, 0, 0, 0);
    header.add(defaultRenderer, c);
    if (sortOrder.isSortedColumn(column)) {
      c.weightx = 0.0;
      // The arrow ends up in grid column 2, right of the text, with no spare width and a 2-pixel
      // right inset.
      c.gridx = 0;
      c.gridx = 2;
      c.insets = new Insets(0, 0, 0, 2);
      JLabel arrowLabel = new JLabel(sortOrder.isAscending() ? _descendingIcon : _ascendingIcon);
      arrowLabel.setBackground(Color.green);
      header.add(arrowLabel, c);
    }
    return header;
  }
}
