/*
 * Collects every contract in the report's table model into a map keyed by contract id and passes
 * the whole set, with the stored component, to the report's executeOperation.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.ixsanix.contracte.gui.ContracteReport;

public final class ContractExportAction implements ActionListener {

    private ContracteReport report;
    private Component component;

    public ContractExportAction(ContracteReport report, Component component) {
        this.report = report;
        this.component = component;
    }

    public final void actionPerformed(ActionEvent e) {
        // LinkedHashMap keeps table order; a later contract with a duplicate id replaces the
        // earlier value but keeps its first position.
        Map docs = Collections.synchronizedMap(new LinkedHashMap());
        ContracteReport.getTableModel(report).data.stream().forEach((contract) -> {
            docs.put(((ro.ixsanix.contracte.Contract) contract).getId(), contract);
        });
        ContracteReport.executeOperation(report, docs, component);
    }
}
