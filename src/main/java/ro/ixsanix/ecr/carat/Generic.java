/*
 * Produces CRLF-separated command text for a cash register and queues it as one string on the
 * inherited printingThread. Sales with their payments go through printReceipt, and cash in or out
 * goes through cashMovement. Both start with a "7000" line. isReady and hasPendingReceipt always
 * return true, and flush does nothing.
 */
package ro.ixsanix.ecr.carat;

import java.util.Iterator;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.PaymentType;
import unnamed.NumberParser;
import unnamed.AbstractEcrPrinter;
import unnamed.Payment;
import unnamed.ReceiptData;

public class Generic extends AbstractEcrPrinter
{
    private String lineSeparator = "\r\n";


    @Override
    public final void flush()
    {
    }

    @Override
    public final void cashMovement(double value, String note)
    {
    	
    	// An amount that NumberParser.isZero accepts produces no receipt at all.
    	if(NumberParser.isZero(value))
    		return;
    	
    	String receiptContent="7000" + lineSeparator;
    	
    	// The sign picks the command. A positive value writes IntroducereServiciu, and a negative
    	// one writes ScoatereServiciu with the absolute amount, so -50 is sent as 50.
    	if(value > 0)
    	{
    		receiptContent+="IntroducereServiciu#0#"+ AppUtils.formatCurrency(value) +lineSeparator;
    	}
    	else
    	{
    		receiptContent+="ScoatereServiciu#0#"+AppUtils.formatCurrency(-value)+lineSeparator;
    	}
    	
    	printingThread.addReceipt(receiptContent);
    }

    @Override
    public final void printReceipt(Vector receiptData, double finalTotal, Vector payments,
                             PaymentType paymentType,
                             Vector messages, String helo, int someOtherNumber,
                             String somePieceOfText1, String somePieceOfText2, String somePieceOfText3)
    {
    	
   		String receiptContent="7000" + lineSeparator;

       
        Iterator recLinesIter = receiptData.iterator();

        while (recLinesIter.hasNext())
        {
        	ReceiptData receiptLine = (ReceiptData) recLinesIter.next();
        	// Fields are '#'-separated: the name padded with spaces to 22, the discounted unit
        	// price, the quantity through formatCurrency, and the VAT code.
        	String receiptLineDenumireProdus = NumberParser.pad(22, receiptLine.product, new Character(' '), false);
        	
            receiptContent += "vanzaredupatext#"+receiptLineDenumireProdus+"#";
            receiptContent += AppUtils.formatCurrency(receiptLine.ppuDupaDiscount)+"#";
            receiptContent += AppUtils.formatCurrency(receiptLine.quantity)+"#";
            receiptContent += receiptLine.codTva;
            
            receiptContent += lineSeparator;
        }
        
        //avem tipuri de plata
        if(payments != null && payments.size() != 0)
        {
        	// Only amounts that are actually written as plata lines are summed here.
        	double totalTransacted = 0;
        	
	        //Daca sunt mai multe tipuri de plata valide
	        Iterator paymentsIterator = payments.iterator();
	        while(paymentsIterator.hasNext())
	        {
	        	Payment payment = (Payment)paymentsIterator.next();

	        	//daca tipul este acelasi cu cel in care s-a vandut nu scriem plata
	        	if(payment.equals(paymentType))
	        		continue;
	        	
	        	receiptContent+="plata#"+payment.paymentType+"#"+AppUtils.formatCurrency(payment.amount)+lineSeparator;

	        	// After the loop, any non-zero gap between finalTotal and this sum is written as
	        	// one more plata line under the sale's own ecrMapping. For example, total 100 with
	        	// a card payment of 60 adds a plata line for 40.
	        	totalTransacted+=payment.amount;
	        }
	        
	        //daca nu am gasit ce eram asteptati atunci ...
	        if(NumberParser.isNonZero(finalTotal - totalTransacted))
	        {
	        	//...atunci scriem plata 
            	receiptContent+="plata#"+paymentType.ecrMapping+"#"+
            		AppUtils.formatCurrency(finalTotal-totalTransacted)+lineSeparator;
            }
        }
        else
        {
        	// Without payments, the whole finalTotal is tendered under the sale's
        	// paymentType.ecrMapping.
        	receiptContent+="plata#"+paymentType.ecrMapping+"#"+
        		AppUtils.formatCurrency(finalTotal)+lineSeparator;
        }
        
        //Inchidere bon si sertar CARAT
        receiptContent+="inchidebon" + lineSeparator;
        // Every receipt ends with inchidebon and then deschidesertar, after all tender lines.
        receiptContent+="deschidesertar" + lineSeparator;
        
        // trimitem datele la imprimata
        printingThread.addReceipt(receiptContent);
        
    }

    @Override
    public final boolean isReady()
    {
        // Always true; no device state is checked.
        return true;
    }

    @Override
    public final boolean hasPendingReceipt()
    {
        // Always true, whatever has been queued.
        return true;
    }


	
}
