/*
 * Loads shopping-cart engine configurations named by the comma-separated -activeservices option.
 * Each name is taken as a file under XmlLauncher.launchDir and parsed from JSON into a
 * ShoppingEngineConfigurationBean. The bean is stored in the engineConfigs of the InvoiceService
 * singleton. Names whose file does not exist are skipped without any log entry.
 */
package ro.ixsanix.restaurant.modules.shoppingcartintegration;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.shoppingcartintegration.ShoppingEngineConfigurationBean;
import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Validators;

import unnamed.InvoiceService;
import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.AppLogger;
import unnamed.StringUtils;

public class Module implements DataSource {

  @Override
  public final Collection getRows() {
    return null;
  }

  @Override
  public final void loadRows(String[] params, Hashtable customStaticObjects) {

    String jsonOrderService =
      AppUtils.lookupOrNull("-activeservices", params);
    if (Validators.correctString(jsonOrderService)) {
      // For example, a.json,b.json yields two names, and each is looked up and loaded on its own.
      Vector dividedServices = StringUtils.split(jsonOrderService, ',');
      Enumeration enService = dividedServices.elements();
      while(enService.hasMoreElements()) {
        String aliasService = (String) enService.nextElement();
        InvoiceService invoiceService = InvoiceService.getInstance();

        File file =
          new File(XmlLauncher.launchDir
                   + File.separator
                   + aliasService);
        try {
          boolean fileExists = (new File(file.getAbsolutePath())).exists();
          if (fileExists) {
            Gson gson = new Gson();
            ShoppingEngineConfigurationBean shoppingEngineConfigurationBean =
              gson.fromJson(new FileReader(file),
                            ShoppingEngineConfigurationBean.class);
            // The key is the alias read from the JSON content, not the file name, so the file can
            // be named independently of the alias it registers.
            invoiceService.engineConfigs.put(shoppingEngineConfigurationBean
              .getServiceAlias(),
                                             shoppingEngineConfigurationBean);
            AppLogger
              .logFine(invoiceService,
                       "Shopping cart Service added : "
                               + shoppingEngineConfigurationBean);
          }
        } catch(FileNotFoundException e) {
          // Only a file that cannot be opened is caught here. Exceptions thrown while Gson parses
          // the content propagate out of loadRows and stop the remaining names.
          AppLogger.logException(invoiceService, e);

        }

      }
    }

  }
}
