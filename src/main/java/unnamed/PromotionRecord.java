package unnamed;

/**
 * Holds a promotion card record: nullable card and client ids, code, name, value, discount and
 * status. The constructor takes status last as an int and boxes it into the Integer field.
 */
public final class PromotionRecord
{
	public Integer cardId;
	public Integer clientId;
	public Integer status;
	public String code;
	public double value;
	public String name;
	public double discount;

	public PromotionRecord(Integer cardId, Integer clientId, String code, double value, String name, double discount, int status)
	{
		this.status = status;
		this.cardId = cardId;
		this.clientId = clientId;
		this.code = code;
		this.value = value;
		this.name = name;
		this.discount = discount;
	}
}
