/*
 * A process-wide singleton in front of the promotions statements. Every database method first
 * calls getPromotionsImpl, runs one or more prepared statements, and then commits and releases the
 * connection in a finally block through endTransaction, so each public call is its own
 * transaction. SQL errors are logged and become empty vectors, null or false instead of being
 * thrown. Listeners added with addListener are told after cards are generated and whenever refresh
 * is called.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.promo.PromotionApplyMode;
import ro.ixsanix.promo.db.PromotionsImpl;
import ro.prinezo.utils.noarch.Validators;

/**
 * Promotions: reads them (with their elements) through PromotionsImpl on the current thread's
 * connection, prices order lines with them and tells listeners when they change.
 */
public final class PromotionService {

	/**
	 * Created lazily by the synchronized getInstance, so only one instance is ever made, even when
	 * several threads ask first.
	 */
	private static PromotionService instance;

	public DatabaseManager db;
	/**
	 * A Vector, so each add and the copy taken in notifyListeners are synchronized on the list.
	 */
	private final Vector<IntEventListener> listeners = new Vector<IntEventListener>();

	private PromotionService() {
		db = DatabaseManager.getInstance();
	}

	public static synchronized PromotionService getInstance() {
		if (instance == null)
			instance = new PromotionService();
		return instance;
	}

	/**
	 * The PromotionsImpl bound to the current thread's connection, registered on first use.
	 */
	public final synchronized PromotionsImpl getPromotionsImpl() {
		// The connection is fetched once, so the lookup and the registration both refer to the
		// same connection.
		DbConnection connection = db.getConnection();
		PromotionsImpl impl = null;
		// Alternates lookup and registerStatements until lookup returns statements for this
		// connection. The method is synchronized, so two threads never run the registration at the
		// same time.
		while (impl == null) {
			if ((impl = (PromotionsImpl) db.lookup(PromotionsImpl.class, connection)) == null)
				db.registerStatements(PromotionsImpl.class.getName(), connection);
		}
		return impl;
	}

	/** Readies the promotions statements of this thread's connection before cards are generated. */
	public static void initCardGeneration() {
		getInstance().getPromotionsImpl();
		// Commits and releases what getPromotionsImpl took, so no transaction is left open after
		// the statements are readied.
		getInstance().endTransaction();
	}

	/**
	 * Generates loyalty cards without a client for a promotion the user picks: count consecutive
	 * codes from a first code, each kept at the first code's length (0000100, 0000101, ...).
	 */
	public static void generateCards(java.awt.Component parent) {
		Vector<Promotion> promotions = getInstance().getAllPromotions();
		// An empty list stops the method with an error dialog, before the chooser below, which
		// needs a first element as its default.
		if (promotions.isEmpty()) {
			com.j256.ormlite.logger.LoggerFactory$1.errorDialog(parent, "Nici o promotie definita", InterfaceStrings.nuPotContinua);
			return;
		}
		Object promotion = javax.swing.JOptionPane.showInputDialog(parent, "Promotia cardurilor", "Generare carduri fidelitate",
				javax.swing.JOptionPane.QUESTION_MESSAGE, null, promotions.toArray(), promotions.get(0));
		// Cancelling the chooser returns null, and nothing is generated.
		if (promotion == null)
			return;
		String first = javax.swing.JOptionPane.showInputDialog(parent, "Primul cod de card", "");
		// Cancelling the first dialog skips the second. Both answers must pass
		// Validators.correctInteger before they are parsed.
		String number = first == null ? null : javax.swing.JOptionPane.showInputDialog(parent, "Numar de carduri", "");
		if (!Validators.correctInteger(first) || !Validators.correctInteger(number))
			return;
		// The first code is parsed as a long, while the count is an int.
		long start = Long.parseLong(first.trim());
		int count = Integer.parseInt(number.trim());
		// The width comes from the trimmed text, leading zeros included: "0000100" gives width 7,
		// so 100 + 1 becomes "0000101".
		int length = first.trim().length();
		for (int i = 0; i < count; i++) {
			String code = String.valueOf(start + i);
			// Codes that grow past the width are not cut: a first code of "999" with 2 cards gives
			// "999" and "1000".
			while (code.length() < length)
				code = "0" + code;
			// Client id 0 marks a card with no client. Each registerCard call commits on its own,
			// and a failed insert is only logged while the loop goes on with the next code.
			getInstance().registerCard(0, ((Promotion) promotion).id, code);
		}
		// Listeners are told once, after every card has been registered.
		getInstance().notifyListeners(8);
	}

	public final void addListener(IntEventListener listener) {
		listeners.add(listener);
	}

