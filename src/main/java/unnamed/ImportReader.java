package unnamed;

import java.util.Vector;

import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Validators;

public final class ImportReader implements ImportCallback {
    
    /**
     * Constructor simplu
     */
    public ImportReader(StockLogic logic) {
        this.lineNumber = 1;
        this.quantityValue = 0;
        this.priceValue = 0;
        this.codeValue = "";
        this.currentRow = new LabeledPoint();
        this.rows = new Vector<LabeledPoint>();
        this.logic = logic;
    }

    /**
     * Se apeleaza la citirea fiecarei celule in parte
     */
    @Override
    public final void onItem(int x, int y, String value) {
        // The column index decides the field: 0 is code, 1 is quantity and 2 is price; other
        // columns are ignored.
        switch(y) {
            case 0:
                this.codeValue = value;
                break;
            case 1:
                if(Validators.correctDouble(value)) {
                    this.quantityValue = AppUtils.parseNumber(value);
                } else {
                    // An invalid number leaves the value at 0, because the quantity and
                    // price are reset between lines.
                    AppLogger.logWarning(this, "Incorrect value at line : " + lineNumber);
                }
                break;
            case 2:
                if(Validators.correctDouble(value)) {
                    this.priceValue = AppUtils.parseNumber(value);
                } else {
                    AppLogger.logWarning(this, "Incorrect value at line : " + lineNumber);
                }
                break;
        }
    }

    @Override
    public final void onStart() {
        // sfarsitul liniei: se salveaza obiectul daca are cod
        if("".equals(this.codeValue)) {
            AppLogger.logWarning(this, "Incorrect value at line : " + lineNumber);
        } else {
            this.currentRow.label = this.codeValue;
            this.currentRow.x = this.quantityValue;
            this.currentRow.y = this.priceValue;
            // se salveaza linia de date in vector
            this.rows.add(currentRow);
        }
        this.codeValue = "";
        this.quantityValue = 0;
        this.priceValue = 0;
        this.lineNumber++;
    }

    @Override
    public final void onFinish() {
        // resetam datele in vederea unui apel nou
        this.currentRow = new LabeledPoint();
    }

    @Override
    public final void onCancel() {
        // se salveaza datele citite
        StockLogic.saveLabeledPoints(this.logic, this.rows);
        this.rows.clear();  
    }

    @Override
    public final void onError(String message) {
    }


    /**
     * Codul citit pe linia curenta
     */
    private String codeValue;
    
    /**
     * Cantitatea citita pe linia curenta
     */
    private double quantityValue;
    
    /** 
     * Pretul citit pe linia curenta
     */
    private double priceValue;
        
    /** 
     * Linia pe care se face import.
     * <code>Importul</code> se face linie
     * cu linie.
     */
    private int lineNumber;

    /**
     * Linia actuala care se importa.
     */
    private LabeledPoint currentRow;
    
    /** 
     * Liniile citite
     */
    private Vector<LabeledPoint> rows;

    /**
     * Accesul la logica aplicatiei
     */
    private StockLogic logic;
}
