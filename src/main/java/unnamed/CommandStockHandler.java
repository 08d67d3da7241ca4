/*
 * Adapts the PriceCalculator callback to a stock command: each calculate call goes to
 * StockLogic.applyCommand on the shared OrderManager, together with the command type, id and extra
 * value fixed at construction.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;

final class CommandStockHandler implements PriceCalculator
{
   private StockLogic.COMANDA_TYPE commandType;
   private int commandId;
   private int commandExtra;
   private OrderManager syncContext;

   CommandStockHandler( final OrderManager syncContext, final StockLogic.COMANDA_TYPE commandType, final int commandId, final int commandExtra )
   {
      this.syncContext = syncContext;
      this.commandType = commandType;
      this.commandId = commandId;
      this.commandExtra = commandExtra;
   }

   @Override
   public final double calculate(int index, int flag, final double id, final int n, final Timestamp t, 
           final String s, final Vector vector, final boolean flag2, final boolean flag3)
        throws SQLException
   {
       // The vector argument is not passed on. applyCommand's result becomes calculate's return
       // value, and its SQLException reaches the caller unchanged.
       return syncContext.stockLogic.applyCommand(index, flag, id, n, t, s, flag2, flag3, commandType, commandId, commandExtra);
   }
}
