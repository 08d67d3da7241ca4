/*
 * Static helpers for a Swing application: table column sizing and rendering, scroll settings, a
 * layered icon-and-text panel, a status bar, popup placement, field validation, a choice dialog,
 * opening links in a browser, and saving a message log that is then opened. The public static
 * fields hold application-wide state, such as mainFrame, which ErrorDialogTask uses as the parent
 * of its dialog. The methods stand alone except that setRenderer delegates to applyCellRenderer
 * and createIconLabelPanel uses the constraints set up in the static block.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

import ro.prinezo.utils.noarch.Validators;

public class SwingUtils
{
  public static boolean busy;

  public static JFrame mainFrame;

  public static String appTitle;

  public static String appVersion;

  public static String appBuild;

  public static boolean interactive = false;

  private static final GridBagConstraints defaultConstraints = new GridBagConstraints();

  /**
   * Every component added with these constraints goes to cell (0,0) and fills it in both
   * directions, so several such components overlap in one cell.
   */
  static
  {
    defaultConstraints.gridx = 0;
    defaultConstraints.gridy = 0;
    defaultConstraints.weightx = 1.0D;
    defaultConstraints.weighty = 1.0D;
    defaultConstraints.fill = GridBagConstraints.BOTH;
    defaultConstraints.anchor = GridBagConstraints.NORTHWEST;
  }

  public static String[] getFontFamilyNames()
  {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    return ge.getAvailableFontFamilyNames();
  }
  
  /**
   * Spans are relative weights scaled to the table's preferred width: a width of 600 with spans 1,
   * 2 and 3 gives 100, 200 and 300 pixels, each truncated to an int.
   */
  public static void fitColumnWidths(JTable table, ColumnSpanSource spanSource)
  {
    Dimension d = table.getPreferredSize();
    double spanSum = 0.0D;
    for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
      spanSum += spanSource.getSpan(i);
    }
    double scaler = d.width / spanSum;
    for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
      TableColumn tc = table.getColumnModel().getColumn(i);
      int nWidth = (int)(scaler * spanSource.getSpan(i));
      tc.setPreferredWidth(nWidth);
      tc.setWidth(nWidth);
    }
  }
  
  public static void setRenderer(JTable table, DefaultTableCellRenderer renderer)
  {
    applyCellRenderer(table, renderer);
  }

  public static void setScrollSpeed(JScrollPane scroll, int unitIncrement)
  {
    scroll.getVerticalScrollBar().setUnitIncrement(unitIncrement);
    scroll.getHorizontalScrollBar().setUnitIncrement(unitIncrement);
  }

  /**
   * Column widths from a setting written "w1,w2,..."; missing or unreadable widths are left as
   * they are.
   */
  public static void applyColumnSettings(JTable table, String settings)
  {
    if (settings == null)
      return;
    String[] widths = settings.split(",");
    // Widths beyond the column count are ignored: "80, x" sets column 0 to 80 and leaves column 1
    // as it is.
    for (int i = 0; i < widths.length && i < table.getColumnModel().getColumnCount(); i++) {
      try {
        table.getColumnModel().getColumn(i).setPreferredWidth(Integer.parseInt(widths[i].trim()));
      } catch (NumberFormatException e) {
        // not a width: the column keeps its own
      }
    }
  }

  public static void applyCellRenderer(JTable table, DefaultTableCellRenderer renderer)
  {
    Enumeration columns = table.getColumnModel().getColumns();
    while (columns.hasMoreElements())
      ((TableColumn)columns.nextElement()).setCellRenderer(renderer);
  }
  
  public static Frame getParentFrame(Component parent)
  {
    // Returns null when the component is in no window; the cast assumes that window is a Frame.
    return (Frame)SwingUtilities.windowForComponent(parent);
  }
  
  public static Color invertColor(Color col)
  {
    int red = col.getRed();
    int green = col.getGreen();
    int blue = col.getBlue();
    // Alpha is not carried over: (10,20,30) becomes an opaque (245,235,225).
    return new Color(255 - red, 255 - green, 255 - blue);
  }
  
  public static void setTableRowHeight(JTable table, int height)
  {
    table.setRowHeight(height);
  }
  
  public static JPanel createIconLabelPanel(String fImage, String sImage, int sImageX, int sImageY, int sImageWidth, int sImageHeight, String initialText, int initialTextX, int initialTextY, int initialTextWidth, int initialTextHeight, int fontSize, String colorRGB)
      throws java.net.MalformedURLException
  {
    JPanel oPanel1 = new JPanel();
    oPanel1.setLayout(null);
    oPanel1.setOpaque(false);
    
    JLabel oLabel1 = new JLabel(initialText);
    Font oFont = new Font(null, Font.PLAIN, fontSize);
    oLabel1.setFont(oFont);
    
    Color color = null;
    // The string is parsed as hexadecimal and Color keeps only its low 24 bits, so "FF0000" gives
    // red. If the string fails correctString, the foreground stays null and the label takes its
    // parent's colour.
    if (Validators.correctString(colorRGB))
    {
      int rgba = (int) Long.parseLong(colorRGB, 16);
      color = new Color(rgba);
    }
    oLabel1.setForeground(color);
    oLabel1.setLocation(initialTextX, initialTextY);
    oLabel1.setSize(initialTextWidth, initialTextHeight);
    oPanel1.add(oLabel1);
    
    ImageIcon sIcon = AppUtils.loadIconFromPath(sImage);
    JLabel oLabel2 = new JLabel(sIcon);
    oLabel2.setLocation(sImageX, sImageY);
    oLabel2.setSize(sImageWidth, sImageHeight);
    oPanel1.add(oLabel2);
    
    ImageIcon fIcon = AppUtils.loadIconFromPath(fImage);
    JPanel oPanel = new JPanel(new GridBagLayout());
    oPanel1.setOpaque(false);
    
    // The text layer and the background image label share cell (0,0). The layer added first has
    // the lower index, so Swing paints it on top of the image.
    oPanel.add(oPanel1, defaultConstraints);
    
    JLabel oLabel = new JLabel(fIcon);
    // A 1x1 preferred and minimum size stops the image's own size from driving the layout. The
    // image is drawn from the top-left of the cell.
    oLabel.setPreferredSize(new Dimension(1, 1));
    oLabel.setMinimumSize(new Dimension(1, 1));
    oLabel.setVerticalAlignment(SwingConstants.TOP);
    oLabel.setHorizontalAlignment(SwingConstants.LEADING);
    oPanel.add(oLabel, defaultConstraints);    
    return oPanel;
  }
  
  public static void setScrollBarWidth(JScrollPane scrollPane, int width) {
    JScrollBar barV = scrollPane.getVerticalScrollBar();
    Dimension dimV = barV.getSize();
    barV.setPreferredSize(new Dimension(width, (int)dimV.getHeight()));
    
    JScrollBar barH = scrollPane.getHorizontalScrollBar();
    Dimension dimH = barH.getSize();
    barH.setPreferredSize(new Dimension((int)dimH.getWidth(),width));
  }
  
  public static JPanel wrapInMigPanel(JTextArea txaCreeaza) {
    // MigLayout "wrap" with one growing fill column lets the text area take the panel's full
    // width.
    ScrollablePanel oP1;
    (oP1 = new ScrollablePanel(new MigLayout("wrap", "[grow,fill]", "[grow]"))).add(txaCreeaza);
    return oP1;
  }

  public static boolean isComboEditor(Component c)
  {
    String comp=c.toString();
    // Matched on toString text, which starts with the class name and then the component name. This
    // catches editor classes containing ComboBoxEditor, or a JTextField named ComboBox.textField.
    if ((comp.contains("ComboBoxEditor")) || (comp.contains("javax.swing.JTextField[ComboBox.textField"))) return true;
    return false;
  }
  
  public static boolean openInBrowser(String url)
  {
    if (Desktop.isDesktopSupported()) {
      Desktop desktop = Desktop.getDesktop();
      try {
        desktop.browse(new URI(url));
        return true;
      } catch(IOException | URISyntaxException ioex) {
        AppLogger.logExceptionMessage(SwingUtils.class.getName(), ioex);
        return false;
      }
    }
    // Without Desktop support, the browser is started by a command chosen per operating system.
    // Here true means only that the command was launched, not that a page opened.
    try {
      String osName = System.getProperty("os.name").toLowerCase();
      if (osName.contains("windows"))
        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
      else if (osName.contains("mac"))
        Runtime.getRuntime().exec(new String[] { "open", url });
      else if (osName.contains("linux"))
      {
        Runtime runtime = Runtime.getRuntime();
        String args = "";
        String[] browsers = { "firefox", "chromium-browser","mozilla", "epiphany", "konqueror", "netscape", "opera",
            "links", "lynx" };
        // The script reads firefox "$1"  || chromium-browser "$1" and so on, so each browser is
        // tried in turn until one exits successfully.
        StringBuffer cmd = new StringBuffer();
        // the url is passed as the shell's first positional argument so it is never parsed as shell code
        for (int i = 0; i < browsers.length; i++)
          cmd.append((i == 0 ? args : new StringBuilder() + " || " + args) + browsers[i] + " \"$1\" ");
        runtime.exec(new String[] { "sh", "-c", cmd.toString(), "sh", url });
      }
      return true;
    } catch (IOException e) {
      AppLogger.logExceptionMessage(SwingUtils.class.getName(), e);
    }return false;
  }
  
  public static Rectangle computePopupBounds(Component component, Rectangle bounds, boolean invertPopup, int ajustY)
  {
    int x = (int)bounds.getX();
    int y = (int)bounds.getY();
    int w = bounds.width;
    int h = bounds.height;


    int popupHeight = component.getHeight();
    int popupY;
    // When inverted, the popup's bottom sits at y+h+ajustY; otherwise its top sits at y+ajustY.
    if (invertPopup)
      popupY = y + h + ajustY - popupHeight;
    else
      popupY = y + ajustY;
    int popupWidth = component.getWidth();
    // Right-aligned offset: bounds with x 500 and width 200, and a 100-wide popup, give x 450.
    return new Rectangle(x + w - 150 - popupWidth, popupY, popupWidth, popupHeight);
  }

  public static boolean checkDoubleField(JTextField fld)
  {
    if (Validators.correctDouble(fld.getText())) return true;
    // On invalid text the field is selected and focused so the user can retype it.
    fld.selectAll();
    fld.requestFocus();
    return false;
  }
  
  public static void addStatusBar(Container pane, JLabel oLabel1)
  {
    JPanel statusBar = new JPanel();
    statusBar.setBackground(new Color(193, 184, 172));
    statusBar.setBorder(new BevelBorder(BevelBorder.LOWERED));
    // Takes the pane's width at call time and expects a layout that accepts "South", such as
    // BorderLayout.
    statusBar.setPreferredSize(new Dimension(pane.getWidth(), 30));
    statusBar.setLayout(new FlowLayout(FlowLayout.RIGHT));
    JLabel lab = new JLabel("::: ");
    lab.setHorizontalAlignment(SwingConstants.LEFT);
    statusBar.add(lab);
    statusBar.add(oLabel1);
    pane.add(statusBar, "South");
  }
  
  public static Object showChoiceDialog(List<FullNamed> options, String message, Component parent, String title)
  {
    Map comps = Collections.synchronizedMap(new LinkedHashMap());
    Map views = Collections.synchronizedMap(new LinkedHashMap());
    
    // The field is stored under key in views. After buildMultiInputDialog returns, the answer is
    // read from comps under that same key, and Map.get gives null if nothing was stored there.
    Map oField = LoggerFactory$1.buildMultiInputField(message, "", "wrap,grow,span 3, push", options, null, false, FieldType2.SEARCHABLE_COMBO);
    
    String key = "key";
    views.put(key, oField);
    
    LoggerFactory$1.buildMultiInputDialog(views, comps, title, true, parent, new Dimension(600, 400));
    
    return comps.get(key);
  }
  
  public static boolean saveAndOpenLog(List<String> messages, String path, String emptyMessage)
  {
    // The result is true when messages were written or when saving failed. It is false only when
    // the empty message was saved. The file is opened in either case.
    boolean e = false;
    try {
      if (messages.size() > 0)
      {
        StringBuffer msg = new StringBuffer(65535);
        for (String message : messages) {
          AppLogger.logWarning(SwingUtils.class.getName(), message);
          // Each message is also logged as a warning and is followed by a blank line in the file.
          msg.append(message + "\r\n\r\n");
        }
        FileHelper.writeFileSafely(path, msg.toString());
        e = true;
      }
      else
      {
        FileHelper.writeFileSafely(path, emptyMessage);
      }
    } catch (Exception e2) {
      AppLogger.logExceptionMessage(SwingUtils.class.getName(), e2);
      e = true;
    }
    if (Desktop.isDesktopSupported()) {
      try {
        Desktop.getDesktop().open(new File(new File(path).getAbsolutePath()));
      } catch (IOException e1) {
        AppLogger.logExceptionMessage(SwingUtils.class.getName(), e1);
      }
    }
    return e;
  }
}
