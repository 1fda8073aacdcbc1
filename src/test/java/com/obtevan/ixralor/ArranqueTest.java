/*
 * Splash runs through Robolectric's full setup; it must start ServiceChekerAlerta, finish itself
 * and start either Inicio or View_Login. teclear fills the four single-digit PIN fields and is
 * reused by the other tests.
 */
package com.obtevan.ixralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixralor.obtevan.R;
import com.obtevan.ixralor.controladores.Controlador_Ajuste;
import com.obtevan.ixralor.controladores.ServiceChekerAlerta;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher, the PIN screen at start and Inicio's five buttons. */
public class ArranqueTest extends PruebaBase {

	/**
	 * Fails unless Splash finished and its first started service is the alert checker.
	 */
	private Intent arrancar() {
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertTrue(splash.isFinishing());
		assertEquals(ServiceChekerAlerta.class.getName(),
				shadowOf(splash).getNextStartedService().getComponent().getClassName());
		return siguiente(splash);
	}

	@Test
	public void sin_pin_el_lanzador_abre_inicio() {
		Intent destino = arrancar();
		assertEquals(Inicio.class.getName(), destino.getComponent().getClassName());
		System.out.println("El lanzador abre: " + destino.getComponent().getShortClassName());
	}

	@Test
	public void con_pin_pide_la_contrasena_y_solo_la_correcta_abre_inicio() {
		Controlador_Ajuste ajustes = Controlador_Ajuste.getInstance(RuntimeEnvironment.getApplication());
		// Sets PIN 1234, turns activo_pass to 1 and writes the settings back, so Splash takes its
		// login branch.
		ajustes.cambiar_password("1234");
		com.obtevan.ixralor.entidades.Entidad_Ajuste ajuste = ajustes.getAjuste();
		ajuste.setActivo_pass(1);
		ajustes.updateEntidadAjuste(ajuste);

		Intent destino = arrancar();
		assertEquals(View_Login.class.getName(), destino.getComponent().getClassName());
		// Splash puts opc_login 0; the settings screen uses 1 and Inicio 2 in the other tests.
		assertEquals(0, destino.getIntExtra("opc_login", -1));

		View_Login login = abrir(View_Login.class, destino);
		teclear(login, "1235");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.pass_incorrect), ultimo_toast());
		assertTrue(!login.isFinishing());

		teclear(login, "1234");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(Inicio.class.getName(), siguiente(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	static void teclear(Activity login, String pin) {
		int[] campos = {R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4};
		// Takes one character per field, so pin needs at least four characters; "1234" puts 1, 2,
		// 3 and 4 into number_1 to number_4.
		for (int i = 0; i < 4; i++) ((EditText) login.findViewById(campos[i])).setText(pin.substring(i, i + 1));
	}

	@Test
	public void cada_boton_de_inicio_abre_su_pantalla() {
		Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
		int[] botones = {R.id.frame_sesiones, R.id.frame_exitos, R.id.frame_descubri, R.id.frame_list_agente, R.id.frame_ajuste};
		// botones and pantallas are parallel arrays; index i pairs each Inicio frame with the
		// screen it must open.
		Class<?>[] pantallas = {Sessiones.class, View_Exitos.class, View_Descubrimientos.class, View_Listado_Agente.class, View_Ajustes.class};
		for (int i = 0; i < botones.length; i++) {
			pulsar(inicio.findViewById(botones[i]));
			Intent abierta = siguiente(inicio);
			assertEquals(pantallas[i].getName(), abierta.getComponent().getClassName());
			// each screen opens with the extras Inicio gives it
			Activity pantalla = Robolectric.buildActivity(pantallas[i].asSubclass(Activity.class), abierta).create().get();
			assertTrue(pantalla.getWindow().getDecorView().findViewById(android.R.id.content) != null);
		}
	}
}
