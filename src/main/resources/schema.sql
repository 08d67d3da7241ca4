-- Schema of the program's PostgreSQL database: every table and column that the program's SQL names, typed as the code
-- reads and binds them, plus the rows the program needs to start. Load it into an empty database with
-- scripts/load-schema.sh (psql -f src/main/resources/schema.sql); the program itself creates no tables.
-- Ids that the code takes back with lastval() / getGeneratedKeys are serial keys.

SET client_min_messages = warning;

-- encrypt()/decrypt() (personal data, documents) and unaccent() (searches).
CREATE EXTENSION IF NOT EXISTS pgcrypto;
CREATE EXTENSION IF NOT EXISTS unaccent;


CREATE TABLE IF NOT EXISTS abonamente (
    id serial PRIMARY KEY,
    id_orar integer DEFAULT 1,
    id_produs integer,
    nr_sedinte integer,
    nume varchar,
    status integer,
    zile_abonament integer,
    zile_graced integer,
    zile_renew integer
);

CREATE TABLE IF NOT EXISTS abonamente_clients (
    id serial PRIMARY KEY,
    activ integer,
    card varchar,
    card_temporar varchar,
    creationdate timestamp DEFAULT CURRENT_TIMESTAMP,
    id_abonament integer,
    id_client integer,
    id_promotie integer,
    plata_partiala integer,
    status integer,
    zile_plata_partiala integer
);

CREATE TABLE IF NOT EXISTS abonamente_orar (
    id serial PRIMARY KEY,
    external_id varchar,
    label varchar,
    last_modified timestamp,
    orar_def varchar
);

CREATE TABLE IF NOT EXISTS abonamente_payments (
    id serial PRIMARY KEY,
    dateadd timestamp DEFAULT CURRENT_TIMESTAMP,
    id_perioade integer,
    suma double precision
);

CREATE TABLE IF NOT EXISTS abonamente_perioade (
    id serial PRIMARY KEY,
    forced_days integer,
    id_abonamente_clients integer,
    sedinte_consumate integer DEFAULT 0,
    start timestamp,
    status integer,
    stop timestamp
);

CREATE TABLE IF NOT EXISTS alterare_pret (
    id serial PRIMARY KEY,
    dateadd timestamp,
    id_magazie integer,
    id_stock integer,
    newsellprice double precision,
    oldsellprice double precision,
    quantity double precision
);

CREATE TABLE IF NOT EXISTS bon_entries (
    id serial PRIMARY KEY,
    id_bon integer,
    text varchar
);

CREATE TABLE IF NOT EXISTS bonfiscal_numbers (
    id serial PRIMARY KEY,
    cod_oper integer,
    id_order integer,
    nr_bon integer,
    nr_casa integer,
    nr_z integer
);

CREATE TABLE IF NOT EXISTS bons (
    id serial PRIMARY KEY,
    date timestamp,
    id_category integer,
    id_waiter integer,
    nrbon integer,
    status integer
);

CREATE TABLE IF NOT EXISTS bonuri_consum (
    id serial PRIMARY KEY,
    dateadd timestamp,
    descarcata varchar,
    id_magazie integer,
    nr_bon_consum integer,
    observatii varchar,
    total double precision
);

CREATE TABLE IF NOT EXISTS bonuri_consum_items (
    id serial PRIMARY KEY,
    id_bon integer,
    id_lot integer,
    id_stock integer,
    quantity double precision,
    val_pa double precision
);

CREATE TABLE IF NOT EXISTS buletine (
    id serial PRIMARY KEY,
    cnp varchar,
    cod_sync varchar,
    crypt varchar,
    eliberat_la_text varchar,
    expira_la_text varchar,
    must_sync boolean,
    numarul varchar,
    sectia varchar,
    seria varchar,
    status integer
);

CREATE TABLE IF NOT EXISTS calendar (
    id serial PRIMARY KEY,
    avans double precision,
    detalii varchar,
    id_agentie integer,
    id_client integer,
    id_grup integer,
    id_order integer,
    id_product integer,
    id_promotie integer,
    id_table integer,
    nr_fisa integer,
    numar_persoane integer,
    sex integer,
    start timestamp,
    status integer,
    stop timestamp,
    stornat_avans boolean,
    stornat_avans_bf boolean,
    tarif double precision,
    tarif_blocat integer
);

CREATE TABLE IF NOT EXISTS categories (
    id serial PRIMARY KEY,
    analitic varchar,
    analitic_tva varchar,
    cod integer,
    label varchar,
    status integer
);

CREATE TABLE IF NOT EXISTS cereri_aprovizionare (
    id serial PRIMARY KEY,
    cantitate_ceruta double precision,
    cantitate_deja_comandata double precision,
    cantitate_existenta_magazie double precision,
    cantitate_existenta_total double precision,
    cantitate_iesita_referinta double precision,
    cantitate_intrata_medie_per_comanda_referinta double precision,
    cantitate_recomandata_maxim double precision,
    cantitate_recomandata_minim double precision,
    data_cerere timestamp,
    id_furnizor integer,
    id_magazie integer,
    id_operator integer,
    id_stock integer,
    id_supervizor integer,
    nr_zile_comanda double precision,
    pret_negociat double precision,
    referinta_start timestamp,
    referinta_stop timestamp,
    status integer
);

CREATE TABLE IF NOT EXISTS client_attached_files (
    id serial PRIMARY KEY,
    categorie_document varchar,
    dateadd timestamp,
    id_client integer,
    id_file integer
);

CREATE TABLE IF NOT EXISTS client_follow_up (
    id serial PRIMARY KEY,
    id_client integer,
    scheduled timestamp,
    scopul_declarat varchar,
    status integer DEFAULT 1
);

CREATE TABLE IF NOT EXISTS clienti (
    id serial PRIMARY KEY,
    cod_sync_client varchar,
    idpersfizica integer,
    idpersjuridica integer,
    last_updated timestamp DEFAULT CURRENT_TIMESTAMP,
    status integer
);

CREATE TABLE IF NOT EXISTS clienti_adrese (
    id serial PRIMARY KEY,
    body varchar,
    crypt varchar,
    id_client integer,
    label varchar,
    last_updated timestamp,
    purpose varchar,
    CONSTRAINT unique_purpose_label_client UNIQUE (purpose, label, id_client)
);

CREATE TABLE IF NOT EXISTS clients_groups (
    id serial PRIMARY KEY,
    id_client integer,
    id_group integer
);

CREATE TABLE IF NOT EXISTS clients_locations (
    id serial PRIMARY KEY,
    cod_sync varchar,
    id_client integer,
    id_location integer
);

CREATE TABLE IF NOT EXISTS clinica_analize (
    id serial PRIMARY KEY,
    externa integer,
    id_sale integer,
    status integer,
    valoare double precision
);

CREATE TABLE IF NOT EXISTS clinica_bilete_trimitere (
    id serial PRIMARY KEY,
    cod_asigurat varchar,
    cod_diagnostic varchar,
    cod_parafa varchar,
    id_platitor integer,
    numar varchar,
    serie varchar,
    diagnostic varchar,
    id_pachet_cas integer,
    id_file integer
);

CREATE TABLE IF NOT EXISTS clinica_diagnostice (
    id serial PRIMARY KEY,
    cod varchar,
    denumire varchar
);

CREATE TABLE IF NOT EXISTS clinica_functii (
    id serial PRIMARY KEY,
    name varchar
);

CREATE TABLE IF NOT EXISTS clinica_medici (
    id serial PRIMARY KEY,
    nume varchar,
    prenume varchar,
    id_functie integer,
    loc_munca varchar,
    telefon varchar,
    telefon_mobil varchar,
    adresa varchar
);

CREATE TABLE IF NOT EXISTS clinica_medici_procente (
    id serial PRIMARY KEY,
    id_medic integer,
    id_category integer,
    procent double precision
);

CREATE TABLE IF NOT EXISTS clinica_orders_bilete (
    id serial PRIMARY KEY,
    id_bilet integer,
    id_order integer
);

CREATE TABLE IF NOT EXISTS clinica_program (
    id serial PRIMARY KEY,
    id_medic integer,
    ora_start time,
    ora_stop time,
    zi integer,
    an integer,
    saptamana integer
);

CREATE TABLE IF NOT EXISTS clinica_programari (
    id serial PRIMARY KEY,
    id_pers_fizica integer,
    id_medic integer,
    id_categorie integer,
    data_start timestamp,
    durata integer,
    data_stop timestamp,
    observatii varchar,
    id_consultatie integer,
    anulata boolean NOT NULL DEFAULT false
);

CREATE TABLE IF NOT EXISTS comments_clienti (
    id serial PRIMARY KEY,
    comment varchar,
    id_client integer
);

CREATE TABLE IF NOT EXISTS config_groups (
    id serial PRIMARY KEY,
    name varchar
);

CREATE TABLE IF NOT EXISTS configs (
    id serial PRIMARY KEY,
    default_value varchar,
    id_key integer,
    value varchar,
    visibility integer
);

CREATE TABLE IF NOT EXISTS cont_client (
    id serial PRIMARY KEY,
    cod_sync varchar,
    data timestamp DEFAULT now(),
    detalii varchar,
    id_client integer,
    id_order integer,
    tip_cont integer,
    valoare double precision
);

CREATE TABLE IF NOT EXISTS conta_export_mapping (
    id serial PRIMARY KEY,
    cod_extern varchar,
    cota_tva double precision,
    id_product integer,
    id_stock integer
);

CREATE TABLE IF NOT EXISTS conta_exported_clients (
    id serial PRIMARY KEY,
    exportdate timestamp,
    fields_at_export varchar,
    id_client integer
);

CREATE TABLE IF NOT EXISTS contracte (
    id serial PRIMARY KEY,
    billable_items json,
    contract_details varchar,
    contract_status integer,
    contract_type integer,
    expires_at timestamp,
    first_invoice timestamp,
    id_client integer,
    id_furnizor integer,
    invoice_line2_format varchar,
    nr_puncte_lucru integer,
    numar_contract varchar,
    renew_days integer,
    starts_at timestamp,
    template varchar,
    tip_numar integer
);

CREATE TABLE IF NOT EXISTS contracte_facturare (
    id serial PRIMARY KEY,
    id_contract integer,
    id_factura integer,
    invoice_period_end timestamp,
    invoice_period_start timestamp,
    tip_invoice integer
);

CREATE TABLE IF NOT EXISTS corectii (
    id serial PRIMARY KEY,
    dateadd timestamp,
    id_magazie integer
);

CREATE TABLE IF NOT EXISTS corectii_items (
    id serial PRIMARY KEY,
    f_mode integer,
    id_corectie integer,
    id_stock integer,
    quantity double precision
);

CREATE TABLE IF NOT EXISTS corrections (
    id serial PRIMARY KEY,
    date timestamp,
    explanation varchar,
    id_sectie integer,
    id_supervizor integer,
    id_waiter integer,
    ppu double precision,
    product varchar,
    quantity double precision,
    status integer,
    type integer
);

CREATE TABLE IF NOT EXISTS current_version (
    id serial PRIMARY KEY,
    major_version integer
);

