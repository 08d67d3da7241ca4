/*
 * One entry line of a Nir that holds purchase data and derives retail prices, markup and VAT
 * amounts from them. The constructor stores the raw inputs and snapshots the given retail prices
 * and markup as originals; compute then fills the derived fields, treating -1 as a price or markup
 * that was not given. When no retail price can be derived, compute marks the entry facturaOnly and
 * updates only the purchase side. Setters do not recompute, so callers must run compute after
 * changing quantity or price.
 */
package ro.ixsanix.contabilitate;

import ro.prinezo.utils.noarch.ExportedByXml;

import unnamed.AppConfig3;
import unnamed.RoundingUtils;
import unnamed.StockLot;

public class NirEntryFull implements ExportedByXml
{
	//Cant, U.M, Denumirea, Produsului, Pret, de cumparare, fara T.V.A, Adans Comercial, Pret cu amanumul fara T.V.A, Pret cu amanuntul cu T.V.A
	//T.V.A

	private int ingredientId;

	private int idNirEntry;
	private int idFacturaEntry;
	private int idUnit;
	private int idMagazie;
	private int idTva;

	// nr crt
	private int nrCrt;
	private String denumireProdus;
	private String um;

	private double cant;
	/**
	 * Unit purchase price; compute multiplies it by cant for valoareCumparare and uses it as the
	 * base of the markup.
	 */
	private double ppuc;
	private double valoareCumparare;

	private double tvaFurnizorPerUm;
	private double tvaFurnizorTotal;

	private double totalFactura;

	private double adaosProcent;
	private double adaosProcentOriginal;
	private double adaosSuma;
	private double totalAdaos;
	private double tvaAferentAdaosComercial;

	private double valoareaLaPretAmanuntFaraTva;
	private double valoareaLaPretAmanuntCuTva;
	private double tvaPerUMAmanunt;
	private double tvaTotalAmanunt;

	private String codBare = "";
	private String secondLine = "";
	/**
	 * -1 here or in ppuvtva means the price was not given; compute derives each one from the
	 * other.
	 */
	private double ppuv;
	private double ppuvOriginal;
	private double ppuvtva;
	private double ppuvtvaOriginal;
	/**
	 * VAT rate as a fraction, applied as (1 + tvaNoi), so 0.19 turns a net 100 into 119.
	 */
	private double tvaNoi;

	private boolean facturaOnly;

	private String magazie;

	private StockLot lot;
	private int idLot;
	private int positionForEdit;

	public NirEntryFull()
	{
	}

	public NirEntryFull(final int idNirEntry, final int idFacturaEntry, final int ingredientId, final String denumire, final String unitName, final double cant, final double ppuc, final double adaosProcent, final double ppuv, final double ppuvtva, final double tvaFurnizorTotal, final int idUnit, final double tvaNoi,
			final int idMagazie, final String magazie, final int idTva)
	{
		this.idNirEntry = idNirEntry;
		this.idFacturaEntry = idFacturaEntry;
		this.ingredientId = ingredientId;
		this.denumireProdus = denumire;
		this.um = unitName;
		this.tvaFurnizorTotal = tvaFurnizorTotal;
		this.idUnit = idUnit;
		this.tvaNoi = tvaNoi;
		this.adaosProcent = adaosProcent;
		this.ppuc = ppuc;
		this.ppuv = ppuv;
		this.ppuvtva = ppuvtva;

		this.cant = cant;

		this.ppuvtvaOriginal = this.ppuvtva;
		this.ppuvOriginal = this.ppuv;
		this.adaosProcentOriginal = this.adaosProcent;

		this.idMagazie = idMagazie;
		this.magazie = magazie;
		
		this.idTva = idTva;
	}

	public String getMagazie()
	{
		return magazie;
	}

	public void setMagazie(final String magazie)
	{
		this.magazie = magazie;
	}

