/*
 * Builds the cash-kiosk screen and updates it as a card holder's session goes on. The constructor
 * lays out the card-holder and credit panels and a split pane. The left side of the split holds a
 * transaction history list. The right side holds two tabs: one with loading instructions, deposit
 * amounts and messages, and one with order details. Below them sits a button bar. After
 * construction, doStuff registers callback handlers with CashValidator and the printer. Those
 * handlers and the button actions reach back into the frame through static methods that take the
 * frame instance, such as updateClientInfo on login or logout and updateDepositInfo when a deposit
 * range arrives. Shared state kept here includes the selected report type, the order id whose
 * details are shown, and click-counting values.
 */
package ro.prinezo.cashkiosk.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.ecr.datecsgen3.Generic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.AppLauncher;
import unnamed.AppUtils;
import unnamed.CashValidator;
import unnamed.ChangePasswordAction;
import unnamed.ClickCountListener;
import unnamed.ClientManager;
import unnamed.CumulativeReportAction;
import unnamed.ConsumptionReportAction;
import unnamed.DoubleRange;
import unnamed.DoubleValueTable;
import unnamed.InputDialogListener;
import unnamed.LoadingReportAction;
import unnamed.LogoutAction;
import unnamed.LogoutAndCloseAction;
import unnamed.MainFrameNotifyListener;
import unnamed.ClientMessageCallback;
import unnamed.MessageKey;
import unnamed.ModulePanel;
import unnamed.OrderManager;
import unnamed.ReceiptSelectionHandler;
import unnamed.ReportSelectionHandler;
import unnamed.ReportType;
import unnamed.RetryPrinterHandler;
import unnamed.SalesListPanel;
import unnamed.SessionEndAction;
import unnamed.SessionSaveAction;
import unnamed.TransactionListPanel;
import unnamed.WrappedTextComponent;

/**
 * Holds its widgets and session state in instance fields, but every operation after construction
 * is a static method that takes the MainFrame as its first argument.
 */
public class MainFrame extends ModulePanel {
    /**
     * Captions use the 18-point font and the red value labels beside them use the 24-point font.
     */
    private static final Font labelFont = new Font("TimesRoman", Font.PLAIN , 18);
    private static final Font valueFont = new Font("TimesRoman", Font.PLAIN , 24);
    /**
     * These red value labels, together with impozitLabel, are filled by updateClientInfo from a
     * DoubleValueTable and blanked when it receives null.
     */
    private JLabel casLabel;
    private JLabel numeprenlabel;
    private JLabel creditlabel;
    private JLabel soldislabel;
    private JLabel impozitLabel;
    /**
     * Content of the second tab; showDetailsTab and the logout reset refresh it.
     */
    private AbstractListPanel detaliiOrderList;
    private AbstractListPanel listaTranzactiiList;
    /**
     * Tab 0 is "Incarcare" and tab 1 is "Detalii comanda"; setSelectedIndex calls across this
     * class rely on that order of addTab calls.
     */
    private JTabbedPane rightTabs;
    private String TAG = MainFrame.class.getSimpleName() + " : ";
    private JPanel messagePanel;
    private JPanel buttonsPanel;
    private JPanel contPanel;
    /**
     * Large-font message area in the loading tab; showClientMessage and updateClientInfo write
     * into it.
     */
    private WrappedTextComponent clientMessage;
    /**
     * Both fields are read-only. updateDepositInfo puts the range maximum into addSumField and the
     * minimum into newSumField.
     */
    private JTextField addSumField;
    private JTextField newSumField;

    private Font bigFont = new Font("Serif", Font.PLAIN, 25);
    private Font mediumFont = new Font("Serif", Font.PLAIN, 20);
    private Font mediumFontBold = new Font("Serif", Font.BOLD, 20);

    private JButton logoutButton;
    private JButton cancelButton;
    private JButton depositButton;
    private JButton depositLogoutButton;
    private JButton tryAgainButton;
    /**
     * Click timestamps and counter are read and written only through the static accessors at the
     * end of the class, for use by code outside this class.
     */
    private long lastClicked = System.currentTimeMillis();
    private long lastClickSessionStart = System.currentTimeMillis();
    private int clickSessionCount = 0;

