/*
 * Enum with no members beyond its constants: address parts first, then the company and PF_ fields,
 * then the GPS fields; ordinal() follows this order, so inserting a constant shifts the later
 * ordinals.
 */
package unnamed;

/**
 * The parts of a structured address (StructuredAddress), of the person or company it belongs to
 * and of its GPS point. In an address format a part is named without underscores, for example
 * #{STREETNAME}.
 */
public enum AddressField {
  COUNTRY, COUNTRY_CODE, COUNTY_CODE, CITY, STREET_TYPE, STREET_NAME, HOUSE_NO, BUILDING_TYPE, BUILDING_NO,
  ENTRANCE, FLOOR, APARTMENT_NO, ACCESS_CODE, HUMAN_READABLE_FULL_ADDRESS,
  IS_COMPANY, COMPANY_NAME, COMPANY_ID, COMPANY_VAT_ENABLED, PF_FIRSTNAME, PF_LASTNAME, PF_CNP,
  GPS_LATITUDE, GPS_LONGITUDE, GPS_PLACENAME, GPS_PLACETYPE, GPS_PLACECATEGORY
}
