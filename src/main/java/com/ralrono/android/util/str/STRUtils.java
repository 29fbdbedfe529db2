package com.ralrono.android.util.str;

import java.text.Normalizer;

/**
 * Text helpers for team names.
 */
public class STRUtils {

	/**
	 * Gives the team name as the file name of its downloaded icon, keeping the case:
	 * "MÁLAGA" gives "MALAGA", "CACEREÑO" "CACERENO", "R.M.CASTILLA" "RMCASTILLA" and
	 * "SCHALKE 04" "SCHALKE04". A null name gives null.
	 */
	public String removeSpecialsCharacters(String str) {
		if (str == null) {
			return null;
		}
		// Se separan las tildes (NFD) y se quitan las marcas: Á -> A, Ñ -> N, Ç -> C
		String sinTildes = Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		// Solo quedan letras y dígitos ASCII: fuera espacios, puntos y demás signos
		return sinTildes.replaceAll("[^A-Za-z0-9]", "");
	}
}
