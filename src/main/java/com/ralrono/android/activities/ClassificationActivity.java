/*
 * Shows a football league standings table for one division, building one row of text views per
 * position into layoutPositions at runtime. The classification comes from the launching intent
 * when its "activity" extra is true; otherwise it is the first entry of the list read by XMLUtils.
 * A background thread rereads that list into the volatile field, then on the UI thread disables
 * the arrow for the division on screen. The header dialog and both arrows all go through
 * selectDivisionDirectly, which picks entry 0 or 1 and calls onRestart; that starts a new instance
 * carrying the chosen classification as a parcelable extra and finishes this one.
 */
package com.ralrono.android.activities;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ralrono.android.main.R;
import com.ralrono.android.preferences.QuinielaPrefsActivity;
import com.ralrono.android.util.maps.TeamMap;
import com.ralrono.android.util.xml.XMLUtils;
import com.ralrono.android.vo.Classification;
import com.ralrono.android.vo.Position;

import java.util.List;

public class ClassificationActivity extends SherlockActivity {

	private TextView dayLeft;
	private TextView dayRight;
	private Classification classification;
	/**
	 * Written by gthread and read on the UI thread in selectDivisionDirectly, hence volatile. In
	 * an instance launched through onRestart it stays null until that thread finishes.
	 */
	private volatile List<Classification> classifications;
	private Menu menu;
	private List<Position> positions;
	private TeamMap teamMap = new TeamMap();
	private Thread gthread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set the sherlockActivity Layout
		setContentView(R.layout.layout_classification);

