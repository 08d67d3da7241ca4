/*
 * Handles the popup item for company-wide documents. It hides the menu and shows a one-field
 * dialog whose searchable combo lists the company_wide templates. It then reads the chosen option
 * back and has ClientManager print the document for the row's client and the current user with
 * that template and the same scope.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPopupMenu;

import ro.ixsanix.utils.users.gui.AdministrationPanel;

final class CompanyTemplateMenuListener implements ActionListener
{

   @Override
   public final void actionPerformed(ActionEvent e)
   {
      this.menu.setVisible(false);
      String scope = "company_wide";
      Vector templateVector = DocumentGenerator.getTemplates(scope);
      Map inputValues = Collections.synchronizedMap(new LinkedHashMap());
      Map fieldsMap = Collections.synchronizedMap(new LinkedHashMap());
      Map field =
            LoggerFactory$1.buildMultiInputField("Template", "", "wrap,grow,span 3, push", templateVector, null, false, FieldType2.SEARCHABLE_COMBO);
      String fieldName = "template_filename";
      fieldsMap.put(fieldName, field);
      LoggerFactory$1.buildMultiInputDialog(fieldsMap, inputValues, "Alege template per companie", true, listener.component, new Dimension(600, 400));
      // The answer is looked up under template_filename, the key the field was registered under in
      // fieldsMap, so the two must stay equal.
      Object templateName = inputValues.get(fieldName);
      try
      {
         ComboOption optionValue;
         // A null result prints nothing; a value that is not a ComboOption raises
         // ClassCastException, which is only logged.
         if ((optionValue = (ComboOption) templateName) != null)
            ClientManager.getInstance().printCompanyDocument(row.client, AdministrationPanel.currentUser, optionValue.toString(), scope);
      }
      catch (ClassCastException exc)
      {
         AppLogger.logException(this, exc);
      }
   }

   CompanyTemplateMenuListener(RowMouseListener dd, JPopupMenu menu, PersJuridicaRow bj)
   {
      this.listener = dd;
      this.menu = menu;
      row = bj;
   }

   private JPopupMenu menu;
   private PersJuridicaRow row;
   private RowMouseListener listener;
}
