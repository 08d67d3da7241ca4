/*
 * Mouse listener that lets the user load a new picture for the StockInput's product. Only
 * mousePressed does anything; the other mouse callbacks are empty.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

import ro.ixsanix.stocks.gui.StockInput;

public final class PhotoUploadListener
implements MouseListener {
    private JComponent component;
    private StockInput stockInput;

    public PhotoUploadListener(StockInput inStockInput, JComponent inJComponent) {
        this.stockInput = inStockInput;
        this.component = inJComponent;
    }

    @Override
    public final void mouseClicked(MouseEvent inMouseEvent) {
    }

    @Override
    public final void mousePressed(MouseEvent inMouseEvent) {
        // The confirmation comes first. Declining it ends the handler with nothing else shown.
        if (LoggerFactory$1.confirmDialog(this.component, AppUtils.formatMessage(InterfaceStrings.incarcamAltaPoza, new String[0]), InterfaceStrings.confirmare)) {
            // A picture may be loaded only when getFinit is selected. Otherwise an error appears
            // instead of a file chooser.
            if (StockInput.getFinit(this.stockInput).isSelected()) {
                String title = AppUtils.formatMessage(InterfaceStrings.selectatiPoza, new String[0]) + " jpg/png/gif";
                // The chooser filters for gif, jpg, jpeg and png. A null location means it was
                // cancelled, and nothing is loaded.
                String location = LoggerFactory$1.getLoadDialogLocation(this.component, title, "gif,jpg,jpeg,png");
                if (location == null) return;
                StockInput.getPicturePanel(this.stockInput).loadPicture(location);
                return;
            }
            LoggerFactory$1.errorDialog(this.component, AppUtils.formatMessage(InterfaceStrings.materiilePrimeNuAuPoza, new String[0]), AppUtils.identity(InterfaceStrings.nuPotContinua));
        }
    }

    @Override
    public final void mouseReleased(MouseEvent inMouseEvent) {
    }

    @Override
    public final void mouseEntered(MouseEvent inMouseEvent) {
    }

    @Override
    public final void mouseExited(MouseEvent inMouseEvent) {
    }
}
