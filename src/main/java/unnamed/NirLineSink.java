/*
 * Takes one NIR line as twelve separate values through a single deprecated method.
 */
package unnamed;

public interface NirLineSink {

    @Deprecated
    void addNirLine(int storeId, String stockCode, String stockDescription, double quantity, double price, double vat,
                    int recvId, int entryType, String stockUnit, int entryId, double purchasePrice, double quantityFree
    );
}
