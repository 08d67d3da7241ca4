/*
 * Background worker at minimum priority that keeps a database connection and drains documents
 * waiting in status 1. Each outer pass sleeps 10 seconds, makes a random session id for log lines,
 * connects and probes the connection with select 1. The inner loop then takes the lock and reads
 * one status-1 document. It closes and reconciles the stock day of the document's timestamp,
 * applies its movement, generates its accounting entries, marks it status 2 and commits. A failure
 * rolls back, clears the executing flag and drops back to the outer reconnect loop. Commit,
 * rollback and release go through DatabaseManager, not through the local connection.
 */
package unnamed;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Random;

import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.stocks.StockLogic;

/**
 *
 * Task-ul care atenteaza in fundal
 *
 *
 */

public final class DownloadThread extends Thread {
    /**
     * Supplies the ClDaoImpl statements and applyMovement used for each document.
     */
    private OrderManager context;
    /**
     * Regenerated on every outer pass and used only to tag log lines, so the work of one reconnect
     * cycle can be told apart.
     */
    private String            sessionId = null;
    private Connection        connection = null;

    public DownloadThread(OrderManager context) {
        this.context = context;
        this.setPriority(Thread.MIN_PRIORITY);
        this.setName("Descarcare");
    }

    public final void run() {
        boolean executing = true;

        while (true) {
            // The 10-second wait also comes before the first connection attempt, so the thread
            // does nothing for its first 10 seconds.
            try { Thread.sleep(10000L); } catch (InterruptedException e) { }

            {
                Random r = new Random(System.currentTimeMillis());
                sessionId = "" + r.nextLong();
            }

            {
                try {
                    connection = ConnectionFactory.getInstance().connect(5);
                }
                catch (SQLException e) {
                    AppLogger.logException(this,e);
                }
                catch (InstantiationException e) {
                    AppLogger.logException(this,e);
                }
                catch (IllegalAccessException e) {
                    AppLogger.logException(this,e);
                }
                catch (ClassNotFoundException e) {
                    AppLogger.logException(this,e);
                }
                catch (Throwable e) {
                    throw e;
                }
            }

            // Without a connection, continue goes straight back to the 10-second sleep and another
            // attempt.
            if (connection == null){
                AppLogger.logError(this, "Nu am obtinut conexiune la baza. Incerc din nou in 10 secunde !!");
                continue;
            }
            else {
                executing = true;
                AppLogger.logInfo(this, "Conexiune la baza OK !!");
            }

            try {
                // A cheap round trip checks the new connection; if it fails, executing is false
                // and the inner loop is skipped.
                SqlUtils.query("select 1", connection).close();
            } catch (SQLException e) {
                executing = false;
                AppLogger.logError(this, "Conexiune pierduta la baza . Incerc o reconectare !!");
            }

            {
                while (executing) {
                    ClOrder order = null;

                    try {
                        // The lock is taken before the select, so reading, processing and the
                        // status update all happen after it is obtained.
                        SqlUtils.lockTable("descarcare_locking_table",connection);

                        {
                            ClDaoImpl clDao = context.getClDao();
                            order = null;

                            // Status 1 marks waiting documents; the loop below keeps only the
                            // first row, so one document is handled per iteration.
                            clDao.selectDocumentsByStatus.setInt(1, 1);

                            {
                                ResultSet rs = clDao.selectDocumentsByStatus.executeQuery();

                                while(rs.next()) {
                                    order = ClDaoImpl.mapDocument(rs);
                                    break;
                                }

                                rs.close();
                            }

                            if (order != null) {
                                int docId = 0;
                                Timestamp d;

                                d = order.timeDocument;
                                docId = order.id;
                                AppLogger.logInfo(this,sessionId + ": Procesam document : " + order.name + " data " + DateFormats3.fileStampFormat.format(order.timeDocument) + " Tip Comanda " + order.commandType);

                                // Order of steps: the day of the document's timestamp is closed
                                // and reconciled, then the movement is applied, then the
                                // accounting entries are generated, and only then is the status
                                // set and everything committed.
                                StockLogic.getInstance().closeDay(d);
                                StockLogic.getInstance().reconcileDay(d);

                                context.applyMovement(order);

                                AccountingNoteService.getInstance().generateEntries(order);

                                ClDaoImpl statusDao = context.getClDao();
                                // Status 2 takes the document out of the status-1 selection, so
                                // the next iteration moves on to another document.
                                statusDao.updateDocumentStatus.setInt(1, 2);
                                statusDao.updateDocumentStatus.setInt(2, docId);
                                statusDao.updateDocumentStatus.execute();

                                DatabaseManager.getInstance().commit();
                            }
                        }

                    } catch (SQLException e) {
                        // An SQL error ends the inner loop; after a 5-second pause control returns
                        // to the outer loop, which sleeps and reconnects.
                        e.printStackTrace();
                        executing = false;

                        try {
                            DatabaseManager.getInstance().rollback();
                        } catch (SQLException e2) {
                            AppLogger.logException(this,e2);
                        }

                        {
                            AppLogger.logError(this, "Conexiune pierduta la baza . Incerc o reconectare !!");

                            try { Thread.sleep(5000L); } catch (InterruptedException e1) {}
                        }
                    } catch (Throwable t) {
                        // Non-SQL failures also end the inner loop, with a shorter 500 ms pause
                        // before the outer loop reconnects.
                        AppLogger.logThrowable(this,t);
                        executing = false;

                        {
                            try {
                                DatabaseManager.getInstance().rollback();
                            } catch (SQLException e) {
                                executing = false;
                                AppLogger.logError(this, "Conexiune pierduta la baza . Incerc o reconectare !!");
                            }
                        }

                        try { Thread.sleep(500L); } catch (InterruptedException e1) {}
                    } finally {
                        {
                            // Runs after every iteration, whether it succeeded or failed.
                            DatabaseManager.getInstance().release();
                        }
                    }

                    try {
                        // Probes the connection before pausing: 1 second when no document was
                        // waiting, otherwise descarcareSleepSeconds from config, for example 2.5
                        // gives 2500 ms.
                        SqlUtils.query("select 1", connection).close();

                        {
                            if (order == null) {
                                try { Thread.sleep(1000L); } catch (InterruptedException ignore) {}
                            }
                            else {
                                try { Thread.sleep( (long) (1000.0 * AppConfig3.getInstance().descarcareSleepSeconds) ); } catch (InterruptedException ignore) {}
                            }
                        }
                    } catch (SQLException e) {
                        {
                            try { Thread.sleep(5000L); } catch (InterruptedException e1) {}
                        }

                        executing = false;
                        AppLogger.logError(this, "Conexiune pierduta la baza . Incerc o reconectare !!");
                    }
                }
            }
        }
    }

}
