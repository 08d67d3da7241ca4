/*
 * Builds the data for command 0x31, one sale line. The fields are product text, tax code, price,
 * quantity, a discount code with its amount, department and unit of measure, each ending in a tab.
 * The constructor moves a negative quantity's sign onto the price and marks a negative price with
 * a leading minus in the product text. It stores zero discounts as null. When both discounts are
 * set, buildData uses the absolute one.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import java.io.Serializable;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

import unnamed.CrcCalculator;
import unnamed.NumberParser;

public class Sale2018 extends Command2018 implements Serializable{

	private static final long serialVersionUID = 2872825453895697865L;
	private String productLine1;
	private char taxCD;
	private double price;
	private double quantity;

	private Double reducereAbs;
	private Double reducerePercent;
	private String unitateMasura;
	private String departament;
	
	public Sale2018(String productLine1,char taxCD,double price,Double qty,Double reducereAbs,Double reducerePercent,String unitateMasura,String departament) {
		CMD = (byte)0x31;
		this.productLine1=productLine1;
		this.taxCD=taxCD;
		this.unitateMasura=unitateMasura;
		this.departament=departament;
		this.price=price;
		this.quantity=qty;
		// For example, price 10 and qty -2 become price -10 and quantity 2, so the quantity sent
		// is never negative.
		if(qty<0){
			this.price=-price;
			this.quantity=-qty;
		}
		// This checks the price after the swap above, so a negative quantity with a positive price
		// also gets the minus prefix.
		if(this.price<0){
			this.productLine1="-"+this.productLine1;
		}
		if(reducereAbs!=null && reducereAbs!=0){
			this.reducereAbs = Double.valueOf(reducereAbs);				
		}else{
			this.reducereAbs=null;
		}
		if(reducerePercent!=null && reducerePercent!=0){
			this.reducerePercent = Double.valueOf(reducerePercent);				
		}else{
			this.reducerePercent = null;
		}
		
	}
	
	/**
	 * Unlike the constructor, this stores zero as given. In buildData a zero absolute discount
	 * gives code 0 and hides any percentage discount.
	 */
	public void setReducereAbs(Double reducereAbs) {
		this.reducereAbs = reducereAbs;
		getBytes(0);
	}
	public void setReducerePercent(Double reducerePercent) {
		this.reducerePercent = reducerePercent;
		getBytes(0);
	}
	@Override
	public byte[] buildData() {
		// Percent signs are doubled before the 72-character cut, so each doubled pair counts twice
		// toward the limit.
		String productNeedCmdChar = this.productLine1.replace("%", "%%");
		int length = Math.min(productNeedCmdChar.length(), 72);// at most 72 characters
		String productOnePrint=productNeedCmdChar.substring(0, length);
		String data=productOnePrint+'\t';
		data+=taxCD+"\t";
		data+=CrcCalculator.priceFormat.format(price)+"\t";

		data+=CrcCalculator.quantityFormat.format(quantity)+"\t";
		int cod=0;
		String percentAmountStr=null;
		// An absolute amount gives code 3 when positive and 4 when negative. A percentage gives 1
		// when positive and 2 when negative.
		if(reducereAbs!=null){
			if( reducereAbs>0){
				cod=3;
			}else if (reducereAbs<0) {
				cod=4;
			}
			percentAmountStr = CrcCalculator.priceFormat.format(reducereAbs);								
		}else if (reducerePercent!=null) {
			if( reducerePercent>0){
				cod=1;
			}else if (reducerePercent<0) {
				cod=2;
			}
			percentAmountStr = CrcCalculator.priceFormat.format(reducerePercent);								
		}
		
		// With no usable discount, the code field is 0 and the amount field is empty.
		if(cod>0){
			data+=""+cod+"\t"+percentAmountStr+"\t";
		}else{
			data+= "0\t\t";
		}
		data+=departament+"\t";
		// The unit of measure is passed through NumberParser.pad with width 6 before it is sent.
		data+=NumberParser.pad(6,unitateMasura,null,false)+"\t";
		return data.getBytes();
	}

	public String getProductLine1() {
		return productLine1;
	}

	public char getTaxCD() {
		return taxCD;
	}

	public double getPrice() {
		return price;
	}

	public double getQuantity() {
		return quantity;
	}

	public Double getReducereAbs() {
		return reducereAbs;
	}

	@Override
	public String toString() {
		String strToreturn = productLine1+" tax "+taxCD+" price "+price+" qty "+quantity+ " reducereAbs "+reducereAbs+" reducereProcent "+reducerePercent;
		return strToreturn;
	}
}
