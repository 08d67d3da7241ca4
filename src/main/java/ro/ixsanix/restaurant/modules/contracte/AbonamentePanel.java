/*
 * A module panel that fills itself with one subscription-type editor when doStuff runs and uses a
 * fixed title as its string form.
 */
package ro.ixsanix.restaurant.modules.contracte;

import java.awt.BorderLayout;

import unnamed.ModulePanel;

/**
 * Administration panel of the access control subscriptions: holds the subscription types editor.
 */
public class AbonamentePanel extends ModulePanel {

    @Override
    public void doStuff() {
        setLayout(new BorderLayout());
        add(new TipContractePanel(), BorderLayout.CENTER);
    }

    public String toString() {
        return "Abonamente";
    }
}
