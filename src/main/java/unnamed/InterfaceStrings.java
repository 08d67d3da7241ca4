/*
 * Holds the program's fixed Romanian user-interface text as public static fields that any code can
 * read by name. Plain String fields give their text as is, or are joined with values by
 * concatenation. MessageFormat fields are parsed once, when the class initializes, and produce
 * text through format, which fills numbered placeholders such as {0} from an argument array. No
 * field is final, so each one is shared, mutable state: an assignment anywhere changes what every
 * later reader gets. There are no methods, and the only ordering is that the field initializers
 * run top to bottom on the class's first use.
 */
package unnamed;

import java.text.MessageFormat;

/**
 * Every field is static, so there is one copy per class loader and no instance is needed; an
 * instance made with the implicit public constructor adds nothing. The fields are neither final
 * nor volatile, so a value reassigned on one thread is not guaranteed to be seen by another thread
 * without synchronization. Because they are non-final, they are also not compile-time constants:
 * other classes read the current field value each time instead of a copy fixed at build time.
 */
public class InterfaceStrings {
    /**
     * The plain String fields from here down are never parsed. Braces or apostrophes in them would
     * appear literally, unlike in the MessageFormat fields further down, where those characters
     * have special meaning.
     */
    public static String imprimante="Imprimante";
    public static String utilizatori="Utilizatori";
    public static String configurare="Configurare";
    public static String preturi="Preturi";
    public static String categorii="Categorii";
    public static String sectii="Sectii";
    public static String modPreparare="Mod preparare";
    public static String ordineServire="Ordine servire";
    public static String tipuriPlata="Tipuri de plata";
    public static String vechiulPret="Vechiul pret";
    public static String nouPret="Noul pret";
    public static String modificaPret="Modifica pret";
    public static String tiparesteEtichetele="Tiparire etichete";
    /**
     * Ends in a colon and a space so that a location appended by concatenation reads naturally.
     * For example, eticheteleAuFostSalvateLa + "x.pdf" gives "Etichetele au fost salvate la :
     * x.pdf"; fisierulAFostSalvatLaLocatia below follows the same shape.
     */
    public static String eticheteleAuFostSalvateLa="Etichetele au fost salvate la : ";
    public static String modPreparareCompletati="Completati modul de preparare";
    public static String modPreparareAdaugare="Adaugare mod preparare";
    public static String coduriDeBare="Coduri de bare";
    /**
     * The trailing space is the only separator before an appended product name, so codBareExista +
     * "Apa" yields "Codul de bare exista deja la produsul Apa". Trimming the value would join the
     * last word to the name.
     */
    public static String codBareExista="Codul de bare exista deja la produsul ";
    public static String celPutinUnCod="Produsul trebuie sa aiba cel putin un cod de bare";
    public static String departament="Departament";
    public static String comisionProcent="Comision %";
    public static String comision="Comision";
    public static String culoare="Culoare";
    public static String laKg="La KG";
    public static String sectie="Sectie";
    public static String mutaInSus="Muta in sus";
    public static String mutaInJos="Muta in jos";
    public static String alegetiCuloarea="Alegeti culoarea pentru categorie";
    /**
     * The embedded \n splits the prompt over two lines wherever the display honours line breaks;
     * the second line holds only the closing word. aceastaRetetaVaFiStersa below uses the same
     * two-line layout.
     */
    public static String confirmareStergereCategorie="Aceasta categorie si toate produsele asociate ei vor fi sterse.\nContinuati";
    public static String comisionulNuENumar="Comisionul trebuie sa fie un numar";
    public static String adaugareSectie="Adaugare sectie";
    public static String analitic="Analitic";
    public static String analiticTva="Analitic TVA";
    public static String completatiNumeleSectiei="Completati numele sectiei";
    public static String completatiOrdineaDeServire="Completati ordinea de servire";
    public static String adaugareOrdineServire="Adaugare ordine servire";
    public static String codCasaMarcat="Cod casa marcat";
    public static String implicit="Implicit";
    public static String denumireTipPlata="Denumire tip plata";
    public static String tipCont="Tip cont";
    public static String cereDetalii="Cere detalii";
    public static String cereParola="Cere parola";
    public static String promotie="Promotie";
    public static String supraPromotie="SupraPromotie";
    public static String completatiDenumireaTipPlata="Completati denumirea";
    public static String stergemTipulDePlata="Stergem acest tip de plata";
    /**
     * Unlike its neighbours, this value is written as one identifier-like word with an underscore
     * and no spaces. Any code that compares another string with it depends on these exact
     * characters, so editing the text changes the outcome of every such comparison.
     */
    public static String tipPlataPromotionsChanged="TipPlataPanel_promotionsChanged";
    public static String unitateMasuraCompletati="Completati unitatea de masura";
    public static String unitateMasuraStergem="Stergem unitatea de masura";
    public static String tags="Tags";
    public static String tagCompletati="Completati numele tagului";
    public static String tagStergem="Stergem tagul";
    public static String cotaTva="Cota tva";
    public static String stergemCotaTva="Stergem aceasa cota TVA";
    /**
     * The value ends in a space, as do reteta and adaugaReteta on the next lines. Text
     * concatenated after it therefore needs no separator of its own, and trimming these values
     * would run the words together.
     */
    public static String retete ="Produse ";
    public static String reteta ="Produs ";
    public static String adaugaReteta= "Adauga Produs ";
    public static String salveazaReteta="Salveaza Produs";
    public static String adauga="Adauga";
    public static String adaugaProdusCaMP="Adauga produs ca M.P.";
    public static String adaugaProdusRelated= "Adauga produs recomandat";
    public static String nuPotContinua="Nu pot continua";
    public static String tva="TVA";
    public static String categorie="Categorie";
    public static String denumire="Denumire";
    public static String print="Print";
    public static String salveaza="Salveaza";
    public static String sterge="Sterge";
    public static String actiuni="Actiuni";
    public static String modifica="Modifica";
    public static String operatieExecutata="Operatie executata";
    public static String succes="Succes";
    public static String confirmare="Confirmare";
    public static String completatiCorectCampurile="Completati corect campurile";
    public static String selecteazaToate="Selecteaza toate";
    public static String selectiaSeVaPierder="Selectia curenta se va pierde. Continuam";
    public static String stergeSelectia="Sterge selectia";
    public static String numarCopii="Numar copii";
    public static String eroare="Eroare";
    public static String operatieEsuata="Operatie esuata";
    /**
     * Same colon-and-space ending as eticheteleAuFostSalvateLa, so a file location appended with +
     * is separated from the sentence by exactly one space.
     */
    public static String fisierulAFostSalvatLaLocatia="Fisierul a fost salvat la locatia : ";
    public static String produs="Produs";
    public static String nrDoc="Nr. doc";
    public static String observatii="Observatii";
    public static String pret="Pret";
    public static String cantitate="Cantitate";
    public static String inapoi="Inapoi";
    public static String codBare="Cod bare";
    public static String codLot="Cod lot";
    public static String codDejaFolosit="Cod deja folosit";
    public static String codIncorect="Cod incorect";
    public static String font="Font";
    public static String codIntern="Cod intern";
    public static String buc="Buc";
    public static String salvam="Salvam";
    public static String calculeaza="Calculeaza";
    public static String adaosCoeficient="Adaos coeficient";
    public static String adaosProcentual="Adaos procentual";
    public static String instructiuni="Instructiuni";
    public static String produseRelated="Produse recomandate";
    public static String atribute="Atribute";
    public static String atribut="Atribut";
    public static String valoare="Valoare";
    public static String numeIngredient="Nume mat. prima";
    public static String produse="Produse";
    public static String ingrediente="Materii prime";
    public static String operator="Operator";
    public static String total="Total";
    public static String valute="Valuta";
    public static String tipComanda="Tip comanda";
    public static String uzIntern="Uz intern";
    public static String transformaInMarfa="Transforma in MARFA";
    public static String exportXml= "Export xml";
    public static String printMeniu= "Print meniu";
    public static String printRetete="Print retete";
    public static String produseInExcel= "Produse in excel";
    public static String printPLU= "Print PLU";
    public static String previewReteta= "Preview produs";
    public static String printReteta= "Print produs";
    public static String stergeReteta= "Sterge produs";
    public static String valoareIngrediente= "Valoare mat. prima";
    public static String existaUnProdusCuAcestNume= "Exista deja un produs cu acest nume";
    public static String existaUnProdusCuAcestCodBare= "Exista deja un produs cu acest cod de bare";
    public static String stergemIngredient= "Stergem mat. prima";
    public static String operatieNepermisa= "Operatie nepermisa";
    public static String salvatiProdusulIntai= "Salvati produsul intai";
    public static String aceastaRetetaVaFiStersa= "Aceasta reteta va fi stearsa.\nContinuati";
    /**
     * Ends with \n, so anything appended by concatenation starts on a new line under the sentence.
     * For example, urmatoarelePromotiiFolosescAcestProdus + "P1\nP2" shows the sentence followed
     * by P1 and P2, each on its own line.
     */
    public static String urmatoarelePromotiiFolosescAcestProdus= "Urmatoarele promotii folosesc acest produs. Va rugam stergeti-le.\n";
    public static String numeCasaMarcat ="Nume casa";
    public static String numeSectie ="Nume sectie";
    public static String textLiber1 ="Text liber 1";
    public static String textLiber2 ="Text liber 2";
    public static String productie ="Productie";
    public static String productieCuTransfer ="Productie cu transfer";
    /**
     * The fields from here down to regulaPreparareValueExcludePrefix are short keys and values
     * rather than sentences: two keys, then two value-and-prefix pairs, one for adding and one for
     * excluding. Code that looks items up by these values depends on the exact spelling and case.
     */
    public static String modPreparareKey = "ModPreparare";
    public static String regulaPreparareKey = "RegulaPreparare";
    /**
     * Each value here is paired with the prefix on the next line. Neither prefix has a trailing
     * space, so code that places a prefix before another word must supply the space itself;
     * otherwise "Cu" and the word run together.
     */
    public static String regulaPreparareValueAdd = "adaugare";
    public static String regulaPreparareValueAddPrefix = "Cu";
    public static String regulaPreparareValueExclude = "excludere";
    public static String regulaPreparareValueExcludePrefix = "Fara";
    public static String incasari="Incasari";
    /**
     * Has a space on each side so that it can sit between two values in a single concatenation.
     * For example, "100" + dinCare + "40" gives "100 din care 40" with no extra spacing needed.
     */
    public static String dinCare=" din care ";
    public static String valTotala="Val. Totala";
    public static String valUnitara="Val. Unitara";
    public static String utilizator="Utilizator";
    public static String operatie="Operatie";
    public static String data="Data";
    public static String scadenta="Data scadenta";
    public static String tipOperatie="Tip operatie";
    public static String actiuniUtilizatori="Actiuni utilizatori";
    public static String start="Start";
    public static String stop="Stop";
    public static String suma="Suma";
    public static String stersDe="Sters de";
    public static String toti="Toti";
    public static String supervizor="Supervizor";
    public static String corectii="Corectii";
    public static String tura="Tura";
    public static String administrator="Administrator";
    public static String modPlata="Mod plata";
    public static String inchisComanda="Inchis comanda";
    public static String client="Client";
    public static String toate="Toate";
    /**
     * The trailing space, shared with discount, incarca, iesitiPePlan and detaliiNota, leaves room
     * for a value appended directly after the word.
     */
    public static String comanda="Comanda ";
    public static String monetar="Monetar";
    public static String scaun="Scaun";
    /**
     * A single string holding three words separated by commas with no spaces, as does
     * operatorPOSTotal. Written unquoted into comma-separated output, it would split into three
     * fields, so any quoting is up to the writer.
     */
    public static String operatorMasaTotal="Operator,masa,total";
    public static String operatorPOSTotal="Operator,POS,total";
    public static String inchisNota="Inchis nota";
    public static String clientPJ="Client PJ";
    public static String clientPF="Client PF";
    public static String tipNota="Tip nota";
    public static String clienti="Clienti";
    public static String protocol="Protocol";
    public static String note="Note";
    public static String discount="Discount ";
    public static String majorare="Majorare";
    public static String reproceseazaFisaStoc="Reproceseaza fisa stoc";
    public static String reprocesamFisaStocPtNote="Reprocesam fisa de stoc pt notele afisate";
    public static String putemDereglaFisaStoc="Aceasta operatie poate deregla fisa de stoc. Sunteti sigur";
    public static String factura="Factura";
    /**
     * Named like a key, yet its value is readable text containing a space, the same shape as the
     * labels around it. Any lookup that uses it must match that space exactly.
     */
    public static String codFacturareKey="Cod facturare";
    public static String generamFacturaAfisate="Generam factura pe baza notelor AFISATE";
    public static String generamFacturaSelectate="Generam factura pe baza notelor SELECTATE";
    public static String nuAvetiAccesLaFacturare="Nu aveti acces la ecranul de facturare";
    public static String filtratiDupaClient="Filtrati dupa un client";
    public static String stergemNoteleSelectate="Doriti sa stergeti toate notele de plata selectate";
    public static String stergemComenzileAfisate="Doriti sa stergeti toate comenzile afisate";
    public static String tip="Tip";
    public static String angajat="Angajat";
    public static String adaugamFacturaCuDescarcare="Adaugam factura cu descarcare";
    public static String faraDescarcare="Fara descarcare";
    public static String retiparesteNota="Retipareste nota";
    public static String trimiteLaFacturare="Trimite la facturare";
    public static String diminueazaCantitatea="Micsoreaza cantitatea";
    public static String stergeNota="Sterge nota";
    public static String exportFacturareCiel = "Export pentru facturare Ciel";
    public static String diminuamCantitateaLa="Diminuam cantitatea la ";
    public static String cantitateaDeSters="Cantitatea de sters";
    public static String stergemNota="Doriti sa stergeti aceasta nota de plata";
    public static String tiparimNota="Tiparim nota de plata";
    public static String tiparimBonFiscal="Tiparim bon fiscal";
    public static String alegetiFisierulDestinatie="Alegeti fisierul destinatie";
    public static String alegetiFisierulSursa="Alegeti fisierul sursa";
    /**
     * Holds the same text as grupare further down, but the two are separate fields. Reassigning
     * one leaves the other unchanged, so changing the displayed word means updating both.
     */
    public static String grouping="Grupare";
    public static String unitati="Unitati";
    public static String vanzari="Vanzari";
    public static String trimiteLaAchizitie="Trimite la achizitie";
    public static String nuAvetiAccesLaAchizitii="Nu aveti acces la ecranul de achizitii";
    public static String exportInEcranAchizitii="Export efectuat in ecranul de achizitii";
    public static String exportCSV="Export CSV";
    public static String eroareLaScriere="Eroare la scriere";
    public static String finitReteta = "Finit / reteta";
    public static String grupare = "Grupare";
    public static String status = "Status";
    public static String statuses = "Statuses";
    public static String locatie = "Locatie";
    public static String completatiNumelelocatiei = "Completati numele locatiei";
    public static String valoareTotala = "Valoare totala";
    public static String selectie = "Selectie";
    public static String parola = "Parola";
    public static String renunta = "Renunta";
    public static String nuPutetiDeschideMese = "Nu puteti deschide mese";
    /**
     * The <br/> markup becomes a line break only where the text is rendered as HTML; shown as
     * plain text, the tag appears literally. modFereastra uses the <br> form and retiparireNote
     * the <br/> form, and both give one break when rendered as HTML.
     */
    public static String peTotEcranul = "Pe tot<br/>ecranul";
    public static String modFereastra = "Mod<br>fereastra";
    public static String nuAvetiAccesLaAceastaLocatie = "Nu aveti acces la aceasta locatie";
    public static String configuratiDescarcareStoculuiLocatieNoua = "Configurati descarcarea stocului pt locatia noua";
    public static String atentie = "ATENTIE";
    public static String configuratiNotelePlataLocatieNoua = "Configurati notele de plata pt locatia noua";
    public static String locatii = "Locatii";
    public static String neautentificat = "Neautentificat";
    public static String plan = "Plan";
    public static String logout = "Logout";
    public static String retiparireNote = "Retiparire<br/>note";
    public static String nuAvetiDreptTiparireRaport = "Nu aveti dreptul de a tipari acest raport";
    public static String utilizatorSauParolaIncorecta = "Utilizator sau parola incorecta";
    public static String ajutor = "Ajutor";
    public static String seara = "Seara";
    public static String administrare = "Administrare";
    public static String achizitionatiModululDeGestiune = "Achizitionati modulul de gestiune";
    public static String exit = "Exit";
    public static String doritiSaInchidetiProgramul = "Doriti sa inchideti programul";
    public static String legenda = "Legenda";
    public static String laPlata = "La plata";
    public static String clientiFideli = "Clienti fideli";
    public static String login = "Login";
    public static String functieNeimplementata="Functie neimplementata";
    public static String functieNeimplementataInVersiuneaDemo="Functie neimplementata in versiunea demo";
    public static String transfera="Transfera";
    public static String aici="Aici";
    public static String platouStart="Platou start";
    public static String platouGata="Platou gata";
    public static String precomanda = "Precomanda";
    public static String totalDispBlocat = "Total/Disp/Blocat";
    public static String detaliiProdus = "Detalii produs";
    public static String nuPutetiEfectuaReturDupaNota = "Nu puteti efectua retururi dupa tiparirea notei";
    public static String nuPutetiMarcaDupaNota = "Nu puteti marca dupa tiparirea notei";
    public static String retur = "Retur";
    public static String soldPeMinus = "Sold pe minus. Solicitati reincarcare";
    public static String contInexistentPtClient = "Cont inexistent pentru acest client";
    public static String alegetiUnClient = "Alegeti un client";
    public static String detalii = "Detalii";
    public static String comandaGoala = "Comanda goala";
    public static String comandaDejaDeschisaDeAlt = "Comanda deja deschisa de alt utilizator.";
    public static String iesitiPePlan = "Iesiti pe plan ";
    public static String masaDejaDeschisaDeTine = "Aveti deja o nota deschisa la aceasta masa.";
    public static String servire = "Servire";
    public static String cantar ="Cantar";
    public static String marcaj ="Marcaj";
    public static String verifica="Verifica";
    public static String nota="Nota";
    public static String existaProdNemarcate="Exista produse nemarcate";
    public static String verificareNota="Verificare nota";
    public static String marcatiSauStergeti="Marcati sau stergeti produsele";
    /**
     * maxProducts1 and maxProducts2 surround a number supplied by concatenation. The trailing
     * space here and the leading space in maxProducts2 separate it, so maxProducts1 + 20 +
     * maxProducts2 gives "Pentru notele cu mai mult de 20 produse se recomanda impartirea notei.
     * Continuam".
     */
    public static String maxProducts1 = "Pentru notele cu mai mult de ";
    public static String maxProducts2 = " produse se recomanda impartirea notei. Continuam";
    public static String tipurileDePlataNuAcopera="Valoarea platilor difera de valoarea notei";
    public static String nuAtiAlesNrPers="Nu ati ales numarul de persoane";
    public static String tiparimNotaDuplicat="Tiparim nota duplicat";
    public static String incasat="Incasat";
    public static String atiConectatCasa="Ati conectat casa de marcat";
    public static String optiuni = "Optiuni";
    public static String nuAtiCompletatDetalii="Nu ati completat detalii nota.";
    public static String mese = "Mese";
    public static String valoareIncorecta = "Valoare incorecta";
    public static String completatiCodProdusTips = "Completati codul de produs aferent tipsurilor";
    public static String codProdusTipsIncorect = "Codul de produs aferent tipsurilor este incorect. Produs inexistent";
    public static String meniu = "Meniu";
    public static String incarcaCasa = "Incarca casa";
    public static String valoareIncarcaCasa = "Valoare (cu - pentru retragere)";
    public static String totalCasaMarcat = "Total casa marcat";
    public static String recalculeazaNota="Recalculeaza nota";
    public static String proforma = "Oferta";
    public static String intermediara = "Intermediara";
    public static String adaugamPersFizica = "Adaugam persoana fizica";
    public static String persFizicaJuridica = "Persoana fizica / juridica";
    public static String premiiPosibile="Premii posibile";
    public static String fidelitate = "Fidelitate";
    public static String imparteNota = "Imparte nota";
    public static String numarPersoane = "Numar persoane";
    public static String incarca = "Incarca ";
    public static String reducereValorica = "Reducere Valorica";
    public static String bonFiscal = "Bon fiscal";
    public static String asociereCard = "Asociere card";
    public static String schimbaOspatar = "Schimba ospatar";
    public static String printCoduriCamere= "Print coduri camere";
    public static String plataLaCazare = "Plata la cazare";
    public static String detaliiNota = "Detalii nota ";
    public static String oraLivrare = "Ora livrare";
    public static String casaMarcatUnModPlata = "Casa de marcat suporta doar un singur mod de plata";
    public static String tips = "Tips";
    public static String totalTips = "Total tips";
    public static String nuPutetiEfectuaTransferDupaNota = "Nu puteti efectua transferuri dupa tiparirea notei";
    public static String acceasiMasa = "Aceeasi masa";
    public static String masa = "Masa";
    public static String alimentareCont = "Alimentare cont";
    public static String schimbamOspatarul = "Schimbam ospatarul";
    public static String transferamNotaLa = "Transferam nota la";
    public static String situatieParteneri = "Situatie parteneri";
    public static String partener = "Partener";
    public static String facturiEmise = "Facturi emise";
    public static String facturiPrimite = "Facturi primite";
    public static String balantaObligatii = "Balanta obligatii";
    public static String deIncasat = "De incasat";
    public static String dePlata = "De plata";
    public static String balantaMonetar = "Balanta monetar";
    public static String grup = "Grup";
    public static String dataRaportarii = "Data raportarii";
    public static String platou = "Platou";
    public static String reincarcaClienti = "Reincarca clienti";
    public static String terminat = "Terminat";
    public static String pacient = "Pacient";
    public static String raportModificariPreturi = "Modificari Preturi";
    public static String produslinie1 = "Produs linie 1";
    public static String produslinie2 = "Produs linie 2";