	/**
	 * Event 8 is sent after a promotion was saved or changed.
	 */
	public final void notifyListeners(int event) {
		// Iterates over a copy, so a listener may add listeners while being told. The event number
		// is not passed on, because onEvent takes no argument and every listener reacts the same
		// way to any event.
		for (IntEventListener listener : new Vector<IntEventListener>(listeners))
			listener.onEvent();
	}

	/**
	 * Promotions may have been changed elsewhere (another station): the listeners read them
	 * again (event 8).
	 */
	public static void refresh() {
		getInstance().notifyListeners(8);
	}

	private void endTransaction() {
		try {
			// Runs after every database method, whether it succeeded or not. A failed commit is
			// logged, and the connection is still released.
			db.commit();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		}
		db.release();
	}

	/**
	 * The promotion with this id, whatever its status, or null when there is none.
	 */
	public final Promotion findPromotion(int promotionId) {
		try {
			PromotionsImpl impl = getPromotionsImpl();
			impl.selectPromotion.setInt(1, promotionId);
			ResultSet rs = impl.selectPromotion.executeQuery();
			// Only the first row is mapped, and mapPromotion reads the row the cursor is on.
			Promotion promotion = rs.next() ? impl.mapPromotion(rs) : null;
			rs.close();
			return promotion;
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			return null;
		} finally {
			// The return value is already computed when finally runs, so the commit and release
			// happen after the row was read.
			endTransaction();
		}
	}

	/**
	 * The first promotion with this name, or null.
	 */
	public final Promotion findPromotionByName(String name) {
		try {
			return getPromotionsImpl().findPromotionByLabel(name);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			return null;
		} finally {
			endTransaction();
		}
	}

	/**
	 * True when the client already holds the card for this promotion (a card range made of that
	 * single card).
	 */
	public final boolean isAlreadyAssigned(int clientId, int promotionId, String card) {
		try {
			PromotionsImpl impl = getPromotionsImpl();
			impl.selectMatchingClientPromotion.setInt(1, clientId);
			impl.selectMatchingClientPromotion.setInt(2, promotionId);
			impl.selectMatchingClientPromotion.setString(3, card);
			impl.selectMatchingClientPromotion.setString(4, card);
			ResultSet rs = impl.selectMatchingClientPromotion.executeQuery();
			boolean found = rs.next();
			rs.close();
			return found;
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			return false;
		} finally {
			endTransaction();
		}
	}

	/**
	 * The active promotions applied in this mode; a null mode gives every active promotion.
	 */
	public final Vector<Promotion> getPromotions(PromotionApplyMode mode) {
		Vector<Promotion> promotions = new Vector<Promotion>();
		try {
			PromotionsImpl impl = getPromotionsImpl();
			// A null mode becomes the literal text "NULL", bound to both parameters of
			// selectActive.
			String name = mode == null ? "NULL" : mode.name();
			impl.selectActive.setString(1, name);
			impl.selectActive.setString(2, name);
			ResultSet rs = impl.selectActive.executeQuery();
			Vector<Integer> ids = new Vector<Integer>();
			while (rs.next())
				ids.add(rs.getInt("id"));
			rs.close();
			// mapPromotion runs its own query for the elements, so the rows are mapped one by one
			// after the list is read.
			for (Integer id : ids) {
				impl.selectPromotion.setInt(1, id);
				ResultSet one = impl.selectPromotion.executeQuery();
				// A promotion removed between the two queries is skipped instead of added as null.
				if (one.next())
					promotions.add(impl.mapPromotion(one));
				one.close();
			}
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			endTransaction();
		}
		return promotions;
	}

	public final Vector<Promotion> getAllPromotions() {
		return getPromotions((PromotionApplyMode) null);
	}

	/**
	 * Every client promotion card, with its client's name and its promotion's name.
	 */
	public final Vector<PromotionCard> getCards() {
		Vector<PromotionCard> cards = new Vector<PromotionCard>();
		try {
			ResultSet rs = getPromotionsImpl().selectClientPromotions.executeQuery();
			while (rs.next())
				cards.add(PromotionsImpl.mapClientPromotion(rs));
			rs.close();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			endTransaction();
		}
		return cards;
	}

	/**
	 * The promotions of the client's cards, each once, skipping promotions that no longer exist.
	 */
	public final Vector<Promotion> getPromotionsForClient(int clientId) {
		Vector<Promotion> promotions = new Vector<Promotion>();
		java.util.Set<Integer> seen = new java.util.HashSet<Integer>();
		// getClientCards and each findPromotion run their own transactions, so this method issues
		// one query plus one per distinct promotion.
		for (PromotionCard card : getClientCards(clientId)) {
			// seen.add returns false for an id already met, so each promotion is looked up once,
			// even when the client holds several of its cards.
			Promotion promotion = seen.add(card.promotionId) ? findPromotion(card.promotionId) : null;
			// findPromotion gives null for a missing promotion or on an SQL error, and such cards
			// are left out.
			if (promotion != null) {
				promotions.add(promotion);
			}
		}
		return promotions;
	}

