/*
 * Handles mouse presses on a report's contracts table. A left press toggles the pressed contract
 * in the report's selection map and updates the count label; any other press builds a context menu
 * of operations on that contract. Menu actions receive the row's contract and, where they need
 * dialogs or a reload, this listener, whose parentComponent and report they use. Some items appear
 * only when the report grants the matching permission, when the contract is terminated, or in
 * testing mode. The reminder item gathers its inputs inline and saves the reminder in a
 * transaction.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrStatusContract;
import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

public final class ContractPopupListener implements MouseListener {
    /**
     * Owner component for the confirmation, input and error dialogs opened by the menu actions.
     */
    final Component parentComponent;

    /**
     * Report whose table this listener serves; the actions call loadReport on it after changing a
     * contract.
     */
    final HrContracteMuncaReport report;

    public ContractPopupListener(HrContracteMuncaReport hrcontractemunca, Component component) {
        report = hrcontractemunca;
        parentComponent = component;
    }

    public final void mouseClicked(MouseEvent mouseevent) {
    }

    public final void mouseEntered(MouseEvent mouseevent) {
    }

    public final void mouseExited(MouseEvent mouseevent) {
    }

    public final void mouseReleased(MouseEvent mouseevent) {
    }

    /**
     * All the work happens on press; the other MouseListener methods are empty.
     */
    public final void mousePressed(MouseEvent mouseevent) {
        JTable table = (JTable) mouseevent.getSource();
        int i = table.rowAtPoint(mouseevent.getPoint());
        // A press outside any row gives -1 and is ignored.
        if (i == -1) {
            return;
        }
        HrContractMunca hrcontractmunca = (HrContractMunca) HrContracteMuncaReport.getTableModelForExport(report).getRow(i);
        // left button toggles the row selection, any other button opens the menu
        if ((mouseevent.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
            // The selection map is keyed by contract id, so it holds one entry per contract, and
            // the label shows its size after each add or remove.
            if (!hrcontractmunca.isSelected()) {
                HrContracteMuncaReport.getSelectedContracts(report).put(Integer.valueOf(hrcontractmunca.getId()), hrcontractmunca);
                HrContracteMuncaReport.getSelectateLabel(report).setText(HrContracteMuncaReport.getSelectedContracts(report).size() + "");
            } else {
                HrContracteMuncaReport.getSelectedContracts(report).remove(Integer.valueOf(hrcontractmunca.getId()));
                HrContracteMuncaReport.getSelectateLabel(report).setText(HrContracteMuncaReport.getSelectedContracts(report).size() + "");
            }
            // The flag is flipped after the map changes so that the flag and the map stay in step,
            // and only row i is repainted.
            hrcontractmunca.setSelected(!hrcontractmunca.isSelected());
            HrContracteMuncaReport.getTableModelForFilter(report).fireTableRowsUpdated(i, i);
        } else {
            JPopupMenu jpopupmenu = new JPopupMenu();
            // Each guarded item is added only when the report grants the named permission:
            // correction depends on isCanManageExport, delete on isCanManageView and restore on
            // isCanManageDelete.
            if (HrContracteMuncaReport.isCanManageExport(report)) {
                JMenuItem dateCorrectionMenuItem = new JMenuItem("Corectie la data contractului");
                dateCorrectionMenuItem.addActionListener(new ContractDateCorrectionAction(this, hrcontractmunca));
                jpopupmenu.add(dateCorrectionMenuItem);
            }
            if (HrContracteMuncaReport.isCanManageView(report)) {
                JMenuItem deleteMenuItem = new JMenuItem("Sterge Contract Munca ");
                deleteMenuItem.addActionListener(new ContractDeleteAction(this, hrcontractmunca));
                jpopupmenu.add(deleteMenuItem);
            }
            if (HrContracteMuncaReport.isCanManageDelete(report)) {
                JMenuItem restoreMenuItem = new JMenuItem("Anuleaza incetarea (->Activ) ");
                restoreMenuItem.addActionListener(new ContractRestoreAction(this, hrcontractmunca));
                // Restore is offered only for a contract whose status is Incetare.
                if (hrcontractmunca.getStatusContract() == HrStatusContract.Incetare) {
                    jpopupmenu.add(restoreMenuItem);
                }
            }
            JMenuItem additionalActMenuItem = new JMenuItem("Act aditional (salariu,program,functia)");
            additionalActMenuItem.addActionListener(new AdditionalActAction(hrcontractmunca));
            jpopupmenu.add(additionalActMenuItem);

            final JMenuItem suspensionStartMenuItem = new JMenuItem("Suspendare");
            suspensionStartMenuItem.addActionListener(new SuspensionAction(this, hrcontractmunca));
            jpopupmenu.add(suspensionStartMenuItem);
            final JMenuItem vacationStartMenuItem = new JMenuItem("Adauga concediu");
            vacationStartMenuItem.addActionListener(new LeaveAction(this, hrcontractmunca));
            jpopupmenu.add(vacationStartMenuItem);
            final JMenuItem suspensionStopMenuItem = new JMenuItem("Incetare suspendare");
            // This item calls startSuspension with a list holding just this contract, with dialog
            // interaction bound to parentComponent.
            suspensionStopMenuItem.addActionListener(listenerEvent ->
                    HrContractManager.getInstance().startSuspension(Collections.singletonList(hrcontractmunca), LoggerFactory$1.buildStandardGuiInteractionInterface(parentComponent), AdministrationPanel.currentUser));
            jpopupmenu.add(suspensionStopMenuItem);
            JMenuItem terminateMenuItem = new JMenuItem("Incetare contract");
            terminateMenuItem.addActionListener(new TerminateContractAction(hrcontractmunca));
            jpopupmenu.add(terminateMenuItem);
            JMenuItem reprintMenuItem = new JMenuItem("Retipareste");
            reprintMenuItem.addActionListener(new HireContractAction(hrcontractmunca));
            // The reprint item is always built but is shown only when hrSSMTestingMode is set.
            if (AppConfig3.getInstance().hrSSMTestingMode) {
                jpopupmenu.add(reprintMenuItem);
            }
            JMenuItem documentsMenuItem = new JMenuItem("Alte documente");
            documentsMenuItem.addActionListener(new ShowContractReportAction(this, hrcontractmunca));
            jpopupmenu.add(documentsMenuItem);
            JPopupMenu.Separator separator = new JPopupMenu.Separator();
            jpopupmenu.add(separator);
            final JMenuItem contractReminderMenuItem = new JMenuItem("Reminder");
            final Component component = parentComponent;
            contractReminderMenuItem.addActionListener(listenerEvent -> {
                // Each of the three prompts returns without saving on cancel or invalid input. The
                // defaults are an alert text, the date one month from today in dot format, and 5
                // working days.
                String alertType = JOptionPane.showInputDialog(component, "Tip alerta", "Suspendarea expira");
                if (!Validators.correctString(alertType)) {
                    return;
                }
                String eventDateText;
                if (!Validators.correctDate(eventDateText = JOptionPane.showInputDialog(component, "Data eveniment", DateFormats3.dotDateFormat.format(LoggerFactory$1.addMonthsToDate(new Date(), 1))), DateFormats3.dotDateFormat)) {
                    return;
                }
                String daysText;
                if (!Validators.correctInteger(daysText = JOptionPane.showInputDialog(component, "Pre Alertare : Nr zile lucratoare inainte", "5"))) {
                    return;
                }
                try {
                    HrContractManager hrcontractmanager1 = HrContractManager.getInstance();
                    int days = Integer.parseInt(daysText);
                    Date eventDate = DateFormats3.dotDateFormat.parse(eventDateText);
                    try {
                        // The reminder text comes from the configured MessageFormat pattern, with
                        // alert type, employee, company and contract number as arguments 0 to 3.
                        // days gives the working days of pre-alert before the event date.
                        HrContractManager.saveReminder(MessageFormat.format(AppConfig3.getInstance().hrSSMNotificareCustomTextFormat, alertType, hrcontractmunca.getAngajat(), hrcontractmunca.getCompanie().toString(), hrcontractmunca.getNumarContract()), eventDate, AdministrationPanel.currentUser, days);
                        // Commit on success, roll back on SQLException and release in every case;
                        // errors are only logged.
                        hrcontractmanager1.transaction.commit();
                    } catch (SQLException e) {
                        ExceptionLogger.logException(hrcontractmanager1, e);
                        try {
                            if (false) {
                                throw (SQLException) null;
                            }
                            hrcontractmanager1.transaction.rollback();
                        } catch (SQLException e1) {
                            ExceptionLogger.logException(hrcontractmanager1, e1);
                        }
                    } finally {
                        hrcontractmanager1.transaction.release();
                    }
                } catch (ParseException parseexception) {
                    // A date that fails to parse is only printed, and no reminder is saved.
                    parseexception.printStackTrace();
                }

            });
            jpopupmenu.add(contractReminderMenuItem);
            // The popup takes the report's table as its invoker and is shown at the press point on
            // the event's component.
            jpopupmenu.setInvoker(HrContracteMuncaReport.getTableForRefresh(report));
            jpopupmenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
        }
    }
}
