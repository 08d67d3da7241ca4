/*
 * Watches for card swipes. An empty focusable label feeds keystrokes to a CardSwipeKeyListener,
 * and the panel holds the collected code and the time of the last character, read and written
 * through static helpers. triggerAlert asks an InReader whether the code is accepted at the
 * current time. If it is refused and an alert command is configured, that command is run as an
 * external process.
 */
package ro.ixsanix.restaurant.modules.accesmonitor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;

import ro.ixsanix.acces.soyal.rules.InReader;

import unnamed.AppLogger;
import unnamed.CardSwipeKeyListener;
import unnamed.ModulePanel;
import unnamed.SubscriptionManager;
import unnamed.SubscriptionType;

public class AccesMonitorPanel extends ModulePanel {
    private String codAutentificare = "";
    private long lastCharRead = System.currentTimeMillis();
    /**
     * The reader is named "AccesMonitor" with target state false. The constructor fills in its
     * subscription type names.
     */
    private InReader readerInterface = new InReader("AccesMonitor", false);
    public static String alertCommand = null;

    public AccesMonitorPanel() {
        Vector subscriptions = SubscriptionManager.getInstance().listSubscriptionTypes();
        Vector subCodes = new Vector();
        Iterator iterSubscriptions = subscriptions.iterator();

        while (iterSubscriptions.hasNext()) {
            SubscriptionType currentType = (SubscriptionType) iterSubscriptions.next();
            subCodes.add(currentType.name);
        }

        this.readerInterface.setTipAbonamente( subCodes );
    }

    @Override
    public void doStuff() {
        // Later assignments override earlier ones, so the final constraints are gridy 1, fill
        // BOTH, anchor NORTH and weighty 1.0, and the single label fills the panel.
        AccesMonitorPanel.this.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.gridy += 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;

        // invisible focusable label that captures the card reader keystrokes
        JLabel temp = new JLabel("");
        // The label must be focusable to receive key events. Focus is requested only after it has
        // been added to the panel.
        temp.setFocusable(true);
        temp.addKeyListener(new CardSwipeKeyListener(AccesMonitorPanel.this));
        AccesMonitorPanel.this.add(temp, gridBagConstraints);
        temp.requestFocus();
    }

    public static long getLastCharRead(AccesMonitorPanel instance) {
        return instance.lastCharRead;
    }

    public static String setCodAutentificare(AccesMonitorPanel instance, String codAutentificare) {
        instance.codAutentificare = codAutentificare;

        return codAutentificare;
    }

    public static String getCodAutentificare(AccesMonitorPanel instance) {
        return instance.codAutentificare;
    }

    /**
     * Returns the value just stored, so the call can be used as an expression.
     */
    public static long setLastCharRead(AccesMonitorPanel instance, long lastCharRead) {
        return instance.lastCharRead = lastCharRead;
    }

    /**
     * Only a refused code causes an action. A null alertCommand means nothing runs. An IOException
     * from starting the process is logged and not passed to the caller.
     */
    public static void triggerAlert(AccesMonitorPanel instance, String codAutentificare) {
        boolean response = instance.readerInterface.getResponse(codAutentificare, new Date());

        if (!response) {
            try {
                if (alertCommand != null) {
                    Runtime.getRuntime().exec(alertCommand);
                }
            } catch (IOException e) {
                AppLogger.logException(instance, e);
            }
        }
    }
}
