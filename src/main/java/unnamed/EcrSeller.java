/*
 * Sells a queue of bons on one cash register: sellLoop takes each bon and passes it to startBon,
 * which clears any leftover total, sells each product through sellProduct and closes the total.
 * Each exchange relies on a lock reply from currentLock, which reuses the cached lastLock until
 * clearLock or releaseLock drops it, so steps that need fresh register state clear it first. A
 * product counts as entered when the lock key or the reported total changes after sending.
 * SellerClosedException ends sellLoop and closes the seller; CloseRequestedException only abandons
 * the current bon.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Date;
import java.util.Vector;

import ro.ixsanix.ecr.datecs.nativeImpl.Bon;

/*
 * Pentru fiecare bon din coada:
 * 1) cer lock-ul de la casa si il citesc pana apare;
 * 2) inchid un eventual total ramas deschis;
 * 3) trimit produsele, cu retransmitere si confirmare.
 */
public final class EcrSeller extends AbstractEcrSeller implements EcrInterface
{
    /**
     * Whether the closing total is sent unconditionally; starts true and only setForced changes
     * it, since the constructor's flag goes to the superclass.
     */
    private boolean autoConfirm=true;

    // ultimul lock citit, refolosit pana la clearLock()
    private EcrResponse lastLock;
    public EcrSeller(Vector bonQueue,int ecrId,Vector<ReceiptCallback> observers,boolean autoConfirm,PortLibrary library)
    {
        super(bonQueue, ecrId, observers, autoConfirm, library);
    }

    /**
     * Set by requestClose and consumed once by verifyTotal, which resets it and abandons the bon
     * in progress.
     */
    private boolean closeRequested=false;

    public final void requestClose()
    {
        closeRequested=true;
    }

    public final void setForced(boolean autoConfirm)
    {
        this.autoConfirm=autoConfirm;
    }
    /**
     * Returns true while running is set and throws otherwise, so callers use it only as a guard at
     * the top of their retry loops.
     */
    private boolean checkOpen() throws SellerClosedException
    {
        if(running)
            return true;
        else
            throw new SellerClosedException();
    }

    /**
     * Numbers from the latest good lock read in sellProduct; they outlive each bon, so a new bon's
     * queued stamp carries the previous bon's numbers, starting at 0.
     */
    private int lastReceiptNo =0,lastSessionNo =0;

    /**
     * Removes the bon from the queue, stamps status and numbers as strings, stores it and notifies
     * listeners; one bon can pass here several times, each call overwriting the previous stamp.
     */
    private void logBon(BonStatus status,Bon bon,int bonNo,int blockNo)
    {
           bonQueue.removeOrder(bon);
           bon.setCasaExplain(status);
           bon.setCasaBon(String.valueOf(bonNo));
           bon.setCasaZ(String.valueOf(blockNo));
           feedbackStore.addOrder(bon);
           notifyListeners(status,bon,bonNo,blockNo);
    }

    // vinde bonurile din coada pana cand casa este inchisa
    protected final void sellLoop()
    {
        AppLogger.logConfig(this,"ECR "+ecrId+" : STARTING TO SELL");
        ReceiptManager.startArchiver(ecrId);
        while(true)
            try{

                Bon bon=bonQueue.take();
                // While the global bonCounter is positive, bons are consumed unsold and stamped
                // with -1; a counter of 2 skips the first two bons taken.
                if( EcrManager.bonCounter>0)
                {
                    EcrManager.bonCounter--;
                    logBon(BonStatus.BON_SKIPPED_BECAUSE_CMDLINE_PARAM,bon,-1,-1);
                    System.out.println("Skipping bon!");
                    continue;
                }
                final Date current=new Date();

                // Stamped as queued before selling, so a bon that returns early without a license
                // keeps this status.
                logBon(BonStatus.BON_IN_QUEUE_WHEN_DRIVER_STARTED,bon,lastReceiptNo,lastSessionNo);
                startBon(bon);

                // The buffer holds this bon's log text, saved with the numbers sellProduct last
                // set and then emptied; when startBon throws, this is skipped and the text carries
                // over into the next bon.
                ResponseListener myListen=listener;
                String text=myListen.buffer.toString();
                myListen.buffer.delete(0,myListen.buffer.length());
                ReceiptManager.saveReceipt(text,myListen.sessionNo,myListen.receiptNo,current,myListen.instanceId);
            }
        catch(SellerClosedException closedEx)
        {
                    AppLogger.logConfig(this, ">>>>>>>>>>>>>>>>>>>>>>>>> ECR "+ecrId+" : CLOSED <<<<<<<<<<<<<<<<<<<<<<<<<");
                    close();
                    break;
        }
        catch(CloseRequestedException crEx)
        {
            // ignor bonul respectiv
        }
     }