-- locked by the stock download thread so only one process picks up documents at a time
CREATE TABLE IF NOT EXISTS descarcare_locking_table (
    id serial PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS documente (
    id serial PRIMARY KEY,
    comanda_type integer,
    fiscal integer,
    id_alterare_pret integer,
    id_consum integer,
    id_corectie integer,
    id_docregcasa integer,
    id_fabricare integer,
    id_factura integer,
    id_factura_emisa integer,
    id_modif_pret integer,
    id_order integer,
    id_transfer integer,
    nume varchar,
    status integer,
    time_document timestamp
);

CREATE TABLE IF NOT EXISTS droid_sms (
    id serial PRIMARY KEY,
    dateadded timestamp DEFAULT now(),
    number varchar,
    status integer DEFAULT 1,
    text varchar
);

CREATE TABLE IF NOT EXISTS ecr_online_bons (
    id serial PRIMARY KEY,
    bon varchar
);

CREATE TABLE IF NOT EXISTS ev_clienti (
    id serial PRIMARY KEY,
    data_puncte timestamp,
    id_client integer,
    id_ev_def integer,
    id_locatie integer,
    puncte_client double precision,
    tip_card integer,
    info varchar,
    cod_sync varchar
);

CREATE TABLE IF NOT EXISTS ev_def (
    id serial PRIMARY KEY,
    label varchar,
    status integer,
    tip integer,
    activ boolean,
    prioritate integer,
    puncte integer,
    delta_inainte integer,
    delta_dupa integer,
    perioada_sms integer,
    perioada_email integer,
    numar integer,
    cod_sync varchar
);

CREATE TABLE IF NOT EXISTS ev_instante (
    id serial PRIMARY KEY,
    id_ev_def integer,
    id_locatie integer,
    start timestamp,
    stop timestamp,
    sters boolean NOT NULL DEFAULT false,
    cod_sync varchar
);

CREATE TABLE IF NOT EXISTS events (
    id serial PRIMARY KEY,
    app_id integer,
    date timestamp,
    type integer
);

CREATE TABLE IF NOT EXISTS fabricare (
    id serial PRIMARY KEY,
    dateadd timestamp,
    id_magazie integer
);

CREATE TABLE IF NOT EXISTS fabricare_items (
    id serial PRIMARY KEY,
    id_fabricare integer,
    id_produs_reteta integer,
    quantity double precision
);

CREATE TABLE IF NOT EXISTS factura_entries (
    id serial PRIMARY KEY,
    cantitate_2 double precision,
    id_factura integer,
    id_ingredient integer,
    id_lot integer,
    id_tva integer,
    ingredient_name varchar,
    ppuc_nou double precision,
    um integer,
    um_name varchar
);

CREATE TABLE IF NOT EXISTS facturi (
    id serial PRIMARY KEY,
    auto varchar,
    data timestamp,
    data_scadenta timestamp,
    dateadd timestamp,
    id_furnizor integer,
    id_societatea_noastra integer,
    id_tip_cheltuiala integer,
    platit integer DEFAULT 0,
    serie_factura varchar,
    status integer,
    tip_factura integer,
    total_nou double precision,
    totalgeneral_nou double precision,
    totaltva_nou double precision,
    transfer_based integer
);

CREATE TABLE IF NOT EXISTS facturi_emise (
    id serial PRIMARY KEY,
    cod_facturare varchar,
    dateadd timestamp,
    detalii_plata varchar,
    efactura_reference varchar,
    efactura_status integer,
    file_id integer,
    id_agent integer,
    id_client integer,
    id_societatea_noastra integer,
    numar varchar,
    numar_auto varchar,
    numar_tipizat varchar,
    plata double precision DEFAULT 0,
    scadenta timestamp,
    serie_factura varchar,
    status integer,
    status_factura integer,
    total_general double precision,
    total_tva double precision,
    valoare double precision
);

CREATE TABLE IF NOT EXISTS facturi_emise_items (
    id serial PRIMARY KEY,
    id_factura integer,
    id_lot integer,
    id_magazie integer,
    id_product integer,
    produs_factura varchar,
    produs_line_1 varchar,
    quantity double precision,
    sell_price double precision,
    sell_price_fara_tva double precision,
    valoare_tva double precision
);

CREATE TABLE IF NOT EXISTS facturi_emise_orders (
    id serial PRIMARY KEY,
    id_factura integer,
    id_order integer
);

CREATE TABLE IF NOT EXISTS facturi_emise_plati (
    id serial PRIMARY KEY,
    id_facturi_emise_items integer,
    id_fisa_plati integer,
    platit double precision
);

CREATE TABLE IF NOT EXISTS faptic (
    id serial PRIMARY KEY,
    id_magazie integer,
    id_stock integer,
    nr_crt integer,
    quantity double precision
);

CREATE TABLE IF NOT EXISTS festive (
    id serial PRIMARY KEY,
    aprovizionare double precision,
    eventdate timestamp,
    id_client integer,
    profit double precision,
    total double precision
);

CREATE TABLE IF NOT EXISTS festive_date (
    id serial PRIMARY KEY,
    cant_efectiva double precision,
    id_festive integer,
    id_product integer,
    pret_festiv double precision
);

CREATE TABLE IF NOT EXISTS festive_feluri (
    id serial PRIMARY KEY,
    label varchar
);

CREATE TABLE IF NOT EXISTS festive_intrari (
    id serial PRIMARY KEY,
    cantitate double precision,
    id_date integer,
    id_fel integer
);

CREATE TABLE IF NOT EXISTS file_versions (
    id serial PRIMARY KEY,
    autor varchar,
    bytes bytea,
    comentarii varchar,
    crypt varchar,
    date_add timestamp,
    id_file integer
);

CREATE TABLE IF NOT EXISTS files (
    id serial PRIMARY KEY,
    filename varchar,
    title varchar
);

CREATE TABLE IF NOT EXISTS fisa_magazie (
    id serial PRIMARY KEY,
    buy_price double precision,
    cod_bare varchar,
    comanda_type integer,
    denumire_la_furnizor varchar,
    document varchar,
    fiscal integer,
    id_document integer,
    id_document_item integer,
    id_lot integer,
    id_magazie integer,
    id_stock integer,
    iesita double precision,
    intrata double precision,
    time_document timestamp,
    type_document integer,
    val_iesita_pa double precision,
    val_iesita_pv double precision,
    val_intrata_pa double precision,
    val_intrata_pv double precision
);

CREATE TABLE IF NOT EXISTS fisa_plati (
    id serial PRIMARY KEY,
    id_factura integer,
    id_factura_emisa integer,
    id_regcasa integer,
    suma double precision
);

CREATE TABLE IF NOT EXISTS furnizori (
    id serial PRIMARY KEY,
    adresa varchar,
    analitic varchar,
    autos varchar,
    banca varchar,
    cod integer,
    cui varchar,
    iban varchar,
    j varchar,
    localitatea varchar,
    nume varchar,
    status integer
);

CREATE TABLE IF NOT EXISTS game_tables (
    id serial PRIMARY KEY,
    durata bigint DEFAULT -1,
    label varchar,
    start bigint DEFAULT -1,
    status integer
);

CREATE TABLE IF NOT EXISTS game_tracking (
    id serial PRIMARY KEY,
    durata bigint,
    id_table integer,
    start bigint
);

-- Generic attributes: ids are text (bound with setString, read with getString).
CREATE TABLE IF NOT EXISTS generic_attributes_definition (
    id varchar PRIMARY KEY DEFAULT gen_random_uuid()::text,
    name varchar UNIQUE
);

CREATE TABLE IF NOT EXISTS generic_attributes_values_products (
    id varchar PRIMARY KEY DEFAULT gen_random_uuid()::text,
    id_attribute varchar,
    criteria jsonb,
    referred_id varchar,
    value varchar,
    dateadded timestamp
);

CREATE TABLE IF NOT EXISTS groups (
    id serial PRIMARY KEY,
    id_key integer
);

CREATE TABLE IF NOT EXISTS gui_panels (
    id serial PRIMARY KEY,
    classname varchar,
    id_key integer,
    id_parent integer
);

CREATE TABLE IF NOT EXISTS gui_permissions (
    id serial PRIMARY KEY,
    id_panel integer,
    id_permission integer,
    id_user integer
);

CREATE TABLE IF NOT EXISTS hotel_anvelope (
    id serial PRIMARY KEY,
    codbare varchar,
    id_model integer,
    latime double precision,
    inaltime double precision,
    diametru double precision,
    dot varchar
);

CREATE TABLE IF NOT EXISTS hotel_anvelope_elemente (
    id serial PRIMARY KEY,
    id_anvelopa integer,
    uzura double precision,
    observatii varchar,
    id_fisa integer,
    pozitia_depozit varchar,
    pozitia_masina varchar,
    id_product integer,
    are_janta integer,
    detalii_janta varchar,
    ppu double precision,
    discount double precision,
    id_promotion integer
);

CREATE TABLE IF NOT EXISTS hotel_anvelope_fise (
    id serial PRIMARY KEY,
    id_client integer,
    observatii varchar,
    data_start timestamp,
    id_user integer,
    data_stop timestamp,
    stare integer,
    total double precision,
    nr_auto varchar,
    km integer
);

CREATE TABLE IF NOT EXISTS hotel_anvelope_modele (
    id serial PRIMARY KEY,
    indice_viteza varchar,
    producator varchar,
    profil varchar,
    indice_incarcare varchar
);

CREATE TABLE IF NOT EXISTS hotel_camere_asociate (
    id serial PRIMARY KEY,
    id_guest integer,
    id_host integer
);

CREATE TABLE IF NOT EXISTS hotel_groups (
    id serial PRIMARY KEY,
    id_agentie integer,
    nume_group varchar,
    status integer
);

CREATE TABLE IF NOT EXISTS hr_contracte_munca (
    id serial PRIMARY KEY,
    articol_modificare varchar,
    cerere_modificare varchar,
    contract_end date,
    contract_numar varchar,
    contract_start date,
    contract_status integer,
    contract_tip integer,
    functie integer,
    id_angajat integer,
    id_companie integer,
    id_titular integer,
    incepere_munca date,
    locul_muncii varchar,
    modificare_start timestamp,
    modificare_stop timestamp,
    orar varchar,
    orar_nou varchar,
    ore double precision,
    salariu_brut double precision,
    tip_program integer
);

CREATE TABLE IF NOT EXISTS hr_contracte_munca_modulations (
    id serial PRIMARY KEY,
    details varchar,
    end_modulation timestamp,
    id_cm integer,
    modulatie varchar,
    start_modulation timestamp
);

CREATE TABLE IF NOT EXISTS hr_functii (
    id serial PRIMARY KEY,
    cod_cor varchar,
    denumire varchar
);

CREATE TABLE IF NOT EXISTS hr_history (
    id serial PRIMARY KEY,
    added_by varchar,
    crypt varchar,
    dateadded timestamp,
    fillin_texts varchar,
    id_cm integer,
    id_document_generat integer,
    new_contract varchar,
    old_contract varchar,
    operatie varchar,
    use_base64 boolean
);

CREATE TABLE IF NOT EXISTS hr_pontaj_punch (
    id serial PRIMARY KEY,
    id_cm integer,
    id_parent integer,
    punch_in timestamp,
    punch_out timestamp,
    type_ integer
);

CREATE TABLE IF NOT EXISTS judete (
    id serial PRIMARY KEY,
    code varchar,
    nume varchar
);

-- deletions journal (JournalDao): who removed what, who authorised it, quantity, price, details, order
CREATE TABLE IF NOT EXISTS jurnal_stergeri (
    id serial PRIMARY KEY,
    dateadd timestamp DEFAULT now(),
    utilizator varchar,
    autorizat varchar,
    produs varchar,
    cantitate double precision,
    detalii varchar,
    pret double precision,
    id_order integer
);

CREATE TABLE IF NOT EXISTS keys (
    id serial PRIMARY KEY,
    label varchar
);

CREATE TABLE IF NOT EXISTS languages (
    id serial PRIMARY KEY,
    lang varchar,
    lang_short varchar
);

CREATE TABLE IF NOT EXISTS locations (
    id serial PRIMARY KEY,
    allow_autoclose_laplata_orders boolean,
    allow_happyhour integer DEFAULT 1,
    cod varchar,
    name varchar,
    price_tag varchar,
    status integer,
    tip integer
);

CREATE TABLE IF NOT EXISTS loturi (
    id serial PRIMARY KEY,
    id_furnizor integer,
    id_stock integer,
    lot_codbare varchar,
    lot_expirare timestamp,
    lot_nr varchar,
    lot_receptie timestamp
);

CREATE TABLE IF NOT EXISTS magazii (
    id serial PRIMARY KEY,
    cont_adaos_comercial varchar,
    cont_marfuri varchar,
    cont_materii_prime varchar,
    cont_tva_deductibil varchar,
    cont_tva_neexigibil varchar,
    is_marfa integer,
    label varchar,
    price_tag varchar,
    status integer
);

CREATE TABLE IF NOT EXISTS magazii_sectii (
    id serial PRIMARY KEY,
    id_category integer,
    id_locatie integer,
    id_magazie integer
);

CREATE TABLE IF NOT EXISTS mapping_config_groups (
    id serial PRIMARY KEY,
    id_config integer,
    id_group integer
);

CREATE TABLE IF NOT EXISTS mapping_printer_nota (
    id serial PRIMARY KEY,
    id_locatie integer,
    id_printer integer
);

CREATE TABLE IF NOT EXISTS mapping_printers_items (
    id serial PRIMARY KEY,
    id_item integer,
    id_printer integer
);

CREATE TABLE IF NOT EXISTS mapping_product_attribute (
    id serial PRIMARY KEY,
    id_attribute integer,
    id_product integer,
    value varchar
);

CREATE TABLE IF NOT EXISTS meniuri (
    id serial PRIMARY KEY,
    activ integer DEFAULT 1,
    cod_sync varchar,
    label varchar,
    orastart varchar,
    orastop varchar,
    status integer DEFAULT 1,
    zile varchar
);

CREATE TABLE IF NOT EXISTS messages (
    id serial PRIMARY KEY,
    id_key integer,
    id_lang integer,
    label varchar
);

CREATE TABLE IF NOT EXISTS messaging (
    id serial PRIMARY KEY,
    channel varchar,
    datevalid timestamp,
    text varchar
);

CREATE TABLE IF NOT EXISTS modificari_pret (
    id serial PRIMARY KEY,
    id_stock integer
);

CREATE TABLE IF NOT EXISTS modificari_pret_new (
    id serial PRIMARY KEY,
    referred_price_change_uuid varchar
);

CREATE TABLE IF NOT EXISTS network (
    id serial PRIMARY KEY,
    name varchar
);

CREATE TABLE IF NOT EXISTS nir_entries (
    id serial PRIMARY KEY,
    adaos_nou double precision,
    id_factura_entry integer,
    id_magazie integer,
    id_nir integer,
    ppuv_nou double precision,
    ppuvtva_nou double precision
);

CREATE TABLE IF NOT EXISTS niruri (
    id serial PRIMARY KEY,
    id_factura integer,
    nr_nir varchar,
    status integer,
    total_nou double precision,
    totalgeneral_nou double precision,
    totaltva_nou double precision
);

CREATE TABLE IF NOT EXISTS niruri_diferente (
    id serial PRIMARY KEY,
    diff_tva double precision,
    diff_valoare double precision,
    id_nir integer
);

CREATE TABLE IF NOT EXISTS note_contabile (
    id serial PRIMARY KEY,
    comentarii varchar,
    cont_creditor varchar,
    cont_debitor varchar,
    data timestamp,
    document_id integer,
    document_item_id integer,
    regdoc_id integer,
    suma double precision
);

CREATE TABLE IF NOT EXISTS optiuni (
    id serial PRIMARY KEY,
    label varchar
);

CREATE TABLE IF NOT EXISTS optiuni_produse (
    id serial PRIMARY KEY,
    cantitate double precision,
    id_meniu integer,
    id_optiune integer,
    id_product integer,
    id_subcategory integer,
    pret double precision
);

CREATE TABLE IF NOT EXISTS orders (
    id serial PRIMARY KEY,
    adresa_livrare varchar DEFAULT '',
    barcode varchar,
    closedate timestamp,
    cod_fiscal varchar,
    detalii varchar,
    detalii_hash varchar,
    external_id varchar,
    fiscal varchar,
    id_client integer,
    id_promotie integer,
    id_suprapromotie integer,
    id_table integer,
    id_user integer,
    nr_persoane integer,
    opendate timestamp,
    persoane integer,
    protocol varchar,
    puncte_consumate double precision,
    reducere_valorica double precision,
    status integer,
    tip_order integer DEFAULT 0
);

CREATE TABLE IF NOT EXISTS outbox (
    id serial PRIMARY KEY,
    number varchar,
    text varchar
);

CREATE TABLE IF NOT EXISTS pasapoarte (
    id serial PRIMARY KEY,
    cod_sync varchar,
    crypt varchar,
    eliberat_la varchar,
    eliberat_la_text varchar,
    expira_la varchar,
    expira_la_text varchar,
    must_sync boolean,
    seria varchar,
    status integer,
    tip_act varchar
);

CREATE TABLE IF NOT EXISTS pda_mese (
    id serial PRIMARY KEY,
    id_table integer,
    pda integer
);

CREATE TABLE IF NOT EXISTS pda_users (
    id serial PRIMARY KEY,
    id_user integer,
    pda integer
);

CREATE TABLE IF NOT EXISTS permissions (
    id serial PRIMARY KEY,
    id_key integer
);

CREATE TABLE IF NOT EXISTS pers_fizice (
    id serial PRIMARY KEY,
    fax varchar
);

CREATE TABLE IF NOT EXISTS pers_juridice_groups (
    id serial PRIMARY KEY,
    id_key integer,
    status integer
);

CREATE TABLE IF NOT EXISTS persoane_fizice (
    id serial PRIMARY KEY,
    adresa varchar,
    cetatenie varchar,
    cod_sync_pf varchar,
    crypt varchar,
    data_nasterii_text varchar,
    data_numelui_text varchar,
    email varchar,
    external_id integer,
    fax varchar,
    id_judet integer,
    id_pers_juridica integer,
    idbuletin integer,
    idpasaport integer,
    idtara integer,
    locul_nasterii varchar,
    must_sync boolean,
    nationalitate varchar,
    nume varchar,
    observatii varchar,
    oras varchar,
    pagina_web varchar,
    password varchar,
    prenume varchar,
    status integer DEFAULT 1,
    telefon_fix varchar,
    telefon_mobil varchar
);

CREATE TABLE IF NOT EXISTS persoane_fizice_picture (
    id serial PRIMARY KEY,
    id_file integer,
    id_pers_fizica integer
);

CREATE TABLE IF NOT EXISTS persoane_juridice (
    id serial PRIMARY KEY,
    adresa varchar,
    alias varchar,
    analitic_client varchar,
    analitic_furnizor varchar,
    banca varchar,
    cod_extern_client varchar,
    cod_extern_furnizor varchar,
    cod_sync_pj varchar,
    credit double precision,
    crypt varchar,
    cui varchar,
    email varchar,
    fax varchar,
    garantie double precision,
    iban varchar,
    id_agent integer,
    id_judet integer,
    idtara integer,
    j varchar,
    must_sync boolean,
    nr_zile_scadenta integer,
    nume varchar,
    observatii varchar,
    oras varchar,
    pagina_web varchar,
    persoana_contact varchar,
    punct_lucru varchar,
    reprezentant_legal varchar,
    status integer,
    telefon_fix varchar,
    telefon_mobil varchar
);

CREATE TABLE IF NOT EXISTS pontaj_intervale (
    id serial PRIMARY KEY,
    id_regula integer,
    start timestamp,
    stop timestamp,
    tip integer
);

CREATE TABLE IF NOT EXISTS pontaj_plata (
    id serial PRIMARY KEY,
    start timestamp,
    stop timestamp,
    pay double precision
);

CREATE TABLE IF NOT EXISTS pontaj_prezente (
    id serial PRIMARY KEY,
    id_user integer,
    start timestamp,
    stop timestamp,
    comentariu varchar,
    aprobat boolean DEFAULT false
);

CREATE TABLE IF NOT EXISTS pontaj_reguli (
    id serial PRIMARY KEY,
    name varchar,
    early integer,
    late integer,
    overtime integer
);

CREATE TABLE IF NOT EXISTS pontaj_reguli_useri (
    id serial PRIMARY KEY,
    id_user integer,
    id_regula integer,
    comentariu varchar,
    activ integer
);

CREATE TABLE IF NOT EXISTS premii_instant (
    id serial PRIMARY KEY,
    numar_zile integer,
    premiu varchar,
    valoare double precision
);

CREATE TABLE IF NOT EXISTS preparare (
    id serial PRIMARY KEY,
    mod_preparare varchar,
    status integer
);

CREATE TABLE IF NOT EXISTS preparate (
    id serial PRIMARY KEY,
    id_reteta integer,
    id_stock integer
);

CREATE TABLE IF NOT EXISTS price_tags (
    id varchar PRIMARY KEY,
    name varchar
);

CREATE TABLE IF NOT EXISTS printer_categories (
    id serial PRIMARY KEY,
    id_category integer,
    id_locatie integer,
    id_printer integer
);

CREATE TABLE IF NOT EXISTS printer_items (
    id serial PRIMARY KEY,
    id_key integer
);

CREATE TABLE IF NOT EXISTS printers (
    id serial PRIMARY KEY,
    classname varchar,
    id_machine integer,
    label varchar
);

CREATE TABLE IF NOT EXISTS product_attribute (
    id serial PRIMARY KEY,
    export_field varchar,
    label varchar
);

CREATE TABLE IF NOT EXISTS product_picture (
    id serial PRIMARY KEY,
    id_file integer,
    id_product integer
);

CREATE TABLE IF NOT EXISTS productie (
    id serial PRIMARY KEY,
    cantitate double precision,
    data timestamp,
    detalii varchar,
    free1 varchar,
    free2 varchar,
    id_order integer,
    id_parent integer,
    id_platou integer,
    id_produs integer,
    id_sectie integer,
    id_subcategorie integer,
    id_user integer,
    status integer,
    valoare double precision,
    viewed integer
);

CREATE TABLE IF NOT EXISTS productie_new (
    id serial PRIMARY KEY,
    id_sale integer,
    status integer
);

CREATE TABLE IF NOT EXISTS productie_process_input_items (
    id serial PRIMARY KEY,
    dateadded timestamp,
    id_lot_input integer,
    id_productie_instance integer,
    id_stock integer,
    qty double precision
);

CREATE TABLE IF NOT EXISTS productie_process_instance (
    id serial PRIMARY KEY,
    dateadded timestamp,
    datefinished timestamp,
    details varchar,
    id_magazie integer,
    id_produs_reteta integer,
    process_kpi jsonb,
    productie_number integer,
    state integer,
    template_name varchar
);

CREATE TABLE IF NOT EXISTS productie_process_output_items (
    id serial PRIMARY KEY,
    dateadded timestamp,
    id_lot_output integer,
    id_productie_instance integer,
    id_stock integer,
    processed boolean,
    qty double precision,
    temp_item_kpi jsonb
);

CREATE TABLE IF NOT EXISTS products (
    id serial PRIMARY KEY,
    cantar_order integer,
    cod integer,
    cod_bare varchar,
    cod_sync varchar,
    export_cantar integer,
    id_subcategory integer,
    label varchar,
    liber1 varchar DEFAULT '',
    liber2 varchar DEFAULT '',
    sectie_label varchar,
    short_label varchar,
    status integer,
    sync_uuid varchar DEFAULT gen_random_uuid()::text,
    to_print integer,
    uz_intern integer
);

CREATE TABLE IF NOT EXISTS products_barcodes (
    id serial PRIMARY KEY,
    barcode varchar,
    id_product integer
);

CREATE TABLE IF NOT EXISTS produse_finite (
    id serial PRIMARY KEY,
    id_product integer,
    id_stock integer,
    sync varchar
);

CREATE TABLE IF NOT EXISTS produse_related (
    id serial PRIMARY KEY,
    id_child integer,
    id_parent integer
);

CREATE TABLE IF NOT EXISTS produse_reteta (
    id serial PRIMARY KEY,
    id_product integer,
    id_tip_articol integer,
    last_updated timestamp,
    mod_preparare varchar,
    productie integer,
    status integer
);

CREATE TABLE IF NOT EXISTS promotii_clienti (
    id serial PRIMARY KEY,
    card varchar,
    card_stop varchar,
    cod_sync varchar,
    dateadded timestamp DEFAULT now(),
    id_client integer,
    id_promotie integer
);

CREATE TABLE IF NOT EXISTS promotions (
    id serial PRIMARY KEY,
    apply_mode varchar,
    days_in_week varchar,
    label varchar,
    period_type integer,
    starttime timestamp,
    status integer,
    stoptime timestamp,
    type integer
);

CREATE TABLE IF NOT EXISTS promotions_elements (
    id serial PRIMARY KEY,
    id_category integer,
    id_product integer,
    id_promotie integer,
    id_subcategory integer,
    min_qty double precision,
    order_minim_value double precision,
    value double precision
);

CREATE TABLE IF NOT EXISTS recipes (
    id serial PRIMARY KEY,
    id_parent integer,
    id_product integer,
    id_stock integer,
    quantity double precision
);

CREATE TABLE IF NOT EXISTS regcasa (
    id serial PRIMARY KEY,
    act_casa varchar,
    anexa varchar,
    data timestamp,
    explicatii varchar,
    fiscal integer,
    id_cont integer,
    id_tva integer,
    incasare double precision,
    plata double precision,
    transaction_ref_unique_per_account varchar
);

CREATE TABLE IF NOT EXISTS registre_nomenclator (
    id serial PRIMARY KEY,
    nume_registru varchar,
    uniquekey varchar
);

CREATE TABLE IF NOT EXISTS registre_numere (
    id serial PRIMARY KEY,
    dateadd timestamp,
    detalii varchar,
    id_registru integer,
    numar integer
);

CREATE TABLE IF NOT EXISTS reminders (
    id serial PRIMARY KEY,
    added_at timestamp DEFAULT now(),
    added_by integer,
    dismissed_at timestamp,
    dismissed_by integer,
    message varchar,
    status_code integer,
    trigger_at timestamp
);

CREATE TABLE IF NOT EXISTS rest_incasari (
    id serial PRIMARY KEY,
    client_index integer,
    comment varchar,
    dateadd timestamp DEFAULT CURRENT_TIMESTAMP,
    id_order integer,
    id_tip_plata integer,
    suma double precision
);

CREATE TABLE IF NOT EXISTS rezervari_mese (
    id serial PRIMARY KEY,
    id_calendar integer,
    id_product integer,
    persoane integer
);

CREATE TABLE IF NOT EXISTS sales (
    id serial PRIMARY KEY,
    client_index integer,
    descarcata integer DEFAULT 0,
    discount double precision,
    facturata integer,
    freed1 double precision,
    freed2 double precision,
    freei1 integer,
    frees1 varchar,
    frees2 varchar,
    id_lot integer,
    id_magazie_forced integer,
    id_order integer,
    id_parentsale integer,
    id_plata integer,
    id_platou integer,
    id_product integer,
    id_promotion integer,
    id_servire integer,
    id_suprapromotie integer,
    id_user2 integer,
    ignore_promo integer,
    mod_preparare varchar,
    ppu double precision,
    ppu_original double precision,
    printed integer,
    quantity_float double precision,
    saledate timestamp
);

CREATE TABLE IF NOT EXISTS sales_pictures (
    id serial PRIMARY KEY,
    id_sale integer,
    picture_name varchar
);

CREATE TABLE IF NOT EXISTS servire (
    id serial PRIMARY KEY,
    servire varchar,
    status integer
);

CREATE TABLE IF NOT EXISTS sms_queue (
    id serial PRIMARY KEY,
    destinatar varchar,
    eroare varchar,
    mesaj varchar,
    status integer
);

CREATE TABLE IF NOT EXISTS ss_fise (
    id serial PRIMARY KEY,
    id_stock integer,
    id_magazie integer,
    luna integer DEFAULT (EXTRACT(MONTH FROM now()))::integer,
    stoc_initial double precision DEFAULT 0,
    intrari double precision DEFAULT 0,
    iesiri double precision DEFAULT 0,
    transferuri double precision DEFAULT 0,
    faptic double precision DEFAULT 0,
    corectii double precision DEFAULT 0
);

CREATE TABLE IF NOT EXISTS ssm_catalog_riscuri (
    id serial PRIMARY KEY,
    capitol varchar,
    categorie varchar,
    factor_risc varchar
);

CREATE TABLE IF NOT EXISTS ssm_masuri_preventie (
    id serial PRIMARY KEY,
    actiuni_necesare varchar,
    id_client integer,
    id_risc integer,
    persoana_responsabila varchar,
    termen_realizare varchar,
    tip_masura varchar
);

CREATE TABLE IF NOT EXISTS ssm_personalizare_riscuri (
    id serial PRIMARY KEY,
    active boolean,
    id_client integer,
    id_risc integer,
    nivel double precision,
    probabilitate double precision
);

CREATE TABLE IF NOT EXISTS ssm_tematica_periodica (
    id serial PRIMARY KEY,
    grupa varchar,
    id_client integer,
    instruction_code varchar,
    month varchar
);

CREATE TABLE IF NOT EXISTS stock_cmp (
    id serial PRIMARY KEY,
    cantitate double precision,
    id_stock integer,
    time_document timestamp,
    valoare double precision
);

CREATE TABLE IF NOT EXISTS stock_consum (
    id serial PRIMARY KEY,
    id_fisa_sursa integer,
    quantity double precision,
    time_consum timestamp
);

CREATE TABLE IF NOT EXISTS stock_transfer (
    id serial PRIMARY KEY,
    id_dest integer,
    id_sursa integer,
    id_user integer,
    nr_bon integer,
    pret_acz_fix integer,
    time_transfer timestamp,
    tip integer,
    total_pv double precision,
    val_pa double precision
);

CREATE TABLE IF NOT EXISTS stocks (
    id serial PRIMARY KEY,
    critical_level double precision,
    descarca_stoc integer,
    eta integer,
    id_tip_articol integer,
    id_unit integer,
    id_valuta integer,
    label varchar,
    status integer,
    unique_code varchar,
    warning_level double precision
);

CREATE TABLE IF NOT EXISTS stocks_tags (
    id serial PRIMARY KEY,
    id_stock integer,
    id_tag integer
);

CREATE TABLE IF NOT EXISTS subcategories (
    id serial PRIMARY KEY,
    cod integer,
    cod_departament varchar,
    color integer,
    comision double precision,
    id_category integer,
    id_tva integer,
    id_valuta integer DEFAULT 1,
    label varchar,
    nr_ordine integer,
    pret_kg integer,
    status integer
);

CREATE TABLE IF NOT EXISTS subcategories_ierarchy (
    id serial PRIMARY KEY,
    id_child integer,
    id_parent integer
);

CREATE TABLE IF NOT EXISTS tables (
    id serial PRIMARY KEY,
    cod_autentificare varchar,
    defecta integer,
    full_details varchar,
    id_locatie integer,
    id_produs_automat integer,
    id_promotie_automata integer,
    label varchar,
    murdara integer,
    scaune integer,
    status integer,
    virtuala integer
);

CREATE TABLE IF NOT EXISTS tags (
    id serial PRIMARY KEY,
    label varchar
);

CREATE TABLE IF NOT EXISTS tari (
    id serial PRIMARY KEY,
    idtara varchar,
    nume varchar,
    status integer,
    steag_path varchar
);

CREATE TABLE IF NOT EXISTS tip_articol (
    id serial PRIMARY KEY,
    cod varchar,
    cont varchar,
    cont_debit varchar,
    nume varchar
);

CREATE TABLE IF NOT EXISTS tip_cheltuiala (
    id serial PRIMARY KEY,
    analitic varchar,
    label varchar
);

CREATE TABLE IF NOT EXISTS tip_cont_client (
    id serial PRIMARY KEY,
    id_key integer,
    produs_fictiv integer,
    status integer
);

CREATE TABLE IF NOT EXISTS tip_plata (
    id serial PRIMARY KEY,
    document_de_plata integer,
    id_promo integer,
    is_default integer,
    map_ecr varchar,
    name varchar,
    request_comment integer,
    request_password integer,
    status integer DEFAULT 1,
    tip_cont integer
);

CREATE TABLE IF NOT EXISTS tip_regcasa (
    id serial PRIMARY KEY,
    bank_internal_account_number varchar,
    cont varchar,
    iban varchar,
    id_key integer,
    id_locatie integer,
    id_tip_plata integer
);

CREATE TABLE IF NOT EXISTS tip_venit (
    id serial PRIMARY KEY,
    analitic varchar,
    label varchar
);

CREATE TABLE IF NOT EXISTS tombola_tichete (
    id serial PRIMARY KEY,
    card varchar,
    cod_sync varchar,
    data_emiterii timestamp,
    data_expirarii timestamp,
    id_client integer,
    id_location integer,
    nr_tichete integer
);

CREATE TABLE IF NOT EXISTS transfer_items (
    id serial PRIMARY KEY,
    buy_price double precision,
    id_lot integer,
    id_stock integer,
    id_transfer integer,
    img_src varchar,
    quantity double precision,
    sell_price double precision
);

CREATE TABLE IF NOT EXISTS triggered_data (
    id serial PRIMARY KEY,
    channel varchar,
    dateadd timestamp,
    error_details varchar,
    error_type integer,
    id_data integer,
    last_action varchar,
    remote varchar,
    status integer,
    text_filter varchar,
    what integer,
    xml_data varchar
);

CREATE TABLE IF NOT EXISTS tva (
    id serial PRIMARY KEY,
    casa_marcat varchar,
    cota double precision
);

CREATE TABLE IF NOT EXISTS units (
    id serial PRIMARY KEY,
    id_key integer,
    status integer DEFAULT 1
);

CREATE TABLE IF NOT EXISTS user_log (
    id serial PRIMARY KEY,
    dateadd timestamp DEFAULT now(),
    id_user integer,
    text varchar
);

CREATE TABLE IF NOT EXISTS users (
    id serial PRIMARY KEY,
    cod_autentificare varchar,
    cod_unic varchar,
    id_language integer,
    is_god boolean,
    login varchar,
    name varchar,
    password varchar,
    status integer,
    virtual integer
);

CREATE TABLE IF NOT EXISTS users_groups (
    id serial PRIMARY KEY,
    id_group integer,
    id_user integer
);

CREATE TABLE IF NOT EXISTS valute (
    id serial PRIMARY KEY,
    nume varchar,
    implicita integer,
    curs double precision
);

-- Decrypts a value written as encrypt(...)::text when the row's crypt flag is set; plain values pass through.
CREATE OR REPLACE FUNCTION no_crypt_value(val text, crypt text, k text) RETURNS text AS $$
    SELECT CASE WHEN val IS NULL OR crypt IS NULL THEN val
                ELSE convert_from(decrypt(val::bytea, k::bytea, 'aes'), 'UTF8') END
$$ LANGUAGE sql IMMUTABLE;

-- Every price value of every product, newest first per product and criteria; a price is current from the second it is saved in
-- (the program stamps it later in that second: OrderManager.adjustDate), whatever the statement's transaction began.
CREATE OR REPLACE VIEW current_price_for_products AS
    SELECT p.id AS id_product, coalesce(pf.id_stock, -1) AS id_stock_, v.value AS pret_, v.criteria AS criteria_, v.dateadded AS data_
    FROM (SELECT DISTINCT ON (x.referred_id, x.criteria) x.*
            FROM generic_attributes_values_products x
            INNER JOIN generic_attributes_definition a ON a.id = x.id_attribute AND a.name = 'price'
           WHERE date_trunc('second', x.dateadded) <= statement_timestamp()
           ORDER BY x.referred_id, x.criteria, x.dateadded DESC) v
    INNER JOIN products p ON p.sync_uuid = v.referred_id
    LEFT OUTER JOIN produse_finite pf ON pf.id_product = p.id;

-- The current price under the DEFAULT price tag (the tag a warehouse without one uses).
CREATE OR REPLACE VIEW default_price_for_products AS
    SELECT * FROM current_price_for_products WHERE criteria_->>'priceTag' = 'DEFAULT';

CREATE OR REPLACE VIEW price_modifications_view AS
    SELECT m.id AS id_price_modification_, v.dateadded AS data_, coalesce(pf.id_stock, -1) AS id_stock_, p.id AS id_product,
           v.value AS pret_, p.label AS nume_produs_, v.id AS id_pricechange_uuid, v.criteria AS criteria_,
           v.criteria->>'priceTag' AS "priceTag"
    FROM modificari_pret_new m
    INNER JOIN generic_attributes_values_products v ON v.id = m.referred_price_change_uuid
    INNER JOIN products p ON p.sync_uuid = v.referred_id
    LEFT OUTER JOIN produse_finite pf ON pf.id_product = p.id;

-- Incoming stock entries with what is left of them after the consumptions booked in stock_consum.
CREATE OR REPLACE VIEW fise_active AS
    SELECT fm.id AS id_fisa, fm.id_stock, fm.id_magazie, fm.id_lot, fm.buy_price, fm.time_document AS add_time, fm.type_document,
           fm.intrata - coalesce((SELECT sum(sc.quantity) FROM stock_consum sc WHERE sc.id_fisa_sursa = fm.id), 0) AS disponibil,
           fm.cod_bare, fm.denumire_la_furnizor, m.label AS nume_magazie
    FROM fisa_magazie fm
    LEFT OUTER JOIN magazii m ON m.id = fm.id_magazie
    WHERE fm.intrata > 0;

-- A sale closed (orders.status set to 4, OrderManager.payOrder) is queued for the data sync: DataSyncWorker hands each pending
-- row (status 1) half a minute old to every sync channel as a sale (what 1, SyncType.SYNC_NOTA) of the order id_data. An order
-- saved from another database (OrderXmlHandler sets its external_id once it is closed) is taken off the queue, not sent back.
CREATE OR REPLACE FUNCTION queue_closed_order() RETURNS trigger AS $$
BEGIN
    IF NEW.external_id IS NULL THEN
        INSERT INTO triggered_data (what, status, id_data, error_type, dateadd) VALUES (1, 1, NEW.id, 0, now());
    ELSE
        DELETE FROM triggered_data WHERE what = 1 AND status = 1 AND id_data = NEW.id;
    END IF;
    RETURN NULL;
END
$$ LANGUAGE plpgsql;
CREATE OR REPLACE TRIGGER orders_closed_sync AFTER UPDATE OF status, external_id ON orders
    FOR EACH ROW WHEN (NEW.status = 4 AND (OLD.status IS DISTINCT FROM 4 OR NEW.external_id IS NOT NULL)) EXECUTE FUNCTION queue_closed_order();

-- Rows the program needs to start.
INSERT INTO generic_attributes_definition (name) SELECT 'price' WHERE NOT EXISTS (SELECT 1 FROM generic_attributes_definition WHERE name = 'price');
INSERT INTO price_tags (id, name) SELECT 'DEFAULT', 'DEFAULT' WHERE NOT EXISTS (SELECT 1 FROM price_tags WHERE id = 'DEFAULT');
INSERT INTO languages (id, lang, lang_short) SELECT 1, 'Romana', 'ro' WHERE NOT EXISTS (SELECT 1 FROM languages WHERE id = 1);
SELECT setval(pg_get_serial_sequence('languages', 'id'), (SELECT max(id) FROM languages));
INSERT INTO users (name, password, login, id_language, status, virtual, is_god)
    SELECT 'Administrator', 'admin', 'admin', 1, 1, 0, true WHERE NOT EXISTS (SELECT 1 FROM users WHERE login = 'admin');

-- Configuration keys read by AppConfig, with the defaults the code gives them.
INSERT INTO keys (label) SELECT 'showStergereButtons' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showStergereButtons');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showStergereButtons' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'agedDebtorsShowCategories' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'agedDebtorsShowCategories');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'agedDebtorsShowCategories' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'XComboSearchInProduct' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'XComboSearchInProduct');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'XComboSearchInProduct' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'contaAllowNumarNirRewrite' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'contaAllowNumarNirRewrite');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'contaAllowNumarNirRewrite' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'societate' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'societate');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'societate' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'productieFontSize' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'productieFontSize');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '20', '20', 1 FROM keys k WHERE k.label = 'productieFontSize' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'productieWaitersPerLine' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'productieWaitersPerLine');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '4', '4', 1 FROM keys k WHERE k.label = 'productieWaitersPerLine' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'productieQuickWaitersPerLine' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'productieQuickWaitersPerLine');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '1', '1', 1 FROM keys k WHERE k.label = 'productieQuickWaitersPerLine' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'productieQuickFontSize' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'productieQuickFontSize');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '20', '20', 1 FROM keys k WHERE k.label = 'productieQuickFontSize' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'fidelityFoAutoSubmit' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'fidelityFoAutoSubmit');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'fidelityFoAutoSubmit' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'fidelityFoStartKeys' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'fidelityFoStartKeys');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'fidelityFoStartKeys' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'fidelityFoStopKeys' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'fidelityFoStopKeys');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, E'\n', E'\n', 1 FROM keys k WHERE k.label = 'fidelityFoStopKeys' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'stockTransferPretAczFix' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'stockTransferPretAczFix');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'stockTransferPretAczFix' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'productPictureDx' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'productPictureDx');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '100', '100', 1 FROM keys k WHERE k.label = 'productPictureDx' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'stocuriDefinireStocProdusFinitByDefault' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'stocuriDefinireStocProdusFinitByDefault');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'stocuriDefinireStocProdusFinitByDefault' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowProduseDuplicate' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowProduseDuplicate');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowProduseDuplicate' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'stockPanelShowPretAchzColumn' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'stockPanelShowPretAchzColumn');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'stockPanelShowPretAchzColumn' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'facturareAllowEditFacturaListata' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'facturareAllowEditFacturaListata');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'facturareAllowEditFacturaListata' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'facturareShowCantitatePerMagazii' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'facturareShowCantitatePerMagazii');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'facturareShowCantitatePerMagazii' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'facturareNrInternReadOnly' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'facturareNrInternReadOnly');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'facturareNrInternReadOnly' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'facturareModificareDataAutomat' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'facturareModificareDataAutomat');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'facturareModificareDataAutomat' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'facturareRequestNrTipizat' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'facturareRequestNrTipizat');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'facturareRequestNrTipizat' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'ixsanixPromo' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'ixsanixPromo');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'ixsanixPromo' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaSaleOnOneLine' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaSaleOnOneLine');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaSaleOnOneLine' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaNumbering' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaNumbering');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaNumbering' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaHeader' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaHeader');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'notaHeader' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaFooter' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaFooter');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'notaFooter' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'printerOpenDrawer' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'printerOpenDrawer');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'printerOpenDrawer' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'asciiPrinterIgnoreLprError' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'asciiPrinterIgnoreLprError');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'asciiPrinterIgnoreLprError' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'printBonValue' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'printBonValue');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'printBonValue' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'nrExemplareBonComanda' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'nrExemplareBonComanda');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '1', '1', 1 FROM keys k WHERE k.label = 'nrExemplareBonComanda' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'guiAsciiPrinterFontSize' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'guiAsciiPrinterFontSize');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '10', '10', 1 FROM keys k WHERE k.label = 'guiAsciiPrinterFontSize' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'guiAsciiPrinterFontType' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'guiAsciiPrinterFontType');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'normal', 'normal', 1 FROM keys k WHERE k.label = 'guiAsciiPrinterFontType' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'cui' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'cui');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'cui' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'j' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'j');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'j' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'banca' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'banca');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'banca' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'iban' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'iban');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'iban' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'printerEpsonTmt70TallCharsPerLine' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'printerEpsonTmt70TallCharsPerLine');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '32', '32', 1 FROM keys k WHERE k.label = 'printerEpsonTmt70TallCharsPerLine' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'printerEpsonTmu220TallCharsPerLine' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'printerEpsonTmu220TallCharsPerLine');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '32', '32', 1 FROM keys k WHERE k.label = 'printerEpsonTmu220TallCharsPerLine' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'contaExportMonetareMapping' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'contaExportMonetareMapping');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'cash=cash,card=card,online=online,op=op,voucher=voucher', 'cash=cash,card=card,online=online,op=op,voucher=voucher', 1 FROM keys k WHERE k.label = 'contaExportMonetareMapping' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'contaExportMonetareSimbolCarnet' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'contaExportMonetareSimbolCarnet');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'M', 'M', 1 FROM keys k WHERE k.label = 'contaExportMonetareSimbolCarnet' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'contaExportMonetareCasa' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'contaExportMonetareCasa');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'CasaLei', 'CasaLei', 1 FROM keys k WHERE k.label = 'contaExportMonetareCasa' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'contaTvaLaIncasareEnabled' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'contaTvaLaIncasareEnabled');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'contaTvaLaIncasareEnabled' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'clientiNumberOfAddresses' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'clientiNumberOfAddresses');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '1', '1', 1 FROM keys k WHERE k.label = 'clientiNumberOfAddresses' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'piratMode' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'piratMode');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'piratMode' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'clientPersFizicaRights' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'clientPersFizicaRights');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'cnp,numarul,seria,table=buletine,picture,table=files,seria,tip_act,table=pasapoarte,nume*#,prenume*#,data_nasterii_text,pagina_web,locul_nasterii,data_numelui_text,cetatenie,nationalitate,telefon_fix,fax,telefon_mobil,email,adresa,observatii,oras,table=persoane_fizice', 'cnp,numarul,seria,table=buletine,picture,table=files,seria,tip_act,table=pasapoarte,nume*#,prenume*#,data_nasterii_text,pagina_web,locul_nasterii,data_numelui_text,cetatenie,nationalitate,telefon_fix,fax,telefon_mobil,email,adresa,observatii,oras,table=persoane_fizice', 1 FROM keys k WHERE k.label = 'clientPersFizicaRights' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'piratModeCharsForClick' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'piratModeCharsForClick');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'piratModeCharsForClick' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'entityName' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'entityName');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'entityName' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'nirModel' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'nirModel');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'nir.fo', 'nir.fo', 1 FROM keys k WHERE k.label = 'nirModel' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'nirLine' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'nirLine');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'nirLine.fo', 'nirLine.fo', 1 FROM keys k WHERE k.label = 'nirLine' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'nirTotalLine' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'nirTotalLine');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'nirTotalLine.fo', 'nirTotalLine.fo', 1 FROM keys k WHERE k.label = 'nirTotalLine' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'pdfWrapperTemplate' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'pdfWrapperTemplate');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'conf/wrapper.txt', 'conf/wrapper.txt', 1 FROM keys k WHERE k.label = 'pdfWrapperTemplate' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'ignoreCloseButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'ignoreCloseButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'ignoreCloseButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'sediu' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'sediu');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'sediu' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaPrintMasa' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaPrintMasa');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaPrintMasa' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'alwaysPrintReceipt' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'alwaysPrintReceipt');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'alwaysPrintReceipt' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'applyDiscountOnPrint' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'applyDiscountOnPrint');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'applyDiscountOnPrint' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'authLevel' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'authLevel');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'authLevel' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'authPassword' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'authPassword');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'authPassword' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'authRight' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'authRight');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'authRight' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'authRoleName' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'authRoleName');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'authRoleName' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'colorProductsByCategory' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'colorProductsByCategory');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'colorProductsByCategory' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'confirmPriceChange' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'confirmPriceChange');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'confirmPriceChange' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'deleteInvoiceFileAfterSave' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'deleteInvoiceFileAfterSave');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'deleteInvoiceFileAfterSave' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'filterOwnClients' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'filterOwnClients');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'filterOwnClients' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'groupByClassifier' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'groupByClassifier');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'groupByClassifier' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'includeTvaInCost' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'includeTvaInCost');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'includeTvaInCost' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'includeVat' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'includeVat');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'includeVat' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'operatorPassword' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'operatorPassword');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'operatorPassword' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'password' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'password');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'password' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForAuth' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForAuth');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForAuth' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'paymentPasswordRight' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'paymentPasswordRight');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'paymentPasswordRight' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'printOperatorDetails' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'printOperatorDetails');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'printOperatorDetails' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'printPerUserReport' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'printPerUserReport');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'printPerUserReport' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'printRangeReports' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'printRangeReports');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'printRangeReports' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'printSectionSales' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'printSectionSales');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'printSectionSales' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'printStockOnClose' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'printStockOnClose');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'printStockOnClose' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'trimEan13' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'trimEan13');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'trimEan13' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'virtualPrint' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'virtualPrint');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'virtualPrint' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'waiterLoginOption' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'waiterLoginOption');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'waiterLoginOption' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'exports' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'exports');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'exports' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaTriggersBon' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaTriggersBon');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaTriggersBon' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'reportsAllowed' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'reportsAllowed');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'reportsAllowed' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'zPrintSales' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'zPrintSales');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'zPrintSales' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'zPrintStoc' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'zPrintStoc');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'zPrintStoc' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'zRaportOspatari' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'zRaportOspatari');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'zRaportOspatari' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'zPrintProtocol' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'zPrintProtocol');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'zPrintProtocol' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'requestPasswordForWaitersSelection' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'requestPasswordForWaitersSelection');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'requestPasswordForWaitersSelection' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'smsSendAtOrderRemoval' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'smsSendAtOrderRemoval');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'smsSendAtOrderRemoval' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'smsSendAtSaleRemoval' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'smsSendAtSaleRemoval');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'smsSendAtSaleRemoval' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'smsSendAtMarcaj' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'smsSendAtMarcaj');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'smsSendAtMarcaj' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'initializeStockValues' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'initializeStockValues');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'initializeStockValues' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'printTva' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'printTva');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'printTva' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForStergereRetur' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForStergereRetur');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForStergereRetur' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'printReturStergere' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'printReturStergere');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'printReturStergere' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForIncasat' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForIncasat');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForIncasat' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'recordRetur' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'recordRetur');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'recordRetur' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'logoutAtNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'logoutAtNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'logoutAtNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForPromo' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForPromo');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForPromo' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForReprint' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForReprint');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForReprint' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'printFiscalFromPda' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'printFiscalFromPda');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'printFiscalFromPda' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonNumbering' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonNumbering');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonNumbering' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'mouseShowPlatouButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'mouseShowPlatouButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'mouseShowPlatouButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'mouseShowFidelitateButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'mouseShowFidelitateButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'mouseShowFidelitateButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showIntermediaraButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showIntermediaraButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showIntermediaraButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'mouseShowBonFiscalButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'mouseShowBonFiscalButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'mouseShowBonFiscalButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touchShowCategoriesInSelector' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touchShowCategoriesInSelector');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touchShowCategoriesInSelector' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'checkNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'checkNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'checkNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showAdminButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showAdminButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showAdminButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showSearaButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showSearaButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showSearaButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showXButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showXButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showXButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showX2Button' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showX2Button');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showX2Button' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'selectorShowStartButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'selectorShowStartButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'selectorShowStartButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'productieAlert' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'productieAlert');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'productieAlert' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'logoutAtIncasat' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'logoutAtIncasat');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'logoutAtIncasat' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowNoteDuplicate' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowNoteDuplicate');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowNoteDuplicate' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showCorrectionsPanel' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showCorrectionsPanel');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showCorrectionsPanel' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showClientEditDialogAtClientSelection' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showClientEditDialogAtClientSelection');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showClientEditDialogAtClientSelection' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForProtocol' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForProtocol');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForProtocol' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForFidelitate' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForFidelitate');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForFidelitate' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'selectorHtmlButtons' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'selectorHtmlButtons');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'selectorHtmlButtons' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'zDetaliiOspatari' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'zDetaliiOspatari');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'zDetaliiOspatari' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'keysWaitForEnter' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'keysWaitForEnter');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'keysWaitForEnter' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForIntermediara' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForIntermediara');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForIntermediara' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForTransfer' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForTransfer');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForTransfer' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'datecsOnlineCodBare' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'datecsOnlineCodBare');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'datecsOnlineCodBare' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'checkEnoughStock' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'checkEnoughStock');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'checkEnoughStock' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'descarcaAllSales' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'descarcaAllSales');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'descarcaAllSales' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'descarcarePartiala' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'descarcarePartiala');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'descarcarePartiala' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaPrintDiscount' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaPrintDiscount');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaPrintDiscount' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowTransferAfterNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowTransferAfterNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowTransferAfterNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showIncarcaContButtons' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showIncarcaContButtons');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showIncarcaContButtons' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'productTreeCollapse' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'productTreeCollapse');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'productTreeCollapse' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showProtocolButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showProtocolButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showProtocolButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showTipsButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showTipsButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showTipsButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showPriceButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showPriceButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showPriceButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaIfFiscalBon' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaIfFiscalBon');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaIfFiscalBon' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'keysShowIncarcaVanzariButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'keysShowIncarcaVanzariButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'keysShowIncarcaVanzariButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowStergereAfterNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowStergereAfterNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowStergereAfterNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowMarcajAfterNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowMarcajAfterNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowMarcajAfterNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaTriggersIncasat' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaTriggersIncasat');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaTriggersIncasat' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalAtNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalAtNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalAtNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'verificaPlati' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'verificaPlati');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'verificaPlati' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showFacturaButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showFacturaButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showFacturaButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showPromoButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showPromoButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showPromoButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showClientButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showClientButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showClientButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForPret' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForPret');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForPret' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'pretRecipeDialog' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'pretRecipeDialog');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'pretRecipeDialog' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaPrintPromoName' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaPrintPromoName');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaPrintPromoName' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'logoutAtMarcaj' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'logoutAtMarcaj');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'logoutAtMarcaj' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'remizaAutomata' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'remizaAutomata');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'remizaAutomata' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowProtocolAfterNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowProtocolAfterNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowProtocolAfterNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'refreshLocation' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'refreshLocation');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'refreshLocation' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'alterPretInGestiune' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'alterPretInGestiune');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'alterPretInGestiune' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalPrintContDetails' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalPrintContDetails');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalPrintContDetails' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForAranjareMese' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForAranjareMese');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForAranjareMese' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'mouseShowDetaliiMasa' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'mouseShowDetaliiMasa');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'mouseShowDetaliiMasa' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaPrintAdresaClient' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaPrintAdresaClient');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaPrintAdresaClient' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaPrintNumeClient' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaPrintNumeClient');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaPrintNumeClient' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'zDoBackup' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'zDoBackup');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'zDoBackup' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'inlocuireNotaLaFacturareDialog' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'inlocuireNotaLaFacturareDialog');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'inlocuireNotaLaFacturareDialog' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'excelFormule' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'excelFormule');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'excelFormule' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowStergere' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowStergere');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowStergere' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowRetur' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowRetur');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowRetur' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'requestNrPersoaneAtNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'requestNrPersoaneAtNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'requestNrPersoaneAtNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch3NotaGotoMese' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch3NotaGotoMese');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch3NotaGotoMese' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch3IncasatGotoMese' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch3IncasatGotoMese');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch3IncasatGotoMese' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelPasswordForAsociereCard' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelPasswordForAsociereCard');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelPasswordForAsociereCard' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelPasswordForTransferLaCamera' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelPasswordForTransferLaCamera');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelPasswordForTransferLaCamera' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showProformaButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showProformaButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showProformaButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForProforma' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForProforma');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForProforma' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2ConfirmRetur' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2ConfirmRetur');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2ConfirmRetur' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2SwitchColors' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2SwitchColors');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2SwitchColors' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2InhibitAdminButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2InhibitAdminButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2InhibitAdminButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2AllowXReportByWaiters' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2AllowXReportByWaiters');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2AllowXReportByWaiters' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2AllowSearaReportByWaiters' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2AllowSearaReportByWaiters');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2AllowSearaReportByWaiters' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2ShowFullScreenButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2ShowFullScreenButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2ShowFullScreenButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'fullscreenAtStartup' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'fullscreenAtStartup');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'fullscreenAtStartup' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2PasswordForExitFullScreen' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2PasswordForExitFullScreen');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2PasswordForExitFullScreen' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2PasswordForExit' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2PasswordForExit');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2PasswordForExit' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'keysWarningIfProductNotFound' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'keysWarningIfProductNotFound');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'keysWarningIfProductNotFound' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showFiltruCamereButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showFiltruCamereButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showFiltruCamereButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showRezervariButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showRezervariButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showRezervariButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForStergereRezervare' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForStergereRezervare');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForStergereRezervare' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaPrintTelefonClient' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaPrintTelefonClient');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaPrintTelefonClient' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'trickySeara' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'trickySeara');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'trickySeara' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'fisaStocProcessLaInchidereZi' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'fisaStocProcessLaInchidereZi');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'fisaStocProcessLaInchidereZi' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'tipPlataDetaliiKeypad' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'tipPlataDetaliiKeypad');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'tipPlataDetaliiKeypad' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForSchimbareOspatar' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForSchimbareOspatar');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForSchimbareOspatar' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'abonamenteAutoGenerateCodCard' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'abonamenteAutoGenerateCodCard');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'abonamenteAutoGenerateCodCard' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2RequestTipPlataBeforeNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2RequestTipPlataBeforeNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2RequestTipPlataBeforeNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2RequestTipPlataBeforeIncasat' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2RequestTipPlataBeforeIncasat');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2RequestTipPlataBeforeIncasat' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'incarcareContAllowStartOnMinus' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'incarcareContAllowStartOnMinus');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'incarcareContAllowStartOnMinus' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForIncarcareCont' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForIncarcareCont');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForIncarcareCont' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalPrintOspatar' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalPrintOspatar');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalPrintOspatar' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalPrintMasa' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalPrintMasa');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalPrintMasa' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2ModPreparareLiber' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2ModPreparareLiber');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2ModPreparareLiber' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'dualModeRequestShift' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'dualModeRequestShift');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'dualModeRequestShift' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'dualModeAllowFullXReport' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'dualModeAllowFullXReport');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'dualModeAllowFullXReport' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowStergereRezervareCuAvans' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowStergereRezervareCuAvans');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowStergereRezervareCuAvans' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowStergereRezervareCuCazare' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowStergereRezervareCuCazare');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowStergereRezervareCuCazare' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaIfCasaConnected' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaIfCasaConnected');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaIfCasaConnected' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalPrintIstoric' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalPrintIstoric');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalPrintIstoric' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'imparteNotaEnabled' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'imparteNotaEnabled');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'imparteNotaEnabled' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelShowDateInProducts' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelShowDateInProducts');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelShowDateInProducts' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'registruCasaAdaugaIncasareLaInchidereNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'registruCasaAdaugaIncasareLaInchidereNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'registruCasaAdaugaIncasareLaInchidereNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'zPrintTotals' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'zPrintTotals');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'zPrintTotals' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2RequestDetaliiBeforeNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2RequestDetaliiBeforeNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2RequestDetaliiBeforeNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2RequestClientBeforeNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2RequestClientBeforeNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2RequestClientBeforeNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2FacturaRequestEmitent' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2FacturaRequestEmitent');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2FacturaRequestEmitent' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForModificareEchipaTouch4' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForModificareEchipaTouch4');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForModificareEchipaTouch4' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelPasswordForCheckoutModifyInMinus' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelPasswordForCheckoutModifyInMinus');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelPasswordForCheckoutModifyInMinus' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelPasswordForCheckInNotToday' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelPasswordForCheckInNotToday');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelPasswordForCheckInNotToday' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelPasswordForCheckinModifyDetails' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelPasswordForCheckinModifyDetails');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelPasswordForCheckinModifyDetails' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelPrintFisaClientAtCheckIn' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelPrintFisaClientAtCheckIn');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelPrintFisaClientAtCheckIn' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaPrintContDetails' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaPrintContDetails');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaPrintContDetails' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowSchimbareOspatarAfterNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowSchimbareOspatarAfterNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowSchimbareOspatarAfterNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2ProductsFilterPriceEnabled' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2ProductsFilterPriceEnabled');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2ProductsFilterPriceEnabled' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2PrintDialogForMarcaj' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2PrintDialogForMarcaj');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2PrintDialogForMarcaj' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2PrintDialogForNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2PrintDialogForNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2PrintDialogForNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2BonFiscalLiberShowButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2BonFiscalLiberShowButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2BonFiscalLiberShowButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalPrintClientName' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalPrintClientName');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalPrintClientName' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'zPrintTotalsForSectieAndLocatie' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'zPrintTotalsForSectieAndLocatie');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'zPrintTotalsForSectieAndLocatie' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showFidelitateButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showFidelitateButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showFidelitateButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showMeniuButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showMeniuButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showMeniuButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showHotelButtons' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showHotelButtons');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showHotelButtons' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showDetaliiNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showDetaliiNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showDetaliiNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showReloadClientiButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showReloadClientiButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showReloadClientiButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelAddProductAtInchidereZiHoteliera' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelAddProductAtInchidereZiHoteliera');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelAddProductAtInchidereZiHoteliera' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelShowInchidereZiHotelieraButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelShowInchidereZiHotelieraButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelShowInchidereZiHotelieraButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'zBackupZipFiles' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'zBackupZipFiles');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'zBackupZipFiles' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2ProductsFilterShowQuantity' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2ProductsFilterShowQuantity');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2ProductsFilterShowQuantity' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'livrariNotaTriggersIncasat' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'livrariNotaTriggersIncasat');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'livrariNotaTriggersIncasat' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'livrariPasswordForStergereRetur' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'livrariPasswordForStergereRetur');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'livrariPasswordForStergereRetur' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaPrintCodProdus' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaPrintCodProdus');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaPrintCodProdus' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'requestClientFollowUp' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'requestClientFollowUp');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'requestClientFollowUp' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'requestClientFollowUpWithTime' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'requestClientFollowUpWithTime');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'requestClientFollowUpWithTime' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'multipleUsersPerOrder' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'multipleUsersPerOrder');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'multipleUsersPerOrder' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2ShowProductsFilterQuantity' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2ShowProductsFilterQuantity');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2ShowProductsFilterQuantity' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showServireFields' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showServireFields');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showServireFields' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'selector2Level3ColorAsLevel2Button' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'selector2Level3ColorAsLevel2Button');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'selector2Level3ColorAsLevel2Button' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2ShowQuickTableBar' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2ShowQuickTableBar');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2ShowQuickTableBar' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaPrintProductsAsOnScreen' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaPrintProductsAsOnScreen');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaPrintProductsAsOnScreen' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2QuickTableBarNameAsDetalii' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2QuickTableBarNameAsDetalii');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2QuickTableBarNameAsDetalii' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2PrintCutLastBonOnly' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2PrintCutLastBonOnly');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2PrintCutLastBonOnly' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'shopTipPlataShowPromoFields' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'shopTipPlataShowPromoFields');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'shopTipPlataShowPromoFields' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'keysShowProductPicture' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'keysShowProductPicture');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'keysShowProductPicture' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'keysPricePopup' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'keysPricePopup');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'keysPricePopup' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'zUserNewPrintingSystem' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'zUserNewPrintingSystem');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'zUserNewPrintingSystem' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'productieUseOrderId' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'productieUseOrderId');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'productieUseOrderId' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch6ShowProductiePanel' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch6ShowProductiePanel');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch6ShowProductiePanel' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalPrintIdOrder' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalPrintIdOrder');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalPrintIdOrder' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaPrintIdOrder' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaPrintIdOrder');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaPrintIdOrder' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'protocolAdaosComercialPrintBF' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'protocolAdaosComercialPrintBF');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'protocolAdaosComercialPrintBF' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touchOrder2ShowTotalIncasari' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touchOrder2ShowTotalIncasari');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touchOrder2ShowTotalIncasari' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showRetiparireNoteButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showRetiparireNoteButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showRetiparireNoteButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showLegendaPanel' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showLegendaPanel');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showLegendaPanel' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'livrariAddClientPersJuridicaChoice' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'livrariAddClientPersJuridicaChoice');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'livrariAddClientPersJuridicaChoice' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'livrariUseNotaNumberAsBonNumber' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'livrariUseNotaNumberAsBonNumber');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'livrariUseNotaNumberAsBonNumber' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonMarcajPrintMasa' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonMarcajPrintMasa');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonMarcajPrintMasa' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaPrintOspatar' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaPrintOspatar');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaPrintOspatar' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalPrintProduseCuZeroAsComments' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalPrintProduseCuZeroAsComments');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalPrintProduseCuZeroAsComments' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalFaraProduseCuZero' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalFaraProduseCuZero');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalFaraProduseCuZero' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showPatientNotes' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showPatientNotes');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showPatientNotes' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForSeparaProduse' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForSeparaProduse');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordForSeparaProduse' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowSuperUserOnPDA' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowSuperUserOnPDA');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowSuperUserOnPDA' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showKeysReturButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showKeysReturButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showKeysReturButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'pricesReportComputePretCostByDefault' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'pricesReportComputePretCostByDefault');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'pricesReportComputePretCostByDefault' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'ctrlEnabled' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'ctrlEnabled');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'ctrlEnabled' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalPrintCodFiscal' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalPrintCodFiscal');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalPrintCodFiscal' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalPrintClientAddress' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalPrintClientAddress');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalPrintClientAddress' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalPrintClientPhone' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalPrintClientPhone');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalPrintClientPhone' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'livrariAskForLocation' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'livrariAskForLocation');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'livrariAskForLocation' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'livrariReplaceUserAtNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'livrariReplaceUserAtNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'livrariReplaceUserAtNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'livrariUseBarcodePrinter' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'livrariUseBarcodePrinter');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'livrariUseBarcodePrinter' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'blockedStocksEnabled' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'blockedStocksEnabled');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'blockedStocksEnabled' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'calculPretUseCurrentLot' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'calculPretUseCurrentLot');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'calculPretUseCurrentLot' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelShowTiparesteFisaTratamentButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelShowTiparesteFisaTratamentButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelShowTiparesteFisaTratamentButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelShowTiparesteLegitimatieMasaButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelShowTiparesteLegitimatieMasaButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelShowTiparesteLegitimatieMasaButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'livrariAdresaPopupAtComandaNoua' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'livrariAdresaPopupAtComandaNoua');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'livrariAdresaPopupAtComandaNoua' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'descarcareSeparareByIdSale' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'descarcareSeparareByIdSale');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'descarcareSeparareByIdSale' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelRestaurantAskForRoomNumber' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelRestaurantAskForRoomNumber');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelRestaurantAskForRoomNumber' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showPlatouButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showPlatouButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showPlatouButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'scaleUseCantarButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'scaleUseCantarButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'scaleUseCantarButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelAddTaxeEnabled' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelAddTaxeEnabled');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelAddTaxeEnabled' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'accesShowIncarcaTagButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'accesShowIncarcaTagButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'accesShowIncarcaTagButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'accesShowImportClientiButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'accesShowImportClientiButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'accesShowImportClientiButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'accesSendEmailAtEvent' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'accesSendEmailAtEvent');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'accesSendEmailAtEvent' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'accesShowSyncBtn' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'accesShowSyncBtn');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'accesShowSyncBtn' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'accesAllowSchimbareAbonament' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'accesAllowSchimbareAbonament');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'accesAllowSchimbareAbonament' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'accesAllowModificareZile' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'accesAllowModificareZile');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'accesAllowModificareZile' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'accesAllowSetareDataStop' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'accesAllowSetareDataStop');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'accesAllowSetareDataStop' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showProduseRelatedPanel' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showProduseRelatedPanel');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showProduseRelatedPanel' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalDublu' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalDublu');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalDublu' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'contaWinmentorExportEnabled' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'contaWinmentorExportEnabled');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'contaWinmentorExportEnabled' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'winmentorMagaziiExcluse' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'winmentorMagaziiExcluse');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'winmentorMagaziiExcluse' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'nirPriceModificationAskForConfirmation' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'nirPriceModificationAskForConfirmation');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'nirPriceModificationAskForConfirmation' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'printNotaIfBonFiscal' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'printNotaIfBonFiscal');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'printNotaIfBonFiscal' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'profitabilitateFacturiDetalii' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'profitabilitateFacturiDetalii');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'profitabilitateFacturiDetalii' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'futureStocksEnabled' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'futureStocksEnabled');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'futureStocksEnabled' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'xComboWaitForEnter' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'xComboWaitForEnter');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'xComboWaitForEnter' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'futureStocksEnabledFacturiEmise' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'futureStocksEnabledFacturiEmise');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'futureStocksEnabledFacturiEmise' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'separareProdPeSectieNotaPlata' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'separareProdPeSectieNotaPlata');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'separareProdPeSectieNotaPlata' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'recomputePricesBeforeMarcaj' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'recomputePricesBeforeMarcaj');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'recomputePricesBeforeMarcaj' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showOptiuniButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showOptiuniButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showOptiuniButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showMeseButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showMeseButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showMeseButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showLogoutButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showLogoutButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showLogoutButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showTransferIntreMagaziiButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showTransferIntreMagaziiButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showTransferIntreMagaziiButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'numbersUseThousandsSeparator' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'numbersUseThousandsSeparator');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'numbersUseThousandsSeparator' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'returModifyMode' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'returModifyMode');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'returModifyMode' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'forceShowAllDecimals' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'forceShowAllDecimals');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'forceShowAllDecimals' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'qtyCheckingsEnabled' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'qtyCheckingsEnabled');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'qtyCheckingsEnabled' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalIgnoreProduseCuPretZero' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalIgnoreProduseCuPretZero');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalIgnoreProduseCuPretZero' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'quickUserSwitchEnabled' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'quickUserSwitchEnabled');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'quickUserSwitchEnabled' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch6DontShowClientDialog' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch6DontShowClientDialog');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch6DontShowClientDialog' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelSaleFacturataBeforeIncasata' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelSaleFacturataBeforeIncasata');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelSaleFacturataBeforeIncasata' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'contaExportUseCoduriGenerice' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'contaExportUseCoduriGenerice');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'contaExportUseCoduriGenerice' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'contaExportUseCoduriExterne' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'contaExportUseCoduriExterne');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'contaExportUseCoduriExterne' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2Selector2RedrawAtTableOpen' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2Selector2RedrawAtTableOpen');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2Selector2RedrawAtTableOpen' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'deleteFacturaFileAfterSave' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'deleteFacturaFileAfterSave');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'deleteFacturaFileAfterSave' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'contClientLocationOnDetalii' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'contClientLocationOnDetalii');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'contClientLocationOnDetalii' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordAtStergereClient' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordAtStergereClient');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'passwordAtStergereClient' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'clientRequirementOnAsociereCard' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'clientRequirementOnAsociereCard');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'clientRequirementOnAsociereCard' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'dataSyncIgnoreRemoteRecipeItems' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'dataSyncIgnoreRemoteRecipeItems');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'dataSyncIgnoreRemoteRecipeItems' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonConsumNrDocManual' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonConsumNrDocManual');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonConsumNrDocManual' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'forceAllMenuOptions' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'forceAllMenuOptions');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'forceAllMenuOptions' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'selectMultipleMagazii' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'selectMultipleMagazii');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'selectMultipleMagazii' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showImportJsonOrdersButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showImportJsonOrdersButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showImportJsonOrdersButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'nirShowCodProdus' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'nirShowCodProdus');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'nirShowCodProdus' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'zPrintSplitProduseByCategorie' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'zPrintSplitProduseByCategorie');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'zPrintSplitProduseByCategorie' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2ShowInchideComenziButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2ShowInchideComenziButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touch2ShowInchideComenziButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'contaNirTotaluriPerTipProdus' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'contaNirTotaluriPerTipProdus');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'contaNirTotaluriPerTipProdus' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'retetarShowFontCombo' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'retetarShowFontCombo');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'retetarShowFontCombo' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'adminPanelsUseRights' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'adminPanelsUseRights');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'adminPanelsUseRights' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'lotBarcodeStripChecksum' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'lotBarcodeStripChecksum');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'lotBarcodeStripChecksum' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'barcodePrinterManagesMultipleCopies' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'barcodePrinterManagesMultipleCopies');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'barcodePrinterManagesMultipleCopies' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'meniuriMultipleSelectionAllowed' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'meniuriMultipleSelectionAllowed');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'meniuriMultipleSelectionAllowed' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'livrariShowSectiiInSelector' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'livrariShowSectiiInSelector');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'livrariShowSectiiInSelector' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'livrariMarcajAfterMeniuAdd' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'livrariMarcajAfterMeniuAdd');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'livrariMarcajAfterMeniuAdd' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touchMarcajAfterMeniuAdd' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touchMarcajAfterMeniuAdd');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'touchMarcajAfterMeniuAdd' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'clientPersFiziceAllowSameNameAndBirthDay' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'clientPersFiziceAllowSameNameAndBirthDay');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'clientPersFiziceAllowSameNameAndBirthDay' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'groupIncomingEntries' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'groupIncomingEntries');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'groupIncomingEntries' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'groupOutgoingEntries' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'groupOutgoingEntries');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'groupOutgoingEntries' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'lotNrRequired' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'lotNrRequired');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'lotNrRequired' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelPasswordForGroupModifyDetails' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelPasswordForGroupModifyDetails');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelPasswordForGroupModifyDetails' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hotelPasswordForCheckinSuplimentar' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelPasswordForCheckinSuplimentar');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelPasswordForCheckinSuplimentar' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'requireCheckoutAuth' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'requireCheckoutAuth');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'requireCheckoutAuth' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'confirmInvoiceStockDischarge' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'confirmInvoiceStockDischarge');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'confirmInvoiceStockDischarge' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'marcajUseForcedPrinter' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'marcajUseForcedPrinter');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'marcajUseForcedPrinter' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'lotExpirareRequired' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'lotExpirareRequired');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'lotExpirareRequired' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'productSearchPanelPasswordForPret' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'productSearchPanelPasswordForPret');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'productSearchPanelPasswordForPret' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'requestCardAtNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'requestCardAtNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'requestCardAtNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'confirmareNrPersoaneAtNota' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'confirmareNrPersoaneAtNota');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'confirmareNrPersoaneAtNota' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'addClientIfNotFound' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'addClientIfNotFound');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'addClientIfNotFound' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showComandaAprovizionareButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showComandaAprovizionareButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showComandaAprovizionareButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'facturareAddLaDocumente' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'facturareAddLaDocumente');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'facturareAddLaDocumente' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'societateaNoastraTvaLaIncasare' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'societateaNoastraTvaLaIncasare');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'societateaNoastraTvaLaIncasare' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'societateaNoastraPlatitorTva' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'societateaNoastraPlatitorTva');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'societateaNoastraPlatitorTva' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showSupraPromoButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showSupraPromoButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showSupraPromoButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'hrSSMTestingMode' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hrSSMTestingMode');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hrSSMTestingMode' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'saleByLotOnly' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'saleByLotOnly');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'saleByLotOnly' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'productieByLotOnly' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'productieByLotOnly');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'productieByLotOnly' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalPrintCodFiscalAsComment' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalPrintCodFiscalAsComment');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalPrintCodFiscalAsComment' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'contaExportUiPathGrupeazaIesiri' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'contaExportUiPathGrupeazaIesiri');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'contaExportUiPathGrupeazaIesiri' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'contaExportUiPathGrupeazaIntrari' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'contaExportUiPathGrupeazaIntrari');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'contaExportUiPathGrupeazaIntrari' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'societateaNoastraPlatitorTVA' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'societateaNoastraPlatitorTVA');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'societateaNoastraPlatitorTVA' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'clientSaveWarnAtUnstructuredAddresses' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'clientSaveWarnAtUnstructuredAddresses');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'clientSaveWarnAtUnstructuredAddresses' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'startDBShell' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'startDBShell');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'startDBShell' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'startBkThread' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'startBkThread');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'startBkThread' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'trialModeOn' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'trialModeOn');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'trialModeOn' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'codFidelitateLength' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'codFidelitateLength');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '10', '10', 1 FROM keys k WHERE k.label = 'codFidelitateLength' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'cardReaderMode' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'cardReaderMode');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '10', '10', 1 FROM keys k WHERE k.label = 'cardReaderMode' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'clientCnpVerificationClass' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'clientCnpVerificationClass');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'ro.ixsanix.clienti.CnpVerificationRealImpl', 'ro.ixsanix.clienti.CnpVerificationRealImpl', 1 FROM keys k WHERE k.label = 'clientCnpVerificationClass' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'smsAtClientAdd' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'smsAtClientAdd');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'smsAtClientAdd' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'supportServerIP' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'supportServerIP');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '127.0.0.1', '127.0.0.1', 1 FROM keys k WHERE k.label = 'supportServerIP' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'supportServerPort' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'supportServerPort');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '6667', '6667', 1 FROM keys k WHERE k.label = 'supportServerPort' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'depozitareSerieFactura' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'depozitareSerieFactura');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'depozitareSerieFactura' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'facturareAddTemporarLaDocumente' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'facturareAddTemporarLaDocumente');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'facturareAddTemporarLaDocumente' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'capital' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'capital');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'capital' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'societatiMultipleEnabled' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'societatiMultipleEnabled');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'societatiMultipleEnabled' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'kitchenDisplayName' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'kitchenDisplayName');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'bucatarie', 'bucatarie', 1 FROM keys k WHERE k.label = 'kitchenDisplayName' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'kitchenRefreshSeconds' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'kitchenRefreshSeconds');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '10', '10', 1 FROM keys k WHERE k.label = 'kitchenRefreshSeconds' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'etichetePerLine' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'etichetePerLine');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '2', '2', 1 FROM keys k WHERE k.label = 'etichetePerLine' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'barcodePrefix' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'barcodePrefix');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'barcodePrefix' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2TipPlataFontSize' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2TipPlataFontSize');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '10', '10', 1 FROM keys k WHERE k.label = 'touch2TipPlataFontSize' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'keysTipPlataFontSize' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'keysTipPlataFontSize');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '10', '10', 1 FROM keys k WHERE k.label = 'keysTipPlataFontSize' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'notaPrintData' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaPrintData');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'notaPrintData' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);

