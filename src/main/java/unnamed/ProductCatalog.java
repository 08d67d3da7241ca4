/*
 * Serves as the shared access point to the section, category and product tables, reached through
 * getInstance, and keeps in-memory product lists used for quick search. Sections are read and
 * written through the DAO's category statements and categories through its subcategory statements,
 * while products, barcodes, pictures and attributes use the product statements of the same
 * CategoriesImpl. Many lookups come in two forms: a throwing variant that leaves the transaction
 * open for its caller, and a wrapper that logs the SQLException, returns an empty or null result,
 * commits reads (or rolls back a failed write) and calls discardIfClosed. The entries list, its id
 * index, the product cache and the search map are filled by reloadEntries at construction and kept
 * in step by insertEntry, removeEntry and updatePowerSearch. Changes are announced through
 * notifyListeners with 0 after section writes, 1 after category writes and 2 after product or
 * search changes.
 */
package unnamed;

import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.PowerSearchProduct;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.nomenclatura.db.CategoriesImpl;
import ro.prinezo.utils.noarch.Validators;

/**
 * Implements ItemsProvider by listing sections as name and id pairs; listener registration and
 * notification come from ListenerRegistry, and one instance is shared through the static field
 * below.
 */
public final class ProductCatalog extends ListenerRegistry implements ItemsProvider {
    /**
     * Created lazily by getInstance and stays null until the first call.
     */
    private static ProductCatalog instance = null;
    /**
     * Source of the connection, the DAO registry and the commit, rollback and discardIfClosed
     * calls used by the database methods here.
     */
    public DatabaseManager connectionManager;
    /**
     * ProductPrice rows for the active products, sorted once by reloadEntries; insertEntry later
     * appends to the end without sorting again.
     */
    private Vector<ProductPrice> entries = new Vector<>();
    /**
     * Index from product id to the same ProductPrice objects held in entries, so removeEntry can
     * find the row to drop without scanning.
     */
    private Hashtable<Integer, ProductPrice> entriesById = new Hashtable<>();
    /**
     * Raw table from product id to Product, filled by reloadEntries and getCachedProduct; only
     * found products are stored, so an id with no row is queried again on each request.
     */
    private Hashtable productCache = new Hashtable();
    /**
     * Search records keyed by product id; built from barcodes by loadPowerSearchProducts and
     * patched by updatePowerSearch, insertEntry and removeEntry.
     */
    private Hashtable<Integer, PowerSearchProduct> searchProducts = new Hashtable<>();
    /**
     * True until loadPowerSearchProducts has built searchProducts from the current entries, and
     * set again when that method had to reload empty entries.
     */
    private boolean stale = true;

    /**
     * Synchronized so concurrent first calls build a single instance; the first call also pays for
     * the constructor's full product load.
     */
    public static synchronized ProductCatalog getInstance() {
        if (instance == null) {
            instance = new ProductCatalog();
        }

        return instance;
    }

    /**
     * Takes the shared DatabaseManager before reloadEntries runs, because loading products opens
     * the DAO through connectionManager.
     */
    private ProductCatalog() {
        this.connectionManager = DatabaseManager.getInstance();
        this.reloadEntries();
    }

    /**
     * Synchronized on the catalog; asks the manager for the CategoriesImpl bound to the current
     * connection and, when none is registered, registers one under the class name and asks again.
     * The loop ends only when getDao returns a DAO, so the result is never null, and both calls
     * use the same connection.
     */
    public final synchronized CategoriesImpl openCategories() {
        DbConnection conn = this.connectionManager.getConnection();
        CategoriesImpl impl = null;

        while (impl == null) {
            impl = (CategoriesImpl) this.connectionManager.getDao(CategoriesImpl.class, conn);
            if (impl == null) {
                this.connectionManager.registerDao(CategoriesImpl.class.getName(), conn);
            }
        }

        return impl;
    }

