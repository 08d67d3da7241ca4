/*
 * Applies a SAX stream of meniu and optiune elements to menus and their option prices through
 * OrderManager. startElement copies attributes into fields, and the matching endElement builds a
 * record from them. A meniu with status 1 is updated, or added if its sync code is unknown; any
 * other status deletes an existing menu. An optiune is saved as a price detail only when its menu
 * label resolves.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;

final class MenuXmlHandler
    extends DefaultHandler
{
    private String label;
    private String codSync;
    private double quantity;
    private String optiune;
    private String menuLabel;
    private String days;
    private String startTime;
    private String stopTime;
    /**
     * Parsed with Integer.valueOf, so a missing or non-numeric status attribute throws
     * NumberFormatException out of startElement.
     */
    private int status;
    /**
     * Set only when activ is exactly "true". It is cleared after every closing tag, so any other
     * value leaves it false.
     */
    private boolean active;
    private double price;
    private String codSyncOption;
    private String subcategory;
    
    public MenuXmlHandler() {
        super();
        this.active = false;
        this.codSyncOption = null;
        this.subcategory = null;
    }
    
    @Override
    public final void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        if (qName.equals("meniu")) {
            this.label = attributes.getValue("label");
            final String value = attributes.getValue("activ");
            this.codSync = attributes.getValue("codsync");
            if (value.equals("true")) {
                this.active = true;
            }
            this.days = attributes.getValue("zile");
            this.startTime = attributes.getValue("orastart");
            this.stopTime = attributes.getValue("orastop");
            this.status = Integer.valueOf(attributes.getValue("status"));
        }
        if (qName.equals("optiune")) {
            this.codSyncOption = attributes.getValue("codSync");
            this.optiune = attributes.getValue("optiune");
            this.menuLabel = attributes.getValue("labelmeniu");
            this.price = NumberParser.parseDouble(attributes.getValue("pret"));
            this.quantity = NumberParser.parseDouble(attributes.getValue("cantitate"));
            this.subcategory = attributes.getValue("subcategory");
        }
    }
    
    @Override
    public final void endElement(final String uri, final String localName, final String qName) {
        if (qName.equalsIgnoreCase("meniu")) {
            final MenuRecord menu = new MenuRecord();
            menu.active = this.active;
            menu.label = this.label;
            menu.startTime = this.startTime;
            menu.stopTime = this.stopTime;
            menu.days = this.days;
            menu.syncCode = this.codSync;
            menu.status = this.status;
            int idByName;
            // findIdByName is given the sync code, not the label; -1 means no menu has that code
            // yet.
            if ((idByName = OrderManager.getInstance().findIdByName(menu.syncCode)) != -1) {
                if (menu.status == 1) {
                    // Entries are cleared before both the update and the delete, so an updated
                    // menu starts with no entries.
                    OrderManager.getInstance().clearEntries(idByName);
                    OrderManager.getInstance().updateProduct(menu.label, menu.active, idByName, menu.days, menu.startTime, menu.stopTime);
                }
                else {
                    OrderManager.getInstance().clearEntries(idByName);
                    OrderManager.getInstance().deleteEntry(idByName);
                }
            }
            else if (menu.status == 1) {
                OrderManager.getInstance().addProduct(menu.label, menu.days, menu.startTime, menu.stopTime, this.codSync);
            }
        }
        if (qName.equalsIgnoreCase("optiune")) {
            final PriceBreakdown priceBreakdown = new PriceBreakdown();
            priceBreakdown.basePrice = this.price;
            // finalPrice is set from the cantitate attribute.
            priceBreakdown.finalPrice = this.quantity;
            priceBreakdown.promotionId = OrderManager.getInstance().findIdByLabel(this.menuLabel);
            // With no codSync the product id is 0, and with no subcategory the client id is 0;
            // otherwise each is the id of the product or category found by that code.
            if (this.codSyncOption != null) {
                final Product productByCode;
                if ((productByCode = ProductCatalog.getInstance().findProductByCode(this.codSyncOption)) != null) {
                    priceBreakdown.productId = productByCode.getId();
                }
            }
            else {
                priceBreakdown.productId = 0;
            }
            if (this.subcategory != null) {
                final Categorie categorieByCode;
                if ((categorieByCode = ProductCatalog.getInstance().findCategoryByCode(this.subcategory)) != null) {
                    priceBreakdown.clientId = categorieByCode.getId();
                }
            }
            else {
                priceBreakdown.clientId = 0;
            }
            priceBreakdown.cardId = OrderManager.getInstance().findIdBySymbol(this.optiune);
            // A promotionId of -1 means the menu label matched nothing, and the option is dropped.
            if (priceBreakdown.promotionId.intValue() != -1) {
                OrderManager.getInstance().saveDetail(priceBreakdown.promotionId.intValue(), priceBreakdown.clientId.intValue(), priceBreakdown.productId.intValue(), priceBreakdown.cardId.intValue(), priceBreakdown.basePrice, priceBreakdown.finalPrice);
            }
        }
        // Runs after any element closes, including ones this handler ignores. status, price and
        // quantity are not cleared here; they are overwritten at the next start tag.
        this.label = null;
        this.days = null;
        this.startTime = null;
        this.stopTime = null;
        this.active = false;
        this.codSyncOption = null;
        this.optiune = null;
        this.subcategory = null;
        this.menuLabel = null;
        this.codSync = null;
    }
}