-- Rows added by hand (keys the extraction cannot see).
INSERT INTO keys (label) SELECT 'bonFiscalFaraProduseCuZero' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalFaraProduseCuZero');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalFaraProduseCuZero' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showPatientNotes' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showPatientNotes');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showPatientNotes' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- The main window's title (AddressPicker.maximizeWindow): the program's title, build and version.
INSERT INTO keys (label) SELECT 'appTitle' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'appTitle');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'Casa de marcat', 'Casa de marcat', 1 FROM keys k WHERE k.label = 'appTitle' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'currentVersion' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'currentVersion');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '1', '1', 1 FROM keys k WHERE k.label = 'currentVersion' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- The font sizes the restaurant screen reads: its keypads, the waiter and table names, the totals (unset, -1 draws dots).
INSERT INTO keys (label) SELECT 'touchKeypadFontSize' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touchKeypadFontSize');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '20', '20', 1 FROM keys k WHERE k.label = 'touchKeypadFontSize' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touchSelectorFontSize' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touchSelectorFontSize');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '20', '20', 1 FROM keys k WHERE k.label = 'touchSelectorFontSize' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2TotalFontSize' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2TotalFontSize');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '20', '20', 1 FROM keys k WHERE k.label = 'touch2TotalFontSize' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- The sms module's outbox in MariaDB (scripts/load-sms-outbox.sh makes its database and user from these).
INSERT INTO keys (label) SELECT 'smsMysqlHost' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'smsMysqlHost');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '127.0.0.1', '127.0.0.1', 1 FROM keys k WHERE k.label = 'smsMysqlHost' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'smsMysqlPort' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'smsMysqlPort');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '3306', '3306', 1 FROM keys k WHERE k.label = 'smsMysqlPort' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'smsMysqlDB' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'smsMysqlDB');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'smsd', 'smsd', 1 FROM keys k WHERE k.label = 'smsMysqlDB' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'smsMysqlUser' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'smsMysqlUser');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'smsd', 'smsd', 1 FROM keys k WHERE k.label = 'smsMysqlUser' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'smsMysqlPass' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'smsMysqlPass');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'smsd', 'smsd', 1 FROM keys k WHERE k.label = 'smsMysqlPass' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);

