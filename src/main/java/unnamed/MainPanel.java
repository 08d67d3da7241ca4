/*
 * Builds the touch floor-plan panel and keeps the state of which diagram is shown. The constructor
 * turns the given location names into Locatie objects through logic and creates the two callback
 * sets. It then lays out the diagram area and the button column, and either opens the single
 * location later or shows the locations plan through execute. execute, loadLocation and the
 * refresh methods share diagramLevel, idDiagram, locatieCurenta and currentDiagram with the
 * listeners and callbacks that are handed this panel. Tables are coloured through OrderManager's
 * printLocationOrders and fillTableNode, which receive this panel as the ColorProvider that
 * answers getColors.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.restaurant.gui.touch2.TouchMain2;

/**
 * The touch floor-plan screen: level 1 shows the plan of the locations (locatii.xml), level 2 the
 * tables of one location, each table coloured by its open order. Choosing a table hands it to the
 * parent window.
 */
public class MainPanel extends JPanel implements ColorProvider {

	/** Fill colours of the waiters, picked by user id. */
	private static final Color[] WAITER_COLORS = { new Color(255, 204, 153), new Color(204, 255, 204),
			new Color(204, 229, 255), new Color(255, 255, 153), new Color(255, 204, 229),
			new Color(229, 204, 255), new Color(204, 255, 255), new Color(255, 229, 204) };

	/**
	 * Resolves location names, exports and imports the plan file, and colours the tables of the
	 * location shown.
	 */
	public OrderManager logic;
	public TouchMain2 parent;
	/** The locations (Locatie) this screen may open. */
	public Vector locations;

	/** 1 = plan of the locations, 2 = tables of one location. */
	public int diagramLevel = 1;
	/** Document id of the diagram shown. */
	public int idDiagram = -1;
	/** Id of the location whose tables are shown; -1 at level 1. */
	public int locatieCurenta = -1;
	/**
	 * The Diagram last placed in right; execute sets it to the locations plan.
	 */
	public Diagram currentDiagram;
	/**
	 * While true, execute returns at once, so the plan is never reloaded over a diagram being
	 * arranged.
	 */
	public boolean editMode = false;
	/**
	 * Print choice shared with the print listeners; resetPrintOptions puts it back to 1.
	 */
	public int whatToPrint = 1;

	/** Callbacks of the table diagrams: opening a node selects that table. */
	public TableInterface tableInterf;
	/** Callbacks of the locations plan: opening a node opens that location. */
	public TableInterface locationInterf;

	/**
	 * Holds exactly one diagram at a time; execute empties it before adding the plan.
	 */
	public JPanel right;
	/**
	 * BOTH fill with weights 1.0 lets the single diagram take the whole centre area.
	 */
	public GridBagConstraints rightConstrains;
	/** Goes back to the plan of the locations; disabled while arranging tables. */
	public JButton plan;

	/**
	 * Set only by setWaiterLoggedIn; the listeners and subclasses that get this panel can read
	 * both users.
	 */
	protected UserRecord waiter;
	protected UserRecord currentUser;

	public MainPanel(OrderManager logic, TouchMain2 parent, Vector locations) {
		this.logic = logic;
		this.parent = parent;
		// the screen's locations come by name (the modules' -locations) and are kept as Locatie
		this.locations = new Vector();
		// A null vector counts as empty. Names that getLocationByNameSafe cannot resolve are
		// skipped, so this.locations can be shorter than the given vector. With no location left,
		// execute still runs but exports nothing.
		for (Object name : locations == null ? new Vector() : locations) {
			Locatie location = logic.getLocationByNameSafe(String.valueOf(name));
			if (location != null) {
				this.locations.add(location);
			}
		}
		// Both callback sets are created before execute or the deferred onButtonPressed, which
		// hand locationInterf to the diagrams they build.
		this.tableInterf = new LocationCallbacks(this);
		this.locationInterf = new LocationCallbacksNew(this, this);
		initLayout();
		// a single location needs no plan of locations; it opens once the screen (TouchMain2.doStuff,
		// which makes the waiters panel after this one) is built
		if (this.locations.size() == 1) {
			final String name = ((Locatie) this.locations.get(0)).name;
			javax.swing.SwingUtilities.invokeLater(() -> locationInterf.onButtonPressed(name));
		} else {
			// Covers zero and several locations: both show the plan of the locations.
			execute();
		}
	}

	private void initLayout() {
		setLayout(new BorderLayout());
		right = new JPanel(new GridBagLayout());
		rightConstrains = new GridBagConstraints();
		rightConstrains.fill = GridBagConstraints.BOTH;
		rightConstrains.weightx = 1.0;
		rightConstrains.weighty = 1.0;
		add(right, BorderLayout.CENTER);

		// One column ("wrap 1") whose cells grow and fill, so every button is as wide as the
		// widest one.
		JPanel buttons = new JPanel(new MigLayout("insets 2, wrap 1", "[grow,fill]"));
		plan = new JButton(InterfaceStrings.locatii);
		plan.addActionListener(new LocationsPlanListener(this));
		buttons.add(plan);
		// The HTML label breaks the caption over two lines. The same string goes to
		// EditModeListener together with the save caption, so the listener has both texts for the
		// button.
		String arrange = "<html><center>" + "Aranjare<br>" + InterfaceStrings.mese + "</center></html>";
		KeypadButton edit = new KeypadButton(arrange);
		edit.addActionListener(new EditModeListener(this, edit, InterfaceStrings.salveaza, arrange));
		buttons.add(edit);
		JButton reprint = new JButton(InterfaceStrings.tiparimNota);
		reprint.addActionListener(new ReprintNoteListener(this));
		buttons.add(reprint);
		JButton report = new JButton("Raport X");
		report.addActionListener(new PrintAuthorizedListener(this, this));
		buttons.add(report);
		JButton logout = new JButton(InterfaceStrings.logout);
		logout.addActionListener(new ParentCloseListener(this));
		buttons.add(logout);
		// Subclasses can override the hook to add a legend under the buttons; the default null
		// adds nothing.
		JPanel legend = createLegendPanel();
		if (legend != null) {
			buttons.add(legend);
		}
		add(buttons, BorderLayout.EAST);
	}

