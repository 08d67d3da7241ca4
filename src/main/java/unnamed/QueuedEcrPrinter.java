/*
 * Runs one printing loop per connection: onConnected takes the head job of printQueue, prints it
 * through the subclass's printReceipt and only then removes it, repeating while running is true.
 * Any exception ends the loop, and stop() follows. enqueue feeds the queue from other code. With
 * queueKey "fp", the driver key is "fp_last_detected_" and the queue key is "fp_persistent_list_".
 */
package unnamed;

/**
 * Driver that prints queued jobs; the queue persists under a key from queueKey.
 */
public abstract class QueuedEcrPrinter extends EcrDriver{
		public PersistentJobQueue printQueue;
		protected abstract void printReceipt(final QueueItem job) throws ForcedTerminationException;		
		public QueuedEcrPrinter(String queueKey){
			super(queueKey+"_last_detected_");
			printQueue=new PersistentJobQueue(queueKey+"_persistent_list_");
		}		
		@Override
		protected final void onConnected() {
			AppLogger.logConfig(this, "ECR: STARTING TO SELL");
			// Jobs are removed only after printing, so a termination leaves the current job
			// queued.
			while(running){
				QueueItem currentJob = null;
				try{
					currentJob=printQueue.awaitFirst();
					// running is checked again after awaitFirst returns, so a job taken as the
					// driver stops is neither printed nor removed.
					if(running){
					printReceipt(currentJob);
					printQueue.removeItem(currentJob);
					}
				}					
				catch(ForcedTerminationException ee){
					AppLogger.logConfig(this, ">>>>>>>>>>>>>>>>>>>>>>>>> ECR CLOSED <<<<<<<<<<<<<<<<<<<<<<<<<");
					break;
				}
				catch(Exception e){
					e.printStackTrace();
					break;
				}	
			}
			// Leaving the loop stops the driver, so this instance cannot print again.
			stop();
		}	
		public final void enqueue(QueueItem job){
			printQueue.enqueue(job);
		}
		public final void enqueueDocument(OrderFilter filter){
			// Despite the name, this removes queued jobs matching the filter.
			printQueue.removeMatching(filter);
		}
		@Override
		public String getThreadName(){
			return "Ecr Printing Thread";
		}
		public StdoutLogger logger=new StdoutLogger();
		public final void log(String msg){
			if(logger!=null){
				logger.logWithTimestamp(msg);
			}				
		}
}
