/*
 * Loyalty-point service held as one lazily created shared instance. Most methods take a
 * FidelityDao through openDao on the connection DatabaseManager supplies, run SQL or prepared
 * statements on it, then commit and release that connection in a finally block. awardEventPoints
 * checks every enabled location's event slots against today and inserts a points award only when
 * none already exists in the event's window. registerEventLocations creates such slots. Lookup and
 * report methods log any SQLException and return an empty Vector or null. buildReport builds a
 * table of rows 16 cells wide for one location or each location.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.restaurant.modules.fidelitybo.FidelityDao;
import ro.ixsanix.utils.Client;

public final class FidelityService
{
  /**
   * Set once in the constructor. Every DAO lookup, commit, rollback and release in this class goes
   * through it, so all methods share its connection handling.
   */
  public DatabaseManager connections;
  public boolean ready;
  public Integer defaultLimit = Integer.valueOf(10);
  /**
   * Created on the first getInstance call and kept for the life of the class.
   */
  private static FidelityService instance = null;

  /**
   * Private, so getInstance is the only way to get an instance.
   */
  private FidelityService()
  {
    this.connections = DatabaseManager.getInstance();
  }

  /**
   * Synchronized on the instance, so two callers cannot register the DAO on the same connection at
   * once. The loop has no retry limit: it returns only after findDao yields a DAO for this
   * connection, registering the DAO class by name each time the lookup comes back empty.
   */
  public final synchronized FidelityDao openDao()
  {
    FidelityDao dao = null;
    // The connection is fetched once, so every retry looks up and registers against the same
    // connection.
    DbConnection conn = this.connections.getConnection();
    // keep registering the DAO on this connection until it can be looked up
    while (dao == null) {
      dao = (FidelityDao)this.connections.findDao(FidelityDao.class, conn);
      if (dao == null) {
        this.connections.registerDao(FidelityDao.class.getName(), conn);
      }
    }
    return dao;
  }

  /**
   * Class-level synchronization stops two threads from both seeing null and building two
   * instances.
   */
  public static synchronized FidelityService getInstance()
  {
    if (instance == null)
    {
      instance = new FidelityService();
    }
    return instance;
  }

  /**
   * Returns a new Vector on each call with every ReminderType constant in declaration order.
   * Callers may change it without affecting other callers.
   */
  public static Vector<ReminderType> allEventTypes() {
    Vector types = new Vector();
    for (ReminderType t : ReminderType.values()) {
      types.add(t);
    }
    return types;
  }

  /**
   * Reads status-1 rows from ev_def. A non-empty type list narrows them with OR terms on
   * ev_def.tip. For example, two types with codes a and b produce "... where ev_def.status = 1 and
   * ( ev_def.tip = a or  ev_def.tip = b)". The codes are concatenated into the SQL text rather
   * than bound as parameters.
   */
  public final Vector<EventDef> findEvents(Vector<ReminderType> types)
  {
    try {
      FidelityDao dao = openDao();
      Vector result = new Vector();
      String sql = "select * from ev_def  where ev_def.status = 1";
      // A null or empty list adds no type clause, so every status-1 definition is returned.
      if (types != null && types.size() > 0) {
        String filtered = sql + " and (";
        for (int i = 0; i < types.size(); i++) {
          filtered = filtered + " ev_def.tip = " + types.get(i).code;
          // The separator goes only between terms, so the last term is followed directly by the
          // closing parenthesis.
          if (i < types.size() - 1) {
            filtered = filtered + " or ";
          }
        }
        sql = filtered + ")";
      }
      ResultSet set = SqlUtils.query(sql, dao.connection);
      while (set.next()) {
        result.add(FidelityDao.readEventDef(set));
      }
      set.close();
      return result;
    }
    catch (SQLException e) {
      // On failure the caller gets an empty list, not null, so it cannot tell an error from having
      // no events.
      AppLogger.logException(this, e);
      return new Vector();
    }
    finally {
      try {
        // Commits even though nothing was written. A failed commit is only logged and does not
        // replace the return value. release always runs afterwards.
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }
  }

  /**
   * An event is kept only if it passes the status = 1 filter in findEvents and its own active flag
   * is also set.
   */
  public final Vector<EventDef> findActiveEvents(Vector<ReminderType> types)
  {
    Vector result = new Vector();
    Vector<EventDef> events = findEvents(types);
    for (EventDef e : events)
      if (e.active)
        result.add(e);
    return result;
  }

  /**
   * Points for one client are computed across every enabled location. The steps are: find a match
   * and a window for each slot's event; look for an award already stored in that window; otherwise
   * insert the award, give it a code, record a client transaction and report the amount. All
   * locations share one commit at the end. Any SQLException rolls everything back and returns an
   * empty list.
   */
  public final Vector<AmountEntry> awardEventPoints(int client, String info)
  {
    Vector result = new Vector();
    try {
      OrderManager ordersService = OrderManager.getInstance();
      Vector<Locatie> locations = ordersService.loadLocations(-1);

      for (Locatie loc : locations) {
        if (!loc.enabled)
        {
          continue;
        }

        // Slots are loaded for each location separately. A definition linked to several locations
        // is therefore checked, and possibly awarded, once per location.
        Vector<EventSlot> eventSlots = openDao().findEventSlots(loc.id);
        for (EventSlot es : eventSlots) {
          EventDef eventDef = es.event;

          // Set to 1 when this slot's event applies today. Types that fall through leave it 0 and
          // are skipped.
          int eventMatch = 0;

          // Comparisons use the start of today, so matching works a whole day at a time. The
          // default window runs from deltaBefore minutes before midnight to deltaAfter minutes
          // after it. For example, 0 and 1440 cover today from 00:00 to the next 00:00.
          Date now = DateUtils.startOfDay(new Date());
          Date startDate = DateUtils.addMinutes(now, -1 * eventDef.deltaBefore);
          Date stopDate = DateUtils.addMinutes(now, eventDef.deltaAfter);
          switch (eventDef.eventType) {
          // DAILY always matches. Only the lookup for an award already stored in the window keeps
          // it from paying twice.
          case DAILY:
            eventMatch = 1;
            break;
          case BIRTHDAY:
          {
            // Only a ClientPersFizica with a stored birth date can match. Any other client falls
            // through with eventMatch still 0.
            Client c = ClientManager.getInstance().getClient(client);
            if (!(c instanceof ClientPersFizica)) {
              break;
            }
            ClientPersFizica pf = (ClientPersFizica)c;
            if (pf.getDataNasterii() == null) {
              break;
            }

            Date dn = pf.getDataNasterii();
            // Only the month and day of the birth date are kept, so the birth year does not affect
            // the window.
            Date dv = DateUtils.buildDate(DateUtils.monthOf(dn), DateUtils.dayOf(dn));
            // The window is dv minus deltaBefore, rounded down to the start of its day, through dv
            // plus deltaAfter minus one minute. For example, with 0 and 1440 and dv at midnight,
            // it runs from 00:00 to 23:59 of the birthday.
            Date dnS = DateUtils.addMinutesKeepDst(dv, -1 * eventDef.deltaBefore);
            dnS = DateUtils.startOfDay(dnS);
            Date dnE = DateUtils.addMinutesKeepDst(dv, eventDef.deltaAfter - 1);

            // The birthday window replaces today's default, so the lookup for a stored award
            // covers the birthday period.
            startDate = dnS;
            stopDate = dnE;
            // Both ends are inclusive. Today's midnight matches when it equals dnS or dnE exactly.
            boolean eventMatch1 = (now.equals(dnS)) || (now.after(dnS));

            boolean eventMatch2 = (now.equals(dnE)) || (now.before(dnE));
            if ((eventMatch1) && (eventMatch2)) {
              eventMatch = 1;
              AppLogger.logDebug(this, "Data nasterii IS A MATCH : \n Data nasterii : " + 
                DateFormats3.underscoreMillisFormat.format(
                pf.getDataNasterii()) + 
                "\n Data curenta : " + 
                DateFormats3.underscoreMillisFormat.format(
                now) + 
                "\n dnS : " + 
                DateFormats3.underscoreMillisFormat.format(
                dnS) + 
                "\n dnE : " + 
                DateFormats3.underscoreMillisFormat.format(
                dnE) + 
                "\n event : " + eventDef.describe());
            }
            else {
              AppLogger.logDebug(this, "Data nasterii not a match : \n Data nasterii : " + 
                DateFormats3.underscoreMillisFormat.format(
                pf.getDataNasterii()) + 
                "\n Data curenta : " + 
                DateFormats3.underscoreMillisFormat.format(
                now) + 
                "\n dnS : " + 
                DateFormats3.underscoreMillisFormat.format(
                dnS) + 
                "\n dnE : " + 
                DateFormats3.underscoreMillisFormat.format(
                dnE) + 
                "\n event : " + eventDef.describe());
            }
            break;
          }
          case NAMEDAY:
          {
            Client c = ClientManager.getInstance().getClient(client);
            // Only a ClientPersFizica with a stored name-day date can match. The window is
            // computed exactly as for BIRTHDAY.
            if (!(c instanceof ClientPersFizica) || 
              (((ClientPersFizica)c).getDataNumelui() == null)) break;
            ClientPersFizica pf = (ClientPersFizica)c;
            Date dnu = pf.getDataNumelui();
            int luna = DateUtils.monthOf(dnu);
            int ziua = DateUtils.dayOf(dnu);
            // The year is used only in the check after the window test.
            int anul = DateUtils.getCalendarYear(dnu);

            Date dv = DateUtils.buildDate(luna, ziua);
            Date dnS = DateUtils.addMinutesKeepDst(dv, -1 * eventDef.deltaBefore);
            dnS = DateUtils.startOfDay(dnS);
            Date dnE = DateUtils.addMinutesKeepDst(dv, eventDef.deltaAfter - 1);

            startDate = dnS;
            stopDate = dnE;
            // This is the negation of the BIRTHDAY test: it is not a match when today is before
            // dnS or after dnE. It logs and leaves eventMatch at 0.
            if ((!now.equals(dnS)) && (!now.after(dnS)) || (
              (!now.equals(dnE)) && (!now.before(dnE))))
            {
              AppLogger.logDebug(this, "Ziua numelui not a match : \n Ziua numelui : " + 
                DateFormats3.underscoreMillisFormat.format(
                pf.getDataNumelui()) + 
                "\n Data curenta : " + 
                DateFormats3.underscoreMillisFormat.format(
                now) + 
                "\n dnS : " + 
                DateFormats3.underscoreMillisFormat.format(
                dnS) + 
                "\n dnE : " + 
                DateFormats3.underscoreMillisFormat.format(
                dnE) + 
                "\n event : " + eventDef.describe());
              break;
            }
            // only name days stored with a real year count
            if (anul > 1900) {
              eventMatch = 1;
              AppLogger.logDebug(this, "Ziua numelui IS A MATCH : \n Ziua numelui : " + 
                DateFormats3.underscoreMillisFormat.format(
                pf.getDataNumelui()) + 
                "\n Data curenta : " + 
                DateFormats3.underscoreMillisFormat.format(
                now) + 
                "\n dnS : " + 
                DateFormats3.underscoreMillisFormat.format(
                dnS) + 
                "\n dnE : " + 
                DateFormats3.underscoreMillisFormat.format(
                dnE) + 
                "\n event : " + eventDef.describe());
            }
            break;
          }
          case MANUAL:
          {
            // The window built from the current time is replaced by the slot's own start and end
            // when a slot is attached. Without a slot, the event is not matched at all.
            Date current = new Date();
            startDate = DateUtils.addMinutes(current, -1 * eventDef.deltaBefore);
            stopDate = DateUtils.addMinutes(current, eventDef.deltaAfter);
            eventMatch = 1;
            if (es.slot != null) {
              startDate = es.slot.startTime;
              stopDate = es.slot.endTime;
            } else {
              eventMatch = 0;
            }
            break;
          }
          // Any other event type never matches.
          default:
            break;
          }
          int matchId = 0;
          if (eventMatch == 1) {
            FidelityDao dao = openDao();
            // look for points already awarded for this event in the window
            dao.findAwardStmt.setInt(1, eventDef.id);
            dao.findAwardStmt.setInt(2, client);
            // Parameters 3 and 4 take the window's stop and start, in that order.
            dao.findAwardStmt.setTimestamp(3, new Timestamp(stopDate.getTime()));
            dao.findAwardStmt.setTimestamp(4, new Timestamp(startDate.getTime()));
            ResultSet set = dao.findAwardStmt.executeQuery();
            // Any row returned counts as an existing award, so repeated calls inside the same
            // window award nothing more.
            if (set.next()) {
              matchId = 1;
            }
            set.close();

            if (matchId == 0)
            {
              dao = openDao();
              // The six parameters are: event id, client, location, points, the caller's info text
              // and the fixed value 1.
              dao.insertAwardStmt.setInt(1, eventDef.id);
              dao.insertAwardStmt.setInt(2, client);
              dao.insertAwardStmt.setInt(3, loc.id);
              dao.insertAwardStmt.setDouble(4, eventDef.points);
              dao.insertAwardStmt.setString(5, info);
              dao.insertAwardStmt.setInt(6, 1);
              dao.insertAwardStmt.execute();
              // Stays -1 when the driver returns no generated key, and the code built below then
              // ends in "_-1".
              int idev = -1;
              ResultSet generatedKeys = dao.insertAwardStmt.getGeneratedKeys();
              if (generatedKeys.next()) {
                idev = generatedKeys.getInt(1);
              }
              generatedKeys.close();

              // The award code joins the configured database prefix and the new row id. For
              // example, prefix P and id 42 give "P_42".
              String code = AppConfig3.getInstance().codUnicDatabase + "_" + idev;
              dao = openDao();
              dao.updateAwardCodeStmt.setString(1, code);
              dao.updateAwardCodeStmt.setInt(2, idev);
              dao.updateAwardCodeStmt.execute();

              String evLabel = eventDef.label;
              // The location name is added in parentheses only to the transaction label. The
              // returned AmountEntry keeps the plain label.
              if (AppConfig3.getInstance().contClientLocationOnDetalii)
                evLabel = evLabel + " (" + loc.name + ")";
              ClientManager.getInstance().insertTransaction(1, client, eventDef.points, evLabel);

              AmountEntry ea = new AmountEntry();
              ea.amount = eventDef.points;
              ea.label = eventDef.label;
              result.add(ea);
            }
          }
        }
      }

      // One commit covers every award, code update and transaction made across all locations.
      this.connections.commit();
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      // Cleared because the rollback below undoes every award, so none should be reported.
      result.clear();
      try {
        this.connections.rollback();
      }
      catch (SQLException localSQLException1)
      {
        AppLogger.logException(this, e);
      }
    }
    finally {
      this.connections.release();
    }

    return result;
  }

  /**
   * For each enabled location, inserts a slot for the event that runs from deltaBefore minutes
   * before the current time to deltaAfter minutes after it. It then gives the slot a code made of
   * the database prefix and the slot id. For example, 30 and 60 at 12:00 give 11:30 to 13:00. One
   * commit covers all locations, and any SQLException rolls them all back.
   */
  public final void registerEventLocations(EventDef eventDef, Vector<Locatie> locations)
  {
    try
    {
      for (Locatie loc : locations)
      {
        if (!loc.enabled)
        {
          continue;
        }

        int deltaBefore = eventDef.deltaBefore;
        int deltaAfter = eventDef.deltaAfter;
        // The current time is read again for each location, so the slot times can differ slightly
        // between locations.
        Date now = new Date();
        Date startDate = DateUtils.addMinutes(now, -1 * deltaBefore);
        Date stopDate = DateUtils.addMinutes(now, deltaAfter);

        int idEvent = openDao().insertSlot(eventDef.id, loc.id, new Timestamp(startDate.getTime()), new Timestamp(stopDate
          .getTime()), false);
        String cod = AppConfig3.getInstance().codUnicDatabase + "_" + idEvent;
        openDao().updateSlotCode(idEvent, cod);
      }
      this.connections.commit();
    } catch (SQLException e) {
      AppLogger.logException(this, e);
      try {
        this.connections.rollback();
      }
      catch (SQLException localSQLException1)
      {
        AppLogger.logException(this, e);
      }
    } finally {
      this.connections.release();
    }
  }

  /**
   * The filter must hold Date values under the start and stop labels. A missing one fails inside
   * getTime, which the SQLException handler does not catch. Note that findClientEventRecords
   * expects Long milliseconds under the same labels.
   */
  public final Vector<Slot> findWindows(Hashtable filter) {
    Date from_ = (Date)filter.get(LabelConstants.startLabel);

    Date to_ = (Date)filter.get(LabelConstants.stopLabel);
    try
    {
      return openDao().findSlots(new Timestamp(from_.getTime()), new Timestamp(to_.getTime()));
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      return new Vector();
    }
    finally {
      try {
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }
  }

  /**
   * The filter's point records summed per card: the holder's names and contacts, the card, the
   * first record's date and the points (as count and as balance), in the order the cards first
   * appear.
   */
  public final Vector<LoyaltyCard> findCardPoints(Hashtable filter)
  {
    Vector<LoyaltyCard> cards = new Vector<LoyaltyCard>();
    Vector<ClientPointsRow> records = findClientEventRecords(filter);
    // findClientEventRecords returns null on a database error, which ends up here as an empty
    // list.
    if (records == null) {
      return cards;
    }
    Hashtable<String, LoyaltyCard> byCard = new Hashtable<String, LoyaltyCard>();
    for (ClientPointsRow row : records) {
      // The key combines client id and card, so the same card number under two clients gives two
      // separate entries.
      String key = row.clientId + "/" + row.card;
      LoyaltyCard card = byCard.get(key);
      if (card == null) {
        card = new LoyaltyCard();
        card.cardCode = row.card;
        card.balance = Double.valueOf(0);
        card.points = Integer.valueOf(0);
        // When the client cannot be loaded or is not a ClientPersFizica, the name falls back to
        // the row's combined "nume prenume" text and the last name is left empty.
        Client client = ClientManager.getInstance().getClientQuietly(row.clientId);
        if (client instanceof ClientPersFizica) {
          card.firstName = ((ClientPersFizica)client).getFirstname();
          card.lastName = ((ClientPersFizica)client).getLastname();
        } else {
          card.firstName = row.clientName;
          card.lastName = "";
        }
        if (client != null) {
          card.email = client.getEmail();
          card.phone = client.getTelefonMobil();
        }
        card.createdAt = row.date;
        byCard.put(key, card);
        cards.add(card);
      }
      // The balance adds up the raw double points. The points count is the running balance rounded
      // half up. For example, rows of 2.4 and 1.4 give a balance of 3.8 and 4 points.
      card.balance = Double.valueOf(card.balance.doubleValue() + row.points);
      card.points = Integer.valueOf((int)Math.round(card.balance.doubleValue()));
      // Keeps the earliest non-null record date. A null date on the first row is replaced by the
      // first dated row that follows.
      if (row.date != null && (card.createdAt == null || row.date.before(card.createdAt))) {
        card.createdAt = row.date;
      }
    }
    return cards;
  }

  /**
   * Start and stop are required Long millisecond values in the filter. Name, location, account
   * type ("tip_cont"), card ("cont") and event ("tip_eveniment") are optional and each adds one
   * AND clause. Returns null, not an empty list, on a database error.
   */
  public final Vector<ClientPointsRow> findClientEventRecords(Hashtable filter)
  {
    Vector result = null;
    try {
      FidelityDao dao = openDao();
      Vector records = new Vector();
      Long from_ = (Long)filter.get(LabelConstants.startLabel);
      Long to_ = (Long)filter.get(LabelConstants.stopLabel);
      Timestamp start = new Timestamp(from_.longValue());
      Timestamp stop = new Timestamp(to_.longValue());
      String name = (String)filter.get(LabelConstants.nameLabel);
      Locatie location = (Locatie)filter.get(LabelConstants.locationLabel);
      IdentifiedItem accountType = (IdentifiedItem)filter.get("tip_cont");
      String card = (String)filter.get("cont");
      EventDef eventDef = (EventDef)filter.get("tip_eveniment");
      // The inner join on promotii_clienti returns one row for each card the client holds. A
      // client with two cards therefore gets each point record once per card. The timestamps are
      // inserted into the SQL as quoted text.
      String sql = "select ev_clienti.puncte_client, ev_clienti.id_client, ev_clienti.id_locatie, ev_def.tip as code_tip_eveniment, locations.name as location_name, ev_def.label as eveniment, ev_def.id as id_eveniment, keys.label as tip_card, promotii_clienti.card, ev_clienti.data_puncte, "
        + SqlUtils.noCryptField("nume", "persoane_fizice", "nume", ",")
        + SqlUtils.noCryptField("prenume", "persoane_fizice", "prenume", "")
        + " from ev_clienti inner join clienti on clienti.id = ev_clienti.id_client inner join locations on locations.id = ev_clienti.id_locatie inner join ev_def on ev_def.id = ev_clienti.id_ev_def inner join tip_cont_client on tip_cont_client.id = ev_clienti.tip_card inner join keys on keys.id = tip_cont_client.id_key inner join promotii_clienti on promotii_clienti.id_client = clienti.id left outer join persoane_fizice on persoane_fizice.id = clienti.idpersfizica where ev_clienti.data_puncte >= '"
        + start + "' and ev_clienti.data_puncte <= '" + stop + "' ";
      if (name != null) {
        // A case-insensitive substring match on nume only. Single quotes are doubled so the text
        // stays one SQL string literal.
        sql = sql + " and lower(" + SqlUtils.noCryptField("nume", "persoane_fizice", null, "") + ") like '%"
          + name.toLowerCase().replace("'", "''") + "%'";
      }
      if (location != null) {
        sql = sql + " and ev_clienti.id_locatie = " + location.id;
      }
      if (accountType != null) {
        sql = sql + " and ev_clienti.tip_card = " + accountType.id;
      }
      if (card != null) {
        sql = sql + " and promotii_clienti.card = '" + card.replace("'", "''") + "'";
      }
      if (eventDef != null) {
        sql = sql + " and ev_def.id = " + eventDef.id;
      }
      ResultSet set = SqlUtils.query(sql, dao.connection);
      while (set.next()) {
        ClientPointsRow row = new ClientPointsRow();
        row.points = set.getDouble("puncte_client");
        row.clientId = set.getInt("id_client");
        Integer.valueOf(set.getInt("id_locatie"));
        Integer.valueOf(set.getInt("code_tip_eveniment"));
        row.locationName = set.getString("location_name");
        row.eventLabel = set.getString("eveniment");
        Integer.valueOf(set.getInt("id_eveniment"));
        row.cardType = set.getString("tip_card");
        row.card = set.getString("card");
        row.date = set.getTimestamp("data_puncte");
        // A null name part is concatenated as the text "null".
        row.clientName = set.getString("nume") + " " + set.getString("prenume");
        records.add(row);
      }
      set.close();
      return records;
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      return result;
    }
    finally {
      try {
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }
  }

  /**
   * All filtering is done inside loadSummaries. This method only wraps it with the commit, release
   * and an empty list on error.
   */
  public final Vector<ComandaRow> findEventSummaries(Hashtable filter)
  {
    Vector result = new Vector();
    try {
      FidelityDao dao = openDao();
      return dao.loadSummaries(filter);
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      return result;
    }
    finally {
      try {
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }
  }

  /**
   * Uses the first matching row only. Returns null when there is none or on error. The id must not
   * be null, because intValue is called on it.
   */
  public final EventDef findEventById(Integer id)
  {
    try {
      FidelityDao dao = openDao();
      EventDef result = null;
      dao.eventByIdStmt.setInt(1, id.intValue());
      ResultSet set = dao.eventByIdStmt.executeQuery();
      if (set.next()) {
        result = FidelityDao.readEventDef(set);
      }
      set.close();
      return result;
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      return null;
    }
    finally {
      try {
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }
  }

  /**
   * Same pattern as findEventById, but reads a Slot through slotByIdStmt.
   */
  public final Slot findWindowById(Integer id) {
    try {
      FidelityDao dao = openDao();
      Slot result = null;
      dao.slotByIdStmt.setInt(1, id.intValue());
      ResultSet set = dao.slotByIdStmt.executeQuery();
      if (set.next()) {
        result = FidelityDao.readSlot(set);
      }
      set.close();
      return result;
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      return null;
    }
    finally {
      try {
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }
  }

  /**
   * Looks up a definition by its code through eventByCodeStmt. Returns null when nothing matches
   * or on error.
   */
  public final EventDef findEventByCode(String cod) {
    try {
      FidelityDao dao = openDao();
      EventDef result = null;
      dao.eventByCodeStmt.setString(1, cod);
      ResultSet set = dao.eventByCodeStmt.executeQuery();
      if (set.next()) {
        result = FidelityDao.readEventDef(set);
      }
      set.close();
      return result;
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      return null;
    }
    finally {
      try {
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }
  }

  /**
   * Despite the method's name, the argument is bound to slotByCodeStmt as a code.
   */
  public final Slot findWindowByName(String cod) {
    try {
      FidelityDao dao = openDao();
      Slot result = null;
      dao.slotByCodeStmt.setString(1, cod);
      ResultSet set = dao.slotByCodeStmt.executeQuery();
      if (set.next()) {
        result = FidelityDao.readSlot(set);
      }
      set.close();
      return result;
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      return null;
    }
    finally {
      try {
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }
  }

  /**
   * Inserts the definition with ten parameters, then sets its code. The code is syncCode when one
   * is given, otherwise the database prefix plus "_" plus the new id. Failures are logged and not
   * passed to the caller.
   */
  public final void saveEvent(EventDef eventDef) {
    try {
      FidelityDao dao = openDao();
      dao.insertEventStmt.setInt(1, eventDef.eventType.code);
      dao.insertEventStmt.setBoolean(2, eventDef.active);
      dao.insertEventStmt.setInt(3, eventDef.priority);
      dao.insertEventStmt.setInt(4, eventDef.points);
      dao.insertEventStmt.setInt(5, eventDef.deltaBefore);
      dao.insertEventStmt.setInt(6, eventDef.deltaAfter);
      dao.insertEventStmt.setInt(7, eventDef.smsPeriod);
      dao.insertEventStmt.setInt(8, eventDef.emailPeriod);
      dao.insertEventStmt.setString(9, eventDef.label);
      dao.insertEventStmt.setInt(10, eventDef.count);
      dao.insertEventStmt.execute();
      // Stays -1 when no generated key comes back, and the code update then targets id -1.
      int idDef = -1;
      ResultSet generatedKeys = dao.insertEventStmt.getGeneratedKeys();
      if (generatedKeys.next()) {
        idDef = generatedKeys.getInt(1);
      }
      generatedKeys.close();
      if (eventDef.syncCode != null) {
        dao = openDao();
        dao.updateEventCode(idDef, eventDef.syncCode);
      } else {
        dao = openDao();
        dao.updateEventCode(idDef, AppConfig3.getInstance().codUnicDatabase + "_" + idDef);
      }
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
    }
    finally {
      try {
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }
  }

  /**
   * Reads one record through recordByIdStmt. Returns null when missing or on error.
   */
  public final FidelityRecord findRuleById(Integer id) {
    FidelityRecord result = null;
    try {
      FidelityDao dao = openDao();
      FidelityRecord found = null;
      dao.recordByIdStmt.setInt(1, id.intValue());
      ResultSet set = dao.recordByIdStmt.executeQuery();
      if (set.next()) {
        found = FidelityDao.readRecord(set);
      }
      set.close();
      return found;
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      return result;
    }
    finally {
      try {
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }
  }

  /**
   * The name is bound as the code parameter of recordByCodeStmt.
   */
  public final FidelityRecord findRuleByName(String name) {
    try {
      FidelityDao dao = openDao();
      FidelityRecord result = null;
      dao.recordByCodeStmt.setString(1, name);
      ResultSet set = dao.recordByCodeStmt.executeQuery();
      if (set.next()) {
        result = FidelityDao.readRecord(set);
      }
      set.close();
      return result;
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      return null;
    }
    finally {
      try {
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }
  }

  /**
   * Unlike most list methods here, this one returns null rather than an empty Vector on error.
   */
  public final Vector<FidelityRecord> findRulesByEvent(Integer id) {
    try {
      FidelityDao dao = openDao();
      Vector result = new Vector();
      dao.recordsByEventStmt.setInt(1, id.intValue());
      ResultSet set = dao.recordsByEventStmt.executeQuery();
      while (set.next()) {
        result.add(FidelityDao.readRecord(set));
      }
      set.close();
      return result;
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
      return null;
    }
    finally {
      try {
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }
  }

  public final Vector<Slot> findAllWindows() {
    try {
      FidelityDao dao = openDao();
      Vector result = new Vector();
      ResultSet set = dao.allSlotsStmt.executeQuery();
      while (set.next()) {
        result.add(FidelityDao.readSlot(set));
      }
      set.close();
      return result;
    }
    catch (SQLException e) {
      AppLogger.logException(this, e);
    }
    finally {
      try {
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }

    // Reached only after an SQLException, because the normal path returns from inside the try
    // block.
    return new Vector();
  }

  /**
   * The "year" key is a required Integer. Row 0 holds the month headers, plus three columns
   * labelled with the year and the two years before it. With "cu sali" present there is one block
   * per location, otherwise a single block for -1. Each block holds: an empty row, an optional
   * location title, four DAO rows, an activity row, then the event and card rows. Returns null on
   * SQLException.
   */
  public final Vector<Vector> buildReport(Hashtable pattern)
  {
    Vector result = new Vector();
    // The same Vector object is added at the start of every block, so changing it through one row
    // changes all of them.
    Vector emptyRow = new Vector();
    for (int i = 0; i < 16; i++) {
      emptyRow.add(" ");
    }
    try
    {
      Integer pYear = (Integer)pattern.get("year");
      Vector header = new Vector();
      header.add("");
      header.add("Ian " + pYear);
      header.add("Feb " + pYear);
      header.add("Mar " + pYear);
      header.add("Apr " + pYear);
      header.add("Mai " + pYear);
      header.add("Iun " + pYear);
      header.add("Iul " + pYear);
      header.add("Aug " + pYear);
      header.add("Sep " + pYear);
      header.add("Oct " + pYear);
      header.add("Noi " + pYear);
      header.add("Dec " + pYear);
      header.add("Ø " + pYear);
      header.add("Ø " + (pYear.intValue() - 1));
      header.add("Ø " + (pYear.intValue() - 2));

      result.add(header);

      Hashtable<Integer, Locatie> locations = new Hashtable();
      Vector<Integer> slocations = new Vector();
      if (pattern.get("cu sali") != null) {
        for (Locatie loc : OrderManager.getInstance().findLocations(-1)) {
          slocations.add(Integer.valueOf(loc.id));
          locations.put(Integer.valueOf(loc.id), loc);
        }
      }
      else
      {
        // -1 stands for all locations together
        slocations.add(Integer.valueOf(-1));
      }
      for (Integer sl : slocations)
      {
        result.add(emptyRow);
        if (sl.intValue() != -1)
        {
          Locatie loc = locations.get(sl);
          result.add(headerRow(loc.name));
        }

        Vector sums = openDao().loadSums(sl, pYear);
        result.add(sums);

        Vector averages = openDao().loadTotals(sl, pYear);
        result.add(averages);

        Vector sumsII = openDao().loadSecondarySums(sl, pYear);
        result.add(sumsII);

        Vector sumsIII = openDao().loadActiveCounts(sl, pYear);
        result.add(sumsIII);

        Vector liv = headerRow("Activitate");
        // Column 0 holds the row label, so percentages start at column 1.
        for (int i = 1; i < 16; i++)
        {
          Double proc;
          if (i >= 7) {
            System.out.println("Coloana " + i);
          }
          // A percentage is added only where the totals cell holds an Integer. It is active count
          // times 100 divided by total, and 0 when the total is 0. For example, 1 of 3 gives 33.33
          // after rounding half up to two decimals, followed by "%".
          Object cnt = averages.get(i);
          if ((cnt instanceof Integer))
          {
            Integer no = (Integer)cnt;
            // Assumes the active-counts row holds an Integer at every index where the totals row
            // does.
            Integer s3 = (Integer)sumsIII.get(i);
            if (no.intValue() == 0)
              proc = new Double(0.0D);
            else {
              proc = s3.intValue() * new Double(100.0D) / no.intValue();
            }
            liv.add(i, RoundingUtils.roundHalfUp(
              proc.doubleValue(), 2) + "%");
          }
        }
        result.add(liv);
        result.addAll(openDao().loadEventRows(sl, pYear));
        result.addAll(openDao().loadCardRows(sl, pYear));
      }
    } catch (SQLException e) {
      AppLogger.logException(this, e);
      return null;
    }
    finally {
      try {
        this.connections.commit();
      }
      catch (SQLException e) {
        AppLogger.logException(this, e);
      }
      this.connections.release(); }

    return result;
  }

  /**
   * Builds a row 16 cells wide: the title in bold HTML tags in cell 0, and single spaces in the
   * rest.
   */
  private static Vector headerRow(String title)
  {
    Vector result = new Vector();
    for (int i = 0; i < 16; i++) {
      if (i == 0)
        result.add("<html><b>" + title + "</b></html>");
      else {
        result.add(" ");
      }
    }
    return result;
  }
}
