/*
 * Singleton access to currency rows through the prepared statements of a ValuteImpl obtained from
 * the shared DatabaseManager. getAll, getById, getByStock, getDefault and deleteAll commit in
 * finally and then release the provider. updateCurrency commits only after a successful update and
 * rolls back on error. SQL errors are logged, not thrown, by these methods. loadById and
 * getByStockCategory throw SQLException and neither commit nor release, so their callers must do
 * both.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.nomenclatura.db.CategoriesImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.valute.ValuteImpl;

public final class CurrencyDao extends ListenerRegistry
{
	private static CurrencyDao instance;

	/**
	 * Created lazily under the class lock, so concurrent first calls all get one instance.
	 */
	public static synchronized CurrencyDao getInstance()
	{
		if (instance == null)
		{
			instance = new CurrencyDao();
		}
		return instance;
	}

	/**
	 * Package-visible so callers such as AddCurrencyListener can roll back and release the same
	 * provider.
	 */
	DatabaseManager provider;

	public CurrencyDao()
	{
		provider = DatabaseManager.getInstance();

	}

	/**
	 * Loops until the provider returns a ValuteImpl for the current connection info, asking it to
	 * create one each time the lookup gives null; synchronized, so one thread at a time runs this
	 * loop on the instance.
	 */
	final synchronized ValuteImpl openValute()
	{
		final DbConnection info = provider.getConnectionInfo();
		ValuteImpl impl = null;
		while (impl == null)
		{
			if ((impl = (ValuteImpl) provider.getImpl(ValuteImpl.class, info)) == null)
			{
				provider.createImpl(ValuteImpl.class.getName(), info);
			}
		}
		return impl;
	}

	public final Vector<Currency> getAll()
	{
		try
		{
			final Vector<Currency> result = new Vector<Currency>();
			final ValuteImpl valuteImpl = openValute();
			// Any SQL error discards the rows read so far and returns an empty vector.
			final ResultSet rs = valuteImpl.selectAllStatement.executeQuery();
			while (rs.next())
			{
				result.add(ValuteImpl.mapRow(rs));
			}
			return result;
		}
		catch (final SQLException e)
		{
			AppLogger.logException(this, e);
			return new Vector<Currency>();
		}
		finally
		{
			try
			{
				// A commit failure is logged only, so release below still runs.
				provider.commit();
			}
			catch (final SQLException e)
			{
				AppLogger.logException(this, e);
			}
			provider.release();
		}
	}

	public final Currency getById(final int id)
	{
		try
		{
			// Adds the commit and release that loadById leaves to its caller; null means no row or
			// an error.
			return loadById(id);
		}
		catch (SQLException e)
		{
			AppLogger.logException(this, e);
			return null;
		}
		finally
		{
			try
			{
				provider.commit();
			}
			catch (SQLException e)
			{
				AppLogger.logException(this, e);
			}
			provider.release();
		}
	}

	/**
	 * Returns null when no row has this id.
	 */
	public final Currency loadById(final int id) throws SQLException
	{
		final ValuteImpl impl = openValute();
		impl.selectByIdStatement.setInt(1, id);
		final ResultSet rs;
		if ((rs = impl.selectByIdStatement.executeQuery()).next())
		{
			return ValuteImpl.mapRow(rs);
		}
		return null;
	}

	public final Currency getByStock(final int idStock)
	{
		try
		{
			return getByStockCategory(idStock);
		}
		catch (final SQLException e)
		{
			AppLogger.logException(this, e);
			return null;
		}
		finally
		{
			try
			{
				provider.commit();
			}
			catch (final SQLException e)
			{
				AppLogger.logException(this, e);
			}
			provider.release();
		}
	}

	public final Currency getByStockCategory(final int idStock) throws SQLException
	{
		// The product's own currency wins; only when it equals NO_ID is the subcategory's
		// id_valuta used, e.g. product currency 3 loads id 3, while NO_ID with subcategory
		// id_valuta 2 loads id 2.
		final int idProduct = StockLogic.getInstance().getProductId(idStock);
		Integer idCurrency;
		idCurrency = StockLogic.getInstance().getCurrencyId(idProduct);
		if (idCurrency.intValue() == Currency.NO_ID)
		{
			final Integer idSubCategory = ProductCatalog.getInstance().getSubcategoryId(idStock);
			// If the subcategory query gives no row, loadById is asked for -1.
			idCurrency = -1;
			final CategoriesImpl catImpl = ProductCatalog.getInstance().openCategories();

			final ResultSet rs = SqlUtils.query(new StringBuilder(
					"select id_valuta from subcategories where id = ").append(idSubCategory.intValue()).toString(),
					catImpl.database);
			if (rs.next())
			{
				idCurrency = rs.getInt("id_valuta");
			}
		}
		return loadById(idCurrency);

	}

	public final void updateCurrency(final Currency currency)
	{
		try
		{
			final ValuteImpl impl = openValute();
			// Parameter order: name, selected as 1 or 0, value, then id as the row key.
			impl.updateStatement.setString(1, currency.name);
			impl.updateStatement.setInt(2, currency.selected ? 1 : 0);
			impl.updateStatement.setDouble(3, currency.value);
			impl.updateStatement.setInt(4, currency.id);
			impl.updateStatement.executeUpdate();
			// Listeners are notified before the commit, and a commit failure is only logged.
			ProductCatalog.getInstance().notifyListeners(456);
			try
			{
				provider.commit();
			}
			catch (SQLException e)
			{
				AppLogger.logException(this, e);
			}
		}
		catch (SQLException e)
		{
			AppLogger.logException(this, e);
			try
			{
				provider.rollback();
			}
			catch (SQLException e1)
			{
				AppLogger.logException(this, e1);
			}
		}
		finally
		{
			provider.release();
		}
	}

	public final void deleteAll(final Vector<Currency> list)
	{
		try
		{
			for (final Currency curr : list)
			{
				// An SQL error ends the loop, so items after the failing one are not deleted, and
				// rollback runs; the commit in finally runs after success and after rollback
				// alike.
				final ValuteImpl impl = openValute();
				impl.deleteStatement.setInt(1, curr.id);
				impl.deleteStatement.execute();
			}
		}
		catch (SQLException e)
		{
			AppLogger.logException(this, e);
			try
			{
				provider.rollback();
			}
			catch (SQLException e1)
			{
				AppLogger.logException(this, e1);
			}
		}
		finally
		{
			try
			{
				provider.commit();
			}
			catch (SQLException e)
			{
				AppLogger.logException(this, e);
			}
			provider.release();
		}

	}

	public final Currency getDefault()
	{
		try
		{
			// Returns the first row of the default query, or null when it has none or fails.
			final ResultSet rs = openValute().selectDefaultStatement.executeQuery();
			if (rs.next())
			{
				return ValuteImpl.mapRow(rs);
			}

		}
		catch (SQLException e)
		{
			AppLogger.logException(this, e);

		}
		finally
		{
			try
			{
				provider.commit();
			}
			catch (SQLException e)
			{
				AppLogger.logException(this, e);
			}
			provider.release();
		}
		return null;
	}
}
