/*
 * Opens an edit dialog for the risk personalization under a double-clicked table row, saves the
 * edited bean through SsmService.updatePersonalization and reloads the report. Only mousePressed
 * acts; the panel gets a RiskCustomizationDialogCloser as its dialogInterface so it can dispose
 * the dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JTable;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.hrSSM.gui.SsmPersonalizareRiscuriReport;

public final class RiskCustomizationClickListener implements MouseListener {

  private SsmPersonalizareRiscuriReport report;
  private Component parentComponent;


  public RiskCustomizationClickListener(SsmPersonalizareRiscuriReport report, Component parent) {
    this.report = report;
    parentComponent = parent;
  }

  @Override
  public final void mouseClicked(MouseEvent mouseEvent) {}

  @Override
  public final void mouseEntered(MouseEvent mouseEvent) {}

  @Override
  public final void mouseExited(MouseEvent mouseEvent) {}

  @Override
  public final void mouseReleased(MouseEvent mouseEvent) {}

  @Override
  public final void mousePressed(MouseEvent mouseEvent) {
    // The source is cast to JTable, so this listener must be registered only on a JTable.
    JTable table = (JTable) mouseEvent.getSource();
    Point point = mouseEvent.getPoint();
    int row = table.rowAtPoint(point);
    table.columnAtPoint(point);
    if (row == -1) {
      return; // no row under the pointer
    }
    RiskPersonalization bean = (RiskPersonalization) SsmPersonalizareRiscuriReport.getTableModel(report).getRow(row);
    // A single press (count 1) does nothing more; the second press of a double-click (count 2)
    // opens the editor.
    if (mouseEvent.getClickCount() >= 2) {
      RiskEditPanel panel = new RiskEditPanel(bean, (ClientPersJuridica) SsmPersonalizareRiscuriReport.getCriteria(report).get("Companie"));
      JDialog dialog = LoggerFactory$1.getJDialog(panel, SwingUtils.mainFrame, "Modifica personalizare risc", 2.0, true);
      panel.dialogInterface = new RiskCustomizationDialogCloser(dialog);
      dialog.setVisible(true);
      // A null panel.bean once setVisible returns means nothing to save; on a failed update an
      // error dialog opens and the report is not reloaded.
      if (panel.bean != null) {
        if (SsmService.getInstance().updatePersonalization(panel.bean)) {
          report.loadReport();
        }
        else {
          LoggerFactory$1.errorDialog(parentComponent, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
        }
      }
    }
  }
}
