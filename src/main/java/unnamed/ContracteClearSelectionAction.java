/*
 * Button listener that passes every click to the report's static clearSelection with the report
 * given at construction; the event itself is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;

/**
 * Clears the current selection in the report.
 */
public final class ContracteClearSelectionAction implements ActionListener
{ private HrContracteMuncaReport report;

  public ContracteClearSelectionAction(HrContracteMuncaReport motherReport)
  {	report = motherReport;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {    HrContracteMuncaReport.clearSelection(report);
  }
}
