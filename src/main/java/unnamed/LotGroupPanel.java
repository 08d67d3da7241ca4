/*
 * Builds a scrollable grid of stock split by lot and warehouse, from which the user picks one
 * StockDisplayItem. Warehouses, sorted with WarehouseNameComparator, form the columns between a
 * lot column and a total column. Each lot, ordered by expiry date, forms a row, and a row for
 * items without a lot comes last. Each cell holds one button per item plus a sum, and clicking a
 * button stores that item in chosen and closes parent.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.MatteBorder;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.stocks.StockLogic;

public final class LotGroupPanel extends JPanel {

    /**
     * When set, this dialog is disposed as soon as an item button is clicked.
     */
    public JDialog parent;
    
    /**
     * Holds the clicked item; it stays null until a button is clicked.
     */
    public StockDisplayItem chosen = null;
    
    public LotGroupPanel(final Vector<Warehouse> warehouses, Vector<StockDisplayItem> items, String uom) {
        super(new MigLayout("", "grow"));
        JPanel tablePanel = new JPanel(new MigLayout("", "grow"));
        {
        // Sorts the caller's vector in place, so the header labels and the cell columns both
        // follow this order.
        Collections.sort(warehouses, new WarehouseNameComparator());
        // The LinkedHashMap keeps the sorted order for the cell loop, while the header labels
        // iterate the vector itself, so columns line up only when warehouse ids are distinct.
        Map whByIndex = Collections.synchronizedMap(new LinkedHashMap());
        warehouses.stream().forEach((p) -> {
            int id = p.id;
            whByIndex.put(id, p);
        });
        Vector allLots = new Vector();
        items.stream().forEach((p) -> {
            StockLot iLot = p.lot;
            // Lots are de-duplicated with equals, and items without a lot add nothing here.
            if (iLot != null && !allLots.contains(iLot)) {
                allLots.add(iLot);
            }
        });
        Collections.sort(allLots, new LotComparator());
        // Collectors.toMap throws on a repeated key, so lots that are not equal must have distinct
        // ids.
        Map lotsById = (Map) allLots.stream().collect(Collectors.toMap(StockLot::getLotId, Function.identity()));
        // compute total per lot
        Hashtable qtyPerLot = new Hashtable();
        items.stream().forEach(p -> {
            StockLot iLot = p.lot;
            double quantity = p.stock.quantity;
            // Items without a lot are totalled under -1, the same id used for the final row. For
            // example, quantities 3 and 2 in lot 7 give 5.0 under 7, whatever their warehouses.
            int lotId = -1;
            if (iLot != null) {
                lotId = iLot.getLotId();
            }
            Double qty = (Double) qtyPerLot.get(lotId);
            if (qty == null) {
                qty = 0.0;
            }
            qty += quantity;
            qtyPerLot.put(lotId, qty);
        });
        Hashtable buttonsPerLotPerWarehouse = new Hashtable();
        items.stream().forEach(p -> {
            String key = "";
            StockLot iLot = p.lot;
            int lotId = -1;
            if (iLot != null) {
                lotId = iLot.getLotId();
            }
            int warehouseId = p.stock.warehouseId;
            // The key is "lotId_warehouseId", for example "7_3", or "-1_3" for an item without a
            // lot in warehouse 3.
            key += lotId + "_" + warehouseId;
            // group items per lot and warehouse, one button each
            List<StockDisplayItem> stocksLots = (List<StockDisplayItem>) buttonsPerLotPerWarehouse.get(key);
            if (stocksLots == null) {
                stocksLots = new ArrayList<StockDisplayItem>();
                buttonsPerLotPerWarehouse.put(key, stocksLots);
            }
            stocksLots.add(p);
        });
        Font f = new Font(null, Font.BOLD, 16);
        MatteBorder mb = BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray);
        JLabel label = new JLabel("Lot");
        label.setFont(f);
        label.setBorder(mb);
        tablePanel.add(label, "grow");
        warehouses.stream().forEach(p -> {
            JLabel whNameLabel = new JLabel(p.name);
            whNameLabel.setFont(f);
            whNameLabel.setBorder(mb);
            tablePanel.add(whNameLabel, "grow");
        });
        label = new JLabel("Total QTY");
        label.setFont(f);
        label.setBorder(mb);
        // The wrap ends the header row. Each section adds the same number of cells (one title, one
        // per warehouse, one total), so the rows stay aligned.
        tablePanel.add(label, "wrap, grow");
        // per lot sections
        for (StockLot lot : (Vector<StockLot>) allLots) {
            int lotId = lot.getLotId();
            addLotSection(whByIndex, qtyPerLot, buttonsPerLotPerWarehouse, lotId, lotsById, uom, f, tablePanel);
        }
        // The no-lot row is always added, even when every item has a lot; its cells are then empty
        // and its total is blank.
        addLotSection(whByIndex, qtyPerLot, buttonsPerLotPerWarehouse, -1, lotsById, uom, f, tablePanel);
        }
        tablePanel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray));
        JScrollPane js = new JScrollPane(tablePanel);
        js.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        add(js, "grow");
    }

    /**
     * Adds one grid row for lotId: a title cell, one cell per warehouse in whByIndex order, and
     * the lot's total across all warehouses.
     */
    private void addLotSection(Map whByIndex, Map qtyPerLot, final Map buttonsPerLotPerWarehouse, int lotId, Map lotsById, String uom, Font f, JPanel tablePanel) {
        MatteBorder mb = BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray);

        // Ids missing from lotsById, such as -1, show this title.
        String lotTitle = "Fara lot";
        StockLot lotObject = (StockLot) lotsById.get(lotId);
        if (lotObject != null) {
            lotTitle = StockLogic.getInstance().getLotTitle(lotObject);
        }
        WrappedTextComponent lotLabelArea = new WrappedTextComponent();
        lotLabelArea.setMaxWidth(200);
        lotLabelArea.setText(lotTitle);
        lotLabelArea.setFont(f);
        lotLabelArea.setBorder(mb);
        tablePanel.add(lotLabelArea, "grow, push");
        
        Set whByIndexKeys = whByIndex.keySet();
        Iterator whOrder = whByIndexKeys.iterator();
        while (whOrder.hasNext()) {
            Integer warehouseId = (Integer) whOrder.next();
            String key = "";
            key += lotId + "_" + warehouseId;
            // An empty cell is still added with its border, so each row keeps its column count.
            JPanel whCell = new JPanel(new MigLayout(""));
            // Items whose warehouse is not in the warehouses vector never get a cell, but they
            // still count in the row's total quantity.
            List<StockDisplayItem> buttonList = (List<StockDisplayItem>) buttonsPerLotPerWarehouse.get(key);
            if (buttonList != null) {
                double total = 0.0;
                Iterator ports = buttonList.iterator();
                while (ports.hasNext()) {
                    StockDisplayItem item = (StockDisplayItem) ports.next();
                    JButton portButton = null;
                    String label = uom;
                    double actualValue = item.stock.quantity;
                    total += item.stock.quantity;
                    portButton = new JButton(AppUtils.formatCurrency(actualValue) + " " + label);
                    // The listener captures this item; clicking records it in chosen.
                    portButton.addActionListener(e -> {
                    	System.out.println("Fisa chosen : " + item);
                        chosen = item;
						if (parent != null) {
							parent.dispose();
						}
					});
                    Dimension d = portButton.getSize();
                    // Each button is sized 100 by 50 as its preferred, minimum and current size.
                    d.setSize(100, 50);
                    portButton.setPreferredSize(d);
                    portButton.setMinimumSize(d);
                    portButton.setSize(d);
                    whCell.add(portButton, "wrap, growx");
                }
                // add totals
                JLabel totalLabel = new JLabel(" \u03a3: " + NumberParser.formatNumber(total) + " " + uom);
                totalLabel.setFont(f);
                whCell.add(totalLabel, "wrap, growx, dock south");
            }
            whCell.setBorder(mb);
            tablePanel.add(whCell, "grow");
        }
        // This is null when no item belongs to the lot, which leaves the total cell blank.
        Double totalQty = (Double) qtyPerLot.get(lotId);
        String totalText = "";
        if (totalQty != null) {
            totalText = NumberParser.formatNumber(totalQty.doubleValue()) + " " + uom;
        }
        JLabel qtyLabel = new JLabel(totalText);
        qtyLabel.setBorder(mb);
        qtyLabel.setFont(f);
        tablePanel.add(qtyLabel, "wrap, grow");
    }
}
