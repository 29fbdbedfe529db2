/*
 * Handles push messaging for the app. On registration it sends the registration id and the user's
 * mail to the server. On each incoming message it acts on the first extra flag set to "true": it
 * records a goal score, resets the app, downloads icons, pulls the current and new quinielas,
 * stores a new scrutiny, confirms the device is active, or changes the server host. The host is
 * reloaded from "hide_preferences" at the start of each callback. Requests that fail or get a
 * non-zero code are repeated after waitToRetry by calling the same callback again.
 */
package com.ralrono.android.main;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.ralrono.android.service.LoadService;
import com.ralrono.android.util.xml.XMLParser;
import com.ralrono.android.util.xml.XMLUtils;
import com.ralrono.android.vo.GCMResponse;
import com.ralrono.android.vo.Quiniela;
import com.ralrono.android.vo.Scrutiny;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

public class GCMIntentService extends GCMBaseIntentService {
	
	/*Pausa, en milisegundos, antes de repetir una petición que no ha llegado al servidor o que este ha rechazado*/
	private static final long RETRY_DELAY = 5000;
	
	/**
	 * Set from "hide_preferences" at the start of every onRegistered and onMessage call, so a host
	 * stored by a gcm_change_host message is used by the requests that follow it.
	 */
	private String server_host;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID"); 
		  
	}
	
	@Override
	protected void onError(Context ctx, String errorId) {  
	    Log.d("GCMTest", "REGISTRATION: Error -> " + errorId);
	}
	
	@Override
	protected void onUnregistered(Context ctx, String regId) {
	    Log.d("GCMTest", "REGISTRATION: Desregistrado OK.");
	}
	
	@Override
	protected void onRegistered(Context ctx, String regId) {
		
			Log.d("GCMTest", "REGISTRATION: Registrado OK.");
			SharedPreferences hidePrefs = getSharedPreferences("hide_preferences", 0);
			server_host = hidePrefs.getString("server_host", getResources().getString(R.string.server_host_default));
			/*Obtenemos el mail del usuario*/
			String user = getUsername() + "@gmail.com";
		    
		    // Each failure path (non-zero code, unknown host, timeout, malformed URL,
		    // NullPointerException) waits RETRY_DELAY and calls onRegistered again, so retries go
		    // on until the server returns 0. Each retry adds a stack frame, and a
		    // StackOverflowError that ends the chain is caught and ignored.
		    try {
				
				String line = "http://" + server_host + "/src/update/update_gcm_id.php?user="+user+"&regId="+regId;
				URL url = new URL(line);
				/*Obtenemos el objeto XMLParser para parsear el inputStream*/
				XMLParser saxparser = new XMLParser(url);
				/*Parseamos la respuesta*/
				GCMResponse response = saxparser.parseGCM();
				
				/*Si el código devuelto es distinto de 0, continuamos pidiendo la respuesta tras una pausa. Saltarán los Catch también si no hay conexion!*/
				if (response.getCode() != 0) {
					waitToRetry();
					onRegistered(ctx, regId);		
				}
				
			} catch (MalformedURLException e1) {
				waitToRetry();
				onRegistered(ctx, regId);
			} catch (UnknownHostException e){
				waitToRetry();
				onRegistered(ctx, regId);
			} catch (SocketTimeoutException e){
				waitToRetry();
				onRegistered(ctx, regId);
			} catch (NullPointerException e) {
				waitToRetry();
				onRegistered(ctx, regId);
			} catch (StackOverflowError e){
			}
		
	}
	
	
	
	@Override
	protected void onMessage(Context ctx, Intent intent) {
		
		SharedPreferences hidePrefs = getSharedPreferences("hide_preferences", 0);
		server_host = hidePrefs.getString("server_host", getResources().getString(R.string.server_host_default));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		
		// The current time, cut to an int, serves as the notification id, so notifications posted
		// at different times get different ids and do not replace one another.
		int id = (int) System.currentTimeMillis();
		
		String updateMatch = intent.getExtras().getString("update_match");
		String gcmPhone2server = intent.getExtras().getString("gcm_phone2server");
		String gcmResetApp = intent.getExtras().getString("gcm_reset_app");
		String gcmLoadIcons = intent.getExtras().getString("gcm_load_icons");
		String updateScrutiny = intent.getExtras().getString("update_scrutiny");
		String gcmDeviceActive = intent.getExtras().getString("gcm_device_active");
		String gcmChangeHost = intent.getExtras().getString("gcm_change_host");
		
		String order = intent.getExtras().getString("order");
		String local = intent.getExtras().getString("local");
		String visitor = intent.getExtras().getString("visitor");
		String score = intent.getExtras().getString("score");
		String team = intent.getExtras().getString("team");
		
		String icons = intent.getExtras().getString("icons");
		String iconsLength = intent.getExtras().getString("iconsLength");
		
		String idQ = intent.getExtras().getString("idQ");
		
		String new_server_host = intent.getExtras().getString("new_server_host");
		
		try {
		
		// Only one branch runs per message, tested in this order: update_match, gcm_reset_app,
		// gcm_load_icons, gcm_phone2server, update_scrutiny, gcm_device_active, gcm_change_host.
		if("true".equalsIgnoreCase(updateMatch)){
			CharSequence text = "";
			// team "1" names the local side and "2" the visitor. Any other value leaves the text
			// empty, so the title is just "Gol ".
			if("1".equals(team))
				text = local;
			else if("2".equals(team))
				text = visitor;
			
			text = "Gol " + text;
			
			CharSequence description = local + " - " + visitor + " | " + score;
			
			NotificationManager notManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = configNotification(ctx, "Gol...", R.drawable.ic_ball, text, description, prefs, "notificationGoal");
			
			// The notification is always built, but it is posted only when the user's
			// notificationGoal preference is on. The stored score is updated either way.
			if(prefs.getBoolean("notificationGoal", true))
				notManager.notify(id, notification);
			
			Quiniela currentQ = new XMLUtils().readQ((ContextWrapper) ctx);
			
			// order is 1-based. Order "3" updates the match at index 2, and an order outside
			// 1..size changes no match.
			int ord = Integer.parseInt(order);
			
			for(int i = 0; i < currentQ.getMatchs().size(); i++)
				if((i+1) == ord)
					currentQ.getMatchs().get(i).setScore(score);
			
			new XMLUtils().writeQ((ContextWrapper) ctx, currentQ);
			
		}else if("true".equalsIgnoreCase(gcmResetApp)){
			// Sets firstEntryInApp back to true, then stops and starts LoadService so it runs
			// again from a fresh start.
			hidePrefs.edit().putBoolean("firstEntryInApp", true).commit();
			Intent intentService = new Intent(ctx, LoadService.class);
			stopService(intentService);
			startService(intentService);
		}else if("true".equalsIgnoreCase(gcmLoadIcons)){
			
			// icons holds iconsLength names, each followed by "-". For "a.png-b.png-" with length
			// 2, the first pass takes "a.png" and leaves "b.png-", and the second takes "b.png".
			int length = Integer.parseInt(iconsLength);
			
			String[] icns = new String[length];
			
			for(int i = 0; i < length; i++){
				int index = icons.indexOf("-");
				icns[i] = icons.substring(0,index);
				icons = icons.substring(index+1);
				
				File dir = new File(ctx.getFilesDir() + "/QuinielaApp/Icons/");
				dir.mkdirs();
				File outputFile = new File(dir, icns[i]);
				
				// Names that resolve outside the Icons directory, such as "../x", are skipped
				// without being downloaded.
				if(!isInsideDir(dir, outputFile))
					continue;
				
				String line = "http://" + server_host + "/view/images/icons/" + icns[i];
				
				URL url = new URL(line);
				URLConnection ucon = url.openConnection();
				InputStream is = ucon.getInputStream();
				
				// Copies the response in 1 KB chunks until read returns no more bytes. An existing
				// file with the same name is overwritten.
				OutputStream os = new FileOutputStream(outputFile);
				
				byte[] buffer = new byte[1024];
				int len = 0;
		        while ((len = is.read(buffer)) > 0) 
		        { 
		          os.write(buffer, 0, len);
		        }
		        
		        os.close(); is.close();
		        
			}
		}else if("true".equalsIgnoreCase(gcmPhone2server)){
			
			// The stored quiniela must be read before writeQ replaces it, because its day is
			// compared with the downloaded one below.
			Quiniela currentQ = new XMLUtils().readQ((ContextWrapper) ctx);
			
			String line = "http://" + server_host + "/src/get/get_quiniela.php";
			URL url = new URL(line);
			/*Obtenemos el objeto XMLParser para parsear el inputStream*/
			XMLParser saxparser = new XMLParser(url);
			
			Quiniela quiniela = saxparser.parse();
			
			new XMLUtils().writeQ((ContextWrapper) ctx, quiniela);
			
			// The list of new quinielas is downloaded only when the server's quiniela is for a
			// different day than the one that was stored.
			if(!currentQ.getDay().equals(quiniela.getDay())){
				
				line = "http://" + server_host + "/src/get/get_new_quinielas.php";
				url = new URL(line);
				/*Obtenemos el objeto XMLParser para parsear el inputStream*/
				saxparser = new XMLParser(url);
				
				List<Quiniela> quinielasNew = saxparser.parseList();
				
				new XMLUtils().writeQNew((ContextWrapper) ctx, quinielasNew);
				
			}
			
		}else if("true".equalsIgnoreCase(updateScrutiny)){
			CharSequence text = "Nuevo Escrutinio";
			CharSequence description = "Disponible escrutinio de la jornada " + idQ;
			
			NotificationManager notManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = configNotification(ctx, "Escrutinio", R.drawable.ic_scrutiny, text, description, prefs, "notificationScrutiny");
			
			String line = "http://" + server_host + "/src/get/get_scrutiny.php";
			URL url = new URL(line);
			/*Obtenemos el objeto XMLParser para parsear el inputStream*/
			XMLParser saxparser = new XMLParser(url);
			
			Scrutiny scrutiny = saxparser.parseScrutiny();
			
			// The new scrutiny is added to the end of the stored list, and the whole list is
			// written back. The notification is posted only after that write.
			List<Scrutiny> scrutinies = new XMLUtils().readScrutiniesList((ContextWrapper) ctx);
			scrutinies.add(scrutiny);
			
			new XMLUtils().writeScrutinies((ContextWrapper) ctx, scrutinies);
			if(prefs.getBoolean("notificationScrutiny", true))
				notManager.notify(id, notification);
		}else if("true".equalsIgnoreCase(gcmDeviceActive)){
			String user = getUsername() + "@gmail.com";
			
			/*Obtenemos el xml del usuario desde el servidor, y lo parseamos*/
			String line = "http://" + server_host + "/src/update/update_device_active.php?user="+user;
			URL url = new URL(line);
			
			/*Obtenemos el objeto XMLParser para parsear el inputStream*/
			XMLParser saxparser = new XMLParser(url);
			
			/*Parseamos la respuesta*/
			GCMResponse response = saxparser.parseGCM();
			
			/*Si el código devuelto es distinto de 0, continuamos pidiendo la respuesta tras una pausa. Saltarán los Catch también si no hay conexion!*/
			if (response.getCode() != 0) {
				waitToRetry();
				onMessage(ctx, intent);
			}
		}else if("true".equalsIgnoreCase(gcmChangeHost)){
			// The new host takes effect on the next callback, when server_host is reloaded.
			hidePrefs.edit().putString("server_host", new_server_host).commit();
		}
		
		}catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (UnknownHostException e){
			e.printStackTrace();
		} catch (SocketTimeoutException e){
			e.printStackTrace();
		} catch (NullPointerException e){
			e.printStackTrace();
		} catch (StackOverflowError e){
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		} 
			
	}

	/**
	 * Builds a notification that opens QuinielaActivity (with extra fromActivity=true) and clears
	 * itself when tapped. It always uses lights. Vibration and sound depend on the preferences for
	 * the given type, and an unknown type gets neither.
	 */
	public Notification configNotification(Context context, CharSequence barText, int iconId, CharSequence title, CharSequence description, SharedPreferences prefs, String type){
		long when = System.currentTimeMillis();
		
		Notification notification = new Notification(iconId, barText, when);
		
		Intent notIntent = new Intent(context, QuinielaActivity.class);
		notIntent.putExtra("fromActivity", true);
		notIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		PendingIntent contIntent = PendingIntent.getActivity(context, 0, notIntent, 0);
		notification.setLatestEventInfo(context, title, description, contIntent);
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		
		boolean isEnabledSound = false;
		boolean isEnabledVibration = false;
		Uri uri = Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.horn);
		
		if("notificationGoal".equalsIgnoreCase(type)){
			isEnabledSound = prefs.getBoolean("soundGoal", true);
			isEnabledVibration = prefs.getBoolean("vibrationGoal", true);
			uri = Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.horn);
		}else if("notificationScrutiny".equalsIgnoreCase(type)){
			// Scrutiny notifications never play a sound. Only their vibration follows a
			// preference.
			isEnabledSound = false;
			isEnabledVibration = prefs.getBoolean("vibrationScrutiny", true);
			uri = Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.horn);
		}
		
		if(isEnabledVibration)
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		
		if(isEnabledSound){
			notification.audioStreamType = AudioManager.STREAM_NOTIFICATION; 
			notification.sound = uri;
		}
		
		return notification;
	}

	/**
	 * Returns the part before "@" in the name of the first Google account on the device, or null
	 * when there is none.
	 */
	public String getUsername() {
		
		String email = null;	
		
	    AccountManager accountManager = AccountManager.get(this); 
	    Account[] accounts = accountManager.getAccountsByType("com.google"); 
	    List<String> possibleEmails = new LinkedList<String>();

	    for (Account account : accounts) {
	      possibleEmails.add(account.name);        
	    }

	    if(!possibleEmails.isEmpty() && possibleEmails.get(0) != null){
	        
	    	String[] parts = possibleEmails.get(0).split("@");
	    	if(parts.length > 0 && parts[0] != null)
	    		email = parts[0];
	    }
	
	    return email;
	    
	}
	
	/*Este servicio atiende cada mensaje en su propio hilo, que puede esperar*/
	private static void waitToRetry() {
		// Blocks the message-handling thread for 5000 ms. If the thread is interrupted, the trace
		// is printed and the method returns early.
		try {
			Thread.sleep(RETRY_DELAY);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The separator added to the base keeps a sibling such as ".../Icons2/x" from matching the
	 * prefix ".../Icons". Canonical paths resolve any ".." segments before the comparison.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	
}
