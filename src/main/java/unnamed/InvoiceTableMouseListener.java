/*
 * Opens a context menu on the invoice report table for any mouse press other than the left button.
 * Each press builds a new popup, and every item gets an action object that holds this listener and
 * the pressed row's Invoice3. The actions reach the report and the parent component through the
 * package-visible fields. The Excel-with-formulas item is added only when the excelFormule setting
 * is on.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.contabilitate.gui.FacturiReport;

public final class InvoiceTableMouseListener implements MouseListener
{
    /**
     * The popup actions read this field to reach the report's tables, data and NirManager.
     */
    final FacturiReport report;
    /**
     * Parent for the dialogs that some of the actions open.
     */
    final JComponent component;
    
    public InvoiceTableMouseListener(FacturiReport report, JComponent component)
    {
        this.report = report;
        this.component = component;
    }
    
    @Override
    public final void mouseEntered(MouseEvent e)
    {
    }
    
    @Override
    public final void mouseExited(MouseEvent e)
    {
    }
    
    @Override
    public final void mouseReleased(MouseEvent e)
    {
    }
    
    @Override
    public final void mousePressed(MouseEvent evt)
    {
        // left-button presses do not open the menu
        if ( ( evt.getModifiers() & InputEvent.BUTTON1_MASK ) > 0 )
        {
            return;
        }
        final int row;
        // rowAtPoint returns -1 when the press is outside every row, and then no menu opens.
        if ( ( row = (( JTable )evt.getSource()).rowAtPoint( evt.getPoint())) == -1 )
        {
            return;
        }
        // The pressed row picks the Invoice3 that every action in this menu works on.
        Invoice3 invoice = ( Invoice3 )FacturiReport.getData6(this.report ).elementAt(row);
        final JPopupMenu popup = new JPopupMenu();
        final JMenuItem reprintMenuItem = new JMenuItem("Retipareste NIR");
        final JMenuItem exportNirExcel = new JMenuItem("Exporta in excel");
        final JMenuItem deleteInvoice = new JMenuItem("Sterge factura");
        final JMenuItem modifyInvoice = new JMenuItem("Modifica factura");
        final JMenuItem exportNirXml = new JMenuItem("Exporta in xml");
        final JMenuItem exportExcelFormulas = new JMenuItem("Exporta in excel cu formule");
        final JMenuItem exportInWinmentor = new JMenuItem("Exporta in Winmentor");
        popup.add(deleteInvoice);
        popup.add(modifyInvoice);
        popup.add(reprintMenuItem);
        popup.add(exportNirExcel);
        popup.add(exportNirXml);
        popup.add(exportInWinmentor);
        // The setting decides only whether the item is shown; its listener is still attached
        // below.
        if (AppConfig.getInstance().getBooleanSafe("excelFormule") )
        {
            popup.add(exportExcelFormulas);
        }
        reprintMenuItem.addActionListener( new ReprintNirAction(this, invoice, popup));
        exportNirExcel.addActionListener( new SaveNirExcelAction(this, invoice, popup));
        deleteInvoice.addActionListener( new DeleteInvoiceAction(this, invoice, popup));
        modifyInvoice.addActionListener( new EditInvoiceAction(this, popup, invoice));
        exportNirXml.addActionListener( new ExportNirXmlAction(this, popup, invoice));
        exportExcelFormulas.addActionListener( new SaveNirToDiskAction(this, invoice));
        exportInWinmentor.addActionListener( new WinMentorInvoiceAction(this, invoice));
        // The invoker is the report's table, while the menu appears at the press point on the
        // event's component.
        popup.setInvoker( FacturiReport.getTable9(this.report ));
        popup.show(evt.getComponent(), evt.getX(), evt.getY());
    }
    
    @Override
    public final void mouseClicked(MouseEvent mouseEvent)
    {
    }
}