-- The back-office screens LicensingPanelsRO names (ModulePanels; each once, under the first of its lists that names it) and
-- those no list names, under the list of the screens they work with (FestivePanel and FollowUpReport with ClientiPanel), as
-- gui_panels under their list as product (id_parent 0), labelled through keys/messages, and the seeded administrator's
-- rights on each (gui_permissions), so that Administrare -> admin opens them (AdministrationPanel, AuthService.addPanels).
-- Left out: the screens their module sets up (shown in the main window by -modules).
-- Also the screens nothing else opens: the EasySell screens (Shop Lite) and the store servers' MultiServerPanel.
CREATE TEMP TABLE seed_screens (product varchar, product_label varchar, classname varchar, label varchar);
INSERT INTO seed_screens VALUES
    ('jocuri', 'Jocuri', 'ro.ixsanix.jocuri.gui.JocuriEditTables', 'Mese jocuri'),
    ('jocuri', 'Jocuri', 'ro.ixsanix.jocuri.gui.MeseGui', 'Jocuri'),
    ('afisajClient', 'Afisaj client', 'ro.ixsanix.restaurant.modules.afisajclient.gui.AfisajClientPanel', 'Afisaj client'),
    ('financiarAvansat', 'Financiar avansat', 'ro.ixsanix.contabilitate.gui.FinanciarAdvancedPanel', 'Financiar avansat'),
    ('productie', 'Productie', 'ro.ixsanix.restaurant.gui.productie.ProductionProcessMainPanel', 'Proces productie'),
    ('productie', 'Productie', 'ro.ixsanix.restaurant.gui.ProductiePanel', 'Productie'),
    ('achizitii', 'Achizitii', 'ro.ixsanix.restaurant.gui.achizitii.AchizitiiPanel', 'Achizitii'),
    ('meniuri', 'Meniuri', 'ro.ixsanix.restaurant.gui.admin.meniuri.MeniuriHolderPanel', 'Meniuri'),
    ('comenziFurnizoriSimple', 'Comenzi furnizori', 'ro.ixsanix.restaurant.gui.reports.ComenziReportPanel', 'Comenzi furnizori'),
    ('actiuni', 'Actiuni', 'ro.ixsanix.restaurant.gui.ActiuniPanel', 'Actiuni'),
    ('deverFoodKitchen', 'Bucatarie', 'unnamed.KitchenPanel', 'Bucatarie'),
    ('deverFoodKitchen', 'Bucatarie', 'ro.ixsanix.restaurant.gui.AdminPanel', 'Setari'),
    ('deverPontaj', 'Pontaj', 'ro.ixsanix.pontaj.gui.PontajPanel', 'Pontaj'),
    ('deverPontaj', 'Pontaj', 'ro.ixsanix.pontaj.gui.RapoartePontaj', 'Rapoarte pontaj'),
    ('deverPontaj', 'Pontaj', 'ro.ixsanix.pontaj.gui.IntrariClienti', 'Intrari clienti'),
    ('deverPontaj', 'Pontaj', 'ro.ixsanix.pontaj.gui.CounterReport', 'Counter clienti'),
    ('fidelitate', 'Fidelitate', 'ro.ixsanix.clienti.gui.ClientiPanel', 'Clienti'),
    ('fidelitate', 'Fidelitate', 'ro.ixsanix.promo.gui.FidelitateCreditPanel', 'Fidelitate credit'),
    ('fidelitate', 'Fidelitate', 'ro.ixsanix.clienti.gui.FollowUpReport', 'FollowUp'),
    ('fidelitate', 'Fidelitate', 'ro.ixsanix.restaurant.gui.festive.FestivePanel', 'Evenimente festive'),
    ('niruri', 'NIR-uri', 'ro.ixsanix.contabilitate.gui.NirPanel', 'NIR'),
    ('deverFidelity', 'Fidelity', 'ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel', 'Fidelity'),
    ('deverFidelity', 'Fidelity', 'ro.ixsanix.restaurant.modules.fidelitybo.FidelityOperatorPanel', 'Fidelity operator'),
    ('deverFidelity', 'Fidelity', 'ro.ixsanix.restaurant.modules.fidelitybo.BackofficeManagerPanel', 'Fidelity manager'),
    ('deverFidelity', 'Fidelity', 'ro.ixsanix.restaurant.gui.orders.CardReaderInterface', 'Cititor carduri'),
    ('deverFidelity', 'Fidelity', 'ro.ixsanix.restaurant.gui.reports.RapoartePanel', 'Rapoarte'),
    ('deverFidelity', 'Fidelity', 'ro.ixsanix.restaurant.gui.reports.FoodSilverRapoarteShortPanel', 'Rapoarte scurte'),
    ('deverFidelity', 'Fidelity', 'ro.ixsanix.restaurant.gui.ModificationsPanel', 'Modificari'),
    ('deverFidelity', 'Fidelity', 'ro.ixsanix.restaurant.gui.admin.recipe.RetetarPanel', 'Retetar'),
    ('deverFidelity', 'Fidelity', 'ro.ixsanix.restaurant.gui.admin.articole.ArticoleReport', 'Articole'),
    ('deverFoodFrontoffice', 'Food front office', 'ro.ixsanix.monitor.gui.AlertePanel', 'Monitorizare'),
    ('deverFoodFrontoffice', 'Food front office', 'ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel', 'Servere magazine'),
    ('deverFoodFrontoffice', 'Food front office', 'ro.ixsanix.restaurant.pda2.PdaConfigPanel', 'Pda'),
    ('deverFoodLite', 'Food Lite', 'ro.ixsanix.restaurant.gui.FoodLiteModificationsPanel', 'Modificari Lite'),
    ('deverFoodLite', 'Food Lite', 'ro.ixsanix.restaurant.gui.reports.FoodLiteRapoartePanel', 'Rapoarte Lite'),
    ('deverFoodLite', 'Food Lite', 'ro.ixsanix.restaurant.gui.reports.FoodLiteRapoarteShortPanel', 'Rapoarte scurte Lite'),
    ('deverFoodBronze', 'Food Bronze', 'ro.ixsanix.restaurant.gui.reports.FoodBronzeRapoartePanel', 'Rapoarte Bronze'),
    ('deverFoodBronze', 'Food Bronze', 'ro.ixsanix.simplestocks.gui.SimpleStocksPanel', 'Stocuri simple'),
    ('deverFoodBronze', 'Food Bronze', 'ro.ixsanix.restaurant.gui.reports.FoodBronzeRapoarteShortPanel', 'Rapoarte scurte Bronze'),
    ('deverFoodBronze', 'Food Bronze', 'ro.ixsanix.promo.gui.PromotiiPanel', 'Promotii'),
    ('deverFoodSilver', 'Food Silver', 'ro.ixsanix.stocks.gui.StocuriPanel', 'Stocuri'),
    ('deverFoodSilver', 'Food Silver', 'ro.ixsanix.stocks.gui.StocksAdminPanel', 'Magazii'),
    ('deverFoodSilver', 'Food Silver', 'ro.ixsanix.contabilitate.gui.FinanciarPanel', 'Financiar'),
    ('deverFoodSilver', 'Food Silver', 'ro.ixsanix.restaurant.gui.reports.GestionarPanel', 'Gestionar'),
    ('deverFoodSilver', 'Food Silver', 'ro.ixsanix.facturi.gui.FacturiPanel', 'Facturi'),
    ('deverFoodGold', 'Food Gold', 'ro.ixsanix.utils.reminders.gui.RemindersReport', 'Remindere'),
    ('deverFoodGold', 'Food Gold', 'ro.ixsanix.contracte.gui.ContracteReport', 'Contracte'),
    ('deverShopLite', 'Shop Lite', 'ro.ixsanix.restaurant.gui.orders.KeysTouchMain', 'Retail'),
    ('deverShopLite', 'Shop Lite', 'ro.ixsanix.restaurant.gui.shop.ShopLiteModificationsPanel', 'Modificari Shop Lite'),
    ('deverShopLite', 'Shop Lite', 'ro.ixsanix.restaurant.gui.shop.ShopLiteRapoartePanel', 'Rapoarte Shop Lite'),
    ('deverShopLite', 'Shop Lite', 'ro.ixsanix.restaurant.gui.EasySellAdminPanel', 'Setari EasySell'),
    ('deverShopLite', 'Shop Lite', 'ro.ixsanix.restaurant.gui.EasySellModificationsPanel', 'Modificari EasySell'),
    ('deverShopLite', 'Shop Lite', 'ro.ixsanix.restaurant.gui.admin.recipe.EasySellRetetarPanel', 'Retetar EasySell'),
    ('deverShopLite', 'Shop Lite', 'ro.ixsanix.clienti.gui.EasySellClientiPanel', 'Clienti EasySell'),
    ('deverShopLite', 'Shop Lite', 'ro.ixsanix.facturi.gui.EasySellFacturiPanel', 'Facturi EasySell'),
    ('deverShopLite', 'Shop Lite', 'ro.ixsanix.promo.gui.EasySellPromotiiPanel', 'Promotii EasySell'),
    ('deverShopBronze', 'Shop Bronze', 'ro.ixsanix.restaurant.gui.shop.ShopBronzeModificationsPanel', 'Modificari Shop Bronze'),
    ('deverShopBronze', 'Shop Bronze', 'ro.ixsanix.restaurant.gui.shop.ShopBronzeRapoartePanel', 'Rapoarte Shop Bronze'),
    ('deverShopSilver', 'Shop Silver', 'ro.ixsanix.restaurant.gui.shop.ShopModificationsPanel', 'Modificari Shop'),
    ('deverShopSilver', 'Shop Silver', 'ro.ixsanix.restaurant.gui.shop.ShopSilverRapoartePanel', 'Rapoarte Shop'),
    ('deverFitnessBronze', 'Fitness Bronze', 'ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel', 'Acces'),
    ('deverFitnessBronze', 'Fitness Bronze', 'ro.ixsanix.restaurant.modules.contracte.AbonamentePanel', 'Abonamente'),
    ('deverFitnessAcces', 'Fitness acces', 'ro.ixsanix.restaurant.modules.accesmonitor.AccesMonitorPanel', 'Monitor acces'),
    ('deverCanteenCashKiosk', 'Cash kiosk', 'ro.prinezo.cashkiosk.gui.MainFrame', 'Cash kiosk'),
    ('centralizareComenziAprovizionare', 'Centralizare comenzi', 'ro.ixsanix.restaurant.gui.reports.CentralizareComenziReport', 'Centralizare comenzi'),
    ('HR', 'HR', 'ro.ixsanix.hrSSM.gui.HrTabbedPanel', 'HR'),
    ('SSM', 'SSM', 'ro.ixsanix.hrSSM.gui.SSMTabbedPanel', 'SSM');
