/*
 * Runs the kiosk screen. doStuff builds the layout, attaches a KeyBufferListener to focusEater
 * that collects the card reader's keys through the code and capturing accessors, and starts a
 * clock thread and a logout countdown thread. When a code is complete, submitCode looks the card
 * up, logs the client in, refills amountEntries and clientRows in place and redraws the two tables
 * bound to them. Activity is tracked in lastActivity, which is written from the event thread and
 * read by the countdown thread through getLastActivity.
 */
package ro.ixsanix.restaurant.modules.fidelityfo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;
import ro.ixsanix.utils.Client;
import unnamed.ActivityListener;
import unnamed.AppConfig;
import unnamed.AppConfig3;
import unnamed.PromotionCard;
import unnamed.ClientManager;
import unnamed.ClockRefreshThread;
import unnamed.DateUtils;
import unnamed.FidelityNoticeClearThread;
import unnamed.EntryTableModel;
import unnamed.FidelityMouseAdapter;
import unnamed.FidelityService;
import unnamed.ItemTableModel;
import unnamed.KeyBufferListener;
import unnamed.InterfaceStrings;
import unnamed.LogoutCountdownThread;
import unnamed.ModulePanel;
import unnamed.OrderActionListener;
import unnamed.PanelMouseAdapter;
import unnamed.PromotionService;
import unnamed.ReportTableModel2;
import unnamed.ResetActionListener;

/**
 * Loyalty front office (kiosk): a client swipes the card (the reader types its code, see
 * KeyBufferListener), gets the points of today's events, sees the account sheet and the balance,
 * and may order; the running events are listed with their countdowns, and an idle client is logged
 * out after FidelityService.defaultLimit seconds.
 */
public class FidelityFoPanel extends ModulePanel {

    /** A label for one-line messages to the client. */
    public static class MessageLabel extends JLabel {
        public MessageLabel() {
            setHorizontalAlignment(CENTER);
        }

        public void setMessage(String message) {
            setText(message);
        }
    }

    /** Takes the card reader's keystrokes. */
    public JTextField focusEater = new JTextField(1);

    /**
     * The reader's characters collected so far and whether a read is in progress; clearSelection
     * resets both.
     */
    private String code = "";
    private boolean capturing;
    private boolean startMatched;
    private boolean autoSubmit;
    private boolean selecting;
    private String searchText = "";
    /**
     * volatile because it is written on the event thread and read from the logout countdown
     * thread; it starts at construction time, so the first countdown begins fresh.
     */
    private volatile long lastActivity = System.currentTimeMillis();
    private Client currentClient;
    private JDialog chooserDialog;

    private final MessageLabel statusLabel = new MessageLabel();
    private final MessageLabel messageLabel = new MessageLabel();
    private final JLabel noticeLabel = new JLabel();
    private final JTextField totalField = new JTextField(30);
    private final JPanel listPanel = new JPanel(new MigLayout("wrap 1"));
    private JButton logoutButton;
    /** The client's account sheet (FisaClientRow), newest first. */
    private final Vector clientRows = new Vector();
    /** The points given for today's events (AmountEntry). */
    private final Vector amountEntries = new Vector();
    private ReportTableModel2 rowModel;
    private ReportTableModel2 entriesModel;

