/*
 * Holds the validator's running totals: summed amount, bill count and fiscal receipt count. save
 * writes them to the file named by persistentFile. It writes a double then two ints, the same
 * order the CashValidator constructor reads them back, so the two must change together. equals and
 * hashCode compare all four fields, including the file path.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class ValidatorState implements Serializable {
	Double summInValidator = 0.0;
    int billsInValidator = 0;
    int fiscalBons = 0;
    String persistentFile;

	@Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ValidatorState that = (ValidatorState) o;

        if (billsInValidator != that.billsInValidator) return false;
        if (fiscalBons != that.fiscalBons) return false;
        if (persistentFile != null ? !persistentFile.equals(that.persistentFile) : that.persistentFile != null)
            return false;
        if (summInValidator != null ? !summInValidator.equals(that.summInValidator) : that.summInValidator != null)
            return false;

        return true;
    }

	@Override
    public int hashCode() {
        int result = summInValidator != null ? summInValidator.hashCode() : 0;
        result = 31 * result + billsInValidator;
        result = 31 * result + fiscalBons;
        result = 31 * result + (persistentFile != null ? persistentFile.hashCode() : 0);
        return result;
    }
    
    public void save() {
		try {
			// With no file path set, the counters stay only in memory and nothing is written.
			if (persistentFile == null) {
				return;
			} 

			FileOutputStream fos = new FileOutputStream(persistentFile);
			ObjectOutputStream os = new ObjectOutputStream(fos);						

			// summInValidator is unboxed here, so it must not be null when saving.
			os.writeDouble(summInValidator);
			os.writeInt(billsInValidator);
			os.writeInt(fiscalBons);
			
			os.close();
			
			try {
				fos.close();	
			} catch (IOException ex2) {
			}
		} catch (IOException e1) {			
			AppLogger.logException(this, e1);
		}
    }
}
