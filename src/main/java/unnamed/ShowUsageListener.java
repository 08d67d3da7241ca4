/*
 * Shows in an OK dialog where an article row's stock item is used: getUsage is called with menuId,
 * and formatUsage turns the result into text. The dialog title joins the row's name with a
 * formatted interface string. The popup menu is hidden after the dialog call returns.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.StockLogic;

public final class ShowUsageListener implements ActionListener {
    private StockLogic stockLogic;
    private Component component;
    private ArticleRow item;
    private JPopupMenu menu;

    public ShowUsageListener(StockLogic stockLogic, ArticleRow item, Component component, JPopupMenu menu) {
        this.stockLogic = stockLogic;
        this.item = item;
        this.component = component;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        String usage = StockLogic.formatUsage(stockLogic.getUsage(item.menuId));
        LoggerFactory$1.okDialog(component, usage, item.name + " : " + AppUtils.formatMessage(InterfaceStrings.folosireInRetete, new String[0]));
        menu.setVisible(false);
    }
}
