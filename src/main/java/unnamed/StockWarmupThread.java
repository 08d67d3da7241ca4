/*
 * Background thread: loads stocks, then asks ClientManager for both client lists, in order.
 */
package unnamed;

import ro.ixsanix.stocks.StockLogic;

final class StockWarmupThread extends Thread
{
    @Override
    public final void run() {
        StockLogic.getInstance().loadStocks();
        ClientManager.getInstance().getFizeClientsRefreshed();
        ClientManager.getInstance().getJuridiceClients();
    }
}
