/*
 * Receiver for imported data: addEntry takes product rows and saveNir takes goods-received rows.
 * getBuyerInfo supplies the buyer warehouse, and isValid reports whether the receiver can be used.
 */
package unnamed;

public interface ImportSink {

    public void addEntry(
        int id, String displayName, String code,
        double costPrice, double taxRate, double limit, 
        int category, int subcategory, String group,
        double maxValue, int quantity
    );
    
    public void saveNir(
        int itemId, int groupId, String quantity, String displayName,
        java.sql.Timestamp date, double grossAmount, double netAmount, double taxRate,
        int purchasePrice, java.sql.Timestamp time
    );

    public Warehouse getBuyerInfo();

    /**
     * Specifica daca obiectul este valid
     * @return adevarat daca obiectul este valid
     */
    public boolean isValid();
}
