package unnamed;

/**
 * Reloads the screen's client list with freshly fetched individual clients whenever the event
 * fires.
 */
final class ClientsRefreshListener implements IntEventListener {

    @Override public final void onEvent() {
        screen.clientsComboModel.setItems(ClientManager.getInstance().getFizeClientsRefreshed());
    }

    private OrderScreen screen;

    ClientsRefreshListener(final OrderScreen basescreen) {
        screen = basescreen;
    }
}