INSERT INTO keys (label) SELECT l FROM (SELECT DISTINCT product AS l FROM seed_screens UNION SELECT classname FROM seed_screens
    UNION VALUES ('permission_add'), ('permission_modify'), ('permission_manage')) s WHERE NOT EXISTS (SELECT 1 FROM keys k WHERE k.label = s.l);
INSERT INTO messages (id_key, id_lang, label) SELECT min(k.id), 1, s.l FROM (SELECT DISTINCT product AS key, product_label AS l FROM seed_screens
    UNION SELECT classname, label FROM seed_screens UNION VALUES ('permission_add', 'Adaugare'), ('permission_modify', 'Modificare'),
    ('permission_manage', 'Gestionare')) s JOIN keys k ON k.label = s.key
    WHERE NOT EXISTS (SELECT 1 FROM messages m JOIN keys mk ON mk.id = m.id_key WHERE mk.label = s.key AND m.id_lang = 1) GROUP BY s.key, s.l;
INSERT INTO permissions (id_key) SELECT min(k.id) FROM keys k WHERE k.label IN ('permission_add', 'permission_modify', 'permission_manage')
    AND NOT EXISTS (SELECT 1 FROM permissions p JOIN keys pk ON pk.id = p.id_key WHERE pk.label = k.label) GROUP BY k.label;
