package unnamed;

import java.sql.SQLException;

/**
 * Interfața pentru gestionarea mișcărilor de stoc.
 */
public interface MovementHandler {
    
    /**
     * Înregistrează o mișcare de stoc pentru poziția data.
     * @param stockItem poziția pentru care se inregistreaza miscarea
     * @param quantity cantitatea pentru care se face mișcarea 
     * @param warehouseId magazinul unde se face miscarea
     * @param code textul care descrie miscarea
     * @param timestamp data la care se face miscarea
     * @param documentId identificatorul documentului care se utilizeaza.
     * @param id identificatorul de stoc care se utilizează.
     * @param isCurent indicator de poziție curentă
     * @param istTransfer indicator pentru preluarea pretului din intrarea de stoc
     * @exception SQLException în cazul unor erori 
     */
    void applyMovement(StockItem stockItem, double quantity, int warehouseId,
    		String code, java.sql.Timestamp timestamp, int documentId, int id, boolean isCurent,
            boolean istTransfer) throws SQLException;
    
}
