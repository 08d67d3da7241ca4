/*
 * On every event, replaces the items of the screen's agentiiComboModel with the juridical clients
 * that ClientManager returns at that moment.
 */
package unnamed;

/**
 * Reloads the hotel screen's agency combo with the list of companies when notified.
 */
final class AgentComboRefresher implements IntEventListener {

    private HotelOrderPanel screen;

    AgentComboRefresher(HotelOrderPanel screen) {
        this.screen = screen;
    }

    @Override
    public final void onEvent() {
        screen.agentiiComboModel.setItems(ClientManager.getInstance().getJuridiceClients());
    }
}
