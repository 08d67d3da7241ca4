/*
 * Reads and writes promotions, their target elements, client promotion card ranges and instant
 * rewards through prepared statements on one database connection. The constructor builds every
 * statement at once, so the public fields are ready after construction and callers may bind and
 * run them directly. mapPromotion turns a promotion row into a Promotion and loads its elements
 * with a second query. Client cards are looked up by card value or by client, and
 * mapClientPromotion turns rows of the joined client query into PromotionCard objects. Apply modes
 * are stored as PromotionApplyMode names.
 */
package ro.ixsanix.promo.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.promo.PromotionApplyMode;
import ro.prinezo.utils.noarch.Validators;

import unnamed.PromotionCard;
import unnamed.Promotion;
import unnamed.DbConnection;
import unnamed.PromotionTarget;
import unnamed.SqlUtils;
import unnamed.StatementHolder;

public class PromotionsImpl implements StatementHolder
{

	public PreparedStatement selectActive;
	public PreparedStatement selectManual;
	private PreparedStatement selectElements;
	public PreparedStatement insertPromotion;
	private PreparedStatement insertElement;
	public PreparedStatement deactivatePromotion;
	public PreparedStatement deleteElements;
	public PreparedStatement updatePromotion;
	public PreparedStatement selectClientPromotions;
	public PreparedStatement selectClientPromotionsOfClient;
	public PreparedStatement insertClientPromotion;
	public PreparedStatement deleteClientPromotion;
	private PreparedStatement selectClientPromotionsByCard;
	public PreparedStatement selectPromotion;

	public PreparedStatement insertInstantReward;
	public PreparedStatement deleteInstantReward;
	public PreparedStatement selectInstantRewards;

	public PreparedStatement selectMatchingClientPromotion;
	public PreparedStatement insertClientPromotionSync;
	public PreparedStatement deleteClientPromotionBySync;

	private PreparedStatement selectClientPromotionsByClient;
	private PreparedStatement selectPromotionByLabel;

	public PreparedStatement updateClientPromotionCard;
	private DbConnection connection;

	public PreparedStatement selectClientPromotionsInRange;

	public PreparedStatement updateClientPromotionSync;