    /**
     * Monitor object that this class only hands out through getErrLock for callers to synchronize
     * on.
     */
    private Object errLock = new Object();

    public SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    /**
     * Starts as the cumulative report and is changed through setReportType.
     */
    private ReportType tipRaportLista = ReportType.RAPORT_CUMULAT;
    /**
     * -1 means no order is chosen; showDetailsTab opens the details tab only for an id above zero.
     */
    private int idOrderForDetails = -1;
    private JLabel impozitText;
    private double screenWidth;
    private double screenHeight;

    /**
     * All sizes are fractions of the screen size read once here, so the layout scales with the
     * display but does not follow later resolution changes.
     */
    public MainFrame (){
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension dimension = kit.getScreenSize();
        screenWidth = dimension.getWidth();
        screenHeight = dimension.getHeight();

        // Three rows: card and credit information on top, the split pane in the growing middle
        // row, and the button bar, which is docked south.
        setLayout(new MigLayout("insets 1", "grow", "[] [grow] []"));
        MainFrame thisFrame = this;

        // client info
        JPanel casPanel = new JPanel(new MigLayout(""));
        casPanel.setBorder(new TitledBorder("Informatii posesor"));
        CashValidator instance = CashValidator.getInstance();
        JLabel currentLabel = new JLabel(instance.getMessage(MessageKey.CASH_KIOSK_CAS_LABEL));
        currentLabel.setFont(labelFont);
        casPanel.add(currentLabel);
        thisFrame.casLabel = new JLabel();
        thisFrame.casLabel.setForeground(Color.RED);
        thisFrame.casLabel.setFont(valueFont);
        casPanel.add(thisFrame.casLabel, "wrap");
        currentLabel = new JLabel("Nume si Prenume: ");
        currentLabel.setFont(labelFont);
        casPanel.add(currentLabel);
        thisFrame.numeprenlabel = new JLabel();
        thisFrame.numeprenlabel.setForeground(Color.RED);
        thisFrame.numeprenlabel.setFont(valueFont);
        casPanel.add(thisFrame.numeprenlabel);

        // The card panel and the credit panel share the first row; "wrap" on the credit panel ends
        // that row.
        add(casPanel, "growy, growx");

        // credit
        JPanel creditPanel = new JPanel(new MigLayout(""));
        creditPanel.setBorder(new TitledBorder("Informatii credit"));
        instance = CashValidator.getInstance();
        currentLabel = new JLabel(instance.getMessage(MessageKey.CASH_KIOSK_CREDIT_LABEL));
        creditPanel.add(currentLabel);
        currentLabel.setFont(labelFont);
        thisFrame.creditlabel = new JLabel();
        thisFrame.creditlabel.setForeground(Color.RED);
        thisFrame.creditlabel.setFont(valueFont);
        creditPanel.add(thisFrame.creditlabel, "wrap");
        currentLabel = new JLabel("Sold card disponibil: ");
        currentLabel.setFont(labelFont);
        creditPanel.add(currentLabel);
        thisFrame.soldislabel = new JLabel();
        thisFrame.soldislabel.setForeground(Color.RED);
        thisFrame.soldislabel.setFont(valueFont);
        creditPanel.add(thisFrame.soldislabel, "wrap");
        thisFrame.impozitText = new JLabel("Impozit luna in curs: ");
        thisFrame.impozitText.setFont(labelFont);
        creditPanel.add(thisFrame.impozitText);
        thisFrame.impozitLabel = new JLabel();
        thisFrame.impozitLabel.setForeground(Color.RED);
        thisFrame.impozitLabel.setFont(valueFont);
        creditPanel.add(thisFrame.impozitLabel);
        // The tax caption and value stay hidden until updateClientInfo receives a logged-in
        // client.
        thisFrame.impozitLabel.setVisible(false);
        thisFrame.impozitText.setVisible(false);
        add(creditPanel, "wrap, growx");

        // istoric
        JSplitPane splitPane = new JSplitPane();
        JPanel listaTranzactiiPanel = new JPanel(new MigLayout("fill"));
        listaTranzactiiPanel.setBorder(new TitledBorder("Istoric"));
        // On a 1920 by 1080 screen this gives (int)(1920/2.3) = 834 by (int)(1080/1.6) = 675
        // pixels; the hint text wraps at 824.
        Dimension maximumSize = new Dimension((int) (thisFrame.screenWidth / 2.3), (int) (thisFrame.screenHeight / 1.6));
        WrappedTextComponent lastEntries = new WrappedTextComponent();
        lastEntries.setText("Folositi butoanele de mai jos");
        lastEntries.setForeground(Color.RED);
        lastEntries.setFont(thisFrame.mediumFont);
        lastEntries.setMaxWidth(maximumSize.width-10);
        listaTranzactiiPanel.add(lastEntries, "wrap");
        // The list is given the frame so it can read state such as the report type; doStuff is run
        // before the list is sized and added.
        thisFrame.listaTranzactiiList = new TransactionListPanel(thisFrame);
        thisFrame.listaTranzactiiList.doStuff();
        thisFrame.listaTranzactiiList.setPreferredSize(maximumSize);
        thisFrame.listaTranzactiiList.setMinimumSize(maximumSize);
        listaTranzactiiPanel.add(thisFrame.listaTranzactiiList);
        splitPane.setLeftComponent(listaTranzactiiPanel);

        ////right side
        rightTabs = new JTabbedPane();
        // On a 1920 by 1080 screen the tabs are capped at 914 by 600 pixels.
        Dimension rightPaneSz = new Dimension((int)(thisFrame.screenWidth / 2.1), (int)(thisFrame.screenHeight / 1.8));
        thisFrame.rightTabs.setMaximumSize(rightPaneSz);
        thisFrame.rightTabs.setPreferredSize(rightPaneSz);

        // alimentare cont
        JTabbedPane tabbedPane = rightTabs;
        JPanel jPanel = new JPanel();
        jPanel.setLayout(new MigLayout(""));

        // message area
        thisFrame.messagePanel = new JPanel(new MigLayout(""));
        thisFrame.messagePanel.setBorder(new EmptyBorder(20, 20, 20, 20));
        thisFrame.clientMessage = new WrappedTextComponent();
        thisFrame.clientMessage.setFont(thisFrame.bigFont);
        thisFrame.messagePanel.add(thisFrame.clientMessage, "center");

        thisFrame.contPanel = new JPanel(new MigLayout("", "[50%][50%]", ""));
        currentLabel = new JLabel("Alimentam acum cu : ");
        currentLabel.setFont(thisFrame.mediumFont);
        thisFrame.contPanel.add(currentLabel, "wrap");
        thisFrame.addSumField = new JTextField(30);
        thisFrame.addSumField.setEditable(false);
        thisFrame.addSumField.setFont(thisFrame.mediumFont);
        thisFrame.contPanel.add(thisFrame.addSumField, "span 2, wrap, growx");
        currentLabel = new JLabel("Dupa alimentare : ");
        currentLabel.setFont(thisFrame.mediumFont);
        thisFrame.contPanel.add(currentLabel, "wrap");
        thisFrame.newSumField = new JTextField(30);
        thisFrame.newSumField.setEditable(false);
        thisFrame.newSumField.setFont(thisFrame.mediumFont);
        thisFrame.contPanel.add(thisFrame.newSumField, "span 2, wrap, growx");

        // contPanel is added to this panel here, but the later add into jPanel moves it, because a
        // Swing component has only one parent; it ends up in the loading tab.
        thisFrame.add(thisFrame.contPanel, "al center top");

        // Instructions
        JPanel instrPanel = new JPanel(new MigLayout(""));
        instrPanel.setBorder(new TitledBorder("Instructiuni"));

        WrappedTextComponent cas = new WrappedTextComponent();
        // Shared wrap width for the instruction lines, for example (int)(1920/2.2) = 872 pixels.
        int maxWidth = (int) (thisFrame.screenWidth / 2.2);
        cas.setMaxWidth(maxWidth);
        cas.setForeground(Color.RED);
        instance = CashValidator.getInstance();
        String ownerText = instance.getOwnerText();
        cas.setText(ownerText);

        WrappedTextComponent s1 = new WrappedTextComponent();
        s1.setText("1. Scaneaza cardul ");
        s1.setMaxWidth(maxWidth);
        WrappedTextComponent s2 = new WrappedTextComponent();
        s2.setText("2. Introdu O SINGURA BANCNOTA ( 5, 10 sau 50 LEI )");
        s2.setMaxWidth(maxWidth);
        WrappedTextComponent s3 = new WrappedTextComponent();
        s3.setText("3. LOGOUT");
        s3.setMaxWidth(maxWidth);

        cas.setFont(thisFrame.bigFont);
        s1.setFont(thisFrame.bigFont);
        s2.setFont(thisFrame.bigFont);
        s3.setFont(thisFrame.bigFont);

        instrPanel.add(cas, "wrap, grow");
        instrPanel.add(s1, "wrap, grow");
        instrPanel.add(s2, "wrap, grow");
        instrPanel.add(s3, "wrap, grow");

        // Clicks on the first instruction line go to ClickCountListener, which gets the frame and
        // so has access to the click-session accessors below.
        s1.addMouseListener(new ClickCountListener(thisFrame));

        jPanel.add(instrPanel, "wrap");
        jPanel.add(thisFrame.contPanel, "wrap");
        jPanel.add(thisFrame.messagePanel, "wrap");
        tabbedPane.addTab("Incarcare", jPanel);

        currentLabel = new JLabel("Incarcare");
        currentLabel.setPreferredSize(new Dimension(200, 30));
        currentLabel.setFont(thisFrame.mediumFontBold);
        currentLabel.setForeground(Color.RED);
        // The custom tab label replaces the title text of tab 0; the index must match the order in
        // which the tabs were added.
        thisFrame.rightTabs.setTabComponentAt(0, currentLabel);

        // detalii comanda tab
        JPanel detaliiOrderPanel = new JPanel(new MigLayout("fill"));
        // The details list is built with the frame so it can obtain the chosen order through
        // getIdOrderForDetails.
        thisFrame.detaliiOrderList = new SalesListPanel(thisFrame);
        thisFrame.detaliiOrderList.doStuff();
        Dimension rightListDimension = new Dimension((int) (thisFrame.screenWidth / 2.2), (int) (thisFrame.screenHeight / 1.6));
        thisFrame.detaliiOrderList.setPreferredSize(rightListDimension);
        thisFrame.detaliiOrderList.setMinimumSize(rightListDimension);
        detaliiOrderPanel.add(thisFrame.detaliiOrderList, "growx,growy");
        tabbedPane.addTab("Detalii comanda", detaliiOrderPanel);
        currentLabel = new JLabel("Detalii comanda");
        currentLabel.setPreferredSize(new Dimension(200, 30));
        currentLabel.setForeground(Color.BLUE);
        // Tab 1 gets a blue label, while tab 0 gets a red bold one.
        thisFrame.rightTabs.setTabComponentAt(1, currentLabel);

        // set right side of split
        splitPane.setRightComponent(thisFrame.rightTabs);

        add(splitPane, "grow, span 2, wrap");

        thisFrame.buttonsPanel = new JPanel(new MigLayout("fillx"));
        JButton button;
        // The manual "Card" entry button exists only in debug mode, so the positions of the later
        // buttons in the bar shift depending on this flag and on showPasswordButton.
        if (CashValidator.debugMode) {
            button = new JButton("<html><center>&nbsp;<br>Card<br>&nbsp;</center></html>");
            button.addActionListener(new InputDialogListener());
            thisFrame.buttonsPanel.add(button);
        }
        button = new JButton("<html><center>&nbsp;<br>Raport cumulat<br>&nbsp;</center></html>");
        button.addActionListener(new CumulativeReportAction(thisFrame));
        thisFrame.buttonsPanel.add(button);
        button = new JButton("<html><center>&nbsp;<br>Raport cheltuieli<br>&nbsp;</center></html>");
        button.addActionListener(new ConsumptionReportAction(thisFrame));
        thisFrame.buttonsPanel.add(button);
        button = new JButton("<html><center>&nbsp;<br>Istoric Incarcari<br>&nbsp;</center></html>");
        button.addActionListener(new LoadingReportAction(thisFrame));
        thisFrame.buttonsPanel.add(button);
        if (CashValidator.getInstance().showPasswordButton) {
            button = new JButton("<html><center>&nbsp;<br>Parola acces online<br>&nbsp;</center></html>");
            button.addActionListener(new ChangePasswordAction(thisFrame));
            thisFrame.buttonsPanel.add(button);
        }
        thisFrame.logoutButton = new JButton();
        thisFrame.cancelButton = new JButton();
        thisFrame.depositButton = new JButton();
        thisFrame.depositLogoutButton = new JButton();
        thisFrame.tryAgainButton = new JButton();

        // Each session button starts disabled (see setupButton); updateClientInfo enables logout,
        // and updateDepositInfo enables the deposit and cancel buttons.
        thisFrame.setupButton(thisFrame.logoutButton, new LogoutAction(thisFrame), Color.GREEN, "Logout", 150);
        thisFrame.buttonsPanel.add(thisFrame.logoutButton, "gapleft 20");
        thisFrame.setupButton(thisFrame.depositButton, new SessionEndAction(), Color.GREEN, "Depune", 270);
        thisFrame.buttonsPanel.add(thisFrame.depositButton);
        thisFrame.setupButton(thisFrame.depositLogoutButton, new LogoutAndCloseAction(thisFrame), Color.GREEN, "Depune si Logout", 350);
        thisFrame.buttonsPanel.add(thisFrame.depositLogoutButton);
        thisFrame.setupButton(thisFrame.cancelButton, new SessionSaveAction(), Color.RED, "Anuleaza", 300);
        thisFrame.buttonsPanel.add(thisFrame.cancelButton);
        thisFrame.setupButton(thisFrame.tryAgainButton, new MainFrameNotifyListener(thisFrame), Color.RED, "Incearca din nou", 350);
        thisFrame.buttonsPanel.add(thisFrame.tryAgainButton);
        // The retry button starts hidden and disabled; others reach it through getTryAgainButton.
        thisFrame.tryAgainButton.setVisible(false);
        thisFrame.tryAgainButton.setEnabled(false);

        // With automatic stacking the deposit, deposit-and-logout and cancel buttons are hidden,
        // and updateClientInfo and updateDepositInfo repeat this same rule.
        thisFrame.depositButton.setVisible(!CashValidator.autoStack);
        thisFrame.depositLogoutButton.setVisible(!CashValidator.autoStack);
        thisFrame.cancelButton.setVisible(!CashValidator.autoStack);

        add(thisFrame.buttonsPanel, "dock south, growx, span 2");

    }