	public int getIdMagazie()
	{
		return idMagazie;
	}

	public void setIdMagazie(final int idMagazie)
	{
		this.idMagazie = idMagazie;
	}

	public int getIngredientId()
	{
		return ingredientId;
	}

	public void compute()
	{
		// The previous flag matters because a facturaOnly entry has ppuvtva 0, not -1; without
		// this check a second compute would derive a ppuv of 0 from it instead of staying
		// facturaOnly.
		final boolean wasFacturaOnly = facturaOnly;
		facturaOnly = false;

		// compute PPUV cu TVA from adaos
		if (adaosProcent != -1) {
			// Example: ppuc 10, adaosProcent 0.25 and tvaNoi 0.19 give 10 * 1.25 * 1.19 = 14.875
			// before roundDecimals with 2 places. adaosProcent is then set to -1 so the markup is
			// not applied twice; it is derived again from the prices further down.
			ppuvtva = ppuc * (1 + adaosProcent) * (1 + tvaNoi);
			ppuvtva = RoundingUtils.roundDecimals(ppuvtva, 2);

			adaosProcent = -1;
		}

		// derive PPUV cu TVA from PPUV, or PPUV from PPUV cu TVA
		if (ppuv != -1) {
			// A given ppuv takes precedence and overwrites any ppuvtva computed from the markup
			// above.
			ppuvtva = ppuv * (1 + tvaNoi);
		} else if (ppuvtva != -1 && !wasFacturaOnly) {
			// Equal to ppuvtva / (1 + tvaNoi); for the 14.875 above this gives back about 12.5.
			ppuv = ppuvtva * 100 / (100 * tvaNoi + 100);
		} else {
			// No retail price is known, so the retail block below is skipped and the retail fields
			// keep whatever values they held before.
			facturaOnly = true;
			ppuvtva = 0;
		}

		valoareCumparare = ppuc * cant;
		// Purchase value, supplier VAT and invoice total use
		// AppConfig3.getInstance().nirRoundDecimals places, not the fixed 2 used for ppuvtva.
		valoareCumparare = RoundingUtils.roundDecimals(valoareCumparare, AppConfig3.getInstance().nirRoundDecimals);

		tvaFurnizorTotal = RoundingUtils.roundDecimals(tvaFurnizorTotal, AppConfig3.getInstance().nirRoundDecimals);
		// A cant of 0 makes this, and tvaPerUMAmanunt below, Infinity or NaN under double
		// arithmetic rather than throwing.
		tvaFurnizorPerUm = tvaFurnizorTotal / cant;
		totalFactura = valoareCumparare + tvaFurnizorTotal;
		totalFactura = RoundingUtils.roundDecimals(totalFactura, AppConfig3.getInstance().nirRoundDecimals);

		if (facturaOnly == false) {
			// With ppuv 12.5 and ppuc 10, adaosSuma is 2.5 and adaosProcent comes back as 0.25,
			// the same fraction used at the top of compute.
			adaosSuma = ppuv - ppuc;

			totalAdaos = adaosSuma * cant;

			// Guards the division, so a zero or negative purchase price yields a markup of 0.
			if (ppuc > 0) {
				adaosProcent = adaosSuma / ppuc;
			} else {
				adaosProcent = 0;
			}

			// adaos comercial TVA == adaos comercial (lei) * TVA
			tvaAferentAdaosComercial = adaosSuma * tvaNoi;

			valoareaLaPretAmanuntCuTva = cant * ppuvtva;
			valoareaLaPretAmanuntFaraTva = cant * ppuv;

			// Retail VAT is taken as the difference of the two retail values, not as rate times
			// base, so it carries any rounding already in ppuvtva.
			tvaTotalAmanunt = valoareaLaPretAmanuntCuTva - valoareaLaPretAmanuntFaraTva;
			tvaPerUMAmanunt = tvaTotalAmanunt / cant;
		}
	}

