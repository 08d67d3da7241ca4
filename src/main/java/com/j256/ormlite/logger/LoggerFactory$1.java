/*
 * Collects the program's static helpers: Swing dialogs that go to the log when canShow is false,
 * combo refilling, Calendar arithmetic, jxl Excel reading and writing, zip packing, settings files
 * written with Java serialisation, access-controller frames and user files, dBASE exports for the
 * accounting program, and diagram XML. Every dialog helper tests canShow before building anything,
 * and only errorDialogForceShow tests the display alone. The only shared mutable state is
 * lastDirectory, which each approved file chooser updates and the next chooser opens at. Saved
 * data always passes through loadParametersFromFile and saveParametersToFile, the access-control
 * readers all share readKeyValueLines, and every accounting export builds rows in the order of a
 * column table and hands them to writeDbf, and for some exports to writeCsv. An instance does not
 * use the static helpers: it only holds a command, its payload and a callback.
 */
package com.j256.ormlite.logger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileNameExtensionFilter;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;

import unnamed.AppConfig;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ClientManager;
import unnamed.DateRangeEntry;
import unnamed.DbfField;
import unnamed.DbfWriter;
import unnamed.FileHelper;
import unnamed.MailAuthenticator;
import unnamed.MailSenderThread;
import unnamed.MapHolder;
import unnamed.Movement;
import unnamed.PartnerInfo;
import unnamed.Payment;
import unnamed.PaymentEntry2;
import unnamed.PaymentType;
import unnamed.RandomStringGenerator;
import unnamed.RateCache;
import unnamed.StockPriceRow;
import unnamed.TvaManager;
import unnamed.UnitsManager;
import unnamed.Warehouse;
import unnamed.ExcelRowHandler;
import unnamed.ExcelSheetExporter;
import unnamed.FieldProperty;
import unnamed.HttpUtils;
import unnamed.InterfaceStrings;
import unnamed.Invoice3;
import unnamed.MessageReporter;
import unnamed.NirManager;
import unnamed.SwingUtils;
import unnamed.TimeSource;

/**
 * The program's shared helper for dialogs, combo boxes, dates, Excel files and small file and
 * number utilities; its static members are used from nearly every screen.
 * <p>
 * Dialogs are owned by the component given as first argument (null means no owner). When there is
 * no display, or the program runs without its main window ({@link SwingUtils#interactive}, the
 * "db" section), dialogs are not shown: their text goes to the log and questions get the answer
 * that changes nothing (no, cancel, null).
 * <p>
 * An instance is a command queued for an access-control driver: a command name and payload, and
 * the callback that receives the driver's answer.
 */
public class LoggerFactory$1 {

    /** Shared actions implementation installed by the monitoring module. */
    public static Object actionsImpl;


    /** Folder last used in a file chooser, so the next chooser opens there. */
    private static File lastDirectory;

    // ------------------------------------------------------------------ pin command instance

    private String command;
    /**
     * Free text sent with the command; toString prints it after the command name, and nothing in
     * this class parses it.
     */
    private String payload;
    /**
     * The callback of type HttpUtils that gets the driver's answer; this class only stores and
     * returns it and never calls it.
     */
    private HttpUtils callBackInterface;

