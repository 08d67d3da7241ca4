/*
 * SAX handler that turns receipt XML into a Receipt of register packets. A receipt element starts
 * a new Receipt and resets the totals. Product, payment, discount, adaos and ad elements then add
 * packets or hold footer lines. The closing receipt element tops up payment, appends the held ad
 * lines and a ClosePacket. Element names match ignoring case.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class ReceiptParser extends DefaultHandler {
	

	/**
	 * Null until the first receipt element, so any product, payment, discount or adaos element
	 * before it throws NullPointerException.
	 */
	public Receipt receipt=null;
	/**
	 * Footer lines held until the receipt ends, at most two per receipt.
	 */
	private Vector<DiscountPacket>  ads = new Vector<DiscountPacket>();	
	private Hashtable<String,String> paymentNames;
	private String defaultPayment;
	/**
	 * total sums quantity times the price attribute; paid sums the payment amounts.
	 */
	private double total;
	private double paid;



	
	public ReceiptParser(Hashtable<String, String> paymentNames,String defaultPayment){
		this.paymentNames=paymentNames;
		this.defaultPayment=defaultPayment;
	}


	public final void startElement(String uri, String localName,  String qName,Attributes attributes)
	{		
		if(qName.equalsIgnoreCase("product")){
			String label = attributes.getValue("label");
			String _price=attributes.getValue("price");			
			double price=NumberParser.parseDouble(_price);
			// The ProductPacket is sent with priceOriginal when that is a valid number, else with
			// price.
			double finalPrice=price;
			
			String priceOriginal=attributes.getValue("priceOriginal");			
			if (LoggerFactory$1.correctFloat(priceOriginal)){
				finalPrice=NumberParser.parseDouble(priceOriginal);				
			}
			
			
			
			double quantity = NumberParser.parseDouble(attributes.getValue("quantity"));
			String department=attributes.getValue("department");

			
			ProductPacket p=new ProductPacket(finalPrice, quantity, label,"",department);
			receipt.addProduct(p);	
			
			// total uses price, not finalPrice, so the amount due follows the price attribute.
			total=total+quantity*price;
			
			// The percent is relative to finalPrice. Example: price 12 with priceOriginal 10 gives
			// 2/10*100 = 20 as an increment packet. Price 8 with priceOriginal 10 gives a 20
			// discount packet.
			if (price!=finalPrice){
				
				if (price>finalPrice){
					double difference=price-finalPrice;
					
					double diffPercent=difference/finalPrice*100.0;
					DiscountPacket np= new DiscountPacket(false, diffPercent, "MAJORARE",true);
					receipt.addProduct(np);
				}
				else{
					double difference=finalPrice-price;
					
					double diffPercent=difference/finalPrice*100.0;
					DiscountPacket dp= new DiscountPacket(false, diffPercent, "DISCOUNT",false);
					receipt.addProduct(dp);
				}
				
			}			
		}else if(qName.equalsIgnoreCase("payment")){
			String amount=attributes.getValue("amount");
			double ffamount=NumberParser.parseDouble(amount);
			
			String pType=attributes.getValue("type");
			// Types are matched in upper case; a type missing from paymentNames gives a
			// PaymentLine with a null name.
			pType=pType.toUpperCase();
			
			String payment=paymentNames.get(pType);
		

			PaymentLine pl=new PaymentLine(payment,ffamount);
			receipt.addProduct(pl);
			paid=paid+ffamount;
			
		}else if(qName.equalsIgnoreCase("ad")){	
			String text;		
			// Empty or invalid text is skipped, and only the first two ads are kept, numbered 1
			// and 2.
			if (LoggerFactory$1.correctString(text=attributes.getValue("text")) && ads.size()<2){
				DiscountPacket ad= new DiscountPacket(ads.size()+1,text);
				ads.add(ad);
			}		
		}else if(qName.equalsIgnoreCase("discount")){
			double diff=NumberParser.parseDouble(attributes.getValue("percent"));
			DiscountPacket dp= new DiscountPacket(false, diff, "DISCOUNT",false);
			receipt.addProduct(dp);
		}
		else if(qName.equalsIgnoreCase("adaos")){
			// Like discount, this builds a non-increment packet (command 76); only the description
			// differs.
			double diff=NumberParser.parseDouble(attributes.getValue("percent"));
			DiscountPacket dp= new DiscountPacket(false, diff, "ADAOS",false);
			receipt.addProduct(dp);
		}else if(qName.equalsIgnoreCase("receipt")){
			String bonId =attributes.getValue("bonId");
			int idOrder=Integer.parseInt(attributes.getValue("idOrder"));
		receipt=new Receipt(idOrder);
			// Resetting here lets one parser handle several receipts in sequence.
			total=0;
			paid=0;
		}
	}


	public final void endElement(java.lang.String uri,
			java.lang.String localName,
			java.lang.String qName)
	{
		if(qName.equalsIgnoreCase("receipt")){
			// Example: total 50 and paid 30 add a 20 line under the default payment name. If
			// defaultPayment has no entry in paymentNames, nothing is added.
			if (paid<total){
				String pType=paymentNames.get(defaultPayment);
				if (pType!=null){
					PaymentLine pl=new PaymentLine(pType,total-paid);
					receipt.addProduct(pl);
				}
			}
			// Ad lines go after the payments and before the ClosePacket, then are cleared for the
			// next receipt.
			for (DiscountPacket ad : ads){
				receipt.addProduct(ad);
			}
			ClosePacket rend=new ClosePacket();
			receipt.addProduct(rend);
			ads.clear();
		}
	}
	
}