	public PromotionsImpl(DbConnection connection)
	{
		this.connection = connection;
		this.buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		updateClientPromotionSync=connection.prepare("update promotii_clienti set cod_sync = ? where id = ?");
		selectInstantRewards=connection.prepare("select * from premii_instant");
		deleteInstantReward=connection.prepare("delete from premii_instant where id = ?");
		insertInstantReward=connection.prepare("insert into premii_instant ( premiu, valoare, numar_zile ) values ( ? , ? , ? )");

		connection.prepare("delete from promotii_clienti");
		connection.prepare("delete from promotions_elements");
		deleteElements=connection.prepare("delete from promotions_elements where id_promotie = ?");
		connection.prepare("delete from promotions ");
		// Active means status 1, which insertPromotion sets and deactivatePromotion replaces with
		// 2; binding the text 'NULL' to both parameters returns active promotions of every apply
		// mode, while any other value returns only that mode.
		selectActive=connection.prepare("select * from promotions where status = 1 and (apply_mode = ? or ? = 'NULL')");
		// The MANUAL mode is written into the SQL by its enum name, the same form mapPromotion
		// reads back with valueOf.
		selectManual=connection.prepare("select * from promotions where apply_mode = '"+PromotionApplyMode.MANUAL.name()+"' and status = 1");
		selectElements=connection.prepare("select * from promotions_elements where id_promotie = ?");
		insertPromotion=connection.prepare("insert into promotions ( type, period_type, starttime, stoptime, label, status, apply_mode, days_in_week ) values (  ?, ?, ?, ?, ?, 1 , ? , ? )");
		insertElement=connection.prepare("insert into promotions_elements (id_promotie, id_category, id_subcategory, id_product, value, order_minim_value, min_qty) values (?, ?, ?, ?, ?, ?, ?)");
		deactivatePromotion=connection.prepare("update promotions set status = 2 where id = ?");
		updatePromotion=connection.prepare("update promotions set type = ? , period_type = ?, starttime = ?, stoptime = ?, label = ?, apply_mode = ?, days_in_week = ? where id = ?");
		selectPromotion=connection.prepare("select * from promotions where id = ?");
		// This shared query joins client promotion cards to their promotion, client and person or
		// company rows. The left joins keep cards without a client, giving id_client -1 and empty
		// company fields, and its column aliases are the names mapClientPromotion reads.
		String selectClientPromotions="select "+
				SqlUtils.noCryptField("nume", "persoane_fizice", null, "")+" || ' ' ||"+ 
				SqlUtils.noCryptField("prenume", "persoane_fizice", null, "") +"  as pers_fizica, " +
				"coalesce(" + SqlUtils.noCryptField("nume", "persoane_juridice", null, "") + ", '') as societate_nume, " +
				"coalesce(" + SqlUtils.noCryptField("cui", "persoane_juridice", null, "") + ", '') as societate_cui, " +
				"coalesce(" + SqlUtils.noCryptField("j", "persoane_juridice", null, "") + ", '') as societate_j, " +
				"coalesce(persoane_juridice.nr_zile_scadenta, 0) as zile_scadenta_, " +
				"promotions.label as promo_name, "+
				"promotii_clienti.id as id, "+
				"promotii_clienti.card as card, "+
				"promotii_clienti.card_stop as card_stop, "+
				"promotii_clienti.cod_sync as cod_sync_card, "+
				"promotions.id as id_promotie, " +
				"coalesce(clienti.id, -1) as id_client "+
				"from promotii_clienti inner join promotions on promotii_clienti.id_promotie = promotions.id left outer join clienti on promotii_clienti.id_client = clienti.id "+
				"left outer join persoane_fizice on clienti.idPersFizica = persoane_fizice.id "+
				"left outer join persoane_juridice on clienti.idPersJuridica = persoane_juridice.id";
		this.selectClientPromotions=connection.prepare(selectClientPromotions);
		this.insertClientPromotion=connection.prepareWithKeys("insert into promotii_clienti ( id_client, id_promotie, card, card_stop ) values ( ?, ?, ?, ?)");
		deleteClientPromotion=connection.prepare("delete from promotii_clienti where id = ?");
		// The card value is bound twice and matches each record whose card to card_stop range
		// contains it, including a value equal to either end.
		selectClientPromotionsByCard=connection.prepare(selectClientPromotions+" where promotii_clienti.card <= ? and promotii_clienti.card_stop >= ? order by id_client desc");
		selectMatchingClientPromotion=connection.prepare("select * from promotii_clienti where id_client = ? and id_promotie = ? and card = ? and card_stop = ?");
		insertClientPromotionSync=connection.prepare("insert into promotii_clienti ( id_client, id_promotie, card, card_stop, cod_sync, dateadded ) values ( ?, ?, ?, ?, ?, ?)");
		deleteClientPromotionBySync=connection.prepare("delete from promotii_clienti where cod_sync = ?");
		selectClientPromotionsByClient=connection.prepare("select * from promotii_clienti where id_client = ?");
		selectPromotionByLabel=connection.prepare("select * from promotions where label = ?");
		updateClientPromotionCard=connection.prepare("update promotii_clienti set card = ?, card_stop = ? where id = ?");
		// This is the same joined query filtered by client, so its rows can also be passed to
		// mapClientPromotion.
		selectClientPromotionsOfClient=connection.prepare(selectClientPromotions+" where promotii_clienti.id_client = ?");
		// This plain range query without joins takes a start and an end: binding 100 and 200
		// matches a record running from 50 to 300, whose range covers both.
		selectClientPromotionsInRange=connection.prepare("select * from promotii_clienti where promotii_clienti.card <= ? and promotii_clienti.card_stop >=?");
	}
	/**
	 * An empty list means that no card range holds the value.
	 */
	public final Vector<PromotionCard> findClientPromotions(String value) throws SQLException{
		Vector<PromotionCard> output=new Vector<PromotionCard>();
		selectClientPromotionsByCard.setString(1, value);
		selectClientPromotionsByCard.setString(2, value);
	    ResultSet rs=selectClientPromotionsByCard.executeQuery();
	    while (rs.next()) output.add(mapClientPromotion(rs));
	    rs.close();
		return output;
	}
	/**
	 * Each row must come from the joined client query, since the method reads its aliases. A
	 * company name that passes Validators.correctString marks the card as a company's and supplies
	 * the name; otherwise the person's name from pers_fizica is used.
	 */
	public static PromotionCard mapClientPromotion(ResultSet rs) throws SQLException
	{
		PromotionCard cr=new PromotionCard();
		String snume=rs.getString("societate_nume");
		if (Validators.correctString(snume))
		{
			cr.clientName=snume;
			cr.isCompany=true;
		} else
		{
			cr.clientName=rs.getString("pers_fizica");
			cr.isCompany=false;
		}
		cr.cardId=rs.getInt("id");
		cr.clientId=rs.getInt("id_client");
		cr.promotionId=rs.getInt("id_promotie");
		cr.promoName=rs.getString("promo_name");
		cr.cardCode=rs.getString("card");
		String cardStop=rs.getString("card_stop");
		cr.cui=rs.getString("societate_cui");
		cr.j=rs.getString("societate_j");
		cr.scadentaDays=rs.getInt("zile_scadenta_");
		return cr;
	}
	/**
	 * The columns must match the ones mapPromotion reads back: sectionId goes to id_category and
	 * categoryId to id_subcategory.
	 */
	public final void insertElement(int instanceId, PromotionTarget element) throws SQLException
	{
		insertElement.setInt(1, instanceId);
		insertElement.setInt(2, element.sectionId);
		insertElement.setInt(3, element.categoryId);
		insertElement.setInt(4, element.productId);
		insertElement.setDouble(5, element.value);
		insertElement.setDouble(6, element.totalOrder);
		insertElement.setDouble(7, element.minQuantity);
		insertElement.execute();
	}

