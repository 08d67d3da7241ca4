/*
 * Registers a sale listener that runs a picture-taking command, but only when -takePictureCommand
 * passes Validators.correctString. getRows contributes no rows.
 */
package ro.ixsanix.restaurant.modules.salepicture;

import java.util.Collection;
import java.util.Hashtable;
import java.util.concurrent.Executors;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.OrderManager;
import unnamed.SaleCommandHandler;

public class Module implements DataSource
{
    @Override
    public final Collection getRows()
    {
        return null;
    }

    @Override
    public final void loadRows(String[] args, Hashtable attrs)
    {
        String command = null;
        String tmp = AppUtils.lookupOrNull("-takePictureCommand", args);
        if (Validators.correctString(tmp)) {
            command = tmp;
        }
        // The extension falls back to jpeg when -pictureExtension is absent. Without a valid
        // command no listener is added, so the module stays inactive.
        String extension = AppUtils.lookupOrDefault("-pictureExtension", args, "jpeg");
        if (command != null) {
            Executors.newCachedThreadPool();
            OrderManager.getInstance().addListener3(new SaleCommandHandler(command, extension));
        }
    }
}
