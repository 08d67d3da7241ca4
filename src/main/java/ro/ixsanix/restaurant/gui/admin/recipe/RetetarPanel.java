/*
 * Builds the recipe admin view: a tabbed pane with a recipes tab and an add-recipe tab for every
 * catalog section, with each pair linked to the other and to the pane. doStuff creates the panels,
 * links them, runs each AddRecipePanel's doStuff and colours every tab. execute tears this down by
 * unregistering the add panels' listeners, emptying their category combo boxes and clearing every
 * recipes panel. It needs doStuff to have run first, since both arrays start null.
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
import unnamed.LabelConstants;
import unnamed.ModulePanel;
import unnamed.OrderManager;
import unnamed.InterfaceStrings;

public class RetetarPanel extends ModulePanel implements Action{

    private JTabbedPane _tabbedPane = null;
    private RecipesPanel _productsPanel[] = null;
    private AddRecipePanel _recipesPanel[] = null;

    private OrderManager logic = OrderManager.getInstance();

    @Override
    public final void execute() {
        //se vor sterge listenerii

        for (int i = 0; i < _recipesPanel.length; i++) {
            // Each add panel drops both of its OrderManager listeners and its category items; the
            // recipes panels are cleared afterwards in a separate loop.
            final AddRecipePanel ar = _recipesPanel[i];
            ar.logic.removeListener(ar.subcategoriesListener);
            ar.logic.removeListener(ar.productsListener);
            ar._categoriesComboBox.removeAllItems();
        }

        //se curata panelul

        for (int i = 0; i < _productsPanel.length; i++)
            _productsPanel[i].clearData();
    }

    @Override
    public void doStuff() {
        Collection canale = logic.catalog.getSections();

        _tabbedPane = new JTabbedPane();

        //retete
        _productsPanel = new RecipesPanel[canale.size()];
        int index = 0;
        // Recipes tabs for all sections are added first and add-recipe tabs second, so sections A
        // and B give recipes A, recipes B, add A, add B.
        for (Iterator iter = canale.iterator(); iter.hasNext(); index++) {
            Sectie sectie = (Sectie) iter.next();
            String sectionName = sectie.getName();
            _productsPanel[index] = new RecipesPanel(sectie);
            _tabbedPane.add(InterfaceStrings.retete + sectionName, _productsPanel[index]);
        }

            //adauga retete
        _recipesPanel = new AddRecipePanel[canale.size()];
        index = 0;
        for (Iterator iter = canale.iterator(); iter.hasNext(); index++) {
            Sectie sectie = (Sectie) iter.next();
            _recipesPanel[index] = new AddRecipePanel(sectie);
            _tabbedPane.add(InterfaceStrings.adaugaReteta + sectie.getName(), _recipesPanel[index]);
        }
        index = 0;


        // Index pairing relies on the section collection iterating in the same order each time.
        // The links are set before the add panel's doStuff, so doStuff runs with parent and
        // recipesPanel already filled.
        for (Iterator iter = canale.iterator(); iter.hasNext(); index++) {
            iter.next();
            _productsPanel[index].addRecipePanel = _recipesPanel[index];
            _productsPanel[index].parent = _tabbedPane;
            _recipesPanel[index].parent = _tabbedPane;
            _recipesPanel[index].recipesPanel = _productsPanel[index];
            _recipesPanel[index].doStuff();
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
                // Every tab, recipes or add-recipe, must be a ModulePanel for this cast; each
                // receives this panel's current userLogInterface and an orange tab background.
                ModulePanel modulePanel = (ModulePanel)_tabbedPane.getComponentAt(i);
                modulePanel.userLogInterface = userLogInterface;
                 _tabbedPane.setBackgroundAt(i,LabelConstants.orangeColor);
        }


        this.add(_tabbedPane, cc);
    }

}