    // vinde produsele unui bon, cu verificarea totalului inainte si dupa

    private void startBon(Bon bon) throws SellerClosedException,CloseRequestedException
    {
    if(bon==null )
    {
        listener.log(this, ">>>>>>>>>>>>>>>>>>>  ECR "+ecrId+" : BON == NULL <<<<<<<<<<<<<<<<<<<<");
        return;
    }

    listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  ECR "+ecrId+" :" +"BON START <<<<<<<<<<<<<<<<<<<<<<<<<<");
    listener.log(this,bon.getSource());
    
    // Dropping and releasing the lock makes the total check below read fresh state instead of a
    // lock left from the previous bon.
    releaseLock();

    listener.log(this,"\n");
    listener.log(this,"TOTAL CHECK BEFORE SELL");
    // If no leftover total is found, the lock read here stays cached and the first product's
    // sellProduct reuses it.
    this.verifyTotal(false);// we will not force if we encounter a total.

    // Selling is blocked only once a license reply was checked and found unlicensed; before any
    // check the bon is sold. When blocked, the bon keeps its queued status.
    if( ! (this.license.checked?this.license.licensed:true))
    {
        listener.log(this," ECR "+ecrId+" :HAVE NO LICENSE");
        sendCommands(CommandFactory.noLicenseCommand());
        sendCommands(CommandFactory.totalCommand());
        return;
    }

    final Vector completed=new Vector();
    boolean anyProductSold=false;

    try{
        final Vector products=bon.getProducts();

        for(int i=0;i<products.size();i++)
       {
            final OrderItem one=(OrderItem)products.get(i);

            // The bon is recorded as sold normally before its last product is sent, so this status
            // is stored even if that product then fails, unless the bon is then cancelled.
            if(i+1==products.size())
            logBon(BonStatus.BON_SELLED_NORMALLY,bon,lastReceiptNo,lastSessionNo);

            final int result;
            // sellProduct returns one of the result constants below; IGNORE_PRODUCT moves on to
            // the next item without adding it to completed.
            if( (result=sellProduct(one))==SALE_OK)
            {
                anyProductSold=true;
                completed.add(one); //the list of successfully sold products...
            }
            else
            {
                listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>>  NOT SUCCESS  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                if(result==CLOSED_BEFORE_SELL)
                {
                     listener.log(this,">>>>>>>>>>>>>>>>>>>>>> CLOSED BEFORE SELL <<<<<<<<<<<<<<<<<<<<<<<");
                     throw new SellerClosedException();
                }
                else if(result==CLOSED_BEFORE_CONFIRM)
                {
                    listener.log(this,">>>>>>>>>>>>>>>>>>>>>> CLOSED BEFORE CONFIRM <<<<<<<<<<<<<<<<<<<<<<");
                    throw new SellerClosedException();
                }
                else if(result==ANULARE_BON)
                {
                    listener.log(this,">>>>>>>>>>>>>>>>>>>>>> ANULARE BON <<<<<<<<<<<<<<<<<<<<<<<<<<");
                    logBon(BonStatus.BON_CANCELED_BY_USER,bon,lastReceiptNo,lastSessionNo);
                    cancelBon(completed);
                    return;
                }
                else if(result==IGNORE_PRODUCT)
                {
                    listener.log(this,">>>>>>>>>>>>>>>>>>>>>> IGNORED PRODUCT <<<<<<<<<<<<<<<<<<<<<<<<<<");
                }
            }
        }
    }
    catch(SellerClosedException cexc)
    {
        // Also catches the SellerClosedException thrown by checkOpen or acquireLock inside
        // sellProduct; the closed-by-command stamp is applied only if something was already sold.
        if(anyProductSold)
            logBon(BonStatus.BON_CLOSED_COMMAND_F,bon,lastReceiptNo,lastSessionNo);
        throw cexc;
    }
    listener.log(this,"\n");
    listener.log(this,"TOTAL CHECK AFTER SELL");
    // With autoConfirm the total is sent even when the register reports none; the final
    // releaseLock leaves the register unlocked for the next bon.
    verifyTotal(autoConfirm);//we will force the confirmation if this was an autoconfirm
    releaseLock();
}

/**
 * Sells the commands CommandFactory.rebuildProductCommands builds from the completed items, then
 * sends a total; results other than a closed register just move on to the next command.
 */
private void cancelBon(Vector completed) throws SellerClosedException
       {
                listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>>>> ANULATING BON <<<<<<<<<<<<<<<<<<<<<<<<<");
                releaseLock();

                final Vector cleared=CommandFactory.rebuildProductCommands(completed);
                for(int i=0;i<cleared.size();i++)
                {
                    final OrderItem one=   (OrderItem)cleared.get(i);
                    int result=sellProduct(one);
                    if(result==CLOSED_BEFORE_CONFIRM || result==CLOSED_BEFORE_SELL)
                    {
                        //daca casa ne-a inchis la un produs intermediar, deja nici nu are rost sa mai incercam restul
                        listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>> ANULARE NU A REUSIT <<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                        listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>> SCOT TOTALUL SI GATA <<<<<<<<<<<<<<<<<<<<<<<<<<<");
                        break;
                    }
                }
                 releaseLock();
                 sendCommands(CommandFactory.totalCommand());
            }

/**
 * Result codes of sellProduct; ANULARE_BON and IGNORE_PRODUCT come from the user's answer to
 * settings.reportPrintError.
 */
private static final int SALE_OK=0;
private static final int CLOSED_BEFORE_SELL=1;
private static final int CLOSED_BEFORE_CONFIRM=2;
private static final int ANULARE_BON=3;
private static final int IGNORE_PRODUCT=4;

