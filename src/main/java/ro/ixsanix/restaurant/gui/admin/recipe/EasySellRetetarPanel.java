/*
 * Builds an admin view whose tabbed pane holds, for every catalog section, a product-list tab and
 * an add-product tab, and links each pair so the list panel can open a product in its matching add
 * tab. doStuff creates and wires all tabs. execute later clears every list panel. execute
 * therefore needs doStuff to have run first, because both panel arrays start null.
 */
package ro.ixsanix.restaurant.gui.admin.recipe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JTabbedPane;

import ro.ixsanix.nomenclatura.Sectie;

import unnamed.Action;
import unnamed.ModulePanel;
import unnamed.OrderManager;

public class EasySellRetetarPanel extends ModulePanel implements Action{

    private JTabbedPane _tabbedPane = null;
    private RecipesPanel _productsPanel[] = null;
    private AddRecipePanel _recipesPanel[] = null;

    private OrderManager logic = OrderManager.getInstance();

    /**
     * Each list panel unregisters its products listener and empties its table; the add-product
     * panels are left as they are.
     */
    @Override
    public final void execute() {
        //se curata panelul

        for (int i = 0; i < _productsPanel.length; i++)
            _productsPanel[i].clearData();
    }

    @Override
    public void doStuff() {
        Collection canale = logic.catalog.getSections();

        _tabbedPane = new JTabbedPane();

        //produse
        _productsPanel = new RecipesPanel[canale.size()];
        // Tabs are appended in two passes, so with sections A and B the tab order is Produse A,
        // Produse B, Adauga produs A, Adauga produs B.
        int index = 0;
        for (Iterator iter = canale.iterator(); iter.hasNext(); index++) {
            Sectie sectie = (Sectie) iter.next();
            String sectionName = sectie.getName();
            _productsPanel[index] = new RecipesPanel(sectie);
            _tabbedPane.add("Produse " + sectionName, _productsPanel[index]);
        }

            //adauga produse
        _recipesPanel = new AddRecipePanel[canale.size()];
        index = 0;
        for (Iterator iter = canale.iterator(); iter.hasNext(); index++) {
            Sectie sectie = (Sectie) iter.next();
            _recipesPanel[index] = new AddRecipePanel(sectie);
            _tabbedPane.add("Adauga produs " + sectie.getName(), _recipesPanel[index]);
        }
        index = 0;

        // Pairs panels by index, which relies on the section collection returning sections in the
        // same order on every iteration; index 0 links Produse A and Adauga produs A in both
        // directions and gives both the tabbed pane.
        for (Iterator iter = canale.iterator(); iter.hasNext(); index++) {
            iter.next();
            _productsPanel[index].addRecipePanel = _recipesPanel[index];
            _productsPanel[index].parent = _tabbedPane;
            _recipesPanel[index].parent = _tabbedPane;
            _recipesPanel[index].recipesPanel = _productsPanel[index];
        }


        /* Panel main */
        this.setLayout(new GridBagLayout());
        GridBagConstraints cc = new GridBagConstraints();
        cc.gridx = 0;
        cc.gridy = 0;
        cc.weightx = 1.0;
        cc.weighty = 1.0;
        cc.gridheight = 1;
        cc.gridwidth = 1;
        cc.fill = cc.BOTH;
        cc.anchor = cc.CENTER;
        cc.insets = new Insets(0, 0, 0, 0);

        int nPanels = _tabbedPane.getTabCount();
        for(int i=0;i<nPanels;i++){
                // The cast requires every tab to be a ModulePanel. Each tab copies this panel's
                // userLogInterface as it stands when doStuff runs, so it has to be set before
                // then.
                ModulePanel modulePanel = (ModulePanel)_tabbedPane.getComponentAt(i);
                modulePanel.userLogInterface = userLogInterface;
        }

        EasySellRetetarPanel.this.add(_tabbedPane, cc);
    }

}
