/*
 * Swing panel with five labelled inputs laid out in a two-column grid under a titled border.
 * Callers read the public fields directly, and getAgentId turns the combo selection into an agent
 * id. The constructor creates and places every component first and only then fills the agent combo
 * from AuthService.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public final class ClientFinancialPanel extends JPanel {
  public JTextField credit;
  public JTextField garantie;
  public JTextField nrZileScadenta;
  public JTextField observatii;
   public JComboBox agenti;

  public final int getAgentId() {
    // -1 is returned whenever LoggerFactory$1.anythingButAllSelected rejects the combo's state;
    // otherwise the selected item is cast to UserRecord, so any other selectable item must be a
    // UserRecord.
    int agentId = -1;

    if (LoggerFactory$1.anythingButAllSelected(agenti)) {
      UserRecord usr = (UserRecord) agenti.getSelectedItem();
      agentId = usr.id;
    }
    return agentId;
  }

  public ClientFinancialPanel() {
    super();

    setLayout(new GridBagLayout());
    // One constraints object is reused for every cell. GridBagLayout copies constraints on add, so
    // changing gridx and gridy afterwards only affects later components. Each row puts its label
    // at gridx 0 and its field at gridx 1.
    GridBagConstraints gbcRight = new GridBagConstraints();
    gbcRight.anchor = GridBagConstraints.CENTER;
    gbcRight.fill = GridBagConstraints.HORIZONTAL;
    // Both columns carry the same weightx, so extra width is split evenly between labels and
    // fields.
    gbcRight.weightx = 1.0d;
    gbcRight.weighty = 1.0d;
    gbcRight.gridheight = 1;
    gbcRight.gridwidth = 1;
    gbcRight.insets = new Insets(2, 0, 2, 0);

    gbcRight.gridy = 0;
    gbcRight.gridx = 0;
    add(new JLabel("Agentul"), gbcRight);
    gbcRight.gridx++;
    agenti = new JComboBox();
    add(agenti, gbcRight);

    gbcRight.gridy++;
    gbcRight.gridx = 0;
    add(new JLabel("Zile scadenta"), gbcRight);
    gbcRight.gridx++;
    nrZileScadenta = new JTextField("");
    add(nrZileScadenta, gbcRight);

    gbcRight.gridy++;
    gbcRight.gridx = 0;
    add(new JLabel("Credit"), gbcRight);
    gbcRight.gridx++;
    credit = new JTextField("");
    add(credit, gbcRight);

    gbcRight.gridy++;
    gbcRight.gridx = 0;
    add(new JLabel("Observatii"), gbcRight);
    gbcRight.gridx++;
    observatii = new JTextField("");
    add(observatii, gbcRight);

    gbcRight.gridy++;
    gbcRight.gridx = 0;
    add(new JLabel("Garantie"), gbcRight);
    gbcRight.gridx++;
    garantie = new JTextField("");
    add(garantie, gbcRight);


    // The agent combo ("all" first, meaning no agent) is filled from the "group_agenti" group after the components are laid out.
    Vector agentsVector = AuthService.getInstance().getUsersInGroup("group_agenti");
    LoggerFactory$1.replaceItemsForCombo(agenti, agentsVector, true);
    setBorder(new TitledBorder("Financiare"));
  }
}
