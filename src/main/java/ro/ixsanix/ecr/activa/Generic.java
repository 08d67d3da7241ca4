/*
 * Builds a text receipt for a fiscal printer and queues it on the inherited printingThread.
 * printReceipt writes one line per sale item and then the payment lines between a "KARAT" start
 * line and an "END KARAT" end line. The whole string is queued once, at the end. flush does
 * nothing.
 */
package ro.ixsanix.ecr.activa;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Iterator;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.PaymentType;
import unnamed.NumberParser;
import unnamed.AbstractEcrPrinter;
import unnamed.Payment;
import unnamed.ReceiptData;

public class Generic extends AbstractEcrPrinter
{
  @Override
  public final void flush()
  {
  }


	@Override
	public final void printReceipt(Vector receiptData, double finalTotal, Vector payments,
                            PaymentType paymentType, Vector messages, String userId,    int userNr,
                                String messaggesDate, String messaggesHeader, String messaggesFooter)
	{
		String karatBegin = "KARAT\n";
		String karatEnd   = "END KARAT\n";
		
		String bonKarATContent = karatBegin;
		
		
		/*******************************************
		 * Adaugare produse pe bon                 *
		 ******************************************/		
		Iterator i = receiptData.iterator();
		while(i.hasNext())
		{
            ReceiptData receiptLineData = (ReceiptData) i.next();
		
			// Both fields come from LoggerFactory$1.getPrice with a width and a decimal count: 9
			// and 3 for quantity, and 8 and the inherited decimalPlaces for the discounted unit
			// price.
			String quantityField  = LoggerFactory$1.getPrice(9, 3, receiptLineData.quantity);            
            String ppuField       = LoggerFactory$1.getPrice(8, decimalPlaces, receiptLineData.ppuDupaDiscount);
            
			String line = "*";

			String name = receiptLineData.product;
			// The name is forced to exactly 16 characters. For example, "Apa" (3 characters) gets
			// 13 trailing spaces, and a 20-character name loses its last 4. The result is
			// uppercased only after this.
			if (name.length() > 16)
			{
				name = name.substring(0,16);
			}
			else if (name.length() < 16)
			{
				int numberOfMissingCount = 16 - name.length();
                
				while (numberOfMissingCount>0)
				{
					name+=" ";
					numberOfMissingCount--;
				}
			}
			name = name.toUpperCase();
			line += name;
            
			
			// After an eight-space gap, the fields follow in a fixed order: price, the
			// decimalPlaces value itself as text (2 gives "2"), quantity, VAT code, then the
			// department field.
			line += "        ";
            line += ppuField;
            line +=  decimalPlaces;
			line += quantityField;
			line += receiptLineData.codTva;
			
            // The department is turned into text first. If Validators.correctString rejects it,
            // "00" is written; otherwise a "0" is appended, so department 3 gives "30".
            if(!Validators.correctString(receiptLineData.departament+""))
                line+="00";
            else
            line += receiptLineData.departament + "0";

            bonKarATContent+=line;
            bonKarATContent+="\n";
        }

		/*******************************************
		 * Adaugare tipuri de plata / incasare     *
		 ******************************************/            
		if(payments == null || payments.size() == 0)
	    {
	        // With no payments at all, this fixed T line stands in for any itemised tender.
	        bonKarATContent += "T0000010000ABCDEF\n";
	    }
	    else
	    {
	        double paymentTotalAmount = 0;
	        
	        i=payments.iterator();
	        while(i.hasNext())
	        {
	        	Payment payment = (Payment)i.next();
	        
                bonKarATContent += "T";
                
                // suma tranzactionata, in miimi
	            String transAmount = String.valueOf((int)Math.round(payment.amount*1000));
	            // For example, 12.5 becomes round(12500.0), giving "12500", which is then padded
	            // with '0' to 9 characters.
	            bonKarATContent += NumberParser.pad(9, transAmount, new Character('0'), true);
	            
	            bonKarATContent += payment.paymentType;
                
	            // The note is uppercased and then padded with spaces to 6 characters.
	            bonKarATContent += NumberParser.pad(6, payment.note.toUpperCase(), new Character(' '), false); ;
                
	            bonKarATContent+="\n";
	            
	            // The running sum is compared with finalTotal after the loop.
	            paymentTotalAmount += payment.amount;
	        }
	        
	        // If the payments fall short of finalTotal, the same fixed T line used for the empty
	        // case follows the itemised ones. An equal or higher sum adds nothing.
	        if(paymentTotalAmount < finalTotal)
	        {
	        	bonKarATContent += "T0000010000ABCDEF\n";
	        }
	    }
		
		/*******************************************
		 * Adaugare sfarsit intre bonul Fiscal     *
		 ******************************************/            
		bonKarATContent += karatEnd;
		
		// Nothing reaches the printer until the end marker is appended.
		printingThread.addReceipt(bonKarATContent);
	}

}
