/*
 * Collects an address as free-text lines, an optional city field, and county and country combos in
 * a two-column GridBagLayout. The number of lines comes from configuration, and the city row's
 * visibility comes from rights loaded at construction. getAddress and setAddress both use '|'
 * between lines, so one can read back what the other writes. Country selection falls back to the
 * item labelled "Romania" on reset and whenever the country list is replaced.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ro.prinezo.utils.noarch.Validators;

/*
 * Panel pentru adresa; poate fi folosit si pentru persoane fizice
 */

public final class AddressPanel extends JPanel
{
    private JTextField[] adressField;
    public JTextField orasField;
    private Collection countries;
    private JComboBox countriesCombo, judetJComboBox;
    private HashMap<String, HashMap<String, PhysicalPersonRights>> rightsRetainerMap;

    /**
     * Creeaza o noua instanta AddressPanel
     */
    public AddressPanel()
    {
        buildLayout();
    }

    public final void reset()
    {
        setAddress("");
        setCity("");
        selectCountry("Romania");
    }

    private void buildLayout()
    {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // The map must hold a 'persoane_fizice' group with an 'oras' entry, because the city row
        // below reads it without null checks.
        rightsRetainerMap = OrderManager.getInstance().loadClientRights();

        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(2, 0, 2, 0);

        gbc.gridy = 0;
        gbc.gridx = 0;
        // Defaults to one line when the key is absent; each line takes a full-width row, starting
        // at row 1 because gridy is incremented before each add.
        int nrAdrese = AppConfig.getInstance().getInt("clientiNumberOfAddresses", 1);
        adressField = new JTextField[nrAdrese];
        for (int i = 0; i < nrAdrese; i++)
        {
            adressField[i] = new JTextField();
            gbc.gridy++;
            gbc.gridx = 0;
            gbc.gridwidth = 2;
            add(adressField[i], gbc);
        }
        orasField = new JTextField("");
        // When hidden, orasField is still created, so setCity and reset keep working but the text
        // is never shown.
        if (rightsRetainerMap.get("persoane_fizice").get("oras").visible)
        {
            gbc.gridy++;
            gbc.gridx = 0;
            gbc.gridwidth = 1;
            add(new JLabel("Oras" + (rightsRetainerMap.get("persoane_fizice").get("oras").mandatory == true ? " (*)" : "")), gbc);
            gbc.gridx++;
            add(orasField, gbc);
        }

        gbc.gridx = 0;
        gbc.gridy++;
        add(new JLabel("Judet"), gbc);
        gbc.gridx++;
        judetJComboBox = new JComboBox();
        add(judetJComboBox, gbc);

        gbc.gridx = 0;
        gbc.gridy++;
        add(new JLabel("Tara"), gbc);
        gbc.gridx++;
        countriesCombo = new JComboBox();
        add(countriesCombo, gbc);

        setBorder(new TitledBorder("Adresa"));
    }

    public final String getAddress()
    {
        String t = "";
        String address;
        for (int i = 0; i < adressField.length; i++)
        {
            // Each line accepted by Validators.correctString is followed by '|': lines "A" and "B"
            // give "A|B|", and no accepted line gives an empty string.
            if (Validators.correctString(address = adressField[i].getText()))
                t += address + '|';
        }
        return t;
    }

    public final void setAddress(String s)
    {
        Vector v;
        // Parts beyond the number of fields are dropped; all fields are cleared before the parts
        // are written.
        for (JTextField f : adressField)
            f.setText("");
        if ((v = NumberParser.split(s, '|')).size() > 0)
        {
            int i = 0;
            for (Object o : v)
            {
                adressField[i].setText((String) o);
                // The pre-increment ends the loop once the last field is filled, so the index
                // never goes past the array.
                if (++i >= adressField.length)
                    break;
            }
        }
        else
            adressField[0].setText("");
    }

    /**
     *Obtine ID tara aleasa
     */
    public final int getCountryId()
    {
        // Needs a selected item; on an empty combo getSelectedItem gives null and reading id
        // throws.
        return ((Choice) countriesCombo.getSelectedItem()).id;
    }

    public final int getCountyId()
    {
        NamedItem i = (NamedItem) judetJComboBox.getSelectedItem();
        return i.id;
}

    public final void setCountry(Choice z)
    {
        countriesCombo.setSelectedItem(z);
    }

    public final void setCounty(NamedItem county)
    {
        judetJComboBox.setSelectedItem(county);
    }

    /** Selects the county shown under the given name (case ignored); unknown names change nothing. */
    public final void selectCountyByName(String name)
    {
        // Only the argument is trimmed; if several items match, the last one stays selected.
        for (int i = 0; i < judetJComboBox.getItemCount(); i++)
            if (String.valueOf(judetJComboBox.getItemAt(i)).equalsIgnoreCase(name.trim()))
                judetJComboBox.setSelectedIndex(i);
    }

    public final void setCity(String s)
    {
        orasField.setText(s);
    }

    // functie setter pentru tari
    public final void setCountries(Collection<Choice> c)
    {
        countries = c;
        countriesCombo.removeAllItems();
        for (Choice a : c)
            countriesCombo.addItem(a);

        // addItem selects the first country added; this call then moves the selection to the item
        // labelled Romania, if there is one.
        selectCountry("Romania"); // setare tara default

    }

    // functie setter pentru judete
    public final void setCounties(Collection<NamedItem> c)
    {
        LoggerFactory$1.replaceItemsForCombo(judetJComboBox, c, false);
    }

    // functie pentru selectia unei tari
    private void selectCountry(String s)
    {
        Choice j;
        for (int i = 0; i < countriesCombo.getItemCount(); i++)
        {
            // The match is exact and case-sensitive, and the loop does not stop, so the last match
            // wins.
            if ((j = (Choice) countriesCombo.getItemAt(i)).label.equals(s))
                countriesCombo.setSelectedItem(j);
        }
    }
}
