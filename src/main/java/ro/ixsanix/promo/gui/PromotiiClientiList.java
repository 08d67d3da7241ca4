/*
 * Builds the card screen when doStuff runs. The top bar has the promotion and client combos, the
 * card start field, and the add, search and import controls; below it is a CardsPanel whose action
 * deletes a card. Cards are read into allCards while the table gets a copy of that vector, so a
 * search can narrow the table and a reload shows everything again. Listeners reach the state
 * through the static getters. refreshCards uses tableModel, so it must be set through
 * setTableModel before doStuff reaches reloadList.
 */
package ro.ixsanix.promo.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import unnamed.AddCardListener;
import unnamed.AutoCompleteComboBox;
import unnamed.CardsPanel;
import unnamed.ClientManager;
import unnamed.DeleteCardHandler;
import unnamed.FilterableListModel;
import unnamed.PromotionClientsImportPopupListener;
import unnamed.InterfaceStrings;
import unnamed.ModulePanel;
import unnamed.PromotionService;
import unnamed.RefreshListAction;
import unnamed.ReloadListAction;
import unnamed.ReportTableModel2;
import unnamed.ResetListAction;
import unnamed.SearchCardsAction;
import unnamed.SearchKeyHandler;

/**
 * Card association screen: gives clients promotion cards (a promotion, an optional client and the
 * card code), lists the cards with a search by client name or code, deletes a card on a click and
 * imports cards from Excel.
 */
public class PromotiiClientiList extends ModulePanel {
    private PromotionService promotionService;
    /**
     * Never assigned in this class except through setTableModel.
     */
    private ReportTableModel2 tableModel;
    /** Every card as last read; the table may show only the ones the search kept. */
    private Vector allCards = new Vector();
    private JComboBox promotionCombo;
    private AutoCompleteComboBox clientCombo;
    private FilterableListModel clientsModel;
    private JButton searchButton;
    private JTextField searchField;
    private CardsPanel cardsPanel;

    @Override
    public void doStuff() {
        promotionService = PromotionService.getInstance();
        setLayout(new BorderLayout());

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.setBorder(new TitledBorder(InterfaceStrings.actiuni));
        top.add(new JLabel(InterfaceStrings.promotie));
        promotionCombo = new JComboBox();
        top.add(promotionCombo);
        top.add(new JLabel(InterfaceStrings.client));
        clientsModel = new FilterableListModel(new Vector());
        clientCombo = new AutoCompleteComboBox(clientsModel, true);
        // A 30-character prototype fixes the combo's width, so it does not follow the longest
        // client name.
        clientCombo.setPrototypeDisplayValue("111111111111111111111111111111");
        top.add(clientCombo);
        top.add(new JLabel("Card start"));
        JTextField cardStart = new JTextField(12);
        top.add(cardStart);
        JButton add = new JButton(InterfaceStrings.adauga);
        // The card start field is not kept in a field, so the add listener receives it directly.
        add.addActionListener(new AddCardListener(this, cardStart));
        top.add(add);
        searchField = new JTextField(12);
        // Typing in the search field and pressing Cauta both act on the same text field.
        searchField.addKeyListener(new SearchKeyHandler(this, searchField));
        top.add(searchField);
        searchButton = new JButton("Cauta");
        searchButton.addActionListener(new SearchCardsAction(this, searchField));
        top.add(searchButton);
        JButton importButton = new JButton("Import");
        // Import reacts to mouse events on the button, not to an action event.
        importButton.addMouseListener(new PromotionClientsImportPopupListener(this));
        top.add(importButton);
        add(top, BorderLayout.NORTH);

        cardsPanel = new CardsPanel(this);
        cardsPanel.doStuff();
        // A click on a card goes to DeleteCardHandler, which receives both this panel and the
        // cards panel.
        cardsPanel.action = new DeleteCardHandler(this, cardsPanel);
        add(cardsPanel, BorderLayout.CENTER);

        // The first fill happens here, after the combos exist; tableModel must already be set at
        // this point.
        reloadList(this);
        // promotions and clients changing elsewhere reload the combos and the cards
        promotionService.addListener(new ReloadListAction(this));
        ClientManager.getInstance().addListener(new RefreshListAction(this), 41);
        ClientManager.getInstance().addListener(new ResetListAction(this), 42);
    }

    /** Reads the cards again and shows all of them. */
    public static void refreshCards(PromotiiClientiList list) {
        // allCards keeps the vector the service returned. The table gets a new Vector over the
        // same cards, so narrowing the table's rows leaves allCards whole.
        list.allCards = list.promotionService.getCards();
        list.tableModel.setRows(new Vector(list.allCards));
    }

    /** Reloads the promotions and clients of the combos, then the cards. */
    public static void reloadList(PromotiiClientiList list) {
        // A new model is made each time. With a non-empty vector the default model selects the
        // first promotion again, and with an empty one nothing is selected.
        list.promotionCombo.setModel(new DefaultComboBoxModel(list.promotionService.getAllPromotions()));
        Vector clients = new Vector();
        // The clients are copied into a new Vector before being handed to the model.
        clients.addAll(ClientManager.getInstance().getAllClients());
        list.clientsModel.setItems(clients);
        // "all" (no client) is selected by value: the list holds only clients, which the filter reads
        list.clientCombo.setSelectedItem(InterfaceStrings.toate);
        refreshCards(list);
    }

    /** Clears the search and the client choice and shows all cards. */
    public static void resetList(PromotiiClientiList list) {
        // Only the search text is cleared here. reloadList sets the client back to "all" and shows
        // every card.
        list.searchField.setText("");
        reloadList(list);
    }

    public static PromotionService getPromotionService(PromotiiClientiList list) {
        return list.promotionService;
    }

    public static ReportTableModel2 getTableModel(PromotiiClientiList list) {
        return list.tableModel;
    }

    public static void setTableModel(PromotiiClientiList list, ReportTableModel2 model) {
        list.tableModel = model;
    }

    public static Vector getAllCards(PromotiiClientiList list) {
        return list.allCards;
    }

    public static JComboBox getPromotionCombo(PromotiiClientiList list) {
        return list.promotionCombo;
    }

    public static AutoCompleteComboBox getClientCombo(PromotiiClientiList list) {
        return list.clientCombo;
    }

    public static JButton getSearchButton(PromotiiClientiList list) {
        return list.searchButton;
    }

    /**
     * Returns the panel itself, to serve as the parent component.
     */
    public static Component getDialogParent(PromotiiClientiList list) {
        return list;
    }
}
