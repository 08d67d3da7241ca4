package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//attaches a scanned ticket file
final class AttachScanActionListener
  implements ActionListener
{
  private TicketReferralForm form;
  
  AttachScanActionListener(TicketReferralForm f)
  {
    this.form = f;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    // A null location means the dialog was cancelled, and idFile keeps its previous value.
    String loc;
    
    //gettin file location on disk
    if ((loc = LoggerFactory$1.getLoadDialogLocation(null, "Selectati fisierul", "gif,png,jpg,tiff,tif,bmp,jpeg,pdf")) != null) {
      //uploads the file and keeps its id
      this.form.idFile = ClinicaManager.getInstance().uploadFile(loc);
    }
  }
}
