/*
 * End-to-end tests of sessions, plus helpers the other tests reuse. Each modal helper presses a
 * control on the session screen, builds the modal from the intent it started, fills and closes it,
 * then passes its result back with devolver, so the session screen's onActivityResult applies the
 * value. The tests cover adding, editing, deleting and renumbering, refusal without a coach,
 * refusal of a future session date, and the alert screen rejecting a lead time that has already
 * passed.
 */
package com.obtevan.ixralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixralor.obtevan.R;
import com.obtevan.ixralor.controladores.ControladorSession;
import com.obtevan.ixralor.controladores.Controlador_Agente;
import com.obtevan.ixralor.entidades.Entidad_Agente;
import com.obtevan.ixralor.entidades.Entidad_Session;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sessions: add with a coach, dates, texts and an alert; list, edit, delete and renumber. */
public class SesionesTest extends PruebaBase {

	static void guardar_coach(int id, String nombre) {
		// The e-mail is built from the lowercased name and the group letter from its first
		// character, so the name must not be empty.
		Entidad_Agente a = new Entidad_Agente(id, nombre, "600000000", nombre.toLowerCase() + "@coach.example", "coach.example", "Madrid");
		a.setGrupo_alfabeto(nombre.substring(0, 1));
		a.setEspecialidad("Coaching personal");
		Controlador_Agente agentes = Controlador_Agente.getInstance(RuntimeEnvironment.getApplication());
		// Both addAgenteSync and Sync must report true, otherwise the coach is not there for the
		// session screens.
		assertTrue(agentes.addAgenteSync(a));
		assertTrue(agentes.Sync());
	}

	static Calendar dentro_de(int campo, int cantidad) {
		// Now shifted by cantidad units of the Calendar field, rolling over months; DAY_OF_MONTH,
		// -1 gives yesterday at this time.
		Calendar c = Calendar.getInstance();
		c.add(campo, cantidad);
		return c;
	}

