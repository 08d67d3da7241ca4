/*
 * Handles the printing for the application. It matches the operating system's print services with
 * the printer rows stored for this machine in the database, builds a printer object for each, and
 * sends notes, receipts, delivery slips, Z and titled reports, PDF reports and barcode labels to
 * the printers linked to a category label, a location or a section/location pair. One lazily
 * created instance runs detection and the database sync in its constructor, and the resulting
 * printers vector is what the routing methods read. Queries go through getPrintersImpl on the
 * shared transaction manager, and getPrinterItems and findPrinterId end theirs with commit and
 * release. Reports are built as plain text or as XSL-FO text filled from wrapper files under conf,
 * which previewFo can render on screen; invoices and cash receipts are filled from office
 * templates, printed by an external command, optionally sent as an electronic invoice, and
 * announced to registered listeners.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.jooreports.templates.DocumentTemplate;
import net.sf.jooreports.templates.DocumentTemplateException;
import net.sf.jooreports.templates.DocumentTemplateFactory;

import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.fop.apps.Driver;
import org.apache.fop.apps.FOPException;
import org.apache.fop.render.awt.AWTRenderer;
import org.apache.fop.viewer.PreviewDialog;
import org.apache.fop.viewer.Translator;
import org.apache.fop.viewer.UserMessage;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.print.db.PrintersImpl;
import ro.ixsanix.restaurant.modules.efactura.EFacturaServiceConfiguration;
import ro.prinezo.efactura.api.Invoice;
import ro.prinezo.utils.noarch.Validators;

/**
 * clasa care se ocupa cu printarea chitantelor
 */
public final class PrintManager {

    /**
     * Printers known on this machine, each carrying the printer object built for it. syncPrinters
     * replaces the whole vector only after a sync finishes without SQLException, so the field
     * stays null if the first sync fails. The routing methods read it directly or through
     * getPrintersForCategory.
     */
    public Vector<PrinterConfig> printers;
    /**
     * doc flavor directive
     */
    private static final DocFlavor autosenseFlavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
    /**
     * setari printare
     */
    public PrinterSettings settings;
    /**
     * attribut de printare
     */
    private PrintRequestAttributeSet printAttributes = new HashPrintRequestAttributeSet();
    /**
     * transaction manager
     */
    public DatabaseManager transactionManager = DatabaseManager.open();
    /**
     * singleton
     */
    private static PrintManager instance = null;

