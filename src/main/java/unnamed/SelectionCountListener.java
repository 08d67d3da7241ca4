/*
 * Stores the editor's current selection in DiagramToolBar.selectedFigs and shows a dialog with its
 * size, which tells the user to create a new restaurant shape where the copies should go.
 * FigArranger later reads and clears that list.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import org.tigris.gef.presentation.Fig;

final class SelectionCountListener implements ActionListener {
    private DiagramToolBar toolBar;
    
    SelectionCountListener (DiagramToolBar toolBar) {
        this.toolBar = toolBar;
    }
    
    public final void actionPerformed(final ActionEvent e) {
        final List<Fig> selectedFigs = toolBar.diagramPanel._graph.getEditor().getSelectionManager().getSelectedFigs();
        
        // Overwrites any earlier stored selection. An empty selection is still stored and reported
        // as 0.
        DiagramToolBar.selectedFigs = selectedFigs;
        final String message = 
            new StringBuilder("Am selectat ")
            .append(selectedFigs.size())
            .append(". Creati o forma noua tip restaurant, pentru alegerea locatiei de PASTE")
            .toString();
        LoggerFactory$1.okDialog(SwingUtils.mainFrame, message, InterfaceStrings.atentie);
    }
}