    @Override
    public void doStuff() {
        removeAll();
        setLayout(new BorderLayout());
        // Auto-submit is on only when the setting is exactly "1"; a missing setting falls back to
        // "0", which leaves it off.
        autoSubmit = "1".equals(AppConfig.getInstance().getString("fidelityFoAutoSubmit", "0"));
        Vector startKeys = AppConfig.splitList(AppConfig.getInstance().getString("fidelityFoStartKeys", ""));
        Vector stopKeys = AppConfig.splitList(AppConfig.getInstance().getString("fidelityFoStopKeys", ""));
        // Only key events that reach focusEater get to KeyBufferListener, which is why
        // handlePanelClick gives the focus back to this field.
        focusEater.addKeyListener(new KeyBufferListener(this, startKeys, stopKeys));
        totalField.setEditable(false);

        JPanel top = new JPanel(new GridLayout(0, 1));
        top.add(statusLabel);
        top.add(messageLabel);
        top.add(noticeLabel);
        top.add(focusEater);
        add(top, BorderLayout.NORTH);

        // Both models are bound to the panel's own final vectors through setRows. Later updates
        // therefore clear and refill those vectors in place and then fire a data change so the
        // tables redraw.
        rowModel = new ReportTableModel2(new String[] { "Data", "Detalii", "Valoare" },
                new Class[] { String.class, String.class, String.class }, new ItemTableModel(this));
        rowModel.setRows(clientRows);
        entriesModel = new ReportTableModel2(new String[] { "Puncte", "Eveniment" },
                new Class[] { Double.class, String.class }, new EntryTableModel(this));
        entriesModel.setRows(amountEntries);
        JTable rowsTable = new JTable(rowModel);
        rowsTable.addMouseListener(new FidelityMouseAdapter(this));
        JPanel center = new JPanel(new GridLayout(1, 0));
        center.add(new JScrollPane(rowsTable));
        center.add(new JScrollPane(new JTable(entriesModel)));
        listPanel.setBackground(Color.DARK_GRAY);
        center.add(new JScrollPane(listPanel));
        center.addMouseListener(new PanelMouseAdapter(this));
        add(center, BorderLayout.CENTER);

        JPanel bottom = new JPanel();
        bottom.add(new JLabel("Sold"));
        bottom.add(totalField);
        JButton order = new JButton("Comanda");
        order.addActionListener(new OrderActionListener(this));
        bottom.add(order);
        logoutButton = new JButton("Logout");
        logoutButton.addActionListener(new ResetActionListener(this));
        bottom.add(logoutButton);
        add(bottom, BorderLayout.SOUTH);

        // The listener is registered on the whole toolkit, so any key or mouse event anywhere in
        // the application, not only in this panel, counts as activity.
        Toolkit.getDefaultToolkit().addAWTEventListener(new ActivityListener(this),
                AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
        Thread clock = new ClockRefreshThread(this);
        // Both threads are daemons, so they never keep the virtual machine running after the other
        // threads end.
        clock.setDaemon(true);
        clock.start();
        Thread logout = new LogoutCountdownThread(this);
        logout.setDaemon(true);
        logout.start();
    }

    /**
     * A card code was read: the client the card is associated with (Asociere carduri) is logged
     * in, gets the points of today's events and sees the account sheet and balance; an unknown
     * code is only reported.
     */
    public static void submitCode(FidelityFoPanel panel, String cardCode) {
        resetActivity(panel);
        String code = cardCode.trim(); // a stop key (the reader's ENTER) ends the code read
        PromotionCard card = PromotionService.getInstance().findByCode(code);
        // A code with no card and a card whose clientId gives no client from getClientQuietly both
        // end in the same unknown-card branch.
        Client client = card == null ? null : ClientManager.getInstance().getClientQuietly(card.clientId);
        // The unknown-card branch only shows the notice and starts the thread that clears it; any
        // client already logged in, and the lists on screen, stay as they were.
        if (client == null) {
            panel.noticeLabel.setText("Card necunoscut: " + code);
            new FidelityNoticeClearThread(panel).start();
            return;
        }
        panel.currentClient = client;
        panel.statusLabel.setMessage("Bine ati venit, " + client);
        panel.amountEntries.clear();
        // The entries returned by awardEventPoints replace the previous list instead of adding to
        // it, so the table shows only this swipe's points.
        panel.amountEntries.addAll(FidelityService.getInstance().awardEventPoints(client.getId(), code));
        Hashtable filters = new Hashtable();
        filters.put(InterfaceStrings.client, Integer.valueOf(client.getId()));
        filters.put("tip_cont", Integer.valueOf(-1));
        // The sheet covers the last 365 days up to now: 365 * 24 * 60 = 525600 minutes are
        // subtracted from the current time.
        filters.put(InterfaceStrings.start, DateUtils.addMinutes(new Date(), -365 * 24 * 60));
        filters.put(InterfaceStrings.stop, new Date());
        setClients(panel, ClientManager.getInstance().getTransactions(filters));
        panel.totalField.setText(ClientManager.getInstance().getAccountSummary(client.getId()));
        // Both tables are redrawn here because amountEntries was changed without firing an event.
        refreshPanel(panel);
    }

    /** The sheet shown while no client is logged in: empty. */
    public static Vector getDefaultClients() {
        // A new empty Vector is built on each call, so callers may fill it without affecting each
        // other.
        return new Vector();
    }

    public static void setClients(FidelityFoPanel panel, Vector rows) {
        // The rows are copied into the bound vector rather than replacing it. A null list leaves
        // the sheet empty, and the event makes the table redraw.
        panel.clientRows.clear();
        if (rows != null)
            panel.clientRows.addAll(rows);
        panel.rowModel.fireTableDataChanged();
    }

    /** Logs the client out. */
    public static void clearSelection(FidelityFoPanel panel) {
        // Only the session state is reset. amountEntries is cleared without an event, and the
        // sheet, balance and labels keep their content, so the caller must update them and call
        // refreshPanel for the screen to match.
        panel.currentClient = null;
        panel.amountEntries.clear();
        panel.code = "";
        panel.capturing = false;
    }

    public static void refreshPanel(FidelityFoPanel panel) {
        // Fires both table models first; revalidate and repaint then lay out and redraw the rest
        // of the panel.
        panel.rowModel.fireTableDataChanged();
        panel.entriesModel.fireTableDataChanged();
        panel.revalidate();
        panel.repaint();
    }

    /** A click anywhere gives the focus back to the card reader's field. */
    public static void handlePanelClick(FidelityFoPanel panel) {
        resetActivity(panel);
        panel.focusEater.requestFocus();
    }

    public static void resetActivity(FidelityFoPanel panel) {
        // Every swipe and panel click moves this mark forward, and getLastActivity hands it to
        // other threads.
        panel.lastActivity = System.currentTimeMillis();
    }

    public static long getLastActivity(FidelityFoPanel panel) {
        return panel.lastActivity;
    }

    public static JPanel createRowPanel() {
        JPanel row = new JPanel(new MigLayout());
        // A transparent row shows the background of the panel that holds it, such as the dark grey
        // listPanel.
        row.setOpaque(false);
        return row;
    }

    public static JLabel createLabel(String text, Color color, Font font) {
        JLabel label = new JLabel(text);
        label.setForeground(color);
        label.setFont(font);
        return label;
    }

    public static Font getDescriptionFont() {
        // A null family name gives the AWT default font; a new Font is built on every call.
        return new Font(null, Font.BOLD, 18);
    }

    public static Font getTimerFont() {
        return new Font(Font.MONOSPACED, Font.BOLD, 28);
    }

    public static String getCode(FidelityFoPanel panel) {
        return panel.code;
    }

    public static void setCode(FidelityFoPanel panel, String code) {
        panel.code = code;
    }

    public static boolean isCapturing(FidelityFoPanel panel) {
        return panel.capturing;
    }

    public static void setCapturing(FidelityFoPanel panel, boolean capturing) {
        panel.capturing = capturing;
    }

    public static void setStartMatched(FidelityFoPanel panel, boolean matched) {
        panel.startMatched = matched;
    }

    /** When on, only a stop key submits the code; otherwise reaching loyaltyCodeLength does too. */
    public static boolean isAutoSubmit(FidelityFoPanel panel) {
        return panel.autoSubmit;
    }

    public static void setSearchText(FidelityFoPanel panel, String text) {
        panel.searchText = text;
    }

    public static void setSelecting(FidelityFoPanel panel, boolean selecting) {
        panel.selecting = selecting;
    }

    public static Client getCurrentClient(FidelityFoPanel panel) {
        return panel.currentClient;
    }

    public static JButton getLogoutButton(FidelityFoPanel panel) {
        return panel.logoutButton;
    }

    public static JDialog getChooserDialog(FidelityFoPanel panel) {
        return panel.chooserDialog;
    }

    public static void setChooserDialog(FidelityFoPanel panel, JDialog dialog) {
        panel.chooserDialog = dialog;
    }

    public static MessageLabel getStatusLabel(FidelityFoPanel panel) {
        return panel.statusLabel;
    }

    public static MessageLabel getMessageLabel(FidelityFoPanel panel) {
        return panel.messageLabel;
    }

    public static JLabel getNoticeLabel(FidelityFoPanel panel) {
        return panel.noticeLabel;
    }

    public static JTextField getTotalField(FidelityFoPanel panel) {
        return panel.totalField;
    }

    public static JPanel getListPanel(FidelityFoPanel panel) {
        return panel.listPanel;
    }

    public static Vector getClientRows(FidelityFoPanel panel) {
        return panel.clientRows;
    }

    public static ReportTableModel2 getRowModel(FidelityFoPanel panel) {
        return panel.rowModel;
    }

    public static Vector getAmountEntries(FidelityFoPanel panel) {
        return panel.amountEntries;
    }
}
