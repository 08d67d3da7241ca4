/*
 * Handles the modify entry of the production report's popup menu. It hands the record captured
 * when the menu was built to the report panel's action handler, then hides the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

final class EditProductionListener implements ActionListener
{
  private ProductionRecord record;
  private JPopupMenu menu;
  private ProductionReportMouseListener listener;

  EditProductionListener(ProductionReportMouseListener listener, ProductionRecord record, JPopupMenu menu)
  {
    this.listener = listener;
    this.record = record;
    this.menu = menu;
  }

  @Override
  public final void actionPerformed(ActionEvent actionEvent)
  {
    listener.panel.action.onSelected(record);
    menu.setVisible(false);
  }
}
