/*
 * LicenseManager2.buildLicense calls every getter to fill the licence, and LicenseDataProvider is
 * one implementation.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

/**
 * The data a licence is built from: either what the user typed in the licence request form or,
 * for a machine that has no licence yet, what the program knows about itself.
 */
public interface LicenseInfo {
	Date getExpiryDate();

	String getProductName();

	Vector<String> getModules();

	String getBrand();

	String getSocietate();

	String getCui();

	String getBdId();

	String getClientName();

	String getHddId();

	int getSequence();

	String getMainVersion();

	String getEmail();

	String getMobile();
}
