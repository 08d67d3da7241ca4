package unnamed;

/**
 * Concrete form of ProductionItemRecord with no added fields.
 */
public final class ProductionInputRecord extends ProductionItemRecord {

}
