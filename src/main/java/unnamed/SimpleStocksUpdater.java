/*
 * Applies the value d to the stock row keyed by j and index through a prepared update, but only
 * when the simplestocks app is licensed, and returns d in every case. One of two update statements
 * is chosen and retried until it changes a row, inserting the missing row whenever it changes
 * none, before the transaction is committed. The other arguments are not used.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.simplestocks.db.SimpleStocksDao;

final class SimpleStocksUpdater implements PriceCalculator
{
   @Override
   public final double calculate(int index, int j, final double d, final int i1, final Timestamp t, final String s, final Vector v, 
           final boolean flag, final boolean flag1)
   {
       LicenseManager.getInstance();
       if (LicenseManager.isLicensedApp("simplestocks")) {
           // updateConsum2 is used only when piratMode is on and flag is false; every other case
           // takes updateConsum below.
           if (AppConfig3.getInstance().piratMode && !flag) {
               final SimpleStocksContext context = SimpleStocksContext.getInstance();
               try
               {
                   final SimpleStocksDao dao = context.openDao();
                   // reincearca pana cand update-ul modifica un rand
                   int updated = 0;
                   // Upsert by retry: with no row yet, the first update changes 0 rows and
                   // insertStockRow(j, index) adds one. The second pass then updates that row and
                   // ends the loop.
                   while (updated == 0) {
                       // Parameters are bound again on every pass, in the order value, j, index.
                       dao.updateConsum2.setDouble(1, d);
                       dao.updateConsum2.setInt(2, j);
                       dao.updateConsum2.setInt(3, index);
                       if ((updated = dao.updateConsum2.executeUpdate()) == 0) {
                           dao.insertStockRow(j, index);
                       }
                   }
                   context.transactions.commit();
               }
               catch (SQLException sqlexception)
               {
                   // On SQLException the error is logged against the context and the transaction
                   // is rolled back; end() runs in the finally whatever happens.
                   AppLogger.logException(context, sqlexception);
                   try
                   {
                       context.transactions.rollback();
                   }
                   catch (SQLException sqlexception1)
                   {
                       AppLogger.logException(context, sqlexception1);
                   }
               }
               finally
               {
                   context.transactions.end();
               }
           }
           else {
               final SimpleStocksContext context = SimpleStocksContext.getInstance();
               try
               {
                   final SimpleStocksDao dao = context.openDao();
                   int updated = 0;
                   while (updated == 0) {
                       dao.updateConsum.setDouble(1, d);
                       dao.updateConsum.setInt(2, j);
                       dao.updateConsum.setInt(3, index);
                       if ((updated = dao.updateConsum.executeUpdate()) == 0) {
                           dao.insertStockRow(j, index);
                       }
                   }
                   context.transactions.commit();
               }
               catch (SQLException sqlexception)
               {
                   AppLogger.logException(context, sqlexception);
                   try
                   {
                       context.transactions.rollback();
                   }
                   catch (SQLException sqlexception1)
                   {
                       AppLogger.logException(context, sqlexception1);
                   }
               }
               finally
               {
                   context.transactions.end();
               }
           }
       }
       // d comes back unchanged, whether or not the app is licensed and whether or not the write
       // succeeded.
       return d;
   }
}