   // send product... with re-send options ! Si Confirmare !
   // intoarce codul rezultatului

    private int sellProduct(OrderItem one) throws SellerClosedException
    {
                listener.log(this, "\n");
                listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>>  ECR "+ecrId+" : SELLING START <<<<<<<<<<<<<<<<<<<<<<<<");
                listener.log(this,">>>>>>>>>>> PRODUCT: "+one.source+" <<<<<<<<<");

                // dbg_oldTotal holds the total read before sending; errbonCount counts
                // confirm-time error replies over all passes for this product and is never reset
                // here.
                double dbg_oldTotal=0;
                int errbonCount=0;

                // Each pass is a full attempt: read a lock, send the product, read a new lock to
                // confirm; a continue on this loop resends the product, and firstLockId starts
                // over each pass.
                while(true)
                {
                    // de fiecare data citim totul de la capat !
                int tentative=3;
                EcrResponse lock=null;
                String firstLockId=null;
                String repeaterLockId=null;
                while(true)
                {
                    checkOpen();
                    // After three unacknowledged rounds the loop exits without an ack and control
                    // goes on to the confirm step, which then decides from the lock key and total.
                    if(tentative<=0)
                        break;
                    lock=currentLock();

                    if(lock==null )
                    return CLOSED_BEFORE_SELL;

                    // Error replies do not use up a tentative, so they repeat until a good lock
                    // arrives or checkOpen throws.
                    if( lock.isError )
                    {
                        listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>> THIS IS ERROR MESSAGE(B or F) <<<<<<<<<<<<<<<<<<<<<<<<");
                        listener.log(this,">>>>> "+lock);
                        // retry ....
                        clearLock();
                        continue;
                    }

                    // actualizez listenerul cu sessiunea si receiptul curent
                    listener.sessionNo=lock.sessionNo;
                    listener.receiptNo=lock.receiptNo;

                    lastReceiptNo=lock.receiptNo;
                    lastSessionNo=lock.sessionNo;

                    dbg_oldTotal=lock.total; // totalul dinainte, pentru comparatie
                    repeaterLockId=lockKey(lock);


                    if(firstLockId==null)
                    firstLockId=repeaterLockId;
                    else
                        if(!firstLockId.equals(repeaterLockId))
                            {
                                listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>>>> DUBLARE DETECTATA <<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                                // lock-ul s-a schimbat intre incercari: produsul a intrat deja,
                                // asa ca apelantul trece la urmatorul produs
                                return SALE_OK;
                            }
                    listener.log(this,lock.toString());


              boolean acked=false;
              // Up to eight sends per tentative; a reply with status 0 counts as the ack and stops
              // resending.
              for(int retryIndex=0;retryIndex<8;retryIndex++)
                    {
                         listener.log(this, ">> retry index = " + retryIndex);

                    sendBytes(one.rawMessage);
                    EcrResponse ack=readResponse(100);
                    listener.log(this,ack.toString());

                    if(ack.status==0)
                    {
                        acked=true;
                        break;
                    }
                    }
             if(acked)
             break;
             else
             {
                // Dropping the lock and waiting 3 seconds makes the next round read a fresh lock,
                // so the duplicate check can see whether the product got in.
                clearLock();
                tentative--;
                try
                {Thread.sleep(3000);
                }
                catch(InterruptedException intExc){}
              continue;
             }
             }
             listener.log(this, ">>>>>>>>>>>>>>>>>>>>>>>> SELLED, CONFIRMING... <<<<<<<<<<<<<<<<<<<<<<<<");
            // Releasing and clearing forces currentLock to request a new lock, whose key and total
            // reflect what the register did with the product.
            releaseLock();
            clearLock();
            lock=currentLock();

            if(lock==null)
                return CLOSED_BEFORE_CONFIRM;

            // An error reply here restarts the pass and resends the product, up to 10 times; on
            // the 11th, repeaterLockId takes this lock's key so the comparison below matches and
            // the user is asked.
            if(lock.isError)
            {
                listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>> CONFIRM: THIS IS ERROR MESSAGE(B or F) <<<<<<<<<<<<<<<<<<<<<<<<");
                listener.log(this,">>>>> "+lock);
                errbonCount++;
                if(errbonCount<=10)
                continue;
                else
                {
                listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>> NUMBER OF ERROR ATTEMPTS REACHED THE LIMIT, SHOWING ERROR DIALOG <<<<<<<<<<<<<<<<<");
                // caz limita
                repeaterLockId=lockKey(lock);
                }
            }
            String secondLockId=lockKey(lock);

           boolean idsAreDifferent=false;

            // Only PRODUCT items are checked against the total; for other types only the key
            // comparison decides.
            if(one.itemType== ItemType.PRODUCT)
            {
               final double currentTotal=lock.total;

            listener.log(this,"AVEM UN PRODUCT : OLD TOTAL : "+dbg_oldTotal+" NEW TOTAL : "+currentTotal);

            if(currentTotal==dbg_oldTotal)
            {
                // -1.0 stands for a register without a total field, per the log below, so only the
                // key comparison counts there.
                if(dbg_oldTotal!=-1.0)
                {
                double price=one.Price;
                double qty=one.Quantity;

                // A product that should raise the total but did not is a failure: price 2.5 and
                // quantity 2 give 5.0 while the total stays 10.0; a value at or below 0.0001 is
                // accepted with the total unchanged.
                double preTotal=price*qty;


                listener.log(this,"PRODUCT PRICE "+price+" qty : "+qty+" value : "+preTotal);

                if(preTotal<=0.0001)
                {
                    listener.log(this,"PRODUCT VALUE IS ZERO. OK !!");
                }
                else
                {
                    listener.log(this,"TOTAL IS WRONG !! ");
                    idsAreDifferent=true;
                }
                }
                else
                {
                    listener.log(this,"CASA DE MARCAT FOAAARTE VECHE . NU AM CAMP DE TOTAL !! ");
                }
            }
            }

            // An unchanged key means the register did not advance after the send; either that or a
            // wrong total fails confirmation and asks the user.
            if(repeaterLockId.equals(secondLockId) || (idsAreDifferent) )
                    {
                    listener.log(this,">>>>>>>>>>>>>>>>>>>>>> CONFIRM FAILED <<<<<<<<<<<<<<<<<<<<<<<<<");
                    clearLock();

             AppLogger.logConfig(this,"ECR INTERFACE: PRODUCT PRINT FAILED");
             final int result=settings.reportPrintError(one.cloneMessage());
             // reportPrintError's answer: 2 ignores the product, 1 cancels the bon, anything else
             // restarts the pass and resends the product.
             if(result== 2)
                {
                    AppLogger.logConfig(this,"ECR INTERFACE: user choose IGNORE PRODUCT");
                    return IGNORE_PRODUCT;
                }
             else if(result== 1)
                 {
                        AppLogger.logConfig(this,"ECR INTERFACE: user choose ANULARE BON");
                        return ANULARE_BON;
                 }
             else
                 {
                        AppLogger.logConfig(this,"ECR INTERFACE: user choose RETRY PRODUCT");
                        continue;
                 }
            }
            break;
       }
        listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>> CONFIRMED <<<<<<<<<<<<<<<<<<<<<<<<<<<");
        return SALE_OK;
    }

