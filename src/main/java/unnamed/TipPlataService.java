/*
 * Single shared service for payment types that covers both database reads and the strip of payment
 * buttons. The query methods run the DAO's prepared statements and let SQLException through. The
 * find methods wrap them, log SQL errors, return null or an empty vector, and release the database
 * connection afterwards. buildButtonPanel adds a button and an amount label for each visible type
 * and keeps the labels by type id, along with a rest label. updateTotals writes the summed
 * payments into those labels and the paid amount minus the order total into the rest label, and
 * clearTotals blanks them; a panel must be built before updateTotals has type labels to fill.
 */
package unnamed;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ro.ixsanix.utils.plati.db.TipPlataDao;
import ro.prinezo.utils.noarch.Validators;

public final class TipPlataService {

  /**
   * One button per visible type, in list order, refilled on each build.
   */
  private JButton[] quickButtons;

  //Singleton pattern
  private static TipPlataService instance = null;
  /**
   * Maps a type id to the label beside its button; buildButtonPanel adds entries, and nothing in
   * this class removes them.
   */
  private Hashtable labelsByTypeId = new Hashtable();
  /**
   * Replaced on each build that has at least one visible type; updateTotals writes the rest into
   * it.
   */
  private JLabel restLabel = new JLabel();
  DatabaseManager sessionManager = DatabaseManager.getInstance();

  private TipPlataService() {
  }

  /**
   * Synchronized so concurrent first calls still create a single instance.
   */
  public static synchronized TipPlataService getInstance() {
    if (instance == null) {
      instance = new TipPlataService();
    }
    return instance;
  }

  /**
   * Looks up the DAO for the current connection; on a miss it asks the manager to create one and
   * looks again until one is found.
   */
  public final synchronized TipPlataDao getDao() {

    DbConnection connection = sessionManager.getConnection();
    TipPlataDao dao = null;
    // retry until the database manager returns a DAO for this connection
    while (dao == null) {
      dao = (TipPlataDao) sessionManager.lookupDao(TipPlataDao.class, connection);
      if (dao == null)
        sessionManager.createDao(TipPlataDao.class.getName(), connection);
    }
    return dao;
  }

  /**
   * Returns null when there is no match or a SQL error occurs; in both cases the finally block
   * commits, logging a failed commit, and releases the connection.
   */
  public final PaymentType findByCode(String ecrMapping) {
    try {
      return queryByCode(ecrMapping);
    }
    catch (SQLException ex) {
      AppLogger.logException(this, ex);
      return null;
    }
    finally {
      try {
        sessionManager.commit();
      }
      catch (SQLException ex2) {
        AppLogger.logException(this, ex2);
      }
      sessionManager.releaseConnection();
    }

  }

  /**
   * Reads the payment type with the given ECR mapping.
   */
  public final PaymentType queryByCode(String ecrMapping) throws
      SQLException {
    // Binds the code to the DAO's shared statement and maps only the first row, returning null
    // when there is none; it neither commits nor releases, so callers must.
    PaymentType tipPlata = null;
    TipPlataDao dao = getDao();

    dao.findByEcrStatement.setString(1, ecrMapping);
    ResultSet rs = dao.findByEcrStatement.executeQuery();
    if (rs.next()) {
      tipPlata = TipPlataDao.mapRow(rs);
    }
    rs.close();
    return tipPlata;
  }

  /**
   * Same handling as findByCode, but runs the DAO's name statement with the given text.
   */
  public final PaymentType findByName(String ecrMapping) {
    try {
      TipPlataDao dao = getDao();
      PaymentType tipPlata = null;
      dao.findByNameStatement.setString(1, ecrMapping);
      ResultSet rs = dao.findByNameStatement.executeQuery();
      if (rs.next()) {
        tipPlata = TipPlataDao.mapRow(rs);
      }
      rs.close();
      return tipPlata;
    }
    catch (SQLException ex) {
      AppLogger.logException(this, ex);
      return null;
    }
    finally {
      try {
        sessionManager.commit();
      }
      catch (SQLException ex2) {
        AppLogger.logException(this, ex2);
      }
      sessionManager.releaseConnection();
    }

  }

