/*
 * Writes the sale items into a DBF table and then runs an external program on it. printReceipt
 * defines a nine-column layout and adds one record per item. It writes the file to
 * directory/itemsFile, both inherited fields. If exeFile is set, it then runs systemPrefix plus
 * exeFile with directory as the working directory and waits for it to exit. I/O failures are
 * logged, not thrown. isReady always returns false, and flush does nothing.
 */
package ro.ixsanix.ecr.carat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.DbfField;
import unnamed.DbfWriter;
import unnamed.PaymentType;
import unnamed.AppLogger;
import unnamed.AbstractEcrPrinter;
import unnamed.Payment;
import unnamed.ReceiptData;

public class Prima extends AbstractEcrPrinter
{


	@Override
	public final void printReceipt(Vector receiptData, double finalTotal, Vector payments,
                            PaymentType paymentType, Vector messages, String userId,    int userNr,
                                String messaggesDate, String messaggesHeader, String messaggesFooter)
	{
		try
		{
            // The column order must match the rowData indexes below: 0 name, 1 quantity, 2 price,
            // 6 GRUP, 8 TVA. Type C is character; type N is numeric with the given length and
            // decimals.
            DbfField columns[] = new DbfField[9];

            columns[0] = new DbfField();
            columns[0].setName("DENUMIRE");
            columns[0].setType((byte) 'C');
            columns[0].setLength(30);

            columns[1] = new DbfField();
            columns[1].setName("CANTITATE");
            columns[1].setType((byte) 'N');
            columns[1].setLength(7);
            // In DBF numerics the length includes the point, so 7 with 3 decimals fits values such
            // as 123.456.
            columns[1].setDecimalCount(3);

            columns[2] = new DbfField();
            columns[2].setName("PRET");
            columns[2].setType((byte) 'N');
            columns[2].setLength(10);
            columns[2].setDecimalCount(2);

            columns[3] = new DbfField();
            columns[3].setName("VALOARE");
            columns[3].setType((byte) 'N');
            columns[3].setLength(12);
            columns[3].setDecimalCount(2);

            columns[4] = new DbfField();
            columns[4].setName("STATUS");
            columns[4].setType((byte) 'N');
            columns[4].setLength(1);
            columns[4].setDecimalCount(0);

            columns[5] = new DbfField();
            columns[5].setName("DEP");
            columns[5].setType((byte) 'N');
            columns[5].setLength(1);
            columns[5].setDecimalCount(0);

            columns[6] = new DbfField();
            columns[6].setName("GRUP");
            columns[6].setType((byte) 'N');
            columns[6].setLength(1);
            columns[6].setDecimalCount(0);

            columns[7] = new DbfField();
            columns[7].setName("BARCODE");
            columns[7].setType((byte) 'N');
            columns[7].setLength(13);
            columns[7].setDecimalCount(0);
            
            columns[8] = new DbfField();
            columns[8].setName("TVA");
            columns[8].setType((byte) 'N');
            columns[8].setLength(1);
            columns[8].setDecimalCount(0);            

            // The fields must be set before any addRecord, since every record is laid out against
            // them.
            DbfWriter terminal = new DbfWriter();
            terminal.setFields(columns);

    		/* *******************************************
    		 * Adaugare produse pe bon                   *
    		 ******************************************/
    		Iterator i = receiptData.iterator();
    		while(i.hasNext())
            {
                ReceiptData receiptLineData = (ReceiptData) i.next();

                double quantity = receiptLineData.quantity;
                double ppu      = receiptLineData.ppuDupaDiscount;   
                
                String name = receiptLineData.product;

                // The name is cut or padded to 30 characters to match the DENUMIRE column length.
                if (name.length() > 30)
                {
                    name = name.substring(0, 30);
                }
                else if (name.length() < 30)
                {
                    int numberOfMissingCount = 30 - name.length();

                    while (numberOfMissingCount > 0)
                    {
                        name += " ";
                        numberOfMissingCount--;
                    }
                }
                
                name = name.toUpperCase();
                
                // Slots 3, 4, 5 and 7 (VALOARE, STATUS, DEP, BARCODE) are left null.
                Object rowData[] = new Object[9];

                rowData[0] = name; 
                rowData[1] = new Double(quantity);
                rowData[2] = new Double(ppu);
                
                // GRUP takes the first payment's type, or the sale's ecrMapping when the list is
                // empty. The same value goes on every row.
                if(payments.size() > 0)
                	rowData[6] = new Double(((Payment)payments.elementAt(0)).paymentType);
                else
                	rowData[6] = new Double(paymentType.ecrMapping);
                
                // TVA is always 1; the item's codTva is not used.
                rowData[8] = new Double(1);

                terminal.addRecord(rowData);
            }

    		// FileOutputStream replaces any existing file of that name.
    		File itemsFile_ = new File(directory + File.separator + itemsFile);
            FileOutputStream fout = new FileOutputStream(itemsFile_);
            terminal.write(fout);

            // The file is fully written and closed before the program is launched.
            fout.close();

    		String command = systemPrefix + " " + exeFile ;

    		
    		// Without an exe name, the method ends once the DBF file is written.
    		if (!Validators.correctString(exeFile))
    			return;

    		File file = new File(directory);
    		
    		AppLogger.logDebug(this, "Execut \"" + command + "\" din directorul \"" + directory+"\"");
    		
    		try
    		{
    			// A null environment means the child inherits this process's environment. The
    			// command string is split on whitespace into program and arguments.
    			Process p = Runtime.getRuntime().exec(command, null, file);
                
    			int result = 0;
    			
                try
                {
                    // This blocks the calling thread until the program exits. If the wait is
                    // interrupted, result stays 0.
                    result = p.waitFor();
                }
    			catch(InterruptedException ie)
                {
    				AppLogger.logException(this, ie);
    			}
                catch(Throwable t)
                {
                	AppLogger.logThrowable(this, t);
                }
    			
    			String logMessage = "Return status : " + result;
    			
    			if (result == 0)
    			{
    				logMessage += " completed";
    			}
    			else
    			{
    				logMessage += " Failed.";
    			}
    			
    		}
    		catch (IOException ioe)
    		{
    			// This inner catch covers a failure to start the program. The outer one covers a
    			// failure while writing the file, and both only log.
    			AppLogger.logException(this, ioe);
    		}
		}
		catch (IOException ioe)
		{
			AppLogger.logException(this, ioe);
		}
		
	}

    @Override
    public final boolean isReady()
    {
        // Always false, with no check.
        return false;
    }

    @Override
    public final void flush()
    {
    }


}