INSERT INTO gui_panels (classname, id_key, id_parent) SELECT '', min(k.id), 0 FROM seed_screens s JOIN keys k ON k.label = s.product
    WHERE NOT EXISTS (SELECT 1 FROM gui_panels g JOIN keys gk ON gk.id = g.id_key WHERE gk.label = s.product AND g.id_parent = 0) GROUP BY s.product;
INSERT INTO gui_panels (classname, id_key, id_parent) SELECT s.classname, min(k.id), min(p.id) FROM seed_screens s JOIN keys k ON k.label = s.classname
    JOIN keys pk ON pk.label = s.product JOIN gui_panels p ON p.id_key = pk.id AND p.id_parent = 0
    WHERE NOT EXISTS (SELECT 1 FROM gui_panels g WHERE g.classname = s.classname) GROUP BY s.classname;
INSERT INTO gui_permissions (id_panel, id_permission, id_user) SELECT g.id, p.id, u.id FROM seed_screens s JOIN gui_panels g ON g.classname = s.classname
    CROSS JOIN permissions p JOIN keys pk ON pk.id = p.id_key AND pk.label IN ('permission_add', 'permission_modify', 'permission_manage')
    JOIN users u ON u.login = 'admin'
    WHERE NOT EXISTS (SELECT 1 FROM gui_permissions gp WHERE gp.id_panel = g.id AND gp.id_permission = p.id AND gp.id_user = u.id);
