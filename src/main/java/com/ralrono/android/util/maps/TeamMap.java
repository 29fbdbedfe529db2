/*
 * Translates numeric team codes into display names through a fixed table. The constructor fills a
 * private map with 162 entries keyed 1 through 162, and getTeam is the only read path, looking a
 * code up in that map. Nothing changes the map after construction, so every instance answers the
 * same way, but each instance builds its own copy.
 */
package com.ralrono.android.util.maps;

import android.annotation.SuppressLint;

import java.util.HashMap;

/**
 * Android lint suggests SparseArray for maps with Integer keys; this annotation silences that
 * check so the class can keep a plain HashMap, which boxes each int key.
 */
@SuppressLint("UseSparseArrays")
public class TeamMap {
	
	/**
	 * Holds the code-to-name table; it is written only in the constructor and read only by
	 * getTeam, so no other method can add, replace or remove entries.
	 */
	private HashMap<Integer, String> teams;
	
	/**
	 * Builds the whole table eagerly, so one instance costs 162 boxed keys and strings; callers
	 * that look up many codes can reuse one TeamMap rather than constructing one per lookup.
	 */
	public TeamMap(){		
		this.teams= new HashMap<Integer, String>();
		
		// Keys run without gaps from 1 to 162 and each appears once; putting a key a second time
		// would silently replace the earlier name, since HashMap keeps only the last value for a
		// key.
		this.teams.put(1, "RAYO");
		this.teams.put(2, "SEVILLA");
		this.teams.put(3, "ATHLETIC");
		this.teams.put(4, "VALLADOLID");
		this.teams.put(5, "LEVANTE");
		this.teams.put(6, "ESPANYOL");
		this.teams.put(7, "R.MADRID");
		this.teams.put(8, "GRANADA");
		this.teams.put(9, "BARCELONA");
		this.teams.put(10, "VALENCIA");
		this.teams.put(11, "CELTA");
		this.teams.put(12, "OSASUNA");
		this.teams.put(13, "ZARAGOZA");
		// Several names carry accented letters, so the source must be compiled with the encoding
		// it was saved in, or these literals come out garbled.
		this.teams.put(14, "MÁLAGA");
		this.teams.put(15, "DEPORTIVO");
		this.teams.put(16, "GETAFE");
		this.teams.put(17, "MALLORCA");
		this.teams.put(18, "R.SOCIEDAD");
		this.teams.put(19, "BETIS");
		this.teams.put(20, "AT.MADRID");
		this.teams.put(21, "LUGO");
		this.teams.put(22, "HÉRCULES");
		this.teams.put(23, "RACING");
		this.teams.put(24, "LAS PALMAS");
		this.teams.put(25, "SPORTING");
		this.teams.put(26, "ALCORCÓN");
		this.teams.put(27, "BARCELONA B");
		this.teams.put(28, "SABADELL");
		this.teams.put(29, "GIRONA");
		this.teams.put(30, "PONFERRADINA");
		this.teams.put(31, "ELCHE");
		this.teams.put(32, "CÓRDOBA");
		this.teams.put(33, "MURCIA");
		this.teams.put(34, "HUESCA");
		this.teams.put(35, "NUMANCIA");
		this.teams.put(36, "RECREATIVO");
		this.teams.put(37, "XEREZ");
		this.teams.put(38, "MIRANDÉS");
		this.teams.put(39, "VILLARREAL");
		this.teams.put(40, "GUADALAJARA");
		this.teams.put(41, "ALMERÍA");
		this.teams.put(42, "R.M.CASTILLA");
		this.teams.put(43, "MAN.UNITED");
		this.teams.put(44, "NORDSJAELLAND");
		this.teams.put(45, "BENFICA");
		this.teams.put(46, "CELTIC");
		this.teams.put(47, "GALATASARAY");
		this.teams.put(48, "CFR CLUJ");
		this.teams.put(49, "BRAGA");
		this.teams.put(50, "SHAKHTAR");
		this.teams.put(51, "JUVENTUS");
		this.teams.put(52, "CHELSEA");
		this.teams.put(53, "BATE BORISOV");
		this.teams.put(54, "LILLE");
		this.teams.put(55, "ZENIT");
		this.teams.put(56, "ANDERLECHT");
		this.teams.put(57, "MILAN");
		this.teams.put(58, "AJAX");
		this.teams.put(59, "BORUSSIA");
		this.teams.put(60, "MAN.CITY");
		this.teams.put(61, "PORTO");
		this.teams.put(62, "DINAMO ZAGREB");
		this.teams.put(63, "DYNAMO KIEV");
		this.teams.put(64, "PSG");
		this.teams.put(65, "ARSENAL");
		this.teams.put(66, "MONTPELLIER");
		this.teams.put(67, "SCHALKE 04");
		this.teams.put(68, "OLYMPIAKOS");
		this.teams.put(69, "BAYERN MUNICH");
		this.teams.put(70, "SPARTAK MOSCOW");
		this.teams.put(71, "ALCOYANO");
		this.teams.put(72, "LLAGOSTERA");
		this.teams.put(73, "CACEREÑO");
		this.teams.put(74, "ALAVÉS");
		this.teams.put(75, "EIBAR");
		this.teams.put(76, "REAL JAÉN");
		this.teams.put(77, "MELILLA");
		this.teams.put(78, "RUBIN KAZAN");
		this.teams.put(79, "METALIST");
		this.teams.put(80, "NEWCASTLE");
		this.teams.put(81, "GENK");
		this.teams.put(82, "STUTTGART");
		this.teams.put(83, "LAZIO");
		this.teams.put(84, "BORUSSIA MG");
		this.teams.put(85, "SPARTA PRAHA");
		this.teams.put(86, "STEAUA");
		this.teams.put(87, "TENERIFE");
		this.teams.put(88, "ALBACETE");
		this.teams.put(89, "BADALONA");
		this.teams.put(90, "SANT ANDREU");
		this.teams.put(91, "TOLEDO");
		this.teams.put(92, "OURENSE");
		this.teams.put(93, "FERROL");
		this.teams.put(94, "SEVILLA AT.");
		this.teams.put(95, "R.SOCIEDAD B");
		this.teams.put(96, "COPENHAGUE");
		this.teams.put(97, "CSKA MOSCOW");
		this.teams.put(98, "VIKTORIA PLZEN");
		this.teams.put(99, "BASILEA");
		this.teams.put(100, "NÁPOLES");
		this.teams.put(101, "AUSTRIA VIENA");
		this.teams.put(102, "LEVERKUSEN");
		this.teams.put(103, "O.MARSELLA");
		this.teams.put(104, "NANTES");
		this.teams.put(105, "NICE");
		this.teams.put(106, "TOULOUSE");
		this.teams.put(107, "LORIENT");
		this.teams.put(108, "VALENCIENNES");
		this.teams.put(109, "AJACCIO");
		this.teams.put(110, "O.LYON");
		this.teams.put(111, "SAINT-ETIENNE");
		this.teams.put(112, "ONTINYENT");
		this.teams.put(113, "LLEIDA");
		this.teams.put(114, "OLIMPIC");
		this.teams.put(115, "GIMNÀSTIC");
		this.teams.put(116, "LEGANÉS");
		this.teams.put(117, "CONQUENSE");
		this.teams.put(118, "BURGOS");
		this.teams.put(119, "CORUXO");
		this.teams.put(120, "OVIEDO");
		this.teams.put(121, "COMPOSTELA");
		this.teams.put(122, "CARTAGENA");
		this.teams.put(123, "ALGECIRAS");
		this.teams.put(124, "ATALANTA");
		this.teams.put(125, "ROMA");
		this.teams.put(126, "INTER");
		this.teams.put(127, "CHIEVO");
		this.teams.put(128, "FIORENTINA");
		this.teams.put(129, "CATANIA");
		this.teams.put(130, "EINTRACHT FRANKFURT");
		this.teams.put(131, "LUDOGORETS");
		this.teams.put(132, "ESBJERG");
		this.teams.put(133, "ANZHI");
		this.teams.put(134, "PAOK SALONICA");
		this.teams.put(135, "TRABZONSPOR");
		this.teams.put(136, "SWANSEA");
		this.teams.put(137, "MARIBOR");
		this.teams.put(138, "SALZBURG");
		this.teams.put(139, "GENOA");
		this.teams.put(140, "PARMA");
		this.teams.put(141, "BOLOGNA");
		this.teams.put(142, "PESCARA");
		this.teams.put(143, "BARI");
		this.teams.put(144, "MODENA");
		this.teams.put(145, "NOVARA");
		this.teams.put(146, "VARESE");
		this.teams.put(147, "SPEZIA");
		this.teams.put(148, "ALEMANIA");
		this.teams.put(149, "BÉLGICA");
		this.teams.put(150, "CAMERÚN");
		this.teams.put(151, "PORTUGAL");
		this.teams.put(152, "GHANA");
		this.teams.put(153, "GRECIA");
		this.teams.put(154, "HOLANDA");
		this.teams.put(155, "SUECIA");
		this.teams.put(156, "ESPAÑA");
		this.teams.put(157, "EL SALVADOR");
		this.teams.put(158, "FRANCIA");
		this.teams.put(159, "JAMAICA");
		this.teams.put(160, "INGLATERRA");
		this.teams.put(161, "HONDURAS");
		// The last entry is 162; any new code needs a fresh key, such as 163, to avoid overwriting
		// an existing name.
		this.teams.put(162, "TÚNEZ");
	}
	
	/**
	 * Autoboxes code to an Integer and returns the name stored under it, or null when no entry
	 * exists; for example getTeam(1) returns the string put under key 1, while getTeam(0),
	 * getTeam(-5) or getTeam(163) all return null, so callers should handle null before
	 * displaying.
	 */
	public String getTeam(int code){
		return this.teams.get(code);
	}

}
