/*
 * Shows one match of a quiniela in detail: both team logos and names, the score, the match state
 * and minute, and below them a list of match events fetched from a server. onCreate fills the
 * header from the Parcelable "match" and "quiniela" extras, then starts a background thread that
 * calls retrieveDetails. That result is stored in detailsOriginal and handed to the UI thread,
 * which runs it through orderChangeEvent and then removeOverMinutes before building one or two
 * rows per event. Team ids are numeric strings resolved through teamMap, and logos come from
 * bundled drawables or from PNG files in the app's files directory. Back and refresh both leave by
 * starting a new activity and finishing this one.
 */
package com.ralrono.android.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ralrono.android.util.xml.XMLParser;
import com.ralrono.android.util.xml.XMLUtils;
import com.ralrono.android.vo.DetailMatch;
import com.ralrono.android.vo.Match;
import com.ralrono.android.vo.Quiniela;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailMatchActivity extends SherlockActivity{

	/**
	 * Written by the background thread in onCreate and read afterwards in the Runnable it posts to
	 * the UI thread; a refresh restarts the activity rather than reloading this field.
	 */
	private List<DetailMatch> detailsOriginal;
	private Match match;
	private Quiniela quiniela;
	/**
	 * Turns numeric team ids, which Match holds as strings, into team names; used for the header
	 * labels and for both logo lookups.
	 */
	private TeamMap teamMap = new TeamMap();
	private Thread gthread;
	/**
	 * Host part of every request URL built in retrieveDetails, read in onCreate from the
	 * "hide_preferences" file with R.string.server_host_default as the fallback.
	 */
	private String server_host;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.layout_detail_match);
		
		// Leer datos host desde SharedPreferences
        SharedPreferences hidePrefs = this.getSharedPreferences("hide_preferences", MODE_PRIVATE);
        server_host = hidePrefs.getString("server_host", this.getResources().getString(R.string.server_host_default));
		
		// Both extras are needed: getExtras returns null when the intent carries none, and match
		// is dereferenced right below.
		Bundle bundle = getIntent().getExtras();
		match = bundle.getParcelable("match");
		quiniela = bundle.getParcelable("quiniela");
        
		// Sizes are raw pixels, not dp; the same params object is shared by both header logos.
		LinearLayout.LayoutParams paramsIcons = new LinearLayout.LayoutParams(132,120);
		
		/*** EQUIPOS LOCAL Y VISITANTE ***/
		TextView logoTeamL = (TextView) this.findViewById(R.id.logoteam_1);
		logoTeamL.setLayoutParams(paramsIcons);
		
		// getLogo returns 0 when no bundled drawable exists for the team. In that case, the logo
		// is loaded from the app's files directory.
		int logoIdLocal = this.getLogo(match.getLocal());
		if (logoIdLocal != 0)
			logoTeamL.setBackgroundResource(logoIdLocal);
		else{
			logoTeamL.setBackgroundDrawable(retrieveLogoFromSDCard(match.getLocal()));
		}
		
		TextView logoTeamV = (TextView) this.findViewById(R.id.logoteam_2);
		logoTeamV.setLayoutParams(paramsIcons);
		
		int logoIdVisitor = this.getLogo(match.getVisitor());
		if (logoIdVisitor != 0)
			logoTeamV.setBackgroundResource(logoIdVisitor);
		else{
			logoTeamV.setBackgroundDrawable(retrieveLogoFromSDCard(match.getVisitor()));
		}

		TextView team1 = (TextView) this.findViewById(R.id.team_1);
		// Team ids must be integer strings, otherwise parseInt throws a NumberFormatException here
		// and in the logo lookups above.
		team1.setText(teamMap.getTeam(Integer.parseInt(match.getLocal())));

		TextView team2 = (TextView) this.findViewById(R.id.team_2);
		team2.setText(teamMap.getTeam(Integer.parseInt(match.getVisitor())));
		
		/*** RESULTADO DEL PARTIDO ***/
		int position = match.getScore().indexOf("-");
		
		TextView score1 = (TextView) this.findViewById(R.id.score_1);
		// The score is expected as "L - V" with a space on each side of the dash. For "2 - 1" the
		// dash is at index 2, so substring(0,1) gives "2" and substring(4) gives "1"; a score
		// without a dash makes position -1 and this substring throws.
		score1.setText(match.getScore().substring(0,position-1));
		
		TextView score2 = (TextView) this.findViewById(R.id.score_2);
		score2.setText(match.getScore().substring(position+2));
		
		TextView infoTV = (TextView) this.findViewById(R.id.info_tv);
		TextView state = (TextView) this.findViewById(R.id.state);
		TextView minuteMatch = (TextView) this.findViewById(R.id.minute);
		
		String infoTVText = "";
		String stateText = "";
		String minuteText = "";
		
		// A null, empty or "-" TV value leaves the label blank.
		if ((match.getInfoTV() != null) && (!("".equals(match.getInfoTV()))) && (!("-".equals(match.getInfoTV())))){
			infoTVText = match.getInfoTV();
		}
		
		// State codes are compared without case; only "1" and "2" also show a minute, "p" shows
		// the match's info text, and any code other than the five handled leaves the state label
		// empty.
		if ("f".equalsIgnoreCase(match.getState())){	// Partido finalizado
			stateText = "Finalizado";
		}else{
			if ("p".equalsIgnoreCase(match.getState())){	// Partido pendiente
				stateText = match.getInfo();
			}
			else if ("1".equalsIgnoreCase(match.getState())){	// Primera parte
				stateText = "Primera Parte";
				minuteText = match.getMinute() + "'";
			}
			else if ("2".equalsIgnoreCase(match.getState())){
				stateText = "Segunda Parte";
				minuteText = match.getMinute() + "'";
			}
			else if ("d".equalsIgnoreCase(match.getState())){	// Descanso
            	stateText = "Descanso";
			}
		}
		infoTV.setText(infoTVText);
		state.setText(stateText);
		minuteMatch.setText(minuteText);

		// Recuperar información de la acción en función del order del partido
		gthread = new Thread(new Runnable() {
			public void run() {
				// Network access runs here, off the UI thread; views are only touched inside the
				// Runnable posted below.
				detailsOriginal = retrieveDetails();
			
				// Se ejecuta cuando termina de ejecutarse el thread para poder pintar los elementos de la quiniela en el layout
				runOnUiThread(new Runnable() {
					public void run() {
						if (detailsOriginal != null) {
							// Ordenar detalles en caso de cambios en el mismo minuto
							List<DetailMatch> detailsComplete = orderChangeEvent(detailsOriginal);
							
							// Eliminar eventos posteriores al minuto actual (en caso de adelanto de información)
							List<DetailMatch> details = removeOverMinutes(detailsComplete);
							
							// Rows are appended to this container in list order, so the order
							// produced by the two steps above is the order shown on screen.
							LinearLayout layoutDetails = (LinearLayout) findViewById(R.id.layoutDetails);
							for (int i = 0; i < details.size(); i++) {
								DetailMatch detailMatch = details.get(i);
	
								/*** LAYOUT PARAMS ***/
								LinearLayout.LayoutParams params1f = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								params1f.weight = 1;
								params1f.setMargins(5, 2, 5, 2);
	
								LinearLayout.LayoutParams params15f = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								params15f.weight = 1.5f;
	
								LinearLayout.LayoutParams paramsIcons = new LinearLayout.LayoutParams(44, 40);
	
								/*** LAYOUT ***/
								LinearLayout detailView = new LinearLayout(DetailMatchActivity.this);
								// Each event row is laid out as player1, icon1, minute, icon2,
								// player2; team 1 fills the left pair and team 2 the right pair,
								// so the other side stays blank.
								detailView.setLayoutParams(params1f);
								detailView.setOrientation(LinearLayout.HORIZONTAL);
								detailView.setGravity(Gravity.CENTER);
								
								// Every row but the first gets a top border; the second row of a
								// substitution is added without one.
								if (i != 0){
		                            detailView.setBackgroundResource(R.drawable.border_top);
								}
	
								/*** TEXTVIEW PLAYER 1 ***/
								TextView player1 = new TextView(DetailMatchActivity.this);
								player1.setLayoutParams(params1f);
								player1.setGravity(Gravity.RIGHT);
								player1.setTextAppearance(DetailMatchActivity.this,
										R.style.details);
	
								/*** TEXTVIEW PLAYER 2 ***/
								TextView player2 = new TextView(DetailMatchActivity.this);
								player2.setLayoutParams(params1f);
								player2.setGravity(Gravity.LEFT);
								player2.setTextAppearance(DetailMatchActivity.this,
										R.style.details);
	
								/*** ICONO 1 ACTIVIDAD***/
								TextView icon1 = new TextView(DetailMatchActivity.this);
								icon1.setLayoutParams(paramsIcons);
								icon1.setGravity(Gravity.RIGHT);
								icon1.setTextAppearance(DetailMatchActivity.this,
										R.style.details);
	
								/*** ICONO 2 ACTIVIDAD ***/
								TextView icon2 = new TextView(DetailMatchActivity.this);
								icon2.setLayoutParams(paramsIcons);
								icon2.setGravity(Gravity.LEFT);
								icon2.setTextAppearance(DetailMatchActivity.this,
										R.style.details);
								
								/*** MINUTO ACTIVIDAD ***/
								TextView minute = new TextView(DetailMatchActivity.this);
								minute.setLayoutParams(params15f);
								minute.setGravity(Gravity.CENTER);
								minute.setTextAppearance(DetailMatchActivity.this,
										R.style.details);
	
								
								// Team values other than 1 or 2 fill nothing here, yet still get
								// an empty row from the block after this if.
								if (detailMatch.getTeam() == 1) {
									
									player1.setText(detailMatch.getPlayer() + " "); 
									minute.setText(detailMatch.getMinute() + "'"); 
									
									// Unknown event codes leave the icon without a background but
									// still show the player and minute.
									if ("y".equals(detailMatch.getEvent())) {
										// Tarjeta amarilla
										icon1.setBackgroundResource(R.drawable.ic_yellow_card);
									} else if ("e".equals(detailMatch.getEvent())) {
										// Tarjeta roja
										icon1.setBackgroundResource(R.drawable.ic_red_card);
									} else if ("d".equals(detailMatch.getEvent())) {
										// Segunda tarjeta amarilla que supone salida del Player
										icon1.setBackgroundResource(R.drawable.ic_double_yellow);
									} else if ("g".equals(detailMatch.getEvent())) {
										// Gol
										icon1.setBackgroundResource(R.drawable.ic_ball);

									} else if ("c".equals(detailMatch.getEvent())) {
										// Cambio de jugador
										int end = detailMatch.getPlayer().indexOf("_");
										// The player string of a change holds two names joined by
										// "_", the incoming one first. For "Ana_Eva" end is 3, so
										// the player leaving is "Eva" and the one entering is
										// "Ana".
										String playerOut = detailMatch.getPlayer().substring(end + 1);
										player1.setText(playerOut + " ");	// Jugador que sale del campo
										icon1.setBackgroundResource(R.drawable.ic_player_out);

										// A change is drawn as two rows, so it adds its own rows
										// here and is skipped by the shared add at the end of the
										// loop: first the outgoing player with the minute, then a
										// row for the incoming player whose minute cell holds only
										// blanks.
										detailView.addView(player1);
										detailView.addView(icon1);
										detailView.addView(minute);
										detailView.addView(icon2);
										detailView.addView(player2);
										layoutDetails.addView(detailView);
										
										LinearLayout detailViewChange = new LinearLayout(DetailMatchActivity.this);
										detailViewChange.setLayoutParams(params1f);
										detailViewChange.setOrientation(LinearLayout.HORIZONTAL);
										detailViewChange.setGravity(Gravity.CENTER);
										
										TextView player1copy = new TextView(DetailMatchActivity.this);
										player1copy.setLayoutParams(params1f);
										player1copy.setGravity(Gravity.RIGHT);
										player1copy.setTextAppearance(DetailMatchActivity.this,R.style.details);
										
										String playerIn = detailMatch.getPlayer().substring(0,end);
										player1copy.setText(playerIn + " ");	// Jugador que entra en el campo

										TextView player2copy = new TextView(DetailMatchActivity.this);
										player2copy.setLayoutParams(params1f);
										player2copy.setGravity(Gravity.LEFT);
										player2copy.setTextAppearance(DetailMatchActivity.this,R.style.details);
										
										TextView icon1copy = new TextView(DetailMatchActivity.this);
										icon1copy.setLayoutParams(paramsIcons);
										icon1copy.setGravity(Gravity.RIGHT);
										icon1copy.setTextAppearance(DetailMatchActivity.this,R.style.details);
										icon1copy.setBackgroundResource(R.drawable.ic_player_in);
										
										TextView icon2copy = new TextView(DetailMatchActivity.this);
										icon2copy.setLayoutParams(paramsIcons);
										icon2copy.setGravity(Gravity.LEFT);
										icon2copy.setTextAppearance(DetailMatchActivity.this,R.style.details);
										
										TextView minutecopy = new TextView(DetailMatchActivity.this);
										minutecopy.setLayoutParams(params15f);
										minutecopy.setGravity(Gravity.CENTER);
										minutecopy.setTextAppearance(DetailMatchActivity.this,R.style.details);
										// Three spaces keep the minute column filled while showing
										// no time on the second row.
										minutecopy.setText("   "); 
										
										detailViewChange.addView(player1copy);
										detailViewChange.addView(icon1copy);
										detailViewChange.addView(minutecopy);
										detailViewChange.addView(icon2copy);
										detailViewChange.addView(player2copy);
										layoutDetails.addView(detailViewChange);
									}
								} else if (detailMatch.getTeam() == 2) {
									
									// Mirrors the team 1 branch, with player names and icons on
									// the right-hand side.
									player2.setText(detailMatch.getPlayer() + " "); 
									minute.setText(detailMatch.getMinute() + "'");
									if ("y".equals(detailMatch.getEvent())) {	// Tarjeta amarilla
										icon2.setBackgroundResource(R.drawable.ic_yellow_card);
									} else if ("e".equals(detailMatch.getEvent())) {	// Tarjeta roja
										icon2.setBackgroundResource(R.drawable.ic_red_card);
									} else if ("d".equals(detailMatch.getEvent())) {	// Segunda tarjeta amarilla que supone salida del Player
										icon2.setBackgroundResource(R.drawable.ic_double_yellow);
									} else if ("g".equals(detailMatch.getEvent())) {	// Gol
										icon2.setBackgroundResource(R.drawable.ic_ball);
									} else if ("c".equals(detailMatch.getEvent())) {	// Cambio de jugador
										
										int end = detailMatch.getPlayer().indexOf("_");
										String playerOut = detailMatch.getPlayer().substring(end + 1);
										player2.setText(playerOut + " ");	// Jugador que sale del campo
										icon2.setBackgroundResource(R.drawable.ic_player_out);

										detailView.addView(player1);
										detailView.addView(icon1);
										detailView.addView(minute);
										detailView.addView(icon2);
										detailView.addView(player2);
										layoutDetails.addView(detailView);
										
										LinearLayout detailViewChange = new LinearLayout(DetailMatchActivity.this);
										detailViewChange.setLayoutParams(params1f);
										detailViewChange.setOrientation(LinearLayout.HORIZONTAL);
										detailViewChange.setGravity(Gravity.CENTER);
										
										TextView player1copy = new TextView(DetailMatchActivity.this);
										player1copy.setLayoutParams(params1f);
										player1copy.setGravity(Gravity.RIGHT);
										player1copy.setTextAppearance(DetailMatchActivity.this,R.style.details);
										
										TextView player2copy = new TextView(DetailMatchActivity.this);
										player2copy.setLayoutParams(params1f);
										player2copy.setGravity(Gravity.LEFT);
										player2copy.setTextAppearance(DetailMatchActivity.this,R.style.details);
										String playerIn = detailMatch.getPlayer().substring(0,end);
										player2copy.setText(playerIn + " ");	// Jugador que entra en el campo
										
										TextView icon1copy = new TextView(DetailMatchActivity.this);
										icon1copy.setLayoutParams(paramsIcons);
										icon1copy.setGravity(Gravity.RIGHT);
										icon1copy.setTextAppearance(DetailMatchActivity.this,R.style.details);
										
										TextView icon2copy = new TextView(DetailMatchActivity.this);
										icon2copy.setLayoutParams(paramsIcons);
										icon2copy.setGravity(Gravity.LEFT);
										icon2copy.setTextAppearance(DetailMatchActivity.this,R.style.details);
										icon2copy.setBackgroundResource(R.drawable.ic_player_in);
										
										TextView minutecopy = new TextView(DetailMatchActivity.this);
										minutecopy.setLayoutParams(params15f);
										minutecopy.setGravity(Gravity.CENTER);
										minutecopy.setTextAppearance(DetailMatchActivity.this,R.style.details);
										minutecopy.setText("   "); 
										
										detailViewChange.addView(player1copy);
										detailViewChange.addView(icon1copy);
										detailViewChange.addView(minutecopy);
										detailViewChange.addView(icon2copy);
										detailViewChange.addView(player2copy);
										layoutDetails.addView(detailViewChange);
									}
								}

								// Every non-change event, including those with an unhandled team
								// value, ends up as a single row added here.
								if(!"c".equals(detailMatch.getEvent())){
									detailView.addView(player1);
									detailView.addView(icon1);
									detailView.addView(minute);
									detailView.addView(icon2);
									detailView.addView(player2);
									layoutDetails.addView(detailView);
								}
							}
						}	// Fin acciones
					}
				});
			}
		});
		gthread.start();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
	@Override
    public void onBackPressed() {
        // Back goes to QuinielaActivity with the current quiniela and two boolean extras set,
        // instead of returning to whatever activity sits below this one.
        Intent intent = new Intent(this, QuinielaActivity.class);
        intent.putExtra("quiniela", (Parcelable) quiniela);
        intent.putExtra("fromListOrDetail", true);	// Cuando venimos de DetailActivity
        intent.putExtra("fromActivity", true);
        startActivity(intent);
        finish();	// finish() destroy the activity but don't create a new one
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/** Inflate the menu; this adds items to the action bar if it is present. */

		MenuInflater mi = getSupportMenuInflater();
		mi.inflate(R.menu.menu_detail, menu);

		// Returning true makes the inflated menu visible.
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
		
		case R.id.menu_refresh:
			Toast.makeText(getApplicationContext(), "Actualizando...", Toast.LENGTH_SHORT).show();
			
			// De esta manera obligamos a DetailActivity a ejecutar todo su ciclo de vida.
			Intent i = new Intent(DetailMatchActivity.this, DetailMatchActivity.class);
			// Refresh rereads the quiniela with XMLUtils.readQ and swaps in the match whose order
			// equals the current one; if none matches, the old match is passed on unchanged. The
			// new instance runs onCreate again and so fetches fresh details.
			quiniela = new XMLUtils().readQ(this);
			for (Match m : quiniela.getMatchs())
				if (m.getOrder().equals(match.getOrder()))
					match = m;
			i.putExtra("quiniela", (Parcelable) quiniela);
			i.putExtra("match", (Parcelable) match);
			startActivity(i);
			// Finishing keeps the old copy of this screen off the back stack.
			DetailMatchActivity.this.finish();
			break;
			
		case R.id.menu_settings:
			Intent ip = new Intent(this, QuinielaPrefsActivity.class);
			this.startActivity(ip);
			break;

		default:
            // Items not handled here go to the superclass, whose result is returned.
            result = super.onOptionsItemSelected(item);
		}
		return result;
	}


	/**
	 * Fetches the event list for this match with a blocking HTTP request, so it must run off the
	 * UI thread as onCreate does. The query carries the quiniela's day and date and the match's
	 * order, and XMLParser reads the response into DetailMatch objects.
	 */
	public List<DetailMatch> retrieveDetails(){
		List<DetailMatch> details = new ArrayList<DetailMatch>();
		try {
			String url = "http://" + server_host +"/src/get/get_detail_match.php?day=" + quiniela.getDay() + "&date=" + quiniela.getDate() + "&order=" + match.getOrder();
			XMLParser saxparser = new XMLParser(new URL(url));
			details = saxparser.parseListDetails();
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		}
		
		// After a caught MalformedURLException, UnknownHostException or SocketTimeoutException
		// this is still the empty list created at the start, so no event rows are drawn.
		return details;
	}
	
	/**
	 * Reorders substitutions against neighbouring events of the same minute and returns a
	 * fixed-size list backed by a new array; the input list is not modified. A change moves before
	 * the previous event when that event belongs to the player coming on, and after the next event
	 * when that event belongs to the player going off.
	 */
	public List<DetailMatch> orderChangeEvent(List<DetailMatch> details){
		DetailMatch[] detailsArray = details.toArray(new DetailMatch[details.size()]);
		
		// Ordenar en caso de cambios en el mismo minuto (desde el segundo elemento)
		for(int i = 1; i < detailsArray.length; i++){
			// The loop starts at index 1, so the first element is only ever moved by a swap made
			// for the element after it.
			DetailMatch detail = detailsArray[i];
			// Only used when the event is a change, whose player string is expected to contain
			// "_".
			int end = detail.getPlayer().indexOf("_");
			// Si el evento es un cambio y el jugador que entra coincide con el evento anterior del mismo minuto, reordenar el array
			if (("c".equalsIgnoreCase(detail.getEvent())) && (detail.getMinute().equals(detailsArray[i-1].getMinute()))){
				String playerIn = detail.getPlayer().substring(0,end);
				if (playerIn.equalsIgnoreCase(detailsArray[i-1].getPlayer())){
					// Intercambiar elementos
					DetailMatch detailPrev = detailsArray[i-1];
					detailsArray[i-1] = detail;
					detailsArray[i] = detailPrev;
				}
			}else{
				// Comprobar si el cambio corresponde al siguiente elemento del mismo minuto
				if (i < detailsArray.length -1){
					if (("c".equalsIgnoreCase(detail.getEvent())) && (detail.getMinute().equals(detailsArray[i+1].getMinute()))){
						String playerOut = detail.getPlayer().substring(end + 1);
						if (playerOut.equalsIgnoreCase(detailsArray[i+1].getPlayer())){
							// Intercambiar elementos
							DetailMatch detailNext = detailsArray[i+1];
							detailsArray[i+1] = detail;
							detailsArray[i] = detailNext;
						}
					}
				}
			}
		}
		// Arrays.asList gives a fixed-size list; removeOverMinutes copies into a new ArrayList, so
		// nothing adds to or removes from this one.
		return Arrays.asList(detailsArray);
	}
	
	/**
	 * Keeps, in order, the events whose minute is not later than the match's current minute. With
	 * match minute "45", an event at 45 stays and one at 46 is dropped. Both minutes must be
	 * integer strings, or parseInt throws NumberFormatException.
	 */
	public List<DetailMatch> removeOverMinutes(List<DetailMatch> details){
		List<DetailMatch> detailsFinal = new ArrayList<DetailMatch>();
		
		for (int i = 0; i < details.size(); i++){
			if (Integer.parseInt(details.get(i).getMinute()) <= Integer.parseInt(match.getMinute()))
				detailsFinal.add(details.get(i));
		}
		
		return detailsFinal;
	}
	
	/**
	 * Maps a team id string to its name and asks SelectLogo for a bundled drawable id; onCreate
	 * treats 0 as no bundled logo.
	 */
	public int getLogo(String team){
		return new SelectLogo().select(teamMap.getTeam(Integer.parseInt(team)));
	}

	/**
	 * Loads a team logo from <files dir>/QuinielaApp/Icons/<name>.png, where name is the team name
	 * after STRUtils.removeSpecialsCharacters. Drawable.createFromPath returns null when the file
	 * cannot be decoded, which leaves the header logo without a background.
	 */
	public Drawable retrieveLogoFromSDCard(String team){
		
		String name = new STRUtils().removeSpecialsCharacters(teamMap.getTeam(Integer.parseInt(team)));
		String path = getFilesDir() + "/QuinielaApp/Icons/" + name + ".png";
		return Drawable.createFromPath(path);
	}
}
