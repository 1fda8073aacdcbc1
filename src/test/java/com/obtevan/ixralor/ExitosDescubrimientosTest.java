/*
 * Runs one end-to-end scenario on two list/detail screen pairs, with Pantallas holding the classes
 * and view ids that differ between them. anadir opens the list, adds an entry on the detail screen
 * with an optional back-dated date, a description and notes, then leaves to save it. recorrer
 * checks the empty state, newest-first order, the search filter, editing through the back key,
 * deleting through the confirm modal, and that an empty description is refused. Both pairs share
 * the other ids used here, such as the list, search and description views.
 */
package com.obtevan.ixralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixralor.obtevan.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Successes and discoveries: add two, newest first, search, edit, delete; an empty one is not saved. */
public class ExitosDescubrimientosTest extends PruebaBase {

	/** The ids and classes that differ between the two pairs of screens. */
	static class Pantallas {
		/**
		 * lista and detalle are the activities built; anadir, atras_detalle and eliminar are the
		 * ids pressed to add, to leave the detail and save, and to delete.
		 */
		Class<? extends Activity> lista, detalle;
		int anadir, atras_detalle, eliminar;
	}

	static Pantallas exitos() {
		Pantallas p = new Pantallas();
		p.lista = View_Exitos.class; p.detalle = View_Exito.class;
		p.anadir = R.id.frame_add_exitos; p.atras_detalle = R.id.frame_atras_exito; p.eliminar = R.id.frame_add_del_exito;
		return p;
	}

	static Pantallas descubrimientos() {
		Pantallas p = new Pantallas();
		p.lista = View_Descubrimientos.class; p.detalle = View_Descubrimiento.class;
		p.anadir = R.id.frame_add_delete_descu; p.atras_detalle = R.id.frame_atras_descubrimiento; p.eliminar = R.id.frame_add_del_descubrimiento;
		return p;
	}

	static Activity anadir(Pantallas p, String descripcion, int dias_atras) {
		Activity lista = abrir(p.lista, null);
		pulsar(lista.findViewById(p.anadir));
		Activity detalle = abrir(p.detalle, siguiente(lista));
		// The date is only changed when dias_atras is above 0; with 0 the detail keeps its default
		// date.
		if (dias_atras > 0) SesionesTest.elegir_fecha(detalle, R.id.frame_edit_fecha, SesionesTest.dentro_de(Calendar.DAY_OF_MONTH, -dias_atras));
		((EditText) detalle.findViewById(R.id.edit_text_descripcion)).setText(descripcion);
		// The same notes button id is pressed for both pairs; escribir fills View_Modal_Texto and
		// hands its result back.
		SesionesTest.escribir(detalle, R.id.btn_editar_anotaciones_descubrimiento, "Anotado: " + descripcion);
		pulsar(detalle.findViewById(p.atras_detalle));
		return detalle;
	}

	static ListView lista(Activity a) {
		return (ListView) a.findViewById(R.id.listView_descu);
	}

	static String fila(ListView l, int i) {
		// Builds a fresh row view from the adapter instead of reading laid-out children, so rows
		// off screen or not yet drawn can still be read.
		return ((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.text_nombre_estilo)).getText().toString();
	}

	static void recorrer(Pantallas p) {
		Activity vacia = abrir(p.lista, null);
		// With no entries, search is disabled and the placeholder image shows.
		assertFalse(vacia.findViewById(R.id.edit_buscar).isEnabled());
		assertTrue(vacia.findViewById(R.id.imageView1).isShown());

		Activity primero = anadir(p, "Hablar en la reunión", 2);
		// Saving makes the detail screen start the list screen.
		assertEquals(p.lista.getName(), siguiente(primero).getComponent().getClassName());
		anadir(p, "Terminar el informe a tiempo", 1);

		Activity pantalla = abrir(p.lista, null);
		ListView l = lista(pantalla);
		assertTrue(l.isShown());
		assertEquals(2, l.getAdapter().getCount());
		// The first entry is 2 days back and the second 1 day back, so the later-dated second one
		// comes first.
		assertEquals("Terminar el informe a tiempo", fila(l, 0));

		((EditText) pantalla.findViewById(R.id.edit_buscar)).setText("reuni");
		assertEquals(1, l.getAdapter().getCount());
		assertEquals("Hablar en la reunión", fila(l, 0));

		// edit the one found
		l.performItemClick(null, 0, 0);
		Activity editar = abrir(p.detalle, siguiente(pantalla));
		EditText descripcion = (EditText) editar.findViewById(R.id.edit_text_descripcion);
		assertEquals("Hablar en la reunión", descripcion.getText().toString());
		assertEquals("Anotado: Hablar en la reunión", ((EditText) editar.findViewById(R.id.edit_text_anotaciones)).getText().toString());
		descripcion.setText("Hablar primero en la reunión");
		// The back key saves the edit and returns to the list.
		editar.onBackPressed();
		assertEquals(p.lista.getName(), siguiente(editar).getComponent().getClassName());

		// delete the other one
		pantalla = abrir(p.lista, null);
		l = lista(pantalla);
		// After the edit, the edited entry is still at index 1, so editing does not move it ahead
		// of the later-dated one.
		assertEquals("Hablar primero en la reunión", fila(l, 1));
		l.performItemClick(null, 0, 0);
		Activity borrar = abrir(p.detalle, siguiente(pantalla));
		pulsar(borrar.findViewById(p.eliminar));
		Intent a_mensaje = siguiente(borrar);
		View_Modal_Mensaje mensaje = abrir(View_Modal_Mensaje.class, a_mensaje);
		mensaje.findViewById(R.id.btn_eliminar).performClick();
		// The modal's delete result goes back to the detail screen, which then starts the list.
		devolver(borrar, a_mensaje, mensaje);
		assertEquals(p.lista.getName(), siguiente(borrar).getComponent().getClassName());
		l = lista(abrir(p.lista, null));
		assertEquals(1, l.getAdapter().getCount());
		assertEquals("Hablar primero en la reunión", fila(l, 0));

		// an empty description opens the dialog and saves nothing
		Activity sin_texto = anadir(p, "", 0);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(sin_texto.isFinishing());
		assertEquals(1, lista(abrir(p.lista, null)).getAdapter().getCount());
	}

	@Test
	public void exitos_de_principio_a_fin() {
		recorrer(exitos());
	}

	@Test
	public void descubrimientos_de_principio_a_fin() {
		recorrer(descubrimientos());
	}
}
