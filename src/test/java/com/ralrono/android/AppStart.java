package com.ralrono.android;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.ralrono.android.main.QuinielaActivity;
import com.ralrono.android.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Arranque de la app en su anfitrión (Robolectric), no un test: lanza QuinielaActivity como una
 * entrada nueva, deja que LoadService sincronice con el servidor de server_host_default e imprime
 * la pantalla principal. Se ejecuta con: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		QuinielaActivity activity = TestHost.startApp();
		shadowOf(activity).clickMenuItem(R.id.menu_refresh);
		ListView list = (ListView) activity.findViewById(R.id.listMatchs);
		System.out.println(((TextView) activity.findViewById(R.id.day)).getText());
		for (int i = 0; i < list.getCount(); i++)
			System.out.println(list.getItemAtPosition(i));
	}
}