	/**
	 * The promotion cards whose card range holds the code, cards with a client first.
	 */
	public final Vector<PromotionCard> findByCardCode(String code) {
		try {
			// An error gives an empty Vector, never null, so findByCode and findCard can check
			// isEmpty directly.
			return getPromotionsImpl().findClientPromotions(code);
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			return new Vector<PromotionCard>();
		} finally {
			endTransaction();
		}
	}

	/**
	 * The first promotion card matching the code (see findByCardCode), or null when none does.
	 */
	public final PromotionCard findByCode(String code) {
		Vector<PromotionCard> cards = findByCardCode(code);
		// Index 0 is the preferred match, because findByCardCode lists cards with a client first.
		return cards.isEmpty() ? null : cards.elementAt(0);
	}

	/**
	 * Gives a client a card (a range of one code) of a promotion, and commits.
	 */
	public final void registerCard(int clientId, int promotionId, String code) {
		try {
			PromotionsImpl impl = getPromotionsImpl();
			impl.insertClientPromotion.setInt(1, clientId);
			impl.insertClientPromotion.setInt(2, promotionId);
			impl.insertClientPromotion.setString(3, code);
			impl.insertClientPromotion.setString(4, code);
			// endTransaction commits the insert. A failed insert is only logged, so the caller
			// cannot tell it failed.
			impl.insertClientPromotion.execute();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			endTransaction();
		}
	}

	/**
	 * The card whose range holds the code (a card with a client first), or null.
	 */
	public final PromotionCard findCard(String code) {
		Vector<PromotionCard> cards = findByCardCode(code);
		return cards.isEmpty() ? null : cards.get(0);
	}

	/**
	 * The promotion cards of one client, with its name and the promotions' names.
	 */
	public final Vector<PromotionCard> getClientCards(int clientId) {
		Vector<PromotionCard> cards = new Vector<PromotionCard>();
		try {
			PromotionsImpl impl = getPromotionsImpl();
			impl.selectClientPromotionsOfClient.setInt(1, clientId);
			ResultSet rs = impl.selectClientPromotionsOfClient.executeQuery();
			while (rs.next())
				cards.add(PromotionsImpl.mapClientPromotion(rs));
			rs.close();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			endTransaction();
		}
		return cards;
	}

	/**
	 * Quantity of each product on the order (product id to pieces), which promotions that need a
	 * minimum quantity read.
	 */
	public final Map<Integer, Double> computePromotionMap(Vector<PromoItem> items, double orderTotal, int promotionId) {
		// Keys are item.type and the amounts added are item.discount, and repeated keys are
		// summed: two items of type 7 with 1.5 and 2 give 7 mapped to 3.5.
		Map<Integer, Double> quantities = new Hashtable<Integer, Double>();
		for (PromoItem item : items) {
			Double quantity = quantities.get(item.type);
			quantities.put(item.type, (quantity == null ? 0.0D : quantity.doubleValue()) + item.discount);
		}
		return quantities;
	}

	/**
	 * The price that wins: a supra-promotion's, else a manual promotion's, else the automatic one.
	 * Returns 0 for an empty map.
	 */
	public final double computeCost(Map<PromotionApplyMode, PromotionResult> results) {
		// The lookup order sets the precedence, and a present entry wins even when its price is 0.
		PromotionResult result = results.get(PromotionApplyMode.SUPRA_PROMOTIE);
		if (result == null)
			result = results.get(PromotionApplyMode.MANUAL);
		if (result == null)
			result = results.get(PromotionApplyMode.AUTOMAT);
		// The result is also 0 when none of the three modes is in the map.
		return result == null ? 0.0D : result.price;
	}

	/**
	 * Every instant prize.
	 */
	public final Vector<InstantPrize> listPrizes() {
		Vector<InstantPrize> prizes = new Vector<InstantPrize>();
		try {
			ResultSet rs = getPromotionsImpl().selectInstantRewards.executeQuery();
			while (rs.next()) {
				InstantPrize prize = new InstantPrize();
				// The columns premiu, valoare and numar_zile fill description, threshold and days.
				prize.id = rs.getInt("id");
				prize.description = rs.getString("premiu");
				prize.threshold = rs.getDouble("valoare");
				prize.days = rs.getInt("numar_zile");
				prizes.add(prize);
			}
			rs.close();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			endTransaction();
		}
		return prizes;
	}
}
