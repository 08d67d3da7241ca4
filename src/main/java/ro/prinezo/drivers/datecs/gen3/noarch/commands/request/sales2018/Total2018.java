/*
 * Builds command 0x35, the payment step. It sends payment mode and amount fields, plus a trailing
 * field of 1 for mode '9'. increaseCorrections counts correction attempts against a limit, five by
 * default. Debug lines print each build step to standard output.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018;

import java.io.Serializable;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

import unnamed.CrcCalculator;

public class Total2018 extends Command2018 implements Serializable{

	private Character payMode;
	private Double sumAmount;
	/**
	 * Only increaseCorrections changes this count, and nothing here resets it.
	 */
	private int correctedXTimes=0;
	private int maxCorrectionsAllowed;
	public static int MAX_CORRECTIONS_DEFAULT = 5;// default
	
	public Total2018(char payMode, Double sumAmount) {
		this(payMode, sumAmount, MAX_CORRECTIONS_DEFAULT);
	}		
	
	public Total2018(char payMode, Double sumAmount, int maxCorrectionsAllowed) {
		CMD = 0x35;
		this.payMode = payMode;
		this.sumAmount = sumAmount;
		this.maxCorrectionsAllowed = maxCorrectionsAllowed;
	}


	@Override
	public byte[] buildData() {
		// This default is replaced by the formatted sum, or cleared below for a null or zero sum.
		String formatSumAmount = "0.00";
		System.out.println("TOTAL2018"+"#DEBUG#1 : SumAmount : "+sumAmount+" formatSumAmount : "+formatSumAmount);
		if (sumAmount!=null)formatSumAmount = CrcCalculator.priceFormat.format(sumAmount);									
		System.out.println("TOTAL2018"+"#DEBUG#2 : Utils.PRICE_FORMAT : "+CrcCalculator.priceFormat.toPattern()+" sumAmount : "+sumAmount);
		// A null or zero sum sends empty payment mode and amount fields; payMode itself is kept.
		Character payMode = this.payMode;
		if (sumAmount ==null||CrcCalculator.isZero(sumAmount)){
			formatSumAmount ="";
			payMode = null;
		}
		System.out.println("TOTAL2018"+"#DEBUG#3 : formatSumAmount : "+formatSumAmount+" payMode : "+payMode);
		// When the sum is null or zero, the local payMode is null, so both fields go out empty as
		// just two tabs.
		String s=(payMode!=null?payMode:"")+"\t";			
		System.out.println("TOTAL2018"+"#DEBUG#4 : s : \""+s+"\"");
		s+=formatSumAmount+"\t";	
		System.out.println("TOTAL2018"+"#DEBUG#5 : s : \""+s+"\"");
		// payment mode '9' takes an extra field
		if (payMode!=null && payMode=='9'){
			s+="1"+"\t";
		}						
		System.out.println("TOTAL2018"+"#DEBUG#6 : s : \""+s+"\"");
		return s.getBytes();
	}

	/**
	 * Both constructors set payMode from a char, so unboxing here has a value to read.
	 */
	public char getPayMode() {
		return payMode;
	}

	public Double getSumAmount() {
		return sumAmount;
	}

	public void setSumAmount(Double sumAmount) {
		this.sumAmount = sumAmount;
	}

	/**
	 * Returns false once the count reaches the limit. With the default 5, calls one to four return
	 * true and the fifth returns false.
	 */
	public boolean increaseCorrections() {
		correctedXTimes++;
		if(correctedXTimes>=maxCorrectionsAllowed) {
			return false;
		}else {
			return true;
		}
	}	
	
}