    /**
     * Wrapper over loadSections: an SQLException is logged and the empty Vector is returned. The
     * finally block commits the read and calls discardIfClosed on both paths; a failing commit is
     * only logged, so callers never see it.
     */
    public final Vector<Sectie> getSections() {
        Vector empty = new Vector();

        try {
            return this.loadSections();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return empty;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Throwing variant: turns every row of selectActiveCategories into a Sectie in result order
     * and leaves the transaction open for the caller to commit.
     */
    public final Vector<Sectie> loadSections() throws SQLException {
        CategoriesImpl categories = this.openCategories();
        Vector sections = new Vector();
        ResultSet rs = categories.selectActiveCategories.executeQuery();

        while (rs.next()) {
            sections.add(CategoriesImpl.readSectie(rs));
        }

        rs.close();
        return sections;
    }

    /**
     * Binds the name as the first parameter of selectCategoryByLabel and returns the first
     * matching section, or null when no row matches; any further rows are ignored.
     */
    public final Sectie getSectionByName(String name) throws SQLException {
        CategoriesImpl categories = this.openCategories();
        categories.selectCategoryByLabel.setString(1, name);
        ResultSet rs = categories.selectCategoryByLabel.executeQuery();
        Sectie sectie = null;
        if (rs.next()) {
            sectie = CategoriesImpl.readSectie(rs);
        }

        rs.close();
        return sectie;
    }

    /**
     * Logging wrapper over getSectionByName; null means either no match or a database error, and
     * the caller cannot tell the two apart.
     */
    public final Sectie findSectionByName(String name) {
        Sectie sectie = null;

        try {
            return this.getSectionByName(name);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return sectie;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Reads by selectCategoryById; any throwable, SQLException included, is passed on unchanged
     * through rethrow, so no throws clause is needed yet callers can still receive an
     * SQLException. A null id throws NullPointerException when unboxed for setInt.
     */
    public final Sectie getSectionById(Integer id) {
        try {
            CategoriesImpl categories = this.openCategories();
            categories.selectCategoryById.setInt(1, id);
            ResultSet rs = categories.selectCategoryById.executeQuery();
            Sectie sectie = null;
            if (rs.next()) {
                sectie = CategoriesImpl.readSectie(rs);
            }

            rs.close();
            return sectie;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Logging wrapper over getSectionById: an SQLException gives null, while other runtime errors
     * still propagate after the finally block has committed and discarded.
     */
    public final Sectie findSectionById(Integer id) {
        Sectie sectie = null;

        try {
            // the lookup rethrows SQLException without declaring it
            if (false) {
                // Java only allows catching a checked exception that the try block can throw; this
                // statement never runs but makes the SQLException catch below legal, so errors
                // passed on by getSectionById reach the logger.
                throw (SQLException) null;
            }
            return this.getSectionById(id);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return sectie;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Looks a section up by its cod column through selectCategoryByCod, with the same
     * commit-and-discard handling as getSections; null when no row matches or the query fails.
     */
    public final Sectie getSectionByNumber(int number) {
        Sectie fallback = null;

        try {
            CategoriesImpl categories = this.openCategories();
            categories.selectCategoryByCod.setInt(1, number);
            ResultSet rs = categories.selectCategoryByCod.executeQuery();
            Sectie sectie = null;
            if (rs.next()) {
                sectie = CategoriesImpl.readSectie(rs);
            }

            rs.close();
            return sectie;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return fallback;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Inserts a section, reads the connection's last insert id and writes the caller's cod onto
     * that row, all in one transaction; the id is only known after the insert, so the order cannot
     * change. id stays -1 when the insert itself fails, and listeners get code 0 only after a
     * successful commit.
     */
    public final int addSection(String name, int cod, String analitic, String analiticTva) {
        int id = -1;

        try {
            this.openCategories().addCategory(name, analitic, analiticTva);
            // Read straight after the insert, so the id belongs to the new section row that
            // setCategoryCod then updates.
            id = this.connectionManager.getConnection().getLastInsertId();
            this.openCategories().setCategoryCod(id, cod);
            this.connectionManager.commit();
            this.notifyListeners(0);
        } catch (SQLException e) {
            AppLogger.logException(this, e);

            try {
                this.connectionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }

            return id;
        } finally {
            this.connectionManager.discardIfClosed();
        }

        return id;
    }

    /**
     * Throwing variant of section creation that sets the new row's cod equal to its generated id,
     * so a section inserted as id 15 also gets cod 15. No commit and no notification here;
     * tryAddSection supplies both.
     */
    public final int addSectionRecord(String name, String analitic, String analiticTva) throws SQLException {
        CategoriesImpl categoriesImpl = this.openCategories();
        categoriesImpl.addCategory(name, analitic, analiticTva);
        int id = this.connectionManager.getConnection().getLastInsertId();
        this.openCategories().setCategoryCod(id, id);
        return id;
    }

    /**
     * Commits and notifies with code 0 on success; after a failure it logs, rolls back and returns
     * -1.
     */
    public final int tryAddSection(String name, String analitic, String analiticTva) {
        int id;
        try {
            id = this.addSectionRecord(name, analitic, analiticTva);
            this.connectionManager.commit();
            this.notifyListeners(0);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                this.connectionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }

            return -1;
        } finally {
            this.connectionManager.discardIfClosed();
        }

        return id;
    }

    /**
     * The categories of a section (-1: of every section), in the order the database gives them.
     */
    public final Vector getCategoriesForSection(int sectionId) {
        Vector vector = new Vector();
        try {
            // The DAO's Vector replaces the empty default; after a failure the empty one is
            // returned.
            vector = this.openCategories().getSubcategories(sectionId);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            this.connectionManager.discardIfClosed();
        }
        return vector;
    }

    /**
     * The categories of the sections whose names are listed, section by section.
     */
    public final Vector getCategoriesForSections(Vector sectionNames) {
        // Walks the sections in getSections order, not in the order of sectionNames, and appends
        // each matching section's categories. Names are matched with Vector.contains, so String
        // equals applies and case matters. Each section's categories are read in their own commit
        // cycle.
        Vector vector = new Vector();
        for (Sectie section : getSections()) {
            if (sectionNames.contains(section.getName())) {
                vector.addAll(getCategoriesForSection(section.getId()));
            }
        }
        return vector;
    }

    /**
     * Alias of getCategoriesForSection.
     */
    public final Vector getSubcategories(int sectionId) {
        return getCategoriesForSection(sectionId);
    }

    /**
     * Loads the section's categories like getCategoriesForSection, then sorts them with the given
     * comparator after the transaction is closed; a failed load sorts and returns an empty Vector.
     * A null sectionId throws NullPointerException on unboxing, which the SQLException catch does
     * not handle.
     */
    public final Vector getSectionCategories(Integer sectionId, Comparator comparator) {
        Vector vector = new Vector();
        try {
            CategoriesImpl categories = this.openCategories();
            int sectionValue = sectionId;
            vector = categories.getSubcategories(sectionValue);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }

            this.connectionManager.discardIfClosed();
        }

        Collections.sort(vector, comparator);
        return vector;
    }

    /**
     * Sorts with the shared static orderComparator.
     */
    public final Vector<Categorie> getCategoriesByNames(Vector<String> names) {
        return this.getSortedCategoriesByNames(names, orderComparator);
    }

    /**
     * For each name, finds the section and appends its categories; names with no section are
     * skipped. An SQLException stops the loop, but the categories gathered so far are still sorted
     * and returned. One commit covers all the lookups.
     */
    public final Vector<Categorie> getSortedCategoriesByNames(Vector<String> names, Comparator comparator) {
        Vector result = new Vector();

        try {
            for (String name : names) {
                Sectie sectie;
                if ((sectie = this.getSectionByName(name)) != null) {
                    result.addAll(this.openCategories().getSubcategories(sectie.getId()));
                }
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }

        Collections.sort(result, comparator);
        return result;
    }

    /**
     * Sorts with a fresh OrderComparator, whereas getCategoriesOfSectionOrdered uses the shared
     * orderComparator instance.
     */
    public final Vector getSectionCategoriesByOrder(Integer sectionId) {
        return this.getSectionCategories(sectionId, new OrderComparator());
    }

    /**
     * Null-first comparison by category name: a null first argument gives -1 even when the second
     * is also null, and a null second gives 1. Non-null arguments must be Categorie or a
     * ClassCastException follows; String.compareTo is case-sensitive, so "B" sorts before "a".
     */
    public static int compareByName(Object first, Object second) {
        if (first == null) {
            return -1;
        } else if (second == null) {
            return 1;
        } else {
            Categorie firstCategory = (Categorie) first;
            Categorie secondCategory = (Categorie) second;
            return firstCategory.getName().compareTo(secondCategory.getName());
        }
    }

    public final Vector getCategoriesOfSectionOrdered(Integer sectionId) {
        return this.getSectionCategories(sectionId, orderComparator);
    }

    /**
     * Shared, mutable static comparator used by getCategoriesByNames and
     * getCategoriesOfSectionOrdered; assigning another one changes the order both return.
     */
    public static Comparator orderComparator = new ReverseOrderComparator();

    /**
     * Same null handling as compareByName, then the difference of the order numbers: order 3
     * against order 7 gives -4, so the lower number sorts first.
     */
    public static int compareByOrder(Object first, Object second) {
        if (first == null) {
            return -1;
        } else if (second == null) {
            return 1;
        } else {
            Categorie firstCategory = (Categorie) first;
            Categorie secondCategory = (Categorie) second;
            return firstCategory.getNrOrdine() - secondCategory.getNrOrdine();
        }
    }

    /**
     * Active categories of all sections from the DAO, or an empty Vector after a logged failure.
     */
    public final Vector getAllCategories() {
        Vector empty = new Vector();

        try {
            return this.openCategories().getActiveSubcategories();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return empty;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Sets each category's section name from the section found through the category's own id with
     * selectCategoryBySubcategoryId. The loop stops at the first SQLException, and categories
     * handled before it keep their new names; a category whose section is not found throws
     * NullPointerException on getName.
     */
    public final void assignSectionNames(Collection<Categorie> categories) {
        try {
            // the lookup rethrows SQLException without declaring it
            if (false) {
                throw (SQLException) null;
            }
            for (Categorie categorie : categories) {
                categorie.setNumeSectie(this.loadSectionById(categorie.getId()).getName());
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }

    }

    /**
     * Groups categories under their section, looked up by each category's getSectie id, keeping
     * first-seen order through the LinkedHashMap. getSectionById builds a new Sectie per call, so
     * two categories share a group only when those objects are equal as map keys. A section id
     * with no row groups under the null key, and after an SQLException the groups built so far are
     * returned.
     */
    public final Map<Sectie, Vector<Categorie>> groupBySection(Collection<Categorie> categories) {
        Map groups = Collections.synchronizedMap(new LinkedHashMap());

        try {
            // the lookup rethrows SQLException without declaring it
            if (false) {
                throw (SQLException) null;
            }
            for (Categorie categorie : categories) {
                Sectie sectie = this.getSectionById(categorie.getSectie());
                Vector group;
                if ((group = (Vector) groups.get(sectie)) == null) {
                    group = new Vector();
                    groups.put(sectie, group);
                }

                group.add(categorie);
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }

        return groups;
    }

    /**
     * Keeps the active categories that findCompressedName maps to no compressed name; with the
     * setting unset or invalid, every active category is kept.
     */
    public final Vector getUncompressedCategories() {
        Vector result = new Vector();

        try {
            Vector categories = this.openCategories().getActiveSubcategories();

            for (int i = 0; i < categories.size(); ++i) {
                Categorie categorie = (Categorie) categories.elementAt(i);
                if (findCompressedName(categorie) == null) {
                    result.add(categorie);
                }
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }

        return result;
    }

    /**
     * Reads financiarCompressCategoriesList as comma-separated name=compressed pairs and returns
     * the right side of the first pair whose left side equals the category name, ignoring case.
     * With "Beer=Drinks,Wine=Drinks", a category named "beer" gives "Drinks"; a name found on no
     * left side gives null. A pair without a second part makes get(1) throw.
     */
    private static String findCompressedName(Categorie categorie) {
        String setting;
        if (Validators.correctString(setting = AppConfig.getInstance().getString("financiarCompressCategoriesList", (String) null))) {
            Vector pairs = NumberParser.split(setting, ',');

            for (int i = 0; i < pairs.size(); ++i) {
                Vector pair = NumberParser.split((String) pairs.elementAt(i), '=');
                String name = (String) pair.get(0);
                String compressedName = (String) pair.get(1);
                if (categorie.getName().equalsIgnoreCase(name)) {
                    return compressedName;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Collects the categories whose cod appears on the left of a pair whose right side equals this
     * category's name, ignoring case. With "12=Drinks,15=Drinks" and a category named "drinks",
     * the categories with cod 12 and 15 are returned when they exist; left sides that are not
     * integers match nothing, as getCategoryByCode shows.
     */
    public final Vector getCompressedCategories(Categorie categorie) throws SQLException {
        Vector result = new Vector();
        String setting;
        if (Validators.correctString(setting = AppConfig.getInstance().getStringWithDefault("financiarCompressCategoriesList", (String) null))) {
            Vector pairs = NumberParser.split(setting, ',');

            for (int i = 0; i < pairs.size(); ++i) {
                Vector pair = NumberParser.split((String) pairs.elementAt(i), '=');
                String code = (String) pair.get(0);
                String compressedName = (String) pair.get(1);
                if (categorie.getName().equalsIgnoreCase(compressedName)) {
                    Categorie match;
                    if ((match = this.getCategoryByCode(code)) != null) {
                        result.add(match);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Sorts the active categories with CategoryNameComparator, in place on the Vector that
     * getAllCategories returned.
     */
    public final Vector getCategoriesSortedByOrder() {
        Vector categories;
        Collections.sort(categories = this.getAllCategories(), new CategoryNameComparator());
        return categories;
    }

    /**
     * Throwing creation: inserts with id, cod and the fourth constructor value at -1, then sets
     * the new row's order and cod to its generated id and copies id, order and cod into the
     * returned object. With generated id 57 the category ends with id 57, order 57 and cod 57. No
     * commit here.
     */
    public final Categorie createCategory(int sectionId, String name, int color, String description, int tvaId, boolean utilitate, double procentUtilitate) throws SQLException {
        Categorie categorie = new Categorie(-1, sectionId, name, -1, -1, description, tvaId, utilitate, procentUtilitate);
        categorie.setColor(color);
        this.openCategories().addSubcategory(categorie);
        int id = this.connectionManager.getConnection().getLastInsertId();
        this.openCategories().setSubcategoryOrder(id, id);
        this.openCategories().setSubcategoryCod(id, id);
        categorie.setNrOrdine(id);
        categorie.setCod(id);
        categorie.setId(id);
        return categorie;
    }

    /**
     * Commits createCategory, then notifies listeners with code 1 and object listeners with code
     * 102 and the new Categorie; returns the new id, or -1 after a logged and rolled-back failure.
     */
    public final int addCategory(int sectionId, String name, int color, String description, int tvaId, boolean utilitate, double procentUtilitate) {
        int id = -1;
        try {
            Categorie cat = this.createCategory(sectionId, name, color, description, tvaId, utilitate, procentUtilitate);
            this.connectionManager.commit();
            this.notifyListeners(1);
            this.notifyObjectListeners(102, cat);
            return cat.getId();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                this.connectionManager.rollback();
            } catch (SQLException ignore) {
                AppLogger.logException(this, ignore);
            }
        } finally {
            this.connectionManager.discardIfClosed();
        }

        return id;
    }

    /**
     * Like addCategory, but the caller supplies cod and order, and the utility percentage is 0.
     * result is set only after commit succeeds, so any failure returns -1 after rollback.
     * Listeners get code 1 but object listeners are not told.
     */
    public final int insertCategory(int sectionId, String name, int color, int cod, int order, String description, int tvaId, boolean utilitate) {
        int result = -1;

        try {
            Categorie categorie = new Categorie(-1, sectionId, name, -1, cod, description, tvaId, utilitate, 0.0D);
            categorie.setColor(color);
            this.openCategories().addSubcategory(categorie);
            int id = this.connectionManager.getConnection().getLastInsertId();
            this.openCategories().setSubcategoryOrder(id, order);
            this.openCategories().setSubcategoryCod(id, cod);
            this.connectionManager.commit();
            result = id;
            this.notifyListeners(1);
        } catch (SQLException e) {
            AppLogger.logException(this, e);

            try {
                this.connectionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }

            return result;
        } finally {
            this.connectionManager.discardIfClosed();
        }

        return result;
    }

    /**
     * Saves a category's (subcategories row) fields, as updateSection does for a section.
     */
    public final void updateCategory(Categorie categorie) {
        try {
            this.openCategories().saveSubcategory(categorie);
            this.connectionManager.commit();
            this.notifyListeners(1);
        } catch (SQLException e) {
            AppLogger.logException(this, e);

            try {
                this.connectionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
        } finally {
            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Binds name, analitic, analiticTva and id to updateCategory's four parameters in that order;
     * the commit and the code 0 notification follow, and a failure is rolled back.
     */
    public final void updateSection(Sectie sectie) {
        try {
            CategoriesImpl categories = this.openCategories();
            categories.updateCategory.setString(1, sectie.getName());
            categories.updateCategory.setString(2, sectie.getAnalitic());
            categories.updateCategory.setString(3, sectie.getAnaliticTva());
            categories.updateCategory.setInt(4, sectie.getId());
            categories.updateCategory.execute();
            this.connectionManager.commit();
            this.notifyListeners(0);
        } catch (SQLException e) {
            AppLogger.logException(this, e);

            try {
                this.connectionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }

            return;
        } finally {
            this.connectionManager.discardIfClosed();
        }

    }

    /**
     * Swaps the two order numbers in memory, then saves both rows so they commit together. A null
     * argument makes it do nothing. After a failed save the rows are rolled back, but the two
     * objects keep their swapped values.
     */
    public final void swapCategoryOrder(Categorie first, Categorie second) {
        if (first != null && second != null) {
            int order = first.getNrOrdine();
            first.setNrOrdine(second.getNrOrdine());
            second.setNrOrdine(order);

            try {
                this.openCategories().saveSubcategory(first);
                this.openCategories().saveSubcategory(second);
                this.connectionManager.commit();
                this.notifyListeners(1);
            } catch (SQLException e) {
                AppLogger.logException(this, e);

                try {
                    this.connectionManager.rollback();
                } catch (SQLException ex) {
                    AppLogger.logException(this, ex);
                }

                return;
            } finally {
                this.connectionManager.discardIfClosed();
            }

        }
    }

    /**
     * Opens the DAO before parsing. Integer.parseInt(null) also throws NumberFormatException, so a
     * null code returns null just like "12x"; " 12 " is trimmed to 12 and matched by
     * selectSubcategoryByCod, first row only. The transaction is left open.
     */
    public final Categorie getCategoryByCode(String code) throws SQLException {
        CategoriesImpl categories = this.openCategories();
        int cod;
        try {
            // subcategories.cod is an integer column: a code that is not a number matches none
            cod = Integer.parseInt(code == null ? null : code.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        categories.selectSubcategoryByCod.setInt(1, cod);
        ResultSet rs = categories.selectSubcategoryByCod.executeQuery();
        Categorie categorie = null;
        if (rs.next()) {
            categorie = CategoriesImpl.readCategorie(rs);
        }

        rs.close();
        return categorie;
    }

    /**
     * The category (subcategory row) with the given name, or null.
     */
    public final Categorie findCategoryByName(String name) {
        // Unlike the neighbouring lookups, its finally block only calls discardIfClosed and does
        // not commit the read.
        try {
            CategoriesImpl categories = this.openCategories();
            categories.selectSubcategoryByLabel.setString(1, name);
            ResultSet rs = categories.selectSubcategoryByLabel.executeQuery();
            Categorie categorie = rs.next() ? CategoriesImpl.readCategorie(rs) : null;
            rs.close();
            return categorie;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return null;
        } finally {
            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Logging wrapper over getCategoryByCode with the usual commit and discard.
     */
    public final Categorie findCategoryByCode(String code) {
        Categorie categorie = null;

        try {
            return this.getCategoryByCode(code);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return categorie;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Reads by selectSubcategoryById; an SQLException is logged and gives null, followed by the
     * usual commit and discard.
     */
    public final Categorie findCategoryById(int id) {
        Categorie fallback = null;

        try {
            CategoriesImpl categories = this.openCategories();
            categories.selectSubcategoryById.setInt(1, id);
            ResultSet rs = categories.selectSubcategoryById.executeQuery();
            Categorie categorie = null;
            if (rs.next()) {
                categorie = CategoriesImpl.readCategorie(rs);
            }

            rs.close();
            return categorie;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return fallback;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Same query as findCategoryById, but errors pass through rethrow and no commit is made.
     */
    public final Categorie loadCategoryById(int id) {
        try {
            CategoriesImpl categories = this.openCategories();
            categories.selectSubcategoryById.setInt(1, id);
            ResultSet rs = categories.selectSubcategoryById.executeQuery();
            Categorie categorie = null;
            if (rs.next()) {
                categorie = CategoriesImpl.readCategorie(rs);
            }

            rs.close();
            return categorie;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Wrapper over loadCategoryById that turns a logged SQLException into null and commits; other
     * exceptions still propagate.
     */
    public final Categorie findCategoryByIdSafe(int id) {
        Categorie categorie = null;

        try {
            // the lookup rethrows SQLException without declaring it
            if (false) {
                throw (SQLException) null;
            }
            return this.loadCategoryById(id);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return categorie;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Collects column 1 of every row that selectParentIds returns for the id, as Integers in
     * result order; the caller commits.
     */
    public final Vector<Integer> getCategoryProductIds(int id) throws SQLException {
        CategoriesImpl categories = this.openCategories();
        Vector ids = new Vector();
        categories.selectParentIds.setInt(1, id);
        ResultSet rs = categories.selectParentIds.executeQuery();

        while (rs.next()) {
            ids.add(rs.getInt(1));
        }

        rs.close();
        return ids;
    }

    /**
     * Finds the section of the category with the given id through selectCategoryBySubcategoryId;
     * null when no row matches, and errors pass through rethrow.
     */
    public final Sectie loadSectionById(Integer id) {
        try {
            CategoriesImpl categories = this.openCategories();
            int idValue = id;
            Sectie sectie = null;
            categories.selectCategoryBySubcategoryId.setInt(1, idValue);
            ResultSet rs;
            if ((rs = categories.selectCategoryBySubcategoryId.executeQuery()).next()) {
                sectie = CategoriesImpl.readSectie(rs);
            }

            rs.close();
            return sectie;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Logging, committing wrapper over loadSectionById.
     */
    public final Sectie findSectionByKey(Integer id) {
        Sectie sectie = null;

        try {
            // the lookup rethrows SQLException without declaring it
            if (false) {
                throw (SQLException) null;
            }
            return this.loadSectionById(id);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return sectie;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Lists each section as a NamedCount of its name and id for ItemsProvider; a failed section
     * load gives an empty list.
     */
    @Override
    public final Vector<NamedCount> getItems() {
        Vector items = new Vector();

        for (Sectie sectie : this.getSections()) {
            items.add(new NamedCount(sectie.getName(), Integer.valueOf(sectie.getId())));
        }

        return items;
    }

    /**
     * Returns the maximum read from selectMaxCod plus one: a maximum of 41 gives 42. With no row,
     * the -1 start gives 0, and a SQL NULL read by getInt is 0, giving 1.
     */
    public final int nextCategoryNumber() throws SQLException {
        ResultSet rs = this.openCategories().selectMaxCod.executeQuery();
        int number = -1;
        if (rs.next()) {
            number = rs.getInt(1);
        }

        rs.close();
        ++number;
        return number;
    }

    /**
     * Logging wrapper over nextCategoryNumber that returns -1 when the query fails.
     */
    public final int findNextId() {
        int fallback = -1;

        try {
            return this.nextCategoryNumber();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return fallback;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Reads the product from the database through loadProduct, bypassing productCache; null when
     * the id has no row or the lookup fails.
     */
    public final String getProductName(Integer id) {
        String name = null;

        try {
            // the lookup rethrows SQLException without declaring it
            if (false) {
                throw (SQLException) null;
            }
            Product product;
            if ((product = this.loadProduct(id)) != null) {
                name = product.getName();
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return name;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }

        return name;
    }

    /**
     * Active products of one category from the DAO, or an empty Vector after a logged failure.
     */
    public final Vector<Product> listProductsInCategory(int categoryId) {
        Vector empty = new Vector();

        try {
            return this.openCategories().getActiveProducts(categoryId);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return empty;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Same as loadPowerSearchProducts.
     */
    public final Vector getPowerSearchList() {
        return this.loadPowerSearchProducts();
    }

    /**
     * Keeps one product's search record in step with its state: a product found with status 1 gets
     * a fresh PowerSearchProduct with the given barcodes, otherwise the record is removed.
     * findCachedProduct may return an earlier cached Product. Listeners always get code 2.
     */
    public final void updatePowerSearch(int productId, Vector<String> barcodes) {
        Product product;
        if ((product = this.findCachedProduct(productId)) != null && product.getStatus() == 1) {
            PowerSearchProduct searchProduct = new PowerSearchProduct(product, barcodes);
            this.searchProducts.put(product.getId(), searchProduct);
        } else {
            this.searchProducts.remove(Integer.valueOf(productId));
        }

        this.notifyListeners(2);
    }

    /**
     * Returns all search records, building them first when stale. An empty entries list triggers a
     * reload from the database, which also forces a rebuild. The rebuild reads all barcodes in one
     * query and adds a record only for entries with at least one barcode; existing records are
     * overwritten by id, not cleared.
     */
    public final Vector loadPowerSearchProducts() {
        if (this.entries.size() == 0) {
            this.reloadEntries();
            this.stale = true;
        }

        if (this.stale) {
            Hashtable barcodesByProduct = this.getBarcodesByProduct();

            for (int i = 0; i < this.entries.size(); ++i) {
                ProductPrice entry = this.entries.elementAt(i);
                Vector barcodes;
                if ((barcodes = (Vector) barcodesByProduct.get(entry.product.getId())) != null) {
                    PowerSearchProduct searchProduct = new PowerSearchProduct(entry.product, barcodes);
                    this.searchProducts.put(entry.product.getId(), searchProduct);
                }
            }

            this.stale = false;
        }

        // A copy of the values, so callers can iterate while the map changes.
        return new Vector(this.searchProducts.values());
    }

    /**
     * Rebuilds entries and entriesById from the active products, using the same
     * getActiveProducts(-1) call as getAllProducts, with one ProductPrice per product and no price
     * set, and refreshes productCache with the same Product objects. productCache and
     * searchProducts are not cleared, so products that are no longer active stay in them. A
     * failure partway keeps the products read so far, and the sort runs after the transaction
     * ends.
     */
    private void reloadEntries() {
        // Clear existing entries
        this.entries.clear();
        this.entriesById.clear();

        try {
            Vector products = this.openCategories().getActiveProducts(-1);

            // Load products and populate entries
            for (int i = 0; i < products.size(); ++i) {
                Product product = (Product) products.elementAt(i);
                ProductPrice price = new ProductPrice();
                price.product = product;

                // Add to entries
                this.entries.add(price);
                this.entriesById.put(product.getId(), price);

                // Cache the product
                this.productCache.put(product.getId(), product);
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            // Cleanup connection
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            this.connectionManager.discardIfClosed();
        }

        Collections.sort(this.entries, new CaseInsensitiveStringComparator());
    }

    /**
     * Runs insertEntry and then commits the reads it made; an SQLException from the barcode lookup
     * is logged.
     */
    public final void addEntry(int productId, double price) {
        try {
            // the insert rethrows SQLException without declaring it
            if (false) {
                throw (SQLException) null;
            }
            this.insertEntry(productId, price);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }

    }

    /**
     * Adds one product to the in-memory lists: the Product comes from getCachedProduct, the entry
     * gets the given price, and a search record is built from barcodes read now. No commit;
     * addEntry is the wrapper that commits.
     */
    public final void insertEntry(int productId, double price) {
        Product product = this.getCachedProduct(productId);
        ProductPrice entry = new ProductPrice();
        entry.product = product;
        entry.price = price;
        this.entries.add(entry);
        this.entriesById.put(product.getId(), entry);
        Vector barcodes = this.loadBarcodes(productId);
        PowerSearchProduct searchProduct = new PowerSearchProduct(product, barcodes);
        this.searchProducts.put(productId, searchProduct);
    }

    /**
     * Drops the product from all four in-memory collections, productCache included, so the next
     * getCachedProduct reads it from the database again. An unknown id changes nothing, since
     * entries never holds null.
     */
    public final void removeEntry(int productId) {
        ProductPrice entry = this.entriesById.get(productId);
        this.entries.remove(entry);
        this.entriesById.remove(Integer.valueOf(productId));
        this.productCache.remove(Integer.valueOf(productId));
        this.searchProducts.remove(Integer.valueOf(productId));
    }

    /**
     * Looks a product up by cod through the DAO; the caller commits.
     */
    public final Product getProduct(int cod) throws SQLException {
        return this.openCategories().getProductByCod(cod);
    }

    /**
     * Logging, committing wrapper over the cod lookup.
     */
    public final Product findProduct(int cod) {
        Product product = null;

        try {
            return this.openCategories().getProductByCod(cod);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return product;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Passes the string to the DAO's getProductByBarcode; the caller commits.
     */
    public final Product getProductByName(String name) throws SQLException {
        return this.openCategories().getProductByBarcode(name);
    }

    /**
     * Looks up by sync code through getProductByCodSync; the caller commits.
     */
    public final Product getProductByCode(String code) throws SQLException {
        return this.openCategories().getProductByCodSync(code);
    }

    public final Product findProductByCode(String code) {
        Product product = null;

        try {
            return this.openCategories().getProductByCodSync(code);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return product;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Logging, committing wrapper over the barcode lookup.
     */
    public final Product findProductByName(String name) {
        Product product = null;

        try {
            return this.openCategories().getProductByBarcode(name);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return product;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * First result of a label search with 1 as the second argument; null when nothing matches or
     * the search fails.
     */
    public final Product findFirstProduct(String label) {
        Product product = null;

        try {
            return this.getFirstProductMatch(label, 1);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return product;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Runs the DAO's label search with the given parameter and offset value and keeps only the
     * first result.
     */
    public final Product getFirstProductMatch(String param, int offset) throws SQLException {
        // Search for products matching the parameter
        Vector searchResults = this.openCategories().getProductsByLabel(param, offset);

        // Return first result if exists, otherwise null
        return (searchResults.size() > 0) ? (Product) searchResults.get(0) : null;
    }

    /**
     * A null text is concatenated as "%null%"; errors give an empty Vector after logging.
     */
    public final Vector<Product> searchProductsByText(String text) {
        try {
            // Wrap in wildcards for a partial match
            String searchPattern = "%" + text + "%";
            return this.openCategories().getProductsByLabel(searchPattern, 1);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return new Vector<>();
        } finally {
            try {
                // Clean up connection
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Products of one category by its id, or an empty Vector after a logged failure.
     */
    public final Vector<Product> findProductsInCategory(Categorie categorie) {
        Vector empty = new Vector();

        try {
            return this.openCategories().getProductsBySubcategory(categorie.getId());
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return empty;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Throwing form of findProductsInCategory; the caller commits.
     */
    public final Vector<Product> loadProductsInCategory(Categorie categorie) throws SQLException {
        return this.openCategories().getProductsBySubcategory(categorie.getId());
    }

    /**
     * Products of a section, read through the DAO's getProductsByCategory with the section id.
     */
    public final Vector getProductsInSection(Sectie sectie) {
        Vector empty = new Vector();

        try {
            return this.openCategories().getProductsByCategory(sectie.getId());
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return empty;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Returns the cached Product when present; otherwise loads it and caches it only if found.
     * Repeated ids therefore get the same object until removeEntry or reloadEntries replaces it,
     * and database errors pass through from loadProduct.
     */
    public final Product getCachedProduct(Integer id) {
        Product cached;
        if ((cached = (Product) this.productCache.get(id)) != null) {
            return cached;
        }

        Product loaded;
        if ((loaded = this.loadProduct(id)) != null) {
            this.productCache.put(id, loaded);
        }

        return loaded;
    }

    /**
     * Reads one product row by id with selectProductById; null when absent, errors pass through
     * rethrow, and the caller commits.
     */
    public final Product loadProduct(Integer id) {
        try {
            CategoriesImpl categories = this.openCategories();
            int idValue = id;
            Product product = null;
            categories.selectProductById.setInt(1, idValue);
            ResultSet rs;
            if ((rs = categories.selectProductById.executeQuery()).next()) {
                product = CategoriesImpl.readProduct(rs);
            }

            rs.close();
            return product;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Logging, committing wrapper around getCachedProduct.
     */
    public final Product findCachedProduct(Integer id) {
        Product product = null;

        try {
            // the lookup rethrows SQLException without declaring it
            if (false) {
                throw (SQLException) null;
            }
            return this.getCachedProduct(id);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return product;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Copies the product's fields into insertProductRecord, with catId in place of the product's
     * own category.
     */
    public final int insertProduct(Product prod, int catId, Vector<String> barcodes, DoubleValues prices) throws SQLException {
        return this.insertProductRecord(
                prod.getName(),
                prod.getNumeCasa(),
                prod.getNumeSectie(),
                prod.getLiber1(),
                prod.getLiber2(),
                prod.getCod(),
                catId,
                prod.isUzIntern(),
                prod.isExportCantar(),
                prod.getPictureFile(),
                prod.getCodSync(),
                barcodes,
                prices
        );
    }

    /**
     * Inserts the product row, then uses its generated id to add each barcode, link the picture
     * when pictureFile is usable, apply the prices dated now, and mark the row published.
     * Parameter 8 is fixed at 1. Everything stays in the caller's transaction, so the caller can
     * roll back the whole product.
     */
    public final int insertProductRecord(String name, String house, String section, String free1, String free2,
                                         int code, int catId, boolean internal, boolean export,
                                         String pictureFile, String syncCode, Vector<String> barcodes, DoubleValues prices) throws SQLException {
        CategoriesImpl categories = this.openCategories();
        categories.insertProduct.setString(1, name);
        categories.insertProduct.setString(2, house);
        categories.insertProduct.setString(3, section);
        categories.insertProduct.setString(4, free1);
        categories.insertProduct.setString(5, free2);
        categories.insertProduct.setInt(6, catId);
        categories.insertProduct.setInt(7, code);
        categories.insertProduct.setInt(8, 1);
        categories.insertProduct.setInt(9, internal ? 1 : 0);
        categories.insertProduct.setInt(10, export ? 1 : 0);
        categories.insertProduct.setString(11, syncCode);
        categories.insertProduct.execute();
        // The generated id ties barcodes, picture, prices and the published flag to the new row,
        // so it is read straight after the insert.
        int id = this.connectionManager.getConnection().getLastInsertId();

        for (String barcode : barcodes) {
            this.addBarcode(id, barcode);
        }

        this.attachPicture(pictureFile, id);
        PriceManager.getInstance().applyPriceForProduct(id, prices, new Date(), -1, false);
        this.setPublished(true, id);
        return id;
    }

    /**
     * Reads every barcode row once and groups the barcodes by id_product in result order: rows
     * (5,"111"), (5,"222"), (9,"333") give {5=[111,222], 9=[333]}. A failure gives an empty table,
     * which makes loadPowerSearchProducts add no records.
     */
    public final Hashtable<Integer, Vector<String>> getBarcodesByProduct() {
        try {
            CategoriesImpl categories = this.openCategories();
            Hashtable barcodesByProduct = new Hashtable();
            ResultSet rs = categories.selectAllBarcodes.executeQuery();

            while (rs.next()) {
                int productId = rs.getInt("id_product");
                String barcode = rs.getString("barcode");
                Vector barcodes;
                if ((barcodes = (Vector) barcodesByProduct.get(productId)) == null) {
                    barcodes = new Vector();
                    barcodesByProduct.put(productId, barcodes);
                }

                barcodes.add(barcode);
            }

            rs.close();
            return barcodesByProduct;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return new Hashtable();
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Barcodes of one product in result order; errors pass through rethrow and the caller commits.
     */
    public final Vector<String> loadBarcodes(int productId) {
        try {
            CategoriesImpl categories = this.openCategories();
            Vector barcodes = new Vector();
            categories.selectBarcodes.setInt(1, productId);
            ResultSet rs = categories.selectBarcodes.executeQuery();

            while (rs.next()) {
                barcodes.add(rs.getString("barcode"));
            }

            rs.close();
            return barcodes;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Wrapper over loadBarcodes that prints an SQLException's stack trace instead of logging it,
     * returns an empty Vector and commits.
     */
    public final Vector<String> findBarcodes(int productId) {
        try {
            // the lookup rethrows SQLException without declaring it
            if (false) {
                throw (SQLException) null;
            }
            return this.loadBarcodes(productId);
        } catch (SQLException e) {
            e.printStackTrace();
            return new Vector();
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Joins the barcodes with ", " by appending a separator after each one and cutting the last
     * two characters: ["111","222"] builds "111, 222, " and returns "111, 222". No barcodes leave
     * "", which the length check returns as is.
     */
    public static String joinBarcodes(int productId) {
        Vector barcodes = getInstance().findBarcodes(productId);
        String joined = "";

        for (String barcode : (Vector<String>) barcodes) {
            joined = joined + barcode + ", ";
        }

        if (joined.length() < 2) {
            return joined;
        }

        return joined.substring(0, joined.length() - 2);
    }

    /**
     * First barcode, or "" when there is none or it is null; uses findBarcodes, so it commits.
     */
    public final String getFirstBarcode(int productId) {
        Vector barcodes;
        String barcode;
        if ((barcodes = this.findBarcodes(productId)).size() > 0 && (barcode = (String) barcodes.get(0)) != null) {
            return barcode;
        } else {
            return "";
        }
    }

    /**
     * Same as getFirstBarcode but through loadBarcodes, so it runs in the caller's transaction and
     * lets errors through.
     */
    public final String getPrimaryBarcode(int productId) {
        Vector barcodes;
        String barcode;
        if ((barcodes = this.loadBarcodes(productId)).size() > 0 && (barcode = (String) barcodes.get(0)) != null) {
            return barcode;
        } else {
            return "";
        }
    }

    /**
     * Returns the first barcode exactly 13 characters long, or ""; length is the only test made.
     */
    public final String getEan13Barcode(int productId) {
        Vector barcodes;
        if ((barcodes = this.findBarcodes(productId)).size() > 0) {
            for (String barcode : (Vector<String>) barcodes) {
                if (barcode.length() == 13) {
                    return barcode;
                }
            }
        }

        return "";
    }

    /**
     * Inserts one product and barcode pair without checking for duplicates; the caller commits.
     */
    public final void addBarcode(int productId, String barcode) throws SQLException {
        CategoriesImpl categories = this.openCategories();
        categories.insertBarcode.setInt(1, productId);
        categories.insertBarcode.setString(2, barcode);
        categories.insertBarcode.execute();
    }

    /**
     * Deletes the product's barcode rows through deleteBarcodes; the caller commits.
     */
    public final void deleteBarcodes(int productId) throws SQLException {
        CategoriesImpl categories = this.openCategories();
        categories.deleteBarcodes.setInt(1, productId);
        categories.deleteBarcodes.execute();
    }

    /**
     * Adds the barcode only when the product lacks it, using case-sensitive equals; returns true
     * when it inserted. Both steps go through the shared instance and nothing is committed.
     */
    public static boolean addBarcodeIfAbsent(int productId, String barcode) throws SQLException {
        Vector barcodes = getInstance().loadBarcodes(productId);
        boolean found = false;

        for (String existing : (Vector<String>) barcodes) {
            if (existing.equals(barcode)) {
                found = true;
                break;
            }
        }

        if (!found) {
            getInstance().addBarcode(productId, barcode);
            return true;
        }

        return false;
    }

    /**
     * Does nothing for an invalid path. Otherwise it imports the file into DocumentStorage with
     * its length cast to int (File.length is 0 for a missing file), runs deletePictures for the
     * product, and links the new document id with insertPicture.
     */
    private void attachPicture(String imagePath, int id) throws SQLException {
        if (!Validators.correctString(imagePath)) {
            return;
        }

        File imageFile = new File(imagePath);
        int fileSize = (int) imageFile.length();

        // Import the file to the document service
        DocumentStorage docService = DocumentStorage.getInstance();
        int docId = docService.importFile(imagePath, "", imagePath, "", imagePath, fileSize);

        CategoriesImpl dao = this.openCategories();
        dao.deletePictures.setInt(1, id);
        dao.deletePictures.execute();

        // Link the imported file to the product
        dao.insertPicture.setInt(1, docId);
        dao.insertPicture.setInt(2, id);
        dao.insertPicture.execute();
    }

    /**
     * Writes the product fields in updateProduct's parameter order with the id last, then inserts
     * prices dated now and replaces attributes only when each is given; a usable picture path is
     * imported and linked again, and the row is marked published. No commit: updateProduct or
     * another caller ends the transaction.
     */
    public final void saveProduct(Product product, Vector tags, DoubleValues prices) throws SQLException {
        CategoriesImpl catDAO = this.openCategories();

        // Update product fields
        catDAO.updateProduct.setString(1, product.getName());
        catDAO.updateProduct.setString(2, product.getNumeCasa());
        catDAO.updateProduct.setString(3, product.getNumeSectie());
        catDAO.updateProduct.setString(4, product.getLiber1());
        catDAO.updateProduct.setString(5, product.getLiber2());
        catDAO.updateProduct.setInt(6, product.getIdCategorie());
        catDAO.updateProduct.setInt(7, product.getCod());
        catDAO.updateProduct.setInt(8, product.isUzIntern() ? 1 : 0);
        catDAO.updateProduct.setInt(9, product.isExportCantar() ? 1 : 0);
        catDAO.updateProduct.setInt(10, product.getId());
        catDAO.updateProduct.execute();

        // Insert prices if provided
        if (prices != null) {
            PriceManager.getInstance().insertPrices(product, prices, new Date());
        }

        // Update attributes if provided
        if (tags != null) {
            this.openCategories().removeProductAttributes(product.getId());
            saveAttributes(product.getId(), tags);
        }

        // Attach picture if path is valid
        if (Validators.correctString(product.getPictureFile())) {
            this.attachPicture(product.getPictureFile(), product.getId());
        }

        this.setPublished(true, product.getId());
    }

    /**
     * Saves fields, attributes and picture without prices, inserts the prices here, commits, and
     * notifies listeners with code 2 and object listeners with code 100. The in-memory entry is
     * then rebuilt: removeEntry also drops the cached Product, so addEntry reloads the saved row
     * and stores the value of prices.getDefault. addEntry commits and discards again on its own.
     */
    public final void updateProduct(Product product, Vector vector, DoubleValues prices) {
        try {
            // Save basic product information
            this.saveProduct(product, vector, null);

            // Insert prices
            PriceManager.getInstance().insertPrices(product, prices, new Date());

            this.connectionManager.commit();

            // Notify listeners
            this.notifyListeners(2);
            this.notifyObjectListeners(100, product);

            // Update internal product entry
            int productId = product.getId();
            double unitPrice = prices.getDefault();

            // Remove old entry
            this.removeEntry(productId);

            // Add new entry with updated data
            this.addEntry(productId, unitPrice);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                this.connectionManager.rollback();
            } catch (SQLException rollbackEx) {
                AppLogger.logException(this, rollbackEx);
            }
            return;
        } finally {
            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Replaces the product's barcodes in one transaction; a failure is rolled back, undoing the
     * delete as well.
     */
    public final void replaceBarcodes(int productId, Vector<String> barcodes) {
        try {
            this.writeBarcodes(productId, barcodes);
            this.connectionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                this.connectionManager.rollback();
            } catch (SQLException rollbackEx) {
                AppLogger.logException(this, e);
            }
        } finally {
            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Deletes first, then inserts each barcode in list order; an empty list leaves the product
     * with no barcodes. No commit.
     */
    public final void writeBarcodes(int productId, Vector<String> barcodes) throws SQLException {
        this.deleteBarcodes(productId);

        for (String barcode : barcodes) {
            this.addBarcode(productId, barcode);
        }

    }

    /**
     * Runs deactivateProduct for the product id; the caller commits. The in-memory lists are not
     * touched here, so removeEntry is needed to drop the product from them.
     */
    public final void deleteProduct(Product product) throws SQLException {
        CategoriesImpl categories = this.openCategories();
        categories.deactivateProduct.setInt(1, product.getId());
        categories.deactivateProduct.execute();
    }

    /**
     * Active products from the database, read without the cache.
     */
    public final Vector<Product> getAllProducts() {
        Vector empty = new Vector();

        try {
            return this.openCategories().getActiveProducts(-1);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return empty;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * True only when the product row exists and its status column is 1; a missing row or an error
     * gives false.
     */
    public final boolean isProductActive(int productId) {
        try {
            CategoriesImpl categories = this.openCategories();
            boolean active = false;
            categories.selectProductById.setInt(1, productId);
            ResultSet rs;
            if ((rs = categories.selectProductById.executeQuery()).next()) {
                active = rs.getInt("status") == 1;
            }

            rs.close();
            return active;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return false;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Reads the file line by line, splits each with NumberParser.splitAndTrim at '|' trimming ' ',
     * and sets products.cod_bare for the product whose cod is the first field: "1024 |
     * 5941234567890" updates cod 1024. Lines whose code fails correctInteger or whose barcode
     * fails correctString are skipped. All updates share one transaction committed at the end; any
     * exception, such as a line with no second field, rolls back every update and returns false.
     */
    public final boolean importBarcodeFile(String path) {
        DatabaseManager manager = null;

        try {
            LineNumberReader reader = new LineNumberReader(new FileReader(path));
            manager = DatabaseManager.getInstance();
            Connection connection = manager.getConnection().connection;
            PreparedStatement update = connection.prepareStatement("update products set cod_bare = ? where cod = ?");

            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                Vector parts = NumberParser.splitAndTrim(line, '|', ' ');
                String code = (String) parts.get(0);
                String barcode = (String) parts.get(1);
                if (Validators.correctInteger(code) && Validators.correctString(barcode)) {
                    update.setString(1, barcode);
                    update.setLong(2, Long.parseLong(code.trim()));
                    update.executeUpdate();
                }
            }

            update.close();
            connection.commit();
        } catch (Exception e) {
            AppLogger.logException(this, e);
            try {
                if (manager != null) {
                    manager.rollback();
                }
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
            return false;
        } finally {
            if (manager != null) {
                manager.release();
            }
        }

        return true;
    }

    /**
     * For a positive id with at least one attribute, returns that product's attributes; otherwise
     * returns every row of selectAllAttributes, so an id of 0 or -1, or a product with none, gets
     * the full list. Empty after an error.
     */
    public final Vector<ImageRecord> getProductAttributes(int productId) {
        try {
            Vector attributes;
            if (productId > 0 && (attributes = this.openCategories().getProductAttributes(productId)).size() > 0) {
                return attributes;
            }

            CategoriesImpl categories = this.openCategories();
            Vector all = new Vector();
            ResultSet rs = categories.selectAllAttributes.executeQuery();

            while (rs.next()) {
                all.add(CategoriesImpl.readAttribute(rs));
            }

            rs.close();
            return all;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return new Vector();
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Logging wrapper: after a failure the code falls through to return an empty table.
     */
    public final Hashtable<String, String> getAttributeMap(int productId) {
        try {
            return this.loadAttributeMap(productId);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }

        return new Hashtable();
    }

    /**
     * Maps each attribute's description to its title; a repeated description keeps the last title
     * read.
     */
    public final Hashtable<String, String> loadAttributeMap(int productId) throws SQLException {
        Hashtable map = new Hashtable();

        for (ImageRecord record : this.openCategories().getProductAttributes(productId)) {
            map.put(record.description, record.title);
        }

        return map;
    }

    /**
     * Removes the product's attributes, then inserts one row per record with the record's id and
     * title, in list order; elements must be ImageRecord. No commit.
     */
    public final void saveAttributes(int productId, Vector attributes) throws SQLException {
        this.openCategories().removeProductAttributes(productId);

        for (int i = 0; i < attributes.size(); ++i) {
            ImageRecord record = (ImageRecord) attributes.elementAt(i);
            CategoriesImpl categories = this.openCategories();
            categories.insertProductAttribute.setInt(1, productId);
            categories.insertProductAttribute.setInt(2, record.id);
            categories.insertProductAttribute.setString(3, record.title);
            categories.insertProductAttribute.execute();
        }

    }

    /**
     * Reads every row of selectAttributesByLabel and keeps the last one, so with several matches
     * the final row wins; null when none match or on error.
     */
    public final ImageRecord findAttributeByName(String name) {
        try {
            CategoriesImpl categories = this.openCategories();
            ImageRecord record = null;
            categories.selectAttributesByLabel.setString(1, name);
            ResultSet rs = categories.selectAttributesByLabel.executeQuery();

            while (rs.next()) {
                record = CategoriesImpl.readAttribute(rs);
            }

            rs.close();
            return record;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return null;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * After a MalformedURLException the default icon is the one scaled.
     */
    public final PictureLoadResult buildProductImage(int productId, String basePath, int maxWidth) {
        PictureLoadResult result = this.loadProductImage(productId, basePath);

        // Scale image if maxWidth is specified
        if (maxWidth > 0) {
            // The main frame is passed to the scaler; a maxWidth of 0 or less returns the icon at
            // its loaded size.
            JFrame parent = SwingUtils.mainFrame;
            result.icon = AppUtils.scaleImageToWidth(result.icon.getImage(), parent, maxWidth);
        }

        return result;
    }

    /**
     * Looks up the product's first picture link, exports that document to
     * basePath/Product_<productId>_<fileId>.jpg and loads the icon from there; product 7 with file
     * 31 gives a path ending in Product_7_31.jpg. A product id of -1, no link, or a failed query
     * leaves the icon null, so the bundled nobody.gif is used. path is set only when a file was
     * exported.
     */
    private PictureLoadResult loadProductImage(int productId, String basePath) {
        PictureLoadResult result = new PictureLoadResult();
        ImageIcon icon = null;

        if (productId != -1) {
            try {
                int fileId = -1;
                try {
                    CategoriesImpl dao = this.openCategories();
                    int foundId = -1;
                    dao.selectPictures.setInt(1, productId);
                    ResultSet rs = dao.selectPictures.executeQuery();
                    // Only the first linked picture is used.
                    if (rs.next()) {
                        foundId = rs.getInt("id_file");
                    }
                    rs.close();
                    fileId = foundId;
                } catch (SQLException e) {
                    AppLogger.logException(this, e);
                } finally {
                    try {
                        this.connectionManager.commit();
                    } catch (SQLException e) {
                        AppLogger.logException(this, e);
                    }
                    this.connectionManager.discardIfClosed();
                }

                if (fileId != -1) {
                    StringBuilder pathBuilder = new StringBuilder(basePath);
                    pathBuilder.append(File.separator);
                    pathBuilder.append("Product_");
                    pathBuilder.append(productId);
                    pathBuilder.append("_");
                    pathBuilder.append(fileId);
                    pathBuilder.append(".jpg");

                    String fullPath = pathBuilder.toString();

                    // Export the file from document service
                    DocumentStorage.getInstance().exportFile(new File(fullPath), fileId);

                    // Load the icon
                    icon = AppUtils.loadIconFromPath(fullPath);
                    result.path = fullPath;
                }
                if (false) {
                    // Never runs; it lets Java accept the MalformedURLException catch below.
                    throw (MalformedURLException) null;
                }
            } catch (MalformedURLException e) {
                AppLogger.logException(this, e);
                // Drops any icon, so the default icon is used.
                icon = null;
            }
        }

        // If no icon was loaded, use default
        if (icon == null) {
            icon = AppUtils.loadClasspathIcon("nobody.gif");
        }

        result.icon = icon;
        return result;
    }

    /**
     * Sets the updateToPrint flag to 1 or 0 and binds the product id to both parameter 2 and
     * parameter 3. No commit.
     */
    public final void setPublished(boolean published, int productId) throws SQLException {
        CategoriesImpl categories = this.openCategories();
        categories.updateToPrint.setInt(1, published ? 1 : 0);
        categories.updateToPrint.setInt(2, productId);
        categories.updateToPrint.setInt(3, productId);
        categories.updateToPrint.execute();
    }

    /**
     * Committing form of setPublished; a failure is logged and rolled back.
     */
    public final void updatePublished(boolean published, int productId) {
        try {
            this.setPublished(published, productId);
            this.connectionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);

            try {
                this.connectionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }

            return;
        } finally {
            this.connectionManager.discardIfClosed();
        }

    }

    /**
     * Resolves each related id through getCachedProduct, so results share cached objects, and an
     * id with no product row adds null. An SQLException returns what was collected so far.
     */
    public final Vector<Product> getRelatedProducts(Product product) {
        Vector related = new Vector();

        try {
            for (Integer childId : this.openCategories().getRelatedProductIds(product.getId())) {
                related.add(this.getCachedProduct(childId));
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return related;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }

        return related;
    }

    /**
     * Returns id_subcategory from the product's first row, or -1 when there is none; errors pass
     * through rethrow and nothing is committed.
     */
    public final Integer getSubcategoryId(int productId) {
        try {
            CategoriesImpl categories = this.openCategories();
            categories.selectSubcategoryIdOfProduct.setInt(1, productId);
            ResultSet rs;
            if ((rs = categories.selectSubcategoryIdOfProduct.executeQuery()).next()) {
                return rs.getInt("id_subcategory");
            }
            return -1;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Splits the text at single spaces and tries each piece as a barcode in order, returning the
     * first product found: "abc 590123" tries "abc" and then "590123". Null when no piece matches
     * or on error.
     */
    public final Product findProductByWords(String text) {
        try {
            for (String word : text.split(" ")) {
                Product product;
                if ((product = this.openCategories().getProductByBarcode(word)) != null) {
                    return product;
                }
            }

            return null;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return null;
        } finally {
            try {
                this.connectionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.connectionManager.discardIfClosed();
        }
    }

    /**
     * Scores each product against the trimmed, lower-cased text and sorts the Vector in place with
     * ProductScoreComparator over those scores. An exact name scores 1000, a name starting with
     * the text 100, a name with a space-separated word starting with it 10, and others 0: for
     * "milk", "Milk" gets 1000, "Milk bar" 100, "Fresh milk" 10, "Buttermilk" 0. An empty text
     * gives every non-empty name 100.
     */
    public static void sortProductsByMatch(Vector<Product> products, String text) {
        String searchText = text.trim().toLowerCase();
        // Keyed by the Product objects, so products that are equal as keys share a single score.
        Map productScores = Collections.synchronizedMap(new LinkedHashMap());

        // Calculate score for each product
        for (Product product : products) {
            String productName = product.getName().toLowerCase().trim();

            // Exact full match gets highest score
            if (productName.length() == searchText.length() && productName.equals(searchText)) {
                productScores.put(product, 1.0E3D);
            }
            // Product name starts with search text
            else if (productName.startsWith(searchText)) {
                productScores.put(product, 100.0D);
            }
            // Search text appears as start of a word
            else {
                Vector words = NumberParser.split(productName, ' ');
                boolean foundWordMatch = false;

                // Check each word in the product name
                for (String word : (Vector<String>) words) {
                    if (word.startsWith(searchText)) {
                        productScores.put(product, 10.0D);
                        foundWordMatch = true;
                        break;
                    }
                }

                // No match found
                if (!foundWordMatch) {
                    productScores.put(product, 0.0D);
                }
            }
        }

        Collections.sort(products, new ProductScoreComparator(productScores));
    }

    /**
     * Clears the product's attributes and saves the given ones; saveAttributes also removes them
     * before inserting. No commit.
     */
    public final void replaceAttributes(int productId, Vector<ImageRecord> attributes) throws SQLException {
        this.openCategories().removeProductAttributes(productId);
        this.saveAttributes(productId, attributes);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T has no effect at run time, so the original throwable, checked or not, is
        // thrown unchanged; callers write throw rethrow(t) so Java treats the branch as ending
        // there.
        throw (T) thrown;
    }
}
