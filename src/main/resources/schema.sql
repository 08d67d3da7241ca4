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
    id_orar integer,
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
    sedinte_consumate integer,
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
    status integer
);

CREATE TABLE IF NOT EXISTS clienti (
    id serial PRIMARY KEY,
    cod_sync_client varchar,
    idpersfizica integer,
    idpersjuridica integer,
    last_updated timestamp,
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

CREATE TABLE IF NOT EXISTS clinica_orders_bilete (
    id serial PRIMARY KEY,
    id_bilet integer,
    id_order integer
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

CREATE TABLE IF NOT EXISTS clinica_diagnostice (
    id serial PRIMARY KEY,
    cod varchar,
    denumire varchar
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
    data timestamp,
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
    dateadded timestamp,
    number varchar,
    status integer,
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
    platit integer,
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
    plata double precision,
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
    durata bigint,
    label varchar,
    start bigint,
    status integer
);

CREATE TABLE IF NOT EXISTS game_tracking (
    id serial PRIMARY KEY,
    durata bigint,
    id_table integer,
    start bigint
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

CREATE TABLE IF NOT EXISTS hotel_anvelope_modele (
    id serial PRIMARY KEY,
    indice_viteza varchar,
    producator varchar,
    profil varchar,
    indice_incarcare varchar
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

CREATE TABLE IF NOT EXISTS hotel_anvelope_fise (
    id serial PRIMARY KEY,
    id_client integer,
    observatii varchar,
    data_start timestamp,
    id_user integer,
    data_stop timestamp,
    stare integer,
    total double precision,
    nr_auto varchar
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
    allow_happyhour integer,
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
    activ integer,
    cod_sync varchar,
    label varchar,
    orastart varchar,
    orastop varchar,
    status integer,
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
    adresa_livrare varchar,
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
    tip_order integer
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
    external_id varchar,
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
    status integer,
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
    liber1 varchar,
    liber2 varchar,
    sectie_label varchar,
    short_label varchar,
    status integer,
    sync_uuid varchar,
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
    dateadded timestamp,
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
    added_at timestamp,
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
    dateadd timestamp,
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
    descarcata integer,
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
    id_valuta integer,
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
    status integer,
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
    status integer
);

CREATE TABLE IF NOT EXISTS user_log (
    id serial PRIMARY KEY,
    dateadd timestamp,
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

-- Every price value of every product, newest first per product and criteria.
CREATE OR REPLACE VIEW current_price_for_products AS
    SELECT p.id AS id_product, coalesce(pf.id_stock, -1) AS id_stock_, v.value AS pret_, v.criteria AS criteria_, v.dateadded AS data_
    FROM (SELECT DISTINCT ON (x.referred_id, x.criteria) x.*
            FROM generic_attributes_values_products x
            INNER JOIN generic_attributes_definition a ON a.id = x.id_attribute AND a.name = 'price'
           WHERE x.dateadded <= now()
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
INSERT INTO keys (label) SELECT 'stockTransferPretAczFix' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'stockTransferPretAczFix');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'stockTransferPretAczFix' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'productPictureDx' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'productPictureDx');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '100', '100', 1 FROM keys k WHERE k.label = 'productPictureDx' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'stocuriDefinireStocProdusFinitByDefault' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'stocuriDefinireStocProdusFinitByDefault');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'stocuriDefinireStocProdusFinitByDefault' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowProduseDuplicate' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowProduseDuplicate');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowProduseDuplicate' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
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
INSERT INTO keys (label) SELECT 'ignoreCloseButton' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'ignoreCloseButton');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'ignoreCloseButton' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'sediu' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'sediu');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'sediu' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'codFidelitateLength' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'codFidelitateLength');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '10', '10', 1 FROM keys k WHERE k.label = 'codFidelitateLength' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'clientCnpVerificationClass' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'clientCnpVerificationClass');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, 'ro.ixsanix.clienti.CnpVerificationRealImpl', 'ro.ixsanix.clienti.CnpVerificationRealImpl', 1 FROM keys k WHERE k.label = 'clientCnpVerificationClass' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'smsAtClientAdd' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'smsAtClientAdd');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'smsAtClientAdd' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'fisaStocProcessLaInchidereZi' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'fisaStocProcessLaInchidereZi');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'fisaStocProcessLaInchidereZi' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'supportServerIP' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'supportServerIP');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '127.0.0.1', '127.0.0.1', 1 FROM keys k WHERE k.label = 'supportServerIP' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'supportServerPort' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'supportServerPort');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '6667', '6667', 1 FROM keys k WHERE k.label = 'supportServerPort' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'allowPasswords' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'allowPasswords');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'allowPasswords' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'depozitareSerieFactura' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'depozitareSerieFactura');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'depozitareSerieFactura' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'facturareAddTemporarLaDocumente' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'facturareAddTemporarLaDocumente');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'facturareAddTemporarLaDocumente' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'capital' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'capital');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'capital' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'societatiMultipleEnabled' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'societatiMultipleEnabled');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'societatiMultipleEnabled' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'requestPasswordForWaitersSelection' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'requestPasswordForWaitersSelection');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'requestPasswordForWaitersSelection' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'etichetePerLine' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'etichetePerLine');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '2', '2', 1 FROM keys k WHERE k.label = 'etichetePerLine' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'barcodePrefix' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'barcodePrefix');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '', '', 1 FROM keys k WHERE k.label = 'barcodePrefix' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'touch2TipPlataFontSize' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'touch2TipPlataFontSize');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '10', '10', 1 FROM keys k WHERE k.label = 'touch2TipPlataFontSize' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'bonFiscalFaraProduseCuZero' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'bonFiscalFaraProduseCuZero');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'bonFiscalFaraProduseCuZero' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
INSERT INTO keys (label) SELECT 'showPatientNotes' WHERE NOT EXISTS (SELECT 1 FROM keys WHERE label = 'showPatientNotes');
INSERT INTO configs (id_key, value, default_value, visibility) SELECT k.id, '0', '0', 1 FROM keys k WHERE k.label = 'showPatientNotes' AND NOT EXISTS (SELECT 1 FROM configs c WHERE c.id_key = k.id);
