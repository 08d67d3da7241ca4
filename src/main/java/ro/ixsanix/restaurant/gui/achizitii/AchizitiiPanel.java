/*
 * Assembles the purchasing module as a tab pane holding a product preparation list and a needs
 * report that reads that same list.
 */
package ro.ixsanix.restaurant.gui.achizitii;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTabbedPane;

import unnamed.Action;
import unnamed.ModulePanel;
import unnamed.ProductPreparationPanel;

public class AchizitiiPanel extends ModulePanel implements Action {
    private JTabbedPane _tabbedPane = null;
    private ProductPreparationPanel produsePanel;
    private AchizitiiNecesarReport necesarReport;

    
    @Override
    public void doStuff() {
        
    
    _tabbedPane = new JTabbedPane();
    
    

    produsePanel = new ProductPreparationPanel();
    // onOpen is called on the class rather than the instance, and is paired with the onClose call
    // in execute.
    ProductPreparationPanel.onOpen();

    _tabbedPane.add(produsePanel, "Lista produse");
    
    necesarReport = new AchizitiiNecesarReport();
    // The report needs the shared panel before any query, since queryData reads its table data.
    // doStuff must follow so printing has its column interface.
    necesarReport.produsePanel = produsePanel;
    necesarReport.doStuff();
    _tabbedPane.add(necesarReport, necesarReport.getName());

    // One grid cell with weight 1.0 on both axes, so the tabs grow with the module.
    setLayout(new GridBagLayout());
    GridBagConstraints tabbedPaneConstraints = new GridBagConstraints();
    tabbedPaneConstraints.gridx = 0;
    tabbedPaneConstraints.gridy = 0;
    tabbedPaneConstraints.weightx = 1.0D;
    tabbedPaneConstraints.weighty = 1.0D;
    tabbedPaneConstraints.gridheight = 1;
    tabbedPaneConstraints.gridwidth = 1;
    // The tabs take the whole module area.
    tabbedPaneConstraints.fill = GridBagConstraints.BOTH;
    tabbedPaneConstraints.anchor = GridBagConstraints.CENTER;
    tabbedPaneConstraints.insets = new Insets(0, 0, 0, 0);
    add(_tabbedPane, tabbedPaneConstraints);
    }

    @Override
    public final void execute() {
        // Pairs with the onOpen call made when the module was built.
        ProductPreparationPanel.onClose();
        
    }
}
