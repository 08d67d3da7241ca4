/*
 * Configures a secondary fiscal printer. It creates an ECR of the -secondaryEcrType kind,
 * optionally binds it to sections given by name, installs it as OrderManager's settings with
 * PaymentRepository as receipt callback, and starts printing.
 */
package ro.ixsanix.restaurant.modules.secondarydatecs;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Sectie;

import unnamed.AbstractEcrPrinter;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.EcrFactory;
import unnamed.NumberParser;
import unnamed.OrderManager;
import unnamed.PaymentRepository;
import unnamed.ProductCatalog;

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
        String ecrType = AppUtils.lookupOrDefault("-secondaryEcrType", args, "datecs.Generic");
        AbstractEcrPrinter ecr1 = EcrFactory.createEcr(ecrType, null, false);
        String sectii1 = AppUtils.lookupOrDefault("-secondaryEcrSectii", args, "");
        Vector v1 = NumberParser.split(sectii1, ',');
        if (v1.size() > 0) {
            // When sections are listed, -secondaryEcrDisjunctSectii sets filterEnabled and each
            // named section's id is added to selectedIds. When none are listed, both keep their
            // existing values.
            boolean disjunct = Boolean.parseBoolean(AppUtils.lookupOrDefault("-secondaryEcrDisjunctSectii", args, "false"));

            OrderManager.getInstance().filterEnabled = disjunct;
            ecr1.secondaryEcr = true;
            for(Iterator it = v1.iterator(); it.hasNext(); ) {
                String sectieName = (String) it.next();
                Sectie s = ProductCatalog.getInstance().findSectionByName(sectieName);
                OrderManager.getInstance().selectedIds.add(Integer.valueOf(s.getId()));
                String str = "Sectie pentru casa secundara : " + s.getName();
                System.out.println(str);
                AppLogger.logFine(this, str);
            }
        }
        // Assigned whether or not sections were listed, so the secondary ECR replaces settings in
        // every case.
        OrderManager.getInstance().settings = ecr1;
        ecr1.setReceiptCallback(PaymentRepository.getInstance());
        if (ecr1 != null) {
            // started keeps the boolean that startPrinting returns.
            ecr1.started = ecr1.startPrinting();
        }
    }
}
