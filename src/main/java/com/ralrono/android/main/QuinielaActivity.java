/*
 * Shows one matchday as a tappable list, one text line per match, and opens the tapped match's
 * detail. onCreate takes the Quiniela either from the launching intent's extras or from
 * XMLUtils.readQ. showQuiniela then builds the header and the list from the quiniela field. The
 * refresh menu item calls readQ again and redraws in place, while the other menu items only launch
 * other screens. showQuiniela must run after quiniela is set, because it dereferences the field at
 * once.
 */
package com.ralrono.android.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ralrono.android.activities.ClassificationActivity;
import com.ralrono.android.activities.DetailMatchActivity;
import com.ralrono.android.activities.ForecastActivity;
import com.ralrono.android.activities.ScrutinyActivity;
import com.ralrono.android.preferences.QuinielaPrefsActivity;
import com.ralrono.android.service.LoadService;
import com.ralrono.android.util.maps.TeamMap;
import com.ralrono.android.util.xml.XMLUtils;
import com.ralrono.android.vo.Match;
import com.ralrono.android.vo.Quiniela;

import java.util.ArrayList;
import java.util.List;

/**
 * Pantalla principal: la quiniela actual con sus partidos. Al entrar en la app lanza LoadService.
 */
public class QuinielaActivity extends SherlockActivity {

	/**
	 * Shared by showQuiniela and the click listener. The listener reads it at click time, so after
	 * a refresh it sees the new matches, which line up with the rebuilt list.
	 */
	private Quiniela quiniela;
	/**
	 * Turns the integer team codes of each Match into display names.
	 */
	private TeamMap teamMap = new TeamMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_quiniela);

		Bundle extras = getIntent().getExtras();
		// Solo una entrada nueva en la app (sin "fromActivity") actualiza los datos del servidor
		if (extras == null || !extras.getBoolean("fromActivity")) {
			startService(new Intent(this, LoadService.class));
		}
		// Al volver del detalle se muestra la quiniela que se estaba viendo
		if (extras != null && extras.getBoolean("fromListOrDetail")) {
			quiniela = extras.getParcelable("quiniela");
		} else {
			quiniela = new XMLUtils().readQ(this);
		}
		showQuiniela();
	}

	private void showQuiniela() {
		TextView day = (TextView) findViewById(R.id.day);
		// With no day, the header keeps the layout's own text.
		if (quiniela.getDay() != null) {
			day.setText("Jornada " + quiniela.getDay() + " - " + quiniela.getDate());
		}

		List<String> items = new ArrayList<String>();
		for (Match match : quiniela.getMatchs()) {
			String result = match.getScore();
			// Here p shows the info text instead of the score. With score 2-1, f gives "2-1
			// Finalizado", d gives "2-1 Descanso", and 1 or 2 with minute 35 gives "2-1 35'". The
			// letters match in any case, but 1 and 2 match only exactly; any other state shows the
			// bare score.
			if ("p".equalsIgnoreCase(match.getState())) {
				result = match.getInfo();
			} else if ("f".equalsIgnoreCase(match.getState())) {
				result += " Finalizado";
			} else if ("d".equalsIgnoreCase(match.getState())) {
				result += " Descanso";
			} else if ("1".equals(match.getState()) || "2".equals(match.getState())) {
				result += " " + match.getMinute() + "'";
			}
			// local and visitor must be integer text, or parseInt throws and the screen fails to
			// build. Order 3, live at 2-1 in minute 35, gives "3. <local name> - <visitor name>
			// 2-1 35'".
			items.add(match.getOrder() + ". " + teamMap.getTeam(Integer.parseInt(match.getLocal())) + " - "
					+ teamMap.getTeam(Integer.parseInt(match.getVisitor())) + "   " + result);
		}

		ListView listMatchs = (ListView) findViewById(R.id.listMatchs);
		listMatchs.setAdapter(new ArrayAdapter<String>(this, R.layout.list_boxes, items));
		listMatchs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(QuinielaActivity.this, DetailMatchActivity.class);
				// Items were added in match order, so position is also the match's index in
				// getMatchs.
				i.putExtra("match", (Parcelable) quiniela.getMatchs().get(position));
				i.putExtra("quiniela", (Parcelable) quiniela);
				startActivity(i);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_quiniela, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			quiniela = new XMLUtils().readQ(this);
			showQuiniela();
			return true;
		case R.id.menu_open_forecasts:
			// ForecastActivity lee sus extras sin comprobar null
			startActivity(new Intent(this, ForecastActivity.class).putExtra("activity", false));
			return true;
		case R.id.menu_open_scrutiny:
			startActivity(new Intent(this, ScrutinyActivity.class));
			return true;
		case R.id.menu_open_classification:
			startActivity(new Intent(this, ClassificationActivity.class));
			return true;
		case R.id.menu_settings:
			startActivity(new Intent(this, QuinielaPrefsActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