    //messageFormats
    public static MessageFormat tipDePlataIncompatibil=new MessageFormat("Tipul de plata \"{0}\" este incompatibil cu \"{1}\" deja adaugat!!");
    /**
     * Each MessageFormat is built from its pattern when the class initializes, using the default
     * formatting locale at that moment; changing the default locale later does not affect these
     * instances. A pattern that failed to parse would throw during class initialization:
     * ExceptionInInitializerError first, then NoClassDefFoundError on every later access, taking
     * every field in the class with it. In these patterns an apostrophe is a quote character and
     * braces mark placeholders, so any literal apostrophe or brace added to the text must be
     * escaped.
     */
    public static MessageFormat valoareMaximaPlatibila=new MessageFormat("Valoarea maxima care se poate plati momentan este {0}");
    /**
     * Arguments are matched by index, so the order of the array matters: format(new
     * Object[]{"Card", 100}) gives "Confirmati plata cu Card pentru suma 100". If only one element
     * is passed, the missing {1} is printed literally, giving "... pentru suma {1}". Extra
     * elements are ignored.
     */
    public static MessageFormat confirmarePlata=new MessageFormat("Confirmati plata cu {0} pentru suma {1}");
    /**
     * Two placeholders joined by a hyphen inside literal double quotes, which MessageFormat leaves
     * untouched. For example, format(new Object[]{"12", "A"}) gives the text with "12-A" shown in
     * quotes.
     */
    public static MessageFormat atiAlesCamera=new MessageFormat("Ati ales  \"{0}-{1}\"");
    /**
     * This pattern, like many below, has no placeholder, but its text is still obtained through
     * format: format(null) and format(new Object[0]) both return the text unchanged. Concatenating
     * the field itself, or calling toString on it, does not give the text, because MessageFormat
     * inherits Object's toString. Passing a single non-array object, such as a String, to
     * format(Object) fails with ClassCastException.
     */
    public static MessageFormat verificatiComanda=new MessageFormat("Verificati comanda si incercati din nou");
    public static MessageFormat atiVerificatNota=new MessageFormat("Ati verificat nota");
    public static MessageFormat alegetiData = new MessageFormat("Alegeti data");
    public static MessageFormat scopulVizitei = new MessageFormat("Scopul vizitei");
    public static MessageFormat tipPlataNesetatPlataNeefectuata = new MessageFormat("Tip de plata nesetat. Plata neefectuata.");
    public static MessageFormat definitiCelPutinOPromotie = new MessageFormat("Trebuie sa definiti cel putin o promotie");
    public static MessageFormat adaugamProdusulGeneric = new MessageFormat("Adaugam produsul generic ");
    /**
     * A trailing space follows the sentence, so text appended to the formatted result starts one
     * space after it. For {0}, a String passes through unchanged, while a Number is formatted with
     * locale grouping: 12345 would show as 12,345 under a locale that groups with commas.
     */
    public static MessageFormat produsulCuCodulInternNuAFostGasit = new MessageFormat("Produsul cu codul intern {0} nu a fost gasit. ");
    public static MessageFormat alegetiSumaDeIncarcat = new MessageFormat("Alegeti suma de incarcat sau lasati liber daca ati gresit !!");
    public static MessageFormat sumaGresita = new MessageFormat("Suma trebuie sa fie > 0");
    public static MessageFormat incarcaVanzariDinXml = new MessageFormat("Incarca vanzari din XML");
    public static MessageFormat selectatiFisierul = new MessageFormat("Selectati fisierul");
    public static MessageFormat totalIncasari = new MessageFormat("Total incasari");
    public static MessageFormat codFiscal = new MessageFormat("Cod Fiscal");
    public static MessageFormat introducetiCodulFiscal = new MessageFormat("Introduceti codul fiscal, cu RO unde e cazul");
    public static MessageFormat tiparitiImediat = new MessageFormat("Tipariti bonul fiscal IMEDIAT, daca iesiti de pe masa trebuie introdus codul fiscal din nou !!");
    /**
     * {0} is the threshold shown in the warning. With no format type given, a Number argument goes
     * through the locale's general number format, which groups thousands and keeps at most three
     * decimals. Under a US-style locale, 1500 gives "Valoare nota > 1,500 ! Sunteti sigur "; under
     * a Romanian locale it gives "1.500".
     */
    public static MessageFormat valoareNotaPreaMare = new MessageFormat("Valoare nota > {0} ! Sunteti sigur ");
    public static MessageFormat refresh = new MessageFormat("Refresh");
    public static MessageFormat comenzi = new MessageFormat("Comenzi");
    public static MessageFormat introducetiIdOrder = new MessageFormat("Introduceti ID ORDER");
    public static MessageFormat idOrderNegasitInBaza = new MessageFormat("ID ORDER negasit in baza de date");
    public static MessageFormat tastatura = new MessageFormat("Tastatura");
    public static MessageFormat backup = new MessageFormat("Backup");
    public static MessageFormat adaugamPersoanaJuridica = new MessageFormat("Adaugam persoana juridica");
    public static MessageFormat alegetiUnProdus = new MessageFormat("Selectati un produs");
    /**
     * {0} takes the product text. A null element in the array is printed as the word null, so
     * format(new Object[]{null}) gives "Pret pentru null" rather than throwing.
     */
    public static MessageFormat pretPentru = new MessageFormat("Pret pentru {0}");
    public static MessageFormat alegereCantitate = new MessageFormat("Alegere cantitate");
    public static MessageFormat cod = new MessageFormat("Cod");
    public static MessageFormat cautareProdusDupaNume = new MessageFormat("Cauta produs dupa nume");
    public static MessageFormat introducetiSuma = new MessageFormat("Introduceti suma");
    public static MessageFormat inchideBon = new MessageFormat("Inchide bon");
    public static MessageFormat codBareIncorect = new MessageFormat("Cod bare incorect");
    public static MessageFormat nuPutetiSchimbaComandaInReturMode = new MessageFormat("Nu puteti schimba comanda cat timp sunteti in modul RETUR");
    public static MessageFormat categorieNedefinita = new MessageFormat("Categorie nedefinita");
    public static MessageFormat introducetiPretul = new MessageFormat("Introduceti pretul");
    /**
     * The double exclamation mark is plain text to MessageFormat; only {0}, the product, is
     * replaced. categorieNullPtProdus on the next line takes its single argument in the same
     * position at the end.
     */
    public static MessageFormat produsulNuAcceptaCantitateFractionata=new MessageFormat("Produsul {0} nu accepta cantitate fractionata !!");
    public static MessageFormat categorieNullPtProdus = new MessageFormat("Categorie null pt produsul {0}");
    /**
     * Two placeholders, in the order product then order ID: format(new Object[]{"Apa", 57}) gives
     * "Produsul Apa nu a fost gasit in comanda cu ID ORDER = 57". An ID of 1234 passed as a Number
     * would print with grouping, as 1,234 in a comma-grouping locale. Passing it as a String keeps
     * the digits alone.
     */
    public static MessageFormat produsneGasitInComandaNr = new MessageFormat("Produsul {0} nu a fost gasit in comanda cu ID ORDER = {1}");
    public static MessageFormat totalComandaGresit = new MessageFormat("Total comanda trebuie sa fie >= 0");
    public static MessageFormat verificarePreturi = new MessageFormat("VERIFICARE PRETURI !!");
    public static MessageFormat adaugatiOComanda = new MessageFormat("Adaugati o comanda");
    public static MessageFormat cantitateaNaN = new MessageFormat("Cantitatea trebuie sa fie un numar");
    public static MessageFormat pretulNaN = new MessageFormat("Pretul trebuie sa fie un numar");
    public static MessageFormat inverseazaSelectia = new MessageFormat("Inverseaza selectia");
    public static MessageFormat noteSelectate = new MessageFormat("Note selectate");
    public static MessageFormat stergereCorectii = new MessageFormat("OPERATIE IREVESIBILA !! Doriti sa stergem TOATE corectiile");
    /**
     * The (*) in this label points to the note held by explicatiiDataInchiderii on the next line,
     * which begins with the matching asterisk. Editing one without the other breaks that pairing.
     */
    public static MessageFormat dataInchiderii = new MessageFormat("Data inchiderii (*)");
    public static MessageFormat explicatiiDataInchiderii = new MessageFormat("*: Pentru locatiile de tip HOTEL data = data INCASARII si nu a INCHIDERII comenzii!!");
    public static MessageFormat incasariClienti = new MessageFormat("Incasari clienti");
    public static MessageFormat activitate = new MessageFormat("Activitate");
    public static MessageFormat raportOperatiuni = new MessageFormat("Raport operatiuni");
    public static MessageFormat statistica = new MessageFormat("Statistica");
    /**
     * MessageFormat instances are not synchronized, and each field here is a single instance
     * shared by every caller. Concurrent format calls from several threads on the same field
     * therefore need external locking or separate copies, for example made with clone.
     */
    public static MessageFormat bon = new MessageFormat("Bon");
    public static MessageFormat raportBonuri = new MessageFormat("Raport bonuri");
    public static MessageFormat pretVz = new MessageFormat("Pret vz");
    public static MessageFormat raportAdaos = new MessageFormat("Raport Adaos");
    public static MessageFormat selectate = new MessageFormat("Selectate");
    public static MessageFormat modificaPreturiCfAdaos = new MessageFormat("Modifica preturi dupa adaos");
    public static MessageFormat confirmareModificamPreturi = new MessageFormat("Doriti modificarea preturilor pentru produsele selectate");
    public static MessageFormat noulAdaos = new MessageFormat("Introduceti noul adaos");
    public static MessageFormat adaosNaN = new MessageFormat("Adaosul nu reprezinta un numar");
    public static MessageFormat zecimaleRotunjire = new MessageFormat("Introduceti numarul de zecimale pentru rotunjire");
    public static MessageFormat integerRequired = new MessageFormat("Introduceti un numar intreg");
    public static MessageFormat toateIngredienteleSuntPeStoc = new MessageFormat("Toate ingredientele sunt pe stoc");
    /**
     * Calls that change a MessageFormat in place, such as applyPattern, setFormat or setLocale,
     * alter the shared field for every later reader, because reading the field returns the same
     * object each time.
     */
    public static MessageFormat document = new MessageFormat("Document");
    public static MessageFormat validat = new MessageFormat("Validat");
    public static MessageFormat procesat = new MessageFormat("Procesat");
    public static MessageFormat neprocesat = new MessageFormat("Neprocesat");
    public static MessageFormat recalculareDeLaUltimaValidare = new MessageFormat("Recalculare de la ultima validare");
    public static MessageFormat recalculam = new MessageFormat("Recalculam de la ultima validare");
    public static MessageFormat recalculamW1 = new MessageFormat("Aceasta operatie poate dura mult si nu se recomanda decat in cazuri speciale. Continuam");
    public static MessageFormat recalculamW2 = new MessageFormat("Verificati finalizarea recalcularii inainte de a face corectii de stoc.");
    public static MessageFormat stergemDocumenteleAfisate = new MessageFormat("Stergem documentele afisate");
    public static MessageFormat raportDocumente = new MessageFormat("Raport Documente");
    public static MessageFormat valideazaPanaLa = new MessageFormat("Valideaza pana la data");
    public static MessageFormat recalculareDupaData = new MessageFormat("Recalculare dupa data");
    public static MessageFormat atiEfectuatBackup = new MessageFormat("Ati efectuat Backup");
    public static MessageFormat validareW2 = new MessageFormat("Nu vor fi posibile alte modificari asupra datelor validate. Continuam");
    public static MessageFormat stergemUserLog = new MessageFormat("OPERATIE IREVESIBILA !! Doriti sa stergem TOATE actiunile");
    public static MessageFormat raportStocuri = new MessageFormat("Raport stocuri");
    /**
     * {0} goes through the default number format, which rounds to at most three fraction digits:
     * 1234.5678 prints as "Total pret achizitie : 1,234.568" under a US-style locale. A value
     * already formatted as a String passes through untouched, keeping whatever number of decimals
     * the caller chose.
     */
    public static MessageFormat totalPretAchizitie = new MessageFormat("Total pret achizitie : {0}");
    /**
     * Same shape as totalPretAchizitie, so the two totals line up in style only if both receive
     * values of the same kind, either both Numbers or both preformatted Strings.
     */
    public static MessageFormat totalPretVanzare = new MessageFormat("Total pret vanzare : {0}");
    public static MessageFormat name = new MessageFormat("Nume");
    public static MessageFormat magazie = new MessageFormat("Magazie");
    public static MessageFormat stoc = new MessageFormat("Stoc");
    public static MessageFormat pretAcz = new MessageFormat("Pret acz");
    public static MessageFormat valAcz = new MessageFormat("Val acz");
    public static MessageFormat valVz = new MessageFormat("Val vz");
    public static MessageFormat valoareAdaos = new MessageFormat("Val adaos");
    public static MessageFormat comaseazaProduse = new MessageFormat("Comaseaza produse");
    public static MessageFormat selectatiCelPutin2Produse = new MessageFormat("Trebuie sa selectati cel putin 2 produse");
    public static MessageFormat furnizor = new MessageFormat("Furnizor");
    public static MessageFormat tipArticolContabil = new MessageFormat("Tip Articol contabil");
    public static MessageFormat tipStoc = new MessageFormat("Tip stoc");
    public static MessageFormat corectieStoc = new MessageFormat("Corectie stoc");
    public static MessageFormat transformamInMarfa = new MessageFormat("Transformam in MARFA");
    public static MessageFormat transformaInMateriePrima = new MessageFormat("Transforma in MATERIE PRIMA");
    public static MessageFormat transformamInMateriePrima = new MessageFormat("Transformam in MATERIE PRIMA");
    public static MessageFormat transformaInReteta = new MessageFormat("Transforma in reteta");
    public static MessageFormat transformamInReteta = new MessageFormat("Transformam in reteta");
    public static MessageFormat adaugamStoculInReteta = new MessageFormat("Adaugam stocul in reteta");
    public static MessageFormat stergemStocul = new MessageFormat("Stergem stocul");
    public static MessageFormat folosireInRetete = new MessageFormat("Folosire in retete");
    public static MessageFormat stergeStoc = new MessageFormat("Sterge stoc");
    /**
     * This note and the next explain the one- and two-asterisk markers, and the second refers back
     * to the first through (*). The asterisks and parentheses are plain text to MessageFormat and
     * need no escaping.
     */
    public static MessageFormat sumaDinLoturiMultiple = new MessageFormat("* : reprezinta suma din loturi multiple");
    public static MessageFormat calculDinLoturiMultiple = new MessageFormat("** : reprezinta calcul pe baza sumelor (*) din loturi multiple");
    /**
     * {0} sits inside literal double quotes, so the product that the others are merged into is
     * shown quoted. For example, format(new Object[]{"Apa"}) gives "... comasate pe produsul
     * "Apa". Continuam".
     */
    public static MessageFormat comasareConfirm = new MessageFormat("Produsele selectate vor fi comasate pe produsul \"{0}\". Continuam");
    public static MessageFormat produsulNegasitInTabel = new MessageFormat("Produsul cautat nu se regaseste in tabel. Verificati magazia.");
    public static MessageFormat produsNestocabil = new MessageFormat("Produsul cautat nu este stocabil.");
    public static MessageFormat codBareNegasitInBaza = new MessageFormat("Produs negasit in baza de date. Atentie: Doar produsele vandabile au cod bare !");
    public static MessageFormat valIntr = new MessageFormat("Val intr");
    public static MessageFormat adaos = new MessageFormat("Adaos");
    public static MessageFormat exportCantar = new MessageFormat("Export cantar");
    public static MessageFormat unitateMasura = new MessageFormat("Unitate masura");
    /**
     * The displayed text follows the value, not the field name: nivelAlerta shows "Stoc maxim" and
     * nivelCritic shows "Stoc minim".
     */
    public static MessageFormat nivelAlerta = new MessageFormat("Stoc maxim");
    public static MessageFormat nivelCritic = new MessageFormat("Stoc minim");
    public static MessageFormat proceseazaStoc = new MessageFormat("Proceseaza stoc");
    public static MessageFormat completatiPretulDeVanzare = new MessageFormat("Completati pretul de vanzare");
    public static MessageFormat marfaDetaliat = new MessageFormat("Marfa (stocabil si vandabil)");
    public static MessageFormat materiePrimaDetaliat = new MessageFormat("Materie prima (stocabil, nevandabil)");
    public static MessageFormat incarcamAltaPoza = new MessageFormat("Incarcam alta poza");
    public static MessageFormat selectatiPoza = new MessageFormat("Selectati poza in format");
    public static MessageFormat materiilePrimeNuAuPoza=new MessageFormat("Materiile prime nu au poza");
    public static MessageFormat fisaMagazie=new MessageFormat("Fisa magazie");
    public static MessageFormat intrare=new MessageFormat("Intrare");
    public static MessageFormat valoareIntrare=new MessageFormat("Valoare intrare");
    public static MessageFormat iesire=new MessageFormat("Iesire");
    public static MessageFormat valoareIesire=new MessageFormat("Valoare iesire");
    public static MessageFormat valoareStoc=new MessageFormat("Valoare stoc");
    public static MessageFormat pretVanzareAchizitie=new MessageFormat("Pret vanzare/achizitie");
    public static MessageFormat produsNegasit=new MessageFormat("Produs negasit");
    public static MessageFormat cerereAprovizionare=new MessageFormat("Cerere aprovizionare");
    public static MessageFormat nrZileAprovizionare=new MessageFormat("Numar zile aprovizionare");
    public static MessageFormat aprovizionareReferintaLabel=new MessageFormat("Perioada de referinta");
    public static MessageFormat stocActualMagazie=new MessageFormat("Stoc actual magazie");
    public static MessageFormat stocActualTotal=new MessageFormat("Stoc actual total");
    public static MessageFormat aprovizionareConsumReferinta=new MessageFormat("Consum in perioada de referinta");
    public static MessageFormat aprovizionareDejaComandat=new MessageFormat("Deja comandat");
    public static MessageFormat aprovizionareMedieComanda=new MessageFormat("Medie comanda referinta");
    public static MessageFormat aprovizionareRecomandatMinim=new MessageFormat("Recomandat minim");
    public static MessageFormat aprovizionareRecomandatMaxim=new MessageFormat("Recomandat maxim");
    public static MessageFormat aprovizionareComandaAcum=new MessageFormat("Comanda acum");
    /**
     * {0} is appended with no space before it, so whatever is passed supplies its own separator:
     * format(new Object[]{" (3)"}) gives "Incaseaza CAZARI pt camerele selectate (3)". Calling
     * with no elements prints a literal {0} at the end of the label.
     */
    public static MessageFormat incaseazaCazariBtnText = new MessageFormat("Incaseaza CAZARI pt camerele selectate{0}");
    /**
     * Same trailing-placeholder shape as incaseazaCazariBtnText. checkoutBulkBtnText on the next
     * line has no placeholder, so any argument passed to it is ignored.
     */
    public static MessageFormat checkinBulkBtnText = new MessageFormat("CHECKIN camerele selectate{0}");
    public static MessageFormat checkoutBulkBtnText = new MessageFormat("CHECKOUT pt camerele selectate");
    public static MessageFormat adaugaCazariBulkBtnText = new MessageFormat("Adauga CAZARI pt camerele selectate");
    public static MessageFormat stergeRezervariBulkBtnText = new MessageFormat("Sterge linii selectate");
    /**
     * The double quotes around the missing right's name are ordinary text here, as in the next two
     * fields; only an apostrophe would need to be doubled.
     */
    public static MessageFormat drepturiInsuficienteManage = new MessageFormat("Drepturi insuficiente : Lipsa \"Manage\"");
    public static MessageFormat drepturiInsuficienteModificare = new MessageFormat("Drepturi insuficiente : Lipsa \"Modificare\"");
    public static MessageFormat drepturiInsuficienteAdaugare = new MessageFormat("Drepturi insuficiente : Lipsa \"Adaugare\"");
    public static MessageFormat comandaAprovizionare = new MessageFormat("Comanda aprovizionare");
    public static MessageFormat pretFixLaCantitate = new MessageFormat("Pret fix la cantitate");
    /**
     * {0} is the day count, placed between two words: format(new Object[]{30}) gives "Comanda mai
     * veche decat 30 zile". A value of 1000 passed as a Number would print grouped, for example
     * 1,000 under a comma-grouping locale.
     */
    public static MessageFormat comandaMaiVecheDecatXZile = new MessageFormat("Comanda mai veche decat {0} zile");
    public static MessageFormat trimiteSold = new MessageFormat("Trimite sold");
    public static MessageFormat facturaEmisaCorect = new MessageFormat("Factura emisa corect ? Continuam fluxul de facturare ?");
    public static MessageFormat extrasContCorect = new MessageFormat("Extras emis corect ? Continuam fluxul ?");
    public static MessageFormat prelungesteSuspendareaLaSelectie = new MessageFormat("Incepe sau Prelungeste suspendarea la contractele selectate");
    public static MessageFormat inceteazaSuspendareaLaSelectie = new MessageFormat("Inceteaza suspendarea la contractele selectate");
    public static MessageFormat selectatiCelPutin1Linie = new MessageFormat("Trebuie sa selectati cel putin 1 linie");

    /**
     * A plain String placed among the MessageFormat fields. It is used as text directly and has no
     * format method, unlike its neighbours, so a placeholder written into it would never be
     * filled.
     */
    public static String nuPutetiEfectuaModificariDupaNota = "Nu puteti efectua modificari dupa tiparirea notei";
    /**
     * {0} follows the word data in the text. A java.util.Date argument with no format type is
     * rendered in the locale's short date-and-time style, so it includes the time; a String
     * argument appears exactly as given. The pattern ends with a space after the closing
     * parenthesis, which separates any text appended to the result.
     */
    public static MessageFormat corectieSold = new MessageFormat("Corectie Sold (la data {0} !!) ");
}
