/*
 * Fourteen license fields, each storing its column string in a package-visible field; ordinals
 * follow declaration order, so inserting a constant shifts all later ones.
 */
package unnamed;

public enum LicenseColumn {
	licensingRootNodeId("licensingroot"),// 0
	partnerName("partener"),
	partnerNodeId("partenernodeid"),
	servisant("servisant"),
	servisantNodeId("servisantnodeid"),
	dbnodeId("dbnodeidbun"),
	cui("cui"),
	hddnodeId("idhddnode"),
	hdd("hdd"),
	tipOperatie("tipoperatielabel"),
	tipSoft("tipsoft"),
	datetimeoperatie("datetimeoperatie"),
	dataexpirare("dataexpirare"),
	cerereNodeId("idcerere") // 13
	;

	String column;

	private LicenseColumn(String columnStr) {
		this.column = columnStr;
	}
}
