/*
 * Abstract base for a client record holding contact strings, a list of address lines and ids for
 * country and judet. The full constructor and setAddress1 split a '|'-delimited address string
 * into adrese through NumberParser.split, and getAddressAsString joins the lines back with '|'.
 * Newlines inside a line become spaces during the join, so the round trip is not exact. The
 * formatting methods assemble text only from fields that pass Validators.correctString, and
 * identity rests solely on id.
 */
package ro.ixsanix.utils;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Vector;

import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.Validators;

import unnamed.NumberParser;

/**
 * Two clients are equal when their ids match; equals is paired with a matching hashCode.
 */
public abstract class Client
    implements Comparable, ExportedByXml, ProguardKeepMethods
{

    public int id;
    public String city;
    public String telefonFix;
    public String fax;
    public String paginaWeb;
    public String telefonMobil;
    public String email;
    /**
     * Both constructors start this as an empty Vector; the full constructor then replaces it with
     * NumberParser.split's result.
     */
    public Vector<String> adrese;
    protected int status;
    protected String codSyncClient;
    private int idCountry;
    private int idJudet;
    private Timestamp lastUpdated;

    /**
     * Leaves id at 0 and every string field null, with no address lines.
     */
    public Client()
    {
        adrese = new Vector();
    }

    public Client(int id, String city, String address, int idCountry, String telefonFix, String fax, String telefonMobil, 
            String email, String paginaWeb, Timestamp lastUpdated, int idJudet)
    {
        // This empty vector is replaced by the split result a few lines below.
        adrese = new Vector();
        this.id = id;
        this.city = city;
        adrese = NumberParser.split(address, '|');
        this.idCountry = idCountry;
        this.telefonFix = telefonFix;
        this.fax = fax;
        this.telefonMobil = telefonMobil;
        this.email = email;
        this.paginaWeb = paginaWeb;
        this.lastUpdated = lastUpdated;
        this.idJudet = idJudet;
    }

    public Timestamp getLastUpdated()
    {
        return lastUpdated;
    }

    /**
     * Example: telefonFix "021", telefonMobil "0722", separator ", " gives "F:021, M:0722"; with
     * only a mobile number the result is "M:0722" with no leading separator, and with neither it
     * is "".
     */
    public String getTelefoane(String separator)
    {
        StringBuffer text = new StringBuffer();
        if(Validators.correctString(telefonFix))
            text.append((new StringBuilder("F:")).append(telefonFix).toString());
        if(Validators.correctString(telefonMobil))
        {
            if(text.length() > 0)
                text.append(separator);
            text.append((new StringBuilder("M:")).append(telefonMobil).toString());
        }
        return text.toString();
    }

    /**
     * Same logic as getTelefoane without the F:/M: prefixes, e.g. "021, 0722".
     */
    public String getTelefoaneShort(String separator)
    {
        StringBuffer text = new StringBuffer();
        if(Validators.correctString(telefonFix))
            text.append(telefonFix);
        if(Validators.correctString(telefonMobil))
        {
            if(text.length() > 0)
                text.append(separator);
            text.append(telefonMobil);
        }
        return text.toString();
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public int getIdCountry()
    {
        return idCountry;
    }

    public void setIdCountry(int idCountry)
    {
        this.idCountry = idCountry;
    }

    /**
     * Returns the joined '|' form, which setAddress1 can split back into lines.
     */
    public String getAddress1()
    {
        return getAddressAsString();
    }

    public void setAddress1(String address)
    {
        // A null argument keeps the current lines; any other value replaces all of them.
        if(address != null)
            adrese = NumberParser.split(address, '|');
    }

    /**
     * Returns the field itself, so changes made by the caller change this client's addresses.
     */
    public Vector<String> getAdrese()
    {
        return adrese;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj)
    {
        // instanceof makes null return false; clients of any subclass with equal ids are equal
        // even when every other field differs.
        if(!(obj instanceof Client))
            return false;
        return ((Client)obj).id == id;
    }

    @Override
    public int hashCode()
    {
        // Uses only id, matching equals, so equal clients always hash alike.
        return id;
    }

    public String getEmail()
    {
        return email;
    }

    public String getTelefonFix()
    {
        return telefonFix;
    }

    public void setTelefonFix(String telefonFix)
    {
        this.telefonFix = telefonFix;
    }

    public String getFax()
    {
        return fax;
    }

    public void setFax(String fax)
    {
        this.fax = fax;
    }

    public String getPaginaWeb()
    {
        return paginaWeb;
    }

    public void setPaginaWeb(String paginaWeb)
    {
        this.paginaWeb = paginaWeb;
    }

    public String getTelefonMobil()
    {
        return telefonMobil;
    }

    public void setTelefonMobil(String telefonMobil)
    {
        this.telefonMobil = telefonMobil;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * Unlike getTelefoane, every present part is preceded by the separator, so a non-empty result
     * starts with it: fax "x" and email "e" with separator ";" give ";Fax: x;Email: e". The
     * address part, added only when lines exist, is the '|'-joined address followed by a comma and
     * city.
     */
    public String getDateContact(String separator)
    {
        StringBuffer text = new StringBuffer();
        if(Validators.correctString(telefonFix))
        {
            text.append(separator);
            text.append((new StringBuilder("Fix: ")).append(telefonFix).toString());
        }
        if(Validators.correctString(telefonMobil))
        {
            text.append(separator);
            text.append((new StringBuilder("Mobil: ")).append(telefonMobil).toString());
        }
        if(Validators.correctString(fax))
        {
            text.append(separator);
            text.append((new StringBuilder("Fax: ")).append(fax).toString());
        }
        if(Validators.correctString(email))
        {
            text.append(separator);
            text.append((new StringBuilder("Email: ")).append(email).toString());
        }
        if(Validators.correctString(paginaWeb))
        {
            text.append(separator);
            text.append((new StringBuilder("Web: ")).append(paginaWeb).toString());
        }
        if(adrese.size() > 0)
        {
            text.append(separator);
            text.append((new StringBuilder("Adresa: ")).append(getAddressAsString()).append(",").append(city).toString());
        }
        return text.toString();
    }

    public String getAddressAsString()
    {
        return getAddressAsString('|');
    }

    /**
     * Example: lines "Str A\nbl 1" and "Str B" with '|' give "Str A bl 1|Str B"; an empty list
     * gives "".
     */
    public String getAddressAsString(char separator)
    {
        String result = "";
        for(Iterator iterator = adrese.iterator(); iterator.hasNext();)
        {
            String address = (String)iterator.next();
            address = address.replaceAll("\n", " ");
            result = (new StringBuilder(String.valueOf(result))).append(address).append(separator).toString();
        }

        // The trailing separator is removed whenever at least one address was appended.
        if(result.length() > 0)
            result = result.substring(0, result.length() - 1);
        return result;
    }

    /**
     * Reports no problems at this level; the result is always "".
     */
    public String getProblems()
    {
        return "";
    }

    public String getCodSyncClient()
    {
        return codSyncClient;
    }

    public void setCodSyncClient(String codSyncClient)
    {
        this.codSyncClient = codSyncClient;
    }

    public int getIdJudet()
    {
        return idJudet;
    }

    public void setIdJudet(int idJudet)
    {
        this.idJudet = idJudet;
    }
}
