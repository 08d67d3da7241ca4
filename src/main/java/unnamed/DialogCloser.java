/*
 * Adapts a JDialog to Clearable so that calling clear() disposes the wrapped dialog.
 */
package unnamed;

import javax.swing.JDialog;

final class  DialogCloser implements Clearable
{ 
  private JDialog dialog;
  DialogCloser  (JDialog dlg)
  {    dialog=dlg;
  }
     
  @Override
  public final void clear()
  {   dialog.dispose();
  }
   
}