  /**
   * Commits only after a successful query; on a SQL error it returns null without committing, and
   * the connection is released either way.
   */
  public final PaymentType findById(int id) {
    PaymentType tipPlata = null;
    try {
      tipPlata = queryById(id);
      sessionManager.commit();
    }
    catch (SQLException ex) {
      AppLogger.logException(this, ex);
      return null;
    }
    finally {
      sessionManager.releaseConnection();
    }
    return tipPlata;
  }

  public final PaymentType queryById(int id) throws
      SQLException {
    PaymentType tipPlata = null;
    TipPlataDao dao = getDao();

    dao.findByIdStatement.setInt(1, id);
    ResultSet rs = dao.findByIdStatement.executeQuery();
    if (rs.next()) {
      tipPlata = TipPlataDao.mapRow(rs);
    }
    rs.close();
    return tipPlata;
  }

  /**
   * Maps every row in result order; no rows gives an empty vector.
   */
  public final Vector<PaymentType> queryAll() throws SQLException {
    TipPlataDao dao = getDao();
    Vector<PaymentType> tipuriPlati = new Vector<PaymentType> ();
    ResultSet rs = dao.listStatement.executeQuery();
    while (rs.next()) {
      tipuriPlati.add(TipPlataDao.mapRow(rs));
    }
    rs.close();
    return tipuriPlati;
  }

  /**
   * Returning an empty vector on error lets callers iterate without a null check.
   */
  public final Vector<PaymentType> findAll() {
    Vector<PaymentType> v;
    try {
      v = queryAll();
      sessionManager.commit();
    }
    catch (SQLException ex) {
      AppLogger.logException(this, ex);
      return new Vector<PaymentType> ();
    }
    finally {
      sessionManager.releaseConnection();
    }
    return v;
  }

  public final PaymentType findDefault() {
    try {
      return getDao().findDefault();
    }
    catch (SQLException ex) {
      AppLogger.logException(this, ex);
      return null;
    }
    finally {
      try {
        sessionManager.commit();
      }
      catch (SQLException ex2) {
        AppLogger.logException(this, ex2);
      }
      sessionManager.releaseConnection();
    }
  }

  /**
   * Build a new button for each payment type
   */
  public final JPanel buildButtonPanel(OrderContext p, TipPlataView panel) {
    // Columns advance from 0: with two types A and B, the row has "din care: " at 0, A's amount
    // label at 1, A's button at 2, B's label at 3, B's button at 4, "Rest" at 5 and the rest value
    // at 6.
    JPanel buttonsPanel = new JPanel(new GridBagLayout());

    //Build Layout constraints
    GridBagConstraints gridbagConstraints = new GridBagConstraints();
    gridbagConstraints.anchor = GridBagConstraints.WEST;
    gridbagConstraints.fill = GridBagConstraints.NONE;
    gridbagConstraints.weighty = 1.0;
    gridbagConstraints.gridheight = 1;
    gridbagConstraints.gridwidth = 1;
    gridbagConstraints.insets = new Insets(2, 2, 2, 2);

    // Only types that LivrariOrderPanel.isVisibleForLevel accepts for this key get a button.
    Vector<PaymentType> filteredTipuriPlati = new Vector<PaymentType> ();
    Vector<PaymentType> allTipuriPlati = TipPlataService.getInstance().
        findAll();
    for (PaymentType tipPlata: allTipuriPlati) {
      if (LivrariOrderPanel.isVisibleForLevel(tipPlata,
          "livrariTipuriDePlata"))
        filteredTipuriPlati.add(tipPlata);
    }

    //Build buttons array & Fill the Buttons Panel
    quickButtons = new JButton[filteredTipuriPlati.size()];
    JLabel label;
    // With no visible type, the panel stays empty and the previous rest label is kept.
    if (filteredTipuriPlati.size() > 0) {
      gridbagConstraints.gridx++;
      label = new JLabel("din care: ");
      buttonsPanel.add(label, gridbagConstraints);

      int i = 0;

      for (PaymentType tipPlata: filteredTipuriPlati) {
        gridbagConstraints.gridx++;

        label = new JLabel();
        label.setText("");
        buttonsPanel.add(label, gridbagConstraints);

        gridbagConstraints.gridx++;
        JButton plataButton = new JButton(tipPlata.label);
        // The font size comes from touch2TipPlataFontSize, or 10 when unset; a null family name
        // gives the default family.
        plataButton.setFont(new Font(null, Font.PLAIN,
                                     AppConfig.getInstance().
                                     getInt("touch2TipPlataFontSize", 10)));
        // The button is not focusable, so pressing it does not take keyboard focus.
        plataButton.setFocusable(false);
        //Set margins
        plataButton.setMargin(new Insets(1, 1, 1, 1));
        quickButtons[i] = plataButton;
        // This empty label is what updateTotals fills for the type id; if two types share an id,
        // only the later label is kept.
        labelsByTypeId.put(new Integer(tipPlata.id), label);

        //Add Listener to new button
        plataButton.addActionListener(new TipPlataButtonListener(panel, tipPlata));
        buttonsPanel.add(plataButton, gridbagConstraints);
        i++;
      }

      gridbagConstraints.gridx++;
      label = new JLabel("Rest");
      buttonsPanel.add(label, gridbagConstraints);
      gridbagConstraints.gridx++;
      restLabel = new JLabel("");
      buttonsPanel.add(restLabel, gridbagConstraints);
    }

    return buttonsPanel;
  }