	/** The legend of the table colours; none by default. */
	protected JPanel createLegendPanel() {
		return null;
	}

	/**
	 * Shows the plan of the locations again (level 1), loading it from the stored document
	 * locatii.xml; with none stored, the file locatii.xml is stored, built from the screen's
	 * locations (when it has any) if there is no such file, as LocationCallbacksNew builds a
	 * location's plan from its tables.
	 */
	public void execute() {
		if (editMode) {
			return;
		}
		String file = "locatii.xml";
		Diagram d = new Diagram("locatii", locationInterf);
		// -1 means no stored locatii.xml document; otherwise it is that document's id.
		int id = OrderManager.unregisterFile(file);
		// Example: first start, no stored document, no file, three locations: the plan is exported
		// to locatii.xml here and imported just below, and id becomes the new document id. With no
		// locations and no file, id stays -1 and no figures are found.
		if (id == -1 && !new java.io.File(file).exists() && locations.size() > 0) {
			logic.exportLocationsGraph(file, locations);
		}
		if (id == -1 && new java.io.File(file).exists()) {
			id = logic.importFile(file, "");
		}
		// The figures read for the file are bound to the plan's graph and to locationInterf, so
		// touching a location node calls back into LocationCallbacksNew.
		LoggerFactory$1.addFigs(d._graph.getEditor(), LoggerFactory$1.getFigures(file, new DataInterface(d._graph, locationInterf)));
		// The plan of the locations is always shown read-only, whatever editMode is.
		d.setEditMode(false);
		currentDiagram = d;
		diagramLevel = 1;
		idDiagram = id;
		locatieCurenta = -1;
		// Remove, add, revalidate, repaint: without revalidate the new diagram would not be laid
		// out until the next resize.
		right.removeAll();
		right.add(d, rightConstrains);
		right.revalidate();
		right.repaint();
	}

	/** Marks the location as the shown one and colours its tables. */
	public void loadLocation(int idLocation) {
		locatieCurenta = idLocation;
		refreshLocation(idLocation);
	}

	/**
	 * Linear search by id. An id not among this screen's locations colours nothing but still
	 * repaints.
	 */
	private void refreshLocation(int idLocation) {
		for (Object o : locations) {
			Locatie location = (Locatie) o;
			if (location.id == idLocation) {
				logic.printLocationOrders(this, location);
				break;
			}
		}
		right.repaint();
	}

	/** Recolours the tables of the location shown; nothing at level 1. */
	public void refreshCurrentLocation() {
		// Both checks are needed: locatieCurenta can still hold an id for a moment while the level
		// changes.
		if (diagramLevel == 2 && locatieCurenta != -1) {
			refreshLocation(locatieCurenta);
		}
	}

	public void refresh() {
		refreshCurrentLocation();
		revalidate();
		repaint();
	}

	/** Recolours the node of one table after its order changed (null = no open order). */
	public void handleOrder(RestaurantTable table, Order2 order) {
		// Orders of tables in other locations, or arriving while the plan is shown, are ignored,
		// because their nodes are not on screen.
		if (table != null && diagramLevel == 2 && table.locationId == locatieCurenta) {
			logic.fillTableNode(table, order, this);
			right.repaint();
		}
	}

	public void setWaiterLoggedIn(UserRecord waiter, UserRecord currentUser) {
		this.waiter = waiter;
		this.currentUser = currentUser;
		// The users are stored first, then the shown location's tables are recoloured; at level 1
		// nothing is redrawn.
		refreshCurrentLocation();
	}

	/** Back to the default print choice. */
	public static void resetPrintOptions(MainPanel panel) {
		panel.whatToPrint = 1;
	}

	/** The colour of a waiter, the same on every screen; white for no waiter. */
	public static Color getWaiterColor(UserRecord user) {
		if (user == null) {
			return Color.WHITE;
		}
		// Example: id 10 gives 10 % 8 = 2, the third colour; id -3 gives 3. Ids that differ by 8
		// share a colour.
		return WAITER_COLORS[Math.abs(user.id) % WAITER_COLORS.length];
	}

	/**
	 * Fill colour = the waiter's colour, border = the table's state (red for an order that has
	 * its note printed, blue otherwise).
	 */
	public Color[] getColors(Order2 order, UserRecord user) {
		Color[] colors = new Color[2];
		colors[0] = getWaiterColor(user);
		// Asks the OrderManager singleton, not the logic field, whether the order has its payment
		// document.
		colors[1] = OrderManager.getInstance().hasPaymentDocument(order) ? Color.RED : Color.BLUE;
		return colors;
	}

	/**
	 * The interface's AppUser version casts to UserRecord, so an AppUser that is not a UserRecord
	 * throws ClassCastException. It is final, so subclasses change colours by overriding the
	 * UserRecord overload.
	 */
	@Override
	public final Color[] getColors(Order2 order, AppUser user) {
		return getColors(order, (UserRecord) user);
	}

}