DROP TABLE seed_screens;
INSERT INTO keys (label) SELECT 'descarcareSleepSeconds' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'descarcareSleepSeconds');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'descarcareSleepSeconds' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- The piece unit ("buc"), which the discharge gives the stock item it makes for a product produced (OrderManager.updateEntry).
INSERT INTO keys (label) SELECT 'buc' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'buc');
INSERT INTO messages (id_key, id_lang, label) SELECT k.id, 1, 'buc' FROM keys k WHERE k.label = 'buc' AND NOT EXISTS (SELECT 1 FROM messages m WHERE m.label = 'buc' AND m.id_lang = 1) ORDER BY k.id LIMIT 1;
INSERT INTO units (id_key) SELECT m.id_key FROM messages m WHERE m.label = 'buc' AND m.id_lang = 1 AND NOT EXISTS (SELECT 1 FROM units u INNER JOIN messages x ON x.id_key = u.id_key WHERE x.label = 'buc' AND x.id_lang = 1);
-- What the seeded users need where the screens ask for a login: a login on the operator screen's waiter buttons
-- (allowPasswords; by name alone while requestPasswordForWaitersSelection is 0), by name and password at the touch
-- screens' "Raport X" (loginPassword) and where AuthService.authenticate
-- is asked with passwordForLogin (e.g. the restaurant screen's Optiuni > Reducere Valorica); the groups of the waiters the
-- operator screen lists (group_fo_users) and of the back-office users, whose members may print the X report
-- (group_bo_users), named for the users screen; the administrator in the back-office group and in the group whose
-- members may dismiss a reminder on Remindere (group_bo_clear_reminder, DismissReminderListener).
INSERT INTO keys (label) SELECT 'loginPassword' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'loginPassword');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '1', '1', 1 FROM keys k WHERE k.label = 'loginPassword' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowPasswords' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowPasswords');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '1', '1', 1 FROM keys k WHERE k.label = 'allowPasswords' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'passwordForLogin' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordForLogin');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '1', '1', 1 FROM keys k WHERE k.label = 'passwordForLogin' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT l FROM (VALUES ('group_fo_users'), ('group_bo_users'), ('group_bo_clear_reminder')) g(l) WHERE NOT EXISTS (SELECT 1 FROM keys k WHERE k.label = g.l);
INSERT INTO messages (id_key, id_lang, label) SELECT min(k.id), 1, g.name FROM (VALUES ('group_fo_users', 'Front office'), ('group_bo_users', 'Back office'),
    ('group_bo_clear_reminder', 'Dezactivare remindere')) g(l, name)
    JOIN keys k ON k.label = g.l WHERE NOT EXISTS (SELECT 1 FROM messages m JOIN keys mk ON mk.id = m.id_key WHERE mk.label = g.l AND m.id_lang = 1) GROUP BY g.name;
INSERT INTO groups (id_key) SELECT min(k.id) FROM keys k WHERE k.label IN ('group_fo_users', 'group_bo_users', 'group_bo_clear_reminder')
    AND NOT EXISTS (SELECT 1 FROM groups g JOIN keys gk ON gk.id = g.id_key WHERE gk.label = k.label) GROUP BY k.label;
INSERT INTO users_groups (id_user, id_group) SELECT u.id, min(g.id) FROM users u, groups g JOIN keys k ON k.id = g.id_key
    WHERE u.login = 'admin' AND k.label IN ('group_bo_users', 'group_bo_clear_reminder') AND NOT EXISTS (SELECT 1 FROM users_groups ug WHERE ug.id_user = u.id AND ug.id_group = g.id) GROUP BY u.id, k.label;
-- The supply managers ("Manager aprovizionare" on the users screen), the administrator among them: Stocuri > Aprovizionare's
-- Alege furnizor, Aproba and Creeaza comanda and Stocuri > Inventar's imports (Incarca XML, Import fisier(e)) and Productie
-- anterioara are theirs.
INSERT INTO keys (label) SELECT 'group_manager_aprovizionare' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'group_manager_aprovizionare');
INSERT INTO messages (id_key, id_lang, label) SELECT min(k.id), 1, 'Manager aprovizionare' FROM keys k WHERE k.label = 'group_manager_aprovizionare'
    AND NOT EXISTS (SELECT 1 FROM messages m JOIN keys mk ON mk.id = m.id_key WHERE mk.label = 'group_manager_aprovizionare' AND m.id_lang = 1);
INSERT INTO groups (id_key) SELECT min(k.id) FROM keys k WHERE k.label = 'group_manager_aprovizionare'
    AND NOT EXISTS (SELECT 1 FROM groups g JOIN keys gk ON gk.id = g.id_key WHERE gk.label = 'group_manager_aprovizionare');
INSERT INTO users_groups (id_user, id_group) SELECT u.id, min(g.id) FROM users u, groups g JOIN keys k ON k.id = g.id_key
    WHERE u.login = 'admin' AND k.label = 'group_manager_aprovizionare' AND NOT EXISTS (SELECT 1 FROM users_groups ug WHERE ug.id_user = u.id AND ug.id_group = g.id) GROUP BY u.id;
-- The hotel's receptionists (the reservations module's Login takes the members of group_receptioneri, "Receptie" on the
-- users screen) and the tourist tax percent taken out of a night's price (hotelTaxePercent: none; unset it reads -1).
INSERT INTO keys (label) SELECT 'group_receptioneri' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'group_receptioneri');
INSERT INTO messages (id_key, id_lang, label) SELECT min(k.id), 1, 'Receptie' FROM keys k WHERE k.label = 'group_receptioneri'
    AND NOT EXISTS (SELECT 1 FROM messages m JOIN keys mk ON mk.id = m.id_key WHERE mk.label = 'group_receptioneri' AND m.id_lang = 1);
INSERT INTO groups (id_key) SELECT min(k.id) FROM keys k WHERE k.label = 'group_receptioneri'
    AND NOT EXISTS (SELECT 1 FROM groups g JOIN keys gk ON gk.id = g.id_key WHERE gk.label = 'group_receptioneri');
INSERT INTO keys (label) SELECT 'hotelTaxePercent' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hotelTaxePercent');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'hotelTaxePercent' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- What a new install's sale screens need to take an order and its payment: the product row of the order screens
-- (touch2ShowProductsFilter; the erpsales order editor has no other way to add a product) and, on the touch6 screen, whose
-- action bar shows only the buttons its settings name, the bill and payment buttons (showNotaButton, showIncasatButton), which
-- the other sale screens always show.
INSERT INTO keys (label) SELECT 'touch2ShowProductsFilter' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2ShowProductsFilter');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '1', '1', 1 FROM keys k WHERE k.label = 'touch2ShowProductsFilter' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showNotaButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showNotaButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '1', '1', 1 FROM keys k WHERE k.label = 'showNotaButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showIncasatButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showIncasatButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '1', '1', 1 FROM keys k WHERE k.label = 'showIncasatButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- The labels MultilangService reads (the sales report's total discount, the bill's waiter line, the order screen's
-- "open the day" error, the promotions' kinds); the export folder of Export Platphorma 9 (contaExportDir, under the
-- program's folder) and the day limits of Financiar avansat > Resume's columns; the options a menu's products go under
-- (optiuni, listed by label on the menu screen and at the sale).
INSERT INTO keys (label) SELECT l FROM (VALUES ('restaurant_total_discount'), ('print_nota_waiter_title'), ('utils_events_openDayPlease'),
    ('utils_cannotContinue'), ('promo_reducere_procent'), ('promo_reducere_fixa'), ('promo_pret_fix'), ('promo_x_plus_unu'),
    ('common_nedefinit')) t(l) WHERE NOT EXISTS (SELECT 1 FROM keys k WHERE k.label = t.l);
INSERT INTO messages (id_key, id_lang, label) SELECT min(k.id), 1, t.name FROM (VALUES ('restaurant_total_discount', 'Total reduceri'),
    ('print_nota_waiter_title', 'Ospatar'), ('utils_events_openDayPlease', 'Deschideti ziua'), ('utils_cannotContinue', 'Nu se poate continua'),
    ('promo_reducere_procent', 'Reducere procentuala'), ('promo_reducere_fixa', 'Reducere fixa'), ('promo_pret_fix', 'Pret fix'),
    ('promo_x_plus_unu', 'X + 1'), ('common_nedefinit', 'Nedefinit')) t(l, name)
    JOIN keys k ON k.label = t.l WHERE NOT EXISTS (SELECT 1 FROM messages m JOIN keys mk ON mk.id = m.id_key WHERE mk.label = t.l AND m.id_lang = 1) GROUP BY t.l, t.name;
INSERT INTO keys (label) SELECT 'contaExportDir' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'contaExportDir');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'export', 'export', 1 FROM keys k WHERE k.label = 'contaExportDir' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'resumeReportNrZilePrag1' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'resumeReportNrZilePrag1');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '30', '30', 1 FROM keys k WHERE k.label = 'resumeReportNrZilePrag1' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'resumeReportNrZilePrag2' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'resumeReportNrZilePrag2');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '60', '60', 1 FROM keys k WHERE k.label = 'resumeReportNrZilePrag2' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO optiuni (label) SELECT l FROM (VALUES ('Felul 1'), ('Felul 2'), ('Felul 3')) o(l) WHERE NOT EXISTS (SELECT 1 FROM optiuni x WHERE x.label = o.l);
INSERT INTO festive_feluri (label) SELECT l FROM (VALUES ('Felul 1'), ('Felul 2'), ('Felul 3')) o(l) WHERE NOT EXISTS (SELECT 1 FROM festive_feluri x WHERE x.label = o.l);
-- The address lists (AddressPanel, MultilangDao, ClientiDao) and the client groups (ClientiDao, ClientManager): the country
-- Romania (id 1, which a client's country defaults to; looked up by its name) and its counties (id, plate code, name),
-- and the companies' groups with their labels: 1 the suppliers (the NIR's, labelled "Furnizor", which the natural-person
-- form leaves out), 2 the clients (the invoices', a new company's default), then those the code looks up by key.
INSERT INTO tari (id, idtara, nume, status) SELECT 1, 'RO', 'Romania', 1 WHERE NOT EXISTS (SELECT 1 FROM tari WHERE id = 1 OR lower(nume) = 'romania');
SELECT setval(pg_get_serial_sequence('tari', 'id'), (SELECT max(id) FROM tari));
INSERT INTO judete (id, code, nume) SELECT j.id, j.code, j.nume FROM (VALUES (1, 'AB', 'Alba'), (2, 'AR', 'Arad'), (3, 'AG', 'Arges'),
    (4, 'BC', 'Bacau'), (5, 'BH', 'Bihor'), (6, 'BN', 'Bistrita-Nasaud'), (7, 'BT', 'Botosani'), (8, 'BR', 'Braila'), (9, 'BV', 'Brasov'),
    (10, 'B', 'Bucuresti'), (11, 'BZ', 'Buzau'), (12, 'CL', 'Calarasi'), (13, 'CS', 'Caras-Severin'), (14, 'CJ', 'Cluj'), (15, 'CT', 'Constanta'),
    (16, 'CV', 'Covasna'), (17, 'DB', 'Dambovita'), (18, 'DJ', 'Dolj'), (19, 'GL', 'Galati'), (20, 'GR', 'Giurgiu'), (21, 'GJ', 'Gorj'),
    (22, 'HR', 'Harghita'), (23, 'HD', 'Hunedoara'), (24, 'IL', 'Ialomita'), (25, 'IS', 'Iasi'), (26, 'IF', 'Ilfov'), (27, 'MM', 'Maramures'),
    (28, 'MH', 'Mehedinti'), (29, 'MS', 'Mures'), (30, 'NT', 'Neamt'), (31, 'OT', 'Olt'), (32, 'PH', 'Prahova'), (33, 'SJ', 'Salaj'),
    (34, 'SM', 'Satu Mare'), (35, 'SB', 'Sibiu'), (36, 'SV', 'Suceava'), (37, 'TR', 'Teleorman'), (38, 'TM', 'Timis'), (39, 'TL', 'Tulcea'),
    (40, 'VL', 'Valcea'), (41, 'VS', 'Vaslui'), (42, 'VN', 'Vrancea')) j(id, code, nume)
    WHERE NOT EXISTS (SELECT 1 FROM judete x WHERE x.id = j.id OR x.code = j.code);
