/*
 * Handles a popup menu action that the program does not carry out itself. Users the report lets
 * manage see a notice naming the row's stock id. Other users see an insufficient-rights error
 * instead.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;

public final class ManualServiceWarningListener implements ActionListener {
    private Component component;
    private ArticoleReport report;
    private ArticleRow item;
    private JPopupMenu menu;

    public ManualServiceWarningListener(ArticoleReport report, Component component, JPopupMenu menu, ArticleRow item) {
        this.report = report;
        this.component = component;
        this.menu = menu;
        this.item = item;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // After the rights error the method returns before hiding the menu, so the menu stays
        // open.
        if (!ArticoleReport.canManage(report)) {
            LoggerFactory$1.errorDialog(component, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteManage, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        }

        menu.setVisible(false);
        // The message embeds item.menuId as the stock id to act on.
        LoggerFactory$1.errorDialog(component, "Operatia trebuie efectuata manual de catre personalul de service (idStock = " + item.menuId + ")", InterfaceStrings.atentie);
    }
}
