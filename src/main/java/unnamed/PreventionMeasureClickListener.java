/*
 * Opens an edit dialog for the prevention measure under a double-clicked table row, saves the
 * edited bean through SsmService and reloads the report. Only mousePressed acts; the panel gets a
 * PreventionMeasureDialogCloser as its dialogInterface so it can dispose the dialog.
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
import ro.ixsanix.hrSSM.gui.SsmMasuriPreventieReport;

public final class PreventionMeasureClickListener implements MouseListener {

  private SsmMasuriPreventieReport report;
  private Component parentComponent;


  public PreventionMeasureClickListener(SsmMasuriPreventieReport report, Component parent) {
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
    RiskDetail bean = (RiskDetail) SsmMasuriPreventieReport.getTableModel(report).getRow(row);
    // A single press (count 1) does nothing more; the second press of a double-click (count 2)
    // opens the editor.
    if (mouseEvent.getClickCount() >= 2) {
      MeasureEditPanel panel = new MeasureEditPanel(bean,
          (ClientPersJuridica) SsmMasuriPreventieReport.getCriteria(report).get("Companie"));
      JDialog dialog = LoggerFactory$1.getJDialog(panel, SwingUtils.mainFrame, "Modifica masura preventie", 2.0, true);
      panel.dialogInterface = new PreventionMeasureDialogCloser(dialog);
      dialog.setVisible(true);
      // A null panel.bean once setVisible returns means nothing to save; on a failed update an
      // error dialog opens and the report is not reloaded.
      if (panel.bean != null) {
        if (SsmService.getInstance().updateRiskDetail(panel.bean)) {
          report.loadReport();
        }
        else {
          LoggerFactory$1.errorDialog(parentComponent, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
        }
      }
    }
  }
}
