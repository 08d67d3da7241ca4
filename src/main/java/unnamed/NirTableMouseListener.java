/*
 * Handles mouse presses on the NIR items table. A press on a row with the middle or right button
 * opens a popup offering delete, edit and label printing for that row. Any other press with two or
 * more clicks asks for confirmation and then removes the row. The row index from rowAtPoint is
 * used directly to fetch the entry from the items model data, and the popup listeners capture
 * both.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.gui.EditNirPanel;

	public final class NirTableMouseListener implements MouseListener {
		/**
		 * Component used by PrintLabelsActionListener as the parent of its input dialog and passed
		 * on to printNirLabels.
		 */
		final Component owner;
		final EditNirPanel panel;
		private JTable table;
		
		public NirTableMouseListener(EditNirPanel panel, final Component component, JTable table) {
			this.panel = panel;
			this.owner = component;
			this.table = table;
		}

		@Override
		public final void mouseExited(final MouseEvent arg0) {
			// do nothing
		}

		@Override
		public final void mouseEntered(final MouseEvent arg0) {
			// do nothing
		}

		@Override
		public final void mouseReleased(final MouseEvent arg0) {
			// do nothing
		}

		@Override
		public final void mousePressed(final MouseEvent arg0) {
			JTable me = (JTable) arg0.getSource();
			int rowIndex = me.rowAtPoint(arg0.getPoint());
			// A press outside every row gives -1 and is ignored.
			if (rowIndex == -1) {
				return;
			} else {
				final NirEntryFull selected = (NirEntryFull) EditNirPanel.getItemsTm(panel).data.elementAt(rowIndex);
				// right click  ?
				int modifiers = arg0.getModifiers();
				// The middle or right button branch returns, so such a press never reaches the
				// double-click deletion below.
				if  ( ( modifiers &  InputEvent.BUTTON2_MASK) > 0 || ((modifiers & InputEvent.BUTTON3_MASK) > 0)) {
					JPopupMenu popup = new JPopupMenu();
					// delete action
					JMenuItem delete = new JMenuItem(InterfaceStrings.sterge);
					delete.addActionListener(new DeleteItemActionListener(this, popup,selected, rowIndex));
					popup.add(delete);
					// edit action
					JMenuItem edit = new JMenuItem(InterfaceStrings.modifica);
					edit.addActionListener(new EditItemActionListener(this,popup, selected, rowIndex));
					popup.add(edit);
					JMenuItem etichete = new JMenuItem(InterfaceStrings.tiparesteEtichetele);
					etichete.addActionListener(new PrintLabelsActionListener(this,selected));
					
					popup.add(etichete);
					
	
					popup.setInvoker(this.table);
					
					popup.show(arg0.getComponent(), arg0.getX(), arg0.getY());
					return;
				}
				// double click
				if (arg0.getClickCount() >= 2) {
					// A double left click removes the row only after confirmation. A single click
					// does nothing.
					boolean confirm = LoggerFactory$1.confirmDialog(EditNirPanel.getParentComponent(panel), "Doriti sa stergeti acest produs",  InterfaceStrings.confirmare); 
					if (confirm) {
						EditNirPanel.removeLine(panel, selected, rowIndex);
					} 
				}
				
			}
		}

		
		@Override
		public final void mouseClicked(final MouseEvent arg0) {
			// nothing here
		}
	
	
	}
