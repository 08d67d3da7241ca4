/*
 * Writes a receipt as text commands and queues it as one string. There is a SALE line per item
 * giving department, price, quantity and quoted name, then TENDER lines for payments. The
 * forceTotal setting decides whether a bare TENDER also follows the explicit payments.
 */
package ro.ixsanix.ecr.chd;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.PaymentType;
import unnamed.NumberParser;
import unnamed.AbstractEcrPrinter;
import unnamed.Payment;
import unnamed.ReceiptData;

public class Generic extends AbstractEcrPrinter
{
    /**
     * Set by loadConfig from the "forceTotal" key. Boolean.parseBoolean treats anything other than
     * a case-insensitive "true" as false.
     */
    private boolean forceTotal = false;
    
    @Override
    public final void loadConfig(java.util.Properties config)
    {
        super.loadConfig(config);
        forceTotal = Boolean.parseBoolean(config.getProperty("forceTotal", "false"));
    }
    
	@Override
	public final void printReceipt(Vector receiptData, double total, Vector payments,
                            PaymentType payment,
                            Vector desc, String userLogin, int userNumber,
                            String messagesHeader, String messagesFooter, String someY)
    {
		String bonFiscal = "";

        Iterator recLinesIter = receiptData.iterator();
        while (recLinesIter.hasNext())
        {
            ReceiptData receiptLine = (ReceiptData) recLinesIter.next();
            
			// The name is passed to NumberParser.pad with width 18 and no fill character.
			String product = NumberParser.pad(18, receiptLine.product, null, false);
           
            String line_fiscal = "SALE: DEPTNR = " + receiptLine.departament +
                    "; PRICE = " + AppUtils.formatCurrency(receiptLine.ppuDupaDiscount) +
                    "; QNTY = " + AppUtils.formatFractional(receiptLine.quantity) +
                    "; NAME = \"" + product + "\"";
            bonFiscal += line_fiscal + "\r\n";
            
        }
	
		if(payments != null && payments.size() != 0)
        {
        	
		    Iterator iterator = payments.iterator();
    		while(iterator.hasNext())
    		{
    			Payment paymentVar = (Payment)iterator.next();
    			
    			// Each payment is written with its mapped type as NAME and its formatted amount.
    			String line_fiscal = "TENDER: NAME = " + paymentVar.paymentType + 
    								"; AMOUNT = " + AppUtils.formatCurrency(paymentVar.amount);
    			bonFiscal += line_fiscal + "\r\n";
    			
    		}

            // With forceTotal set, a bare TENDER follows the named ones.
            if(forceTotal)
            {
                bonFiscal += "TENDER\r\n";
            }
        }
        else
        {
        	// When payments is null or empty, a single bare TENDER with no name or amount is
        	// written.
        	bonFiscal += "TENDER\r\n";
        }        
		
		// The receipt is queued only once, after every SALE and TENDER line is built.
		printingThread.addReceipt(bonFiscal);
    }

    @Override
    public final void flush()
    {
    }
}
