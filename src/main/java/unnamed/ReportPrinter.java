/*
 * Keeps one shared instance that copies this machine's printer list from PrintManager and renders
 * reports from their rows and a ResourceSource into HTML, fixed-width text or XSL-FO. Rendered
 * content is then shown in a Swing dialog, written to a temporary file, or printed. To print,
 * findPrinter looks up a printer item's id through the PrintersImpl statements and picks the first
 * loaded PrinterConfig in that group; when none matches, the content goes to the system's default
 * printer through a PrinterJob. Receipts, bills, closing reports and labels are handed straight to
 * PrintManager. getInstance, or init after the printers were edited, fills the list that the other
 * calls rely on.
 */
package unnamed;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.print.db.PrintersImpl;
import ro.ixsanix.print.printers.PdfPrinter;

/**
 * Printing of the program: the printers set up for this machine (table printers, with the items,
 * category/location pairs and note locations each one receives) and the rendering of the reports.
 * A report is rendered from its rows and a ResourceSource (columns, labels, widths, formatting) to
 * HTML or to fixed-width text, then shown, saved to a file or sent to a printer.
 */
public final class ReportPrinter {
  /**
   * Created lazily under the class lock; loadPrinters runs once, at creation.
   */
  private static ReportPrinter instance;

  /** PrinterConfig of this machine, loaded by init. */
  public Vector printers = new Vector();
  /** Problems met while loading the printers (shown by the printers screen). */
  public Vector warnings = new Vector();
  /**
   * Stays null when DatabaseManager had no instance at load time; findPrinter then answers null,
   * so every print falls back to the system's printer.
   */
  public DatabaseManager sessionManager;
  public Object catalog;
  public Object services;
  public Object holder;

  /**
   * Synchronized on the class, so concurrent first callers cannot create two instances or load the
   * printers twice.
   */
  public static synchronized ReportPrinter getInstance() {
    if (instance == null) {
      instance = new ReportPrinter();
      instance.loadPrinters();
    }
    return instance;
  }

  /**
   * Loads the printer setup again (after the printers were edited).
   */
  public static synchronized void init() {
    // Refreshes the same instance: printers keeps its Vector object, while warnings is replaced,
    // so a Vector taken earlier from getWarnings is no longer the current one.
    getInstance().loadPrinters();
  }

  private void loadPrinters() {
    sessionManager = DatabaseManager.getInstance();
    // Without a session manager, printers and warnings keep whatever they held before.
    if (sessionManager == null) {
      return;
    }
    // the printers rows of this machine as PrintManager joined them to the system's printers when
    // it started (each printer class, ro.ixsanix.print.printers.<classname>, set to its print
    // service); PrintManager showed the problems it met then
    PrintManager manager = PrintManager.getInstance();
    // Cleared and refilled in place rather than replaced, so code already holding this Vector sees
    // the new list.
    printers.clear();
    if (manager.printers != null) {
      printers.addAll(manager.printers);
    }
    warnings = new Vector();
  }

  /**
   * Asks for the PrintersImpl statements prepared on this connection and, when there are none yet,
   * registers them by class name and asks again. findPrinter pairs this call with
   * sessionManager.release in its finally block.
   */
  public PrintersImpl getDao() {
    DbConnection conn = sessionManager.getConnection();
    PrintersImpl dao = (PrintersImpl) sessionManager.getStatement(PrintersImpl.class, conn);
    if (dao == null) {
      sessionManager.registerStatements(PrintersImpl.class.getName(), conn);
      dao = (PrintersImpl) sessionManager.getStatement(PrintersImpl.class, conn);
    }
    return dao;
  }

  public Vector getWarnings() {
    return warnings;
  }

  // -- keys of the printer mappings: "first_second"

  public static String pairKey(int first, int second) {
    // For example, pairKey(3, 12) gives "3_12", keyPart("3_12", 1) gives 12, and singleKey(7)
    // gives "0_7". keyPart throws NumberFormatException on a non-numeric part and
    // ArrayIndexOutOfBoundsException when the index is past the last part.
    return first + "_" + second;
  }

  public static String singleKey(int id) {
    return pairKey(0, id);
  }

  public static int keyPart(String key, int index) {
    return Integer.parseInt(key.split("_")[index]);
  }

  // -- rendering

