/*
 * Maps a team or national-side name, as it arrives in match data, to the drawable resource id of
 * its logo. The name is trimmed and then compared, ignoring case, against a fixed chain of literal
 * names, and the branch that matches sets the result. Several reserve or second sides reuse their
 * senior club's logo (BARCELONA B and BARCELONA, R.M.CASTILLA and R.MADRID, R.SOCIEDAD B and
 * R.SOCIEDAD, SEVILLA AT. and SEVILLA). The class holds no state, so one instance can serve any
 * number of lookups.
 */
package com.ralrono.android.util.maps;

import com.ralrono.android.main.R;

/**
 *
 * Selecciona de los drawables el logo del equipo indicado (0 si no se conoce).
 *
 */
public class SelectLogo {


    /**
     * Gets its result by a linear scan of whole-string, case-insensitive comparisons, so the cost
     * grows with how far down the chain the name sits; TÚNEZ, the last entry, is reached only
     * after every earlier test fails. The argument must not be null, because trim is called on it
     * straight away and would throw a NullPointerException. Inner spacing and punctuation must
     * match exactly: "LAS  PALMAS" with two spaces, "R. MADRID" with a space, or "REAL MADRID" all
     * fall through to 0.
     */
    public int select(String str) {

        // This starting value never reaches the return: every branch of the chain below, including
        // the final else, assigns drawable again, so an unknown name yields 0 and not the
        // eq_sevilla logo. Changing this initializer therefore changes nothing unless the final
        // else is removed.
        int drawable = R.drawable.eq_sevilla;
        // trim drops leading and trailing characters up to and including U+0020, so " Rayo \n"
        // becomes "Rayo" and matches the first test. It does not drop a non-breaking space
        // (U+00A0), so a name padded with one stays unmatched and returns 0.
        String name = str.trim();

        // equalsIgnoreCase compares character by character after case folding, so "rayo", "Rayo"
        // and "RAYO" all match here, and "málaga" matches "MÁLAGA" because Á and á fold to each
        // other. Accents are not ignored, though: "MALAGA" without the accent differs from
        // "MÁLAGA" in its second character and falls through to 0, and the same holds for
        // HÉRCULES, ALCORCÓN, CÓRDOBA, ALMERÍA, MIRANDÉS and the other accented entries. Because
        // each test needs the whole string to be equal, a name never matches a shorter entry it
        // starts with: "BORUSSIA MG" skips the BORUSSIA branch and reaches its own, and "O.LYON"
        // and "LYON" pick different drawables. Worked example: "  Barcelona B " is trimmed to
        // "Barcelona B", fails every test down to the "BARCELONA B" branch, matches there and sets
        // eq_barcelona. A new team is added as another else-if before the final else, and its
        // R.drawable field has to exist in the drawable resources or the class will not compile.
        if ("RAYO".equalsIgnoreCase(name)) { drawable = R.drawable.eq_rayo; }
        else if ("SEVILLA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_sevilla; }
        else if ("ATHLETIC".equalsIgnoreCase(name)) { drawable = R.drawable.eq_athletic; }
        else if ("VALLADOLID".equalsIgnoreCase(name)) { drawable = R.drawable.eq_valladolid; }
        else if ("LEVANTE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_levante; }
        else if ("ESPANYOL".equalsIgnoreCase(name)) { drawable = R.drawable.eq_espanyol; }
        else if ("R.MADRID".equalsIgnoreCase(name)) { drawable = R.drawable.eq_rmadrid; }
        else if ("GRANADA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_granada; }
        else if ("BARCELONA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_barcelona; }
        else if ("VALENCIA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_valencia; }
        else if ("CELTA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_celta; }
        else if ("OSASUNA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_osasuna; }
        else if ("ZARAGOZA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_zaragoza; }
        else if ("MÁLAGA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_malaga; }
        else if ("DEPORTIVO".equalsIgnoreCase(name)) { drawable = R.drawable.eq_deportivo; }
        else if ("GETAFE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_getafe; }
        else if ("MALLORCA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_mallorca; }
        else if ("R.SOCIEDAD".equalsIgnoreCase(name)) { drawable = R.drawable.eq_rsociedad; }
        else if ("BETIS".equalsIgnoreCase(name)) { drawable = R.drawable.eq_betis; }
        else if ("AT.MADRID".equalsIgnoreCase(name)) { drawable = R.drawable.eq_atmadrid; }
        else if ("LUGO".equalsIgnoreCase(name)) { drawable = R.drawable.eq_lugo; }
        else if ("HÉRCULES".equalsIgnoreCase(name)) { drawable = R.drawable.eq_hercules; }
        else if ("RACING".equalsIgnoreCase(name)) { drawable = R.drawable.eq_racing; }
        else if ("LAS PALMAS".equalsIgnoreCase(name)) { drawable = R.drawable.eq_laspalmas; }
        else if ("SPORTING".equalsIgnoreCase(name)) { drawable = R.drawable.eq_sporting; }
        else if ("ALCORCÓN".equalsIgnoreCase(name)) { drawable = R.drawable.eq_alcorcon; }
        else if ("BARCELONA B".equalsIgnoreCase(name)) { drawable = R.drawable.eq_barcelona; }
        else if ("SABADELL".equalsIgnoreCase(name)) { drawable = R.drawable.eq_sabadell; }
        else if ("GIRONA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_girona; }
        else if ("PONFERRADINA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_ponferradina; }
        else if ("ELCHE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_elche; }
        else if ("CÓRDOBA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_cordoba; }
        else if ("MURCIA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_murcia; }
        else if ("HUESCA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_huesca; }
        else if ("NUMANCIA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_numancia; }
        else if ("RECREATIVO".equalsIgnoreCase(name)) { drawable = R.drawable.eq_recreativo; }
        else if ("XEREZ".equalsIgnoreCase(name)) { drawable = R.drawable.eq_xerez; }
        else if ("MIRANDÉS".equalsIgnoreCase(name)) { drawable = R.drawable.eq_mirandes; }
        else if ("VILLARREAL".equalsIgnoreCase(name)) { drawable = R.drawable.eq_villarreal; }
        else if ("GUADALAJARA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_guadalajara; }
        else if ("ALMERÍA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_almeria; }
        else if ("R.M.CASTILLA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_rmadrid; }
        else if ("MAN.UNITED".equalsIgnoreCase(name)) { drawable = R.drawable.eq_manunited; }
        else if ("NORDSJAELLAND".equalsIgnoreCase(name)) { drawable = R.drawable.eq_nordsjaelland; }
        else if ("BENFICA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_benfica; }
        else if ("CELTIC".equalsIgnoreCase(name)) { drawable = R.drawable.eq_celtic; }
        else if ("GALATASARAY".equalsIgnoreCase(name)) { drawable = R.drawable.eq_galatasaray; }
        else if ("CFR CLUJ".equalsIgnoreCase(name)) { drawable = R.drawable.eq_cluj; }
        else if ("BRAGA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_braga; }
        else if ("SHAKHTAR".equalsIgnoreCase(name)) { drawable = R.drawable.eq_shakhtar; }
        else if ("JUVENTUS".equalsIgnoreCase(name)) { drawable = R.drawable.eq_juventus; }
        else if ("CHELSEA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_chelsea; }
        else if ("BATE BORISOV".equalsIgnoreCase(name)) { drawable = R.drawable.eq_bate; }
        else if ("LILLE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_lille; }
        else if ("ZENIT".equalsIgnoreCase(name)) { drawable = R.drawable.eq_zenit; }
        else if ("ANDERLECHT".equalsIgnoreCase(name)) { drawable = R.drawable.eq_anderlecht; }
        else if ("MILAN".equalsIgnoreCase(name)) { drawable = R.drawable.eq_milan; }
        else if ("AJAX".equalsIgnoreCase(name)) { drawable = R.drawable.eq_ajax; }
        else if ("BORUSSIA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_borussia; }
        else if ("MAN.CITY".equalsIgnoreCase(name)) { drawable = R.drawable.eq_mancity; }
        else if ("PORTO".equalsIgnoreCase(name)) { drawable = R.drawable.eq_porto; }
        else if ("DINAMO ZAGREB".equalsIgnoreCase(name)) { drawable = R.drawable.eq_dzagreb; }
        else if ("DYNAMO KIEV".equalsIgnoreCase(name)) { drawable = R.drawable.eq_dkyev; }
        else if ("PSG".equalsIgnoreCase(name)) { drawable = R.drawable.eq_psg; }
        else if ("ARSENAL".equalsIgnoreCase(name)) { drawable = R.drawable.eq_arsenal; }
        else if ("MONTPELLIER".equalsIgnoreCase(name)) { drawable = R.drawable.eq_montpellier; }
        else if ("SCHALKE 04".equalsIgnoreCase(name)) { drawable = R.drawable.eq_schalke04; }
        else if ("OLYMPIAKOS".equalsIgnoreCase(name)) { drawable = R.drawable.eq_olympiakos; }
        else if ("BAYERN MUNICH".equalsIgnoreCase(name)) { drawable = R.drawable.eq_bayern; }
        else if ("SPARTAK MOSCOW".equalsIgnoreCase(name)) { drawable = R.drawable.eq_spartakmoscow; }
        else if ("LEVERKUSEN".equalsIgnoreCase(name)) { drawable = R.drawable.eq_leverkusen; }
        else if ("LYON".equalsIgnoreCase(name)) { drawable = R.drawable.eq_lyon; }
        else if ("RUBIN KAZAN".equalsIgnoreCase(name)) { drawable = R.drawable.eq_rubinkazan; }
        else if ("METALIST".equalsIgnoreCase(name)) { drawable = R.drawable.eq_metalist; }
        else if ("NEWCASTLE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_newcastle; }
        else if ("GENK".equalsIgnoreCase(name)) { drawable = R.drawable.eq_genk; }
        else if ("STUTTGART".equalsIgnoreCase(name)) { drawable = R.drawable.eq_stuttgart; }
        else if ("LAZIO".equalsIgnoreCase(name)) { drawable = R.drawable.eq_lazio; }
        else if ("BORUSSIA MG".equalsIgnoreCase(name)) { drawable = R.drawable.eq_borussiamg; }
        else if ("SPARTA PRAHA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_spartapraha; }
        else if ("STEAUA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_steaua; }
        else if ("REAL JAÉN".equalsIgnoreCase(name)) { drawable = R.drawable.eq_jaen; }
        else if ("EIBAR".equalsIgnoreCase(name)) { drawable = R.drawable.eq_eibar; }
        else if ("TENERIFE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_tenerife; }
        else if ("ALAVÉS".equalsIgnoreCase(name)) { drawable = R.drawable.eq_alaves; }
        else if ("FERROL".equalsIgnoreCase(name)) { drawable = R.drawable.eq_ferrol; }
        else if ("ALBACETE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_albacete; }
        else if ("BADALONA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_badalona; }
        else if ("SANT ANDREU".equalsIgnoreCase(name)) { drawable = R.drawable.eq_santandreu; }
        else if ("TOLEDO".equalsIgnoreCase(name)) { drawable = R.drawable.eq_toledo; }
        else if ("OURENSE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_ourense; }
        else if ("R.SOCIEDAD B".equalsIgnoreCase(name)) { drawable = R.drawable.eq_rsociedad; }
        else if ("SEVILLA AT.".equalsIgnoreCase(name)) { drawable = R.drawable.eq_sevilla; }
        else if ("NÁPOLES".equalsIgnoreCase(name)) { drawable = R.drawable.eq_napoles; }
        else if ("BASILEA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_basilea; }
        else if ("O.MARSELLA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_omarsella; }
        else if ("AUSTRIA VIENA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_austriaviena; }
        else if ("VIKTORIA PLZEN".equalsIgnoreCase(name)) { drawable = R.drawable.eq_viktoriaplzen; }
        else if ("CSKA MOSCOW".equalsIgnoreCase(name)) { drawable = R.drawable.eq_cskamoscow; }
        else if ("COPENHAGUE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_copenhague; }
        else if ("NANTES".equalsIgnoreCase(name)) { drawable = R.drawable.eq_nantes; }
        else if ("NICE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_nice; }
        else if ("TOULOUSE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_toulouse; }
        else if ("LORIENT".equalsIgnoreCase(name)) { drawable = R.drawable.eq_lorient; }
        else if ("VALENCIENNES".equalsIgnoreCase(name)) { drawable = R.drawable.eq_valenciennes; }
        else if ("AJACCIO".equalsIgnoreCase(name)) { drawable = R.drawable.eq_ajaccio; }
        else if ("O.LYON".equalsIgnoreCase(name)) { drawable = R.drawable.eq_olyon; }
        else if ("SAINT-ETIENNE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_saintetienne; }
        else if ("MELILLA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_melilla; }
        else if ("CACEREÑO".equalsIgnoreCase(name)) { drawable = R.drawable.eq_cacereno; }
        else if ("OLIMPIC".equalsIgnoreCase(name)) { drawable = R.drawable.eq_olimpic; }
        else if ("GIMNÀSTIC".equalsIgnoreCase(name)) { drawable = R.drawable.eq_gimnastic; }
        else if ("LEGANÉS".equalsIgnoreCase(name)) { drawable = R.drawable.eq_leganes; }
        else if ("CONQUENSE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_conquense; }
        else if ("BURGOS".equalsIgnoreCase(name)) { drawable = R.drawable.eq_burgos; }
        else if ("CORUXO".equalsIgnoreCase(name)) { drawable = R.drawable.eq_coruxo; }
        else if ("OVIEDO".equalsIgnoreCase(name)) { drawable = R.drawable.eq_oviedo; }
        else if ("LLEIDA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_lleida; }
        else if ("COMPOSTELA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_compostela; }
        else if ("ONTINYENT".equalsIgnoreCase(name)) { drawable = R.drawable.eq_ontinyent; }
        else if ("CARTAGENA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_cartagena; }
        else if ("ALGECIRAS".equalsIgnoreCase(name)) { drawable = R.drawable.eq_algeciras; }
        else if ("ATALANTA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_atalanta; }
        else if ("ROMA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_roma; }
        else if ("INTER".equalsIgnoreCase(name)) { drawable = R.drawable.eq_inter; }
        else if ("CHIEVO".equalsIgnoreCase(name)) { drawable = R.drawable.eq_chievo; }
        else if ("FIORENTINA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_fiorentina; }
        else if ("CATANIA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_catania; }
        else if ("EINTRACHT FRANKFURT".equalsIgnoreCase(name)) { drawable = R.drawable.eq_eintracht_frankfurt; }
        else if ("LUDOGORETS".equalsIgnoreCase(name)) { drawable = R.drawable.eq_ludogorets; }
        else if ("ESBJERG".equalsIgnoreCase(name)) { drawable = R.drawable.eq_esbjerg; }
        else if ("ANZHI".equalsIgnoreCase(name)) { drawable = R.drawable.eq_anzhi; }
        else if ("PAOK SALONICA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_paok; }
        else if ("TRABZONSPOR".equalsIgnoreCase(name)) { drawable = R.drawable.eq_trabzonspor; }
        else if ("SWANSEA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_swansea; }
        else if ("MARIBOR".equalsIgnoreCase(name)) { drawable = R.drawable.eq_maribor; }
        else if ("SALZBURG".equalsIgnoreCase(name)) { drawable = R.drawable.eq_salzburg; }
        else if ("GENOA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_genoa; }
        else if ("PARMA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_parma; }
        else if ("BOLOGNA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_bologna; }
        else if ("PESCARA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_pescara; }
        else if ("BARI".equalsIgnoreCase(name)) { drawable = R.drawable.eq_bari; }
        else if ("MODENA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_modena; }
        else if ("NOVARA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_novara; }
        else if ("VARESE".equalsIgnoreCase(name)) { drawable = R.drawable.eq_varese; }
        else if ("SPEZIA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_spezia; }
        else if ("ALEMANIA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_alemania; }
        else if ("BÉLGICA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_belgica; }
        else if ("CAMERÚN".equalsIgnoreCase(name)) { drawable = R.drawable.eq_camerun; }
        else if ("PORTUGAL".equalsIgnoreCase(name)) { drawable = R.drawable.eq_portugal; }
        else if ("GHANA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_ghana; }
        else if ("GRECIA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_grecia; }
        else if ("HOLANDA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_holanda; }
        else if ("SUECIA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_suecia; }
        else if ("ESPAÑA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_espana; }
        else if ("EL SALVADOR".equalsIgnoreCase(name)) { drawable = R.drawable.eq_el_salvador; }
        else if ("FRANCIA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_francia; }
        else if ("JAMAICA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_jamaica; }
        else if ("INGLATERRA".equalsIgnoreCase(name)) { drawable = R.drawable.eq_inglaterra; }
        else if ("HONDURAS".equalsIgnoreCase(name)) { drawable = R.drawable.eq_honduras; }
        else if ("TÚNEZ".equalsIgnoreCase(name)) { drawable = R.drawable.eq_tunez; }
        else { drawable = 0; }
        
        // The result is either a drawable id from one of the branches or 0 for an unknown name.
        // Android never assigns 0 as a resource id, and Resources lookups such as getDrawable
        // throw Resources.NotFoundException for it, so a caller has to check for 0 and treat it as
        // having no logo.
        return drawable;
    }
}
