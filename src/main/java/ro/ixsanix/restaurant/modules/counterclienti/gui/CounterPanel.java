/*
 * Builds a Swing panel for registering client entries by card and handles each card read. doStuff
 * lays out three stacked sections: the action buttons, three rows of large labels for name,
 * department and last entry, and a focusable empty label that takes the remaining height. That
 * label receives keystrokes through a BarcodeKeyListener built with start and stop delimiters from
 * configuration. The static processCard looks up contracts for a card code. For a known card it
 * shows the client and records an entry; for an unknown one it offers to program the card for a
 * client chosen in a dialog. The static accessors let code holding a panel reference read and
 * write the card code being assembled and the started flag.
 */
package ro.ixsanix.restaurant.modules.counterclienti.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;

import unnamed.AppConfig;
import unnamed.BarcodeKeyListener;
import unnamed.ClientDialog;
import unnamed.ClientManager;
import unnamed.ContractRecord;
import unnamed.DateFormats3;
import unnamed.ImportExcelListener;
import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.NumberParser;
import unnamed.PontajService;
import unnamed.OpenAdministrationListener;
import unnamed.SubscriptionManager;
import unnamed.SwingUtils;

public class CounterPanel extends ModulePanel {
    /**
     * Opens the Excel client import; its listener receives this panel.
     */
    private JButton incarcaClienti;

    @Override
    public void doStuff() {
        final CounterPanel counterPanel = this;
        GridBagLayout openLayout = new GridBagLayout();
        counterPanel.setLayout(openLayout);
        GridBagConstraints openPanelConstraints = new GridBagConstraints();
        openPanelConstraints.anchor=GridBagConstraints.CENTER;
        openPanelConstraints.insets=new Insets(10, 10, 10, 10);
        openPanelConstraints.weightx=1;
        openPanelConstraints.weighty=0;
        openPanelConstraints.gridx=0;
        openPanelConstraints.gridy=0;
        openPanelConstraints.fill=GridBagConstraints.HORIZONTAL;
        // The anchor in effect is NORTH. Sections with weighty 0 keep their preferred height, and
        // the key-catching row added later with weighty 1 takes all extra vertical space.
        openPanelConstraints.anchor=GridBagConstraints.NORTH;
        {
            // panelul cu actiuni
            JPanel actionsPanel = new JPanel(new GridBagLayout());
            {
                // construim si populam grid-ul cu actiuni
                GridBagConstraints actionsConstraints = new GridBagConstraints();
                actionsConstraints.fill = GridBagConstraints.NONE;
                actionsConstraints.anchor = GridBagConstraints.CENTER;
                actionsConstraints.insets = new Insets(2, 2, 2, 2);
                actionsConstraints.weightx = 1;
                actionsConstraints.weighty = 0.2;
                actionsConstraints.gridheight = 1;
                actionsConstraints.gridx = 0;
                actionsConstraints.gridy = 0;
                logout = new JButton(InterfaceStrings.logout);
                actionsPanel.add(logout, actionsConstraints);
                actionsConstraints.gridx++;
                incarcaClienti = new JButton("Incarca clienti din excel");
                incarcaClienti.addActionListener(new ImportExcelListener(counterPanel));
                actionsPanel.add(incarcaClienti, actionsConstraints);
                actionsConstraints.gridx++;
                admin = new JButton(InterfaceStrings.administrare);
                admin.addActionListener(new OpenAdministrationListener());
                actionsPanel.add(admin, actionsConstraints);
                // None of the buttons can take focus, so keystrokes from a card reader keep going
                // to the key-catching label and are not swallowed by a button.
                admin.setFocusable(false);
                logout.setFocusable(false);
                incarcaClienti.setFocusable(false);
            }
            actionsPanel.setBorder(new TitledBorder(InterfaceStrings.actiuni));
            counterPanel.add(actionsPanel, openPanelConstraints);
        }
        // informatii
        openPanelConstraints.gridy++;
        {
            // panelul informatii
            JPanel infoPanel = new JPanel(new GridBagLayout());
            {
                GridBagConstraints infoConstraints = new GridBagConstraints();
                infoConstraints.fill = GridBagConstraints.HORIZONTAL;
                infoConstraints.anchor = GridBagConstraints.WEST;
                infoConstraints.insets = new Insets(2, 2, 2, 2);
                infoConstraints.weightx = 0;
                infoConstraints.weighty = 0.2;
                infoConstraints.gridheight = 1;
                infoConstraints.gridx = 0;
                infoConstraints.gridy = 0;
                // randul 1
                infoConstraints.weightx = 0.1;
                numeL = new JLabel("Nume");
                // Each label uses a 30-point plain font with the default family so it can be read
                // from a distance.
                numeL.setFont(new Font(null, Font.PLAIN, 30));
                infoPanel.add(numeL, infoConstraints);
                infoConstraints.gridx++;
                // The 0.1/0.9 weights give the value column most of the extra width and the
                // caption column little.
                infoConstraints.weightx = 0.9;
                nume = new JLabel("");
                nume.setFont(new Font(null, Font.PLAIN, 30));
                infoPanel.add(nume, infoConstraints);

                // randul 2
                infoConstraints.gridy++;
                infoConstraints.gridx = 0;
                infoConstraints.weightx = 0.1;
                departamentL = new JLabel("Departament");
                departamentL.setFont(new Font(null, Font.PLAIN, 30));
                infoPanel.add(departamentL, infoConstraints);
                infoConstraints.gridx++;
                infoConstraints.weightx = 0.9;
                departament = new JLabel("");
                departament.setFont(new Font(null, Font.PLAIN, 30));
                infoPanel.add(departament, infoConstraints);

                // randul 3
                infoConstraints.gridy++;
                infoConstraints.gridx = 0;
                infoConstraints.weightx = 0.1;
                lastL = new JLabel("Ultima intrare");
                lastL.setFont(new Font(null, Font.PLAIN, 30));
                infoPanel.add(lastL, infoConstraints);
                infoConstraints.gridx++;
                infoConstraints.weightx = 0.9;
                last = new JLabel("");
                last.setFont(new Font(null, Font.PLAIN, 30));
                infoPanel.add(last, infoConstraints);

            }
            infoPanel.setBorder(new TitledBorder("Informatii"));
            counterPanel.add(infoPanel, openPanelConstraints);
        }

        // Both delimiter lists come from comma-separated configuration values and are handed to
        // the key listener that reads card input.
        Vector cardStopDelimiters = NumberParser.split(AppConfig.getInstance().getString("cardStopDelimiters", null), ',');
        Vector cardStartDelimiters = NumberParser.split(AppConfig.getInstance().getString("cardStartDelimiters", null), ',');

        openPanelConstraints.weighty = 1;
        openPanelConstraints.gridy++;
        openPanelConstraints.fill = GridBagConstraints.BOTH;

        JLabel keyCatchLabel = new JLabel("");
        keyCatchLabel.addKeyListener(new BarcodeKeyListener(counterPanel, cardStartDelimiters, cardStopDelimiters));
        keyCatchLabel.setFocusable(true);
        counterPanel.add(keyCatchLabel, openPanelConstraints);
        // Focus is requested last, after the label has been added, so input goes to the key
        // catcher from the start.
        keyCatchLabel.requestFocus();
    }
    private JButton logout;
    private JButton admin;


