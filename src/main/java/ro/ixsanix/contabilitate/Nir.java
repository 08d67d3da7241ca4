/*
 * Plain data holder for a Nir linked to an invoice through idFactura, with its number, net, VAT
 * and overall totals and an open or closed status; it has no logic beyond its getters and setters.
 */
package ro.ixsanix.contabilitate;

import ro.prinezo.utils.noarch.ExportedByXml;

public class Nir implements ExportedByXml
{
	/**
	 * Values meant for the status field; setStatus accepts any int and does not check it against
	 * these two.
	 */
	public final static int OPEN = 0;
	public final static int CLOSED = 1;

	private int id;
	private int idFactura;
	private int status;
	private int numarNir;

	private double total;
	private double totalTva;
	private double totalGeneral;

	public Nir()
	{
	}

	/**
	 * Arguments come in a different order from the fields: numarNir before the totals, and status
	 * last.
	 */
	public Nir(final int id, final int idFactura, final int numarNir, final double total, final double totalTva, final double totalGeneral, final int status)
	{
		this.id = id;
		this.idFactura = idFactura;
		this.numarNir = numarNir;
		this.total = total;
		this.totalTva = totalTva;
		this.totalGeneral = totalGeneral;
		this.status = status;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(final int status)
	{
		this.status = status;
	}

	public int getId()
	{
		return id;
	}

	public void setId(final int id)
	{
		this.id = id;
	}

	public int getIdFactura()
	{
		return idFactura;
	}

	public void setIdFactura(final int idFactura)
	{
		this.idFactura = idFactura;
	}

	public int getNumarNir()
	{
		return numarNir;
	}

	public void setNumarNir(final int numarNir)
	{
		this.numarNir = numarNir;
	}

	public double getTotal()
	{
		return total;
	}

	public void setTotal(final double total)
	{
		this.total = total;
	}

	public double getTotalGeneral()
	{
		return totalGeneral;
	}

	public void setTotalGeneral(final double totalGeneral)
	{
		this.totalGeneral = totalGeneral;
	}

	public double getTotalTva()
	{
		return totalTva;
	}

	public void setTotalTva(final double totalTva)
	{
		this.totalTva = totalTva;
	}

}