		// Get the calling activity data
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Only onRestart sets this extra to true. An intent with extras but no such key yields
			// false, so it takes the same list-reading path as having no extras.
			if (extras.getBoolean("activity")) {
				// Get the Classification from the parcelable intent
				classification = extras.getParcelable("classification");
			} else {
				// Read the list of classifications
				classifications = new XMLUtils().readClassificationsList(this);
				// The first entry is the default division. An empty list makes get(0) throw here,
				// before any view is built.
				classification = classifications.get(0);
			}
		} else {
			classifications = new XMLUtils().readClassificationsList(this);
			classification = classifications.get(0);
		}

		TextView dayHead = (TextView) findViewById(R.id.day);

		// The header text depends on the division number alone. Any number other than 1 or 2
		// leaves the layout's own text in place.
		if (classification.getDivision() == 1) {
			dayHead.setText("Liga BBVA");
		} else if (classification.getDivision() == 2) {
			dayHead.setText("Liga Adelante");
		}
		// Header
		dayHead.setTextAppearance(this, R.style.btn_header);
		dayHead.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Show division select dialog
				AlertDialog.Builder dialogSelection = createDialogSelection();
				dialogSelection.create();
				dialogSelection.show();
			}
		});

		dayLeft = (TextView) findViewById(R.id.day_left);
		dayLeft.setText("<");
		dayLeft.setTextAppearance(this, R.style.btn_header);

		dayLeft.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Left arrow picks list entry 0 and right arrow entry 1, the same indices the
				// header dialog passes for its two names.
				selectDivisionDirectly(0);
			}
		});

		dayRight = (TextView) findViewById(R.id.day_right);
		dayRight.setText(">");
		dayRight.setTextAppearance(this, R.style.btn_header);
		dayRight.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selectDivisionDirectly(1);
			}
		});

		// Classification data to populate view
		positions = classification.getPositions();

		// Set the layouts to add into the main scope
		LinearLayout.LayoutParams params15fmargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Each of these parameter objects is shared by the matching view in every row, so a change
		// to one reaches all rows. Position uses weight 1.5, team 1.0 and every stat column 1.6;
		// only the first two get a left margin.
		params15fmargin.weight = 1.5f;
		params15fmargin.setMargins(10, 0, 0, 0);

		LinearLayout.LayoutParams params1fmargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params1fmargin.weight = 1.0f;
		params1fmargin.setMargins(10, 0, 0, 0);

		LinearLayout.LayoutParams params16f = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params16f.weight = 1.6f;
		LinearLayout.LayoutParams params1f = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params1f.weight = 1.0f;

		// Add rows with results
		LinearLayout layoutPositions = (LinearLayout) findViewById(R.id.layoutPositions);
		for (int i = 0; i < positions.size(); i++) {

			LinearLayout layout = new LinearLayout(this);

			TextView position = new TextView(this);
			TextView team = new TextView(this);
			TextView points = new TextView(this);
			TextView played = new TextView(this);
			TextView won = new TextView(this);
			TextView draw = new TextView(this);
			TextView lost = new TextView(this);
			TextView goalsFor = new TextView(this);
			TextView goalsAg = new TextView(this);

			position.setText(String.valueOf(positions.get(i).getPosition()));
			// The team is held as a string id and parsed to an int for the TeamMap lookup. A
			// non-numeric id throws NumberFormatException and ends onCreate.
			team.setText(teamMap.getTeam(Integer.parseInt(positions.get(i).getTeam())));
			points.setText(String.valueOf(positions.get(i).getPoints()));
			played.setText(String.valueOf(positions.get(i).getPlayed()));
			won.setText(String.valueOf(positions.get(i).getWon()));
			draw.setText(String.valueOf(positions.get(i).getDraw()));
			lost.setText(String.valueOf(positions.get(i).getLost()));
			goalsFor.setText(String.valueOf(positions.get(i).getGoalsFor()));
			goalsAg.setText(String.valueOf(positions.get(i).getGoalsAg()));

			position.setLayoutParams(params15fmargin);
			team.setLayoutParams(params1fmargin);
			points.setLayoutParams(params16f);
			played.setLayoutParams(params16f);
			won.setLayoutParams(params16f);
			draw.setLayoutParams(params16f);
			lost.setLayoutParams(params16f);
			goalsFor.setLayoutParams(params16f);
			goalsAg.setLayoutParams(params16f);

			position.setTextColor(Color.BLACK);
			team.setTextColor(Color.BLACK);
			points.setTextColor(Color.BLACK);
			played.setTextColor(Color.BLACK);
			won.setTextColor(Color.BLACK);
			draw.setTextColor(Color.BLACK);
			lost.setTextColor(Color.BLACK);
			goalsFor.setTextColor(Color.BLACK);
			goalsAg.setTextColor(Color.BLACK);

			position.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			team.setGravity(Gravity.CENTER_VERTICAL);
			points.setGravity(Gravity.CENTER);
			played.setGravity(Gravity.CENTER);
			won.setGravity(Gravity.CENTER);
			draw.setGravity(Gravity.CENTER);
			lost.setGravity(Gravity.CENTER);
			goalsFor.setGravity(Gravity.CENTER);
			goalsAg.setGravity(Gravity.CENTER);

			points.setTypeface(null, Typeface.BOLD);

			layout.addView(position);
			layout.addView(team);
			layout.addView(points);
			layout.addView(played);
			layout.addView(won);
			layout.addView(draw);
			layout.addView(lost);
			layout.addView(goalsFor);
			layout.addView(goalsAg);
			layout.setLayoutParams(params1f);

			// Screens smaller than large keep the default row height.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				// The size bits are masked out of screenLayout before comparing, so xlarge rows
				// get a 50 minimum height and large rows 45.
				layout.setMinimumHeight(50);
			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
				layout.setMinimumHeight(45);
			}

			// The index i is the zero-based row, not the getPosition value. For division 1, rows
			// 0–3 are green, 4–5 orange and 17 onward red; for example i = 17 is the eighteenth
			// row. The remaining odd rows are blue and even rows keep the default background.
			// Division 2 shifts these to green 0–1, orange 2–5 and red from 18.
			if (classification.getDivision() == 1) {
				// Color the background of the position row
				if (i < 4) {
					// Champions League
					layout.setBackgroundResource(R.drawable.shape_green_rectangle);
				} else if (i == 4 || i == 5) {
					// Europa League
					layout.setBackgroundResource(R.drawable.shape_orange_rectangle);
				} else if (i > 16) {
					// Danger Zone
					layout.setBackgroundResource(R.drawable.shape_red_rectangle);
				} else if (i % 2 != 0) {
					// Normal position
					layout.setBackgroundResource(R.drawable.shape_blue_rectangle);
				}
			} else if (classification.getDivision() == 2) {
				// Color the background of the position row
				if (i < 2) {
					// Promotion
					layout.setBackgroundResource(R.drawable.shape_green_rectangle);
				} else if (i > 1 && i < 6) {
					// Future Promotion
					layout.setBackgroundResource(R.drawable.shape_orange_rectangle);
				} else if (i > 17) {
					// Danger Zone
					layout.setBackgroundResource(R.drawable.shape_red_rectangle);
				} else if (i % 2 != 0) {
					// Normal position
					layout.setBackgroundResource(R.drawable.shape_blue_rectangle);
				}
			}

			layoutPositions.addView(layout);
		}

		// Preload at another Thread the list of classifications
		gthread = new Thread(new Runnable() {
			public void run() {
				// The application context is passed to the reader instead of the activity, which
				// may already be finished by the time the read runs.
				ContextWrapper applicationContext = (ContextWrapper) getApplicationContext();
				classifications = new XMLUtils().readClassificationsList(applicationContext);

				// Views may only be changed on the UI thread, so the button update is posted back
				// there once the list is loaded.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// Disable the button that leads to the division already shown
						if (classification.getDivision() == 1) {
							dayLeft.setEnabled(false);
							dayLeft.setBackgroundResource(R.drawable.btn_blue_disabled);
						} else if (classification.getDivision() == 2) {
							dayRight.setEnabled(false);
							dayRight.setBackgroundResource(R.drawable.btn_blue_disabled);
						}
					}
				});
			}
		});
		// A new thread starts on every onCreate and is never joined. Arrow taps made before it
		// sets classifications are ignored.
		gthread.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.menu_classification, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Both handled items report true; anything else takes the superclass's answer.
		boolean ret = true;
		switch (item.getItemId()) {
		// Reload activity
		case R.id.menu_refresh:
			Toast.makeText(getApplicationContext(), "Actualizando...", Toast.LENGTH_SHORT).show();
			// Refresh reuses the relaunch path, so it restarts with the classification on screen.
			// The new instance then rereads the list in the background.
			onRestart();
			break;
		case R.id.menu_settings:
			// Open preferences
			startActivity(new Intent(this, QuinielaPrefsActivity.class));
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}

	/**
	 * Show a list dialog to select the required division classification
	 * 
	 * @return AlertDialog.Builder
	 */
	private AlertDialog.Builder createDialogSelection() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Both the dialog rows and setClassificationOnView use these exact strings, so renaming
		// one side breaks the selection.
		final String[] items = { "Liga BBVA", "Liga Adelante" };
		ListAdapter itemlist = new ArrayAdapter<String>(this, R.layout.list_boxes, items);

		builder.setTitle("Selección de Clasificación");
		builder.setAdapter(itemlist, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// The tapped row index maps straight back into items, which keeps the shown name
				// and the handled name the same.
				setClassificationOnView(items[item]);
			}
		});

		return builder;
	}

	/**
	 * Pass to the selected classification view
	 * 
	 * @param id
	 */
	public void setClassificationOnView(String id) {

		// The match ignores case, and a name that is neither league does nothing, with no
		// relaunch.
		if ("Liga BBVA".equalsIgnoreCase(id)) {

			selectDivisionDirectly(0);

		} else if ("Liga Adelante".equalsIgnoreCase(id)) {

			selectDivisionDirectly(1);

		}
	}

	/**
	 * 0 selects entry 0 and 1 selects entry 1. Any other value keeps the current classification
	 * but still relaunches, once the list is read.
	 */
	public void selectDivisionDirectly(int direction) {

		// A relaunched instance has no list until gthread reads it: a tap before that does nothing
		if (classifications == null)
			return;
		// Assumes the classifications list holds exactly two entries
		if (direction == 0) {
			// Any direction other than 0 or 1 keeps the current classification but still
			// relaunches below.
			classification = classifications.get(0);
		} else if (direction == 1) {
			classification = classifications.get(1);
		}

		// Reload with the selected one
		onRestart();
	}

	@Override
	protected void onRestart() {

		// This runs both when called directly and when the framework restarts a stopped activity.
		// Returning from the preferences screen therefore also rebuilds this screen.
		super.onRestart();
		Intent i = new Intent(this, ClassificationActivity.class);
		i.putExtra("activity", true);
		// Classification must be Parcelable for this cast, and the true "activity" flag makes the
		// new onCreate read it from here instead of rereading the list.
		i.putExtra("classification", (Parcelable) classification);
		startActivity(i);
		// The current instance is finished after starting the new one, so it does not stay on the
		// back stack.
		finish();
	}
}
