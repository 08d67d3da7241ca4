/*
 * Builds a tabbed panel that holds, for each product the current user can reach, the screens the
 * user service returns for it. It closes them again through execute. currentUser is a static field
 * shared by every instance and read by the other administration screens, so it must be set before
 * doStuff runs. execute logs the logout and then clears it. activePanels counts panels built by
 * doStuff and not yet closed, so execute can tell when another window is still open.
 */
package ro.ixsanix.utils.users.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import unnamed.Action;
import unnamed.AppLogger;
import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.MultipleWindowsWarning;
import unnamed.ScreenEntry;
import unnamed.AppUser;
import unnamed.UserService;

public class AdministrationPanel extends ModulePanel implements Action {
    private JTabbedPane _main = null;
    private UserService usersLogic;
    /**
     * Raised by each doStuff and lowered at the start of each execute, so a value above zero after
     * lowering means another panel is still open.
     */
    private static int activePanels = 0;
    
    public static AppUser currentUser;
    
    public AdministrationPanel() {
        usersLogic = UserService.getInstance();
    }

    @Override
    public void doStuff() {
        _main = new JTabbedPane();
        Collection modules;
        // currentUser.id is read in the loop, so currentUser must be non-null before doStuff.
        modules = usersLogic.getProducts(currentUser);
        for (Object module : modules) {
            Collection panels = usersLogic.getPanels(((ScreenEntry)module).typeId, currentUser.id, currentUser);
            usersLogic.addPanels(_main, panels, currentUser, usersLogic, 1);
        }
        
        activePanels++;
    
        this.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1f;
        constraints.weighty = 1f;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(0,0,0,0);
        this.add(_main, constraints);
    }
    
    @Override
    final public void execute() {
        // close all panels
        activePanels--;
        Component[] components;
        components = _main.getComponents();
        for (int i = 0; i < components.length; i++) {
            // A tab that is not an Action is logged and skipped, so the remaining tabs are still
            // closed.
            try {
                ((Action) components[i]).execute();
            } catch (ClassCastException e) {
                AppLogger.logException(this, e);
            }
        }
        
        if (currentUser != null) {
            usersLogic.logAction(currentUser.id, InterfaceStrings.logout);
        }
        // Example: with two panels open, closing one leaves the count at 1, and the warning is
        // queued on the event thread.
        if (activePanels > 0) {
            SwingUtilities.invokeLater(new MultipleWindowsWarning());
        }
        currentUser = null;
    }    
}
