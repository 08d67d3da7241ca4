/*
 * Runs an endless sync loop for one channel. Each pass pulls news from the server client and hands
 * it to the DataSyncManager, then tells the server which messages succeeded and which failed. It
 * then pushes ready messages from the DataSyncWorker queue and marks each one synced or failed
 * from the server's reply. Every pass ends with a one-second pause.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ro.ixsanix.restaurant.logic.exports.DataSyncBean;
import ro.ixsanix.restaurant.logic.exports.DataSyncGsonClient;

public final class NewsSyncThread extends Thread
{
	private DataSyncGsonClient client;

	private String channelName;

	private DataSyncManager dispatcher;

	private DataSyncWorker queue;

	public NewsSyncThread(    final DataSyncGsonClient client,
			final String channelName,
			final DataSyncManager dispatcher,
			final DataSyncWorker queue)
	{
		super();

		this.client = client;
		this.channelName = channelName;
		this.dispatcher = dispatcher;
		this.queue = queue;
	}

	@Override
	public final void run()
	{
		// Both catch blocks swallow InterruptedException, so an interrupt only ends the current
		// sleep early and nothing in run stops the loop.
		for ( ;; )
		{
			try
			{
				List<DataSyncBean> remoteMessages;

				// preia date de la server
				if ((remoteMessages = client.getNewsFromServer())!= null)
				{
					// This block runs only for a non-null reply. An empty reply still reaches
					// processSyncBeans, but it logs nothing and makes no delete or error call.
					if (remoteMessages.size()>0)
						AppLogger.logFine(this,"Received NEWS from server : "+remoteMessages.size()+" on channel "+channelName);

					// Beans are split by isProcessedOK only after processSyncBeans has handled the
					// whole batch.
					dispatcher.processSyncBeans( remoteMessages, channelName );

					final List<DataSyncBean>
					delete = new ArrayList<DataSyncBean>(),
					error = new ArrayList<DataSyncBean>();

					for ( final DataSyncBean bean : remoteMessages )
					{
						if ( bean.isProcessedOK() )
						{
							delete.add( bean );
						}
						else
						{
							error.add( bean );
						}
					}

					if (delete.size()>0)
					{
						client.deleteNewsFromServer( delete );
					}

					if (error.size()>0)
					{
						client.errorsOnServer( error );
					}
				}

				final List<DataSyncBean> beansToSyncToServer = queue.fetchReadyMessages( channelName );

				// trimite la server si primeste inapoi rezultatul fiecarui mesaj
				if ((remoteMessages = client.pushNewsToServer( beansToSyncToServer ))!= null)
				{
					if (remoteMessages.size()>0)
						AppLogger.logFine(this,"Sending NEWS to server : "+beansToSyncToServer.size()+" on channel "+channelName);

					final List<DataSyncBean>
					mark = new LinkedList<DataSyncBean>(),
					error = new LinkedList<DataSyncBean>();
					for ( final DataSyncBean bean : remoteMessages )
					{
						if ( bean.isProcessedOK() )
						{
							mark.add( bean );
						}
						else
						{
							AppLogger.logWarning(this,"Sending NEWS channel "+channelName+" Permanent Error : "+bean);
							error.add( bean );
						}
					}
					// Both mark calls run even when a list is empty, unlike the server calls
					// above, which are skipped for empty groups.
					queue.markMessagesSynced( mark );

					queue.markMessagesFailed( error );
				}

				try
				{
					Thread.sleep( 1000 );
				}
				catch ( InterruptedException ie )
				{
					/* intentionat gol */
				}
			}
			catch ( Throwable t )
			{
				// Catching Throwable, Errors included, keeps the thread alive through any failure.
				// The pass is abandoned where it failed and starts again after the pause.
				AppLogger.logThrowable( this, t );
				try
				{
					Thread.sleep( 1000 );
				}
				catch ( InterruptedException ie )
				{
					/* intentionat gol */
				}
			}
		}
	}
}