    /**
     * Registers the receipt, report and client-message handlers with CashValidator under the keys
     * 701, 702 and 703, then attaches a retry handler to the ECR printer.
     */
    @Override
    public void doStuff() {
        CashValidator.getInstance().addObjectListener(new ReceiptSelectionHandler(this), 701);
        CashValidator.getInstance().addObjectListener(new ReportSelectionHandler(this), 702);
        CashValidator.getInstance().addObjectListener(new ClientMessageCallback(this), 703);
        try {
            // The retry listener can only be set when the printer object is a Generic; otherwise
            // the ClassCastException is printed and the three listeners registered above stay in
            // place.
            Generic dao = (Generic) OrderManager.getInstance().ecrPrinter;
            dao.setEcrListener(new RetryPrinterHandler(this));
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gives the button a fixed size of width by 50 pixels (size, preferred, minimum and maximum
     * all match so MigLayout cannot stretch it), sets its listener and colour, and leaves it
     * disabled.
     */
    private void setupButton(JButton button, ActionListener listener, Color c, String text, Integer width) {
        Dimension dim = new Dimension(width, 50);
        button.setText(text);
        button.addActionListener(listener);
        button.setBackground(c);
        button.setSize(dim);
        button.setPreferredSize(dim);
        button.setMaximumSize(dim);
        button.setMinimumSize(dim);
        button.setFont(mediumFont);
        button.setEnabled(false);
    }

    /**
     * Looks up the balance stored under the label and formats it through the
     * CASH_KIOSK_CONT_VALUE_MESSAGE template; a label missing from the table is shown as 0, so the
     * message is never built from null.
     */
    private static String buildBalanceMessage(String label, DoubleValueTable valueTable) {
        Double aDouble = valueTable.getValue(label);
        if(aDouble == null) {
            aDouble = 0.;
        }
        String balanceMessage = CashValidator.getInstance().getMessage(MessageKey.CASH_KIOSK_CONT_VALUE_MESSAGE, label, AppUtils.formatFixed(aDouble));
        return balanceMessage;
    }

    /**
     * Stores the report type the list panels will use and returns the same value to the caller.
     */
    public static ReportType setReportType(MainFrame instance, ReportType rt) {
        instance.tipRaportLista = rt;
        return rt;
    }

    public static AbstractListPanel getTransactionList(MainFrame instance) {
        return instance.listaTranzactiiList;
    }

    /**
     * Ends the current CashValidator session; the frame itself is reset later when
     * updateClientInfo receives null.
     */
    public static void refreshDevice() {
        CashValidator.getInstance().logout();
    }

    public static Object getErrLock(MainFrame instance) {
        return instance.errLock;
    }

    /**
     * Switches to the loading tab first so the message is visible, then replaces the text of the
     * message area.
     */
    public static void showClientMessage(MainFrame instance, String msg) {
        if (instance.rightTabs != null) {
            instance.rightTabs.setSelectedIndex(0);
        }
        instance.clientMessage.setText(msg);
    }

    public static ReportType getReportType(MainFrame instance) {
        return instance.tipRaportLista;
    }


    /**
     * Only records the id; showDetailsTab acts on it.
     */
    public static int setIdOrderForDetails(MainFrame instance, int id) {
        instance.idOrderForDetails = id;
        return id;
    }
    /**
     * For example, id 42 refreshes the details list and shows tab 1, while -1 or 0 falls back to
     * the loading tab.
     */
    public static void showDetailsTab(MainFrame instance) {
        if (instance.idOrderForDetails > 0) {
            instance.detaliiOrderList.refresh();
            instance.rightTabs.setSelectedIndex(1);
        } else {
            instance.rightTabs.setSelectedIndex(0);
        }
    }

    public static int getIdOrderForDetails(MainFrame instance) {
        return instance.idOrderForDetails;
    }

    /**
     * A non-null table means a card holder is logged in and fills the information labels; null
     * clears everything, refreshes both lists and returns to the loading tab. In both cases the
     * deposit and cancel buttons end up disabled until updateDepositInfo enables them.
     */
    public static void updateClientInfo(MainFrame instance, DoubleValueTable encodeRet) {
        boolean isLoggedIn = false;
        if (encodeRet != null) {
            instance.casLabel.setText(encodeRet.code + "");
            instance.numeprenlabel.setText(encodeRet.label);
            // The client is looked up by the table's minCount value, and OrderManager uses that
            // client to compute the credit value shown.
            Client clientQuietly = ClientManager.getInstance().getClientQuietly(encodeRet.minCount);

            if (encodeRet != null) {
                String pass = AppUtils.formatFixed(OrderManager.getInstance().getClientDiscount(clientQuietly));
                instance.creditlabel.setText(pass);
                instance.impozitLabel.setText(AppUtils.formatFixed(OrderManager.getInstance().getImpozitVal()));
                instance.impozitLabel.setVisible(true);
                instance.impozitText.setVisible(true);
            } else {
                instance.creditlabel.setText("");
                instance.impozitLabel.setVisible(false);
                instance.impozitText.setVisible(false);
            }
            instance.clientMessage.setText("Va rog introduceti o bancnota pentru alimentarea contului");

            String rez = "";
            String separator = " ; ";
            // The public balance comes first, followed by one balance for each name in
            // AppLauncher.pendingMessages, each ending with the separator.
            rez += buildBalanceMessage("public", encodeRet) + separator;
            for(String privateAccount : AppLauncher.pendingMessages) {
                rez += buildBalanceMessage(privateAccount, encodeRet) + separator;
            }
            // Removes the trailing separator; for example "A ; B ; " becomes "A ; B" before " RON"
            // is appended.
            if(rez.length() >= separator.length()) rez = rez.substring(0, rez.length() - separator.length());
            instance.soldislabel.setText(rez + " RON");
            isLoggedIn = true;
        } else {
            instance.soldislabel.setText("");
            instance.impozitLabel.setVisible(false);
            instance.impozitText.setVisible(false);
            instance.soldislabel.setText("");
            instance.casLabel.setText("");
            instance.numeprenlabel.setText("");
            instance.creditlabel.setText("");
            instance.listaTranzactiiList.refresh();
            // The id is cleared before detaliiOrderList.refresh(), so any read through
            // getIdOrderForDetails during that refresh sees -1.
            instance.idOrderForDetails = -1;
            instance.detaliiOrderList.refresh();
            instance.rightTabs.setSelectedIndex(0);
        }
        // The logout button and the deposit amount panel follow the login state.
        instance.logoutButton.setEnabled(isLoggedIn);
        instance.contPanel.setVisible(isLoggedIn);
        instance.depositButton.setEnabled(false);
        instance.depositLogoutButton.setEnabled(false);
        instance.cancelButton.setEnabled(false);
        instance.depositButton.setVisible(!CashValidator.autoStack);
        instance.depositLogoutButton.setVisible(!CashValidator.autoStack);
        instance.cancelButton.setVisible(!CashValidator.autoStack);
    }

    /**
     * Also records activity on the validator and brings the loading tab forward. A null range
     * clears both amount fields and disables the session buttons.
     */
    public static void updateDepositInfo(MainFrame instance, DoubleRange instance1) {
        CashValidator.getInstance().updateActivity();
        if (instance.rightTabs != null) {
            instance.rightTabs.setSelectedIndex(0);
        }
        boolean isOk = false;
        String max = "";
        String min = "";
        if (instance1 != null) {
            // Amounts are shown as raw double text followed by "  RON", for example 10.0 becomes
            // "10.0  RON".
            max = instance1.maxValue + "  RON";
            min = instance1.minValue + "  RON";
            isOk = true;
        }
        // The three buttons are enabled only when a range was given and automatic stacking is off.
        instance.depositButton.setEnabled(!CashValidator.autoStack && isOk);
        instance.depositLogoutButton.setEnabled(!CashValidator.autoStack && isOk);
        instance.cancelButton.setEnabled(!CashValidator.autoStack && isOk);
        instance.depositButton.setVisible(!CashValidator.autoStack);
        instance.depositLogoutButton.setVisible(!CashValidator.autoStack);
        instance.cancelButton.setVisible(!CashValidator.autoStack);
        instance.addSumField.setText(max);
        instance.newSumField.setText(min);
    }

    public static JButton getTryAgainButton(MainFrame instance) {
        return instance.tryAgainButton;
    }

    public static long getLastClickSessionStart(MainFrame instance) {
        return instance.lastClickSessionStart;
    }

    public static long setLastClickSessionStart(MainFrame instance, long lastClickSessionStart) {
        instance.lastClickSessionStart = lastClickSessionStart;
        return lastClickSessionStart;
    }

    public static int setClickSessionCount(MainFrame instance, int clickSessionCount) {
        instance.clickSessionCount = clickSessionCount;
        return clickSessionCount;
    }

    /**
     * Post-increment: this returns the count from before the increment, so with a count of 3 the
     * call returns 3 and leaves 4.
     */
    public static int incrementClickSessionCount(MainFrame instance) {
        return instance.clickSessionCount++;
    }

    public static int getClickSessionCount(MainFrame instance) {
        return instance.clickSessionCount;
    }

    public static long setLastClicked(MainFrame instance, long lastClicked) {
        instance.lastClicked = lastClicked;
        return lastClicked;
    }
}
