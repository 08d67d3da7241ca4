/*
 * On each event, refills the panel's client combo model with the list returned by
 * getFizeClientsRefreshed.
 */
package unnamed;

final class ClientsRefreshListener implements IntEventListener {

    @Override public final void onEvent() {
        screen.clientsComboModel.setItems(ClientManager.getInstance().getFizeClientsRefreshed());
    }

    private HotelOrderPanel screen;

    ClientsRefreshListener(final HotelOrderPanel basescreen) {
        screen = basescreen;
    }
}
