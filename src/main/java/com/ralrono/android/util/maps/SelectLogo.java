package com.ralrono.android.util.maps;

import com.ralrono.android.main.R;

/**
 *
 * Selecciona de los drawables el logo del equipo indicado (0 si no se conoce).
 *
 */
public class SelectLogo {


    /**
     * Maps a team or country name to its logo drawable, returning 0 when the name is not listed. A
     * null name throws NullPointerException at trim().
     */
    public int select(String str) {

        int drawable = R.drawable.eq_sevilla;
        // trim() removes only leading and trailing whitespace. Inner spaces and dots must match
        // exactly, so "R. MADRID" or "SCHALKE04" returns 0.
        String upper = str.trim();

        // Each name is compared whole with equalsIgnoreCase, so "sevilla" matches "SEVILLA", but
        // "BORUSSIA MG" never matches "BORUSSIA". Accents must be present: "MALAGA" or "CORDOBA"
        // returns 0. Reserve and affiliate sides reuse the parent club's logo: "BARCELONA B",
        // "R.M.CASTILLA", "R.SOCIEDAD B" and "SEVILLA AT.". "LYON" and "O.LYON" are separate
        // entries with separate drawables. Any match assigns the result, so the initial value
        // above never survives to the return.
        if ("RAYO".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_rayo; }
        else if ("SEVILLA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_sevilla; }
        else if ("ATHLETIC".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_athletic; }
        else if ("VALLADOLID".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_valladolid; }
        else if ("LEVANTE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_levante; }
        else if ("ESPANYOL".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_espanyol; }
        else if ("R.MADRID".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_rmadrid; }
        else if ("GRANADA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_granada; }
        else if ("BARCELONA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_barcelona; }
        else if ("VALENCIA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_valencia; }
        else if ("CELTA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_celta; }
        else if ("OSASUNA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_osasuna; }
        else if ("ZARAGOZA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_zaragoza; }
        else if ("MÁLAGA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_malaga; }
        else if ("DEPORTIVO".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_deportivo; }
        else if ("GETAFE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_getafe; }
        else if ("MALLORCA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_mallorca; }
        else if ("R.SOCIEDAD".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_rsociedad; }
        else if ("BETIS".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_betis; }
        else if ("AT.MADRID".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_atmadrid; }
        else if ("LUGO".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_lugo; }
        else if ("HÉRCULES".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_hercules; }
        else if ("RACING".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_racing; }
        else if ("LAS PALMAS".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_laspalmas; }
        else if ("SPORTING".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_sporting; }
        else if ("ALCORCÓN".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_alcorcon; }
        else if ("BARCELONA B".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_barcelona; }
        else if ("SABADELL".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_sabadell; }
        else if ("GIRONA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_girona; }
        else if ("PONFERRADINA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_ponferradina; }
        else if ("ELCHE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_elche; }
        else if ("CÓRDOBA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_cordoba; }
        else if ("MURCIA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_murcia; }
        else if ("HUESCA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_huesca; }
        else if ("NUMANCIA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_numancia; }
        else if ("RECREATIVO".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_recreativo; }
        else if ("XEREZ".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_xerez; }
        else if ("MIRANDÉS".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_mirandes; }
        else if ("VILLARREAL".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_villarreal; }
        else if ("GUADALAJARA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_guadalajara; }
        else if ("ALMERÍA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_almeria; }
        else if ("R.M.CASTILLA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_rmadrid; }
        else if ("MAN.UNITED".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_manunited; }
        else if ("NORDSJAELLAND".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_nordsjaelland; }
        else if ("BENFICA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_benfica; }
        else if ("CELTIC".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_celtic; }
        else if ("GALATASARAY".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_galatasaray; }
        else if ("CFR CLUJ".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_cluj; }
        else if ("BRAGA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_braga; }
        else if ("SHAKHTAR".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_shakhtar; }
        else if ("JUVENTUS".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_juventus; }
        else if ("CHELSEA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_chelsea; }
        else if ("BATE BORISOV".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_bate; }
        else if ("LILLE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_lille; }
        else if ("ZENIT".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_zenit; }
        else if ("ANDERLECHT".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_anderlecht; }
        else if ("MILAN".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_milan; }
        else if ("AJAX".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_ajax; }
        else if ("BORUSSIA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_borussia; }
        else if ("MAN.CITY".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_mancity; }
        else if ("PORTO".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_porto; }
        else if ("DINAMO ZAGREB".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_dzagreb; }
        else if ("DYNAMO KIEV".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_dkyev; }
        else if ("PSG".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_psg; }
        else if ("ARSENAL".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_arsenal; }
        else if ("MONTPELLIER".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_montpellier; }
        else if ("SCHALKE 04".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_schalke04; }
        else if ("OLYMPIAKOS".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_olympiakos; }
        else if ("BAYERN MUNICH".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_bayern; }
        else if ("SPARTAK MOSCOW".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_spartakmoscow; }
        else if ("LEVERKUSEN".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_leverkusen; }
        else if ("LYON".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_lyon; }
        else if ("RUBIN KAZAN".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_rubinkazan; }
        else if ("METALIST".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_metalist; }
        else if ("NEWCASTLE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_newcastle; }
        else if ("GENK".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_genk; }
        else if ("STUTTGART".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_stuttgart; }
        else if ("LAZIO".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_lazio; }
        else if ("BORUSSIA MG".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_borussiamg; }
        else if ("SPARTA PRAHA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_spartapraha; }
        else if ("STEAUA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_steaua; }
        else if ("REAL JAÉN".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_jaen; }
        else if ("EIBAR".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_eibar; }
        else if ("TENERIFE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_tenerife; }
        else if ("ALAVÉS".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_alaves; }
        else if ("FERROL".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_ferrol; }
        else if ("ALBACETE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_albacete; }
        else if ("BADALONA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_badalona; }
        else if ("SANT ANDREU".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_santandreu; }
        else if ("TOLEDO".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_toledo; }
        else if ("OURENSE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_ourense; }
        else if ("R.SOCIEDAD B".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_rsociedad; }
        else if ("SEVILLA AT.".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_sevilla; }
        else if ("NÁPOLES".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_napoles; }
        else if ("BASILEA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_basilea; }
        else if ("O.MARSELLA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_omarsella; }
        else if ("AUSTRIA VIENA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_austriaviena; }
        else if ("VIKTORIA PLZEN".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_viktoriaplzen; }
        else if ("CSKA MOSCOW".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_cskamoscow; }
        else if ("COPENHAGUE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_copenhague; }
        else if ("NANTES".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_nantes; }
        else if ("NICE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_nice; }
        else if ("TOULOUSE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_toulouse; }
        else if ("LORIENT".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_lorient; }
        else if ("VALENCIENNES".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_valenciennes; }
        else if ("AJACCIO".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_ajaccio; }
        else if ("O.LYON".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_olyon; }
        else if ("SAINT-ETIENNE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_saintetienne; }
        else if ("MELILLA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_melilla; }
        else if ("CACEREÑO".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_cacereno; }
        else if ("OLIMPIC".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_olimpic; }
        else if ("GIMNÀSTIC".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_gimnastic; }
        else if ("LEGANÉS".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_leganes; }
        else if ("CONQUENSE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_conquense; }
        else if ("BURGOS".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_burgos; }
        else if ("CORUXO".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_coruxo; }
        else if ("OVIEDO".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_oviedo; }
        else if ("LLEIDA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_lleida; }
        else if ("COMPOSTELA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_compostela; }
        else if ("ONTINYENT".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_ontinyent; }
        else if ("CARTAGENA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_cartagena; }
        else if ("ALGECIRAS".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_algeciras; }
        else if ("ATALANTA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_atalanta; }
        else if ("ROMA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_roma; }
        else if ("INTER".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_inter; }
        else if ("CHIEVO".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_chievo; }
        else if ("FIORENTINA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_fiorentina; }
        else if ("CATANIA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_catania; }
        else if ("EINTRACHT FRANKFURT".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_eintracht_frankfurt; }
        else if ("LUDOGORETS".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_ludogorets; }
        else if ("ESBJERG".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_esbjerg; }
        else if ("ANZHI".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_anzhi; }
        else if ("PAOK SALONICA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_paok; }
        else if ("TRABZONSPOR".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_trabzonspor; }
        else if ("SWANSEA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_swansea; }
        else if ("MARIBOR".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_maribor; }
        else if ("SALZBURG".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_salzburg; }
        else if ("GENOA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_genoa; }
        else if ("PARMA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_parma; }
        else if ("BOLOGNA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_bologna; }
        else if ("PESCARA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_pescara; }
        else if ("BARI".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_bari; }
        else if ("MODENA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_modena; }
        else if ("NOVARA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_novara; }
        else if ("VARESE".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_varese; }
        else if ("SPEZIA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_spezia; }
        else if ("ALEMANIA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_alemania; }
        else if ("BÉLGICA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_belgica; }
        else if ("CAMERÚN".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_camerun; }
        else if ("PORTUGAL".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_portugal; }
        else if ("GHANA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_ghana; }
        else if ("GRECIA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_grecia; }
        else if ("HOLANDA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_holanda; }
        else if ("SUECIA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_suecia; }
        else if ("ESPAÑA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_espana; }
        else if ("EL SALVADOR".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_el_salvador; }
        else if ("FRANCIA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_francia; }
        else if ("JAMAICA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_jamaica; }
        else if ("INGLATERRA".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_inglaterra; }
        else if ("HONDURAS".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_honduras; }
        else if ("TÚNEZ".equalsIgnoreCase(upper)) { drawable = R.drawable.eq_tunez; }
        else { drawable = 0; }
        
        // 0 is never a valid Android resource id, so callers must test for 0 before using the
        // result as a drawable.
        return drawable;
    }
}