	/**
	 * Runs selectElements once per promotion, so mapping n promotions makes n extra queries.
	 * valueOf throws when apply_mode is null or is not a PromotionApplyMode name.
	 */
	public final Promotion mapPromotion(ResultSet rs) throws SQLException {
		Timestamp starttime=rs.getTimestamp("starttime");
		Timestamp stoptime=rs.getTimestamp("stoptime");
		Promotion out=new Promotion(new Integer(rs.getInt("id")), rs.getString("label"), rs.getInt("type"), starttime, stoptime, rs.getInt("period_type"), rs.getString("days_in_week"));
		out.applyMode=PromotionApplyMode.valueOf(rs.getString("apply_mode"));
		Vector<PromotionTarget> elements=new Vector<PromotionTarget>();
		selectElements.setInt(1, out.id);
		ResultSet rs1=selectElements.executeQuery();
		while (rs1.next())
		{
			PromotionTarget element=new PromotionTarget();
			element.sectionId=rs1.getInt("id_category");
			element.categoryId=rs1.getInt("id_subcategory");
			element.productId=rs1.getInt("id_product");
			element.value=rs1.getDouble("value");
			element.totalOrder=rs1.getDouble("order_minim_value");
			element.minQuantity=rs1.getDouble("min_qty");
			elements.add(element);
		}
		rs1.close();
		out.elements=elements;
		return out;
	}

	/**
	 * Reads plain promotii_clienti rows, so client name, company and promotion name stay unset,
	 * while syncCode and dateAdded, which mapClientPromotion does not set, are filled here.
	 */
	public final Vector<PromotionCard> findClientPromotionsByClient(int clientId) throws SQLException{
		Vector<PromotionCard> output=new Vector<PromotionCard>();
		selectClientPromotionsByClient.setInt(1,  clientId);
	    ResultSet rs=selectClientPromotionsByClient.executeQuery();
	    while (rs.next())
	    {
			PromotionCard crec=new PromotionCard();
			crec.cardId=rs.getInt("id");
			crec.clientId=rs.getInt("id_client");
			crec.promotionId=rs.getInt("id_promotie");
			crec.cardCode=rs.getString("card");
			String cardStop=rs.getString("card_stop");
			crec.syncCode=rs.getString("cod_sync");
			crec.dateAdded=rs.getTimestamp("dateadded");
			output.add(crec);
	    }
		return output;
	}

	/**
	 * When several promotions share the label, only the first row is mapped; null means no match.
	 */
	public final Promotion findPromotionByLabel(String label) throws SQLException {
		Promotion out=null;
		selectPromotionByLabel.setString(1, label);
		ResultSet rs=selectPromotionByLabel.executeQuery();
		if (rs.next()) out=mapPromotion(rs);
		return out;
	}
}
