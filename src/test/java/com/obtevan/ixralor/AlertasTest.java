/*
 * Alerts are saved through ControladorSession with an alarm minute formatted by
 * Thread_Alarma.crearFormatFechaAlarma; ServiceChekerAlerta is then built under Robolectric, and
 * the main looper is idled or advanced by minutes to run its checks. Notifications are read from
 * the shadow NotificationManager, and ControladorAlerta.getAlertaActiva shows which alert is still
 * pending.
 */
package com.obtevan.ixralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixralor.obtevan.R;
import com.obtevan.ixralor.controladores.AlarmaStartServiceBoot;
import com.obtevan.ixralor.controladores.ControladorAlerta;
import com.obtevan.ixralor.controladores.ControladorSession;
import com.obtevan.ixralor.controladores.ServiceChekerAlerta;
import com.obtevan.ixralor.controladores.Thread_Alarma;
import com.obtevan.ixralor.entidades.Entidad_Agente;
import com.obtevan.ixralor.entidades.Entidad_Alerta;
import com.obtevan.ixralor.entidades.Entidad_Alerta_Tiempo;
import com.obtevan.ixralor.entidades.Entidad_Session;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Alerts: the service runs Thread_Alarma once a minute; a due alert becomes a notification. */
public class AlertasTest extends PruebaBase {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static Notification[] notificaciones() {
		// Collects every notification posted so far, so the array length counts them all.
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications().toArray(new Notification[0]);
	}

	/** A session whose active alert fires at the given minute, stored through ControladorSession. */
	static void sesion_con_alarma(Calendar alarma) {
		Entidad_Session s = new Entidad_Session();
		s.setNombre("Sesión");
		s.setFecha("01/12/2026 - 10:00");
		s.setAgente(new Entidad_Agente(1, "Ana", "600", "ana@coach.example", "coach.example", "Madrid"));
		Entidad_Alerta a = new Entidad_Alerta(0, "01/12/2026 - 10:00", 1, new Entidad_Alerta_Tiempo(2, ""));
		a.setFecha_alarma(minuto(alarma));
		s.setAlerta(a);
		assertTrue(ControladorSession.getInstance(app()).adicionarSesion(s));
	}

	static String minuto(Calendar c) {
		// Calendar months count from 0, so 1 is added before formatting; December is MONTH 11 and
		// is passed as 12.
		return new Thread_Alarma(app()).crearFormatFechaAlarma(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.YEAR), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
	}

	/** Keeps a test from straddling a minute change between saving and checking. */
	static void lejos_del_cambio_de_minuto() throws InterruptedException {
		while (Calendar.getInstance().get(Calendar.SECOND) > 50) Thread.sleep(500);
	}

	@Test
	public void una_sesion_guardada_con_alerta_para_ahora_da_una_notificacion_que_la_abre() throws Exception {
		// Builds the session through the UI with coach 1, an alert date one hour ahead and
		// lead-time item 5; with these choices the alert is expected to be due at once.
		SesionesTest.guardar_coach(1, "Ana");
		lejos_del_cambio_de_minuto();
		View_Session sesion = SesionesTest.nueva_sesion();
		SesionesTest.elegir_coach(sesion);
		SesionesTest.elegir_fecha(sesion, R.id.frame_fecha_alerta, SesionesTest.dentro_de(Calendar.HOUR_OF_DAY, 1));
		SesionesTest.elegir_tiempo(sesion, 5);
		pulsar(sesion.findViewById(R.id.btn_atras_sesion));
		Entidad_Session guardada = (Entidad_Session) SesionesTest.sesiones().get(0);

		// The boot receiver is expected to start ServiceChekerAlerta; Robolectric only records
		// that start, so the test creates and starts the service itself from the same intent.
		new AlarmaStartServiceBoot().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent servicio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ServiceChekerAlerta.class.getName(), servicio.getComponent().getClassName());
		Robolectric.buildService(ServiceChekerAlerta.class, servicio).create().startCommand(0, 1);
		// Idling runs the first posted check at once; the next one is a minute away and does not
		// run yet.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, notificaciones().length);
		Notification n = notificaciones()[0];
		assertEquals("Alerta de la Sesión", n.tickerText.toString());
		Intent abre = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(View_Session.class.getName(), abre.getComponent().getClassName());
		assertTrue(abre.getBooleanExtra("opc_mod", false));
		assertEquals(guardada.getId_sesion(), abre.getIntExtra("id_sesion", -1));
		// Once notified, the alert is no longer the active one.
		assertEquals(null, ControladorAlerta.getInstance(app()).getAlertaActiva());
		View_Session abierta = abrir(View_Session.class, abre);
		assertEquals("Ana", ((android.widget.TextView) abierta.findViewById(R.id.nombre_agente)).getText().toString());
	}

	@Test
	public void el_servicio_revisa_cada_minuto_hasta_que_se_destruye() throws Exception {
		Calendar manana = Calendar.getInstance();
		manana.add(Calendar.DAY_OF_MONTH, 1);
		sesion_con_alarma(manana);
		ServiceController<ServiceChekerAlerta> servicio = Robolectric.buildService(ServiceChekerAlerta.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a future alert gives nothing yet", 0, notificaciones().length);
		assertNotNull(ControladorAlerta.getInstance(app()).getAlertaActiva());

		Calendar ayer = Calendar.getInstance();
		ayer.add(Calendar.DAY_OF_MONTH, -1);
		sesion_con_alarma(ayer);
		// Advancing the looper clock one minute runs the re-posted check, which picks up the past
		// alert added meanwhile.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(1, notificaciones().length);
		assertEquals("Alerta de la Sesión Expirada", notificaciones()[0].tickerText.toString());
		assertEquals("only the future one stays active", minuto(manana), ControladorAlerta.getInstance(app()).getAlertaActiva().getFecha_alarma());

		// A past alert stored after destroy is still active two minutes later, while a running
		// service expired the same kind of alert above.
		servicio.destroy();
		sesion_con_alarma(ayer);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals("no check after destroy", minuto(ayer), ControladorAlerta.getInstance(app()).getAlertaActiva().getFecha_alarma());
	}
}
