package com.ralrono.android.task;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralrono.android.main.R;
import com.ralrono.android.service.LoadService;
import com.ralrono.android.util.xml.XMLParser;
import com.ralrono.android.util.xml.XMLUtils;
import com.ralrono.android.vo.Classification;
import com.ralrono.android.vo.Match;
import com.ralrono.android.vo.Quiniela;
import com.ralrono.android.vo.Scrutiny;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.TimerTask;

/**
 * Timer task that refreshes every cached list from the server in one pass. On success it stops
 * LoadService; on a network or missing-data failure it restarts it.
 */
public class LoadTask extends TimerTask {

    Intent intent;
    ContextWrapper context;
    private String server_host;

    public LoadTask(Intent intent, ContextWrapper context) {
        this.intent = intent;
        this.context = context;
        SharedPreferences hidePrefs = context.getSharedPreferences("hide_preferences", Context.MODE_PRIVATE);
        // The host is read once here, so a later change to "server_host" does not reach this
        // instance. The string resource is used only when the preference is absent.
        server_host = hidePrefs.getString("server_host", context.getResources().getString(R.string.server_host_default));
    }

    @Override
    public void run() {

        try {

            //ENTRADA EN LA APP
            SharedPreferences hidePrefs = context.getSharedPreferences("hide_preferences", Context.MODE_PRIVATE);
            // The old list is downloaded only on the first entry. The flag is committed after
            // writeQOld, so a failure before that point leaves it true and the next run downloads
            // again.
            if (hidePrefs.getBoolean("firstEntryInApp", true)) {
                // ACTUALIZACIÓN DE LA LISTA Q's ANTIGUAS
                XMLParser saxparser = new XMLParser(new URL("http://" + server_host + "/src/get/get_old_quinielas.php"));
                List<Quiniela> quinielasOld = saxparser.parseList();

                //escribe la lista de quinielas antiguas en fichero
                new XMLUtils().writeQOld(context, quinielasOld);

                // Cambia de estado a False firstEntryInApp
                hidePrefs.edit().putBoolean("firstEntryInApp", false).commit();

            }

            // ACTUALIZACIÓN LISTA Q's NUEVAS
            XMLParser saxparser = new XMLParser(new URL("http://" + server_host + "/src/get/get_new_quinielas.php"));
            List<Quiniela> quinielasNew = saxparser.parseList();

            //escribe la lista de quinielas nuevas en fichero (que ya puede que esté en la lista de antiguas)
            new XMLUtils().writeQNew(context, quinielasNew);


            // COMPROBACION SI QUINIELA LEIDA DE FICHERO PASA A ANTIGUAS
            Quiniela currentQ = new XMLUtils().readQ(context);
            // Order matters. This reads the quiniela stored by the previous run, before writeQ
            // below overwrites it. That way one that finished since then still reaches the old
            // list.
            if (currentQ.getDay() != null) {
                addQatOlds(currentQ);
            }

            // ACTUALIZACIÓN DE NUEVA QUINIELA LEIDA EN LA CABECERA DEL SERVIDOR
            XMLParser quinielaParser = new XMLParser(new URL("http://" + server_host + "/src/get/get_quiniela.php"));
            Quiniela quiniela = quinielaParser.parse();

            // SE ACTUALIZA EL XML DE FICHERO DE LA ULTIMA QUINIELA OBTENIDA
            new XMLUtils().writeQ(context, quiniela);

            // COMPROBACION SI LA QUINIELA LEIDA ACTUALIZADA DE SERVIDOR, SE DEBE PASAR A LA LISTA DE Q's ANTIGUAS
            if (quiniela.getDay() != null) {
                // The current and fresh quinielas may share a day. The day check in addQatOlds
                // keeps that day from being added twice.
                addQatOlds(quiniela);
            }


            // ACTUALIZACIÓN DE LA LISTA DE ESCRUTINIOS
            XMLParser scrutiniesParser = new XMLParser(new URL("http://" + server_host + "/src/get/get_scrutinies.php"));
            List<Scrutiny> scrutinies = scrutiniesParser.parseListScrutinies();
            new XMLUtils().writeScrutinies(context, scrutinies);


            // ACTUALIZACIÓN DE LA CLASIFICACION
            XMLParser classificationsParser = new XMLParser(new URL("http://" + server_host + "/src/get/get_classifications.php"));
            List<Classification> classifications = classificationsParser.parseListClassifications();
            new XMLUtils().writeClassifications(context, classifications);


            // ACABAR EL SERVICIO
            Intent service = new Intent(context, LoadService.class);
            // Stopping the service happens only on the success path; every catch below restarts it
            // instead.
            context.stopService(service);

        } catch (MalformedURLException e) {

            // EL SERVIDOR NO ESTÁ ACCESIBLE: SE RELANZARÁ EL SERVICIO
            Intent service = new Intent(context, LoadService.class);
            // Stopping before starting makes LoadService restart rather than leaving the running
            // instance in place.
            context.stopService(service);
            context.startService(service);

        } catch (UnknownHostException e) {

            // EL SERVIDOR NO ESTÁ ACCESIBLE: SE RELANZARÁ EL SERVICIO
            Intent service = new Intent(context, LoadService.class);
            context.stopService(service);
            context.startService(service);

        } catch (SocketTimeoutException e) {

            // EL SERVIDOR NO ESTÁ ACCESIBLE: SE RELANZARÁ EL SERVICIO
            Intent service = new Intent(context, LoadService.class);
            context.stopService(service);
            context.startService(service);

        } catch (NullPointerException e) {

            // DATOS INCOMPLETOS: SE RELANZARÁ EL SERVICIO
            Intent service = new Intent(context, LoadService.class);
            // Covers incomplete server data, such as a null match list or a null day reaching
            // addQatOlds. Any other runtime exception is not caught here and, per java.util.Timer,
            // ends the timer's thread.
            context.stopService(service);
            context.startService(service);

        }

    }

    /**
     * Appends the quiniela to the stored old list only when all its matches are finished and its
     * day is not already there. An empty match list counts as finished. A null match list or null
     * day throws NullPointerException, which run() catches.
     */
    public void addQatOlds(Quiniela quiniela) throws NullPointerException {

        boolean isOldQ = true;
        List<Match> matchs = quiniela.getMatchs();
        for (int i = 0; i < matchs.size(); i++) {
            String state = matchs.get(i).getState();
            // Comparing as "f".equals(state) treats a null state as unfinished instead of
            // throwing.
            if (!"f".equals(state)) {
                isOldQ = false;
                break;
            }
        }

        if (isOldQ) {
            // HAY QUE PASAR LA QUINIELA A LA LISTA DE Q's ANTIGUAS

            // obtenemos la lista con las quiniela
            boolean existsQ = false;
            List<Quiniela> quinielas = new XMLUtils().readQOldList(context);
            for (int i=0; i<quinielas.size(); i++) {
                // Duplicates are detected by day alone. Two quinielas with equal getDay() are
                // treated as the same.
                if (quiniela.getDay().equals(quinielas.get(i).getDay())) {
                    //ya existe
                    existsQ = true;
                }
            }

            if (!existsQ) {
                //no se encuentra en la lista de antiguas
                quinielas.add(quiniela);
                // The whole list is rewritten, with the new quiniela appended after the existing
                // entries.
                new XMLUtils().writeQOld(context, quinielas);
            }


        }
    }
}
