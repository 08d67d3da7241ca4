/*
 * Builds the register packets for percent adjustments, numbered footer text lines and an
 * amount-only command, each by setting a command code and an ASCII data payload.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

public final class DiscountPacket extends Packet {


	public DiscountPacket() {
		super();
		command="78";
	}


	/**
	 * The increment flag picks command 77 or 76, and sign puts "1" or "0" first. The amount field
	 * comes next and the description padded to width 32 last, so the payload is sign, amount, text
	 * in that order.
	 */
	public DiscountPacket (boolean sign,double amount,String description,boolean increment){
		
		if (increment){
			command="77";
		}else{
			command="76";
		}		
		String ss=LoggerFactory$1.getStringMaxSize(4, String.valueOf(LoggerFactory$1.convertToLong(amount, 2)), '0', true);
		
		String prefix;
		
		if (sign){
			prefix="1";
		}else{
			prefix="0";
		}
		
		prefix=prefix+ss;
		String msg=LoggerFactory$1.getStringMaxSize(32,description, ' ',false);
		msg=prefix+msg;
		data=msg.getBytes();
		
	}


	/**
	 * ReceiptParser passes lineNo 1 or 2, so the line number is one character and the text follows
	 * it.
	 */
	public DiscountPacket(int lineNo,String footerText) {
		command="04";
		data=(String.valueOf(lineNo)+LoggerFactory$1.getStringMaxSize(32, footerText, ' ',false)).getBytes();
		
	}


	public DiscountPacket(double depositAmount) {
		command="83";
		String msg=LoggerFactory$1.getStringMaxSize(10, String.valueOf(LoggerFactory$1.convertToLong(depositAmount, 2)), '0', true);
		data=msg.getBytes();
		
		
	}
	



	

	
}
