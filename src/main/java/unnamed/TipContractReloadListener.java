/*
 * Reacts to an event by calling the TipContractePanel's reloadContracts.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.contracte.TipContractePanel;

public final class TipContractReloadListener implements IntEventListener
{
    private TipContractePanel contractPanel;

    public TipContractReloadListener(TipContractePanel contractPanel)
    {
        this.contractPanel = contractPanel;
    }

    @Override
    public final void onEvent()
    {
        contractPanel.reloadContracts();
    }
}
