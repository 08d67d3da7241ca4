package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import ro.ixsanix.productie.gui.quick.QuickProductieMain;

/**
 * Background poller that every 3 seconds syncs the table panels with the current orders, on the
 * Swing event thread: adds panels for new tables, refreshes existing ones, and removes those left
 * with at most one row. It loops forever and never exits on interrupt.
 */
public final class RefreshThread extends Thread
{
    private QuickProductieMain main;

    public RefreshThread(QuickProductieMain main)
    {
        super();
        this.main = main;
    }

    @Override
    public final void run()
    {
        while (true)
        {
            try
            {
                // An interrupt only cuts the current wait short; it is swallowed and the loop
                // carries on.
                sleep(3000L);
            } catch (InterruptedException ex) {
            }

            /**
             * Vezi daca sunt comenzi noi pentru produse diferite
             */
            Vector toateComenzile = QuickProductieMain.getLogic(main).getFilteredList(QuickProductieMain.getLogic(main).selectedItems);
            try
            {
                SwingUtilities.invokeAndWait(() -> {
                    Vector comenziNoiProduseNoi = new Vector();
                    for (int i = 0; i < toateComenzile.size(); i++)
                    {
                        ProductionSummary com = (ProductionSummary) toateComenzile.elementAt(i);
                        // A table counts as shown when any panel key in the hash has the same name,
                        // compared ignoring case.
                        Set<TablePanel> masi = QuickProductieMain.getHash(main).keySet();
                        boolean found = false;
                        for (TablePanel fereastraMasa : masi)
                        {
                            String tableName = fereastraMasa.masa;
                            if (com.subCode.equalsIgnoreCase(tableName))
                            {
                                found = true;
                                break;
                            }
                        }
                        if (!found)
                        {
                            // avem un produs care exista in baza de date, dar nu exista pe interface
                            comenziNoiProduseNoi.add(com);
                        }
                    }

                    /**
                     * E timpul sa adaugam un panel
                     */
                    for (int k = 0; k < comenziNoiProduseNoi.size(); k++)
                    {
                        ProductionSummary com = (ProductionSummary) comenziNoiProduseNoi.elementAt(k);
                        // Starts from the panel count so that any column with fewer components wins. With
                        // columns holding 3, 1 and 2 components and 4 panels, column 1 is chosen.
                        int rata = QuickProductieMain.getHash(main).size();
                        int masaMinima = 0;
                        for (int i = 0; i < main.panels.size(); i++)
                        {
                            int newRate = main.panels.get(i).getComponentCount();
                            // Strict less-than keeps the lowest index on ties, so equal columns fill from
                            // the left.
                            if (newRate < rata)
                            {
                                masaMinima = i;
                                rata = newRate;
                            }
                        }

                        /** stergem label-ul
                         */
                        JLabel label = (JLabel) QuickProductieMain.getLabels(main).get(masaMinima);
                        // The trailing label is removed before the new panel is added and re-added
                        // afterwards, so it stays last in the column.
                        main.panels.get(masaMinima).remove(label);
                        QuickProductieMain.addProduct(main, com, masaMinima);
                        /** se repune label-ul
                         */
                        QuickProductieMain.addLabel(main, masaMinima);
                    }

                    /** se trece atre produsele si se sterg cele care nu au comenzi
                     * sau se extind masii cu comenzi
                     */
                    Vector removal = new Vector();
                    Set<TablePanel> hash = QuickProductieMain.getHash(main).keySet();
                    for (TablePanel tabla : hash)
                    {
                        /**
                         * refresh
                         */
                        TablePanel passOnPanel = tabla;
                        passOnPanel.refresh();

                        // Panels with zero or one row are only collected here and removed after the loop,
                        // so the hash key set is not changed while it is being iterated.
                        if (passOnPanel.hasAtMostOneRow())
                        {
                            removal.add(passOnPanel);
                        }
                        else
                        {
                            java.awt.Dimension dimension = passOnPanel.getSize();
                            // Only the height changes. For example, 5 rows at font size 20 gives 5*20+80 =
                            // 180 pixels.
                            dimension.setSize(dimension.getWidth(), passOnPanel.getDesiredHeight());

                            passOnPanel.setPreferredSize(dimension);
                            passOnPanel.setSize(dimension);
                            passOnPanel.setMaximumSize(dimension);
                        }
                        passOnPanel.revalidate();
                        passOnPanel.repaint();

                    }

                    /**
                     * se sterg panelurile fara comenzi
                     */
                    for (TablePanel tabla : (Vector<TablePanel>) removal)
                    {
                        // Removal runs after every panel has been refreshed, so a panel emptied in this
                        // pass is removed in this same pass.
                        main.removeProduct(tabla);
                    }

                    // One final relayout of the main container after all additions and removals.
                    main.revalidate();
                    main.repaint();
                });
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ex) {
                throw new RuntimeException(ex.getCause());
            }
        }
    }
}