    /**
     * All three fields start as null, so toString prints the word null for any field not set
     * through its setter.
     */
    public LoggerFactory$1() {
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(final String command) {
        this.command = command;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(final String payload) {
        this.payload = payload;
    }

    public HttpUtils getCallBackInterface() {
        return callBackInterface;
    }

    public void setCallBackInterface(final HttpUtils callBackInterface) {
        this.callBackInterface = callBackInterface;
    }

    @Override
    public String toString() {
        // There is a space after each colon but none after the comma: command "OPEN" with payload
        // "1" prints as "COMMAND: OPEN,PAYLOAD: 1".
        return "COMMAND: " + command + ",PAYLOAD: " + payload;
    }

    // ------------------------------------------------------------------ dialogs

    /** True when dialogs may be shown: there is a display and the main window mode is on. */
    private static boolean canShow() {
        // Every dialog helper below calls this first, so a true SwingUtils.interactive stops
        // dialogs just as a headless machine does. errorDialogForceShow is the one helper that
        // skips this test and looks only at GraphicsEnvironment.
        return !GraphicsEnvironment.isHeadless() && !SwingUtils.interactive;
    }

    /**
     * Turns HTML message text into plain text for the log. Line breaks are converted before the
     * other tags are stripped, because stripping first would also remove the br tags and join the
     * lines: "<b>A</b><br/>B" becomes "A", a newline, then "B". Entities such as &amp; are left as
     * they are.
     */
    private static String plain(final Object message) {
        // String.valueOf turns a null message into the text "null", so the regular expressions
        // below never get a null.
        String s = String.valueOf(message);
        return s.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "");
    }

    /** Shows an error message; without a display it is only logged. */
    public static void errorDialog(final Component owner, final String message, final String title) {
        // With no display, or with SwingUtils.interactive set, the error goes to the log with its
        // tags removed and nothing blocks.
        if (!canShow()) {
            AppLogger.logError(title, plain(message));
            return;
        }
        // JOptionPane centres the message on the owner, or on the screen when the owner is null,
        // and blocks until it is closed.
        JOptionPane.showMessageDialog(owner, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows an error message even when the program runs without its main window; only a machine
     * with no display logs it instead.
     */
    public static void errorDialogForceShow(final Component owner, final String message, final String title) {
        // Only a headless machine falls back to the log here. The interactive flag is ignored, so
        // this error is shown even where errorDialog would only log it.
        if (GraphicsEnvironment.isHeadless()) {
            AppLogger.logError(title, plain(message));
            return;
        }
        JOptionPane.showMessageDialog(owner, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /** Shows an information message. */
    public static void okDialog(final Component owner, final String message, final String title) {
        if (!canShow()) {
            AppLogger.logInfo(title, plain(message));
            return;
        }
        JOptionPane.showMessageDialog(owner, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /** Shows a message whose text is HTML (the html tags are added when missing). */
    public static void htmlOKDialog(final Component owner, final String html, final String title) {
        // asHtml adds html tags only when the text lacks them, so a caller that already wraps its
        // text is not double wrapped.
        okDialog(owner, asHtml(html), title);
    }

    /**
     * Null gives an empty string, which makes htmlOKDialog show an empty message instead of the
     * word null.
     */
    private static String asHtml(final String text) {
        if (text == null) {
            return "";
        }
        // The test ignores leading blanks and case, so " <HTML>x" is kept as given. Text without
        // the tag is wrapped whole: "a<br>b" becomes "<html>a<br>b</html>".
        return text.trim().toLowerCase().startsWith("<html>") ? text : "<html>" + text + "</html>";
    }

    /**
     * Shows a message over the main window in a dialog that takes the keyboard focus, so keys typed
     * (or sent by a card or barcode reader) while it is open go to it and not to the screen below.
     */
    public static void okFocusEaterDialog(final String message, final String title) {
        // The owner is always SwingUtils.mainFrame, so the dialog is placed over the main window
        // whichever screen called it.
        focusEater(SwingUtils.mainFrame, message, title);
    }

    /** As {@link #okFocusEaterDialog(String, String)}, with HTML text and a given owner. */
    public static void htmlOkFocusEaterDialog(final Component owner, final String html, final String title) {
        focusEater(owner, asHtml(html), title);
    }

    /**
     * Shared body of both focus-eater dialogs. The dialog is built from a JOptionPane rather than
     * through showMessageDialog so that its window flags can be set before it appears.
     */
    private static void focusEater(final Component owner, final String message, final String title) {
        if (!canShow()) {
            AppLogger.logInfo(title, plain(message));
            return;
        }
        JOptionPane pane = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE);
        JDialog dialog = pane.createDialog(owner, title);
        // Modal, so setVisible below blocks the caller until the user closes the message.
        dialog.setModal(true);
        // Always on top and brought to the front, so the dialog holds the keyboard focus even when
        // another window of the program was active.
        dialog.setAlwaysOnTop(true);
        dialog.setFocusableWindowState(true);
        dialog.toFront();
        dialog.setVisible(true);
        // Reached only after the modal dialog closes; dispose releases the dialog's native window
        // resources.
        dialog.dispose();
    }

    /**
     * Asks a yes/no question. Returns true only for yes; without a display the question is logged
     * and the answer is no.
     */
    public static boolean confirmDialog(final Component owner, final String message, final String title) {
        // Without a display the answer is always false, so a caller that acts only on yes changes
        // nothing.
        if (!canShow()) {
            AppLogger.logWarning(title, plain(message) + " ? -> NU (fara ecran)");
            return false;
        }
        // Closing the window with its close button returns CLOSED_OPTION, which is not YES_OPTION,
        // so it counts as no.
        return JOptionPane.showConfirmDialog(owner, message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }

    /**
     * Asks a yes/no question that has a long explanation: the question is shown on top and the
     * details below it in a scrollable text area.
     */
    public static boolean bigConfirmDialog(final Component owner, final String question, final String details,
            final String title) {
        // Both texts are logged with tags removed, followed by the fixed "no" note.
        if (!canShow()) {
            AppLogger.logWarning(title, plain(question) + "\n" + plain(details) + " ? -> NU (fara ecran)");
            return false;
        }
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.add(new JLabel(question), BorderLayout.NORTH);
        // A null details text shows as an empty area and does not throw.
        javax.swing.JTextArea area = new javax.swing.JTextArea(details == null ? "" : details);
        // The area is read-only, and wrapping at word boundaries keeps long lines inside the 600
        // by 300 pixel scroll pane, so only vertical scrolling is needed.
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        JScrollPane scroll = new JScrollPane(area);
        scroll.setPreferredSize(new Dimension(600, 300));
        panel.add(scroll, BorderLayout.CENTER);
        // The panel is passed as the message, so JOptionPane adds its own Yes and No buttons below
        // the question and the details.
        return JOptionPane.showConfirmDialog(owner, panel, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }

    /**
     * Asks a yes/no question over the main window that answers itself with no when nobody answers
     * within the given number of seconds.
     */
    public static boolean showConfirmDialogWithTimeout(final String message, final String title, final int seconds) {
        // With no display the question is logged and the answer is false at once, with no wait for
        // the timeout.
        if (!canShow()) {
            AppLogger.logWarning(title, plain(message) + " ? -> NU (fara ecran)");
            return false;
        }
        final JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        final JDialog dialog = pane.createDialog(SwingUtils.mainFrame, title);
        // The Swing timer fires on the event thread after seconds times 1000 milliseconds and
        // disposes the dialog, which ends the modal setVisible below. For example, 30 seconds
        // gives a 30000 ms delay.
        Timer timer = new Timer(seconds * 1000, e -> dialog.dispose());
        // One shot: the timer fires at most once.
        timer.setRepeats(false);
        timer.start();
        dialog.setVisible(true);
        // Stopping the timer after the dialog returns keeps it from firing later when the user
        // answered in time.
        timer.stop();
        dialog.dispose();
        // After a timeout, or a close with the window's close button, the value is not the Integer
        // YES_OPTION, so the check below gives false.
        Object value = pane.getValue();
        return value instanceof Integer && ((Integer) value).intValue() == JOptionPane.YES_OPTION;
    }

    /**
     * Offers the given options as buttons and returns the one picked, or null when the dialog is
     * closed (or there is no display).
     */
    public static String choiseDialog(final Component owner, final String message, final String title,
            final String[] options) {
        // Without a display the options are logged with Arrays.toString, for example "[Da, Nu]",
        // and no option is chosen.
        if (!canShow()) {
            AppLogger.logWarning(title, plain(message) + " " + Arrays.toString(options) + " -> nicio alegere (fara ecran)");
            return null;
        }
        // The first option is the one selected at first. An empty options array passes a null
        // initial value, which JOptionPane accepts.
        int i = JOptionPane.showOptionDialog(owner, message, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.WARNING_MESSAGE, null, options, options.length > 0 ? options[0] : null);
        // showOptionDialog returns the index of the button pressed, or CLOSED_OPTION, which is -1,
        // when the window is closed. The range check turns -1, or any index outside the array,
        // into null.
        return i >= 0 && i < options.length ? options[i] : null;
    }

    /** Joins the lines as an HTML bulleted list. */
    public static String buildBulletedText(final Collection lines) {
        // Each item goes through StringBuilder.append(Object), so items are shown by their
        // toString and any HTML in an item is rendered, not escaped.
        StringBuilder b = new StringBuilder("<html><ul>");
        // A null collection gives an empty list, "<html><ul></ul></html>", not an exception.
        if (lines != null) {
            for (Object line : lines) {
                b.append("<li>").append(line).append("</li>");
            }
        }
        b.append("</ul></html>");
        return b.toString();
    }

    /** Shows the lines as a bulleted warning. */
    public static void bulletedWarningDialog(final Component owner, final Collection lines, final String title) {
        if (!canShow()) {
            // The log gets the collection's own toString, for example "[a, b]", not the HTML list.
            AppLogger.logWarning(title, String.valueOf(lines));
            return;
        }
        JOptionPane.showMessageDialog(owner, buildBulletedText(lines), title, JOptionPane.WARNING_MESSAGE);
    }

    /** Shows the lines as a bulleted information message. */
    public static void bulletedOKDialog(final Component owner, final Collection lines, final String title) {
        // okDialog applies the display check, so without one the HTML list is logged with its tags
        // removed.
        okDialog(owner, buildBulletedText(lines), title);
    }

    // ------------------------------------------------------------------ dialogs with content

    private static Window windowOf(final Component c) {
        // Dialog constructors need a Window owner, so any other component is replaced by the
        // window that contains it; a component not yet in a window gives null.
        if (c == null) {
            return null;
        }
        return c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
    }

    /**
     * Builds a modal dialog holding the given panel, sized to the panel's preferred size times the
     * given factor (at most the screen) and centred on the owner. The caller shows it.
     */
    public static JDialog getJDialog(final Component content, final Component owner, final String title,
            final double sizeFactor) {
        // No scroll pane by default; the content is added as given.
        return getJDialog(content, owner, title, sizeFactor, false);
    }

    /** As the four-argument form; with scroll true the panel is placed in a scroll pane. */
    public static JDialog getJDialog(final Component content, final Component owner, final String title,
            final double sizeFactor, final boolean scroll) {
        // APPLICATION_MODAL blocks input to every other window of the program while the dialog is
        // shown. A null owner from windowOf makes an ownerless dialog.
        JDialog dialog = new JDialog(windowOf(owner), title, java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.getContentPane().setLayout(new BorderLayout());
        // With scroll set, the scroll pane sits in the dialog, but size still takes the content's
        // own preferred size, so the scroll bars appear only when the screen limit cuts the dialog
        // down.
        dialog.getContentPane().add(scroll ? new JScrollPane(content) : content, BorderLayout.CENTER);
        size(dialog, content, owner, sizeFactor);
        return dialog;
    }

    /**
     * Shared sizing step for both dialog builders. pack has to come first so the layout is
     * computed and preferred sizes are valid before they are read.
     */
    private static void size(final JDialog dialog, final Component content, final Component owner,
            final double sizeFactor) {
        dialog.pack();
        Dimension pref = content.getPreferredSize();
        // For example, a panel with a preferred size of 400 by 300 and a factor of 1.5 gives 620
        // by 510, that is 600 plus 20 and 450 plus 60.
        Dimension d = new Dimension((int) (pref.width * sizeFactor) + 20, (int) (pref.height * sizeFactor) + 60);
        // getScreenSize throws HeadlessException on a machine with no display, so the screen limit
        // is applied only when a display exists.
        if (!GraphicsEnvironment.isHeadless()) {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            d.width = Math.min(d.width, screen.width);
            d.height = Math.min(d.height, screen.height);
        }
        dialog.setSize(d);
        // A null owner centres the dialog on the screen.
        dialog.setLocationRelativeTo(owner);
    }

    /** As {@link #getJDialog(Component, Component, String, double)}, with an OK button that closes it. */
    public static JDialog getJDialogOKButton(final Component content, final Component owner, final String title,
            final double sizeFactor) {
        // No OK action: pressing OK only closes the dialog.
        return getJDialogOKButton(content, owner, title, sizeFactor, null);
    }

    /**
     * As the four-argument form; when the OK button is pressed, onOk (if not null) runs before the
     * dialog closes.
     */
    public static JDialog getJDialogOKButton(final Component content, final Component owner, final String title,
            final double sizeFactor, final Runnable onOk) {
        final JDialog dialog = new JDialog(windowOf(owner), title, java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(content, BorderLayout.CENTER);
        JButton ok = new JButton("OK");
        // The listener runs on the event thread. onOk runs first, so if it throws, dispose is not
        // reached and the dialog stays open.
        ok.addActionListener(e -> {
            if (onOk != null) {
                onOk.run();
            }
            dialog.dispose();
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(ok);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        // Makes Enter press OK anywhere in the dialog.
        dialog.getRootPane().setDefaultButton(ok);
        size(dialog, content, owner, sizeFactor);
        return dialog;
    }

    /**
     * Offers the items as a grid of large buttons (for touch screens), the given number per row, and
     * returns the one picked, or null when the dialog is closed. With a single item and
     * autoPickSingle set, that item is returned without asking.
     */
    public static Object getItemChooserDialog(final Collection items, final int columns, final boolean autoPickSingle) {
        // Uses the fixed title "Alegeti".
        return getItemChooserDialog(items, columns, autoPickSingle, "Alegeti");
    }

    /** As the three-argument form, with the given title. */
    public static Object getItemChooserDialog(final Collection items, final int columns, final boolean autoPickSingle,
            final String title) {
        // Null or empty collections give null before the display is checked.
        if (items == null || items.isEmpty()) {
            return null;
        }
        // The single item is returned even on a machine with no display, because no dialog is
        // needed.
        if (autoPickSingle && items.size() == 1) {
            return items.iterator().next();
        }
        if (!canShow()) {
            AppLogger.logWarning(title, "alegere din " + items + " -> nicio alegere (fara ecran)");
            return null;
        }
        // The listeners below can only write final variables, so the pick is held in an
        // AtomicReference; it stays null on cancel or on closing the window.
        final AtomicReference<Object> chosen = new AtomicReference<Object>();
        // Modal, so setVisible at the end blocks until a button disposes the dialog, and only then
        // is the pick read.
        final JDialog dialog = new JDialog(SwingUtils.mainFrame, title, true);
        // Zero rows lets GridLayout add as many rows as needed, and columns below 1 count as 1.
        // For example, 7 items in 3 columns give 3 rows, the last holding one button.
        JPanel grid = new JPanel(new GridLayout(0, Math.max(1, columns), 5, 5));
        grid.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        for (final Object item : items) {
            String text = String.valueOf(item);
            // Labels without their own html tag are wrapped in a centred HTML block so long text
            // wraps inside the 160 by 70 button instead of being cut off.
            JButton b = new JButton(text.toLowerCase().startsWith("<html>") ? text : "<html><center>" + text + "</center></html>");
            b.setPreferredSize(new Dimension(160, 70));
            b.addActionListener(e -> {
                chosen.set(item);
                dialog.dispose();
            });
            grid.add(b);
        }
        dialog.getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
        JButton cancel = new JButton(InterfaceStrings.renunta);
        cancel.addActionListener(e -> dialog.dispose());
        JPanel south = new JPanel();
        south.add(cancel);
        dialog.getContentPane().add(south, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(SwingUtils.mainFrame);
        dialog.setVisible(true);
        return chosen.get();
    }

    /**
     * Asks for a date in the given format, starting from the given date. Returns null when
     * cancelled; text that is not a date of the format is asked again.
     */
    public static Date dateInputDialog(final Component owner, final Date initial, final DateFormat format,
            final String message) {
        if (!canShow()) {
            AppLogger.logWarning(message, "data -> nicio valoare (fara ecran)");
            return null;
        }
        // A null initial date starts the field empty; otherwise it shows the date in the caller's
        // format.
        String text = initial == null ? "" : format.format(initial);
        while (true) {
            // The last text typed is offered again each time round the loop, so after an error the
            // user edits the wrong value instead of retyping it.
            Object answer = JOptionPane.showInputDialog(owner, message, InterfaceStrings.confirmare,
                    JOptionPane.QUESTION_MESSAGE, null, null, text);
            // null means Cancel or a closed window, which ends the loop.
            if (answer == null) {
                return null;
            }
            text = answer.toString().trim();
            try {
                // The format is cloned before leniency is turned off, so the caller's DateFormat
                // object is not changed. Strict parsing refuses values such as day 32 or month 13,
                // which a lenient format would roll into the next month or year.
                DateFormat strict = (DateFormat) format.clone();
                strict.setLenient(false);
                return strict.parse(text);
            } catch (ParseException e) {
                // The error is shown, and the loop asks again with the bad text still in the
                // field.
                errorDialog(owner, "Data incorecta : \"" + text + "\"", InterfaceStrings.nuPotContinua);
            }
        }
    }

    /** Asks for a date as dd.MM.yyyy, starting from the given date; null when cancelled. */
    public static Date getDateInputDialog(final Component owner, final String message, final Date initial) {
        // A new SimpleDateFormat on each call, so calls never share a format object.
        return dateInputDialog(owner, initial, new SimpleDateFormat("dd.MM.yyyy"), message);
    }

    /**
     * Asks for a value on an on-screen numeric keypad (touch screens). Returns the typed text, or
     * null when cancelled. masked hides the digits (PIN entry); initial (if not null) is the text the
     * field starts with.
     */
    public static String virtualKeypadInputDialogNoValueLine(final Component owner, final String title,
            final boolean masked, final Object initial) {
        // With 3 columns the keys form the rows 7 8 9, 4 5 6, 1 2 3 and 0 . <. keyboardDialog
        // treats "<" as backspace and appends every other key.
        String[] keys = { "7", "8", "9", "4", "5", "6", "1", "2", "3", "0", ".", "<" };
        // A scale of 1.0 is raised to 2 when keyboardDialog sizes the buttons, and a font size of
        // 0 selects the 20 point default.
        return keyboardDialog(owner, title, keys, 3, 1.0, 0, masked, initial == null ? null : String.valueOf(initial));
    }

    /**
     * Asks for a text on an on-screen keyboard (touch screens), scaled by the given factor and using
     * the given font size. Returns the text, or null when cancelled.
     */
    public static String virtualKeyboardInputDialog(final Component owner, final String title, final double scale,
            final int fontSize, final boolean masked) {
        // The split gives 40 keys, which fill 4 rows of 10.
        String[] keys = ("1 2 3 4 5 6 7 8 9 0 Q W E R T Y U I O P A S D F G H J K L - Z X C V B N M . , <")
                .split(" ");
        List<String> all = new ArrayList<String>(Arrays.asList(keys));
        // The space key is added after the split, because splitting on spaces can never yield a
        // space as a key. It becomes a fifth row holding one button labelled SPACE.
        all.add(" ");
        return keyboardDialog(owner, title, all.toArray(new String[0]), 10, scale, fontSize, masked, null);
    }

    /**
     * Builds the keyboard shared by the keypad and the full keyboard. The result is null unless OK
     * or Enter stored the text first.
     */
    private static String keyboardDialog(final Component owner, final String title, final String[] keys,
            final int columns, final double scale, final int fontSize, final boolean masked, final String initial) {
        if (!canShow()) {
            AppLogger.logWarning(title, "tastatura -> nicio valoare (fara ecran)");
            return null;
        }
        // JPasswordField hides the typed characters, and getText still returns them, so the code
        // below reads both kinds of field the same way.
        final JTextField field = masked ? new JPasswordField() : new JTextField();
        if (initial != null) {
            field.setText(initial);
        }
        final AtomicReference<String> result = new AtomicReference<String>();
        final JDialog dialog = new JDialog(windowOf(owner), title, java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        // A font size of 0 or less falls back to 20 points. The same font is used for the field
        // and every key.
        Font font = fontSize > 0 ? field.getFont().deriveFont((float) fontSize) : field.getFont().deriveFont(20f);
        field.setFont(font);
        JPanel grid = new JPanel(new GridLayout(0, columns, 3, 3));
        for (final String k : keys) {
            JButton b = new JButton(" ".equals(k) ? "SPACE" : k);
            b.setFont(font);
            // Scales below 2 count as 2, so buttons are at least 60 by 50 pixels. A scale of 3
            // gives 90 by 75.
            b.setPreferredSize(new Dimension((int) (30 * Math.max(2, scale)), (int) (25 * Math.max(2, scale))));
            b.addActionListener(e -> {
                String t = field.getText();
                // "<" deletes the last character, and does nothing on an empty field. Every other
                // key, including the space key, is appended to the end of the text.
                if ("<".equals(k)) {
                    field.setText(t.isEmpty() ? t : t.substring(0, t.length() - 1));
                } else {
                    field.setText(t + k);
                }
            });
            grid.add(b);
        }
        JButton ok = new JButton("OK");
        ok.setFont(font);
        // OK stores the text and then closes the dialog. The listener on the field below does the
        // same when Enter is pressed in the field.
        ok.addActionListener(e -> {
            result.set(field.getText());
            dialog.dispose();
        });
        field.addActionListener(e -> {
            result.set(field.getText());
            dialog.dispose();
        });
        JButton cancel = new JButton(InterfaceStrings.renunta);
        cancel.setFont(font);
        // Cancel closes without storing anything, so result.get() returns null.
        cancel.addActionListener(e -> dialog.dispose());
        JPanel south = new JPanel();
        south.add(ok);
        south.add(cancel);
        dialog.getContentPane().setLayout(new BorderLayout(5, 5));
        dialog.getContentPane().add(field, BorderLayout.NORTH);
        dialog.getContentPane().add(grid, BorderLayout.CENTER);
        dialog.getContentPane().add(south, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
        return result.get();
    }

    /** Builds the reporter that long operations use to log messages and show errors over the owner. */
    public static MessageReporter buildStandardGuiInteractionInterface(final Component owner) {
        // Each reporter starts with its own empty StringBuffer, so reporters from different calls
        // never share text.
        return new MessageReporter(owner, new StringBuffer());
    }

    /**
     * Describes one field of {@link #buildMultiInputDialog}: its label, the MigLayout constraints of
     * the label and of the field, the values offered (combos), the starting value, whether it may be
     * left empty, and the kind of field (the constant names of FieldType2: INPUT_TEXT_STRING,
     * INPUT_TEXT_INTEGER, INPUT_TEXT_DOUBLE, SIMPLE_COMBO, SEARCHABLE_COMBO, MULTICHOICE_COMBO,
     * DATE_PICKER).
     */
    public static Map buildMultiInputField(final String label, final String labelLayout, final String fieldLayout,
            final Collection possibleValues, final Object defaultValue, final boolean allowNull, final Enum<?> type) {
        // Hashtable allows neither null keys nor null values. That is why a null label or layout
        // becomes "" and a missing list or default is left out instead of being stored.
        Map<FieldProperty, Object> field = new Hashtable<FieldProperty, Object>();
        field.put(FieldProperty.LABEL, label == null ? "" : label);
        field.put(FieldProperty.LABEL_LAYOUT, labelLayout == null ? "" : labelLayout);
        field.put(FieldProperty.FIELD_LAYOUT, fieldLayout == null ? "" : fieldLayout);
        if (possibleValues != null) {
            // The values are copied into a Vector because editorFor hands them straight to the
            // JComboBox and JList constructors that take a Vector.
            field.put(FieldProperty.POSSIBLE_VALUES, new Vector(possibleValues));
        }
        if (defaultValue != null) {
            field.put(FieldProperty.DEFAULT_VALUE, defaultValue);
        }
        field.put(FieldProperty.ALLOW_NULL, Boolean.valueOf(allowNull));
        // Only the constant's name is stored, and editorFor and valueOf switch on that text. A
        // null type throws NullPointerException here.
        field.put(FieldProperty.TYPE, type.name());
        return field;
    }

    /** As the six-argument form, sized to its content. */
    public static void buildMultiInputDialog(final Map fields, final Map values, final String title,
            final boolean modal, final Component owner) {
        // A null size keeps the size that pack computed.
        buildMultiInputDialog(fields, values, title, modal, owner, null);
    }

    /**
     * Shows one dialog with a labelled field per entry of fields (built by
     * {@link #buildMultiInputField}), in the map's order. On OK every value is put into values under
     * the field's key: String, Integer or Double for text fields, the chosen item for combos, a List
     * for multiple choice and a Date for dates. A field that may not stay empty, or a number that
     * does not parse, is reported and the dialog stays open. When cancelled (or with no display)
     * values is left empty.
     */
    public static void buildMultiInputDialog(final Map fields, final Map values, final String title,
            final boolean modal, final Component owner, final Dimension size) {
        // Without a display the values map is not touched at all, so the caller sees exactly what
        // it passed in.
        if (!canShow()) {
            AppLogger.logWarning(title, "formular -> anulat (fara ecran)");
            return;
        }
        final JDialog dialog = new JDialog(windowOf(owner), title,
                modal ? java.awt.Dialog.ModalityType.APPLICATION_MODAL : java.awt.Dialog.ModalityType.MODELESS);
        // MigLayout column constraints: a label column sized to its content, then a field column
        // that grows and fills the remaining width.
        JPanel form = new JPanel(new net.miginfocom.swing.MigLayout("", "[][grow,fill]", ""));
        // Editors are kept in the order fields iterates, which is also the order they are checked
        // on OK. With a Hashtable as fields, that order is the Hashtable's own.
        final Map<Object, JComponent> editors = new java.util.LinkedHashMap<Object, JComponent>();
        for (Object o : fields.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            Map def = (Map) e.getValue();
            form.add(new JLabel(String.valueOf(def.get(FieldProperty.LABEL))), str(def.get(FieldProperty.LABEL_LAYOUT)));
            JComponent editor = editorFor(def);
            editors.put(e.getKey(), editor);
            form.add(editor, str(def.get(FieldProperty.FIELD_LAYOUT)));
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(ev -> {
            // Values are first collected in a temporary map and copied into values only when every
            // field passes, so a rejected OK leaves values unchanged.
            Map<Object, Object> read = new java.util.LinkedHashMap<Object, Object>();
            for (Map.Entry<Object, JComponent> e : editors.entrySet()) {
                Map def = (Map) fields.get(e.getKey());
                String label = String.valueOf(def.get(FieldProperty.LABEL));
                Object v;
                try {
                    v = valueOf(def, e.getValue());
                } catch (NumberFormatException | ParseException ex) {
                    errorDialog(dialog, "Valoare incorecta pentru \"" + label + "\"", InterfaceStrings.nuPotContinua);
                    return;
                }
                // Empty means null, a String of blanks, or a multi-choice list with nothing
                // selected.
                boolean empty = v == null || (v instanceof String && ((String) v).trim().isEmpty())
                        || (v instanceof List && ((List) v).isEmpty());
                if (empty && !Boolean.TRUE.equals(def.get(FieldProperty.ALLOW_NULL))) {
                    errorDialog(dialog, "Completati \"" + label + "\"", InterfaceStrings.nuPotContinua);
                    return;
                }
                // Fields left empty where that is allowed get no key at all, so callers test for a
                // missing key rather than for null.
                if (v != null) {
                    read.put(e.getKey(), v);
                }
            }
            values.putAll(read);
            dialog.dispose();
        });
        JButton cancel = new JButton(InterfaceStrings.renunta);
        cancel.addActionListener(ev -> dialog.dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(new JScrollPane(form), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter anywhere in the form presses OK and runs the same checks.
        dialog.getRootPane().setDefaultButton(ok);
        dialog.pack();
        // The given size replaces the packed size, and the scroll pane around the form handles any
        // overflow.
        if (size != null) {
            dialog.setSize(size);
        }
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }

    private static String str(final Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * Creates the Swing editor for one field definition. The kind of component matters, because
     * valueOf recognises the field type by the component's class.
     */
    private static JComponent editorFor(final Map def) {
        String type = str(def.get(FieldProperty.TYPE));
        Object dv = def.get(FieldProperty.DEFAULT_VALUE);
        // A missing list of values gives an empty Vector, so the combo and list constructors never
        // receive null.
        Vector options = def.get(FieldProperty.POSSIBLE_VALUES) == null ? new Vector()
                : (Vector) def.get(FieldProperty.POSSIBLE_VALUES);
        switch (type) {
        case "SIMPLE_COMBO":
        // Searchable combos are built exactly like simple ones here.
        case "SEARCHABLE_COMBO": {
            JComboBox combo = new JComboBox(options);
            // When the field may stay empty, a null entry goes at the top so the user can choose
            // nothing, and valueOf then returns null for it.
            if (Boolean.TRUE.equals(def.get(FieldProperty.ALLOW_NULL))) {
                combo.insertItemAt(null, 0);
            }
            // The default is selected when it equals one of the items. Without a default, index 0
            // is selected, which is the null entry when ALLOW_NULL is set.
            if (dv != null) {
                combo.setSelectedItem(dv);
            } else if (combo.getItemCount() > 0) {
                combo.setSelectedIndex(0);
            }
            return combo;
        }
        case "MULTICHOICE_COMBO": {
            javax.swing.JList list = new javax.swing.JList(options);
            list.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            // Only defaults found in the offered values are selected; any others are ignored.
            if (dv instanceof Collection) {
                for (Object sel : (Collection) dv) {
                    int i = options.indexOf(sel);
                    if (i >= 0) {
                        list.addSelectionInterval(i, i);
                    }
                }
            }
            // Shows between 3 and 8 rows: 2 options still take 3 rows, and 20 options show 8 with
            // a scroll bar.
            list.setVisibleRowCount(Math.min(8, Math.max(3, options.size())));
            // The JScrollPane wrapper is how valueOf tells a multi-choice field apart, so no other
            // editor may be returned in a scroll pane.
            return new JScrollPane(list);
        }
        case "DATE_PICKER": {
            JTextField f = new JTextField(10);
            f.setToolTipText("zz.ll.aaaa");
            if (dv instanceof Date) {
                // Uses the same dd.MM.yyyy pattern that valueOf parses with, so an untouched
                // default reads back as the same day.
                f.setText(new SimpleDateFormat("dd.MM.yyyy").format((Date) dv));
            }
            return f;
        }
        default: {
            JTextField f = new JTextField(20);
            if (dv != null) {
                f.setText(dv.toString());
            }
            return f;
        }
        }
    }

    /**
     * Reads a field back from the component editorFor made, dispatching on the component's class
     * first and on the stored type name second. NumberFormatException and ParseException go up to
     * the OK handler, which reports them.
     */
    private static Object valueOf(final Map def, final JComponent editor) throws ParseException {
        String type = str(def.get(FieldProperty.TYPE));
        if (editor instanceof JComboBox) {
            // This may be the null entry added for optional combos.
            return ((JComboBox) editor).getSelectedItem();
        }
        if (editor instanceof JScrollPane) {
            javax.swing.JList list = (javax.swing.JList) ((JScrollPane) editor).getViewport().getView();
            // getSelectedValuesList gives the items in list order. They are copied into a Vector,
            // which is empty when nothing is selected and counts as empty in the OK check.
            return new Vector(list.getSelectedValuesList());
        }
        String text = ((JTextField) editor).getText();
        // A blank text field returns its own blank text only for INPUT_TEXT_STRING, and null for
        // every other type. Either way the OK handler treats it as empty.
        if (text.trim().isEmpty()) {
            return "INPUT_TEXT_STRING".equals(type) ? text : null;
        }
        switch (type) {
        case "INPUT_TEXT_INTEGER":
            // Integer.valueOf rejects "12.5" and any value outside the int range with
            // NumberFormatException.
            return Integer.valueOf(text.trim());
        case "INPUT_TEXT_DOUBLE":
            // A decimal comma is accepted: "12,5" becomes 12.5. A text with both separators, such
            // as "1.234,5", becomes "1.234.5" and fails.
            return Double.valueOf(text.trim().replace(',', '.'));
        case "DATE_PICKER": {
            SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
            // Strict parsing refuses days or months out of range instead of rolling them over.
            f.setLenient(false);
            return f.parse(text.trim());
        }
        default:
            return text;
        }
    }

    // ------------------------------------------------------------------ file choosers

    private static JFileChooser chooser(final String title, final String extensions) {
        // A null lastDirectory, as before any chooser was approved, makes JFileChooser open at the
        // user's default folder.
        JFileChooser fc = new JFileChooser(lastDirectory);
        fc.setDialogTitle(title);
        if (extensions != null && extensions.trim().length() > 0) {
            // The split allows blanks around the commas: "csv, txt" gives the extensions csv and
            // txt. The unsplit text is used as the filter's description.
            String[] ext = extensions.split("\\s*,\\s*");
            fc.setFileFilter(new FileNameExtensionFilter(extensions, ext));
        }
        return fc;
    }

    /**
     * Lets the user pick an existing file with one of the given comma-separated extensions (for
     * example "csv,txt"). Returns its absolute path, or null when cancelled.
     */
    public static String getLoadDialogLocation(final Component owner, final String title, final String extensions) {
        if (!canShow()) {
            AppLogger.logWarning(title, "alegere fisier -> niciun fisier (fara ecran)");
            return null;
        }
        JFileChooser fc = chooser(title, extensions);
        // Cancel, a closed window and an approve with no file selected all give null.
        if (fc.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION || fc.getSelectedFile() == null) {
            return null;
        }
        // The folder is remembered only after an approved choice, so a cancelled chooser does not
        // move the next one.
        lastDirectory = fc.getCurrentDirectory();
        return fc.getSelectedFile().getAbsolutePath();
    }

    /** As {@link #getLoadDialogLocation}, allowing several files; null when cancelled. */
    public static File[] getLoadDialogLocationMultipleFiles(final Component owner, final String title,
            final String extensions) {
        if (!canShow()) {
            AppLogger.logWarning(title, "alegere fisiere -> niciun fisier (fara ecran)");
            return null;
        }
        JFileChooser fc = chooser(title, extensions);
        // With multi-selection, the files are read through getSelectedFiles.
        fc.setMultiSelectionEnabled(true);
        if (fc.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        lastDirectory = fc.getCurrentDirectory();
        return fc.getSelectedFiles();
    }

    /**
     * Lets the user choose where to save a file of the given extension; the extension is added when
     * the typed name lacks it. Returns the absolute path, or null when cancelled or when the user
     * declines to overwrite an existing file.
     */
    public static String getSaveDialogLocation(final Component owner, final String title, final String extension) {
        if (!canShow()) {
            AppLogger.logWarning(title, "salvare fisier -> niciun fisier (fara ecran)");
            return null;
        }
        JFileChooser fc = chooser(title, extension);
        if (fc.showSaveDialog(owner) != JFileChooser.APPROVE_OPTION || fc.getSelectedFile() == null) {
            return null;
        }
        lastDirectory = fc.getCurrentDirectory();
        String path = fc.getSelectedFile().getAbsolutePath();
        // The extension is added only when one extension is given, so a list such as "csv,txt" is
        // never appended. The test ignores case: "report" becomes "report.xls", while "report.XLS"
        // is kept.
        if (extension != null && extension.length() > 0 && !extension.contains(",")
                && !path.toLowerCase().endsWith("." + extension.toLowerCase())) {
            path = path + "." + extension;
        }
        // The existence check runs on the final path, after the extension is added. Declining the
        // overwrite question returns null, the same as a cancel.
        if (new File(path).exists()
                && !confirmDialog(owner, "Fisierul \"" + path + "\" exista. Il suprascriem", InterfaceStrings.confirmare)) {
            return null;
        }
        return path;
    }

    // ------------------------------------------------------------------ combo boxes

    /**
     * Replaces the combo's items with the given ones; with withAll set, an "all" entry comes first.
     * The previously selected item stays selected when it is still in the list, otherwise the first
     * entry is selected. Returns the same combo.
     */
    public static JComboBox replaceItemsForCombo(final JComboBox combo, final Collection items, final boolean withAll) {
        // The "all" entry is the InterfaceStrings.toate text, and anythingButAllSelected compares
        // against the same text.
        return internallyBuildCombo(combo, items, withAll, InterfaceStrings.toate);
    }

    /** As the three-argument form, without an "all" entry. Returns the same combo. */
    public static JComboBox replaceItemsForCombo(final JComboBox combo, final Collection items) {
        return replaceItemsForCombo(combo, items, false);
    }

    /** As the three-argument form, for an array of items (for example an enum's values()). */
    public static JComboBox replaceItemsForCombo(final JComboBox combo, final Object[] items, final boolean withAll) {
        // Arrays.asList wraps the array without copying it; a null array gives a null collection,
        // which adds no items.
        return replaceItemsForCombo(combo, items == null ? null : Arrays.asList(items), withAll);
    }

    /** As the two-argument form, for an array of items. */
    public static JComboBox replaceItemsForCombo(final JComboBox combo, final Object[] items) {
        return replaceItemsForCombo(combo, items, false);
    }

    /** A new combo box with an "all" entry followed by the items. */
    public static JComboBox buildComboWithAll(final Collection items) {
        return internallyBuildCombo(new JComboBox(), items, true, InterfaceStrings.toate);
    }

    /**
     * Refills the combo: firstLabel first when withFirst is set, then the items. Keeps the previous
     * selection when possible. Returns the same combo.
     */
    public static JComboBox internallyBuildCombo(final JComboBox combo, final Collection items, final boolean withFirst,
            final String firstLabel) {
        // The selection has to be read before removeAllItems, which clears it.
        Object selected = combo.getSelectedItem();
        // removeAllItems and addItem notify the combo's listeners, so one refill can send them
        // several selection events.
        combo.removeAllItems();
        if (withFirst) {
            combo.addItem(firstLabel);
        }
        if (items != null) {
            for (Object item : items) {
                combo.addItem(item);
            }
        }
        if (combo.getItemCount() > 0) {
            // Index 0 is selected first, so when the old item is gone the first entry stays
            // selected. For example, "Toate" is selected whenever withFirst is set.
            combo.setSelectedIndex(0);
            if (selected != null) {
                for (int i = 0; i < combo.getItemCount(); i++) {
                    // The old item is matched with equals, so an equal new object is selected even
                    // when it is not the same instance.
                    if (selected.equals(combo.getItemAt(i))) {
                        combo.setSelectedIndex(i);
                        break;
                    }
                }
            }
        }
        return combo;
    }

    /** True when the combo has a selection and it is not the "all" entry ("Toate", or "All" in the reports' own lists). */
    public static boolean anythingButAllSelected(final JComboBox combo) {
        // A null combo counts as having nothing selected.
        if (combo == null) {
            return false;
        }
        Object selected = combo.getSelectedItem();
        // Both the localised "all" text and the literal "All" count as no real choice, and so does
        // a null selection.
        return selected != null && !InterfaceStrings.toate.equals(selected) && !"All".equals(selected);
    }

    // ------------------------------------------------------------------ dates

    private static Date add(final Date date, final int field, final int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, amount);
        return c.getTime();
    }

    /** The date moved by the given number of days (negative goes back), same time of day. */
    public static Date addDaysToDate(final Date date, final int days) {
        // Adding days through the Calendar keeps the wall-clock time across a daylight-saving
        // change, so such a day is 23 or 25 hours long.
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    /** The date moved by the given number of months; the 31st becomes the month's last day if needed. */
    public static Date addMonthsToDate(final Date date, final int months) {
        return add(date, Calendar.MONTH, months);
    }

    /** The date moved by the given number of minutes. */
    public static Date addMinutesToDate(final Date date, final int minutes) {
        // Unlike days, minutes are added as elapsed time, so across a daylight-saving change the
        // clock time moves by an extra hour or by one hour less.
        return add(date, Calendar.MINUTE, minutes);
    }

    /** Midnight at the start of the date's day. */
    public static Date getStartOfDay(final Date date) {
        // All four time fields are cleared, so any time on a given day gives the same instant.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The first day of the date's month, same time of day. */
    public static Date getStartOfMonth(final Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Only the day changes and the time of day is kept. exportDateConta runs getStartOfDay
        // first to get midnight on the first of the month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /** The same month and time of day, on the given day of the month (past the month's end it rolls over). */
    public static Date setDayInMonthToDate(final Date date, final int day) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The default Calendar is lenient: day 0 gives the previous month's last day, and day 32
        // spills into the next month.
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTime();
    }

    /** True when daylight saving time is in effect on that date in the machine's time zone. */
    public static boolean isDateWithDaylightSaving(final Date date) {
        // Uses the default time zone of the JVM, not a zone set by the program.
        return TimeZone.getDefault().inDaylightTime(date);
    }

    /** "HH:mm" (or "H", hours only) as minutes from midnight, e.g. "07:30" gives 450. */
    public static long hourToMinutes(final String hour) {
        // Only the first two parts are read, so "07:30:15" also gives 450. Text that is not a
        // number throws NumberFormatException, and a null hour throws NullPointerException.
        String[] parts = hour.trim().split(":");
        long minutes = Long.parseLong(parts[0].trim()) * 60;
        if (parts.length > 1) {
            minutes += Long.parseLong(parts[1].trim());
        }
        return minutes;
    }

    /** Minutes from midnight as "HH:mm", e.g. 450 gives "07:30". */
    public static String minutesToHour(final long minutes) {
        // Values of a day or more are not wrapped: 1500 gives "25:00".
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * The legal holidays of the year of start: each text is a day in the given format without a
     * year (e.g. "01.12" for "dd.MM"), placed in that year. Texts that do not parse are logged and
     * skipped.
     */
    public static Vector<Date> buildLegalHollydaysDates(final Date start, final List<String> days, final String format) {
        Vector<Date> result = new Vector<Date>();
        // Only the year of start is used; its month and day do not matter.
        Calendar year = Calendar.getInstance();
        year.setTime(start);
        SimpleDateFormat f = new SimpleDateFormat(format);
        // Strict parsing refuses days or months out of range, such as day 32, instead of rolling
        // them over.
        f.setLenient(false);
        for (String day : days) {
            // Null and blank entries are skipped without a log line.
            if (day == null || day.trim().isEmpty()) {
                continue;
            }
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(f.parse(day.trim()));
                // A format without a year parses to the default year, so the year of start
                // replaces it. A format that contains a year keeps the parsed year.
                if (!format.contains("y")) {
                    c.set(Calendar.YEAR, year.get(Calendar.YEAR));
                }
                // Each holiday is set to midnight, so callers can compare it with getStartOfDay of
                // another date.
                result.add(getStartOfDay(c.getTime()));
            } catch (ParseException e) {
                AppLogger.logWarning(LoggerFactory$1.class.getName(), "Zi de sarbatoare incorecta : \"" + day + "\"");
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ Excel

    /**
     * Writes the rows to a new Excel file with one sheet named by the exporter. The exporter may
     * first write its own heading (getRowCount returns the rows it used); when it writes none, the
     * print criteria come first, one "name : value" per row, then an empty row. Then comes the
     * header line, one row per item through writeRow, and finally formatSheet is called with the
     * row after the data (for totals) and the first and last data rows as 1-based spreadsheet row
     * numbers.
     */
    public static void writeExcel(final File file, final Collection data, final ExcelSheetExporter exporter,
            final Map printCriteria) throws IOException, WriteException {
        // createWorkbook creates the file at once, so an existing file at that path is replaced.
        WritableWorkbook workbook = Workbook.createWorkbook(file);
        try {
            String name = exporter.getSheetName();
            // A null or empty sheet name from the exporter becomes "Sheet1".
            WritableSheet sheet = workbook.createSheet(name == null || name.isEmpty() ? "Sheet1" : name, 0);
            // The exporter can write its own heading here; the number it returns is the first free
            // row.
            int row = exporter.getRowCount(sheet);
            // Example: with no heading from the exporter and two criteria, the criteria take rows
            // 0 and 1, row 2 stays empty and the header goes on row 3.
            if (row <= 0 && printCriteria != null && !printCriteria.isEmpty()) {
                row = 0;
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                // stringKeys turns the keys into text, so the TreeMap sorts mixed key types by
                // their text without a ClassCastException, and the rows come out in alphabetical
                // order.
                for (Object o : new TreeMap<String, Object>(stringKeys(printCriteria)).entrySet()) {
                    Map.Entry e = (Map.Entry) o;
                    Object v = e.getValue();
                    sheet.addCell(new Label(0, row, String.valueOf(e.getKey())));
                    // Date values are written as dd.MM.yyyy HH:mm, and all other values through
                    // String.valueOf.
                    sheet.addCell(new Label(1, row, v instanceof Date ? df.format((Date) v) : String.valueOf(v)));
                    row++;
                }
                row++;
            }
            // A negative count from the exporter counts as row 0.
            row = Math.max(row, 0);
            String[] headers = exporter.getHeaders();
            if (headers != null) {
                for (int c = 0; c < headers.length; c++) {
                    // The exporter supplies the cell format of each header column separately.
                    sheet.addCell(new Label(c, row, headers[c], exporter.getHeaderFormat(c)));
                }
                row++;
            }
            // Continuing the example above: the header on row 3 makes row 4 (0-based) the first
            // data row. With ten items, row ends at 14, and formatSheet receives 14 for the totals
            // row, 5 as the first data row and 14 as the last, both 1-based.
            int firstDataRow = row;
            if (data != null) {
                for (Object item : data) {
                    exporter.writeRow(item, sheet, row++);
                }
            }
            exporter.formatSheet(sheet, row, firstDataRow + 1, row);
            // The workbook is written once all rows are added, and close runs in finally even when
            // writing fails.
            workbook.write();
        } finally {
            workbook.close();
        }
    }

    /**
     * Hashtable refuses null values, so nulls become "". Two keys with the same text fold into one
     * entry, and the later one wins.
     */
    private static Map<String, Object> stringKeys(final Map m) {
        Map<String, Object> r = new Hashtable<String, Object>();
        for (Object o : m.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            r.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : e.getValue());
        }
        return r;
    }

    /** Reads every sheet of the Excel (xls) file from its first row; see the three-argument form. */
    public static void readExcel(final File file, final ExcelRowHandler handler) throws IOException, BiffException {
        readExcel(file, handler, 0);
    }

    /**
     * Reads every sheet of the Excel (xls) file into the handler, skipping the rows before firstRow
     * (0-based). For each sheet: onError(sheet name) first; then for each row, onItem(row, column,
     * cell text) for every cell, followed by onStart() (the row is complete) and onFinish() (ready for
     * the next row); onCancel() after the sheet's last row.
     */
    public static void readExcel(final File file, final ExcelRowHandler handler, final int firstRow)
            throws IOException, BiffException {
        WorkbookSettings settings = new WorkbookSettings();
        // Suppresses the warnings jxl prints while reading a workbook.
        settings.setSuppressWarnings(true);
        Workbook workbook = Workbook.getWorkbook(file, settings);
        try {
            for (Sheet sheet : workbook.getSheets()) {
                handler.onError(sheet.getName());
                // A negative firstRow counts as 0. Row numbers passed to onItem are 0-based sheet
                // rows, not counts from firstRow.
                for (int r = Math.max(0, firstRow); r < sheet.getRows(); r++) {
                    // getRow gives only the cells the sheet holds for that row, so rows can have
                    // different lengths.
                    Cell[] cells = sheet.getRow(r);
                    for (int c = 0; c < cells.length; c++) {
                        handler.onItem(r, c, cells[c].getContents());
                    }
                    handler.onStart();
                    handler.onFinish();
                }
                handler.onCancel();
            }
        } finally {
            // close runs in finally, so the file is released even when a handler throws.
            workbook.close();
        }
    }

    // ------------------------------------------------------------------ fixed-width fields

    /** Amount times 10^decimals, rounded: convertToLong(12.345, 2) is 1235. */
    public static long convertToLong(final double amount, final int decimals) {
        // Math.round rounds halves up: at 0 decimals, 2.5 gives 3 and -2.5 gives -2.
        return Math.round(amount * Math.pow(10, decimals));
    }

    /**
     * The text cut or padded to exactly size characters; padLeft puts the padding (and keeps the
     * right end of a longer text) on the left, otherwise on the right.
     */
    public static String getStringMaxSize(final int size, final String text, final char pad, final boolean padLeft) {
        String s = text == null ? "" : text;
        // Example with size 5: "abcdefg" gives "cdefg" with padLeft and "abcde" without, while
        // "abc" with pad '0' gives "00abc" with padLeft and "abc00" without.
        if (s.length() > size) {
            return padLeft ? s.substring(s.length() - size) : s.substring(0, size);
        }
        StringBuilder b = new StringBuilder();
        for (int i = s.length(); i < size; i++) {
            b.append(pad);
        }
        return padLeft ? b + s : s + b;
    }

    /**
     * A number as a fixed-width field of digits with implied decimals, zero-padded on the left: for
     * width 8 and 2 decimals, 12.5 gives "00001250".
     */
    public static String getPrice(final int width, final int decimals, final double value) {
        // The value is scaled by convertToLong and then padded or cut on the left to the width.
        return getStringMaxSize(width, String.valueOf(convertToLong(value, decimals)), '0', true);
    }

    /** The value with its two bytes swapped (for little-endian file headers). */
    public static short littleEndian(final short value) {
        // Example: 0x1234 gives 0x3412.
        return Short.reverseBytes(value);
    }

    /** The value with its four bytes reversed (for little-endian file headers). */
    public static int littleEndian(final int value) {
        // Example: 0x12345678 gives 0x78563412.
        return Integer.reverseBytes(value);
    }

    /** The bytes as hexadecimal, e.g. "0A FF" with spaced set, "0AFF" without. */
    public static String getHexString(final byte[] bytes, final boolean spaced) {
        StringBuilder b = new StringBuilder();
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                if (spaced && i > 0) {
                    b.append(' ');
                }
                // Masking with 0xFF turns negative bytes into 0 to 255, so -1 prints as "FF" and
                // not as a sign-extended value.
                b.append(String.format("%02X", bytes[i] & 0xFF));
            }
        }
        return b.toString();
    }

    /** A blank RGB image of the given size (at least 1x1). */
    public static BufferedImage makeImage(final int width, final int height) {
        // Zero or negative sizes become 1, because BufferedImage refuses sizes below 1.
        return new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
    }

    // ------------------------------------------------------------------ zip

    /**
     * Zips the file or folder (with everything under it, paths relative to its parent) into zipFile.
     */
    public static void zipCreateRecursive(final String source, final String zipFile) throws IOException {
        zipCreateRecursive(new File[] { new File(source) }, zipFile);
    }

    /** Zips the given files and folders (folders with their content) into zipFile. */
    public static void zipCreateRecursive(final File[] sources, final String zipFile) throws IOException {
        // Opening the FileOutputStream truncates an existing zip at that path at once. The stream
        // is closed in finally, which also finishes the zip directory.
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        try {
            // The absolute path of the zip is passed down, so zipping a folder that holds the zip
            // itself skips the file being written.
            File target = new File(zipFile).getAbsoluteFile();
            for (File f : sources) {
                // Entry names start with the source's own name: a source folder named backup gives
                // entries such as "backup/" and "backup/a.txt".
                addToZip(out, f, f.getName(), target);
            }
        } finally {
            out.close();
        }
    }

    private static void addToZip(final ZipOutputStream out, final File f, final String name, final File target)
            throws IOException {
        // Compares absolute paths, so the zip being written is never read into itself.
        if (f.getAbsoluteFile().equals(target)) {
            return;
        }
        if (f.isDirectory()) {
            // A directory gets its own entry ending in "/", which keeps empty folders in the
            // archive.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            // listFiles returns null for a folder that cannot be read; that folder then keeps its
            // entry but gets no children.
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Zip entry names always use "/" as the separator, whatever File.separator is.
                    addToZip(out, child, name + "/" + child.getName(), target);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new BufferedInputStream(new FileInputStream(f));
        try {
            copy(in, out);
        } finally {
            // The input file is closed before closeEntry, so each file is released as soon as it
            // has been copied.
            in.close();
        }
        out.closeEntry();
    }

    /**
     * Copies until read reports the end of the stream. Only the stream given is read and written;
     * neither is closed here.
     */
    private static void copy(final InputStream in, final OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    /** Unpacks the zip file into the folder (created if missing); entries may not leave the folder. */
    public static void zipUnpack(final File zipFile, final String folder) throws IOException {
        // Using the canonical path lets the check below compare fully resolved paths, with ".."
        // and links already resolved.
        File dir = new File(folder).getCanonicalFile();
        dir.mkdirs();
        ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                // Example: an entry named "../x.txt" resolves beside the folder instead of inside
                // it, so its path does not start with the folder path and the separator, and
                // unpacking stops with an IOException. Files already written stay.
                File out = new File(dir, e.getName()).getCanonicalFile();
                // The separator is added to the folder path so that a sibling folder whose name
                // only begins with the folder's name, such as "data2" next to "data", does not
                // pass the test.
                if (!out.getPath().startsWith(dir.getPath() + File.separator) && !out.equals(dir)) {
                    throw new IOException("Intrare zip in afara directorului : " + e.getName());
                }
                if (e.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are created here as well, because an archive can list a file
                    // before the entry for its folder, or have no folder entry at all.
                    out.getParentFile().mkdirs();
                    OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                    try {
                        // ZipInputStream reports the end of the stream at the end of the current
                        // entry, so copy writes only this entry's bytes.
                        copy(in, os);
                    } finally {
                        os.close();
                    }
                }
                in.closeEntry();
            }
        } finally {
            in.close();
        }
    }

    /** As {@link #zipUnpack(File, String)} for a file path. */
    public static void zipUnpack(final String zipFile, final String folder) throws IOException {
        zipUnpack(new File(zipFile), folder);
    }

    // ------------------------------------------------------------------ saved parameters

    /** The object saved in the file by {@link #saveParametersToFile}, or null when there is none. */
    public static Object loadParametersFromFile(final String fileName) {
        // A missing file returns null at once and logs nothing. Read errors and unknown classes
        // are logged, and they also give null.
        File f = new File(fileName);
        if (!f.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(f)));
            try {
                // readObject rebuilds whatever serialised object graph the file holds. The caller
                // checks its type, as getParameter and getDataFor do.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            AppLogger.logException(LoggerFactory$1.class.getName(), e);
            return null;
        }
    }

    /** Saves the (serializable) object in the file, replacing what was there; failures are logged. */
    public static void saveParametersToFile(final String fileName, final Object value) {
        try {
            // Opening the FileOutputStream empties the file before writeObject runs. The value and
            // every object it holds must be Serializable, or NotSerializableException is logged.
            ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            AppLogger.logException(LoggerFactory$1.class.getName(), e);
        }
    }

    /**
     * A relative name, so the file lives in the process's working folder.
     */
    private static final String MAINTENANCE_FILE = "maintenanceconfig.bin";

    /**
     * A maintenance schedule parameter saved by {@link #saveConfigurationData}: 0 and 1 are the
     * backup hour and minute, 2 and 3 the verification hour and minute; null when not saved yet.
     */
    public static Object getParameter(final Object key) {
        Object o = loadParametersFromFile(MAINTENANCE_FILE);
        // Anything other than a Map gives null, and so do keys of the wrong type. The map holds
        // Integer keys, so getParameter(0) finds a value while getParameter("0") does not.
        return o instanceof Map ? ((Map) o).get(key) : null;
    }

    /** Saves the verification and backup times (see {@link #getParameter}). */
    public static void saveConfigurationData(final TimeSource verify, final TimeSource backup) {
        // Each call replaces the whole file; the four keys are always written together.
        Hashtable<Integer, Integer> config = new Hashtable<Integer, Integer>();
        config.put(Integer.valueOf(0), Integer.valueOf(backup.getHours()));
        config.put(Integer.valueOf(1), Integer.valueOf(backup.getMinutes()));
        config.put(Integer.valueOf(2), Integer.valueOf(verify.getHours()));
        config.put(Integer.valueOf(3), Integer.valueOf(verify.getMinutes()));
        saveParametersToFile(MAINTENANCE_FILE, config);
    }

    private static String queueFile(final String key) {
        // Every character outside letters, digits, "_", "." and "-" becomes "_". "orders/2" gives
        // "queue_orders_2.bin", so different keys can share one file.
        return "queue_" + key.replaceAll("[^A-Za-z0-9_.-]", "_") + ".bin";
    }

    /** The list saved under the key by {@link #setDataFor}; an empty list when there is none. */
    public static <T> List<T> getDataFor(final String key) {
        Object o = loadParametersFromFile(queueFile(key));
        // The list is copied into a new Vector, so changes made by the caller do not reach the
        // file until setDataFor. The element type is not checked.
        return o instanceof List ? new Vector<T>((List<T>) o) : new Vector<T>();
    }

    /** Saves the list (its items must be serializable) under the key. */
    public static void setDataFor(final List items, final String key) {
        // The items are copied into a Vector before saving. A null list throws
        // NullPointerException.
        saveParametersToFile(queueFile(key), new Vector(items));
    }

    // ------------------------------------------------------------------ small helpers

    /** Adds the value to the vector kept in the table under the key, creating the vector if needed. */
    public static void addToHash(final Map table, final Object key, final Object value) {
        // The table's values must be Vectors, or the cast throws ClassCastException. A Hashtable
        // table also refuses null keys and values.
        Vector v = (Vector) table.get(key);
        if (v == null) {
            v = new Vector();
            table.put(key, v);
        }
        v.add(value);
    }

    /** Opens the file with the program the desktop associates with it; failures are logged. */
    public static void open(final String path) {
        try {
            // On platforms without Desktop support the request is only logged, so callers get no
            // exception.
            if (java.awt.Desktop.isDesktopSupported()) {
                java.awt.Desktop.getDesktop().open(new File(path));
            } else {
                AppLogger.logWarning(LoggerFactory$1.class.getName(), "Nu pot deschide " + path + " (fara desktop)");
            }
        } catch (IOException e) {
            AppLogger.logException(LoggerFactory$1.class.getName(), e);
        }
    }

    /** True when a TCP connection to host:port opens within 3 seconds. */
    public static boolean isReachable(final String host, final int port) {
        java.net.Socket s = new java.net.Socket();
        try {
            // Waits at most 3000 ms. A refused, unreachable or unknown host throws an IOException
            // and gives false.
            s.connect(new java.net.InetSocketAddress(host, port), 3000);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                // The socket is closed in every case; an error while closing does not change the
                // answer.
                s.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /**
     * As {@link #getJDialogOKButton(Component, Component, String, double, Runnable)}; onOk is run
     * when it is a Runnable and ignored otherwise.
     */
    public static JDialog getJDialogOKButton(final Component content, final Component owner,
            final String title, final Double sizeFactor, final Object onOk) {
        // A null sizeFactor counts as 1.0, and onOk objects that are not a Runnable are dropped.
        return getJDialogOKButton(content, owner, title, sizeFactor == null ? 1.0 : sizeFactor.doubleValue(),
                onOk instanceof Runnable ? (Runnable) onOk : null);
    }

    /**
     * Asks for the accounting month to export (default: the previous month) and returns it as a
     * range: name is the export folder (data/export_conta_yyyy_MM, created), sequence the year,
     * status the month (1-12), startDate its first moment and endDate its last. With no display,
     * the default month is used; when cancelled, null.
     */
    public static DateRangeEntry exportDateConta(final Component owner) {
        Calendar c = Calendar.getInstance();
        // Midnight on the first of the current month; moving back one month then gives the first
        // of the previous month. Run in month 1 of a year, the default is month 12 of the year
        // before.
        c.setTime(getStartOfMonth(getStartOfDay(new Date())));
        c.add(Calendar.MONTH, -1);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM.yyyy");
        // Strict parsing refuses month 13 and month 0 instead of rolling them into another year.
        monthFormat.setLenient(false);
        if (canShow()) {
            String text = monthFormat.format(c.getTime());
            while (true) {
                Object answer = JOptionPane.showInputDialog(owner, "Luna pentru export contabilitate (ll.aaaa)",
                        InterfaceStrings.confirmare, JOptionPane.QUESTION_MESSAGE, null, null, text);
                if (answer == null) {
                    return null;
                }
                try {
                    // Parsing month and year only gives midnight on the first of that month. break
                    // leaves the loop only after a successful parse.
                    c.setTime(monthFormat.parse(answer.toString().trim()));
                    break;
                } catch (ParseException e) {
                    errorDialog(owner, "Luna incorecta : \"" + answer + "\"", InterfaceStrings.nuPotContinua);
                }
            }
        }
        DateRangeEntry entry = new DateRangeEntry();
        entry.sequence = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
        entry.status = c.get(Calendar.MONTH) + 1;
        entry.startDate = c.getTime();
        Calendar end = (Calendar) c.clone();
        end.add(Calendar.MONTH, 1);
        // One month after the start, less one millisecond, is the last millisecond of the chosen
        // month, so a range test including both ends covers the whole month.
        end.add(Calendar.MILLISECOND, -1);
        entry.endDate = end.getTime();
        File folder = new File(FileHelper.getDataDir(""),
                String.format("export_conta_%04d_%02d", entry.sequence, entry.status));
        // A folder that already exists is kept as it is; mkdirs reports a failure only by its
        // result, which is not checked here.
        folder.mkdirs();
        entry.name = folder.getAbsolutePath();
        return entry;
    }

    /**
     * The reference that identifies a bank movement when it is recorded, so a movement imported
     * twice is recognised: our reference and the bank's reference joined by "_", or, when neither
     * is set, the date, sum and partner.
     */
    public static String getUniqueOurBankReference(final Movement m) {
        StringBuilder b = new StringBuilder();
        // Example: our reference "A1" with bank reference "B2" gives "A1_B2"; if only one is set,
        // it is used alone.
        if (ro.prinezo.utils.noarch.Validators.correctString(m.ourReference)) {
            b.append(m.ourReference.trim());
        }
        if (ro.prinezo.utils.noarch.Validators.correctString(m.otherBankReference)) {
            if (b.length() > 0) {
                b.append('_');
            }
            b.append(m.otherBankReference.trim());
        }
        if (b.length() == 0) {
            // Without either reference, the key is the time as yyyyMMddHHmmss, the sum with two
            // decimals and the partner's IBAN (or name), joined by "_". A missing date still
            // leaves its "_" in place.
            b.append(m.date == null ? "" : new SimpleDateFormat("yyyyMMddHHmmss").format(m.date)).append('_')
                    .append(String.format(java.util.Locale.US, "%.2f", m.sum)).append('_')
                    .append(m.partnerIban != null ? m.partnerIban : (m.partnerName != null ? m.partnerName : ""));
        }
        return b.toString();
    }

    /**
     * True when PostgreSQL reports data page checksum failures for the current database (a damaged
     * database must not be backed up over good backups).
     */
    public static boolean isAvarieOnServer(final java.sql.Connection con) throws java.sql.SQLException {
        // The sum covers all the rows for the database, and coalesce turns an empty sum into 0, so
        // the query always returns one number.
        java.sql.PreparedStatement ps = con.prepareStatement(
                "SELECT coalesce(sum(checksum_failures), 0) FROM pg_stat_database WHERE datname = current_database()");
        try {
            java.sql.ResultSet rs = ps.executeQuery();
            return rs.next() && rs.getLong(1) > 0;
        } finally {
            // Closing the statement also closes its ResultSet, as JDBC requires.
            ps.close();
        }
    }

    /**
     * Reads every row of every table of the current schema, so a damaged page surfaces as an
     * SQLException.
     */
    public static void verifyDatabase(final java.sql.Connection con) throws java.sql.SQLException {
        List<String[]> tables = new ArrayList<String[]>();
        // Asks the driver for the tables of every schema the connection can see; the system
        // schemas are skipped below.
        java.sql.ResultSet rs = con.getMetaData().getTables(null, null, "%", new String[] { "TABLE" });
        try {
            while (rs.next()) {
                String schema = rs.getString("TABLE_SCHEM");
                if (schema != null && (schema.startsWith("pg_") || schema.equals("information_schema"))) {
                    continue;
                }
                // Names are collected first and the metadata ResultSet is closed before the counts
                // run, so the two result sets never stay open together.
                tables.add(new String[] { schema, rs.getString("TABLE_NAME") });
            }
        } finally {
            rs.close();
        }
        java.sql.Statement st = con.createStatement();
        try {
            for (String[] t : tables) {
                // A null schema gives an unqualified name. Both parts are quoted so names with
                // capitals or special characters still work.
                String name = (t[0] == null ? "" : quote(t[0]) + ".") + quote(t[1]);
                // Each count result is closed right away; only an SQLException raised by reading
                // the table matters here.
                java.sql.ResultSet r = st.executeQuery("SELECT count(*) FROM " + name);
                r.close();
            }
        } finally {
            st.close();
        }
    }

    /**
     * Doubles any quote inside the name: my"t becomes "my""t", so the name cannot end the quoted
     * identifier early.
     */
    private static String quote(final String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    /** Orders products by name (their text), ignoring case and accents as Romanian sorting does; nulls first. */
    public static int compareProductsByName(final Object p1, final Object p2) {
        if (p1 == null || p2 == null) {
            // Null sorts before everything else, and two nulls are equal.
            return p1 == null ? (p2 == null ? 0 : -1) : 1;
        }
        java.text.Collator collator = java.text.Collator.getInstance(new java.util.Locale("ro", "RO"));
        // SECONDARY strength treats letters that differ only in case as equal, while accented
        // letters still differ from plain ones. For example, "mar" equals "Mar" but does not equal
        // "măr".
        collator.setStrength(java.text.Collator.SECONDARY);
        // Both arguments are compared by their toString, so any object, not only a product, can be
        // ordered.
        return collator.compare(String.valueOf(p1), String.valueOf(p2));
    }

    /**
     * The key stored (AES-encrypted with the program's key bytes) in the key file, or null when the
     * file cannot be read or decrypted.
     */
    public static String getKeyDecrypted(final File keyFile) {
        try {
            // The whole file is read into memory and decrypted in a single doFinal.
            byte[] encrypted = java.nio.file.Files.readAllBytes(keyFile.toPath());
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(RandomStringGenerator.keyBytes, "AES"));
            // The bytes are decoded with the platform's default charset. Any decryption failure,
            // including a wrong key or bad padding, is a GeneralSecurityException and gives null.
            return new String(cipher.doFinal(encrypted));
        } catch (IOException | java.security.GeneralSecurityException e) {
            AppLogger.logException(LoggerFactory$1.class.getName(), e);
            return null;
        }
    }

    /**
     * Whether the license reply of a fiscal device is valid for the licensee. The reply must be
     * signed by the licensing service; this build carries no verification key, so every reply is
     * refused.
     */
    public static boolean isLicensed(final String licenseMessage, final String licensee) {
        AppLogger.logWarning(LoggerFactory$1.class.getName(), "Licenta casa de marcat neverificabila pentru \""
                + licensee + "\" : refuzata");
        // Whatever the message holds, the result is false.
        return false;
    }

    /**
     * Sends a mail through Google's SMTP server (the settings googleSmtpHost and googleSmtpPort, by
     * default smtp.gmail.com, port 587; STARTTLS) with the given account; attachments may be null.
     */
    public static void sendMailGoogleSMTP(final String user, final String password, final String from,
            final String to, final String subject, final String body, final File[] attachments)
            throws javax.mail.MessagingException {
        java.util.Properties props = new java.util.Properties();
        // The host and port come from AppConfig and fall back to the defaults given, so the mail
        // server can be changed without changing code.
        props.put("mail.smtp.host", AppConfig.getInstance().getString("googleSmtpHost", "smtp.gmail.com"));
        props.put("mail.smtp.port", AppConfig.getInstance().getString("googleSmtpPort", "587"));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        // With mail.smtp.auth set, the session asks MailAuthenticator for the user and password
        // when it connects.
        javax.mail.Session session = javax.mail.Session.getInstance(props, new MailAuthenticator(user, password));
        javax.mail.internet.MimeMessage msg = new javax.mail.internet.MimeMessage(session);
        msg.setFrom(new javax.mail.internet.InternetAddress(from));
        // InternetAddress.parse accepts a comma-separated list, so "to" may name several
        // recipients.
        msg.setRecipients(javax.mail.Message.RecipientType.TO, javax.mail.internet.InternetAddress.parse(to));
        msg.setSubject(subject, "UTF-8");
        javax.mail.internet.MimeMultipart multipart = new javax.mail.internet.MimeMultipart();
        javax.mail.internet.MimeBodyPart text = new javax.mail.internet.MimeBodyPart();
        // A null body is sent as an empty UTF-8 text part.
        text.setText(body == null ? "" : body, "UTF-8");
        multipart.addBodyPart(text);
        if (attachments != null) {
            for (File f : attachments) {
                javax.mail.internet.MimeBodyPart part = new javax.mail.internet.MimeBodyPart();
                try {
                    part.attachFile(f);
                } catch (IOException e) {
                    // An attachment that cannot be read stops the whole send before anything
                    // reaches the server.
                    throw new javax.mail.MessagingException("Atasament ilizibil : " + f, e);
                }
                multipart.addBodyPart(part);
            }
        }
        msg.setContent(multipart);
        // Transport.send runs on the caller's thread and blocks for the whole SMTP exchange.
        javax.mail.Transport.send(msg);
    }

    /**
     * Sends an SMS through the mail-to-SMS gateway, on its own thread: the subject is the phone
     * number, the body the text. Nothing is sent without a number or a text.
     */
    public static void sendSms(final String phone, final String text) {
        if (!ro.prinezo.utils.noarch.Validators.correctString(phone)
                || !ro.prinezo.utils.noarch.Validators.correctString(text)) {
            AppLogger.logWarning(LoggerFactory$1.class.getName(), "SMS netrimis : numar \"" + phone + "\" text \"" + text + "\"");
            return;
        }
        // The number is trimmed and the send runs on a new MailSenderThread, so this returns at
        // once and send errors never reach the caller.
        new MailSenderThread(phone.trim(), text).start();
    }

    /**
     * The SMS request for the SMS service, URL-encoded for a query string:
     * &lt;sms&gt;&lt;text&gt;..&lt;/text&gt;&lt;numbers&gt;&lt;number&gt;..&lt;/number&gt;..&lt;/numbers&gt;&lt;/sms&gt;.
     * Null when there is no text or no number.
     */
    public static String buildSmsXMLContent(final Collection numbers, final String message) {
        if (!ro.prinezo.utils.noarch.Validators.correctString(message) || numbers == null || numbers.isEmpty()) {
            return null;
        }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><sms><text>");
        // The message and each number are escaped with xml, so "&" or "<" in the text cannot break
        // the XML.
        b.append(xml(message)).append("</text><numbers>");
        for (Object n : numbers) {
            b.append("<number>").append(xml(String.valueOf(n))).append("</number>");
        }
        b.append("</numbers></sms>");
        try {
            // URLEncoder turns spaces into "+" and encodes "<", ">", "=" and quotes, so the result
            // can go straight into a query string.
            return java.net.URLEncoder.encode(b.toString(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
    }

    private static String xml(final String s) {
        // "&" is replaced first; replacing it later would turn the "&" of "&lt;" into "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The reseller data saved as JSON in the file (dates in the given format), or null when the file
     * is missing or unreadable.
     */
    public static PartnerInfo getResellerKeyFromFile(final String fileName, final String dateFormat) {
        File f = new File(fileName);
        if (!f.exists()) {
            return null;
        }
        try {
            String json = new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
            // Dates in the JSON must match dateFormat or parsing fails with a JsonParseException,
            // which gives null. An empty file makes Gson return null as well.
            return new com.google.gson.GsonBuilder().setDateFormat(dateFormat).create().fromJson(json, PartnerInfo.class);
        } catch (IOException | com.google.gson.JsonParseException e) {
            AppLogger.logException(LoggerFactory$1.class.getName(), e);
            return null;
        }
    }

    /**
     * The payments as the fiscal printer takes them: one Payment per ECR payment code with the
     * amounts of that code added up; entries without a code use the default payment type's code,
     * and entries of zero or less are left out.
     */
    public static Vector getEcrPlati(final Vector payments, final Object printer, final PaymentType defaultType) {
        // LinkedHashMap keeps the codes in first-seen order, and accepts a null code, under which
        // entries with neither a mapping nor a default type are grouped.
        Map<String, Payment> byCode = new java.util.LinkedHashMap<String, Payment>();
        for (Object o : payments) {
            PaymentEntry2 e = (PaymentEntry2) o;
            // Zero and negative amounts, change for example, are dropped before grouping.
            if (e.amount <= 0) {
                continue;
            }
            String code = e.ecrMapping != null ? e.ecrMapping : (defaultType != null ? defaultType.ecrMapping : null);
            Payment p = byCode.get(code);
            if (p == null) {
                p = new Payment();
                p.paymentType = code;
                // The note is the label of the first entry for that code; later entries only add
                // their amounts.
                p.note = e.label;
                byCode.put(code, p);
            }
            // Example: cash 10, card 5 and cash 2.5 give two payments, cash 12.5 and card 5.
            p.amount += e.amount;
        }
        return new Vector<Payment>(byCode.values());
    }

    /** Renders an XSL-FO file to a PDF file. */
    public static void printPdf(final String foFile, final String pdfFile) throws IOException {
        // The PDF file is opened first and closed in finally, so it may be left partly written
        // when rendering fails.
        OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile));
        try {
            org.apache.fop.apps.Driver driver = new org.apache.fop.apps.Driver(
                    new org.xml.sax.InputSource(new File(foFile).toURI().toString()), out);
            // Only warnings and errors from the renderer reach the console.
            driver.setLogger(new org.apache.avalon.framework.logger.ConsoleLogger(
                    org.apache.avalon.framework.logger.ConsoleLogger.LEVEL_WARN));
            driver.setRenderer(org.apache.fop.apps.Driver.RENDER_PDF);
            driver.run();
        } catch (org.apache.fop.apps.FOPException e) {
            // FOPException is wrapped in an IOException, so callers handle a single exception
            // type.
            throw new IOException("Eroare la generarea PDF din " + foFile, e);
        } finally {
            out.close();
        }
    }

    // ------------------------------------------------------------------ NIR document lines

    private static final String[] TOTAL_KEYS = { "%%valCump%%", "%%totalTVA%%", "%%totalFactura%%",
            "%%valAmanuntCuTVA%%", "%%val%%", "%%suma%%", "%%totalTVAFull%%" };

    /**
     * Fills a total line of the NIR document template: %%produs%% gets the label, %%valCump%% the
     * value without VAT, %%totalTVA%% the supplier VAT, %%totalFactura%% the invoice total,
     * %%valAmanuntCuTVA%% and %%val%% the retail value with VAT, %%suma%% the mark-up and
     * %%totalTVAFull%% the retail VAT; any other %%...%% field is left empty.
     */
    public static String replaceInTotalLine(final double total, final double totalTva, final double totalGeneral,
            final double valoareCuTva, final double adaos, final double tvaTotal, final String template,
            final String label) {
        // The array runs parallel to TOTAL_KEYS and must keep its order. valoareCuTva appears
        // twice because two placeholders share that value.
        double[] values = { total, totalTva, totalGeneral, valoareCuTva, valoareCuTva, adaos, tvaTotal };
        // The label is escaped as XML and gets a leading space.
        String line = template.replace("%%produs%%", " " + escape(label));
        for (int i = 0; i < TOTAL_KEYS.length; i++) {
            // AppUtils.formatCurrency formats each total before it replaces its placeholder.
            line = line.replace(TOTAL_KEYS[i], AppUtils.formatCurrency(values[i]));
        }
        // Any placeholder left over, made of letters, digits or "_", is cleared: "%%cant%%"
        // becomes "".
        return line.replaceAll("%%\\w+%%", "");
    }

    /** The template with every %%...%% field empty (a blank separator row). */
    public static String getEmptyLine(final String template) {
        // Uses the same pattern as the last step of replaceInTotalLine, so an empty line has the
        // same columns as a total line.
        return template.replaceAll("%%\\w+%%", "");
    }

    /**
     * One total line per group of NIR entries (groups as built by {@link #addToHash}), in key order.
     * With byWarehouseAndVat the key is "warehouse_vatId"; with vatKey the key (or its second part)
     * is a VAT id, shown as that VAT rate.
     */
    public static String buildNewLineFromHash(final Map groups, final String template, final boolean byWarehouseAndVat,
            final boolean vatKey) {
        StringBuilder b = new StringBuilder();
        // Groups are visited in the order of their key text, so the numeric keys "10" and "9" come
        // out with "10" first.
        for (Object key : new TreeMap<String, Object>(stringKeys(groups)).keySet()) {
            Collection entries = (Collection) groups.get(key);
            // Looking up by the text fails when the table's keys are not Strings, such as Integer
            // keys, so the original key whose text matches is searched for instead.
            if (entries == null) {
                for (Object k : groups.keySet()) {
                    if (String.valueOf(k).equals(key)) {
                        entries = (Collection) groups.get(k);
                    }
                }
            }
            double total = 0, totalTva = 0, totalGeneral = 0, cuTva = 0, adaos = 0, tvaTotal = 0;
            // Six running sums per group, one for each value of the total line.
            for (Object o : entries) {
                NirEntryFull e = (NirEntryFull) o;
                total += e.getValoareCumparare();
                totalTva += e.getTvaFurnizorTotal();
                totalGeneral += e.getTotalFactura();
                cuTva += e.getValoareaLaPretAmanuntCuTva();
                adaos += e.getTotalAdaos();
                tvaTotal += e.getTvaTotalAmanunt();
            }
            String k = String.valueOf(key);
            String label;
            // The split is at the last "_", so a warehouse name that itself holds "_" stays whole.
            // With vatKey set, "Bar_5" shows as "Bar" followed by the label of VAT id 5.
            if (byWarehouseAndVat && k.lastIndexOf('_') >= 0) {
                int i = k.lastIndexOf('_');
                label = k.substring(0, i) + (vatKey ? " " + vatLabel(k.substring(i + 1)) : " " + k.substring(i + 1));
            } else {
                label = vatKey ? vatLabel(k) : k;
            }
            // Lines are joined with a newline between them, never after the last one.
            if (b.length() > 0) {
                b.append('\n');
            }
            b.append(replaceInTotalLine(total, totalTva, totalGeneral, cuTva, adaos, tvaTotal, template,
                    InterfaceStrings.total + " " + label));
        }
        return b.toString();
    }

    private static String vatLabel(final String vatId) {
        try {
            // An id that is not a number, or one TvaManager does not know, is shown as it is after
            // "TVA".
            Object tva = TvaManager.getInstance().findTvaById(Integer.parseInt(vatId.trim()));
            return "TVA " + (tva != null ? tva.toString() : vatId);
        } catch (NumberFormatException e) {
            return "TVA " + vatId;
        }
    }

    private static String escape(final String s) {
        // Null becomes "", so callers can pass a missing label.
        return s == null ? "" : xml(s);
    }

    // ------------------------------------------------------------------ access control

    /**
     * A frame for the access controller: 7Eh, the length of the rest, the node id, the first len
     * values of data, then the XOR check (FFh xor every byte from the node id) and the sum check
     * (low byte of the sum of every byte from the node id, XOR check included).
     */
    public static short[] wrapData(final short[] data, final int nodeId, final int len) {
        // Five bytes surround the data: header, length, node id, then the XOR and sum bytes. len
        // must not exceed data.length, or the loop throws ArrayIndexOutOfBoundsException.
        short[] frame = new short[len + 5];
        frame[0] = 0x7E;
        // The length byte counts the node id, the data and both check bytes: len plus 3.
        frame[1] = (short) (len + 3);
        frame[2] = (short) (nodeId & 0xFF);
        // Example: node 1 with data 10h and 20h gives XOR FFh ^ 01h ^ 10h ^ 20h = CEh.
        int xor = 0xFF ^ frame[2];
        for (int i = 0; i < len; i++) {
            frame[3 + i] = (short) (data[i] & 0xFF);
            xor ^= frame[3 + i];
        }
        frame[len + 3] = (short) (xor & 0xFF);
        int sum = 0;
        // Continuing the example: 01h + 10h + 20h + CEh = FFh, so the frame is 7E 05 01 10 20 CE
        // FF.
        for (int i = 2; i <= len + 3; i++) {
            sum += frame[i];
        }
        frame[len + 4] = (short) (sum & 0xFF);
        return frame;
    }

    /**
     * The card number of a card event frame from the access controller (header, length, node id,
     * function code, then the four card bytes): the high and low 16 bits of the card, each as five
     * digits, joined by ":" (e.g. "00123:45678"); null for a frame too short to hold a card.
     */
    public static String getCardNumberOnline(final short[] frame) {
        // Eight bytes are needed: the card lies at indexes 4 to 7.
        if (frame == null || frame.length < 8) {
            return null;
        }
        // Example: bytes 00 7B B2 6E give high 007Bh = 123 and low B26Eh = 45678.
        int high = ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
        int low = ((frame[6] & 0xFF) << 8) | (frame[7] & 0xFF);
        return String.format("%05d:%05d", high, low);
    }

    /**
     * Parses the controller's export lines into pin to key-value row. Every access-control reader
     * below uses it, so they all share its splitting and duplicate rules.
     */
    private static Map<String, Map<String, String>> readKeyValueLines(final File file) throws IOException {
        Map<String, Map<String, String>> rows = new java.util.LinkedHashMap<String, Map<String, String>>();
        for (String line : java.nio.file.Files.readAllLines(file.toPath(), java.nio.charset.StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            Map<String, String> row = new java.util.LinkedHashMap<String, String>();
            // A tab or a comma ends a field, so a value that contains a comma is split as well.
            for (String part : line.split("[\t,]")) {
                int i = part.indexOf('=');
                // A part without "=", or one that starts with "=", is ignored.
                if (i > 0) {
                    String v = part.substring(i + 1).trim();
                    // A trailing ";" on a value is removed.
                    if (v.endsWith(";")) {
                        v = v.substring(0, v.length() - 1);
                    }
                    row.put(part.substring(0, i).trim(), v);
                }
            }
            String pin = row.get("Pin");
            if (pin != null) {
                // Lines without Pin are dropped. When a pin appears twice, the later line replaces
                // the earlier one but keeps its place in the order.
                rows.put(pin, row);
            }
        }
        return rows;
    }

    /**
     * The access authorisations read from the controller's GET_AUTH file (lines
     * "Pin=..\tAuthorizeTimezoneId=..\tAuthorizeDoorId=.."): pin to time zone (plan) code. Lines
     * without a time zone are reported over the owner and skipped.
     */
    public static Map<String, String> processAuth(final File file, final Component owner) throws IOException {
        Map<String, String> result = new java.util.LinkedHashMap<String, String>();
        for (Map.Entry<String, Map<String, String>> e : readKeyValueLines(file).entrySet()) {
            String tz = e.getValue().get("AuthorizeTimezoneId");
            if (tz == null) {
                // Each pin without a time zone is reported on its own; without a display the error
                // goes to the log instead.
                errorDialog(owner, "Pin " + e.getKey() + " fara plan orar in " + file.getName(), InterfaceStrings.atentie);
                continue;
            }
            result.put(e.getKey(), tz);
        }
        return result;
    }

    /** Pin to end of validity, from the controller's user file (EndTime=yyyyMMdd or yyyyMMddHHmmss). */
    public static Map<String, Date> getExpiryForUsers(final File file) throws IOException {
        Map<String, Date> result = new java.util.LinkedHashMap<String, Date>();
        for (Map.Entry<String, Map<String, String>> e : readKeyValueLines(file).entrySet()) {
            String end = e.getValue().get("EndTime");
            if (end == null || end.isEmpty()) {
                continue;
            }
            try {
                // Values longer than 8 characters are read as yyyyMMddHHmmss, shorter ones as
                // yyyyMMdd. Strict parsing refuses out-of-range values and logs them.
                SimpleDateFormat f = new SimpleDateFormat(end.length() > 8 ? "yyyyMMddHHmmss" : "yyyyMMdd");
                f.setLenient(false);
                result.put(e.getKey(), f.parse(end));
            } catch (ParseException ex) {
                AppLogger.logWarning(LoggerFactory$1.class.getName(), "EndTime incorect pentru pin " + e.getKey() + " : " + end);
            }
        }
        return result;
    }

    /** Pin to user name, from the controller's user file (Name=..). */
    public static Map<String, String> getUsersNames(final File file) throws IOException {
        Map<String, String> result = new java.util.LinkedHashMap<String, String>();
        for (Map.Entry<String, Map<String, String>> e : readKeyValueLines(file).entrySet()) {
            String name = e.getValue().get("Name");
            // Pins without Name are left out of the result.
            if (name != null) {
                result.put(e.getKey(), name);
            }
        }
        return result;
    }

    /** Pin to card number (CardNo=..), left-padded with zeros to the given length. */
    public static Map<String, String> getUsersCards(final File file, final int length) throws IOException {
        Map<String, String> result = new java.util.LinkedHashMap<String, String>();
        for (Map.Entry<String, Map<String, String>> e : readKeyValueLines(file).entrySet()) {
            String card = e.getValue().get("CardNo");
            if (card != null && !card.isEmpty()) {
                // Cards shorter than length are zero-padded on the left: length 10 turns "12345"
                // into "0000012345". Longer cards are kept whole, because getStringMaxSize would
                // cut them.
                result.put(e.getKey(), card.length() >= length ? card : getStringMaxSize(length, card, '0', true));
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ accounting export (SAGA)

    /** Columns of the SAGA partner table (clients and suppliers). */
    private static final Object[][] PARTNER_FIELDS = { { "COD", 'C', 8 }, { "DENUMIRE", 'C', 48 },
            { "COD_FISCAL", 'C', 13 }, { "REG_COM", 'C', 20 }, { "ANALITIC", 'C', 16 }, { "ZS", 'N', 3 },
            { "ADRESA", 'C', 48 }, { "BANCA", 'C', 36 }, { "CONT_BANCA", 'C', 36 }, { "TARA", 'C', 2 },
            { "TEL", 'C', 20 }, { "EMAIL", 'C', 100 }, { "IS_TVA", 'N', 1 } };

    /**
     * Each spec row is name, type character, length and, optionally, the decimal count. A missing
     * decimal count means 0.
     */
    private static DbfField[] fields(final Object[][] spec) {
        DbfField[] f = new DbfField[spec.length];
        for (int i = 0; i < spec.length; i++) {
            f[i] = new DbfField();
            f[i].setName((String) spec[i][0]);
            // The type character becomes its byte value, such as 'C' or 'N'.
            f[i].setType((byte) ((Character) spec[i][1]).charValue());
            f[i].setLength(((Integer) spec[i][2]).intValue());
            f[i].setDecimalCount(spec[i].length > 3 ? ((Integer) spec[i][3]).intValue() : 0);
        }
        return f;
    }

    /**
     * Null becomes "" and other text is trimmed, so the DBF and CSV writers never receive null
     * text.
     */
    private static String nz(final String s) {
        return s == null ? "" : s.trim();
    }

    /** The fiscal code as digits, with "RO" in front for VAT payers; "" when the client has none. */
    private static String fiscalCode(final ClientPersJuridica j, final Collection vatPayers) {
        // Keeps only the digits: "RO 123" becomes "123". A VAT payer then gets "RO123".
        String digits = nz(j.getCui()).replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return "";
        }
        // contains compares with equals, so the payer collection must hold objects equal to the
        // client.
        return vatPayers != null && vatPayers.contains(j) ? "RO" + digits : digits;
    }

    /**
     * Builds one partner row. The values must stay in the column order of PARTNER_FIELDS.
     */
    private static Object[] partnerRow(final Client c, final String code, final boolean supplier, final Collection vatPayers) {
        String name, fiscal = "", reg = "", analytic = "", bank = "", iban = "";
        int dueDays = 0;
        boolean vat = vatPayers != null && vatPayers.contains(c);
        if (c instanceof ClientPersJuridica) {
            ClientPersJuridica j = (ClientPersJuridica) c;
            // The company name is used when it is valid; otherwise the client's toString is used.
            name = ro.prinezo.utils.noarch.Validators.correctString(j.getCompanyName()) ? j.getCompanyName() : String.valueOf(c);
            fiscal = fiscalCode(j, vatPayers);
            reg = nz(j.getJ());
            analytic = nz(supplier ? j.getAnaliticFurnizor() : j.getAnaliticClient());
            bank = nz(j.getBank());
            iban = nz(j.getBankIban());
            dueDays = j.getNrZileScadenta();
        } else {
            name = String.valueOf(c);
        }
        // The mobile number is preferred, and the fixed number is used when no valid mobile number
        // is set.
        String phone = ro.prinezo.utils.noarch.Validators.correctString(c.getTelefonMobil()) ? c.getTelefonMobil()
                : c.getTelefonFix();
        // The country is always "RO" and IS_TVA is 1 or 0.
        return new Object[] { code, name, fiscal, reg, analytic, Integer.valueOf(dueDays), nz(c.getAddress1()), bank, iban,
                "RO", nz(phone), nz(c.getEmail()), Integer.valueOf(vat ? 1 : 0) };
    }

    private static void writeDbf(final String file, final DbfField[] fields, final List<Object[]> rows) throws IOException {
        // All records are collected first and the table is written in one go. The stream is closed
        // in finally.
        DbfWriter w = new DbfWriter();
        w.setFields(fields);
        for (Object[] r : rows) {
            w.addRecord(r);
        }
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            w.write(out);
        } finally {
            out.close();
        }
    }

    /**
     * The first line lists the column names of the spec. Lines end with CRLF, and the text is
     * written as UTF-8.
     */
    private static void writeCsv(final String file, final Object[][] spec, final List<Object[]> rows) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < spec.length; i++) {
            b.append(i > 0 ? ";" : "").append(spec[i][0]);
        }
        b.append("\r\n");
        for (Object[] r : rows) {
            for (int i = 0; i < r.length; i++) {
                // ";" inside a value becomes "," and a newline becomes a space, so a value cannot
                // shift the columns or start a new line.
                b.append(i > 0 ? ";" : "").append(String.valueOf(r[i]).replace(';', ',').replace('\n', ' '));
            }
            b.append("\r\n");
        }
        java.nio.file.Files.write(new File(file).toPath(), b.toString().getBytes("UTF-8"));
    }

    /**
     * Writes the suppliers (legal entities among the clients given) to a SAGA partner table (DBF)
     * and the same rows to a ';'-separated CSV file. The partner code is the supplier code, or the
     * client id when it has none.
     */
    public static void exportFurnizori(final Collection clients, final String dbfFile, final Collection vatPayers,
            final String csvFile) throws IOException {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Object o : clients) {
            // Clients that are not legal entities are skipped; they never get a supplier row.
            if (!(o instanceof ClientPersJuridica)) {
                continue;
            }
            ClientPersJuridica j = (ClientPersJuridica) o;
            // The supplier code is trimmed; without a valid one, the client id is used.
            String code = ro.prinezo.utils.noarch.Validators.correctString(j.getCodFurnizor()) ? j.getCodFurnizor().trim()
                    : String.valueOf(j.getId());
            rows.add(partnerRow(j, code, true, vatPayers));
        }
        // The DBF and the CSV get the same rows, in the same order.
        writeDbf(dbfFile, fields(PARTNER_FIELDS), rows);
        writeCsv(csvFile, PARTNER_FIELDS, rows);
    }

    /**
     * Writes the clients to a SAGA partner table (DBF). The partner code is, in order: the code the
     * map (read from SAGA's client file) holds for the company's fiscal code digits, the client
     * code, the client id.
     */
    public static void exportClientiDBF(final Collection clients, final String dbfFile,
            final Collection vatPayers, final MapHolder codes) throws IOException {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Object o : clients) {
            Client c = (Client) o;
            String code = null;
            if (codes != null && codes.entries != null) {
                // The lookup key is the fiscal code cut down to digits, the same form
                // buildSagaClientFilterBasedOnClientFileFromSagaExport stores. Clients that are
                // not legal entities have no key.
                Object mapped = c instanceof ClientPersJuridica ? codes.entries.get(nz(((ClientPersJuridica) c).getCui()).replaceAll("[^0-9]", "")) : null;
                // A List value gives its first element, and an empty list gives no code. Any other
                // non-null value is used through its text.
                if (mapped instanceof List && !((List) mapped).isEmpty()) {
                    code = String.valueOf(((List) mapped).get(0));
                } else if (mapped != null && !(mapped instanceof List)) {
                    code = String.valueOf(mapped);
                }
            }
            if (code == null && c instanceof ClientPersJuridica
                    && ro.prinezo.utils.noarch.Validators.correctString(((ClientPersJuridica) c).getCodClient())) {
                code = ((ClientPersJuridica) c).getCodClient().trim();
            }
            // Every client gets a row; those without a mapped or client code use their id.
            rows.add(partnerRow(c, code != null ? code : String.valueOf(c.getId()), false, vatPayers));
        }
        writeDbf(dbfFile, fields(PARTNER_FIELDS), rows);
    }

    /** Columns of the SAGA article table. */
    private static final Object[][] ARTICLE_FIELDS = { { "COD", 'C', 16 }, { "DENUMIRE", 'C', 60 }, { "UM", 'C', 5 },
            { "TIP", 'C', 2 }, { "PRET_VANZ", 'N', 15, 2 } };

    /**
     * Writes the articles to a SAGA article table (DBF) and the same rows to a ';'-separated CSV
     * file: every stock item (code: its stock id, unit from the units list, type: its article type)
     * and every product sold (code "P" + product id, unit "buc", sale price from the price source).
     * Returns the stock items that could not be exported (no name or no unit); they are logged.
     */
    public static Vector<Stock> exportArticole(final Collection stocks, final Collection products, final String dbfFile,
            final RateCache prices, final String csvFile) throws IOException {
        Vector<Stock> problems = new Vector<Stock>();
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Object o : stocks) {
            Stock st = (Stock) o;
            // The unit is resolved by its id; null means the id is unknown, and the item is then
            // reported.
            Object unit = UnitsManager.getInstance().resolve(Integer.valueOf(st.getIdUnit()));
            if (!ro.prinezo.utils.noarch.Validators.correctString(st.getLabel()) || unit == null) {
                AppLogger.logWarning(LoggerFactory$1.class.getName(), "Articol fara denumire sau unitate de masura, stoc id "
                        + st.getId());
                problems.add(st);
                continue;
            }
            // Stock items have no sale price, so PRET_VANZ is null.
            rows.add(new Object[] { String.valueOf(st.getId()), st.getLabel().trim(), String.valueOf(unit),
                    String.valueOf(st.getIdTipArticol()), null });
        }
        if (products != null) {
            for (Object o : products) {
                ro.ixsanix.nomenclatura.Product pr = (ro.ixsanix.nomenclatura.Product) o;
                // Without a price source, products also get a null price.
                Double price = prices == null ? null : Double.valueOf(prices.priceFor(pr.getId()));
                // The "P" prefix keeps product codes apart from stock codes, which are plain stock
                // ids.
                rows.add(new Object[] { "P" + pr.getId(), nz(pr.getName()), "buc", "P", price });
            }
        }
        writeDbf(dbfFile, fields(ARTICLE_FIELDS), rows);
        writeCsv(csvFile, ARTICLE_FIELDS, rows);
        return problems;
    }

    /** Columns of the SAGA goods-received (NIR) table. */
    private static final Object[][] NIR_FIELDS = { { "NR_NIR", 'C', 16 }, { "NR_INTRARE", 'C', 16 },
            { "GESTIUNE", 'C', 4 }, { "DEN_GEST", 'C', 36 }, { "COD", 'C', 8 }, { "DATA", 'D', 8 },
            { "SCADENT", 'D', 8 }, { "COD_ART", 'C', 16 }, { "DEN_ART", 'C', 60 }, { "UM", 'C', 5 },
            { "CANTITATE", 'N', 14, 3 }, { "VALOARE", 'N', 15, 2 }, { "TVA", 'N', 15, 2 }, { "PRET_VANZ", 'N', 15, 2 } };

    /**
     * Writes the goods received (NIR lines) of the supplier invoices dated in the period to
     * Intrari_dd-MM-yyyy_dd-MM-yyyy.dbf in the folder, one row per NIR line; the article code is the
     * stock id, as in {@link #exportArticole}. False (and logged) when the file cannot be written.
     */
    public static boolean exportNiruri(final String folder, final Date start, final Date end) {
        // The shared NirManager provides both the DAO session and the loaders used below.
        NirManager manager = NirManager.getInstance();
        List<Object[]> rows = new ArrayList<Object[]>();
        try {
            Vector<Invoice3> invoices;
            try {
                invoices = manager.getFacturiDao().searchInvoices(-1, new java.sql.Timestamp(start.getTime()),
                        new java.sql.Timestamp(end.getTime()), 1, -1, -1, -1, null);
            } finally {
                manager.session.commit();
                manager.session.release();
            }
            for (Invoice3 inv : invoices) {
                Nir nir = manager.loadNirSafely(inv.idFactura);
                // Invoices without a NIR are skipped, so their lines never reach the file.
                if (nir == null) {
                    continue;
                }
                Factura factura = manager.loadFacturaSafely(inv.idFactura);
                // The due date is the invoice's scheduled date, or its issue date when there is
                // none.
                Date due = factura != null && factura.getDataScadenta() != null ? factura.getDataScadenta() : inv.dataEmiterii;
                String supplierCode = String.valueOf(inv.idFurnizor);
                Client supplier = ClientManager.getInstance().getClient(inv.idFurnizor);
                // The supplier code is used when the supplier has a valid one; otherwise the
                // supplier id is.
                if (supplier instanceof ClientPersJuridica
                        && ro.prinezo.utils.noarch.Validators.correctString(((ClientPersJuridica) supplier).getCodFurnizor())) {
                    supplierCode = ((ClientPersJuridica) supplier).getCodFurnizor().trim();
                }
                for (NirEntryFull e : manager.loadEntriesSafely(nir.getId())) {
                    rows.add(new Object[] { String.valueOf(nir.getNumarNir()), nz(inv.nrFactura),
                            String.valueOf(e.getIdMagazie()), nz(e.getMagazie()), supplierCode, inv.dataEmiterii, due,
                            String.valueOf(e.getIngredientId()), nz(e.getDenumireProdus()), nz(e.getUm()),
                            Double.valueOf(e.getCant()), Double.valueOf(e.getValoareCumparare()),
                            Double.valueOf(e.getTvaFurnizorTotal()), Double.valueOf(e.getPpuvtva()) });
                }
            }
            SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
            // The file name holds the start and end days as dd-MM-yyyy, so another export of the
            // same period replaces the earlier file.
            writeDbf(folder + File.separator + "Intrari_" + f.format(start) + "_" + f.format(end) + ".dbf",
                    fields(NIR_FIELDS), rows);
            return true;
        } catch (IOException | java.sql.SQLException e) {
            AppLogger.logException(LoggerFactory$1.class.getName(), e);
            return false;
        }
    }

    /** Columns of the SAGA outgoing documents (invoices and receipts) table. */
    private static final Object[][] IESIRI_FIELDS = { { "NR_IESIRE", 'C', 16 }, { "COD", 'C', 16 },
            { "DATA", 'D', 8 }, { "SCADENT", 'D', 8 }, { "TIP", 'C', 24 }, { "GESTIUNE", 'C', 36 },
            { "COD_ART", 'C', 16 }, { "CANTITATE", 'N', 14, 3 }, { "VALOARE", 'N', 15, 2 }, { "TVA", 'N', 15, 2 } };

    /** Writes the outgoing documents to a SAGA outgoing table (DBF), one row per document line. */
    public static void exportIesiriDBF(final Vector<unnamed.DocumentHeader2> documents, final String dbfFile) throws IOException {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (unnamed.DocumentHeader2 d : documents) {
            for (unnamed.DocumentLine2 l : d.lines) {
                // The partner code is the document's fiscal code, or the client id when the
                // document has none.
                rows.add(new Object[] { nz(d.number), d.fiscalCode != null ? d.fiscalCode : String.valueOf(d.clientId),
                        d.issueDate, d.dueDate, d.receiptType == null ? "" : d.receiptType.name(), nz(d.locationName),
                        String.valueOf(l.lineNumber), l.amount, l.total, l.vat });
            }
        }
        writeDbf(dbfFile, fields(IESIRI_FIELDS), rows);
    }

    /** Columns of the SAGA consumption note table. */
    private static final Object[][] CONSUMPTION_FIELDS = { { "DATA", 'D', 8 }, { "GESTIUNE", 'C', 4 },
            { "DEN_GEST", 'C', 36 }, { "DEN_ART", 'C', 60 }, { "CANTITATE", 'N', 14, 3 }, { "PRET", 'N', 15, 4 },
            { "VALOARE", 'N', 15, 2 } };

    /**
     * Writes the consumption of the period to a SAGA consumption note table (DBF): for every active
     * warehouse, one row per article and purchase price with the quantity consumed and its value,
     * dated the last day of the period.
     */
    public static void exportBonuriConsum(final String dbfFile, final Date start, final Date end) throws IOException {
        StockLogic logic = StockLogic.getInstance();
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Warehouse w : logic.getWarehouses()) {
            // A new criteria table per warehouse, so the warehouse id from one pass cannot carry
            // into the next.
            Hashtable<String, Object> criteria = new Hashtable<String, Object>();
            criteria.put(InterfaceStrings.start, start);
            criteria.put(InterfaceStrings.stop, end);
            criteria.put("id_magazie", Integer.valueOf(w.id));
            // Each stock row becomes one consumption row. Its fields fill the columns in the order
            // of CONSUMPTION_FIELDS, and the date is always the end of the period.
            for (Object o : logic.loadStockData(criteria, true, 0)) {
                StockPriceRow r = (StockPriceRow) o;
                rows.add(new Object[] { end, String.valueOf(w.id), nz(w.name), nz(r.name), Double.valueOf(r.cost),
                        Double.valueOf(r.price), Double.valueOf(r.value) });
            }
        }
        writeDbf(dbfFile, fields(CONSUMPTION_FIELDS), rows);
    }

    /**
     * Lets the user pick the client table (DBF) exported from SAGA and returns fiscal code (digits
     * only) to SAGA client code, so only clients SAGA already knows are exported. Null when no file
     * is chosen (then no filter applies).
     */
    public static Map<String, String> buildSagaClientFilterBasedOnClientFileFromSagaExport(final Component owner) {
        // Goes through the shared chooser, so it opens in lastDirectory and refuses to run without
        // a display.
        String path = getLoadDialogLocation(owner, "Alegeti fisierul de clienti exportat din SAGA (DBF)", "dbf");
        if (path == null) {
            return null;
        }
        Map<String, String> result = new java.util.LinkedHashMap<String, String>();
        try {
            for (Map<String, String> row : readDbf(new File(path))) {
                // Only the digits of the fiscal code are kept, the same form exportClientiDBF
                // looks up.
                String fiscal = nz(row.get("COD_FISCAL")).replaceAll("[^0-9]", "");
                String code = nz(row.get("COD"));
                if (!fiscal.isEmpty() && !code.isEmpty()) {
                    // Rows without a fiscal code or a code are skipped. A repeated fiscal code
                    // keeps the last row's code.
                    result.put(fiscal, code);
                }
            }
        } catch (IOException e) {
            // An unreadable file is logged and reported to the user, and returns null, the same as
            // no file chosen.
            AppLogger.logException(LoggerFactory$1.class.getName(), e);
            errorDialog(owner, "Fisier SAGA ilizibil : " + path, InterfaceStrings.nuPotContinua);
            return null;
        }
        return result;
    }

    /** The records of a dBASE III table as column name to trimmed text; deleted records are skipped. */
    private static List<Map<String, String>> readDbf(final File file) throws IOException {
        // The whole file is read into memory. All header numbers are little-endian, as the
        // ByteBuffer order below sets.
        byte[] b = java.nio.file.Files.readAllBytes(file.toPath());
        java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The dBASE header holds the record count at offset 4, the header length at 8 and the
        // record length at 10. The two short values are masked to stay unsigned.
        int count = buf.getInt(4);
        int headerLength = buf.getShort(8) & 0xFFFF;
        int recordLength = buf.getShort(10) & 0xFFFF;
        List<String> names = new ArrayList<String>();
        List<Integer> lengths = new ArrayList<Integer>();
        // Field descriptors are 32 bytes each and start at offset 32; they end at the 0Dh
        // terminator or at the end of the header.
        for (int pos = 32; pos + 32 <= headerLength && b[pos] != 0x0D; pos += 32) {
            int end = pos;
            // A field name is at most 11 bytes and ends at its first zero byte.
            while (end < pos + 11 && b[end] != 0) {
                end++;
            }
            names.add(new String(b, pos, end - pos, "ISO-8859-1").trim().toUpperCase());
            // The field length is the unsigned byte at offset 16 of the descriptor.
            lengths.add(Integer.valueOf(b[pos + 16] & 0xFF));
        }
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (int r = 0; r < count; r++) {
            int pos = headerLength + r * recordLength;
            // A record that would run past the end of the file stops the reading, so a cut-off
            // file gives the records read so far.
            if (pos + recordLength > b.length) {
                break;
            }
            // A "*" deletion flag in a record's first byte marks a deleted record; the fields
            // start right after that flag byte.
            if (b[pos] == '*') {
                continue;
            }
            Map<String, String> row = new Hashtable<String, String>();
            int p = pos + 1;
            for (int i = 0; i < names.size(); i++) {
                // Values are decoded as Cp1250 and trimmed; names were decoded as ISO-8859-1 and
                // uppercased, so lookups use capital names such as "COD".
                row.put(names.get(i), new String(b, p, lengths.get(i).intValue(), "Cp1250").trim());
                p += lengths.get(i).intValue();
            }
            rows.add(row);
        }
        return rows;
    }

    /** Same as Validators.correctString. */
    public static boolean correctString(final String s) {
        return ro.prinezo.utils.noarch.Validators.correctString(s);
    }

    /** Same as Validators.correctDouble. */
    public static boolean correctFloat(final String s) {
        // Despite its name, this delegates to correctDouble.
        return ro.prinezo.utils.noarch.Validators.correctDouble(s);
    }

    /**
     * Reads a diagram file written by saveFigures: tables, comments and lines become figs bound to
     * the diagram's data. Null when the file cannot be read or parsed.
     */
    public static Vector<org.tigris.gef.presentation.Fig> getFigures(final String fileName, final unnamed.DataInterface data) {
        try {
            final unnamed.ShapeXmlHandler handler = new unnamed.ShapeXmlHandler(data);
            // ShapeXmlHandler builds the figs while the SAX parser reads the file; the list is
            // read from the handler only after parsing ends.
            javax.xml.parsers.SAXParserFactory.newInstance().newSAXParser().parse(new File(fileName), handler);
            return handler.figures;
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Puts the figs on the editor, in order; nothing for null. */
    public static void addFigs(final org.tigris.gef.base.Editor editor, final Vector<org.tigris.gef.presentation.Fig> figs) {
        if (figs == null) {
            return;
        }
        for (final org.tigris.gef.presentation.Fig fig : figs) {
            // The figs are added in list order, so later figs are drawn over earlier ones.
            editor.add(fig);
        }
    }

    /**
     * Writes the editor's figs as the XML getFigures reads: a "table" element per round
     * ("circle") or square ("patrat") table, "comment" per text and "line" per line. False when
     * the file cannot be written.
     */
    public static boolean saveFigures(final String fileName, final org.tigris.gef.base.Editor editor) {
        final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<diagram>\n");
        for (final org.tigris.gef.presentation.Fig fig : editor.getFigs()) {
            // Position and size are written for every fig, although a line writes its end points
            // instead.
            final String bounds = " x=\"" + fig.getX() + "\" y=\"" + fig.getY() + "\" width=\"" + fig.getWidth()
                    + "\" height=\"" + fig.getHeight() + "\"";
            // A QrFig that is also a CircleFig is written with type "circle", and every other
            // QrFig as "patrat".
            if (fig instanceof unnamed.QrFig) {
                final unnamed.QrFig table = (unnamed.QrFig) fig;
                final String details = table.getFullDetails() == null ? "" : table.getFullDetails();
                xml.append("  <table type=\"").append(fig instanceof unnamed.CircleFig ? "circle" : "patrat")
                        .append("\" name=\"").append(xmlAttribute(table.getDisplayName())).append("\"").append(bounds)
                        .append(" locuri=\"").append(table.getLocationCount()).append("\" virtuala=\"")
                        .append(table.isVirtual()).append("\" fullDetails=\"").append(xmlAttribute(details)).append("\"/>\n");
            } else if (fig instanceof unnamed.CommentFig) {
                final unnamed.CommentFig comment = (unnamed.CommentFig) fig;
                // Colours are written as getRGB integers, which include the alpha byte, so opaque
                // colours come out as negative numbers.
                xml.append("  <comment text=\"").append(xmlAttribute(comment.getText())).append("\"").append(bounds)
                        .append(" fontsize=\"").append(comment.getFontSize()).append("\" background=\"")
                        .append(comment.getFillColor().getRGB()).append("\" foreground=\"")
                        .append(comment.getTextColor().getRGB()).append("\"/>\n");
            } else if (fig instanceof org.tigris.gef.presentation.FigLine) {
                final org.tigris.gef.presentation.FigLine line = (org.tigris.gef.presentation.FigLine) fig;
                xml.append("  <line x=\"").append(line.getX1()).append("\" y=\"").append(line.getY1())
                        .append("\" x2=\"").append(line.getX2()).append("\" y2=\"").append(line.getY2()).append("\"/>\n");
            }
        }
        xml.append("</diagram>\n");
        try {
            // The file is replaced whole; on failure the stack trace is printed and false is
            // returned.
            java.nio.file.Files.write(new File(fileName).toPath(), xml.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return true;
        } catch (final IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String xmlAttribute(final String text) {
        if (text == null) {
            return "";
        }
        // A newline becomes &#10;, because XML parsers turn a literal newline inside an attribute
        // into a space, so multi-line text would not survive a round trip.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\n", "&#10;");
    }
}
