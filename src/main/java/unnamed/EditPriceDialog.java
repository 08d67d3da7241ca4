/*
 * Builds and shows a modal dialog for editing a product's quantity and price in a chosen
 * warehouse. Its date and hour:minute fields are prefilled with the current moment. Results come
 * back through package-visible fields: EditPriceSaveListener parses the text into cantitate and
 * pret and sets salvat before disposing, while cancel only disposes. The constructor ends with
 * setVisible(true) on a modal dialog, so it returns only after the dialog closes, and callers can
 * read those fields right after construction.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

    public final class EditPriceDialog extends JDialog {

    Component parent;
    double cantitate;
    double pret;
    /**
     * salvat stays false unless the save passes its checks, so callers should test it before using
     * cantitate and pret.
     */
    boolean salvat;
    MDateEntryField _startDayTextField;
    JTextField _startTimeField;
    private Vector magazii;
    private Warehouse currentMagazie;
    JComboBox magaziiCombo;

    /**
     * startRow is the vector of warehouses offered in the combo. warehouse is preselected when it
     * is non-null.
     */
    public EditPriceDialog(Vector startRow, Warehouse warehouse, Component parent, double quantity, double price,
                           String productName) {
        super(SwingUtils.mainFrame, "Modificare pret " + productName, true);

        this.parent = parent;
        this.pret = price;
        this.cantitate = quantity;
        magazii = startRow;
        currentMagazie = warehouse;

        this.setLayout(new GridBagLayout());
        // One constraints object is reused for every cell. Each row resets gridx to 0 and advances
        // gridy, giving a two-column grid of label and control.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;

        this.add(new JLabel(AppUtils.formatMessage(InterfaceStrings.magazie)), gridBagConstraints);
        ++gridBagConstraints.gridx;

        Vector v = magazii;
        // setSelectedItem below takes effect only if currentMagazie equals one of the items built
        // from the vector.
        magaziiCombo = LoggerFactory$1.internallyBuildCombo(new JComboBox(), v, false, "All");
        if (currentMagazie != null) {
            magaziiCombo.setSelectedItem(currentMagazie);
        }
        this.add(magaziiCombo, gridBagConstraints);

        gridBagConstraints.gridx = 0;
        ++gridBagConstraints.gridy;
        this.add(new JLabel(InterfaceStrings.cantitate), gridBagConstraints);
        ++gridBagConstraints.gridx;

        final JTextField quantityField = new JTextField(10);
        // The quantity is shown with formatCurrency and the price with formatFixed. The save
        // listener parses both back with NumberParser.
        quantityField.setText(AppUtils.formatCurrency(cantitate));
        this.add(quantityField, gridBagConstraints);

        ++gridBagConstraints.gridy;
        gridBagConstraints.gridx = 0;

        JLabel label = new JLabel(InterfaceStrings.pret);
        ++gridBagConstraints.gridx;

        final JTextField priceField = new JTextField(10);
        priceField.setText(AppUtils.formatFixed(pret));
        final Date currentDate = new Date();

        ++gridBagConstraints.gridy;
        gridBagConstraints.gridx = 0;
        this.add(new JLabel(InterfaceStrings.data), gridBagConstraints);
        ++gridBagConstraints.gridx;
        _startDayTextField = new MDateEntryField();
        _startDayTextField.setValue(currentDate);
        // The day cannot be typed and is picked from the pull-down calendar, whose weeks start on
        // Monday.
        _startDayTextField.setEditable(false);
        MDefaultPullDownConstraints mdfc = new MDefaultPullDownConstraints();
        mdfc.firstDay = Calendar.MONDAY;
        mdfc.changerStyle = 3;
        _startDayTextField.setConstraints(mdfc);
        _startDayTextField.setToolTipText("Alege data");
        this.add(_startDayTextField, gridBagConstraints);

        ++gridBagConstraints.gridy;
        gridBagConstraints.gridx = 0;
        this.add(new JLabel("Ora (hh:mm)"), gridBagConstraints);
        ++gridBagConstraints.gridx;
        _startTimeField = new JTextField(5);
        // The time starts at the current hour and minute, taken from the same Date as the day
        // field.
        _startTimeField.setText(DateFormats3.hourMinuteFormat.format(currentDate));
        this.add(_startTimeField, gridBagConstraints);

        ++gridBagConstraints.gridy;
        gridBagConstraints.gridx = 0;
        JButton b = new JButton(InterfaceStrings.salveaza);
        b.addActionListener(new EditPriceSaveListener(this, quantityField, priceField));

        this.add(b, gridBagConstraints);

        ++gridBagConstraints.gridx;
        b = new JButton(InterfaceStrings.renunta);
        b.addActionListener(new EditPriceCancelListener(this));
        this.add(b, gridBagConstraints);

        // pack sizes the dialog to its contents first, so the width and height read next are
        // final.
        pack();
        int w = getWidth(), h = getHeight(), x = 0, y = 0;
        if (parent != null) {
            int parentWidth = parent.getWidth(), parentHeight = parent.getHeight();
            // Centres over the parent. For example, an 800x600 parent at (100,50) and a 300x200
            // dialog give x = 100 + 250 = 350 and y = 50 + 200 = 250. With no parent the dialog
            // stays at the origin.
            x = parent.getX() + (parentWidth - w) / 2;
            y = parent.getY() + (parentHeight - h) / 2;
        }
        // A parent smaller than the dialog, or one placed near the top or left edge, can give
        // negative coordinates, which are clamped to 0.
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        setBounds(x, y, w, h);
        setVisible(true);
        toFront();
    }

}