	public double getTotalAdaos()
	{
		return totalAdaos;
	}

	public void setTotalAdaos(final double totalAdaos)
	{
		this.totalAdaos = totalAdaos;
	}

	public boolean isFacturaOnly()
	{
		return facturaOnly;
	}

	public int getIdUnit()
	{
		return idUnit;
	}

	public double getAdaosProcent()
	{
		return adaosProcent;
	}

	public double getAdaosSuma()
	{
		return adaosSuma;
	}

	public double getCant()
	{
		return cant;
	}

	public String getDenumireProdus()
	{
		return denumireProdus;
	}

	public double getPpuc()
	{
		return ppuc;
	}

	public double getPpuvtva()
	{
		return ppuvtva;
	}

	public double getTotalFactura()
	{
		return totalFactura;
	}

	public double getTvaFurnizorPerUm()
	{
		return tvaFurnizorPerUm;
	}

	public double getTvaFurnizorTotal()
	{
		return tvaFurnizorTotal;
	}

	public String getUm()
	{
		return um;
	}

	public double getValoareCumparare()
	{
		return valoareCumparare;
	}

	public int getNrCrt()
	{
		return nrCrt;
	}

	public void setNrCrt(final int nrCrt)
	{
		this.nrCrt = nrCrt;
	}

	public double getPpuv()
	{
		return ppuv;
	}

	public double getTvaAferentAdaosComercial()
	{
		return tvaAferentAdaosComercial;
	}

	public double getTvaPerUMAmanunt()
	{
		return tvaPerUMAmanunt;
	}

	public double getTvaTotalAmanunt()
	{
		return tvaTotalAmanunt;
	}

	public double getValoareaLaPretAmanuntCuTva()
	{
		return valoareaLaPretAmanuntCuTva;
	}

	public double getValoareaLaPretAmanuntFaraTva()
	{
		return valoareaLaPretAmanuntFaraTva;
	}

	public double getAdaosProcentOriginal()
	{
		return adaosProcentOriginal;
	}

	public double getPpuvOriginal()
	{
		return ppuvOriginal;
	}

	public double getPpuvtvaOriginal()
	{
		return ppuvtvaOriginal;
	}

	public String getCodBare()
	{
		return codBare;
	}

	public void setCodBare(final String codBare)
	{
		this.codBare = codBare;
	}

	public void setIngredientId(final int ingredientId)
	{
		this.ingredientId = ingredientId;
	}

	public void setPpuc(final double ppuc)
	{
		this.ppuc = ppuc;
	}

	public void setUm(final String um)
	{
		this.um = um;
	}
	
	public int getIdTva()
	{
		return idTva;
	}

	public String getSecondLine()
	{
		return secondLine;
	}

	public void setSecondLine(final String secondLine)
	{
		this.secondLine = secondLine;
	}

	public void setDenumireProdus(final String denumireProdus)
	{
		this.denumireProdus = denumireProdus;
	}

	public void setIdUnit(final int idUnit)
	{
		this.idUnit = idUnit;
	}

	public void setCant(final double cant)
	{
		this.cant = cant;
	}

	public StockLot getLot()
	{
		return lot;
	}

	public void setLot(final StockLot lot)
	{
		this.lot = lot;
	}

	public int getIdLot()
	{
		return idLot;
	}

	public void setIdLot(final int idLot)
	{
		this.idLot = idLot;
	}

	public int getPositionForEdit()
	{
		return positionForEdit;
	}

	public void setPositionForEdit(final int positionForEdit)
	{
		this.positionForEdit = positionForEdit;
	}

	public int getIdFacturaEntry()
	{
		return idFacturaEntry;
	}

	public boolean isRetur()
	{
		// Before compute has run valoareCumparare is still 0, so then only a negative cant marks
		// the entry as retur.
		if (cant<0.0 || valoareCumparare<0.0){
			return true;
		}
		
		return false;
	}
}
