/*
 * Builds a titled form of fourteen labelled text fields for a company's details. They sit in a
 * two-column GridBagLayout, with the label in column 0, its field in column 1 and one row per
 * entry. A single GridBagConstraints object is reused for every component, and gridx and gridy are
 * moved between additions. The fields are public and start empty. Each setter only replaces one
 * field's text, so callers fill the form through the setters or by using the fields directly.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public final class CompanyFormPanel extends JPanel
{
   public CompanyFormPanel()
   {
      setLayout(new GridBagLayout());
      // The same constraints object can be changed after each add because GridBagLayout keeps its
      // own copy of the constraints for each added component.
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      // Both columns get weightx 1, so spare width is shared evenly between the label column and
      // the field column; weighty 1 spreads spare height across all fourteen rows.
      gbc.weightx = 1;
      gbc.weighty = 1;
      gbc.gridheight = 1;
      gbc.gridwidth = 1;
      // Two pixels of space above and below every cell keep rows apart; no horizontal inset is
      // applied.
      gbc.insets = new Insets(2, 0, 2, 0);
      gbc.gridx = 0;
      gbc.gridy = 0;
      JLabel numelabel = new JLabel("Nume (*)");
      add(numelabel, gbc);
      // Moving to column 1 puts the field beside its label; every later row resets gridx to 0 and
      // increments gridy before its label, giving rows 0 through 13.
      gbc.gridx++;
      numeField = new JTextField("");
      add(numeField, gbc);
      gbc.gridx = 0;
      gbc.gridy ++;
      JLabel cuiLabel = new JLabel("CUI (*)");
      add(cuiLabel, gbc);
      gbc.gridx ++;
      cuiField = new JTextField("");
      add(cuiField, gbc);
      gbc.gridx = 0;
      gbc.gridy++;
      JLabel aliasLabel = new JLabel("Alias");
      add(aliasLabel, gbc);
      gbc.gridx ++;
      alias = new JTextField("");
      add(alias, gbc);
      // From here gridy is advanced before gridx is reset; the order does not matter since both
      // are set before the next add.
      gbc.gridy++;
      gbc.gridx = 0;
      JLabel jLabel = new JLabel("J");
      add(jLabel, gbc);
      gbc.gridx++;
      jField = new JTextField("");
      add(jField, gbc);
      gbc.gridy++;
      gbc.gridx = 0;
      JLabel bancaLabel = new JLabel("Banca");
      add(bancaLabel, gbc);
      gbc.gridx++;
      bancaField = new JTextField("");
      add(bancaField, gbc);
      gbc.gridy++;
      gbc.gridx = 0;
      JLabel ibanLabel = new JLabel("Iban");
      add(ibanLabel, gbc);
      gbc.gridx++;
      ibanField = new JTextField("");
      add(ibanField, gbc);
      gbc.gridy++;
      gbc.gridx = 0;
      JLabel pctLabel = new JLabel("Punct lucru");
      add(pctLabel, gbc);
      gbc.gridx++;
      punctLucruField = new JTextField("");
      add(punctLucruField, gbc);

      gbc.gridy ++;
      gbc.gridx = 0;
      JLabel telFixLabel = new JLabel("Telefon fix");
      add (telFixLabel, gbc);
      gbc.gridx ++;
      telFixField = new JTextField("");
      add (telFixField, gbc);

      gbc.gridy ++;
      gbc.gridx = 0;
      JLabel faxLabel = new JLabel("Fax");
      add (faxLabel, gbc);
      gbc.gridx ++;
      faxField = new JTextField("");
      add (faxField, gbc);

      gbc.gridy ++;
      gbc.gridx = 0;
      JLabel telMobLabel = new JLabel("Telefon mobil");
      add (telMobLabel, gbc);
      gbc.gridx ++;
      telMobilField = new JTextField("");
      add (telMobilField, gbc);

      gbc.gridy ++;
      gbc.gridx = 0;
      JLabel emailLabel = new JLabel("Email");
      add (emailLabel, gbc);
      gbc.gridx ++;
      emailField = new JTextField("");
      add (emailField, gbc);

      gbc.gridy ++;
      gbc.gridx = 0;
      JLabel webLabel = new JLabel("Pagina web");
      add (webLabel, gbc);
      gbc.gridx ++;
      webField = new JTextField("");
      add (webField, gbc);

      gbc.gridy ++;
      gbc.gridx = 0;
      JLabel persAdminLabel = new JLabel("Persoana contact");
      add (persAdminLabel, gbc);
      gbc.gridx ++;
      persContactField = new JTextField("");
      add (persContactField, gbc);

      gbc.gridy ++;
      gbc.gridx = 0;
      JLabel repLegalLabel = new JLabel("Reprezentant legal");
      add (repLegalLabel, gbc);
      gbc.gridx ++;
      reprezentantField = new JTextField("");
      add (reprezentantField, gbc);

      setBorder(new TitledBorder("Societatea"));
   }

   /**
    * Each setter writes straight to the matching public field, so text set here and text typed by
    * the user end up in the same component.
    */
   public final void setNumeField(String text)
   {
      numeField.setText(text);
   }
   
   public final void setAliasField(String text)
   {
      alias.setText(text);
   }

   public final void setCuiField(String text)
   {
      cuiField.setText(text);
   }

   public final void setJField(String text)
   {
      jField.setText(text);
   }

   public final void setBancaField(String text)
   {
      bancaField.setText(text);
   }

   public final void setIbanField(String text)
   {
      ibanField.setText(text);
   }

   public final void setPunctLucruField(String text)
   {
      punctLucruField.setText(text);
   }

   public final void setTelFixField(String text)
   {
      telFixField.setText(text);
   }

   public final void setFaxField(String text)
   {
      faxField.setText(text);
   }

   public final void setTelMobilField(String text)
   {
      telMobilField.setText(text);
   }

   public final void setEmailField(String text)
   {
      emailField.setText(text);
   }

   public final void setWebField(String text)
   {
      webField.setText(text);
   }

   public final void setPersContactField(String text)
   {
      persContactField.setText(text);
   }

   public final void setReprezentantField(String text)
   {
      reprezentantField.setText(text);
   }

   public JTextField numeField;
   public JTextField cuiField;
   public JTextField jField;
   public JTextField bancaField;
   public JTextField ibanField;
   public JTextField punctLucruField;
   public JTextField telFixField;
   public JTextField faxField;
   public JTextField telMobilField;
   public JTextField emailField;
   public JTextField webField;
   public JTextField persContactField;
   /**
    * The alias field is the only one without the Field suffix; its setter is setAliasField.
    */
   public JTextField alias;
   public JTextField reprezentantField;
}
