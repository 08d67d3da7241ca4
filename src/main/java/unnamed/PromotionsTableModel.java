package unnamed;

import java.util.Vector;

/**
 * Read-only view of a Vector of Promotion rows.
 */
public final class PromotionsTableModel implements RowTableModel
{
    @Override
    public final void setValueAt(final Object value, final int row, final int column, final Vector rows) {
    }
    
    @Override
    public final boolean isCellEditable(final int row, final int column) {
        return false;
    }
    
    @Override
    public final Object getValueAt(final int row, final int column, final Vector rows) {
        final Promotion comboOption2;
        // A null element gives null in every column.
        if ((comboOption2 = (Promotion)rows.elementAt(row)) == null) {
            return null;
        }
        // Column 0 is the name, 1 the type label, 2 the period, 3 the apply mode; any other column
        // gives null.
        switch (column) {
            case 0: {
                return comboOption2.name;
            }
            case 1: {
                // Type codes 1 to 5 have their own labels; any other code shows the undefined
                // label.
                switch (comboOption2.type) {
                    case 1: {
                        return MultilangService.fixedPriceLabel;
                    }
                    case 2: {
                        return MultilangService.percentDiscountLabel;
                    }
                    case 3: {
                        return MultilangService.fixedDiscountLabel;
                    }
                    case 4: {
                        return MultilangService.xPlusOneLabel;
                    }
                    case 5: {
                        return AppUtils.formatMessage(InterfaceStrings.pretFixLaCantitate, new String[0]);
                    }
                    default: {
                        return MultilangService.undefinedLabel;
                    }
                }
            }
            case 2: {
                final PromotionPeriod period;
                // Shown as start text, " - ", end text, then the period label in brackets.
                return (period = comboOption2.period).startText() + " - " + period.endText() + " (" + period.label + ")";
            }
            case 3: {
                // name() gives the constant's declared name, not a translated text.
                return comboOption2.applyMode.name();
            }
            default: {
                return null;
            }
        }
    }
}