  /**
   * Blanks every type label, then adds each entry to its type's label and to the paid total, and
   * shows paid minus order total as the rest. Example: cash 30, cash 20 and card 50 against a
   * total of 90 show cash 50, card 50 and a rest of 10; a negative rest means the payments are
   * below the total.
   */
  public final void updateTotals(Vector<PaymentEntry2> totaluri, OrderContext p) {
    Iterator it;
    JLabel label;
    Integer id;
    double totalPlati = 0;
    it = labelsByTypeId.keySet().iterator();
    String s;

    //Sterge prima oara toate valorile existente
    while (it.hasNext()) {
      id = (Integer) it.next();
      label = (JLabel) labelsByTypeId.get(id);
      label.setText("");
    }

    it = totaluri.iterator();
    while (it.hasNext()) {
      PaymentEntry2 entry = (PaymentEntry2) it.next();
      // An entry whose type has no button has no label here; it only counts toward the rest.
      label = (JLabel) labelsByTypeId.get(entry.paymentTypeId);
      if (label == null) {
        totalPlati += entry.amount;
        continue;
      }
      s = label.getText();
      // After blanking, a type's first entry finds no number and sets its own amount; later
      // entries parse the shown text back and add to it, so formatFixed output must stay
      // parseable.
      if (Validators.correctDouble(s)) {
        double current = NumberParser.parseDouble(s);
        label.setText(AppUtils.formatFixed(current + entry.amount));
      }
      else {
        label.setText(AppUtils.formatFixed(entry.amount));
      }
      totalPlati += entry.amount;
    }

    double rest = totalPlati - p.model.orderTm.getTotal();
    restLabel.setText(AppUtils.formatFixed(rest));
  }

  /**
   * Blanks every type label and the rest label without touching the stored map.
   */
  public final void clearTotals() {
    JLabel label;
    for (Iterator i = labelsByTypeId.values().iterator(); i.hasNext(); ) {
      label = (JLabel) i.next();
      label.setText("");
    }
    restLabel.setText("");
  }

  /**
   * Reads tipPlataFixedValues as entries split by ';', each split at '=' into a key and a
   * '|'-separated value list; for example a=1|2;b=5 maps a to [1, 2] and b to [5]. A repeated key
   * keeps its last entry.
   */
  public static Map<String, Vector<String>> parseConfigMap() {
    Map<String, Vector<String>> aResult = new Hashtable ();
    Vector<String> unities = NumberParser.split(AppConfig3.
                                         getInstance().tipPlataFixedValues, ';');
    for (String tipPlataMapping: unities) {
      Vector<String> v = NumberParser.split(tipPlataMapping,
                                                   '=');
      aResult.put(v.get(0),
                  NumberParser.split(v.get(1),
                                           '|'));
    }
    return aResult;
  }
}
