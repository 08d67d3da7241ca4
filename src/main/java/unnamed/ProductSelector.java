/*
 * Touch navigation panel over two ActionKindHandlers. reset asks the rows handler for the first of
 * its levels. choose then goes from a section to its categories and on to products, asking for
 * CATEGORIE or PRODUS rows by what was clicked and which levels the handler lists. The search
 * handler is optional and answers text queries. Each button keeps the handler that produced its
 * item, so a product clicked in search results goes back to the search handler as CLICKED.
 * showRows replaces every button on each change of level.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.ProductWithColorFromCategory;
import ro.ixsanix.nomenclatura.Sectie;

/**
 * Touch product picker: one button per row of the current level (sections, categories of the
 * chosen section, products of the chosen category), as the rows handler gives them. Choosing a
 * section or category opens the next visible level; choosing a product passes it to the handler
 * as CLICKED. With a search handler, the text typed at the top lists the matching products.
 */
public class ProductSelector extends JPanel {
    /**
     * With zero rows in the GridLayout below, the grid grows by as many rows as the items need.
     */
    private static final int COLUMNS = 4;

    private final ActionKindHandler rows;
    private final ActionKindHandler search;
    private final byte mode;
    private final JPanel buttons = new JPanel(new GridLayout(0, COLUMNS, 2, 2));
    private JTextField searchField;

    public ProductSelector(final ActionKindHandler rows, final ActionKindHandler search, final byte mode) {
        super(new BorderLayout());
        this.rows = rows;
        this.search = search;
        this.mode = mode;

        JPanel top = new JPanel(new BorderLayout());
        JButton home = new JButton("<<");
        // Buttons here are not focusable, so clicking them leaves keyboard focus where it was, for
        // example in the search field.
        home.setFocusable(false);
        home.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                reset();
            }
        });
        top.add(home, BorderLayout.WEST);
        if (search != null) {
            searchField = new JTextField();
            // The action listener fires on Enter, so the search runs then and not on every
            // keystroke.
            searchField.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    searchProducts(searchField.getText());
                }
            });
            top.add(searchField, BorderLayout.CENTER);
        }
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(buttons), BorderLayout.CENTER);
        // Calling reset here fills the grid with the first level before the panel is first shown.
        reset();
    }

    /** Back to the first visible level. */
    public final void reset() {
        if (searchField != null) {
            searchField.setText("");
        }
        // The cast makes null a single varargs element rather than a null array; getLevels must
        // not be empty, or firstElement throws.
        showRows(rows, rows.handleEvent(rows.getLevels().firstElement(), (Object) null));
    }

    /**
     * Shows the rows the handler gives for this product at the product level (for example the
     * products related to it); null goes back to the first level.
     */
    public final void selectItem(final Product product) {
        if (product == null) {
            reset();
        } else {
            // A product is sent to rows as PRODUS, the same kind a category uses to get its
            // products.
            showRows(rows, rows.handleEvent(ActionKind.PRODUS, product));
        }
    }

    /** The products matching the text, from the search handler. */
    public final void searchProducts(final String text) {
        if (search == null) {
            return;
        }
        // The array is sized to the handler's count for PRODUS, at least 1, with the text in slot
        // 0 and null in the rest. For example, a count of 3 gives {text, null, null}.
        Object[] args = new Object[Math.max(1, search.getArgCount(ActionKind.PRODUS))];
        args[0] = text;
        // Results are shown with the search handler, so their buttons route clicks back to it.
        showRows(search, search.handleEvent(ActionKind.PRODUS, args));
    }

    /** The text applyFilter searches for (typed on a keyboard outside the selector). */
    public String searchTerm = "";

    /**
     * With no selection, lists the products matching searchTerm; with a section or category,
     * opens it as a click on it would.
     */
    public final void applyFilter(final Object selection) {
        if (selection == null) {
            if (searchField != null) {
                // The field mirrors searchTerm so the visible text matches the results shown.
                searchField.setText(searchTerm);
            }
            searchProducts(searchTerm);
        } else {
            // The selection goes through choose with rows as the handler, so a Product given here
            // reaches rows as CLICKED.
            choose(rows, selection);
        }
    }

    public final byte getMode() {
        return mode;
    }

    private void showRows(final ActionKindHandler handler, final Vector items) {
        // A null list leaves the grid empty; revalidate and repaint are needed after removeAll and
        // add, or Swing keeps drawing the old layout.
        buttons.removeAll();
        if (items != null) {
            for (Object item : items) {
                buttons.add(createButton(handler, item));
            }
        }
        buttons.revalidate();
        buttons.repaint();
    }

    private JButton createButton(final ActionKindHandler handler, final Object item) {
        // The HTML wrapping centres the item's toString and lets long names break over several
        // lines.
        JButton button = new JButton("<html><center>" + item + "</center></html>");
        button.setFocusable(false);
        // A product takes its category's colour and a category its own; with a null colour the
        // button keeps the default background.
        if (item instanceof ProductWithColorFromCategory && ((ProductWithColorFromCategory) item).getColor() != null) {
            button.setBackground(((ProductWithColorFromCategory) item).getColor());
        } else if (item instanceof Categorie && ((Categorie) item).getColor() != null) {
            button.setBackground(((Categorie) item).getColor());
        }
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                choose(handler, item);
            }
        });
        return button;
    }

    private void choose(final ActionKindHandler handler, final Object item) {
        Vector<ActionKind> levels = rows.getLevels();
        // The order of checks matters: a section opens categories only when rows lists CATEGORIE.
        // Otherwise it falls to the branch that gathers products.
        if (item instanceof Sectie && levels.contains(ActionKind.CATEGORIE)) {
            showRows(rows, rows.handleEvent(ActionKind.CATEGORIE, item));
        } else if (item instanceof Categorie) {
            showRows(rows, rows.handleEvent(ActionKind.PRODUS, item));
        } else if (item instanceof Sectie) {
            // Without the category level the products of the section's categories come next.
            Vector products = new Vector();
            // Example: a section with categories A and B gives A's products and then B's in one
            // grid. A null category list or a null product row adds nothing.
            Vector categories = rows.handleEvent(ActionKind.CATEGORIE, item);
            if (categories != null) {
                for (Object categorie : categories) {
                    Vector row = rows.handleEvent(ActionKind.PRODUS, categorie);
                    if (row != null) {
                        products.addAll(row);
                    }
                }
            }
            showRows(rows, products);
        } else if (item instanceof Product) {
            // Sections and categories are always asked of rows, but a product click goes to the
            // handler that showed it; any other type of item is ignored.
            handler.handleEvent(ActionKind.CLICKED, item);
        }
    }
}
