/*
 * Deletes the product of an article row after the user confirms the prompt, then hides the popup
 * menu and reloads the report. The row count for the product id is read first and passed to
 * deleteProduct together with that id. On cancel nothing runs and the menu stays visible.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport;

public final class RemoveItemConfirmListener implements ActionListener {
    private Component component;
    private ArticoleReport report;
    private ArticleRow item;
    private JPopupMenu menu;

    public RemoveItemConfirmListener(ArticoleReport report, Component component, ArticleRow item, JPopupMenu menu) {
        this.report = report;
        this.component = component;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        boolean confirmed = LoggerFactory$1.confirmDialog(component, AppUtils.formatMessage(InterfaceStrings.transformamInMarfa, new String[0]), InterfaceStrings.confirmare);

        if (confirmed) {
            int rowCount = OrderManager.getInstance().getRowCount(item.productId);
            OrderManager.getInstance().deleteProduct(rowCount, item.productId);
            menu.setVisible(false);
            report.loadReport();
        }
    }
}