  /**
   * The report as an HTML page: the title, a header row with the field names, one row per data
   * element, each cell formatted by the ResourceSource, and a footer row with the labels (totals).
   */
  public String buildReport(Vector data, ResourceSource rs) {
    // Every piece of text goes through escape, so &, < and > in titles or data cannot break the
    // markup. The label row is always written, even when data is null or empty.
    StringBuilder sb = new StringBuilder();
    sb.append("<html><head><meta charset=\"UTF-8\"><title>").append(escape(rs.getTableName()))
        .append("</title></head><body><h3>").append(escape(rs.getTableName())).append("</h3>");
    sb.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"2\"><tr>");
    int count = rs.getCount();
    for (int i = 0; i < count; i++) {
      sb.append("<th>").append(escape(rs.getFieldName(i))).append("</th>");
    }
    sb.append("</tr>");
    if (data != null) {
      for (Object row : data) {
        sb.append("<tr>");
        for (int i = 0; i < count; i++) {
          sb.append("<td>").append(escape(rs.formatValue(row, i))).append("</td>");
        }
        sb.append("</tr>");
      }
    }
    sb.append("<tr>");
    for (int i = 0; i < count; i++) {
      sb.append("<td>").append(escape(rs.getLabelFor(i))).append("</td>");
    }
    sb.append("</tr></table></body></html>");
    return sb.toString();
  }

  /**
   * The report as text: the title, the criteria, the field names, one line per data element (each
   * cell padded to its field length, a relative width, never cut) and the labels (totals).
   */
  public String renderText(Vector data, ResourceSource rs) {
    // The criteria print in the map's own iteration order. A value longer than its field length is
    // not cut, so the columns after it shift on that line only.
    StringBuilder sb = new StringBuilder();
    sb.append(rs.getTableName()).append('\n');
    if (rs.getFieldsMap() != null) {
      for (Object key : rs.getFieldsMap().keySet()) {
        sb.append(key).append(": ").append(rs.getFieldsMap().get(key)).append('\n');
      }
    }
    int count = rs.getCount();
    StringBuilder rule = new StringBuilder();
    for (int i = 0; i < count; i++) {
      sb.append(cell(rs.getFieldName(i), rs.getFieldLength(i)));
      // The loop runs max(1, length) + 1 times to match cell's width. For length 5, cell gives 5
      // padded characters plus one space, and this loop adds 6 dashes.
      for (int j = 0; j <= Math.max(1, rs.getFieldLength(i)); j++) {
        rule.append('-');
      }
    }
    sb.append('\n').append(rule).append('\n');
    if (data != null) {
      for (Object row : data) {
        for (int i = 0; i < count; i++) {
          sb.append(cell(rs.formatValue(row, i), rs.getFieldLength(i)));
        }
        sb.append('\n');
      }
    }
    sb.append(rule).append('\n');
    for (int i = 0; i < count; i++) {
      sb.append(cell(rs.getLabelFor(i), rs.getFieldLength(i)));
    }
    return sb.append('\n').toString();
  }

  /**
   * For example, cell("ab", 4) gives "ab" plus three spaces, two of padding and one separator;
   * cell(null, 0) gives two spaces, because width is raised to 1.
   */
  private static String cell(String value, int width) {
    width = Math.max(1, width);
    String v = value == null ? "" : value;
    StringBuilder sb = new StringBuilder(v);
    while (sb.length() < width) {
      sb.append(' ');
    }
    return sb.append(' ').toString();
  }

  private static String escape(String s) {
    if (s == null) {
      return "";
    }
    // & is replaced first, so the ampersands written by &lt; and &gt; are not escaped a second
    // time; quotes are left as they are, since values appear only as element text.
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /**
   * Both renderings of a report: "pdf" the HTML page, "text" the fixed-width text (with the
   * second ResourceSource when one is given).
   */
  public Hashtable render(Component parent, ResourceSource rs, Object second, Vector data) {
    Hashtable result = new Hashtable();
    result.put("pdf", buildReport(data, rs));
    // Only a ResourceSource is used as the text layout; any other second value falls back to rs.
    result.put("text", renderText(data, second instanceof ResourceSource ? (ResourceSource) second : rs));
    return result;
  }

  // -- files

  /**
   * Writes the report as an HTML file in the temporary folder and gives its path, or null.
   */
  public String createReportFile(Vector data, ResourceSource rs) {
    try {
      // Every character outside letters, digits, _ and - becomes _, e.g. "Vanzari 2/3" becomes
      // "Vanzari_2_3"; createTempFile then inserts a unique part, so repeated exports do not
      // overwrite each other.
      String name = rs.getTableName() == null ? "raport" : rs.getTableName().replaceAll("[^A-Za-z0-9_-]", "_");
      File f = File.createTempFile(name + "_", ".html", new File(FileHelper.getTempDir()));
      Files.write(f.toPath(), buildReport(data, rs).getBytes(StandardCharsets.UTF_8));
      return f.getAbsolutePath();
    } catch (IOException e) {
      AppLogger.logException(this, e);
      return null;
    }
  }

  /**
   * Writes the report as a PDF file in the temporary folder, laid out in XSL-FO and rendered by FOP as the NIR
   * is, and gives its path, or null.
   */
  public String exportPdf(Vector data, ResourceSource rs) {
    try {
      String name = rs.getTableName() == null ? "raport" : rs.getTableName().replaceAll("[^A-Za-z0-9_-]", "_");
      File fo = File.createTempFile(name + "_", ".fo", new File(FileHelper.getTempDir()));
      Files.write(fo.toPath(), renderFo(data, rs).getBytes(StandardCharsets.UTF_8));
      // Swaps only a final .fo extension, e.g. "/tmp/raport_1.fo" becomes "/tmp/raport_1.pdf".
      String pdf = fo.getPath().replaceAll("\\.fo$", ".pdf");
      com.j256.ormlite.logger.LoggerFactory$1.printPdf(fo.getPath(), pdf);
      // The intermediate XSL-FO file is removed after printPdf returns, so only the PDF path given
      // back remains.
      fo.delete();
      return pdf;
    } catch (IOException e) {
      AppLogger.logException(this, e);
      return null;
    }
  }

  /**
   * The report as an XSL-FO document: the title, the criteria, a table whose columns share an A4 page's width by
   * their field lengths, with the field names, one row per data element and the labels (totals).
   */
  private static String renderFo(Vector data, ResourceSource rs) {
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
        + "<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"><fo:layout-master-set>"
        + "<fo:simple-page-master master-name=\"A4\" page-height=\"29.7cm\" page-width=\"21cm\" margin=\"1cm\">"
        + "<fo:region-body/></fo:simple-page-master></fo:layout-master-set><fo:page-sequence master-reference=\"A4\">"
        + "<fo:flow flow-name=\"xsl-region-body\" font-family=\"Helvetica\" font-size=\"8pt\">");
    sb.append("<fo:block font-size=\"12pt\" font-weight=\"bold\" space-after=\"4pt\">").append(escape(rs.getTableName())).append("</fo:block>");
    if (rs.getFieldsMap() != null) {
      for (Object key : rs.getFieldsMap().keySet()) {
        sb.append("<fo:block>").append(escape(key + ": " + rs.getFieldsMap().get(key))).append("</fo:block>");
      }
    }
    int count = rs.getCount();
    // Each column's share uses the same max(1, length) as the total, so the shares add up to the
    // 19 cm between the 1 cm margins of the 21 cm page.
    double total = 0;
    for (int i = 0; i < count; i++) {
      total += Math.max(1, rs.getFieldLength(i));
    }
    sb.append("<fo:table table-layout=\"fixed\" space-before=\"4pt\">");
    for (int i = 0; i < count; i++) {
      // For example, lengths 10, 5 and 5 give a total of 20 and widths 9.50cm, 4.75cm and 4.75cm;
      // Locale.US keeps the decimal point a dot whatever the machine's locale.
      sb.append(String.format(java.util.Locale.US, "<fo:table-column column-width=\"%.2fcm\"/>", 19 * Math.max(1, rs.getFieldLength(i)) / total));
    }
    sb.append("<fo:table-header>").append(foRow(rs, null, true)).append("</fo:table-header><fo:table-body>");
    if (data != null) {
      for (Object row : data) {
        sb.append(foRow(rs, row, false));
      }
    }
    // The label row is the last body row, so the totals appear once, after the data.
    sb.append(foRow(rs, null, false)).append("</fo:table-body></fo:table></fo:flow></fo:page-sequence></fo:root>");
    return sb.toString();
  }

  /** A table row of the report: the field names (header), a data element's cells, or the labels (row null). */
  private static String foRow(ResourceSource rs, Object row, boolean header) {
    StringBuilder sb = new StringBuilder("<fo:table-row>");
    for (int i = 0; i < rs.getCount(); i++) {
      // Row null with header false selects the label row; both the header and the label rows are
      // set in bold.
      String text = header ? rs.getFieldName(i) : row == null ? rs.getLabelFor(i) : rs.formatValue(row, i);
      sb.append("<fo:table-cell border=\"0.5pt solid black\" padding=\"1pt\"><fo:block")
          .append(header || row == null ? " font-weight=\"bold\">" : ">").append(escape(text)).append("</fo:block></fo:table-cell>");
    }
    return sb.append("</fo:table-row>").toString();
  }

  /**
   * Fills an OpenOffice template (JODReports) with the values of the table, as PrintManager fills
   * its documents, and gives the path written (null when it could not be filled).
   */
  public String fillTemplate(String templatePath, Hashtable values, String outputPath) {
    return PrintManager.getInstance().renderTemplate(templatePath, values, outputPath);
  }

  /**
   * Puts a text into a wrapper template (a file or the template text itself) in place of
   * %%text%%; without a template the text stays as it is.
   */
  public static String applyWrapper(String text, String template) {
    // A template naming an existing file is read as UTF-8; any other template is used as the
    // wrapper text itself. Every %%text%% is replaced, e.g. "<pre>%%text%%</pre>" with "x" gives
    // "<pre>x</pre>". A wrapper without the marker comes back without the text, and a read failure
    // returns the text unwrapped.
    if (template == null || template.trim().isEmpty()) {
      return text;
    }
    String wrapper = template;
    File f = new File(template);
    if (f.isFile()) {
      try {
        wrapper = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
      } catch (IOException e) {
        AppLogger.logException(ReportPrinter.class, e);
        return text;
      }
    }
    return wrapper.replace("%%text%%", text);
  }

  /**
   * One line per payment of a receipt.
   */
  public static String paymentsText(Vector payments) {
    // Null entries are skipped and each payment prints through its toString; a newline goes only
    // between lines, so there is no trailing one, and a null or empty Vector gives "".
    StringBuilder sb = new StringBuilder();
    if (payments != null) {
      for (Object p : payments) {
        if (p != null) {
          if (sb.length() > 0) {
            sb.append('\n');
          }
          sb.append(p);
        }
      }
    }
    return sb.toString();
  }

  // -- showing

  /**
   * Shows a rendered report (HTML or text) in a window owned by the active one (the window of the button pressed),
   * so a modal window it is asked from doesn't hide it; nothing without a screen.
   */
  public void display(String content) {
    if (content == null || GraphicsEnvironment.isHeadless()) {
      return;
    }
    JTextComponent view;
    // Content whose trimmed, lower-cased text starts with "<html", such as buildReport output,
    // gets an HTML pane. Anything else gets a monospaced area, so renderText columns line up.
    if (content.trim().toLowerCase().startsWith("<html")) {
      view = new JEditorPane("text/html", content);
    } else {
      view = new JTextArea(content);
      view.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 12));
    }
    view.setEditable(false);
    // With no active window the owner is null and the dialog has no owner; this constructor makes
    // a modeless dialog, so setVisible returns at once.
    JDialog dialog = new JDialog(java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), InterfaceStrings.print);
    dialog.getContentPane().add(new JScrollPane(view));
    dialog.setSize(800, 600);
    dialog.setLocationRelativeTo(SwingUtils.mainFrame);
    dialog.setVisible(true);
  }

  /**
   * Prints a receipt of the lines (with the operator, the label, the time and the total) on the
   * printers set up for delivery receipts.
   */
  public void printReceipt(Vector lines, String userName, String label, String when, double total) {
    PrintManager.getInstance().printBonLivrare(lines, userName, label, when, total);
  }

  /**
   * Prints an order ticket (bon comanda) on the printers of the section and location, or on the
   * given printer; returns what the last printer produced.
   */
  public String printReceipt(Vector lines, String userName, String sectionName, String tableLabel, String title, boolean printAsNota,
      int copies, Sectie section, Locatie location, String total, AbstractPrinter printer, String note, boolean printTotals,
      String address, String clientName, String phone) {
    return PrintManager.getInstance().printBon(lines, userName, sectionName, tableLabel, title, printAsNota, copies, section,
        toLocation(location), total, printer, note, printTotals, address, clientName, phone);
  }

  /**
   * Prints a bill (nota de plata) on the printers of the table's location, or on the given printer.
   */
  public void printReceipt(Vector lines, String discount, String total, String totalAfterDiscount, String waiter, String orderType,
      boolean reprint, String tva, Vector payments, String promotion, int number, String header3, String header1, String header2,
      String waiterName, Locatie table, AbstractPrinter printer, String currencyText, String footer1, String footer2, String series) {
    PrintManager.getInstance().printNota(lines, discount, total, totalAfterDiscount, waiter, orderType, reprint, tva, payments, promotion,
        number, header3, header1, header2, waiterName, toLocation(table), printer, currencyText, footer1, footer2, series);
  }

  /** The printers are set up per location id, so only the id and the name are carried over. */
  static Location toLocation(Locatie option) {
    // A null option gives null; fields of Location other than id and name keep their defaults.
    if (option == null) {
      return null;
    }
    Location location = new Location();
    location.id = option.id;
    location.name = option.name;
    return location;
  }

  /**
   * Prints a closing (X/Z) report under its title on the Z report printers.
   */
  public void showReport(String title, String text) {
    // Opens no window: the title and text go only to PrintManager.printZReport.
    PrintManager.getInstance().printZReport(title, text);
  }

  /**
   * Prints a text report under its title (and the current time) on the report printers.
   */
  public void printTitledReport(String title, String text) {
    PrintManager.getInstance().printTitledReport(title, text);
  }

  /**
   * Shows a text under its title in a window; nothing without a screen.
   */
  public void show(String title, String text) {
    // A blank line separates the title from the text; the result shows as plain text unless the
    // title itself begins with "<html".
    display(title + "\n\n" + text);
  }

  /**
   * Prints copies of a barcode label, its fields given by LabelField, on the label printers.
   */
  public void printLabel(Map values, int copies) {
    try {
      PrintManager.getInstance().printBarcodeLabels(values, copies);
    } catch (SQLException e) {
      AppLogger.logException(this, e);
    }
  }

  /**
   * Opens a file or folder with the program the desktop has for it.
   */
  public void openFile(String path) {
    if (path == null || GraphicsEnvironment.isHeadless() || !Desktop.isDesktopSupported()) {
      return;
    }
    try {
      // Desktop.open throws IllegalArgumentException for a missing file; it is caught with the
      // other runtime exceptions and logged.
      Desktop.getDesktop().open(new File(path));
    } catch (IOException | RuntimeException e) {
      AppLogger.logException(this, e);
    }
  }

  public void openFolder(String path) {
    // A directory opens itself; any other path, including one that does not exist, opens its
    // parent, e.g. "/tmp/r.html" opens "/tmp". A bare name has no parent, so openFile receives
    // null and does nothing.
    openFile(path == null || new File(path).isDirectory() ? path : new File(path).getParent());
  }

  // -- printing

  /**
   * The printer set up for a printer item (a key such as "printer_items_reports"), or null.
   */
  public PrinterConfig findPrinter(String itemLabel) {
    if (sessionManager == null) {
      return null;
    }
    try {
      PrintersImpl dao = getDao();
      // The item label is matched by the prepared statement; with no matching row, itemId stays -1
      // and that value is passed to hasGroup.
      dao.selectItemByLabel.setString(1, itemLabel);
      java.sql.ResultSet rs = dao.selectItemByLabel.executeQuery();
      int itemId = -1;
      if (rs.next()) {
        itemId = rs.getInt("id");
      }
      rs.close();
      // Printers are tried in load order and the first match wins; one without a printerType has
      // no print service behind it and is skipped.
      for (int i = 0; i < printers.size(); i++) {
        PrinterConfig pc = (PrinterConfig) printers.elementAt(i);
        if (pc.printerType != null && pc.hasGroup(itemId)) {
          return pc;
        }
      }
    } catch (SQLException e) {
      AppLogger.logException(this, e);
    } finally {
      // Runs on success, on a caught SQLException and on an early return, so the session is always
      // released.
      sessionManager.release();
    }
    return null;
  }

  /**
   * Prints a file on the printer of the item; false when none is set up.
   */
  public boolean printFile(String path, String itemLabel) {
    PrinterConfig pc = findPrinter(itemLabel);
    if (pc == null) {
      return false;
    }
    // Returns true once the file is handed to printFactura with one copy; the outcome of the print
    // is not checked.
    pc.printerType.printFactura(path, 1);
    return true;
  }

  /**
   * Prints copies of a file on the reports printer, else on the system's default printer.
   */
  public void printFile(String path, int copies) {
    PrinterConfig pc = findPrinter("printer_items_reports");
    if (pc != null) {
      pc.printerType.printPdf(path, copies);
      return;
    }
    // the file is XSL-FO: rendered by FOP on the system's default printer, as on the reports printer
    new PdfPrinter().printPdf(path, copies);
  }

  /**
   * Prints a rendered report (HTML or text) on the system's default printer, without a dialog;
   * false when it could not be printed.
   */
  public boolean printText(String content) {
    // The reports printer is tried first; the system's default printer is used only when none is
    // set up.
    return printText(content, findPrinter("printer_items_reports"));
  }

  /** Prints on the printer set up for reports, pc, or with none (null) on the system's printer. */
  private boolean printText(String content, PrinterConfig pc) {
    if (content == null) {
      return false;
    }
    if (pc != null) {
      Vector parts = new Vector();
      parts.add(content);
      // The whole content goes as a single element; true is returned as soon as it is handed over.
      pc.printerType.printText(parts, true);
      return true;
    }
    try {
      JTextComponent view = content.trim().toLowerCase().startsWith("<html")
          ? new JEditorPane("text/html", content) : new JTextArea(content);
      // laid out at its own width and, when wider than the page, scaled down to the page's width
      final Printable printable = view.getPrintable(null, null);
      final double width = view.getPreferredSize().width;
      PrinterJob job = PrinterJob.getPrinterJob();
      job.setPrintable(new Printable() {
        @Override
        public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
          // For example, a preferred width of 1000 on a 500-wide imageable area gives scale 0.5.
          // The paper and its imageable area are doubled, so the text lays out as if on a page
          // twice as large, and the Graphics is then halved to fit. Narrower content keeps scale
          // 1, and a zero width gives infinity, which also leaves 1.
          double scale = Math.min(1, pf.getImageableWidth() / width);
          Paper paper = pf.getPaper();
          paper.setSize(paper.getWidth() / scale, paper.getHeight() / scale);
          paper.setImageableArea(paper.getImageableX() / scale, paper.getImageableY() / scale, paper.getImageableWidth() / scale,
              paper.getImageableHeight() / scale);
          // The job's own PageFormat is left as it was; only the clone gets the enlarged paper.
          PageFormat scaled = (PageFormat) pf.clone();
          scaled.setPaper(paper);
          ((Graphics2D) g).scale(scale, scale);
          return printable.print(g, scaled, page);
        }
      });
      // No print dialog is shown, so the job goes to the default print service.
      job.print();
      return true;
    } catch (PrinterException | RuntimeException e) {
      AppLogger.logException(this, e);
      return false;
    }
  }

  /**
   * Prints a text with a title line above it.
   */
  public boolean print(String title, String content) {
    return printText(title + "\n\n" + content);
  }

  /**
   * Prints a report: its rows rendered by the ResourceSource. The third argument (a second,
   * text ResourceSource, the criteria or a title) is optional.
   */
  public boolean printReport(Component parent, ResourceSource rs, Object extra, Vector data) {
    // Null data prints nothing and returns false; an empty Vector still prints the header and
    // label rows.
    if (data == null) {
      return false;
    }
    PrinterConfig pc = findPrinter("printer_items_reports");
    // a printer set up for reports prints text lines (printText): it gets the text, not the HTML page
    ResourceSource text = extra instanceof ResourceSource ? (ResourceSource) extra : pc != null ? rs : null;
    String content = text != null ? renderText(data, text) : buildReport(data, rs);
    return printText(content, pc);
  }

  public boolean print(Component parent, ResourceSource rs, Vector data) {
    // No extra source: the HTML page goes to the system printer, and text in rs's layout goes to
    // the reports printer when one is set up.
    return printReport(parent, rs, null, data);
  }

  public boolean printPlainReport(Component parent, ResourceSource rs, Vector data) {
    // Passing rs as extra always selects the text rendering, whichever printer is used.
    return printReport(parent, rs, rs, data);
  }
}