SELECT setval(pg_get_serial_sequence('judete', 'id'), (SELECT max(id) FROM judete));
CREATE TEMP TABLE seed_groups (id integer, l varchar, name varchar);
INSERT INTO seed_groups VALUES (1, 'pers_juridice_groups_furnizor', 'Furnizor'), (2, 'pers_juridice_groups_client', 'Client'),
    (3, 'pers_juridice_groups_platitor_tva', 'Platitor TVA'), (4, 'pers_juridice_groups_tvaincasare', 'TVA la incasare'),
    (5, 'pers_juridice_groups_societatiproprii', 'Societati proprii'), (6, 'pers_juridice_groups_delegat', 'Delegat'),
    (7, 'pers_juridice_groups_delegati_proprii', 'Delegati proprii'), (8, 'pers_juridice_groups_radiate', 'Radiate'),
    (9, 'pers_juridice_groups_clinica_case_sanatate', 'Case de sanatate'), (10, 'pers_juridice_groups_risk_a', 'Risc A'),
    (11, 'pers_juridice_groups_risk_b', 'Risc B'), (12, 'pers_juridice_groups_risk_c', 'Risc C'),
    (13, 'group_furnizor_taxare_inversa', 'Taxare inversa');
INSERT INTO keys (label) SELECT l FROM seed_groups g WHERE NOT EXISTS (SELECT 1 FROM keys k WHERE k.label = g.l);
INSERT INTO messages (id_key, id_lang, label) SELECT min(k.id), 1, g.name FROM seed_groups g JOIN keys k ON k.label = g.l
    WHERE NOT EXISTS (SELECT 1 FROM messages m JOIN keys mk ON mk.id = m.id_key WHERE mk.label = g.l AND m.id_lang = 1) GROUP BY g.l, g.name;
INSERT INTO pers_juridice_groups (id, id_key, status) SELECT g.id, min(k.id), 1 FROM seed_groups g JOIN keys k ON k.label = g.l
    WHERE NOT EXISTS (SELECT 1 FROM pers_juridice_groups p WHERE p.id = g.id OR p.id_key IN (SELECT id FROM keys WHERE label = g.l)) GROUP BY g.id;
SELECT setval(pg_get_serial_sequence('pers_juridice_groups', 'id'), (SELECT max(id) FROM pers_juridice_groups));
DROP TABLE seed_groups;
-- The stock item types (id 1 is the "not set" type the stock form refuses; "Marfa" and
-- "Materie prima" are the names the code looks up and reports), the currency (the default one, rate 1), the cash
-- register account the Registru casa receipts go to, and the VAT rate (a fraction) of a NIR line with no product.
INSERT INTO tip_articol (id, nume) SELECT v.id, v.nume FROM (VALUES (1, 'Nedefinit'), (2, 'Marfa'), (3, 'Materie prima')) v(id, nume)
    WHERE NOT EXISTS (SELECT 1 FROM tip_articol t WHERE t.id = v.id);
SELECT setval(pg_get_serial_sequence('tip_articol', 'id'), (SELECT max(id) FROM tip_articol));
-- The default currency, RON (id 1), which a new subcategory takes (subcategories.id_valuta): an invoice's lines are priced
-- in their product's or subcategory's currency (InvoiceLogic.convertCurrency).
INSERT INTO valute (nume, implicita, curs) SELECT 'RON', 1, 1 WHERE NOT EXISTS (SELECT 1 FROM valute WHERE nume = 'RON');
INSERT INTO keys (label) SELECT 'regcasa_casa' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'regcasa_casa');
INSERT INTO messages (id_key, id_lang, label) SELECT k.id, 1, 'Casa' FROM keys k WHERE k.label = 'regcasa_casa' AND NOT EXISTS (SELECT 1 FROM messages m WHERE m.id_key = k.id AND m.id_lang = 1);
INSERT INTO tip_regcasa (id_key, cont) SELECT k.id, '5311' FROM keys k WHERE k.label = 'regcasa_casa' AND NOT EXISTS (SELECT 1 FROM tip_regcasa t WHERE t.id_key = k.id);
INSERT INTO keys (label) SELECT 'tvaProcent' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'tvaProcent');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0.19', '0.19', 1 FROM keys k WHERE k.label = 'tvaProcent' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- How the stock is kept (gestiuneTip, read by the NIR line's purchase price and the discharge pass): 'fifo', each exit taken from
-- the oldest entries; the other value the code knows, 'cmp', keeps the weighted average cost.
INSERT INTO keys (label) SELECT 'gestiuneTip' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'gestiuneTip');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'fifo', 'fifo', 1 FROM keys k WHERE k.label = 'gestiuneTip' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- The legal holidays of the HR timesheet (HR > Pontaj's generator, PontajGenerator, and HrContractManager.isLegalHoliday):
-- hrSSMzileSarbatoriLegale, the days separated by commas, in the format hrSSMzileSarbatoriLegaleFormat; a format without
-- a year gives the same days every year (here the fixed-date holidays).
INSERT INTO keys (label) SELECT l FROM (VALUES ('hrSSMzileSarbatoriLegale'), ('hrSSMzileSarbatoriLegaleFormat')) t(l) WHERE NOT EXISTS (SELECT 1 FROM keys k WHERE k.label = t.l);
INSERT INTO configs (id_key, value, default_value, visibility) SELECT min(k.id), t.v, t.v, 1 FROM (VALUES
    ('hrSSMzileSarbatoriLegale', '01.01,02.01,06.01,07.01,24.01,01.05,01.06,15.08,30.11,01.12,25.12,26.12'),
    ('hrSSMzileSarbatoriLegaleFormat', 'dd.MM')) t(l, v)
    JOIN keys k ON k.label = t.l WHERE NOT EXISTS (SELECT 1 FROM configs c JOIN keys ck ON ck.id = c.id_key WHERE ck.label = t.l) GROUP BY t.l, t.v;
-- The text of a reminder made on a contract's menu (HR, "Reminder": ContractPopupListener), a MessageFormat of the alert's
-- type {0}, the employee {1}, the company {2} and the contract's number {3}.
INSERT INTO keys (label) SELECT 'hrSSMNotificareCustomTextFormat' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'hrSSMNotificareCustomTextFormat');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '{0} {1} / {2} / {3}', '{0} {1} / {2} / {3}', 1 FROM keys k WHERE k.label = 'hrSSMNotificareCustomTextFormat' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- The clinic (-modules clinica): the category whose products are the analyses (clinicaSectieAnalize: the order screen's
-- "Analize" offers them, the Analize screen lists them) and the product attributes that hold an analysis's normal range,
-- set on its Retetar form (clinicaValoareMinimaKey, clinicaValoareMaximaKey; no screen adds attributes).
INSERT INTO keys (label) SELECT l FROM (VALUES ('clinicaSectieAnalize'), ('clinicaValoareMinimaKey'), ('clinicaValoareMaximaKey')) t(l)
    WHERE NOT EXISTS (SELECT 1 FROM keys k WHERE k.label = t.l);
INSERT INTO configs (id_key, value, default_value, visibility) SELECT min(k.id), t.v, t.v, 1 FROM (VALUES ('clinicaSectieAnalize', 'Analize'),
    ('clinicaValoareMinimaKey', 'Valoare minima'), ('clinicaValoareMaximaKey', 'Valoare maxima')) t(l, v) JOIN keys k ON k.label = t.l
    WHERE NOT EXISTS (SELECT 1 FROM configs c JOIN keys ck ON ck.id = c.id_key WHERE ck.label = t.l) GROUP BY t.l, t.v;
INSERT INTO product_attribute (label) SELECT l FROM (VALUES ('Valoare minima'), ('Valoare maxima')) a(l)
    WHERE NOT EXISTS (SELECT 1 FROM product_attribute p WHERE p.label = a.l);
-- The location of the table a sale with no table of its own is put on (OrderManager.findOrCreateTable: Acces > Plata, ...)
-- when no location is given or set and there is no location 1 (a new install): tableGeneratorNumeLocatie, made there.
INSERT INTO keys (label) SELECT 'tableGeneratorNumeLocatie' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'tableGeneratorNumeLocatie');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'Comenzi', 'Comenzi', 1 FROM keys k WHERE k.label = 'tableGeneratorNumeLocatie' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- The print items Setari > Imprimante assigns the system printers to (PrintManager.getPrinterItems, labelled through
-- keys/messages), which the prints look up by key: the invoices and contracts (a contract is saved only after it printed
-- there), the reports, the labels, the delivery notes and the texts of the X and Z reports (PrintManager.printZReport).
INSERT INTO keys (label) SELECT l FROM (VALUES ('printer_items_facturi'), ('printer_items_reports'), ('printer_items_etichete'),
    ('printer_items_livrare'), ('printer_items_zReports')) p(l) WHERE NOT EXISTS (SELECT 1 FROM keys k WHERE k.label = p.l);
INSERT INTO messages (id_key, id_lang, label) SELECT min(k.id), 1, p.name FROM (VALUES ('printer_items_facturi', 'Facturi'),
    ('printer_items_reports', 'Rapoarte'), ('printer_items_etichete', 'Etichete'), ('printer_items_livrare', 'Livrare'),
    ('printer_items_zReports', 'Rapoarte X/Z')) p(l, name)
    JOIN keys k ON k.label = p.l WHERE NOT EXISTS (SELECT 1 FROM messages m JOIN keys mk ON mk.id = m.id_key WHERE mk.label = p.l AND m.id_lang = 1) GROUP BY p.l, p.name;
INSERT INTO printer_items (id_key) SELECT min(k.id) FROM keys k WHERE k.label IN ('printer_items_facturi', 'printer_items_reports',
    'printer_items_etichete', 'printer_items_livrare', 'printer_items_zReports') AND NOT EXISTS (SELECT 1 FROM printer_items p JOIN keys pk ON pk.id = p.id_key WHERE pk.label = k.label) GROUP BY k.label;
-- The client account type of the loyalty points (id 1, which the kiosk's event points, FidelityService.awardEventPoints,
-- are written under: ev_clienti.tip_card and cont_client.tip_cont; no screen adds account types), labelled through
-- keys/messages as ClientiDao reads it.
INSERT INTO keys (label) SELECT 'Puncte' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'Puncte');
INSERT INTO messages (id_key, id_lang, label) SELECT k.id, 1, 'Puncte' FROM keys k WHERE k.label = 'Puncte' AND NOT EXISTS (SELECT 1 FROM messages m WHERE m.id_key = k.id AND m.id_lang = 1) ORDER BY k.id LIMIT 1;
INSERT INTO tip_cont_client (id, id_key, status) SELECT 1, k.id, 1 FROM keys k WHERE k.label = 'Puncte' AND NOT EXISTS (SELECT 1 FROM tip_cont_client WHERE id = 1) ORDER BY k.id LIMIT 1;
SELECT setval(pg_get_serial_sequence('tip_cont_client', 'id'), (SELECT max(id) FROM tip_cont_client));
-- When Acces > Sincronizare last ran (SubscriptionManager.syncClients sends the gate controllers the plans and clients changed
-- since, then stores the time; the Acces clients import stores it too): never on a new install, so the first one sends them all.
INSERT INTO keys (label) SELECT 'accesLastSyncTime' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'accesLastSyncTime');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '1970-01-01 00:00:00.000', '1970-01-01 00:00:00.000', 0 FROM keys k WHERE k.label = 'accesLastSyncTime' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- The plan of the gate controllers (Acces > Sincronizare sends each client's subscription type's plan, abonamente.id_orar,
-- which a new type takes as 1; no screen writes plans): all day, every day, its time zone (external_id) 1 and its definition
-- as the controller takes it.
INSERT INTO abonamente_orar (id, label, external_id, orar_def, last_modified) SELECT 1, 'Non-stop', '1', E'MonTime1=0000-2359\tTueTime1=0000-2359\tWedTime1=0000-2359\tThuTime1=0000-2359\tFriTime1=0000-2359\tSatTime1=0000-2359\tSunTime1=0000-2359', now() WHERE NOT EXISTS (SELECT 1 FROM abonamente_orar WHERE id = 1);
SELECT setval(pg_get_serial_sequence('abonamente_orar', 'id'), (SELECT max(id) FROM abonamente_orar));
-- The file Actiuni > "Export cantar" writes the products for the scale to (cantarExportFile): cantar.txt in the program's folder.
INSERT INTO keys (label) SELECT 'cantarExportFile' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'cantarExportFile');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'cantar.txt', 'cantar.txt', 1 FROM keys k WHERE k.label = 'cantarExportFile' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- How many minutes back the restaurant screen's "Tiparim nota de plata" lists the closed bills to reprint
-- (OrderManager.getRecentOrders): ordersReprintableMinutes.
INSERT INTO keys (label) SELECT 'ordersReprintableMinutes' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'ordersReprintableMinutes');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '120', '120', 1 FROM keys k WHERE k.label = 'ordersReprintableMinutes' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- The bill (nota de plata) a text printer prints (AbstractPrinter, AsciiPrinter.printNota): one copy, headed CLIENT
-- (notaExemplare: a copy a name, separated by commas; none, no bill), lines of 40 characters (charsPerLine), and under
-- the shop's name (entityName) its address and phone, empty until the shop sets them.
INSERT INTO keys (label) SELECT 'notaExemplare' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'notaExemplare');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'CLIENT', 'CLIENT', 1 FROM keys k WHERE k.label = 'notaExemplare' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'charsPerLine' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'charsPerLine');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '40', '40', 1 FROM keys k WHERE k.label = 'charsPerLine' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'address' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'address');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'address' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'phone' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'phone');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'phone' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- The characters of a product's name in the Bizerba and Digi files of Actiuni > "Export cantar" (cantardigicharsperline).
INSERT INTO keys (label) SELECT 'cantardigicharsperline' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'cantardigicharsperline');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '20', '20', 1 FROM keys k WHERE k.label = 'cantardigicharsperline' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- The font size of each name line in the Digi file of Actiuni > "Export cantar" (cantardigifontsize): one byte written as two
-- hex digits, as the record's length counts it.
INSERT INTO keys (label) SELECT 'cantardigifontsize' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'cantardigifontsize');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '01', '01', 1 FROM keys k WHERE k.label = 'cantardigifontsize' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- A login by name and password where the keys screen's Seara, the deliveries screen's Inchidere zi and the other touch
-- screens' actions ask one (AuthService.authenticate with passwordMode), as the seeded users have no card code.
INSERT INTO keys (label) SELECT 'passwordMode' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'passwordMode');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '1', '1', 1 FROM keys k WHERE k.label = 'passwordMode' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
-- A payment from a client's account (a payment type linked to an account type) is written on the account when the
-- order closes (OrderManager, addTranzactieClientAtCloseOrder), and at most the balance can be paid from it
-- (PaymentProcessor: the balance less minAccountBalance).
INSERT INTO keys (label) SELECT 'addTranzactieClientAtCloseOrder' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'addTranzactieClientAtCloseOrder');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '1', '1', 1 FROM keys k WHERE k.label = 'addTranzactieClientAtCloseOrder' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'minAccountBalance' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'minAccountBalance');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'minAccountBalance' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
