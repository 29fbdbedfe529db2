/*
 * Shows one quiniela's fifteen matches with team names, info text and logos, and lets the user
 * mark 1, X or 2 toggle buttons per match to build a forecast. Forecasts are saved, modified,
 * deleted and loaded through XMLUtils. Changing day or clearing the screen restarts the activity
 * with the chosen quiniela as a Parcelable extra. A background thread started in onCreate fills
 * the volatile quinielas list that the arrow buttons navigate. The text of nameForecast doubles as
 * state: the placeholder "Ver pronósticos" means no stored forecast is shown, and any other text
 * is the name of the loaded or saved one.
 */
package com.ralrono.android.activities;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.ralrono.android.main.QuinielaActivity;
import com.ralrono.android.main.R;
import com.ralrono.android.preferences.QuinielaPrefsActivity;
import com.ralrono.android.util.maps.SelectLogo;
import com.ralrono.android.util.maps.TeamMap;
import com.ralrono.android.util.str.STRUtils;
import com.ralrono.android.util.xml.XMLUtils;
import com.ralrono.android.vo.Forecast;
import com.ralrono.android.vo.Match;
import com.ralrono.android.vo.Quiniela;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the ActionBarSherlock activity, so the menu callbacks receive Sherlock Menu and MenuItem
 * types and menus are inflated through getSupportMenuInflater.
 */
public class ForecastActivity extends SherlockActivity {
	/**
	 * Option codes for updateForecastList: GUARDAR appends a forecast whose day and name are not
	 * yet stored, MODIFICAR replaces entries with the same day and name, and BORRAR removes them
	 * and restarts the screen.
	 */
	final int GUARDAR = 1;
	final int MODIFICAR = 2;
	final int BORRAR = 3;
	/**
	 * Quiniela currently displayed. Its day and date are copied into every forecast built from the
	 * view. setDayOnView and selectDayDirectly replace it before the activity is restarted with
	 * it.
	 */
	Quiniela quiniela;
	private Menu menu;
	/**
	 * Header view whose text is read as state by the menu, save, delete and forecast-building
	 * code, so its content decides which branch those paths take.
	 */
	TextView nameForecast;
	/**
	 * Maps numeric team ids, parsed from the match strings, to team names. The names are used for
	 * the labels, the bundled logo lookup and the logo file names.
	 */
	private TeamMap teamMap = new TeamMap();
	/**
	 * Written by the loader thread started in onCreate and read on the UI thread by the posted
	 * runnable and by selectDayDirectly. It stays null until that thread has finished reading, and
	 * volatile makes the finished list visible across threads.
	 */
	private volatile List<Quiniela> quinielas;
	private Thread gthread;
	/**
	 * Arrow views are kept as fields so the runnable posted from the loader thread can disable
	 * them once the full quiniela list is known.
	 */
	private TextView dayLeft;
	private TextView dayRight;

