/*
 * Serializable partner record of licensing nodes, contacts, contract numbers and expiry dates;
 * only the two node fields and the order URL are public.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

public class PartnerInfo implements Serializable{

	public  PartnerInfo(){
		
	}
	public String rootEntityLicensingNode;
	public String resellerLicensingNode;
	private String email;
	private String tel;
	private String numePartener;
	private String www;
	private String altele;
	private String backupContact;
	private String resellerContractNumber;
	private String rootEntityContractNumber;
	public String onlineOrderUrl;
	private Date resellerContractExpire;
	private Date rootEntityContractExpire;
	
	private String checksum;
}