       // verifica daca a ramas un total deschis pe casa si il inchide
       private void verifyTotal(boolean forceConfirm) throws SellerClosedException,CloseRequestedException
    {
    EcrResponse lock=null;
    
    listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>> VERIFYING TOTAL START <<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
     // Loops until a usable lock is read; a pending close request is checked on every read and
     // ends the bon with CloseRequestedException after resetting the flag.
     while(true)
    {
        lock=currentLock();
        
            if(closeRequested)
            {
                closeRequested=false;
                throw new CloseRequestedException();
            }
            if( lock.isError )
            {
                listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>> THIS IS ERROR MESSAGE <<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                // retry ....
                releaseLock();
                continue;
            }
            if( lock==null )
                clearLock();
            else
            {
                if(forceConfirm)
                {
                    String message=">>>>>>>>> FORCED TOTAL FOR: "+lock.formatTotal();
                AppLogger.logConfig(this, message);
                listener.log(this,message);

                }
                else
                {
                String message=">>>>>>>>> GETTING TOTAL FROM THIS: "+lock.formatTotal();
                AppLogger.logConfig(this, message);
                listener.log(this,message);
                }

                // After sending the total the lock is cleared so the next read sees the closed
                // receipt; with no total sent the lock stays cached for the next caller.
                if(forceConfirm || lock.hasTotal())
                {
                 listener.log(this,">>>>> FOUND LEFT TOTAL, CLEARING IT UP");
                 final int status=sendCommands(CommandFactory. totalCommand());
                 clearLock();
                 listener.log(this,">>>>> CLEAR RESULT = "+status);
                }
                else
                    listener.log(this,">>>>> TOTAL IS ZERO, DOING NOTHING");

            break;
            }
        }
    listener.log(this,">>>>>>>>>>>>>>>>>>>>>> VERIFYING TOTAL END <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
}

  // intoarce lock-ul curent, sau il cere de la casa daca nu il avem
  private EcrResponse currentLock() throws SellerClosedException
{
         EcrResponse result;

         // A cached lock is returned as is, even an error reply, which is why callers clear the
         // cache on error; only a newly acquired lock is stored.
         if(lastLock!=null)
         {
             listener.log(this,">>>>>>>>>>>>>>>>>>>>>>>> USING LAST LOCK <<<<<<<<<<<<<<<<<<<<<<");
             result=lastLock;
         }
         else
         {
              result=acquireLock();
              lastLock=result;
         }

         return result;
     }

    private void clearLock()
    {
        listener.log(this,">>>>>> Clearing current lock");
        lastLock=null;
    }

    private EcrResponse acquireLock() throws SellerClosedException
    {
        // Each outer pass restarts the 10-second window; on timeout, reconnect either starts a new
        // window or the failure becomes SellerClosedException.
        while (true)
            try {
                    listener.log(this,"Acquiring lock");
                    long start = System.currentTimeMillis();
                    final int timeout = 10000;
                    long elapsed;

                    while (true) {
                        checkOpen();
                        elapsed = System.currentTimeMillis() - start;
                        if (elapsed < timeout) {
                            // Stale replies still pending in the reader are dropped before each
                            // request so the read below pairs with this request.
                            if (reader != null) {
                                if (reader.pendingCount() > 0)
                                    reader.clearResponses();
                            }

                            sendCommand(EcrCommand.REQUEST_LOCK);

                            EcrResponse received = readResponse(100 + 50);

                            if (received.isComplete()) {
                                    sendCommand(EcrCommand.ACK);
                                   
                                    // Only a license reply is returned as the lock. If it carries
                                    // a license key, the license is marked checked and set
                                    // licensed when any name in licensedNames passes
                                    // LoggerFactory$1.isLicensed.
                                    if(received.isLicenseReply())
                                    {
                                        final String licenseMessage=received.licenseKey;
                                        ItemQueue l = license;
                                        if(licenseMessage!=null )
                                        {
                                            l.checked=true;
                                            l.licensed=false;
                                            for(int i = 0; i< l.licensedNames.size() && !l.licensed; i++)
                                            {
                                                final String licensee=(String)l.licensedNames.get(i);
                                                if(LoggerFactory$1.isLicensed(licenseMessage,licensee))
                                                    l.licensed = true;
                                             }
                                        }
                                        if(received!=null)
                                        return received;

                                    }
                                    else
                                    {
                                        // A complete non-license reply with status 1 releases the
                                        // lock before asking again; other statuses simply ask
                                        // again.
                                        final boolean repeat=(received.status==1);
                                        if(repeat)
                                        releaseLock();
                                    }
                            }
                        } else {
                        throw new LockTimeoutException();
                    }
                 }
            }
            catch(LockTimeoutException timeout)
            {
                listener.logException(this,timeout);
                boolean retry=reconnect(false);
                if(retry)
                {
                // retry de la inceput...
                }
                else
                {
                    throw new SellerClosedException();
                }
            }
    }

/**
 * Joins session, receipt and sequence numbers: 5, 12 and 3 give 5_12_3; sellProduct compares keys
 * before and after a send to tell whether the register moved on.
 */
private static String lockKey(EcrResponse lock)
{
    return lock.sessionNo+"_"+lock.receiptNo+"_"+lock.sequence;
}

    /**
     * The cache is dropped before the release is sent, so the next currentLock asks the register
     * for a new lock.
     */
    private void releaseLock() throws SellerClosedException
    {
        listener.log(this,"Releasing lock");
        clearLock();
        EcrCommand rc=EcrCommand.RELEASE_LOCK;
        sendCommand(rc);
    }
}
