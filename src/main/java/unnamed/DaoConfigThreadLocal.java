/*
 * Thread-local whose first get on each thread yields a new BaseDaoImpl$DaoConfigArray built with
 * null.
 */
package unnamed;

import com.j256.ormlite.dao.BaseDaoImpl$DaoConfigArray;

public final class DaoConfigThreadLocal extends ThreadLocal {
	protected final Object initialValue() {
		return new BaseDaoImpl$DaoConfigArray(null);
	}
}