	/** Opens View_Modal_Fecha from the given frame, picks the date and accepts. */
	static void elegir_fecha(Activity sesion, int frame, Calendar c) {
		pulsar(sesion.findViewById(frame));
		Intent abierta = siguiente(sesion);
		View_Modal_Fecha modal = abrir(View_Modal_Fecha.class, abierta);
		((DatePicker) modal.findViewById(R.id.datePicker1)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		TimePicker hora = (TimePicker) modal.findViewById(R.id.timePicker1);
		hora.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		hora.setCurrentMinute(c.get(Calendar.MINUTE));
		// In the date modal, btn_add_agente is the accept button.
		modal.findViewById(R.id.btn_add_agente).performClick();
		devolver(sesion, abierta, modal);
	}

	static void escribir(Activity sesion, int boton, String texto) {
		pulsar(sesion.findViewById(boton));
		Intent abierta = siguiente(sesion);
		View_Modal_Texto modal = abrir(View_Modal_Texto.class, abierta);
		((EditText) modal.findViewById(R.id.texto)).setText(texto);
		// Leaving through the back frame is what sends the text back as the result.
		pulsar(modal.findViewById(R.id.frame_btn_atras));
		devolver(sesion, abierta, modal);
	}

	/** Picks the coach in the coach list (picker mode) and confirms it on its info screen. */
	static void elegir_coach(Activity sesion) {
		pulsar(sesion.findViewById(R.id.btn_selectd_agente));
		Intent a_lista = siguiente(sesion);
		assertEquals(View_Listado_Agente.class.getName(), a_lista.getComponent().getClassName());
		View_Listado_Agente lista = abrir(View_Listado_Agente.class, a_lista);
		ExpandableListView arbol = (ExpandableListView) lista.findViewById(R.id.expandableListView1);
		// The test relies on the first group being expanded, so flat position 1 is that group's
		// first child, the single coach saved.
		arbol.performItemClick(null, 1, 0);
		Intent a_info = siguiente(lista);
		View_Info_Agente info = abrir(View_Info_Agente.class, a_info);
		pulsar(info.findViewById(R.id.btn_selectd_agente));
		// Results go back in the reverse order of opening: the info screen to the list, then the
		// list to the session.
		devolver(lista, a_info, info);
		devolver(sesion, a_lista, lista);
	}

	/** Picks a lead time in View_Alerta and leaves it; returns the screen. */
	static View_Alerta elegir_tiempo(Activity sesion, int posicion) {
		pulsar(sesion.findViewById(R.id.frame_tiempo_alerta));
		Intent abierta = siguiente(sesion);
		View_Alerta alerta = abrir(View_Alerta.class, abierta);
		ExpandableListView arbol = (ExpandableListView) alerta.findViewById(R.id.expandableListView1);
		// Adds 1 to skip the group header at flat position 0; posicion 5 gives flat 6, shown as "1
		// hora antes".
		int plana = posicion + 1;
		arbol.setSelection(plana);
		shadowOf(Looper.getMainLooper()).idle();
		// Child index is the flat position minus the first visible one, which the setSelection and
		// idle above make valid.
		arbol.performItemClick(arbol.getChildAt(plana - arbol.getFirstVisiblePosition()), plana, 0);
		pulsar(alerta.findViewById(R.id.frame_atras_alerta));
		// A refused time leaves View_Alerta open, so its result is passed back only when it
		// finished.
		if (alerta.isFinishing()) devolver(sesion, abierta, alerta);
		return alerta;
	}

	static View_Session nueva_sesion() {
		Sessiones lista = abrir(Sessiones.class, null);
		pulsar(lista.findViewById(R.id.btn_add_sesion));
		return abrir(View_Session.class, siguiente(lista));
	}

	static List<Object> sesiones() {
		return ControladorSession.getInstance(RuntimeEnvironment.getApplication()).getSesiones();
	}

	@Test
	public void anadir_editar_y_eliminar_una_sesion() {
		guardar_coach(1, "Ana");
		Sessiones vacia = abrir(Sessiones.class, null);
		assertTrue(vacia.findViewById(R.id.imageView1).isShown());

		View_Session sesion = nueva_sesion();
		// The label numbers the new session after those already stored, so with none it reads "1ª
		// Sesión".
		assertEquals("1ª Sesión", ((TextView) sesion.findViewById(R.id.label_texto)).getText().toString());
		elegir_coach(sesion);
		assertEquals("Ana", ((TextView) sesion.findViewById(R.id.nombre_agente)).getText().toString());
		elegir_fecha(sesion, R.id.frame_edit_fecha, dentro_de(Calendar.DAY_OF_MONTH, -1));
		escribir(sesion, R.id.btn_obj_previos, "Ordenar mi semana");
		escribir(sesion, R.id.btn_descubrimiento, "Me cuesta decir que no");
		escribir(sesion, R.id.btn_plan_accion, "Bloquear dos tardes");
		// The alert date is 3 days ahead, so a 1-hour lead time still lies in the future and is
		// accepted.
		elegir_fecha(sesion, R.id.frame_fecha_alerta, dentro_de(Calendar.DAY_OF_MONTH, 3));
		elegir_tiempo(sesion, 5);
		assertEquals("1 hora antes", ((TextView) sesion.findViewById(R.id.text_tiempo_alerta)).getText().toString());
		pulsar(sesion.findViewById(R.id.btn_atras_sesion));
		assertEquals(Sessiones.class.getName(), siguiente(sesion).getComponent().getClassName());

		Sessiones lista = abrir(Sessiones.class, null);
		ListView list_view = (ListView) lista.findViewById(R.id.listView_sesiones);
		assertTrue(list_view.isShown());
		Entidad_Session primera = (Entidad_Session) list_view.getAdapter().getItem(0);
		// The session's toString ends in a space.
		assertEquals("1ª Sesión ", primera.toString());

		// edit it
		list_view.performItemClick(null, 0, 0);
		View_Session editar = abrir(View_Session.class, siguiente(lista));
		assertEquals("Ordenar mi semana", ((EditText) editar.findViewById(R.id.objetivos_previos)).getText().toString());
		assertEquals("Ana", ((TextView) editar.findViewById(R.id.nombre_agente)).getText().toString());
		escribir(editar, R.id.btn_obj_previos, "Ordenar mi mes");
		editar.onBackPressed();
		assertEquals(editar.getString(R.string.succes_modificacion_session), ultimo_toast());
		Entidad_Session guardada = ControladorSession.getInstance(editar).getSession(primera.getId_sesion());
		assertEquals("Ordenar mi mes", guardada.getObjetivo());
		// The alert stays active after the edit.
		assertEquals(1, guardada.getAlerta().getActiva());

		// a second one is listed first; deleting the first renumbers it
		View_Session segunda = nueva_sesion();
		assertEquals("2ª Sesión", ((TextView) segunda.findViewById(R.id.label_texto)).getText().toString());
		elegir_coach(segunda);
		pulsar(segunda.findViewById(R.id.btn_atras_sesion));
		// The newest session is listed first and numbered 2.
		assertEquals(2, ((Entidad_Session) sesiones().get(0)).getNumero());

		// opc_mod true with id_sesion opens the stored session for change directly, without going
		// through the list.
		View_Session borrar = abrir(View_Session.class, new Intent().putExtra("opc_mod", true).putExtra("id_sesion", primera.getId_sesion()));
		pulsar(borrar.findViewById(R.id.imag_btn_add_delete_sesion));
		Intent a_mensaje = siguiente(borrar);
		View_Modal_Mensaje mensaje = abrir(View_Modal_Mensaje.class, a_mensaje);
		assertTrue(((TextView) mensaje.findViewById(R.id.nombre_alerta)).getText().toString().startsWith("¿Quieres eliminar la 1ª Sesión"));
		mensaje.findViewById(R.id.btn_eliminar).performClick();
		devolver(borrar, a_mensaje, mensaje);
		assertEquals(Sessiones.class.getName(), siguiente(borrar).getComponent().getClassName());
		assertEquals(1, sesiones().size());
		// Deleting session 1 renumbers the remaining one from 2 to 1.
		assertEquals(1, ((Entidad_Session) sesiones().get(0)).getNumero());
	}

	@Test
	public void sin_coach_pide_elegirlo_y_no_guarda() {
		View_Session sesion = nueva_sesion();
		pulsar(sesion.findViewById(R.id.btn_atras_sesion));
		// Leaving without a coach shows a dialog asking for one; the screen stays open and nothing
		// is stored.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(sesion.getString(R.string.title_modal_vista_elige_coach),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(sesion.isFinishing());
		assertEquals(0, sesiones().size());
	}

	@Test
	public void una_fecha_de_sesion_futura_no_se_guarda() {
		guardar_coach(1, "Ana");
		View_Session sesion = nueva_sesion();
		elegir_coach(sesion);
		elegir_fecha(sesion, R.id.frame_edit_fecha, dentro_de(Calendar.DAY_OF_MONTH, 2));
		pulsar(sesion.findViewById(R.id.btn_atras_sesion));
		// A session date 2 days ahead is refused with a toast and nothing is stored.
		assertEquals(sesion.getString(R.string.error_fecha_no_valida), ultimo_toast());
		assertEquals(0, sesiones().size());
	}

	@Test
	public void el_tiempo_de_aviso_vuelve_con_el_resultado_7_y_se_rechaza_si_ya_paso() {
		View_Session sesion = nueva_sesion();
		// With the alert 30 minutes ahead, posicion 7 points before now and is refused with a
		// toast, while posicion 2, five minutes before, is accepted with result code 7.
		elegir_fecha(sesion, R.id.frame_fecha_alerta, dentro_de(Calendar.MINUTE, 30));
		View_Alerta un_dia_antes = elegir_tiempo(sesion, 7);
		assertFalse(un_dia_antes.isFinishing());
		assertEquals(sesion.getString(R.string.error_fecha_no_valida_tiempo_no_permitido), ultimo_toast());

		View_Alerta cinco_minutos = elegir_tiempo(sesion, 2);
		assertEquals(7, shadowOf(cinco_minutos).getResultCode());
		assertEquals("5 minutos antes", ((TextView) sesion.findViewById(R.id.text_tiempo_alerta)).getText().toString());
	}
}