    // <editor-fold defaultstate="collapsed" desc="CONSTRUCTOR">
    /**
     * constructor
     */
    private PrintManager() {

        // Detection runs here, so the first getInstance call queries the print services and syncs
        // the database. The transactionManager field initializer runs before this body, and
        // detectPrinters relies on that. All warnings collected are shown together in one bulleted
        // dialog over the main frame.
        Vector<String> warnings = detectPrinters();
        if (warnings.size() > 0) {
            LoggerFactory$1.bulletedWarningDialog(SwingUtils.mainFrame, warnings, InterfaceStrings.atentie);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="GET INSTANCE">
    /**
     * singleton
     * @return
     */
    synchronized public static PrintManager getInstance() {
        // Creation is lazy and guarded by the class lock, so concurrent first callers get the same
        // instance. The constructor, with its detection and possible dialog, runs only for a call
        // that finds the field unset.
        if (instance == null) {
            instance = new PrintManager();
        }
        return instance;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="getPrintersImpl">
    /**
     * obtine PrintersImpl pentru conexiunea curenta; il inregistreaza si reincearca
     * pana cand este disponibil
     */
    synchronized public final PrintersImpl getPrintersImpl() {
        // The loop has no retry bound: each miss registers the PrintersImpl statements on the
        // current connection and tries the lookup again, and the method returns only once an
        // instance is found. Callers own the commit and release that follow.
        PrintersImpl printersImpl = null;
        DbConnection ci = transactionManager.currentConnection();
        while (printersImpl == null) {
            printersImpl = (PrintersImpl) transactionManager.lookup(PrintersImpl.class, ci);
            if (printersImpl == null) {
                transactionManager.registerStatements(PrintersImpl.class.getName(), ci);
            }
        }
        return printersImpl;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="getPrinterItems">
    /**
     * obtine itemurile de printat din baza de date
     * @return
     */
    public final Vector getPrinterItems() {
        // Reads item ids and labels into CodedValue entries. The finally block commits and
        // releases the connection on every path, including after the catch has returned an empty
        // vector.
        Vector pitems = new Vector();
        try {
            final PrintersImpl printersImpl = getPrintersImpl();
            //obtin itemurile si le pun in vectorul de return
            printersImpl.selectItemsByLang.setInt(1, 1);
            ResultSet rs = printersImpl.selectItemsByLang.executeQuery();
            while (rs.next()) {
                final String label = rs.getString("label");
                final int id = rs.getInt("id");
                pitems.add(new CodedValue(id, label));
            }
            rs.close();
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            // A failed query yields an empty vector rather than the items read so far.
            return new Vector();
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            transactionManager.release();
        }
        return pitems;
    }
    // </editor-fold>

    /**
     * configureaza o imprimanta
     * atribuie un tip de imprimanta unui PrinterConfig
     * @param ps
     * @param pe
     * @return warning mess
     */
    private String configurePrinter(PrintService ps, PrinterConfig pe) {
        // Builds the printer object named by pe.className, gives it the service's flavours, the
        // shared autosense flavour and the one attribute set used by all printers, and stores it
        // in pe.printerType. The returned text is null on success.
        try {
            String warningMess = null;
            final String className = pe.className;
            // The printer class is resolved by name inside ro.ixsanix.print.printers. A missing
            // class or a failed instantiation is caught below, and its message is returned as the
            // warning.
            AbstractPrinter printer = (AbstractPrinter) Class.forName("ro.ixsanix.print.printers." + className).newInstance();
            final DocFlavor[] flavours = ps.getSupportedDocFlavors();
            printer.setSupportedFlavours(flavours);
            // Null flavours are taken to mean the printer is not started. The printer object is
            // still stored, and only the warning text marks the case.
            if (flavours == null) {
                warningMess = "Imprimanta " + ps.getName() + " nu e pornita ! ";
            }
            printer.setFlavor(PrintManager.autosenseFlavor);
            printer.setAttributeSet(printAttributes);
            printer.setPrintService(ps);
            // Assigned last, so a failure in any earlier step leaves pe.printerType as it was,
            // which is null for a freshly inserted row.
            pe.printerType = printer;

            return warningMess;

        } catch (Exception ex) {
            AppLogger.logException(this, ex);
            // The exception message becomes the warning. It may itself be null, and in that case
            // syncPrinters records no warning.
            return ex.getMessage();
        }
    }

    /**
     * coordoneaza imprimantele. Face legaturile necesare.
     * Cele care exista fizic in sistem sunt conectate la clase care sunt incarcate
     * si crearea unei instante se face.
     * @param allPrinters imprimantele de pe sistem
     */
    synchronized private Vector<String> syncPrinters(HashMap<String, PrintService> allPrinters) {

        // Runs in three phases: it loads this machine's printer rows, reconciles each row with the
        // live services, then inserts rows for services the database lacks. allPrinters2 collects
        // every row that ended up with a live service, and it becomes the printers field only at
        // the end.
        Vector<String> warnings = new Vector<String>();
        Vector<PrinterConfig> allPrinters2 = new Vector<PrinterConfig>();
        try {

            //obtin printerii din baza de date
            final PrintersImpl printersImpl = getPrintersImpl();
            // Rows are filtered by the key AppUtils.getPendingText returns, the same key stored
            // with each inserted printer below. The read is committed at once, so the deletes and
            // inserts that follow run under their own commits.
            final Vector<PrinterConfig> printersDb = printersImpl.findPrintersByMachine(AppUtils.getPendingText());
            transactionManager.commit();

            //sync printerii
            for (PrinterConfig pe : printersDb) {
                final String printerName = pe.printerName;
                // Matching here is by exact name against the map built in detectPrinters.
                PrintService ps = allPrinters.get(printerName);
                if (ps != null) {
                    final String warningMess = configurePrinter(ps, pe);
                    allPrinters2.add(pe);
                    // A start-up warning is reported only for printers that some group id or pair
                    // uses. An unused printer that is switched off raises no warning.
                    if (warningMess != null && (pe.groupIds.size() > 0 || pe.pairs.size() > 0)) {
                        warnings.add(warningMess);
                    }
                } else {

                    //daca printerul e folosit in program doar avertizam
                    if (pe.groupIds.size() > 0 || pe.pairs.size() > 0) {
                        // A service that has vanished from the system keeps its row while it is
                        // still referenced, and only a warning is raised. It is not added to
                        // allPrinters2, so it is absent from printers until it reappears.
                        final String mess = "Imprimanta " + printerName + " a fost dezinstalata din sistem, dar este folosita in program  !! ";
                        AppLogger.logWarning(this, mess);
                        warnings.add(mess);
                    } else {
                        final String mess = "Imprimanta " + printerName + " a fost dezinstalata din sistem, dar nu este folosita in program si pot s-o sterg !! ";
                        AppLogger.logWarning(this, mess);
                        //sterg printerul daca nu e folosit in program
                        final PrintersImpl deleteImpl = getPrintersImpl();
                        // Rows that point at pe.id are deleted first, the mappings and then the
                        // category links, and the printer row is deleted last. One commit then
                        // covers all three deletes.
                        deleteImpl.deleteMappings.setInt(1, pe.id);
                        deleteImpl.deleteMappings.execute();
                        //scot si links-urile categorii printeri
                        deleteImpl.deleteCategories.setInt(1, pe.id);
                        deleteImpl.deleteCategories.execute();
                        //sterg printerul
                        deleteImpl.deletePrinter.setInt(1, pe.id);
                        deleteImpl.deletePrinter.execute();
                        transactionManager.commit();

                    }
                }
            }

            //atribuim un nou tip de imprimanta si inseram printerii care sunt in
            //sistem
            for (String currentPrinter : allPrinters.keySet()) {
                // Each system service name is compared with the database rows ignoring case,
                // unlike the exact lookup in the first loop.
                boolean exists = false;
                for (int i = 0; i < printersDb.size(); i++) {
                    final PrinterConfig ipe = printersDb.elementAt(i);
                    if (ipe.printerName.equalsIgnoreCase(currentPrinter)) {
                        exists = true;
                        break;
                    }
                }

                if (!exists) {
                    // A service with no row gets a new one whose class is AsciiPrinter by default.
                    // The insert binds name, class and machine key in that order, and the
                    // generated id is read back before the commit.
                    PrinterConfig npe = new PrinterConfig();
                    npe.printerName = currentPrinter;

                    //tip implicit
                    npe.className = "AsciiPrinter";

                    final PrintersImpl insertImpl = getPrintersImpl();
                    insertImpl.insertPrinter.setString(1, npe.printerName);
                    insertImpl.insertPrinter.setString(2, npe.className);
                    insertImpl.insertPrinter.setString(3, AppUtils.getPendingText());
                    insertImpl.insertPrinter.execute();
                    npe.id = transactionManager.currentConnection().lastInsertId();
                    transactionManager.commit();

                    // The warning from configuring a newly found printer is not collected.
                    configurePrinter(allPrinters.get(currentPrinter), npe);
                    allPrinters2.add(npe);
                }
            }

            transactionManager.commit();
            // The field is replaced only here, after every phase has succeeded. On SQLException
            // the earlier vector stays, and after a rollback the exception message is added to the
            // warnings.
            printers = allPrinters2;
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                transactionManager.rollback();
            } catch (SQLException ex1) {
                AppLogger.logException(this, ex1);
            }
            warnings.add(ex.getMessage());
        } finally {
            // Release runs on both paths, so the connection is returned even when the rollback
            // itself failed.
            transactionManager.release();
        }
        return warnings;
    }

    /**
     * Returns the printers whose groupIds map has the given id as a key; the break adds each
     * printer at most once. An id of -1, which findPrinterId returns when a label is unknown or
     * the query fails, matches only a printer that holds -1 as a key.
     */
    public final Vector getPrintersForCategory(int printerId) {
        Vector toBeRet = new Vector();
        PrinterConfig element;
        for (Iterator it = printers.iterator(); it.hasNext();) {
            element = (PrinterConfig) it.next();

            for (Integer printerIndex : (Set<Integer>) element.groupIds.keySet()) {
                if (printerIndex.intValue() == printerId) {
                    toBeRet.add(element);
                    break;
                }
            }
        }
        return toBeRet;
    }

    /**
     * Returns only printers that report a single-location link to l.id and already have a printer
     * object.
     */
    private Vector getPrintersForLocation(Location l) {
        Vector result = new Vector();
        for (PrinterConfig pe : printers) {
            if (pe.hasSingle(l.id) && pe.printerType != null) {
                result.add(pe);
            }
        }
        return result;
    }

    /**
     * Prints a note either on the one printer passed in or on each printer linked to the location.
     * The title and path may gain the printer item; every other argument goes to
     * AbstractPrinter.printNota unchanged, in the callee's own order, where tableName comes before
     * hourLabel2 and location and printerItem are not passed.
     */
    public final void printNota(Vector<NotaLine> theItems,
            String numarLabel,
            String titluNota,
            String path,
            String printerPath,
            String total,
            boolean printTotals,
            String nrMasa,
            Vector coupons,
            String receiptTotal,
            int qty,
            String printAs,
            String masaLabel,
            String hourLabel,
            String dateLabel,
            Location location,
            AbstractPrinter specificPrinter,
            String printerItem,
            String tableName,
            String hourLabel2,
            String serialOperator) {

        // With printerItem "Bar", a title "Nota" becomes "Nota Bar" and the path gains the same
        // suffix. A value that Validators.correctString rejects leaves both unchanged.
        if (Validators.correctString(printerItem)) {
            titluNota = titluNota + " " + printerItem;
            path = path + " " + printerItem;
        }
        // A non-null specificPrinter bypasses the location lookup entirely, and location is then
        // not read.
        if (specificPrinter == null) {
            Vector<PrinterConfig> printers_ = getPrintersForLocation(location);
            for (PrinterConfig pe : printers_) {
                final AbstractPrinter ap = pe.printerType;
                if (ap != null) {
                    AppLogger.logDebug(this, "Printing on : " + ap.getClass().getName());
                    ap.printNota(theItems, numarLabel, titluNota, path, printerPath, total,
                            printTotals, nrMasa, coupons, receiptTotal, qty, printAs, masaLabel,
                            hourLabel, dateLabel, tableName, hourLabel2,
                            serialOperator);
                } else {
                    AppLogger.logWarning(this, "Invalid printing configuration, run printing config tool");
                }
            }
        } else {
            specificPrinter.printNota(theItems, numarLabel, titluNota, path, printerPath,
                    total, printTotals, nrMasa, coupons, receiptTotal, qty, printAs,
                    masaLabel, hourLabel, dateLabel, tableName, hourLabel2,
                    serialOperator);
        }

    }

    /**
     * Offers the printer objects of all known printers, null ones included, to
     * PrinterChooserDialog, and returns whatever that dialog leaves in its selected field.
     */
    public final AbstractPrinter getSelectedPrinter() {
        Vector printers_ = new Vector();
        for (PrinterConfig pe : printers) {
            printers_.add(pe.printerType);
        }

        PrinterChooserDialog ps = new PrinterChooserDialog(printers_);
        return ps.selected;

    }

    /**
     * Without a fixed printer, prints on each printer whose pairs contain the section id and the
     * location id. sectionId must then be a Sectie and locationId a Location, or the cast throws.
     * The returned text comes from the last printer that printed, and it is empty when no printer
     * matched or every matching printer lacked an object.
     */
    public final String printBon(Vector<BonLine> lines, String cui,
            String numar,
            String totalLabel,
            String infoLabel,
            boolean printAsNota,
            int item,
            Object sectionId,
            Object locationId,
            String table,
            AbstractPrinter fixedPrinter,
            String hourLabel,
            boolean printPrint,
            String locationMed,
            String hourLabel2,
            String locationLabel) {
        String res = "";
        if (fixedPrinter == null) {
            for (PrinterConfig pe : printers) {
                if (pe.hasPair(((Sectie) sectionId).getId(), ((Location) locationId).id)) {
                    final AbstractPrinter ap = pe.printerType;
                    if (ap != null) {
                        res = ap.printBon(lines, cui, printAsNota, infoLabel, totalLabel, numar, item, table, hourLabel, printPrint, locationMed, hourLabel2, locationLabel);
                    } else {
                        AppLogger.logError(this, "Printer for element " + pe + " is NULL !!! ");
                    }
                }
            }
        } else {
            // A fixed printer skips the pair lookup, so sectionId and locationId are neither cast
            // nor read.
            res = fixedPrinter.printBon(lines, cui, printAsNota,
                    infoLabel, totalLabel, numar, item,
                    table, hourLabel, printPrint, locationMed, hourLabel2, locationLabel);
        }
        return res;
    }

    /**
     * Joins the lines, each cast to String, with a newline after every line, wraps them in the
     * two-column wrapper and writes the result to bon.txt in the temp directory, overwriting the
     * previous file. Returns that path, or null when reading the wrapper or writing the file
     * fails.
     */
    public final String writeBonFile(Vector bon) {
        StringBuffer buffer = new StringBuffer();
        for (int row = 0; row < bon.size(); row++) {
            buffer.append((String) bon.elementAt(row));
            buffer.append('\n');
        }
        String normal = buffer.toString();
        try {
            String content = wrapContent(normal, "wrapper_2columns.txt");
            final String fileName = FileHelper.getTempDir() + File.separator + "bon.txt";
            FileWriter fw = new FileWriter(fileName);
            fw.write(content);
            fw.close();
            return fileName;
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
        }
        return null;
    }

    /**
     * Reads conf/<wrapperConf> through FileHelper.readFile and puts the XML-escaped content in
     * place of every %%content%% marker, since String.replace replaces all matches. An IOException
     * from reading goes to the caller.
     */
    public static String wrapContent(String content, String wrapperConf) throws IOException {
        final String wrapperFilename = "conf" + File.separator + wrapperConf;
        String wrapper = FileHelper.readFile(wrapperFilename);
        String sanitized = DiskLogic.escapeXml(content);
        // The %%content%% placeholder is replaced literally; escapeXml has already turned any
        // '$' or '\' into an entity.
        return wrapper.replace("%%content%%", sanitized);
    }

    /**
     * Finds the delivery category id by its label and passes the same arguments to each printer in
     * that category that has an object. The local printers vector hides the field of the same name
     * here.
     */
    public final void printBonLivrare(Vector<BonLine> itemsFinal,
            String trackingNumber,
            String totalField,
            String deliveryEntry,
            double currentSessionRounding) {

        final int printerItemId = findPrinterId("printer_items_livrare");
        Vector<PrinterConfig> printers = getPrintersForCategory(printerItemId);

        for (PrinterConfig pe : printers) {

            final AbstractPrinter ap = pe.printerType;
            if (ap != null) {
                ap.printBonLivrare(itemsFinal, trackingNumber, totalField,
                        deliveryEntry, currentSessionRounding);
            }
        }
    }

    /**
     * printeaza un raport
     * @param cui
     * @param type
     * @param tableData
     */
    public final void printReport(Component cui, ReportModel type, Vector tableData) {
        // Passes no text model, so in printReportAll only PDF printers in the reports category
        // produce output.
        printReportAll(cui, type, null, tableData);
    }

    /**
     * Each printer in the reports category gets a PDF when its object is a PDF printer, text when
     * a text model is given, and an error dialog when it has no object. The returned table maps
     * "pdf" and "txt" to what was printed; with several printers of one kind, the later one
     * overwrites the entry.
     */
    public final Hashtable<String, String> printReportAll(Component cui,
            ReportModel printModel, ReportModel printModelText, Vector tableData) {

        int id = findPrinterId("printer_items_reports");
        final Vector<PrinterConfig> printersA = getPrintersForCategory(id);
        // Extensions to files
        Hashtable<String, String> types = new Hashtable<String, String>();
        for (PrinterConfig printer : printersA) {

            final AbstractPrinter ap = printer.printerType;
            if (ap == null) {
                LoggerFactory$1.errorDialog(cui, "Va rugam reconfigurati imprimanta " + printer.printerName, "Nu pot tipari");
            } else if (ap.isPdfPrinter()) {
                // The FO file is rebuilt for each PDF printer at the same fixed temp path, then
                // handed to printPdf with 1 as the second argument.
                String fileName = buildPdfReport(tableData, printModel);
                ap.printPdf(fileName, 1);
                types.put("pdf", fileName);
            } else //imprimeaza si text
            {
                //producem rapoartele text
                if (printModelText != null) {
                    // buildTextReport returns the report text itself, not a file name. That text
                    // is both the single entry sent to printText and the "txt" value.
                    String fileName2 = buildTextReport(tableData, printModelText);
                    Vector<String> notas = new Vector<String>();
                    notas.add(fileName2);
                    ap.printText(notas, true);

                    types.put("txt", fileName2);
                }
            }
        }
        return types;
    }

    /**
     * string format
     * text-report -.txt
     * @param tableData
     * @param printModel
     * @return
     */
    public static String buildTextReport(Vector tableData, ReportModel printModel) {
        // Layout: the table name, one "key: value" line per criterion in the Hashtable's own
        // iteration order, a blank line, and one line per row with each column value followed by a
        // space. Then come a blank line, each column's label on its own line and a final blank
        // line. Unlike buildPdfReport, columns of zero length are included and the criteria are
        // not sorted.
        StringBuffer buffer = new StringBuffer();
        buffer.append(printModel.getTableName());
        buffer.append('\n');
        String critMess = "";

        //append date criteria
        final Hashtable<String, Object> fieldValues = printModel.getFieldsMap();
        for (String theKey : fieldValues.keySet()) {
            final Object theInput = fieldValues.get(theKey);
            critMess = critMess + theKey + ": " + theInput + "\n";
        }

        buffer.append(critMess);
        buffer.append('\n');

        for (int row = 0; row < tableData.size(); row++) {
            final Object element = tableData.elementAt(row);
            for (int col = 0; col < printModel.getCount(); col++) {
                buffer.append(printModel.formatValue(element, col));
                buffer.append(" ");
            }

            buffer.append('\n');
        }
        buffer.append('\n');

        //append totals
        for (int i = 0; i < printModel.getCount(); i++) {
            buffer.append(printModel.getLabelFor(i));
            buffer.append('\n');
        }
        buffer.append('\n');
        return buffer.toString();
    }

    /**
     * template-based-report
     * @param tableData
     * @param printModel
     * @return
     */
    public final String buildPdfReport(Vector tableData, ReportModel printModel) {
        // Fills the A4 FO wrapper read from conf/A4Report.txt with page size, title, sorted
        // criteria, column widths, header, rows and totals. It writes the result to A4report.fo in
        // the temp directory and returns that path, or null on IOException.
        try {
            File targetPdf;

            String filename = "conf/A4Report.txt";
            String wrapper = FileHelper.readFile(filename);
            String wrapper2 = wrapper;
            //dimensiuni pagina
            String height = "29.7cm";
            String width = "21cm";
            int scaleFactor = 190;

            //landscape
            if (printModel.isEnabled()) {
                // isEnabled on the model selects landscape: the page sizes swap, and the width
                // shared by the columns grows from 190 to 277 millimetres.
                height = "21cm";
                width = "29.7cm";
                scaleFactor = 277;
            }
            // Placeholders are replaced literally, so a '$' or '\' in a title, criterion, column
            // or cell text is kept as is.
            wrapper2 = wrapper2.replace("%%height%%", height).replace("%%width%%", width);

            wrapper2 = wrapper2.replace("%%title%%", printModel.getTableName());
            String critMess = "";
            final Hashtable fieldValues = printModel.getFieldsMap();

            // Criteria keys are copied and sorted so the PDF lists them in a stable order. Every
            // key must be a String, for both the sort and the cast below.
            Vector keys = new Vector(fieldValues.keySet());
            Collections.sort(keys);

            for (int i = 0; i < keys.size(); i++) {
                String theKey = (String) keys.elementAt(i);
                final Object theInput = fieldValues.get(theKey);
                critMess = critMess + theKey + ": " + theInput + "\n";
            }

            wrapper2 = wrapper2.replace("%%criteria%%", critMess);

            int len = 0;
            //scalez latimea coloanelor la latimea paginii
            for (int i = 0; i < printModel.getCount(); i++) {
                len += printModel.getFieldLength(i);
            }
            // Widths are scaled so the positive lengths share scaleFactor millimetres, each
            // truncated to an int. In portrait, lengths 10, 20 and 10 give 190 / 40 = 4.75 and
            // widths of 47, 95 and 47 mm. When every length is 0, len is 0 and the double division
            // gives infinity instead of throwing, but then no column element is written.
            double percentage = (double) scaleFactor / len;
            String columns = "";
            for (int col = 0; col < printModel.getCount(); col++) {
                int width2 = (int) (percentage * printModel.getFieldLength(col));
                if (printModel.getFieldLength(col) > 0) {
                    columns += "<fo:table-column column-width=\"" + width2 + "mm\" />\n";
                }
            }

            wrapper2 = wrapper2.replace("%%columns%%", columns);

            StringBuffer header = new StringBuffer();
            for (int col = 0; col < printModel.getCount(); col++) {
                // The header skips columns of zero length, so it stays aligned with the column
                // list above and with appendRow.
                if (printModel.getFieldLength(col) > 0) {
                    appendCell(printModel.getFieldName(col), header, true);
                    header.append('\n');
                }
            }
            wrapper2 = wrapper2.replace("%%header%%", header.toString());

            StringBuffer contentBuffer = new StringBuffer();
            for (int row = 0; row < tableData.size(); row++) {
                Object element = tableData.elementAt(row);
                appendRow(element, printModel, contentBuffer);
                contentBuffer.append('\n');
            }

            wrapper2 = wrapper2.replace("%%content%%", contentBuffer.toString());

            StringBuffer totals = new StringBuffer();
            for (int col = 0; col < printModel.getCount(); col++) {
                // Total cells take each column's label and are bold, like the header.
                appendCell(printModel.getLabelFor(col), totals, true);
                totals.append('\n');
            }
            wrapper2 = wrapper2.replace("%%totals%%", totals.toString());

            // The FO text overwrites the same A4report.fo on every call; printReportAll passes
            // this returned path to printPdf.
            String hisPdfFilename = FileHelper.getTempDir() + File.separator + "A4report.fo";
            targetPdf = new File(hisPdfFilename);
            FileWriter fw = new FileWriter(targetPdf);
            fw.write(wrapper2);
            fw.close();
            return hisPdfFilename;
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
        }
        return null;
    }

    /**
     * Writes one bordered FO table cell that spans one column and holds the XML-escaped text, bold
     * when the flag is set. The block keeps white space as written.
     */
    private static void appendCell(String line, StringBuffer buffer, boolean bo) {


        String t = DiskLogic.escapeXml(line);
        buffer.append("<fo:table-cell border-width=\"0.02mm\" border-style=\"solid\" number-columns-spanned=\"");
        buffer.append(1);
        buffer.append("\" display-align=\"center\"><fo:block white-space-collapse=\"false\" text-align=\"start\"");

        if (bo) {
            buffer.append(" font-weight=\"bold\"");
        }
        buffer.append(">");
        buffer.append(t);
        buffer.append("</fo:block>");
        buffer.append("</fo:table-cell>");

    }

    /**
     * Writes one FO row per data element, with a cell, formatted by the model, for each column of
     * positive length, the same filter the header uses.
     */
    private static void appendRow(Object value, ReportModel printModel, StringBuffer buffer) {
        buffer.append("<fo:table-row>");
        // append table rows
        for (int col = 0; col < printModel.getCount(); col++) {
            if (printModel.getFieldLength(col) > 0) {
                appendCell(printModel.formatValue(value, col), buffer, false);
                buffer.append('\n');
            }
        }

        buffer.append("</fo:table-row>");

    }

    /**
     * printeaza Z
     * @param numarLabel
     * @param totalsLabels
     */
    public final void printZReport(String numarLabel, String totalsLabels) {
        // A Z report prints as a framed text block on the printers of the zReports category.
        printTextBlock(numarLabel, totalsLabels, "printer_items_zReports");
    }

    /**
     * printeaza un obiect ce contiene text
     * @param text
     * @param conditions
     */
    public final void printTitledReport(String text, String conditions) {
        // The title gets the current timestamp after a colon, and the block goes to the reports
        // category.
        String mess = text + " : " + AppUtils.currentTimestamp();
        String itemId = "printer_items_reports";
        printTextBlock(mess, conditions, itemId);

    }

    /**
     * Builds one framed text block: a dashed rule of charsPerLine characters, the padded title,
     * two line breaks, the conditions and a closing rule. It then prints the block as a single
     * entry on each printer of the category that has an object.
     */
    private void printTextBlock(String text, String c, String itemId) {
        int charPerLine = AppConfig.getInstance().getIntSafe("charsPerLine");
        String line = "\n" + AppConfig3.getInstance().raportInchiderePreambul;
        // When a preamble passes Validators.correctString, it is placed after each line break in
        // the title and in the conditions, and CRLF becomes LF: preamble ">" turns "A\r\nB" into
        // "A\n>B".
        if (Validators.correctString(AppConfig3.getInstance().raportInchiderePreambul)) {
            text = text.replaceAll("(\r\n|\n)", line);
            c = c.replaceAll("(\r\n|\n)", line);
        }
        // The opening rule starts with the preamble itself, because line only prefixes the lines
        // that follow a break.
        String blockz = AppConfig3.getInstance().raportInchiderePreambul + StringUtils.repeatChar(charPerLine, "", '-', false) + line;
        //centreaza titlu
        String line2 = AppUtils.padLine(text, "", charPerLine, ' ');
        line2 = blockz + line2 + line + line;
        line2 += c;
        //footer
        line2 = line2 + line + StringUtils.repeatChar(charPerLine, "", '-', false) + "\n";

        final int printerItemId = findPrinterId(itemId);
        Vector<PrinterConfig> printers2 = getPrintersForCategory(printerItemId);
        for (PrinterConfig pe : printers2) {
            final AbstractPrinter ap = pe.printerType;
            if (ap != null) {
                Vector<String> notas = new Vector<String>();
                // The loop runs exactly once, so each printer receives one copy of the block.
                for (int i = 0; i <= 0; i++) {
                    notas.add(line2);
                }
                ap.printText(notas, true);
            }
        }
    }

    /**
     * Sends the file to each PDF-capable printer in the reports category, with countempty passed
     * through. Returns true when at least one such printer was handed the file; text printers are
     * skipped without notice.
     */
    public final boolean printPdfAll(String filename, int countempty) {
        int id = findPrinterId("printer_items_reports");
        final Vector<PrinterConfig> printersA = getPrintersForCategory(id);
        boolean res = false;
        for (PrinterConfig printer : printersA) {
            final AbstractPrinter ap = printer.printerType;
            if (ap != null && ap.isPdfPrinter()) {
                ap.printPdf(filename, countempty);
                res = true;
            }
        }
        return res;
    }

    /**
     * gaseste id-ul imprimantei dupa nume
     * @param itemPrinterLabel
     * @return
     */
    private int findPrinterIdByLabel(String itemPrinterLabel) throws SQLException {

        // Returns the id of the first item row with that label, or -1 when there is none.
        // SQLException goes to the caller, and the commit and release are left to the caller as
        // well.
        int toberet = -1;
        final PrintersImpl printersImpl = getPrintersImpl();
        printersImpl.selectItemByLabel.setString(1, itemPrinterLabel);
        ResultSet rs = printersImpl.selectItemByLabel.executeQuery();
        if (rs.next()) {
            toberet = rs.getInt("id");
        }
        rs.close();
        return toberet;
    }

    /**
     * gaseste id-ul printerului
     * @param typePrinter
     * @return
     */
    public final int findPrinterId(String typePrinter) {
        // Wraps the label lookup so that a database error becomes -1 and the connection is
        // committed and released on every path, including a normal return.
        try {
            return findPrinterIdByLabel(typePrinter);
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            return -1;
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            transactionManager.release();
        }
    }

    /**
     * Shows an FO file in an on-screen preview. Translators for the JVM's user.language are
     * loaded, the dialog is centred and shown, the renderer is wired to it, and the file is
     * streamed through an identity transform into the FOP driver. Errors from the transform are
     * reported in the dialog and then logged here rather than thrown.
     */
    public final void previewFo(String filename) {
        try {

            ResourceBundleLoader resLo = new ResourceBundleLoader();
            File fofile = new File(filename);

            // The bundle names end with the language code, for example resources.en for an English
            // JVM locale.
            final String language = System.getProperty("user.language");
            Translator rtranslator = resLo.loadBundle("/org/apache/fop/viewer/resources/resources." + language);
            rtranslator.setMissingEmphasized(false);
            Translator mtranslator = resLo.loadBundle("/org/apache/fop/viewer/resources/messages." + language);
            UserMessage.setTranslator(mtranslator);

            AWTRenderer renderer = new AWTRenderer(rtranslator);

            PreviewDialog previewDialog = new PreviewDialog(renderer, rtranslator);
            previewDialog.validate();
            previewDialog.addWindowListener(new EmptyWindowListener());
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dialog = previewDialog.getSize();
            // The size is clamped to the screen only to compute a centred position. An 800 by 600
            // dialog on a 1920 by 1080 screen is placed at 560, 240, and a dialog wider than the
            // screen gets x 0.
            if (dialog.height > screen.height) {
                dialog.height = screen.height;
            }
            if (dialog.width > screen.width) {
                dialog.width = screen.width;
            }
            previewDialog.setLocation((screen.width - dialog.width) / 2, (screen.height - dialog.height) / 2);
            previewDialog.setVisible(true);
            PreviewDialog gassPreviewDialog = previewDialog;
            // The dialog receives the renderer's progress and also serves as its drawing
            // component.
            renderer.setProgressListener(gassPreviewDialog);
            renderer.setComponent(gassPreviewDialog);
            Driver driver = new Driver();
            driver.setLogger(new ConsoleLogger(1));
            driver.setRenderer(renderer);

            try {
                gassPreviewDialog.progress(rtranslator.getString("Build FO tree") + " ...");
                // An identity Transformer turns the FO file into SAX events for the driver's
                // content handler, which builds the pages for the AWT renderer.
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.transform(new StreamSource(fofile), new SAXResult(driver.getContentHandler()));
                gassPreviewDialog.progress(rtranslator.getString("Show"));
                gassPreviewDialog.showPage();
            } catch (Exception exception) {
                // Any failure is shown in the dialog and then rethrown as a FOPException, wrapped
                // when needed, for the outer catch to log.
                gassPreviewDialog.reportException(exception);
                if (exception instanceof FOPException) {
                    throw (FOPException) exception;
                } else {
                    throw new FOPException(exception);
                }
            }
            if (false) {
                throw (IOException) null;
            }
            if (false) {
                throw (TransformerException) null;
            }
        } catch (IOException ex) {
            AppLogger.logException(this, ex);
        } catch (FOPException ex) {
            AppLogger.logException(this, ex);

        } catch (TransformerException ex) {
            AppLogger.logException(this, ex);

        }
    }

    /**
     * Each entry, cast to PaymentEntry2, becomes "label=amount", plus a space and the comment when
     * the comment passes Validators.correctString. Lines are joined with newlines and the last has
     * none, so two entries give "A=x\nB=y note", and an empty vector gives "".
     */
    public static String joinPaymentLines(Vector printerEntries) {
        String message = "";
        for (int j = 0; j < printerEntries.size(); j++) {
            PaymentEntry2 pe = (PaymentEntry2) printerEntries.elementAt(j);
            String paid = AppUtils.formatFixed(pe.amount);
            message += pe.label + "=" + paid;
            if (Validators.correctString(pe.comment)) {
                message += " " + pe.comment;
            }
            if (j < (printerEntries.size() - 1)) {
                message += "\n";
            }
        }
        return message;
    }

    /**
     * detecteaza printerii
     * daca un serviciu cu acelasi nume returneaza null pe getSupportedDocFlavors
     * se pastreaza cel valid
     */
    public final Vector<String> detectPrinters() {

        // Gathers every print service the platform reports, since a null flavour and a null
        // attribute set ask for all services, keyed by name. Duplicates are resolved, and the map
        // goes to syncPrinters, whose warnings are returned.
        final PrintService[] availablePrinters = PrintServiceLookup.lookupPrintServices(null, null);
        //<printer name, print service
        final HashMap<String, PrintService> allPrinters = new HashMap<String, PrintService>();
        for (PrintService ps : availablePrinters) {
            if (ps != null) {
                final String name = ps.getName();
                PrintService memoPS = allPrinters.get(name);
                // When two services share one name, the one already stored is kept only if the new
                // one returns null flavours and the stored one does not. In every other case the
                // later service replaces it, so between two running services the later one wins.
                if (memoPS != null && (ps.getSupportedDocFlavors() == null) && //
                        (memoPS.getSupportedDocFlavors() != null)) {
                    //pastrez serviciul memorat, cel nou nu e pornit
                } else {
                    memoPS = ps;
                }

                allPrinters.put(name, memoPS);
            } else {
                AppLogger.logWarning(this, "Printer service is NULL !!");
            }
        }
        return syncPrinters(allPrinters);
    }

    /**
     * Joins two ints with a dash, so 3 and 7 give "3-7", and parseIntPart("3-7", 1) reads the 7
     * back.
     */
    public static String formatPair(int i, int j) {
        return i + "-" + j;
    }

    /**
     * The label is InterfaceStrings.note, a dash and the index; parseIntPart(label, 1) returns the
     * index as long as the prefix holds no dash.
     */
    public static String noteLabel(int noteIndex) {
        return InterfaceStrings.note + "-" + noteIndex;
    }

    /**
     * Splits on '-' and parses the part at the given index, so parseIntPart("3-7", 0) gives 3. A
     * non-numeric part throws NumberFormatException.
     */
    public static int parseIntPart(String key, int index) {
        return Integer.parseInt(StringUtils.split(key, '-').get(index));
    }

    /**
     * Fills an office document template with the mappings and writes it to outputTemplateFile.
     * Returns that path, or null when the template cannot be read or filled.
     */
    public final String renderTemplate(String templateFile, Hashtable mappings, String outputTemplateFile) {
        // Read in the template
        DocumentTemplateFactory factory = new DocumentTemplateFactory();
        String finalFilename = null;
        try {
            File templateT = new File(templateFile);
            DocumentTemplate template = factory.getTemplate(templateT);

            File output = new File(outputTemplateFile);
            FileOutputStream out = new FileOutputStream(output);

            template.createDocument(mappings, out);
            finalFilename = outputTemplateFile;

        } catch (IOException ex) {
            AppLogger.logException(this, ex);
        } catch (DocumentTemplateException ex) {
            AppLogger.logException(this, ex);
        }
        return finalFilename;
    }



    /**
     * tipareste un document prin OpenOffice / LibreOffice
     * @param accurateFile
     * @param category
     */
    public final boolean printOpenOffice(String accurateFile, String category) {
        // Prints a file through an external command read from local properties keyed by the
        // operating system. A manual command, when set, runs once with the file; otherwise the
        // automatic command runs once for each printer in the given category. The result starts
        // true, so it stays true when no command is configured or the category has no printers.
        boolean result = true;
        String[] cmds = null;

        String instructionKey = "print.openoffice.manual." + AppUtils.detectOs();
        String printCommRaw = AppConfig.getInstance().getLocalProperty(instructionKey);
        String printcomman = null;
        if (printCommRaw != null) {
            // Quotes and the %file% marker are stripped so the file can be passed as a separate
            // argument. A value "prog" %file% becomes prog, and the command array is prog followed
            // by the file.
            printcomman = printCommRaw.replaceAll("\"", "");
            printcomman = printcomman.replace("%file%", "").trim();
        }
        if (Validators.correctString(printcomman)) {
            cmds = new String[]{printcomman, accurateFile};
            // The quoted string is built for the log lines and is passed as execCommand's third
            // argument; the array holds the separate arguments.
            String command = "\"" + cmds[0] + "\" " + "\"" + cmds[1] + "\"";
            AppLogger.logInfo(this, "Print command manual: " + command);
            System.out.println("Print command manual: " + command);
            result = AppUtils.execCommand(cmds, FileHelper.getUserDirFile(), command);
        } else //imprimare automata
        {

            instructionKey = "print.openoffice.automatic." + AppUtils.detectOs();
            printCommRaw = AppConfig.getInstance().getLocalProperty(instructionKey);
            printcomman = null;
            if (printCommRaw != null) {
                printcomman = printCommRaw.replaceAll("\"", "");
                // For the automatic form, the %file% and %printer% markers and every "-pt"
                // substring are removed. Then -pt, the printer name and the file are passed as
                // separate arguments, so "prog -pt %printer% %file%" runs as prog, -pt, the
                // printer, the file.
                printcomman = printcomman.replace("%file%", "").replace("%printer%", "").replace("-pt", "").trim();
            }
            if (Validators.correctString(printcomman)) {
                int id = findPrinterId(category);
                final Vector<PrinterConfig> printers2 = getPrintersForCategory(id);
                for (PrinterConfig printer : printers2) {
                    try {
                        AppLogger.logInfo(this, "Path: " + accurateFile);
                        cmds = new String[]{printcomman, "-pt", printer.printerName, accurateFile};
                        String command = "\"" + cmds[0] + "\" " + "\"" + cmds[1] + "\" " + "\"" + cmds[2] + "\" " + "\"" + cmds[3] + "\"";
                        AppLogger.logInfo(this, "Print command automatic: " + command);
                        System.out.println("Print command automatic: " + command);
                        boolean resul = AppUtils.execCommand(cmds, FileHelper.getUserDirFile(), command);
                        // One failed command makes the overall result false, and the other
                        // printers still get their turn. An exception instead stops the loop and
                        // keeps the result reached so far.
                        result = result && resul;
                    } catch (Exception ex) {
                        AppLogger.logException(this, ex);
                        break;
                    }
                }

            }
        }

        return result;
    }

    /**
     * populeaza lista de sold
     * @param curent
     * @param listaT
     * @param mappings
     * @param sold
     */
    public static void fillSoldTable(Date curent, Vector<InvoiceBalanceRow> listaT, Hashtable mappings, double sold) {
        // Builds the balance table stored under "soldrows". It has one row per invoice whose
        // balance, rounded half up to 2 decimals, is not zero, followed by a TOTAL SOLD ANTERIOR
        // row that is added even when no invoice qualifies.
        ArrayList<ArrayList> data = new ArrayList<ArrayList>();

        double totalAmount = 0;
        double totalPaid = 0;
        double totalBalance = 0;
        int ord = 0;
        for (int i = 0; i < listaT.size(); i++) {
            InvoiceBalanceRow ii = listaT.elementAt(i);
            // Rounding happens before the zero test, so a balance of 0.004 becomes 0.00 and is
            // skipped when StringUtils.isZeroAmount treats that as zero. Amount and paid are
            // summed unrounded.
            double balance = RoundingUtils.roundHalfUp(ii.balance, 2);
            if (!StringUtils.isZeroAmount(balance)) {
                ArrayList row = new ArrayList();
                // The order number counts only the rows kept, so skipped invoices leave no gaps.
                row.add((++ord) + "");
                // The label ends with the whole days from the invoice start day to curent, both
                // taken at start of day, for example "( 30 zile )" for a start thirty days
                // earlier.
                String label = ii.name + ii.code + " - CodFacturare: " + ii.description + " - " + DateFormats3.dashDateFormat.format(ii.startDate) + " ( "
                        + DateUtils.daysBetween(DateUtils.startOfDay(ii.startDate).getTime(), DateUtils.startOfDay(curent).getTime()) + " zile )";
                row.add(label);
                double amount = ii.amount;
                row.add(AppUtils.formatCurrency(amount));
                double paid = ii.paid;
                row.add(AppUtils.formatCurrency(paid));
                row.add(AppUtils.formatCurrency(balance));
                totalAmount += amount;
                totalPaid += paid;
                totalBalance += balance;
                data.add(row);
            }
        }

        ArrayList row = new ArrayList();
        row.add("-");
        row.add("TOTAL SOLD ANTERIOR");
        row.add(AppUtils.formatCurrency(totalAmount));
        row.add(AppUtils.formatCurrency(totalPaid));
        row.add(AppUtils.formatCurrency(totalBalance));

        data.add(row);
        mappings.put("soldrows", data);
        mappings.put("total_debit", AppUtils.formatCurrency(totalBalance));
        mappings.put("data_sold", DateFormats3.dashDateFormat.format(curent));
        // The cumulative total adds the caller's sold to the summed balances: balances of 100.00
        // and 50.50 with sold 200 give 350.50 before formatting.
        mappings.put("total_cumulat", AppUtils.formatCurrency(totalBalance + sold));
    }

    /**
     * genereaza factura din template, o tipareste si, la cerere, genereaza factura XML
     * @return fisierul facturii daca a fost tiparita, altfel null
     */
    public final String issueInvoiceDocument(
            final String augurTitle,
            String clientNume,
            String nrReg,
            String cif,
            String sediu,
            String judet,
            String intitulat,
            String banca,
            String nrFactura,
            String displayDate,
            Vector<InvoiceItem2> items,
            String totalCommon,
            String totalTva,
            String totalGeneral,
            String scadenta,
            String modPlata,
            String desiEmitemContract,
            String d1,
            String nameUser,
            String cnpUser,
            String numarNota,
            String d2,
            String d3,
            String d4,
            String d5,
            String displayTime,
            boolean valid,
            String templateName,
            String totalBon,
            ReceiptData rd,
            int clientKey, SupplierInfo supplierInfo,
            String totalCommon2,
            String totalTva2,
            String totalGeneral2,
            String receiptSeries,
            String receiptNumber,
            Hashtable extra,
            Vector<InvoiceBalanceRow> listaT, Date curent,
            String additionalInfo,
            EFacturaServiceConfiguration eFacturaService) {

        // Fills the invoice template, prints it, may post an electronic invoice, and notifies
        // listeners of the printed document; the .odt path is returned only when printOpenOffice
        // reports success. The template is read from conf under the user directory, and the output
        // goes to the temp directory under a name built from series, number and client name, with
        // spaces turned into underscores, so "Client Name" gives factura_A_12_Client_Name.odt.
        String fullPathToXsl = FileHelper.getUserDir() + File.separator + "conf" + File.separator + templateName;
        String coupon_2 = clientNume.replaceAll(" ", "_");
        String dirName = FileHelper.getTempDir();
        File docDir = new File(dirName);
        docDir.mkdirs();

        String numarChitanta = receiptSeries + " " + receiptNumber;
        String outputTemplateFile = dirName + File.separator + "factura_" + numarNota + "_" + nrFactura + "_" + coupon_2 + ".odt";
        Hashtable mappings = new Hashtable();
        // Supplier fields come from AppConfig, with empty text for missing keys, when no
        // supplierInfo is given, and from supplierInfo otherwise.
        if (supplierInfo == null) {
            mappings.put("furnizor_societate", AppConfig.getInstance().getString("societate", ""));
            mappings.put("furnizor_sediu", AppConfig.getInstance().getString("sediu", ""));
            mappings.put("furnizor_j", AppConfig.getInstance().getString("j", ""));
            mappings.put("furnizor_cui", AppConfig.getInstance().getString("cui", ""));
            mappings.put("furnizor_banca", AppConfig.getInstance().getString("banca", ""));
            mappings.put("furnizor_iban", AppConfig.getInstance().getString("iban", ""));
            mappings.put("furnizor_cs", AppConfig.getInstance().getString("capital", ""));
        } else {
            mappings.put("furnizor_societate", supplierInfo.name);
            mappings.put("furnizor_sediu", supplierInfo.address);
            mappings.put("furnizor_j", supplierInfo.registrationNumber);
            mappings.put("furnizor_cui", supplierInfo.cui);
            mappings.put("furnizor_banca", supplierInfo.bank);
            mappings.put("furnizor_iban", supplierInfo.iban);
            mappings.put("furnizor_cs", supplierInfo.capital);
        }

        mappings.put("title", augurTitle);
        mappings.put("serie", numarNota);
        mappings.put("codfacturare", additionalInfo);
        mappings.put("cumparator", clientNume);
        mappings.put("j", nrReg);
        mappings.put("cui", cif);
        mappings.put("sediu", sediu);
        mappings.put("judet", judet);
        mappings.put("iban", intitulat);
        mappings.put("banca", banca);
        mappings.put("numar", nrFactura);
        mappings.put("numar_chitanta", numarChitanta);
        mappings.put("data", displayDate);
        mappings.put("totalFaraTva", totalCommon);
        mappings.put("totalTva", totalTva);
        mappings.put("totalGeneral", totalGeneral);

        mappings.put("totalFaraTva_v2", totalCommon2);
        mappings.put("totalTva_v2", totalTva2);
        mappings.put("totalGeneral_v2", totalGeneral2);

        mappings.put("scadenta", scadenta);
        mappings.put("modPlata", modPlata);
        mappings.put("contract", desiEmitemContract);

        mappings.put("h1", d1);
        mappings.put("numeEmitent", nameUser);
        mappings.put("cnpEmitent", cnpUser);
        mappings.put("h2", d2);
        mappings.put("h3", d3);
        mappings.put("h4", d4);
        mappings.put("h5", d5);
        mappings.put("ora", displayTime);
        // An invalid invoice gets the " ANULATA !!" marker and a receipt total of "0"; a valid one
        // gets an empty marker and totalBon.
        mappings.put("chitanta_anulata", valid ? "" : " ANULATA !!");
        mappings.put("totalChitanta", valid ? totalBon : "0");

        // Each item becomes a 12-cell row that starts with a 1-based number; a zero quantity
        // prints as an empty cell.
        ArrayList<ArrayList> data = new ArrayList<ArrayList>();
        InvoiceItem2 ni;
        for (int i = 0; i < items.size(); i++) {
            int ord = i + 1;
            ni = items.elementAt(i);
            ArrayList row = new ArrayList();
            row.add(ord + "");
            row.add(ni.productName);
            row.add(ni.unit);
            double quantity = ni.quantity;
            String q = (quantity != 0) ? AppUtils.formatCurrency(quantity) : "";
            row.add(q);

            double unitCost = ni.costPrice;
            String unitCost2 = AppUtils.formatCurrency(unitCost);
            row.add(unitCost2);
            row.add(AppUtils.formatFixed(ni.weight));
            row.add(AppUtils.formatFixed(ni.volume));
            row.add(AppUtils.formatCurrency(ni.discount));
            row.add(AppUtils.formatFixed(ni.margin));
            row.add(AppUtils.formatFixed(ni.minStock));
            String note = ni.getFormattedNote();
            row.add(note);
            row.add(AppUtils.formatFixed(ni.supplierVatRate));
            data.add(row);
        }
        mappings.put("rows", data);

        // totalGeneral must be text that Double.parseDouble accepts here, or a
        // NumberFormatException leaves this method before anything is printed.
        fillSoldTable(curent, listaT, mappings, Double.parseDouble(totalGeneral));

        // extra must not be null. A "Valuta" entry, cast to String, adds a currency line; without
        // one, the line is empty.
        Object vv = extra.get("Valuta");
        if (vv != null) {
            String v = (String) vv;
            mappings.put("valuta_text", "Preturile sunt listate in " + v);
        } else {
            mappings.put("valuta_text", "");
        }

        //clasa responsabila pentru printare
        PrintManager p = PrintManager.getInstance();
        String renderedFile = p.renderTemplate(fullPathToXsl, mappings, outputTemplateFile);
        // Printing uses the invoices category, and its result gates both the electronic invoice
        // and the listener notice.
        boolean isAuto = p.printOpenOffice(renderedFile, "printer_items_facturi");

        // The electronic invoice is built only when printing reported success, a service is
        // configured, extra holds an "EFactura" entry and the user confirms. A second confirmation
        // picks a random UUID as the reference; otherwise the reference stays "empty".
        if (isAuto && eFacturaService != null && extra.get("EFactura") != null && //
                LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Generam factura XML", InterfaceStrings.confirmare)) {
            String transcationId = "empty";
            if (LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Publicam factura la ANAF", InterfaceStrings.confirmare)) {
                transcationId = UUID.randomUUID().toString();
            }
            Map supplier = (Map) extra.get("EFactura Supplier Structured Address");
            Map customer = (Map) extra.get("EFactura Customer Structured Address");
            InvoiceLogic.getInstance();
            // The supplier bank account map is parsed from supplierInfo.iban, or from the
            // configured company IBAN text when no supplierInfo was given, and keeps the parsed
            // keys in insertion order.
            Map supplierAccount = Collections.synchronizedMap(new LinkedHashMap<String, String>());
            if (supplierInfo != null) {
                InvoiceLogic.parseKeyValues(supplierAccount, supplierInfo.iban);
            } else {
                InvoiceLogic.parseKeyValues(supplierAccount, AppConfig3.getInstance().societateaNoastraIbanEfactura);
            }
            // Values under "Data" and "Scadenta" must be Date objects or absent, or the casts
            // throw ClassCastException.
            Date printedAt = (Date) extra.get("Data");
            Date scadenta_ = (Date) extra.get("Scadenta");
            EfacturaInvoiceFactory.getInstance();
            Invoice inv = EfacturaInvoiceFactory.buildInvoice(items, supplier, customer, numarNota + "_" + nrFactura, printedAt, scadenta_, desiEmitemContract, modPlata, supplierAccount);
            try {
                StringBuffer lastResponse = new StringBuffer();
                // The server response is saved under temp/efactura/<ISO date>/ as
                // <series>_<number>_ok.xml or _err.xml, whether or not validation passed.
                boolean validated = HttpUtils.postJson(inv, eFacturaService.getUploadUrl(), eFacturaService.getDateFormat(), eFacturaService.getRequestProperties(), lastResponse);

                String validationResultDir = FileHelper.getTempDir() + File.separator + "efactura" + File.separator + DateFormats3.isoDateFormat.format(new Date());
                File dir = new File(validationResultDir);
                dir.mkdirs();
                String tempFilename = numarNota + "_" + nrFactura + "_" + (validated ? "ok" : "err") + ".xml";
                String validationResultFile = dir.getAbsolutePath() + File.separator + tempFilename;
                FileHelper.writeFileSafely(validationResultFile, lastResponse.toString());
                if (validated) {
                    LoggerFactory$1.okDialog(SwingUtils.mainFrame, "Factura " + numarNota + "_" + nrFactura + " validata si salvata la " + validationResultFile, InterfaceStrings.operatieExecutata);
                    // The reference is stored on the service only after a validated upload.
                    eFacturaService.setEfacturaReference(transcationId);

                } else {
                    // A failed validation opens the saved response with the desktop's default
                    // application when that is supported, and otherwise names the file in a
                    // dialog.
                    if (Desktop.isDesktopSupported()) {
                        Desktop.getDesktop().open(new File(validationResultFile));
                    } else {
                        LoggerFactory$1.okDialog(SwingUtils.mainFrame, "Erori generare factura " + numarNota + "_" + nrFactura + " . Vezi " + validationResultFile, InterfaceStrings.operatieEsuata);
                    }
                }
            } catch (IOException ex) {
                AppLogger.logException(this, ex);
            }
        }
        // notificam documentul facturii tiparite
        if (isAuto) {
            double total = 0;
            try {
                // The listener total is parsed with the grouped six-decimal format and rounded to
                // 2 places; a parse failure is logged and leaves the total at 0.
                total = DateFormats3.groupedFixedSixDecimalFormat.parse(totalGeneral).doubleValue();
            } catch (ParseException ex) {
                AppLogger.logException(this, ex);
            }
            Double totalf = RoundingUtils.roundPlaces(total, 2);
            final String co2Title = "Factura" + " " + numarNota + " Nr " + nrFactura + " " + clientNume + " " + totalf;
            String co2Description = "";
            co2Description += "Numar factura : " + numarNota + " " + nrFactura + "<br/>";
            co2Description += "Client : " + clientNume + "<br/>";
            co2Description += "Total : " + totalf + "<br/>";
            // The notice carries a copy of all template mappings plus the node title, the HTML
            // description, the file list and the client key, so listeners see the same fields the
            // template received.
            final Hashtable<String, Object> co2Control = new Hashtable<String, Object>(mappings);
            co2Control.put("node_title", co2Title);
            co2Control.put("node_description", co2Description);
            Vector co2Files = new Vector();

            // The file list names the .odt output and the same path with .pdf in place of .odt.
            String filePdf = outputTemplateFile.replace(".odt", ".pdf");
            co2Files.add(outputTemplateFile);
            co2Files.add(filePdf);
            co2Control.put("node_files", co2Files);
            co2Control.put("id_client_key", clientKey);
            SharedListenerRegistry.getInstance().notifyObjectListeners(99, co2Control);
        }

        return isAuto ? outputTemplateFile : null;
    }

    /**
     * genereaza si tipareste chitanta
     * @return true daca tiparirea a reusit
     */
    public static boolean issueReceipt(String numarNota, String curent, String clientNume, String cif, String sediu, String judet, String explicatii, String totalBon, String serialKey, ReceiptData rd, int clientKey, String printerItem2) {
        // Fills the receipt template named by serialKey from conf and prints it through the
        // invoices category. It then links the output to the client and notifies listeners whether
        // or not printing succeeded, and the returned flag is the print result. Unlike invoices,
        // the client name goes into the file name as given, spaces included.
        String fullPathToXsl = FileHelper.getUserDir() + File.separator + "conf" + File.separator + serialKey;

        String coupon_2 = "chitanta_" + numarNota + "_" + clientNume;
        String outputTemplateFile = FileHelper.getTempDir() + File.separator + coupon_2 + ".odt";
        Hashtable mappings = new Hashtable();
        mappings.put("explicatii", explicatii);
        mappings.put("totalChitanta", totalBon);
        mappings.put("numar", numarNota);
        mappings.put("data", curent);
        mappings.put("cumparator", clientNume);
        mappings.put("cui", cif);
        mappings.put("sediu", sediu);
        mappings.put("judet", judet);

        mappings.put("furnizor_societate", AppConfig.getInstance().getString("societate", ""));
        mappings.put("furnizor_sediu", AppConfig.getInstance().getString("sediu", ""));
        mappings.put("furnizor_j", AppConfig.getInstance().getString("j", ""));
        mappings.put("furnizor_cui", AppConfig.getInstance().getString("cui", ""));
        mappings.put("furnizor_banca", AppConfig.getInstance().getString("banca", ""));
        mappings.put("furnizor_iban", AppConfig.getInstance().getString("iban", ""));
        mappings.put("furnizor_cs", AppConfig.getInstance().getString("capital", ""));


        //clasa responsabila pentru printare
        PrintManager p = PrintManager.getInstance();
        String renderedFile = p.renderTemplate(fullPathToXsl, mappings, outputTemplateFile);
        boolean isAuto = p.printOpenOffice(renderedFile, "printer_items_facturi");

        String co2File = printerItem2 + " " + numarNota + " / " + curent;
        String categoryName = "Chitanta incasare";
        // The file linked to the client is the .odt output path.
        String filePdf = outputTemplateFile;
        ClientManager.getInstance().linkFileToClient(filePdf, co2File, categoryName, clientKey);
        InvoiceService.getInstance();
        // The cash node map is built from the receipt fields and the rendered path, which is null
        // if rendering failed, and the client key is added before listeners are notified.
        final Map<String, Object> context = NirManager.buildCashNodeMap(numarNota, explicatii, curent, totalBon, clientNume, renderedFile);
        context.put("id_client_key", clientKey);
        SharedListenerRegistry.getInstance().notifyObjectListeners(86, context);

        return isAuto;
    }

    /**
     * Looks the labels category up without the findPrinterId wrapper, so a SQLException reaches
     * the caller and no commit or release follows here. Each printer in the category that has an
     * object prints the barcode map.
     */
    public final void printBarcodeLabels(Map<LabelField, String> barcodes, int currentLedger) throws SQLException {
        final int id = findPrinterIdByLabel("printer_items_etichete");
        final Vector<PrinterConfig> theprinter = getPrintersForCategory(id);
        for (PrinterConfig pe : theprinter) {
            final AbstractPrinter ap = pe.printerType;
            if (ap != null) {
                ap.printBarcodeLabel(barcodes, currentLedger);
            }
        }
    }
}
