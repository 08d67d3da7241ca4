/*
 * Register packets for command 70 with fixed data '1','0','0','0', and for command 84 with an
 * amount padded to width 10, built like DiscountPacket's command 83.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

public final class ZReportPacket extends  Packet{	
	
	
	public ZReportPacket() {
		super();		
		command="70";
		data=new byte[4];
		data[0]='1';
		data[1]='0';
		data[2]='0';
		data[3]='0';
		
	}
	
	public ZReportPacket(double depositAmount) {
		super();		
		command="84";	
		data=LoggerFactory$1.getStringMaxSize(10, String.valueOf(LoggerFactory$1.convertToLong(depositAmount, 2)), '0', true).getBytes();
		
		
	}
	




	

}
