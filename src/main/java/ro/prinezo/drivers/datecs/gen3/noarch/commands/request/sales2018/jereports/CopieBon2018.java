/*
 * Builds command 0x7d to request a copy of a stored document. The fields are a fixed 3, the
 * document number and the type, each ending in a tab.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales2018.jereports;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

import unnamed.NumberParser;

public class CopieBon2018 extends Command2018 {

		 
    int nrZ;
    int nrbon;
    int type;
    int nrDocumentTD;
    public CopieBon2018(int nrZ, int nrbon,int type,int nrDocumentTD) {
    	CMD = 0x7d;
			this.nrbon=nrbon;
			this.nrZ=nrZ;
			this.type=type;
			this.nrDocumentTD=nrDocumentTD;
	}

	@Override
	public byte[] buildData() {
		
		String nrBonLozgic="";
		switch (type) {
		case 1:
			// For type 1, nrbon is padded to four characters with '0' and appended to nrZ. Every
			// other type sends nrDocumentTD alone.
			nrBonLozgic=nrZ+NumberParser.pad(4,nrbon+"",'0',true);	
			break;

		default:
			nrBonLozgic=nrDocumentTD+"";			
			break;
		}
		String jereportBon= "3"+"\t"+nrBonLozgic+"\t"+type+"\t";
		return jereportBon.getBytes();
	}



}