    /**
     * Holds the card code used when programming an unknown card in processCard; it must be set
     * before that branch runs.
     */
    private String codAutentificare = "";

    public static String setCodAutentificare(CounterPanel counterPanel, String codAutentificare) {
        counterPanel.codAutentificare = codAutentificare;
        return codAutentificare;
    }

    public static String getCodAutentificare(CounterPanel counterPanel) {
        return counterPanel.codAutentificare;
    }

    /**
     * Value labels updated by processCard; the fields ending in L are their fixed captions.
     */
    private JLabel nume;
    private JLabel departament;
    private JLabel last;
    private JLabel numeL;
    private JLabel departamentL;
    private JLabel lastL;

    /**
     * Flag read and written only through the static accessors below.
     */
    private boolean codStarted = false;

    public static boolean setCodStarted(CounterPanel counterPanel, boolean codStarted) {
        counterPanel.codStarted = codStarted;
        return codStarted;
    }

    public static boolean isCodStarted(CounterPanel counterPanel) {
        return counterPanel.codStarted;
    }

    public static void processCard(CounterPanel counterPanel, String keypressed) {
        Vector contracts = SubscriptionManager.getInstance().findContractsByCard(keypressed);
        // Only the first matching contract is used when a card maps to several.
        if (contracts.size() > 0) {
            ContractRecord contractRecord = (ContractRecord) contracts.elementAt(0);
            Client temp = ClientManager.getInstance().getClientQuietly(contractRecord.clientId);
            counterPanel.nume.setText(temp.toString());

            // The last punch is read before the new record is saved at the step below, so the
            // label shows the previous entry rather than the one being recorded now.
            Timestamp lastEntry = PontajService.getInstance().getLastPunch(temp.getId());
            if (lastEntry != null) {
                counterPanel.last.setText(DateFormats3.isoDateMinuteFormat.format(lastEntry));
            } else {
                counterPanel.last.setText("");
            }
            // salvam intrarea in pontaj
            PontajService.getInstance().saveRecord(temp.getId(), contractRecord .subscriptionId, "");
            // incercam sa introducem si  persoana juridica asociata
            int idpersJur = ((ClientPersFizica) temp).getIdPersJuridica();
            // -1 marks a client without an associated legal entity; in that case the department
            // label is not touched and keeps its earlier text.
            if (idpersJur != -1) {
                ClientPersJuridica persJur = ClientManager.getInstance().getPersJuridicaQuietly(idpersJur);
                counterPanel.departament.setText(persJur.toString());
            }
        } else {
            // trebuie sa selectam un client din baza de date pentru a asocia acest nou card !
            ClientDialog clientDialog = new ClientDialog(SwingUtils.mainFrame);
            // The selection is read straight after the dialog is constructed; a selectedId of -1
            // means no client was chosen and leads to the error dialog.
            int selectedId = clientDialog.panel.selectedId;
            Client selectedClient = clientDialog.panel.selectedClient;
            if (selectedId != -1) {
                if (LoggerFactory$1.confirmDialog(counterPanel, "Programam cardul " + counterPanel.codAutentificare + " pentru clientul " + selectedClient.toString(), InterfaceStrings.confirmare)) {
                    // Creates a period for the chosen client tied to the code in codAutentificare,
                    // not to keypressed. The success dialog then asks for the card to be presented
                    // again so that it goes through the lookup branch.
                    SubscriptionManager.getInstance().createPeriod(selectedClient.getId(), 1, -1, counterPanel.codAutentificare, "", false, -1);
                    LoggerFactory$1.okDialog(counterPanel, "Card programat. Introduceti cardul din nou.", InterfaceStrings.succes);
                } else {
                    LoggerFactory$1.okDialog(counterPanel, "Operatie anulata de utilizator.", "Operatie anulata");
                }
            } else {
                LoggerFactory$1.errorDialog(counterPanel, "Nu s-a ales clientul", "Operatie anulata");
            }
        }
    }
}
