/*
 * Drives the settings screen as a user would: checking the PIN toggle opens View_Login with
 * opc_login 1, where a new PIN must be typed twice the same, and the text-size screen returns
 * through devolver. The text size reaches the stored settings only when settings is left, and
 * Inicio asks for the PIN after a stop and restart.
 */
package com.obtevan.ixralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixralor.obtevan.R;
import com.obtevan.ixralor.controladores.Controlador_Ajuste;
import com.obtevan.ixralor.entidades.Entidad_Ajuste;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Settings: a PIN typed twice, the text size, saved on leaving and applied; the PIN on return. */
public class AjustesTest extends PruebaBase {

	/**
	 * Settings as Controlador_Ajuste returns them, used to tell stored values from what the screen
	 * shows.
	 */
	static Entidad_Ajuste ajuste() {
		return Controlador_Ajuste.getInstance(RuntimeEnvironment.getApplication()).getAjuste();
	}

	static void activar_pin(View_Ajustes ajustes, String pin) {
		((ToggleButton) ajustes.findViewById(R.id.toggleButton1)).setChecked(true);
		// Checking the toggle is expected to start View_Login with opc_login 1.
		Intent a_login = siguiente(ajustes);
		assertEquals(1, a_login.getIntExtra("opc_login", -1));
		View_Login login = abrir(View_Login.class, a_login);
		// A mismatched pair, 1111 then 2222, must give the confirm_new toast and keep the login
		// open; only a repeated pin gives confirm_pass_ok.
		ArranqueTest.teclear(login, "1111");
		login.findViewById(R.id.btn_login).performClick();
		ArranqueTest.teclear(login, "2222");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.confirm_new), ultimo_toast());
		assertFalse(login.isFinishing());
		ArranqueTest.teclear(login, pin);
		login.findViewById(R.id.btn_login).performClick();
		ArranqueTest.teclear(login, pin);
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.confirm_pass_ok), ultimo_toast());
		devolver(ajustes, a_login, login);
	}

	@Test
	public void pin_y_tamano_se_guardan_al_salir_y_se_aplican() {
		View_Ajustes ajustes = abrir(View_Ajustes.class, null);
		activar_pin(ajustes, "4321");

		pulsar(ajustes.findViewById(R.id.layout_tamano_texto));
		Intent a_tamano = siguiente(ajustes);
		View_Ajuste_Tamano tamano = abrir(View_Ajuste_Tamano.class, a_tamano);
		ListView tamanos = (ListView) tamano.findViewById(R.id.list_tamano_texto);
		// Item 2 is expected to read "Grande"; after returning, the screen shows it while the
		// stored value is still "Normal".
		tamanos.performItemClick(tamanos.getChildAt(2), 2, 2);
		pulsar(tamano.findViewById(R.id.frame_atras_tamano));
		devolver(ajustes, a_tamano, tamano);
		assertEquals("Grande", ((TextView) ajustes.findViewById(R.id.textView4_obj)).getText().toString());
		assertEquals("Normal", ajuste().getTamano_texto());

		// Leaving settings is what saves: the active flag, the PIN and the size are stored
		// afterwards, and a new settings screen shows the toggle on.
		pulsar(ajustes.findViewById(R.id.frame_atras_ajuste));
		assertTrue(ajustes.isFinishing());
		assertEquals(1, ajuste().getActivo_pass());
		assertEquals("4321", ajuste().getPassword());
		assertEquals("Grande", ajuste().getTamano_texto());
		assertTrue(((ToggleButton) abrir(View_Ajustes.class, null).findViewById(R.id.toggleButton1)).isChecked());

		View_Session sesion = abrir(View_Session.class, new Intent().putExtra("opc_mod", false).putExtra("opc_mostrado", 0));
		float fecha = ((TextView) sesion.findViewById(R.id.edit_fecha)).getTextSize();
		float escala = sesion.getResources().getDisplayMetrics().scaledDensity;
		// Each session text field must be 8 scaled pixels larger than the date field, within half
		// a pixel; e.g. with scaledDensity 1.5 and a 21 px date, 33 px.
		for (int id : new int[] {R.id.objetivos_previos, R.id.descubrimientos, R.id.plan_accion})
			assertEquals(fecha + 8 * escala, ((TextView) sesion.findViewById(id)).getTextSize(), 0.5f);
	}

	@Test
	public void al_volver_de_fuera_inicio_pide_el_pin() {
		View_Ajustes ajustes = abrir(View_Ajustes.class, null);
		activar_pin(ajustes, "2468");
		pulsar(ajustes.findViewById(R.id.frame_atras_ajuste));

		// setup() runs create, start and resume, and no login may be asked on this first start.
		ActivityController<Inicio> controlador = Robolectric.buildActivity(Inicio.class).setup();
		Inicio inicio = controlador.get();
		assertNull(siguiente(inicio));
		// Pausing, stopping and restarting simulates coming back from another app; idling the main
		// looper runs posted work before the login intent, with opc_login 2, is checked.
		controlador.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		Intent a_login = siguiente(inicio);
		assertEquals(View_Login.class.getName(), a_login.getComponent().getClassName());
		assertEquals(2, a_login.getIntExtra("opc_login", -1));

		View_Login login = abrir(View_Login.class, a_login);
		ArranqueTest.teclear(login, "8642");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong PIN keeps the login open; the right one finishes it, and a plain pause and
		// resume of Inicio afterwards must not ask again.
		assertEquals(login.getString(R.string.pass_incorrect), ultimo_toast());
		assertFalse(login.isFinishing());
		ArranqueTest.teclear(login, "2468");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(login.isFinishing());
		controlador.pause().resume();
		assertNull(siguiente(inicio));
	}

	@Test
	public void acerca_de_abre_la_web_el_correo_las_notas_legales_y_la_valoracion() {
		View_Ajustes ajustes = abrir(View_Ajustes.class, null);
		pulsar(ajustes.findViewById(R.id.acerca_de_ixralor));
		View_AcercaDe acerca = abrir(View_AcercaDe.class, siguiente(ajustes));

		pulsar(acerca.findViewById(R.id.web_ixralor));
		// The web entry passes the site in a "web" extra, contact wraps a send intent, rating uses
		// ACTION_VIEW, and legal notes close through their back frame.
		assertEquals("www.coachapp.example", siguiente(acerca).getStringExtra("web"));
		pulsar(acerca.findViewById(R.id.contacto_ixralor));
		Intent correo = siguiente(acerca).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@coachapp.example", correo.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		pulsar(acerca.findViewById(R.id.valorar_ixralor));
		assertEquals(Intent.ACTION_VIEW, siguiente(acerca).getAction());

		pulsar(acerca.findViewById(R.id.notas_legales));
		View_Notas_Legales notas = abrir(View_Notas_Legales.class, siguiente(acerca));
		pulsar(notas.findViewById(R.id.frame_atras_notas));
		assertTrue(notas.isFinishing());
	}
}
