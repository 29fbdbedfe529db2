/*
 * Shows the pool results for one quiniela day: the bet count, collection, money pot and total
 * prize; the winners and prize for categories 10 to 15; and how many hits each saved forecast got.
 * onCreate picks the quiniela and its scrutiny from the intent extras or from stored XML, then
 * fills the summary views on the UI thread. It then starts a worker thread that loads the list of
 * browsable days and the forecasts, and posts all view work back through runOnUiThread. Changing
 * the day, by the arrows, the dialog or refresh, swaps the quiniela field and calls onRestart,
 * which starts a fresh instance carrying that quiniela and finishes this one.
 */
package com.ralrono.android.activities;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ralrono.android.main.R;
import com.ralrono.android.preferences.QuinielaPrefsActivity;
import com.ralrono.android.util.xml.XMLUtils;
import com.ralrono.android.vo.Category;
import com.ralrono.android.vo.Forecast;
import com.ralrono.android.vo.Match;
import com.ralrono.android.vo.Quiniela;
import com.ralrono.android.vo.Scrutiny;

import java.text.DecimalFormat;
import java.util.List;

/*
 * Quiniela status activity
 */

public class ScrutinyActivity extends SherlockActivity{

	// Private properties
	private volatile List<Quiniela> quinielas;
	/**
	 * Only filled when the activity starts without extras; the last element becomes the shown
	 * scrutiny, so that path needs at least one stored scrutiny.
	 */
	private List<Scrutiny> scrutinies;
	/**
	 * Written by the worker thread before it posts its UI runnable, and read only inside that
	 * runnable, so the write comes before the read.
	 */
	private List<Forecast> forecasts;
	private List<Category> categories;
	/**
	 * Day of the stored current quiniela, set in the UI runnable; the selection dialog compares
	 * against it to tag one entry " (actual)". While it is still null, no entry matches.
	 */
	private String day;
	private Thread gthread;
	private TextView dayLeft, dayRight;
	private Menu menu;
	/**
	 * The shown scrutiny and quiniela; quiniela is also what onRestart hands to the next instance.
	 */
	Scrutiny scrutiny;
	Quiniela quiniela;
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_scrutiny);
		
		// Three start paths. With "activity" true, the quiniela comes from the parcel set by
		// onRestart. With extras but no flag, it is the stored quiniela. With no extras, it is the
		// stored quiniela plus the last stored scrutiny.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.getBoolean("activity")) {
				quiniela = extras.getParcelable("quiniela");
				scrutiny = new XMLUtils().readScrutiny(this,quiniela.getDay(),quiniela.getDate());
			}	
			else {
				quiniela = new XMLUtils().readQ(this);
				scrutiny = new XMLUtils().readScrutiny(this,quiniela.getDay(),quiniela.getDate());
			}
		}
		else {
			// Initialization Quiniela
			quiniela = new XMLUtils().readQ(this);
			scrutinies = new XMLUtils().readScrutiniesList(this);
			scrutiny = scrutinies.get(scrutinies.size()-1);
		}
		
		// Scrutiny data
		if (scrutiny.getIdQ() != null) {
			
			categories = scrutiny.getCategories();
			
			// DecimalFormat uses the default locale's symbols. For example, 1234567.5 prints as
			// 1,234,567.50 with English symbols and 1.234.567,50 with Spanish ones.
			DecimalFormat formatterDouble = new DecimalFormat("###,##0.00");
			DecimalFormat formatterInt = new DecimalFormat("###,###");
			
			String bets = formatterInt.format(scrutiny.getBets());
			String collection = formatterDouble.format(scrutiny.getCollection());
			String moneyPot = formatterDouble.format(scrutiny.getMoneyPot());
			String totalPrice = formatterDouble.format(scrutiny.getTotalPrice());
			
			TextView betsText = (TextView)findViewById(R.id.bets);
			betsText.setText(bets);
			
			TextView collectionText = (TextView)findViewById(R.id.collection);
			collectionText.setText(collection);
			
			TextView moneyPotText = (TextView)findViewById(R.id.money_pot);
			moneyPotText.setText(moneyPot);
			
			TextView totalPriceText = (TextView)findViewById(R.id.total_price);
			totalPriceText.setText(totalPrice);
			
			TextView winnersText15 = (TextView)findViewById(R.id.winners_15);
			TextView winnersText14 = (TextView)findViewById(R.id.winners_14);
			TextView winnersText13 = (TextView)findViewById(R.id.winners_13);
			TextView winnersText12 = (TextView)findViewById(R.id.winners_12);
			TextView winnersText11 = (TextView)findViewById(R.id.winners_11);
			TextView winnersText10 = (TextView)findViewById(R.id.winners_10);
			
			TextView priceText15 = (TextView)findViewById(R.id.price_15);
			TextView priceText14 = (TextView)findViewById(R.id.price_14);
			TextView priceText13 = (TextView)findViewById(R.id.price_13);
			TextView priceText12 = (TextView)findViewById(R.id.price_12);
			TextView priceText11 = (TextView)findViewById(R.id.price_11);
			TextView priceText10 = (TextView)findViewById(R.id.price_10);
			
			// Each category fills the pair of views for its id. Ids outside 10–15 are ignored, a
			// missing id leaves its views untouched, and a repeated id ends with the values of its
			// last occurrence.
			for (int i = 0; i < categories.size(); i++) {
				Category category = categories.get(i);
				String winners = formatterInt.format(category.getWinners());
				String price = formatterDouble.format(category.getPrice());
				if (category.getIdCategory() == 15) {
					winnersText15.setText(winners);
					priceText15.setText(price);
				}
				else if (category.getIdCategory() == 14) {
					winnersText14.setText(winners);
					priceText14.setText(price);
				}
				else if (category.getIdCategory() == 13) {
					winnersText13.setText(winners);
					priceText13.setText(price);
				}
				else if (category.getIdCategory() == 12) {
					winnersText12.setText(winners);
					priceText12.setText(price);
				}
				else if (category.getIdCategory() == 11) {
					winnersText11.setText(winners);
					priceText11.setText(price);
				}
				else if (category.getIdCategory() == 10) {
					winnersText10.setText(winners);
					priceText10.setText(price);
				}
			}
		}
		
		// Configure the day header
		TextView dayHead = (TextView)findViewById(R.id.day);
		// Takes only the first five characters of the date, so the date must be at least five
		// characters long.
		dayHead.setText("Jornada " + quiniela.getDay() + " - " + quiniela.getDate().substring(0, 5));
		dayHead.setTextAppearance(this, R.style.btn_header);
		// Opens the day picker; the dialog is built from quinielas, hence the null guard.
		dayHead.setOnClickListener(new OnClickListener() {  
			public void onClick(View v) {
				// gthread reads the list of days: a tap before that does nothing
				if (quinielas == null)
					return;
				Builder dialogSelection = createDialogSelection();
				dialogSelection.create();
				dialogSelection.show();
			}
		});
		
		// Configure buttons
		dayLeft = (TextView)findViewById(R.id.day_left);
		dayLeft.setText("<");
		dayLeft.setTextAppearance(this, R.style.btn_header);
		dayLeft.setOnClickListener(new OnClickListener() {  
			public void onClick(View v) {
				// 0 means step to the previous entry in quinielas.
				selectDayDirectly(0);
			}
		});
		dayRight = (TextView)findViewById(R.id.day_right);
		dayRight.setText(">");
		dayRight.setTextAppearance(this, R.style.btn_header);
		dayRight.setOnClickListener(new OnClickListener() {  
			public void onClick(View v) {
				// 1 means step to the next entry in quinielas.
				selectDayDirectly(1);					
			}
		});
		
		// Check days and buttons
		gthread = new Thread(new Runnable(){
			@Override
			public void run() {
				
				ContextWrapper mContext = (ContextWrapper)getApplicationContext();
				
				// Get complete quinielas list
				quinielas = retrieveAllQ();
				
				// Retrieve forecasts list
				forecasts = new XMLUtils().readFListByDay(mContext, quiniela.getDay());
				
				// Update UI
		        runOnUiThread(new Runnable() {
		        	public void run() {
		        		
		        		// Retrieve context
		        		ContextWrapper mContext = (ContextWrapper)getApplicationContext();
		
						// Enable / disable buttons to change day
		        		if (quinielas != null && quinielas.size() != 0) {
						
			    			// Takes the first and last entries as the lowest and highest day,
			    			// which holds only for the old, current, new order built by
			    			// retrieveAllQ. Day strings must parse as integers or parseInt throws.
			    			int minQ = Integer.parseInt(quinielas.get(0).getDay());
							int maxQ = Integer.parseInt(quinielas.get(quinielas.size()-1).getDay());
							// Buttons are only ever disabled here, never re-enabled, which is
							// enough because every day change starts a new instance.
							if (Integer.parseInt(quiniela.getDay()) == minQ)
							{
								dayLeft.setEnabled(false);
								dayLeft.setBackgroundResource(R.drawable.btn_blue_disabled);
							}
							if (Integer.parseInt(quiniela.getDay()) == maxQ)
							{
								dayRight.setEnabled(false);
								dayRight.setBackgroundResource(R.drawable.btn_blue_disabled);
							}
							
							// Case there is only one quiniela
							if (quinielas.size() == 1) {
								dayLeft.setEnabled(false);
								dayLeft.setBackgroundResource(R.drawable.btn_blue_disabled);
								dayRight.setEnabled(false);
								dayRight.setBackgroundResource(R.drawable.btn_blue_disabled);
							}
		        		}
		        		// There are no quinielas to browse
		        		else {
		        			dayLeft.setEnabled(false);
		        			dayLeft.setBackgroundResource(R.drawable.btn_blue_disabled);
		        			dayRight.setEnabled(false);
		        			dayRight.setBackgroundResource(R.drawable.btn_blue_disabled);
		        		}
						
		        		// Actualize the current day
						Quiniela mQuiniela = new XMLUtils().readQ(mContext);
						day = mQuiniela.getDay();

						// Row columns: the name takes weight 1.0 with a 20 px left margin, and
						// hits and price take 1.2 each. The same params objects are shared by
						// every row.
						LayoutParams params1fmargin = new LinearLayout.LayoutParams(
								LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
						params1fmargin.weight = 1.0f;
		        		params1fmargin.setMargins(20, 0, 0, 0);
		        		
		        		LayoutParams params12f = new LinearLayout.LayoutParams(
								LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
						params12f.weight = 1.2f;
						
						LayoutParams params1f = new LinearLayout.LayoutParams(
								LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
						params1f.weight = 1.0f;
						
						LinearLayout layoutForecast = (LinearLayout)findViewById(R.id.layoutForecasts);
						
						// Forecasts controls
						if (forecasts.size() == 0) {
							LinearLayout layout = new LinearLayout(mContext);
							TextView advert = new TextView(mContext); 
		        			advert.setText("No has guardado ningún pronóstico.");
		        			advert.setLayoutParams(params1fmargin);
		        			advert.setTextColor(Color.BLACK);
		        			advert.setGravity(Gravity.CENTER_VERTICAL);
		        			layout.addView(advert);
		        			layout.setLayoutParams(params1f);
		        			// The minimum row height is 50 on xlarge screens and 45 on large ones;
		        			// other sizes keep the default.
		        			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==  Configuration.SCREENLAYOUT_SIZE_XLARGE) {
		        				layout.setMinimumHeight(50);
		        			}
		        			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==  Configuration.SCREENLAYOUT_SIZE_LARGE) {
		        				layout.setMinimumHeight(45);
		        			}
		        			layoutForecast.addView(layout);
						}
						else {
							for (int i=0;i<forecasts.size();i++) {
								LinearLayout layout = new LinearLayout(mContext);
								TextView nameForecast = new TextView(mContext);
								TextView hits = new TextView(mContext);
								TextView price = new TextView(mContext);
								
			        			nameForecast.setText(forecasts.get(i).getName());
			        			// Scores against the matches of the shown quiniela, not the stored
			        			// current one.
			        			hits.setText(getHits(forecasts.get(i), quiniela.getMatchs()));
			        			price.setText("");
			        			
			        			nameForecast.setLayoutParams(params1fmargin);
			        			hits.setLayoutParams(params12f);
			        			price.setLayoutParams(params12f);
			        			
			        			nameForecast.setTextColor(Color.BLACK);
			        			hits.setTextColor(Color.BLACK);
			        			price.setTextColor(Color.BLACK);
			        			
			        			nameForecast.setGravity(Gravity.CENTER_VERTICAL);
			        			hits.setGravity(Gravity.CENTER_VERTICAL);
			        			price.setGravity(Gravity.CENTER_VERTICAL);
			        			
			        			layout.addView(nameForecast);
			        			layout.addView(hits);
			        			layout.addView(price);
			        			
			        			layout.setLayoutParams(params1f);
			        			
			        			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==  Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			        				layout.setMinimumHeight(50);
			        			}
			        			else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==  Configuration.SCREENLAYOUT_SIZE_LARGE) {
			        				layout.setMinimumHeight(45);
			        			}
			        			
			        			// Striping: rows 1, 3, 5 and so on get the blue background, so
			        			// rows alternate starting with a plain first row.
			        			if (i%2 !=0) {
			        				layout.setBackgroundResource(R.drawable.shape_blue_rectangle);
			        			}
			        			
			        			layoutForecast.addView(layout);
							}							
						}
		        	}
		        });
			}
		});
		
		// Started last, once the arrow views it touches have been looked up.
		gthread.start();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		// Initialization of the menu
		this.getSupportMenuInflater().inflate(R.menu.menu_scrutiny, menu);

		// Returning true makes the inflated menu visible.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			Toast.makeText(getApplicationContext(), "Actualizando...",
					Toast.LENGTH_SHORT).show();
			// Refresh reuses the relaunch path with the same quiniela, so the XML is read again
			// from scratch.
			onRestart();
			break;
		case R.id.menu_settings:		
			// Opens the preferences screen on top; this instance stays underneath.
			Intent config = new Intent(this, QuinielaPrefsActivity.class);
			startActivity(config);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;		
	}
	
	/**
	 * Dialog to select day manually
	 * @return AlertDialog.Builder 
	 */
	private AlertDialog.Builder createDialogSelection()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String [] items = new String[quinielas.size()];
		String [] itemsComplete = new String[quinielas.size()];
		
		int j = 0;
		// Lists days newest first by walking quinielas backwards, while j fills the arrays from
		// index 0. itemsComplete keeps the full date so a pick can be matched exactly, while items
		// shows the shortened label.
		for (int i=quinielas.size()-1;i>=0;i--) {
			items[j] = "Jornada " + quinielas.get(i).getDay() + " - " + quinielas.get(i).getDate().substring(0, 5);
			itemsComplete[j] = "Jornada " + quinielas.get(i).getDay() + " - " + quinielas.get(i).getDate();
			if (quinielas.get(i).getDay().equals(day))
				items[j] += " (actual)";
			j++;
		}
		
		ListAdapter itemlist = new ArrayAdapter<String>(this, R.layout.list_boxes, items);
		builder.setTitle("Selección de Jornada");        
		builder.setAdapter(itemlist, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// The clicked position indexes the same j order, so it maps to the full label of
				// the chosen entry.
				setDayOnView(itemsComplete[item]);
			}
		});
		
		return builder;
	}
	
	/**
	 * Set day manually
	 * @param id text with the day and date to set
	 */
	public void setDayOnView (String id)
	{
		// Parses "Jornada <day> - <date>". "Jornada " is 8 characters. For "Jornada 12 - D", the
		// hyphen is at 11, substring(8, 10) is "12", and the date starts at 13, skipping "- ".
		int position = id.indexOf("-");
		String day = id.substring(8, position-1);
		String date = id.substring(position+2);

		// If nothing matches, quiniela is left as it was; if several match, the last one wins.
		for (int i=0;i<quinielas.size();i++)
		{
			if (quinielas.get(i).getDay().equalsIgnoreCase(day) && 
					quinielas.get(i).getDate().equalsIgnoreCase(date))
			{
				quiniela = quinielas.get(i);
			}
		}
		// Relaunches even when the pick equals the shown day.
		onRestart();
	}
	
	public void selectDayDirectly (int direction) {
		
		// gthread reads the list of days: a tap before that does nothing
		if (quinielas == null)
			return;
		// Finds the shown day and steps one entry in the given direction. This relies on the
		// arrows being disabled at the first and last entries, where i-1 or i+1 falls outside the
		// list. If the day is not found, quiniela stays as it was but the activity still
		// relaunches.
		for (int i=0;i<quinielas.size();i++) {
			if (quinielas.get(i).getDay().equalsIgnoreCase(quiniela.getDay()) && 
					quinielas.get(i).getDate().equalsIgnoreCase(quiniela.getDate())) {
				if (direction == 0)
					quiniela = quinielas.get(i-1);
				else
					quiniela = quinielas.get(i+1);
				break;
			}
		}
		
		onRestart();
	}
	
	public List<Quiniela> retrieveAllQ() {
		// Old list first, then possibly the current quiniela, then the new list; this order is
		// what the min/max arrow check expects.
		List<Quiniela> quinielasOld = new XMLUtils().readQOldList((ContextWrapper)getApplicationContext());
		List<Quiniela> quinielasNew = new XMLUtils().readQNewList((ContextWrapper)getApplicationContext());
		
		Quiniela currentQ = new XMLUtils().readQ(this);
		// Adds the current quiniela once if any of its matches has a state other than "f"; if all
		// are "f", or there are no matches, it is left out.
		for (int i=0;i<currentQ.getMatchs().size();i++) {
			String state = currentQ.getMatchs().get(i).getState();
			if (!("f".equals(state))) {
				quinielasOld.add(currentQ);
				break;
			}
		}
		
		for (int i=0;i<quinielasNew.size();i++) {
			quinielasOld.add(quinielasNew.get(i));
		}
		return quinielasOld;
	}
	
	/**
	 * Compares bets and matches by position, so matchs must have at least as many entries as the
	 * forecast has bets. Only matches with state "1", "2" or "f" (any case) count as played. For
	 * example, three such matches with two right bets give "2/3".
	 */
	public String getHits(Forecast forecast, List<Match> matchs) {
		int hits = 0;
		int totalPlayed = 0;
		
		for (int j=0;j<forecast.getBets().size();j++) 
		{
			if ("1".equalsIgnoreCase(matchs.get(j).getState()) || 
					"2".equalsIgnoreCase(matchs.get(j).getState()) ||
					"f".equalsIgnoreCase(matchs.get(j).getState()))
			{
				totalPlayed++;
				if (isSuccess(forecast.getBets().get(j), matchs.get(j).getScore()))
					hits++;
			}
		}
		return (hits + "/" + totalPlayed);
	}
	
	/**
	 * Expects a score like "2 - 1": the hyphen is at 2, local is substring(0, 1) = "2", and
	 * visitor is substring(4) = "1". Home wins, so any bet containing "1" succeeds, including a
	 * combined bet such as "1X".
	 */
	public boolean isSuccess(String bet, String score) {
		
		int position = score.indexOf("-");
		
		int scoreLocal = Integer.parseInt(score.substring(0, position-1));
		int scoreVisitor = Integer.parseInt(score.substring(position+2));
		
		return (scoreLocal > scoreVisitor && bet.contains("1")) ||
				(scoreLocal < scoreVisitor && bet.contains("2")) ||
				(scoreLocal == scoreVisitor && bet.contains("X"));
	}
	
	/**
	 * Relaunch the activity with the selected quiniela
	 */			
	@Override
    protected void onRestart() {
        // Starts a new instance with the "activity" flag and the quiniela as a parcel, then
        // finishes this one, so the back stack holds only the new screen.
        super.onRestart();
        Intent i = new Intent(this, ScrutinyActivity.class);
        i.putExtra("activity", true);
        i.putExtra("quiniela", (Parcelable)quiniela);
        startActivity(i);
        finish();
    }
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
