/*
 * Builds and shows a fresh popup of bulk contract actions each time button 1 is pressed on the
 * component this listener is attached to. Each item's action receives this listener, for its
 * report and component, and the menu, so that it can hide the menu when done. The remaining mouse
 * callbacks do nothing.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;

public final class ContractPopupMouseListener implements MouseListener
{   final Component component;
	final HrContracteMuncaReport report;

	public ContractPopupMouseListener (HrContracteMuncaReport m , Component c)
	{   report=m;
		component=c;
	}
	
  @Override
  public final void mouseClicked(MouseEvent e) {
  }

  @Override
  public final void mouseEntered(MouseEvent e) {
  }

  @Override
  public final void mouseExited(MouseEvent e) {
  }

  @Override
  public final void mousePressed(MouseEvent e) {
    if((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
      final JPopupMenu menu     = new JPopupMenu();
      JMenuItem        item     = new JMenuItem("Import Revisal XLS");

      item.addActionListener( new ImportRevisalXlsAction(this, menu));
      menu.add(item);

      item = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.prelungesteSuspendareaLaSelectie, new String[0]));    
      item.addActionListener( new ExtendSuspensionAction( this, menu ));
      menu.add(item);
      
      item = new JMenuItem(AppUtils.formatMessage(InterfaceStrings.inceteazaSuspendareaLaSelectie, new String[0]));    
      item.addActionListener( new EndSuspensionAction( this, menu ));
      menu.add(item);
      
      item = new JMenuItem("Import caiet numere");    
      item.addActionListener( new ImportNumberBookAction( this, menu ));
      menu.add(item);
      
      // The invoker is the report table, while the menu appears at the click point relative to
      // e.getComponent().
      menu.setInvoker(HrContracteMuncaReport.getTable(report));
      menu.show(e.getComponent(), e.getX(), e.getY());
    }
  }

  @Override
  public final void mouseReleased(MouseEvent e){}
  
 
}