	/**
	 * Expects the launching intent to carry extras with a boolean "activity" flag. When that flag
	 * is true, a Parcelable "quiniela" extra must also be present, because the matches are read
	 * from it right away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_forecasts);

		// Get parameters from intent.
		Bundle b = getIntent().getExtras();
		// Bundle.getBoolean returns false for a missing key, so an intent without the flag falls
		// back to the stored current quiniela. All restart paths in this class put true together
		// with the quiniela extra.
		boolean activity = b.getBoolean("activity");

		if (activity) {
			quiniela = b.getParcelable("quiniela");
		} else {
			quiniela = new XMLUtils().readQ(this);
		}

		// Root quiniela.
		List<Match> matchs = quiniela.getMatchs();


		// The header shows "Jornada " plus the day and the first five characters of the date. A
		// date shorter than five characters would make substring throw here.
		TextView day = (TextView) findViewById(R.id.day);
		day.setText("Jornada " + quiniela.getDay() + " - "
				+ quiniela.getDate().substring(0, 5));
		day.setTextAppearance(this, R.style.btn_header);
		// Tapping the header opens the day list. Picking an entry goes through setDayOnView, which
		// restarts the activity on that day.
		day.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder tDialog = createDialogSelection("day");
				tDialog.create();
				tDialog.show();
			}
		});

		// Left arrow button.
		dayLeft = (TextView) findViewById(R.id.day_left);
		dayLeft.setText("<");
		dayLeft.setTextAppearance(this, R.style.btn_header);
		// selectDayDirectly treats 0 as the previous quiniela in the loaded list and any other
		// value as the next one.
		dayLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectDayDirectly(0);
			}
		});
		
		// Right arrow button.
		dayRight = (TextView) findViewById(R.id.day_right);
		dayRight.setText(">");
		dayRight.setTextAppearance(this, R.style.btn_header);
		dayRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectDayDirectly(1);
			}
		});
		// Name of the forecast.
		nameForecast = (TextView) findViewById(R.id.nameForecast);
		// Placeholder title. The menu, save, delete, new and back paths compare against this exact
		// literal, so any change here must be made in every one of those comparisons.
		nameForecast.setText("Ver pronósticos");
		nameForecast.setTextAppearance(this, R.style.btn_header_forecast);
		// Opens the list of stored forecasts for the shown day. Picking one loads its bets into
		// the buttons and sets this title to its name.
		nameForecast.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder tDialog = createDialogSelection("forecast");
				tDialog.show();
			}
		});

		// ******************************************************
		// *********** Data of the matches ******************
		// ******************************************************

		// First match.
		TextView local_1 = (TextView) findViewById(R.id.local_1);
		// Each match block below follows the same pattern: ids are parsed with Integer.parseInt
		// and mapped through teamMap, so a non-numeric id throws and aborts onCreate. View suffix
		// n reads list index n-1, here local_1 from matchs.get(0).
		local_1.setText(teamMap.getTeam(Integer.parseInt(matchs.get(0)
				.getLocal())));
		local_1.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_1 = (TextView) findViewById(R.id.visitor_1);
		visitor_1.setText(teamMap.getTeam(Integer.parseInt(matchs.get(0)
				.getVisitor())));
		visitor_1.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_1 = (TextView) findViewById(R.id.info_1);
		// The info text comes from getInfo, which appends the TV info to the match info when the
		// TV info is present and not "-".
		info_1.setText(getInfo(matchs.get(0).getState(), matchs.get(0).getInfo(), matchs.get(0).getInfoTV(), matchs.get(0).getMinute()));

		ToggleButton logoteam_1_1 = (ToggleButton) findViewById(R.id.logoteam_1_1);
		// getLogo returns a bundled drawable id, or 0 when none exists. On 0, the logo is decoded
		// from the app files directory instead. Drawable.createFromPath yields null when the file
		// is missing, which leaves the button with no background.
		int idLogo = getLogo(matchs.get(0).getLocal());
		if (idLogo != 0) {
			logoteam_1_1.setBackgroundResource(idLogo);
		} else {
			logoteam_1_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(0).getLocal()));
		}

		// Same two-step lookup for the visitor logo: bundled resource first, then the PNG file
		// named after the team.
		ToggleButton logoteam_1_2 = (ToggleButton) findViewById(R.id.logoteam_1_2);
		idLogo = getLogo(matchs.get(0).getVisitor());
		if (idLogo != 0) {
			logoteam_1_2.setBackgroundResource(idLogo);
		} else {
			logoteam_1_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(0).getVisitor()));
		}

		// Second match.
		TextView local_2 = (TextView) findViewById(R.id.local_2);
		// Second match: view suffix 2 reads list index 1. Keeping that offset is what pairs each
		// row of buttons with its teams.
		local_2.setText(teamMap.getTeam(Integer.parseInt(matchs.get(1)
				.getLocal())));
		local_2.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_2 = (TextView) findViewById(R.id.visitor_2);
		visitor_2.setText(teamMap.getTeam(Integer.parseInt(matchs.get(1)
				.getVisitor())));
		visitor_2.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_2 = (TextView) findViewById(R.id.info_2);
		info_2.setText(getInfo(matchs.get(1).getState(), matchs.get(1).getInfo(), matchs.get(1).getInfoTV(), matchs.get(1).getMinute()));

		ToggleButton logoteam_2_1 = (ToggleButton) findViewById(R.id.logoteam_2_1);
		idLogo = getLogo(matchs.get(1).getLocal());
		if (idLogo != 0) {
			logoteam_2_1.setBackgroundResource(idLogo);
		} else {
			logoteam_2_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(1).getLocal()));
		}

		ToggleButton logoteam_2_2 = (ToggleButton) findViewById(R.id.logoteam_2_2);
		idLogo = getLogo(matchs.get(1).getVisitor());
		if (idLogo != 0) {
			logoteam_2_2.setBackgroundResource(idLogo);
		} else {
			logoteam_2_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(1).getVisitor()));
		}

		// Third match.
		TextView local_3 = (TextView) findViewById(R.id.local_3);
		local_3.setText(teamMap.getTeam(Integer.parseInt(matchs.get(2)
				.getLocal())));
		local_3.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_3 = (TextView) findViewById(R.id.visitor_3);
		visitor_3.setText(teamMap.getTeam(Integer.parseInt(matchs.get(2)
				.getVisitor())));
		visitor_3.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_3 = (TextView) findViewById(R.id.info_3);
		info_3.setText(getInfo(matchs.get(2).getState(), matchs.get(2).getInfo(), matchs.get(2).getInfoTV(), matchs.get(2).getMinute()));

		ToggleButton logoteam_3_1 = (ToggleButton) findViewById(R.id.logoteam_3_1);
		idLogo = getLogo(matchs.get(2).getLocal());
		if (idLogo != 0) {
			logoteam_3_1.setBackgroundResource(idLogo);
		} else {
			logoteam_3_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(2).getLocal()));
		}

		ToggleButton logoteam_3_2 = (ToggleButton) findViewById(R.id.logoteam_3_2);
		idLogo = getLogo(matchs.get(2).getVisitor());
		if (idLogo != 0) {
			logoteam_3_2.setBackgroundResource(idLogo);
		} else {
			logoteam_3_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(2).getVisitor()));
		}

		// Fourth match.
		TextView local_4 = (TextView) findViewById(R.id.local_4);
		local_4.setText(teamMap.getTeam(Integer.parseInt(matchs.get(3)
				.getLocal())));
		local_4.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_4 = (TextView) findViewById(R.id.visitor_4);
		visitor_4.setText(teamMap.getTeam(Integer.parseInt(matchs.get(3)
				.getVisitor())));
		visitor_4.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_4 = (TextView) findViewById(R.id.info_4);
		info_4.setText(getInfo(matchs.get(3).getState(), matchs.get(3).getInfo(), matchs.get(3).getInfoTV(), matchs.get(3).getMinute()));

		ToggleButton logoteam_4_1 = (ToggleButton) findViewById(R.id.logoteam_4_1);
		idLogo = getLogo(matchs.get(3).getLocal());
		if (idLogo != 0) {
			logoteam_4_1.setBackgroundResource(idLogo);
		} else {
			logoteam_4_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(3).getLocal()));
		}

		ToggleButton logoteam_4_2 = (ToggleButton) findViewById(R.id.logoteam_4_2);
		idLogo = getLogo(matchs.get(3).getVisitor());
		if (idLogo != 0) {
			logoteam_4_2.setBackgroundResource(idLogo);
		} else {
			logoteam_4_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(3).getVisitor()));
		}

		// Fifth match.
		TextView local_5 = (TextView) findViewById(R.id.local_5);
		local_5.setText(teamMap.getTeam(Integer.parseInt(matchs.get(4)
				.getLocal())));
		local_5.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_5 = (TextView) findViewById(R.id.visitor_5);
		visitor_5.setText(teamMap.getTeam(Integer.parseInt(matchs.get(4)
				.getVisitor())));
		visitor_5.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_5 = (TextView) findViewById(R.id.info_5);
		info_5.setText(getInfo(matchs.get(4).getState(), matchs.get(4).getInfo(), matchs.get(4).getInfoTV(), matchs.get(4).getMinute()));

		ToggleButton logoteam_5_1 = (ToggleButton) findViewById(R.id.logoteam_5_1);
		idLogo = getLogo(matchs.get(4).getLocal());
		if (idLogo != 0) {
			logoteam_5_1.setBackgroundResource(idLogo);
		} else {
			logoteam_5_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(4).getLocal()));
		}

		ToggleButton logoteam_5_2 = (ToggleButton) findViewById(R.id.logoteam_5_2);
		idLogo = getLogo(matchs.get(4).getVisitor());
		if (idLogo != 0) {
			logoteam_5_2.setBackgroundResource(idLogo);
		} else {
			logoteam_5_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(4).getVisitor()));
		}

		// Sixth match.
		TextView local_6 = (TextView) findViewById(R.id.local_6);
		local_6.setText(teamMap.getTeam(Integer.parseInt(matchs.get(5)
				.getLocal())));
		local_6.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_6 = (TextView) findViewById(R.id.visitor_6);
		visitor_6.setText(teamMap.getTeam(Integer.parseInt(matchs.get(5)
				.getVisitor())));
		visitor_6.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_6 = (TextView) findViewById(R.id.info_6);
		info_6.setText(getInfo(matchs.get(5).getState(), matchs.get(5).getInfo(), matchs.get(5).getInfoTV(), matchs.get(5).getMinute()));

		ToggleButton logoteam_6_1 = (ToggleButton) findViewById(R.id.logoteam_6_1);
		idLogo = getLogo(matchs.get(5).getLocal());
		if (idLogo != 0) {
			logoteam_6_1.setBackgroundResource(idLogo);
		} else {
			logoteam_6_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(5).getLocal()));
		}

		ToggleButton logoteam_6_2 = (ToggleButton) findViewById(R.id.logoteam_6_2);
		idLogo = getLogo(matchs.get(5).getVisitor());
		if (idLogo != 0) {
			logoteam_6_2.setBackgroundResource(idLogo);
		} else {
			logoteam_6_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(5).getVisitor()));
		}

		// Seventh match.
		TextView local_7 = (TextView) findViewById(R.id.local_7);
		local_7.setText(teamMap.getTeam(Integer.parseInt(matchs.get(6)
				.getLocal())));
		local_7.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_7 = (TextView) findViewById(R.id.visitor_7);
		visitor_7.setText(teamMap.getTeam(Integer.parseInt(matchs.get(6)
				.getVisitor())));
		visitor_7.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_7 = (TextView) findViewById(R.id.info_7);
		info_7.setText(getInfo(matchs.get(6).getState(), matchs.get(6).getInfo(), matchs.get(6).getInfoTV(), matchs.get(6).getMinute()));

		ToggleButton logoteam_7_1 = (ToggleButton) findViewById(R.id.logoteam_7_1);
		idLogo = getLogo(matchs.get(6).getLocal());
		if (idLogo != 0) {
			logoteam_7_1.setBackgroundResource(idLogo);
		} else {
			logoteam_7_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(6).getLocal()));
		}

		ToggleButton logoteam_7_2 = (ToggleButton) findViewById(R.id.logoteam_7_2);
		idLogo = getLogo(matchs.get(6).getVisitor());
		if (idLogo != 0) {
			logoteam_7_2.setBackgroundResource(idLogo);
		} else {
			logoteam_7_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(6).getVisitor()));
		}

		// Eighth match.
		TextView local_8 = (TextView) findViewById(R.id.local_8);
		local_8.setText(teamMap.getTeam(Integer.parseInt(matchs.get(7)
				.getLocal())));
		local_8.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_8 = (TextView) findViewById(R.id.visitor_8);
		visitor_8.setText(teamMap.getTeam(Integer.parseInt(matchs.get(7)
				.getVisitor())));
		visitor_8.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_8 = (TextView) findViewById(R.id.info_8);
		info_8.setText(getInfo(matchs.get(7).getState(), matchs.get(7).getInfo(), matchs.get(7).getInfoTV(), matchs.get(7).getMinute()));

		ToggleButton logoteam_8_1 = (ToggleButton) findViewById(R.id.logoteam_8_1);
		idLogo = getLogo(matchs.get(7).getLocal());
		if (idLogo != 0) {
			logoteam_8_1.setBackgroundResource(idLogo);
		} else {
			logoteam_8_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(7).getLocal()));
		}

		ToggleButton logoteam_8_2 = (ToggleButton) findViewById(R.id.logoteam_8_2);
		idLogo = getLogo(matchs.get(7).getVisitor());
		if (idLogo != 0) {
			logoteam_8_2.setBackgroundResource(idLogo);
		} else {
			logoteam_8_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(7).getVisitor()));
		}

		// Ninth match.
		TextView local_9 = (TextView) findViewById(R.id.local_9);
		local_9.setText(teamMap.getTeam(Integer.parseInt(matchs.get(8)
				.getLocal())));
		local_9.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_9 = (TextView) findViewById(R.id.visitor_9);
		visitor_9.setText(teamMap.getTeam(Integer.parseInt(matchs.get(8)
				.getVisitor())));
		visitor_9.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_9 = (TextView) findViewById(R.id.info_9);
		info_9.setText(getInfo(matchs.get(8).getState(), matchs.get(8).getInfo(), matchs.get(8).getInfoTV(), matchs.get(8).getMinute()));

		ToggleButton logoteam_9_1 = (ToggleButton) findViewById(R.id.logoteam_9_1);
		idLogo = getLogo(matchs.get(8).getLocal());
		if (idLogo != 0) {
			logoteam_9_1.setBackgroundResource(idLogo);
		} else {
			logoteam_9_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(8).getLocal()));
		}

		ToggleButton logoteam_9_2 = (ToggleButton) findViewById(R.id.logoteam_9_2);
		idLogo = getLogo(matchs.get(8).getVisitor());
		if (idLogo != 0) {
			logoteam_9_2.setBackgroundResource(idLogo);
		} else {
			logoteam_9_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(8).getVisitor()));
		}

		// Tenth match.
		TextView local_10 = (TextView) findViewById(R.id.local_10);
		local_10.setText(teamMap.getTeam(Integer.parseInt(matchs.get(9)
				.getLocal())));
		local_10.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_10 = (TextView) findViewById(R.id.visitor_10);
		visitor_10.setText(teamMap.getTeam(Integer.parseInt(matchs.get(9)
				.getVisitor())));
		visitor_10.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_10 = (TextView) findViewById(R.id.info_10);
		info_10.setText(getInfo(matchs.get(9).getState(), matchs.get(9).getInfo(), matchs.get(9).getInfoTV(), matchs.get(9).getMinute()));

		ToggleButton logoteam_10_1 = (ToggleButton) findViewById(R.id.logoteam_10_1);
		idLogo = getLogo(matchs.get(9).getLocal());
		if (idLogo != 0) {
			logoteam_10_1.setBackgroundResource(idLogo);
		} else {
			logoteam_10_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(9).getLocal()));
		}

		ToggleButton logoteam_10_2 = (ToggleButton) findViewById(R.id.logoteam_10_2);
		idLogo = getLogo(matchs.get(9).getVisitor());
		if (idLogo != 0) {
			logoteam_10_2.setBackgroundResource(idLogo);
		} else {
			logoteam_10_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(9).getVisitor()));
		}

		// Eleventh match.
		TextView local_11 = (TextView) findViewById(R.id.local_11);
		local_11.setText(teamMap.getTeam(Integer.parseInt(matchs.get(10)
				.getLocal())));
		local_11.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_11 = (TextView) findViewById(R.id.visitor_11);
		visitor_11.setText(teamMap.getTeam(Integer.parseInt(matchs.get(10)
				.getVisitor())));
		visitor_11.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_11 = (TextView) findViewById(R.id.info_11);
		info_11.setText(getInfo(matchs.get(10).getState(), matchs.get(10).getInfo(), matchs.get(10).getInfoTV(), matchs.get(10).getMinute()));

		ToggleButton logoteam_11_1 = (ToggleButton) findViewById(R.id.logoteam_11_1);
		idLogo = getLogo(matchs.get(10).getLocal());
		if (idLogo != 0) {
			logoteam_11_1.setBackgroundResource(idLogo);
		} else {
			logoteam_11_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(10).getLocal()));
		}

		ToggleButton logoteam_11_2 = (ToggleButton) findViewById(R.id.logoteam_11_2);
		idLogo = getLogo(matchs.get(10).getVisitor());
		if (idLogo != 0) {
			logoteam_11_2.setBackgroundResource(idLogo);
		} else {
			logoteam_11_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(10).getVisitor()));
		}

		// Twelfth match.
		TextView local_12 = (TextView) findViewById(R.id.local_12);
		local_12.setText(teamMap.getTeam(Integer.parseInt(matchs.get(11)
				.getLocal())));
		local_12.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_12 = (TextView) findViewById(R.id.visitor_12);
		visitor_12.setText(teamMap.getTeam(Integer.parseInt(matchs.get(11)
				.getVisitor())));
		visitor_12.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_12 = (TextView) findViewById(R.id.info_12);
		info_12.setText(getInfo(matchs.get(11).getState(), matchs.get(11).getInfo(), matchs.get(11).getInfoTV(), matchs.get(11).getMinute()));

		ToggleButton logoteam_12_1 = (ToggleButton) findViewById(R.id.logoteam_12_1);
		idLogo = getLogo(matchs.get(11).getLocal());
		if (idLogo != 0) {
			logoteam_12_1.setBackgroundResource(idLogo);
		} else {
			logoteam_12_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(11).getLocal()));
		}

		ToggleButton logoteam_12_2 = (ToggleButton) findViewById(R.id.logoteam_12_2);
		idLogo = getLogo(matchs.get(11).getVisitor());
		if (idLogo != 0) {
			logoteam_12_2.setBackgroundResource(idLogo);
		} else {
			logoteam_12_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(11).getVisitor()));
		}

		// Thirteenth match.
		TextView local_13 = (TextView) findViewById(R.id.local_13);
		local_13.setText(teamMap.getTeam(Integer.parseInt(matchs.get(12)
				.getLocal())));
		local_13.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_13 = (TextView) findViewById(R.id.visitor_13);
		visitor_13.setText(teamMap.getTeam(Integer.parseInt(matchs.get(12)
				.getVisitor())));
		visitor_13.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_13 = (TextView) findViewById(R.id.info_13);
		info_13.setText(getInfo(matchs.get(12).getState(), matchs.get(12).getInfo(), matchs.get(12).getInfoTV(), matchs.get(12).getMinute()));

		ToggleButton logoteam_13_1 = (ToggleButton) findViewById(R.id.logoteam_13_1);
		idLogo = getLogo(matchs.get(12).getLocal());
		if (idLogo != 0) {
			logoteam_13_1.setBackgroundResource(idLogo);
		} else {
			logoteam_13_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(12).getLocal()));
		}

		ToggleButton logoteam_13_2 = (ToggleButton) findViewById(R.id.logoteam_13_2);
		idLogo = getLogo(matchs.get(12).getVisitor());
		if (idLogo != 0) {
			logoteam_13_2.setBackgroundResource(idLogo);
		} else {
			logoteam_13_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(12).getVisitor()));
		}

		// Fourteenth match.
		TextView local_14 = (TextView) findViewById(R.id.local_14);
		local_14.setText(teamMap.getTeam(Integer.parseInt(matchs.get(13)
				.getLocal())));
		local_14.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_14 = (TextView) findViewById(R.id.visitor_14);
		visitor_14.setText(teamMap.getTeam(Integer.parseInt(matchs.get(13)
				.getVisitor())));
		visitor_14.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_14 = (TextView) findViewById(R.id.info_14);
		info_14.setText(getInfo(matchs.get(13).getState(), matchs.get(13).getInfo(), matchs.get(13).getInfoTV(), matchs.get(13).getMinute()));

		ToggleButton logoteam_14_1 = (ToggleButton) findViewById(R.id.logoteam_14_1);
		idLogo = getLogo(matchs.get(13).getLocal());
		if (idLogo != 0) {
			logoteam_14_1.setBackgroundResource(idLogo);
		} else {
			logoteam_14_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(13).getLocal()));
		}

		ToggleButton logoteam_14_2 = (ToggleButton) findViewById(R.id.logoteam_14_2);
		idLogo = getLogo(matchs.get(13).getVisitor());
		if (idLogo != 0) {
			logoteam_14_2.setBackgroundResource(idLogo);
		} else {
			logoteam_14_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(13).getVisitor()));
		}

		// Fifteenth match.
		TextView local_15 = (TextView) findViewById(R.id.local_15);
		// Index 14 is the last read here, so the quiniela must hold at least fifteen matches or
		// get throws IndexOutOfBoundsException during onCreate.
		local_15.setText(teamMap.getTeam(Integer.parseInt(matchs.get(14)
				.getLocal())));
		local_15.setTextAppearance(this, R.style.matchs_forecasts);
		TextView visitor_15 = (TextView) findViewById(R.id.visitor_15);
		visitor_15.setText(teamMap.getTeam(Integer.parseInt(matchs.get(14)
				.getVisitor())));
		visitor_15.setTextAppearance(this, R.style.matchs_forecasts);
		TextView info_15 = (TextView) findViewById(R.id.info_15);
		info_15.setText(getInfo(matchs.get(14).getState(), matchs.get(14).getInfo(), matchs.get(14).getInfoTV(), matchs.get(14).getMinute()));
		
		ToggleButton logoteam_15_1 = (ToggleButton) findViewById(R.id.logoteam_15_1);
		idLogo = getLogo(matchs.get(14).getLocal());
		if (idLogo != 0) {
			logoteam_15_1.setBackgroundResource(idLogo);
		} else {
			logoteam_15_1.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(14).getLocal()));
		}
		
		ToggleButton logoteam_15_2 = (ToggleButton) findViewById(R.id.logoteam_15_2);
		idLogo = getLogo(matchs.get(14).getVisitor());
		if (idLogo != 0) {
			logoteam_15_2.setBackgroundResource(idLogo);
		} else {
			logoteam_15_2.setBackgroundDrawable(retrieveLogoFromSDCard(matchs.get(14).getVisitor()));
		}

		// Last match toggle buttons.
		final ToggleButton tg1 = (ToggleButton) findViewById(R.id.f15_1);
		final ToggleButton tgX = (ToggleButton) findViewById(R.id.f15_X);
		final ToggleButton tg2 = (ToggleButton) findViewById(R.id.f15_2);

		tg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click that unchecks the button changes nothing else, so the row can end with
				// no choice. isCompleted then counts that row as missing.
				if (tg1.isChecked()) {
					tgX.setChecked(false);
					tg2.setChecked(false);
				}
			}
		});

		tgX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tgX.isChecked()) {
					tg1.setChecked(false);
					tg2.setChecked(false);
				}
			}
		});

		tg2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tg2.isChecked()) {
					tg1.setChecked(false);
					tgX.setChecked(false);
				}
			}
		});
		
		// Reading every stored quiniela happens off the UI thread. Only the arrow updates are
		// posted back with runOnUiThread, because Android views may only be changed on the main
		// thread.
		gthread = new Thread(new Runnable() {
			@Override
			public void run() {
				quinielas = retrieveAllQ();
				runOnUiThread(new Runnable() {
					public void run() {
						// A null or empty list leaves nothing to step through, so both arrows are
						// disabled in the else branch.
						if(quinielas != null && quinielas.size() != 0){
							// The list is treated as ordered, with the lowest day first and the
							// highest last. For example, with days 30, 31 and 32 and day 30 shown,
							// the left arrow is disabled and the right one stays active. Only the
							// day is compared here, not the date.
							int minQ = Integer.parseInt(quinielas.get(0).getDay());
							int maxQ = Integer.parseInt(quinielas.get(quinielas.size() - 1).getDay());
							if(Integer.parseInt(quiniela.getDay()) == minQ){
								dayLeft.setEnabled(false);
								dayLeft.setBackgroundResource(R.drawable.btn_blue_disabled);
							}
							if(Integer.parseInt(quiniela.getDay()) == maxQ){
								dayRight.setEnabled(false);
								dayRight.setBackgroundResource(R.drawable.btn_blue_disabled);
							}
							// A single stored quiniela disables both arrows even when its day
							// differs from the shown one. This keeps selectDayDirectly from
							// stepping outside that one-element list.
							if(quinielas.size() == 1){
								dayLeft.setEnabled(false);
								dayLeft.setBackgroundResource(R.drawable.btn_blue_disabled);
								dayRight.setEnabled(false);
								dayRight.setBackgroundResource(R.drawable.btn_blue_disabled);
							}
						} else {
							dayLeft.setEnabled(false);
							dayLeft.setBackgroundResource(R.drawable.btn_blue_disabled);
							dayRight.setEnabled(false);
							dayRight.setBackgroundResource(R.drawable.btn_blue_disabled);
						}
					}
				});
			}
		});
		// Started last, so dayLeft, dayRight and quiniela are already assigned when the posted
		// runnable reads them.
		gthread.start();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		MenuInflater inflater = getSupportMenuInflater();
		// The menu is prepared each time it opens: inflate into an empty one
		menu.clear();
		inflater.inflate(R.menu.menu_forecast, menu);
		// With the placeholder title, only the new-forecast item is hidden and the rest keep their
		// XML visibility. Once a forecast is named, new, save and delete are all shown.
		if (nameForecast.getText() != null
				&& "Ver pronósticos".equals(nameForecast.getText())) {
			menu.findItem(R.id.menu_new_forec).setVisible(false);
		} else {
			MenuItem iniciar = menu.findItem(R.id.menu_new_forec);
			MenuItem guardar = menu.findItem(R.id.menu_save_forec);
			MenuItem borrar = menu.findItem(R.id.menu_delete_forec);
			
			iniciar.setVisible(true);
			guardar.setVisible(true);
			borrar.setVisible(true);
		}
		// Put reference to menu.
		this.menu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Snapshot of the buttons taken before the switch. The dialog callbacks below capture this
		// object, so a save or delete confirmed later uses the bets as they were when the item was
		// tapped.
		Forecast forecast = getForecastFromView();
		nameForecast = (TextView) findViewById(R.id.nameForecast);

		switch (item.getItemId()) {
		case R.id.menu_settings: {
			Intent preferences = new Intent(this, QuinielaPrefsActivity.class);
			startActivity(preferences);
			return true;
		}
		// Starting a new forecast restarts the activity on the same quiniela. Bets are not in the
		// intent, so the new instance comes up with the placeholder title and its buttons built
		// fresh from the layout.
		case R.id.menu_new_forec: {
			// If a completed forecast hasn't been saved yet or the shown
			// forecast was modified, ask before leaving it.
			if ((isCompleted(forecast) && "Ver pronósticos".equals(forecast
					.getName())) || isModified()) {
				AlertDialog.Builder tDialog = createDialog(this, "Salir del Pronóstico", "¿Salir del pronóstico sin guardar?");
				tDialog.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// getIntent returns the intent that started this instance, so the extras
						// are overwritten on it. Setting "activity" to true makes onCreate read
						// the quiniela extra instead of the stored current quiniela.
						startActivity(getIntent().putExtra("quiniela", (Parcelable) quiniela)
								.putExtra("activity", true));
						finish();
					}
				});
				tDialog.show();
			} else {
				startActivity(getIntent().putExtra("quiniela", (Parcelable) quiniela)
						.putExtra("activity", true));
				finish();
			}
			return true;
		}
		// Saving requires every row to hold a bet. A forecast still under the placeholder title
		// asks for a name and is added with GUARDAR. A named one asks for confirmation and is
		// replaced with MODIFICAR. This branch returns false, unlike the others.
		case R.id.menu_save_forec: {
			// Check if forecast is completed.
			if (!(isCompleted(forecast))) {
				Toast.makeText(getApplicationContext(),
						"El pronóstico no está completo.", Toast.LENGTH_LONG)
						.show();
			} else {
				// If is a new forecast, ask for its name to save it.
				if (nameForecast.getText() == null
						|| "Ver pronósticos".equals(nameForecast.getText())) {
					LayoutInflater factory = LayoutInflater.from(this);
					final View textEntryView = factory.inflate(
							R.layout.dialog_save_forecast, null);
					AlertDialog.Builder tDialog = createDialog(this, "Nombre del Pronóstico", null);
					tDialog.setView(textEntryView);
					tDialog.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							EditText nameNewForecast = (EditText) textEntryView
									.findViewById(R.id.textEntryForecast);
							// An empty entry is accepted: updateForecastList then generates a
							// "Columna N" name that is not yet used for this day.
							forecast.setName(nameNewForecast.getText()
									.toString());
							updateForecastList(forecast, GUARDAR);
							// Requests a fresh onPrepareOptionsMenu, so the items follow the title
							// that updateForecastList may have just set.
							invalidateOptionsMenu();
							dialog.cancel();
						}
					});
					tDialog.show();
				} else {
					AlertDialog.Builder alertDialog = createDialog(this, "Modificar Pronóstico", "¿Desea modificar el pronóstico " + nameForecast.getText() + "?");
					alertDialog.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							updateForecastList(forecast, MODIFICAR);
							invalidateOptionsMenu();
						}
					});
					alertDialog.show();
				}
			}
			return false;
		}
		case R.id.menu_delete_forec: {
			// Under the placeholder title nothing is stored for this screen, so delete only
			// restarts on a blank forecast, asking first under the same condition as the
			// new-forecast item. A named forecast is removed by day and name through BORRAR, which
			// restarts the activity itself.
			if (nameForecast.getText() == null || "Ver pronósticos".equals(nameForecast.getText())) {
				// Si el pronóstico está vacío y pulsamos en borrar, vuelvo a la quiniela en blanco
				if(isCompleted(forecast) && "Ver pronósticos".equals(forecast.getName()) || isModified()) {
					AlertDialog.Builder alertDialog = createDialog(this, "Borrar Pronóstico", "¿Desea borrar el pronóstico sin guardar?");
					alertDialog.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							startActivity(getIntent().putExtra("quiniela", (Parcelable) quiniela)
									.putExtra("activity", true));
							finish();
						}
					});
					alertDialog.show();
				} else {
					startActivity(getIntent().putExtra("quiniela", (Parcelable) quiniela)
						.putExtra("activity", true));
					finish();
				}
			} else {
				AlertDialog.Builder alertDialog = createDialog(this, "Borrar Pronóstico", "¿Desea borrar el pronóstico " + nameForecast.getText() + "?");
				alertDialog.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						updateForecastList(forecast, BORRAR);
					}
				});
				alertDialog.show();
			}
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Create a standard dialog with one option: cancel.
	 * 
	 * @param title
	 *            : Title of the dialog.
	 * @param message
	 *            : Message of the dialog. If is null or is empty, message isn't
	 *            set in the dialog.
	 * @return AlertDialog.Builder : return the constructed dialog but not shown
	 */
	static public AlertDialog.Builder createDialog(ContextWrapper context,
			String title, String message) {
		// Returns the builder unshown, with a cancel button that only dismisses the dialog.
		// Callers add their own positive button or view and then call show. It is static and takes
		// a ContextWrapper, so it needs no instance of this activity.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(title);
		// A null or empty message is skipped, so the dialog shows only its title. The name dialog
		// relies on this because it supplies a custom view instead.
		if (message != null && !"".equals(message)) {
			alertDialog.setMessage(message);
		}
		alertDialog.setCancelable(true);
		alertDialog.setNegativeButton("Cancelar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		return alertDialog;
	}

	/**
	 * Create dialog of selection for choose other day or forecast to view.
	 * 
	 * @param id
	 *            : String to indicate if you want to choose a day or a
	 *            forecast.
	 * @return AlertDialog.Builder : return the constructed dialog but not shown
	 */
	private AlertDialog.Builder createDialogSelection(String id) {
		// id is matched case-insensitively against "day" and "forecast". Any other value returns a
		// bare builder with no title and no items.
		AlertDialog.Builder builderDialog = new AlertDialog.Builder(this);

		// Retrieve data and create the dialog.
		if ("day".equalsIgnoreCase(id)) {
			// Builds the same combined list as retrieveAllQ, in the same order, but reads it again
			// on the UI thread each time the header is tapped.
			List<Quiniela> quinielasOld = new XMLUtils()
					.readQOldList((ContextWrapper) getApplicationContext());

			List<Quiniela> quinielasNew = new XMLUtils()
					.readQNewList((ContextWrapper) getApplicationContext());

			// Extract data.
			Quiniela currentQ = new XMLUtils().readQ(this);
			// If day isn't finished, introduce the day on the retrieve list.
			for (int i = 0; i < currentQ.getMatchs().size(); i++) {
				String state = currentQ.getMatchs().get(i).getState();
				// The break adds the current quiniela at most once. It lands after the old entries
				// and before the new ones, matching the order used by retrieveAllQ.
				if (!"f".equals(state)) {
					quinielasOld.add(currentQ);
					break;
				}
			}
			for (int i = 0; i < quinielasNew.size(); i++) {
				quinielasOld.add(quinielasNew.get(i));
			}
			// Construct simple arrays of old and final quinielas.
			String[] items = new String[quinielasOld.size()];
			final String[] itemsComplete = new String[quinielasOld.size()];
			// i walks the list backwards while j fills the arrays forwards, so the display is
			// reversed. For example, list [A, B, C] gives items [C, B, A]. Both arrays share index
			// j, so a tapped position maps to the same quiniela in both.
			for (int i = quinielasOld.size() - 1, j = 0; i >= 0; i--) {
				items[j] = "Jornada " + quinielasOld.get(i).getDay() + " - "
						+ (quinielasOld.get(i).getDate()).substring(0, 5);
				itemsComplete[j] = "Jornada " + quinielasOld.get(i).getDay()
						+ " - " + quinielasOld.get(i).getDate();
				// The " (actual)" mark compares both day and date against the quiniela read from
				// storage, not the one currently displayed.
				if (quinielasOld.get(i).getDay().equals(currentQ.getDay())
						&& quinielasOld.get(i).getDate()
								.equals(currentQ.getDate())) {
					items[j] = items[j] + " (actual)";
				}
				j++;
			}

			// Create the dialog.
			ListAdapter itemlist = new ArrayAdapter<String>(this,
					R.layout.list_boxes, items);
			builderDialog.setTitle("Selección de Jornada");
			builderDialog.setAdapter(itemlist,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// The full text "Jornada <day> - <date>" is parsed back by
							// setDayOnView. That method depends on this exact prefix and
							// separator, so the two must change together.
							setDayOnView(itemsComplete[item]);
						}
					});
			return builderDialog;
		} else if ("forecast".equalsIgnoreCase(id)) {
			// Extraer de los forecasts todos los que están en la jornada actual
			// Extract forecasts from xml present in the current day.
			List<Forecast> forecasts = new XMLUtils().readFListByDay(
					(ContextWrapper) getApplicationContext(), quiniela.getDay());

			// Create array to show the list.
			String[] items = new String[forecasts.size()];
			for (int i = 0; i < forecasts.size(); i++) {
				// Entries read "J<day> - <name>". setForecastOnView splits them at the first "-".
				// For "J12 - Columna 1" that gives day "12" and name "Columna 1", so a name may
				// itself contain "-".
				items[i] = "J" + forecasts.get(i).getDay() + " - "
						+ forecasts.get(i).getName();
			}

			// Create the dialog.
			ListAdapter itemlist = new ArrayAdapter<String>(this,
					R.layout.list_boxes, items);
			builderDialog.setTitle("Selección de Pronóstico");
			builderDialog.setAdapter(itemlist,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							setForecastOnView(items[item]);
							invalidateOptionsMenu();
						}
					});
			return builderDialog;
		}
		return builderDialog;
	}

	/**
	 * Update the list of forecasts in the xml file: create, modified or delete
	 * forecasts.
	 * 
	 * @param forecast
	 *            : Forecast received to create, modify or delete.
	 * @param option
	 *            : Integer to indicate what option is sent(save, modify,
	 *            delete).
	 */
	public void updateForecastList(Forecast forecast, int option) {
		// Reads the full stored forecast list, changes it in memory and writes it back whole with
		// writeF. A result of 0 shows a success toast, -1 shows an error toast, and any other
		// value shows nothing.
		List<Forecast> forecasts = new XMLUtils()
				.readFList((ContextWrapper) getApplicationContext());
		boolean check = false;
		String name = "";
		// User haven't introduced name for new forecast.
		if (forecast.getName() == null || "".equals(forecast.getName())) {
			int i = 1;
			while (!check) {
				name = "Columna " + i;
				check = true;
				for (int j = 0; j < forecasts.size(); j++) {
					if (name
							.equalsIgnoreCase(forecasts.get(j).getName())
							&& quiniela.getDay().equalsIgnoreCase(
									forecasts.get(j).getDay())) {
						// On a clash, i advances and j jumps to the list size to end the scan. The
						// while loop then rescans the whole list from the start with the next
						// candidate.
						i++;
						check = false;
						j = forecasts.size();
					} else if (j == forecasts.size() - 1) {
						check = true;
					}
				}
			}
			forecast.setName(name);
		}

		int result;
		switch (option) {
		// Existence is checked with readF by day and name, and a non-empty name in the result
		// counts as a match. In that case nothing is written and the title is left unchanged.
		case GUARDAR:
			// First we check if exists that forecast previously.
			Forecast forecastOld = new XMLUtils().readF((ContextWrapper) getApplicationContext(),
					forecast.getDay(), forecast.getName());
			if (forecastOld.getName() != null && !"".equals(forecastOld.getName())) {
				Toast.makeText(getApplicationContext(),
						"Ya existe ese pronóstico para esta jornada.",
						Toast.LENGTH_LONG).show();
			} else {
				forecasts.add(forecast);
				result = new XMLUtils().writeF((ContextWrapper) getApplicationContext(),
						forecasts);
				if (result == 0)
					Toast.makeText(getApplicationContext(),
							"Pronóstico guardado.", Toast.LENGTH_LONG).show();
				if (result == -1)
					Toast.makeText(getApplicationContext(),
							"Error guardando: vuelva a intentarlo.",
							Toast.LENGTH_LONG).show();
				// The title takes the saved name even when writeF reported an error, which
				// switches the menu to its named-forecast items.
				nameForecast.setText(forecast.getName());
			}
			break;
		// Entries with the same day and name are removed and the view's forecast is appended, so
		// an edited forecast moves to the end of the stored list.
		case MODIFICAR:
			for (int i = 0; i < forecasts.size(); i++) {
				if (forecast.getDay().equals(forecasts.get(i).getDay())
						&& forecast.getName()
								.equals(forecasts.get(i).getName())) {
					forecasts.remove(i);
				}
			}
			forecasts.add(forecast);
			result = new XMLUtils().writeF((ContextWrapper) getApplicationContext(), forecasts);
			if (result == 0)
				Toast.makeText(getApplicationContext(),
						"Pronóstico modificado.", Toast.LENGTH_LONG).show();
			if (result == -1)
				Toast.makeText(getApplicationContext(),
						"Error modificando: vuelva a intentarlo.",
						Toast.LENGTH_LONG).show();
			break;
		// Entries matching day and name are removed and the list is written back. The activity
		// then restarts on the same quiniela, which clears the buttons and restores the
		// placeholder title.
		case BORRAR:
			for (int i = 0; i < forecasts.size(); i++) {
				if (forecast.getDay().equals(forecasts.get(i).getDay())
						&& forecast.getName()
								.equals(forecasts.get(i).getName())) {
					forecasts.remove(i);
				}
			}
			result = new XMLUtils().writeF((ContextWrapper) getApplicationContext(), forecasts);
			if (result == 0)
				Toast.makeText(getApplicationContext(),
						"Pronóstico borrado.", Toast.LENGTH_LONG).show();
			if (result == -1)
				Toast.makeText(getApplicationContext(),
						"Error borrando: vuelva a intentarlo.",
						Toast.LENGTH_LONG).show();
			startActivity(getIntent().putExtra("quiniela", (Parcelable) quiniela)
					.putExtra("activity", true));
			finish();
			break;
		}

	}

	/**
	 * Retrieve the forecast on the screen.
	 * 
	 * @return forecast
	 */
	public Forecast getForecastFromView() {
		// One bet string per row is read in row order, together with the shown quiniela's day and
		// date and the current title as the name. Under the placeholder title, the name is that
		// placeholder text.
		Forecast forecast = new Forecast();
		// Collect the bet of each match.
		forecast.setBets(new ArrayList<String>());
		forecast.setDay(quiniela.getDay());
		forecast.setDate(quiniela.getDate());
		forecast.setName((String) nameForecast.getText());
		// Index i of bets holds row i+1. setForecastOnView and isModified compare and restore by
		// that same index.
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f1_1),
						(ToggleButton) findViewById(R.id.f1_X),
						(ToggleButton) findViewById(R.id.f1_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f2_1),
						(ToggleButton) findViewById(R.id.f2_X),
						(ToggleButton) findViewById(R.id.f2_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f3_1),
						(ToggleButton) findViewById(R.id.f3_X),
						(ToggleButton) findViewById(R.id.f3_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f4_1),
						(ToggleButton) findViewById(R.id.f4_X),
						(ToggleButton) findViewById(R.id.f4_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f5_1),
						(ToggleButton) findViewById(R.id.f5_X),
						(ToggleButton) findViewById(R.id.f5_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f6_1),
						(ToggleButton) findViewById(R.id.f6_X),
						(ToggleButton) findViewById(R.id.f6_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f7_1),
						(ToggleButton) findViewById(R.id.f7_X),
						(ToggleButton) findViewById(R.id.f7_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f8_1),
						(ToggleButton) findViewById(R.id.f8_X),
						(ToggleButton) findViewById(R.id.f8_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f9_1),
						(ToggleButton) findViewById(R.id.f9_X),
						(ToggleButton) findViewById(R.id.f9_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f10_1),
						(ToggleButton) findViewById(R.id.f10_X),
						(ToggleButton) findViewById(R.id.f10_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f11_1),
						(ToggleButton) findViewById(R.id.f11_X),
						(ToggleButton) findViewById(R.id.f11_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f12_1),
						(ToggleButton) findViewById(R.id.f12_X),
						(ToggleButton) findViewById(R.id.f12_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f13_1),
						(ToggleButton) findViewById(R.id.f13_X),
						(ToggleButton) findViewById(R.id.f13_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f14_1),
						(ToggleButton) findViewById(R.id.f14_X),
						(ToggleButton) findViewById(R.id.f14_2)));
		forecast.getBets().add(
				getBetFromView((ToggleButton) findViewById(R.id.f15_1),
						(ToggleButton) findViewById(R.id.f15_X),
						(ToggleButton) findViewById(R.id.f15_2)));

		return forecast;
	}

	/**
	 * Parse parameter id and set the day choosen by the user.
	 * 
	 * @param id
	 *            String with the day.
	 */
	public void setDayOnView(String id) {
		// "Jornada " is eight characters long, so the day starts at index 8 and ends before the
		// space that precedes the first "-". For "Jornada 15 - <date>", position is 11, day is
		// "15" and the date starts at index 13.
		int position = id.indexOf("-");
		String day = id.substring(8, position - 1);
		String date = id.substring(position + 2);

		// Load the chosen day and restart the activity with it.
		quiniela.setMatchs(new ArrayList<Match>());
		// Lookup order is the old list, then the new list, then the current quiniela. A null day
		// in the result is what marks the day as not found in each step.
		quiniela = new XMLUtils().readQOld(this, day, date);
		if(quiniela.getDay() == null){
			quiniela = new XMLUtils().readQNew(this, day, date);
			// If we haven't quinielas in xmls, retrieve current quinielas for show blank quiniela.
			if(quiniela.getDay() == null){
				quiniela = new XMLUtils().readQ(this);
			}
		}
		
		// Restarts through the same intent with the chosen quiniela, so onCreate redraws every
		// match for the new day.
		startActivity(getIntent().putExtra("quiniela", (Parcelable) quiniela).putExtra(
				"activity", true));
		finish();
	}

	/**
	 * Set on the view the forecast chosen by user.
	 * 
	 * @param id
	 *            String with all parameters of the forecast.
	 */
	public void setForecastOnView(String id) {
		// The leading "J" is skipped and the day ends before the space in front of the first "-".
		// The name starts two characters after that dash, matching the format built in
		// createDialogSelection.
		int position = id.indexOf("-");
		String day = id.substring(1, position - 1);
		String name = id.substring(position + 2);

		Forecast forecast = new XMLUtils().readF((ContextWrapper) getApplicationContext(), day,
				name);
		// Fixed at fifteen rows with three options, all starting at 0. A stored list longer than
		// fifteen would overflow this array, and a shorter one leaves the remaining rows
		// unchecked.
		int[][] bets = new int[15][3];
		for (int i = 0; i < forecast.getBets().size(); i++) {
			String bet = forecast.getBets().get(i);
			// A bet string may hold several options, such as "1X" for a double. Each option is
			// decoded separately with contains, mirroring the order 1, X, 2 used by getBetFromView.
			if (bet.contains("1"))
				bets[i][0] = 1;
			if (bet.contains("X"))
				bets[i][1] = 1;
			if (bet.contains("2"))
				bets[i][2] = 1;
		}

		forecast.setBets(new ArrayList<String>());
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f1_1),
				(ToggleButton) findViewById(R.id.f1_X),
				(ToggleButton) findViewById(R.id.f1_2), bets[0][0], bets[0][1],
				bets[0][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f2_1),
				(ToggleButton) findViewById(R.id.f2_X),
				(ToggleButton) findViewById(R.id.f2_2), bets[1][0], bets[1][1],
				bets[1][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f3_1),
				(ToggleButton) findViewById(R.id.f3_X),
				(ToggleButton) findViewById(R.id.f3_2), bets[2][0], bets[2][1],
				bets[2][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f4_1),
				(ToggleButton) findViewById(R.id.f4_X),
				(ToggleButton) findViewById(R.id.f4_2), bets[3][0], bets[3][1],
				bets[3][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f5_1),
				(ToggleButton) findViewById(R.id.f5_X),
				(ToggleButton) findViewById(R.id.f5_2), bets[4][0], bets[4][1],
				bets[4][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f6_1),
				(ToggleButton) findViewById(R.id.f6_X),
				(ToggleButton) findViewById(R.id.f6_2), bets[5][0], bets[5][1],
				bets[5][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f7_1),
				(ToggleButton) findViewById(R.id.f7_X),
				(ToggleButton) findViewById(R.id.f7_2), bets[6][0], bets[6][1],
				bets[6][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f8_1),
				(ToggleButton) findViewById(R.id.f8_X),
				(ToggleButton) findViewById(R.id.f8_2), bets[7][0], bets[7][1],
				bets[7][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f9_1),
				(ToggleButton) findViewById(R.id.f9_X),
				(ToggleButton) findViewById(R.id.f9_2), bets[8][0], bets[8][1],
				bets[8][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f10_1),
				(ToggleButton) findViewById(R.id.f10_X),
				(ToggleButton) findViewById(R.id.f10_2), bets[9][0],
				bets[9][1], bets[9][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f11_1),
				(ToggleButton) findViewById(R.id.f11_X),
				(ToggleButton) findViewById(R.id.f11_2), bets[10][0],
				bets[10][1], bets[10][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f12_1),
				(ToggleButton) findViewById(R.id.f12_X),
				(ToggleButton) findViewById(R.id.f12_2), bets[11][0],
				bets[11][1], bets[11][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f13_1),
				(ToggleButton) findViewById(R.id.f13_X),
				(ToggleButton) findViewById(R.id.f13_2), bets[12][0],
				bets[12][1], bets[12][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f14_1),
				(ToggleButton) findViewById(R.id.f14_X),
				(ToggleButton) findViewById(R.id.f14_2), bets[13][0],
				bets[13][1], bets[13][2]);
		setRetrieveBetOnView((ToggleButton) findViewById(R.id.f15_1),
				(ToggleButton) findViewById(R.id.f15_X),
				(ToggleButton) findViewById(R.id.f15_2), bets[14][0],
				bets[14][1], bets[14][2]);
		// Showing the loaded name switches the menu, save and delete paths from the placeholder
		// behaviour to the named-forecast behaviour.
		nameForecast.setText(forecast.getName());
	}

	/**
	 * Set the bets that have retrieved from XML in current forecast.
	 * 
	 * @param tg1
	 *            : First button in the bet.
	 * @param tgX
	 *            : Second button in the bet.
	 * @param tg2
	 *            : Third button in the bet.
	 * @param b1
	 *            : Value of first button.
	 * @param bX
	 *            : Value of second button.
	 * @param b2
	 *            : Value of third button.
	 */
	public void setRetrieveBetOnView(ToggleButton tg1, ToggleButton tgX,
			ToggleButton tg2, int b1, int bX, int b2) {
		// Only the value 1 checks a button and any other value unchecks it. Every call therefore
		// sets all three buttons and clears whatever a previously shown forecast left checked.
		// setChecked does not fire the click listeners, so the fifteenth row's exclusivity is not
		// applied here.
		if (b1 == 1) {
			tg1.setChecked(true);
		} else {
			tg1.setChecked(false);
		}
		if (bX == 1) {
			tgX.setChecked(true);
		} else {
			tgX.setChecked(false);
		}
		if (b2 == 1) {
			tg2.setChecked(true);
		} else {
			tg2.setChecked(false);
		}
	}

	/**
	 * Build the bet of a match from the buttons pressed by user.
	 * 
	 * @param tg1
	 *            : First button in the bet.
	 * @param tgX
	 *            : Second button in the bet.
	 * @param tg2
	 *            : Third button in the bet.
	 * @return String with the checked options ("1", "X", "2").
	 */
	public String getBetFromView(ToggleButton tg1, ToggleButton tgX,
			ToggleButton tg2) {
		// Check if any option is checked on each match.
		String f = "";
		// Options are appended in the fixed order 1, X, 2, so a row with X and 2 checked yields
		// "X2". All three checked yields "1X2" and none yields "", which isCompleted counts as
		// missing.
		if (tg1.isChecked()) {
			f += "1";
		}
		if (tgX.isChecked()) {
			f += "X";
		}
		if (tg2.isChecked()) {
			f += "2";
		}
		return f;
	}

	/**
	 * Check if forecast is empty.
	 * 
	 * @param forecast
	 *            to check.
	 * @return true if forecast is empty indicating "", in other case false.
	 */
	public boolean isEmpty(Forecast forecast) {
		// True when every bet is the empty string, and also true for a forecast with no bets at
		// all.
		boolean empty = true;
		for (int i = 0; i < forecast.getBets().size(); i++) {
			if (!"".equals(forecast.getBets().get(i))) {
				empty = false;
				break;
			}
		}
		return empty;
	}

	/**
	 * Check if forecast is completed.
	 * 
	 * @param forecast
	 *            to check.
	 * @return true if forecast is completed, in other case false.
	 */
	public boolean isCompleted(Forecast forecast) {
		// False as soon as one row is "". For example, fourteen filled rows and one empty row give
		// false. A forecast with an empty bets list counts as completed.
		boolean completed = true;
		for (int i = 0; i < forecast.getBets().size(); i++) {
			if ("".equals(forecast.getBets().get(i))) {
				completed = false;
				break;
			}
		}
		return completed;
	}

	public boolean isModified() {
		boolean modified = false;
		// Loads the stored forecast with the view's day and name and compares it row by row. The
		// loop length follows the stored bets, so a stored forecast with no bets gives false. For
		// example, stored "1" against "1X" in the view at the same row gives true.
		Forecast forecastView = getForecastFromView();
		Forecast forecast = new XMLUtils().readF((ContextWrapper) getApplicationContext(),
				forecastView.getDay(), forecastView.getName());

		for (int i = 0; i < forecast.getBets().size(); i++) {
			if (!forecast.getBets().get(i).equals(forecastView.getBets().get(i))) {
				modified = true;
				break;
			}
		}
		return modified;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back does not simply finish. It opens QuinielaActivity with "fromActivity" set to true,
		// asking first when a completed unnamed forecast or unsaved changes would be lost, the
		// same condition the new-forecast item uses.
		Forecast forecast = getForecastFromView();

		if ((isCompleted(forecast) && "Ver pronósticos".equals(forecast
				.getName())) || isModified()) {
			AlertDialog.Builder alertDialog = createDialog(this, "Salir", "¿Salir del pronóstico sin guardar?");

			alertDialog.setPositiveButton("Aceptar",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							startActivity(new Intent(ForecastActivity.this,
									QuinielaActivity.class).putExtra(
									"fromActivity", true));
							finish();
						}
					});
			alertDialog.show();
		} else {
			startActivity(new Intent(ForecastActivity.this,
					QuinielaActivity.class).putExtra("fromActivity", true));
			finish();
		}
	}
	
	// *****************************************
	//						UTILS
	// *****************************************
	
	/**
	 * Add logos to teams.
	 * 
	 * @param idTeam
	 *            with the team we want to retrieve the logo
	 */
	public int getLogo(String idTeam) {
		// The team name from teamMap is passed to SelectLogo. The callers treat a returned 0 as
		// having no bundled logo and fall back to the file on disk.
		return new SelectLogo().select(teamMap.getTeam(Integer
				.parseInt(idTeam)));
	}
	
	/**
	 * Set information about match to display.
	 * 
	 * @param state, info, infoTV, minute
	 * @return String with info to introduce in the view.
	 */
	public String getInfo(String state, String info, String infoTV, String minute) {
		// infoTV is appended as " - " plus its text only when it is non-null, non-empty and not
		// "-". For example, info "A" with infoTV "B" gives "A - B", while infoTV "-" returns "A"
		// unchanged.
		if(infoTV != null && !"".equals(infoTV) && !"-".equals(infoTV)){
			info += " - " + infoTV;
		}
		return info;
	}
	
	public Drawable retrieveLogoFromSDCard(String idTeam) {
		// The file name is the team name from teamMap with special characters removed by STRUtils.
		// It is read from "QuinielaApp/Icons" under the app's internal files directory, and
		// createFromPath returns null when the file is absent.
		String teamName = new STRUtils().removeSpecialsCharacters(teamMap.getTeam(Integer.parseInt(idTeam)));
		
		String path = getFilesDir() + "/QuinielaApp/Icons/"+teamName+".png";
		return Drawable.createFromPath(path);
	}
	
	/**
	 * Armo el cálculo para las flechas de cambio de quiniela con respecto a la
	 * quiniela actual.
	 */
	public void selectDayDirectly(int direction) {
		// The arrow target is the neighbour of the shown quiniela in the list built by
		// retrieveAllQ. Index i-1 and i+1 stay in range only because the background thread in
		// onCreate disables the left arrow on the first day and the right arrow on the last day. A
		// tap before that thread has read the list does nothing.
		if (quinielas == null)
			return;
		// The shown quiniela is located by day and date, both compared case-insensitively. If no
		// entry matches, quiniela stays as it is and the screen still restarts on the same day.
		for (int i = 0; i < quinielas.size(); i++) {
			if (quinielas.get(i).getDay().equalsIgnoreCase(quiniela.getDay())
					&& quinielas.get(i).getDate()
							.equalsIgnoreCase(quiniela.getDate())) {
				if (direction == 0) {
					quiniela = quinielas.get(i-1);
				} else {
					quiniela = quinielas.get(i+1);
				}
				break;
			}
		}
		// Called directly to relaunch: onRestart starts a new instance with the current quiniela
		// and finishes this one.
		onRestart();
	}
	
	/**
	 * Runs on the loader thread. The order it returns, old quinielas, then the unfinished current
	 * one, then new quinielas, decides which neighbour each arrow selects and which days onCreate
	 * treats as first and last.
	 */
	public List<Quiniela> retrieveAllQ() {
		// Extraigo todas las quinielas guardadas, antiguas y nuevas.
		List<Quiniela> quinielasOld = new XMLUtils()
				.readQOldList((ContextWrapper) getApplicationContext());

		List<Quiniela> quinielasNew = new XMLUtils()
				.readQNewList((ContextWrapper) getApplicationContext());

		// Extract data.
		Quiniela currentQ = new XMLUtils().readQ(this);
		// If day isn't finished, introduce the day on the retrieve list.
		for (int i = 0; i < currentQ.getMatchs().size(); i++) {
			String state = currentQ.getMatchs().get(i).getState();
			if (!"f".equals(state)) {
				quinielasOld.add(currentQ);
				break;
			}
		}

		for (int i = 0; i < quinielasNew.size(); i++) {
			quinielasOld.add(quinielasNew.get(i));
		}
		return quinielasOld;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Lo vuelvo a cargar.
		Intent i = new Intent(this, ForecastActivity.class);
		i.putExtra("activity", true);
		i.putExtra("quiniela", (Parcelable) quiniela);
		startActivity(i);
		finish();
	}
}
