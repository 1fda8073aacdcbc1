/*
 * Each test writes agentes.xml into a temporary folder, serves it through ServidorAgentes on a
 * port the system picks, and points the app at it through the ixralor.servidor property that
 * config_ftp reads. Opening View_Listado_Agente then syncs coaches into local storage. Helpers
 * read the expandable list back as "group: names" strings, so one assertion checks both grouping
 * and order.
 */
package com.obtevan.ixralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.obtevan.R;
import com.obtevan.ixralor.controladores.ControladorSession;
import com.obtevan.ixralor.controladores.Controlador_Agente;
import com.obtevan.ixralor.entidades.Entidad_Agente;
import com.obtevan.ixralor.entidades.Entidad_Alerta;
import com.obtevan.ixralor.entidades.Entidad_Alerta_Tiempo;
import com.obtevan.ixralor.entidades.Entidad_Session;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import servidor.ServidorAgentes;

/** Coaches: synced from the stand-in server on a free localhost port, grouped, searched and opened. */
public class AgentesTest extends PruebaBase {

	/**
	 * The server serves this folder's root, so rewriting agentes.xml there changes what the next
	 * sync downloads.
	 */
	@Rule public TemporaryFolder carpeta = new TemporaryFolder();
	private HttpServer servidor;
	private String xml;

	@Before
	public void servir() throws Exception {
		xml = new String(Files.readAllBytes(new File("stubs/servidor/agentes.xml").toPath()), StandardCharsets.UTF_8);
		publicar(xml);
		// Port 0 lets the system choose a free port; the real port is read back from the server
		// address for the property.
		servidor = ServidorAgentes.iniciar(carpeta.getRoot(), 0);
		System.setProperty("ixralor.servidor", "localhost:" + servidor.getAddress().getPort());
	}

	@After
	public void parar() {
		servidor.stop(0);
		// Clearing the property sends config_ftp back to its localhost:8080 default for any test
		// that does not set it.
		System.clearProperty("ixralor.servidor");
	}

	private void publicar(String contenido) throws Exception {
		Files.write(new File(carpeta.getRoot(), "agentes.xml").toPath(), contenido.getBytes(StandardCharsets.UTF_8));
	}

	/** The coach with this speciality marked inactive. */
	static String inactivo(String xml, String especialidad) {
		// Matches only when the speciality is followed by a newline and exactly one tab before
		// activo, so the fixture must keep that indentation; a matching activo of 1 becomes 0.
		String activo = "<especialidad>" + especialidad + "</especialidad>\n\t\t<activo>";
		return xml.replace(activo + "1", activo + "0");
	}

	static View_Listado_Agente listado() {
		return abrir(View_Listado_Agente.class, new Intent().putExtra("opc_mostrado", 0));
	}

	/** Each group followed by its coaches, as the list shows them. */
	static List<String> grupos(View_Listado_Agente lista) {
		// Reads the adapter from the view, so the rows reflect what the list currently shows,
		// including search filtering.
		ExpandableListAdapter a = ((ExpandableListView) lista.findViewById(R.id.expandableListView1)).getExpandableListAdapter();
		List<String> filas = new ArrayList<String>();
		for (int g = 0; g < a.getGroupCount(); g++) {
			StringBuilder fila = new StringBuilder(a.getGroup(g) + ":");
			// Each row is the group label, a colon, then each child's name after a space.
			for (int c = 0; c < a.getChildrenCount(g); c++) fila.append(" ").append(((Entidad_Agente) a.getChild(g, c)).getNombre());
			filas.add(fila.toString());
		}
		return filas;
	}

	static int imagen(View_Listado_Agente lista, int id) {
		// Returns the resource id the ImageView's drawable was created from, so the test can tell
		// which icon a button shows.
		return shadowOf(((ImageView) lista.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void sincroniza_agrupa_y_actualiza() throws Exception {
		View_Listado_Agente lista = listado();
		// The default grouping is by letter; the expected string fixes both the order of the
		// groups and the order of the names inside them.
		assertEquals("[A: Alberto Ruiz Ana Martínez, C: Carmen López]", grupos(lista).toString());
		pulsar(lista.findViewById(R.id.btn_ord_provincia));
		assertEquals("[Madrid: Ana Martínez Carmen López, Sevilla: Alberto Ruiz]", grupos(lista).toString());
		assertEquals("only the active grouping shows its plain icon", R.drawable.provincia, imagen(lista, R.id.imageView4));
		assertEquals(R.drawable.alfabetico_a, imagen(lista, R.id.btn_ord_nombre));

		// Alberto has a session; then Ana changes, Alberto and Carmen become inactive
		Entidad_Session sesion = new Entidad_Session();
		sesion.setNombre("Sesión");
		sesion.setFecha("01/12/2026 - 10:00");
		// Coach 2 gets a stored session; after coaches 2 and 3 are both made inactive, 2 is still
		// found locally and 3 is not.
		sesion.setAgente(Controlador_Agente.getInstance(lista).getAgente(2));
		Entidad_Alerta alerta = new Entidad_Alerta(0, "01/12/2026 - 10:00", 0, new Entidad_Alerta_Tiempo(1, "Ninguna"));
		alerta.setFecha_alarma("");
		sesion.setAlerta(alerta);
		assertTrue(ControladorSession.getInstance(lista).adicionarSesion(sesion));
		// Republishes the fixture with two specialities made inactive and one speciality renamed;
		// the next listado() syncs these changes.
		publicar(inactivo(inactivo(xml, "Coaching deportivo"), "Coaching personal").replace("Coaching ejecutivo", "Coaching de liderazgo"));
		lista = listado();
		assertEquals("[A: Ana Martínez]", grupos(lista).toString());
		Controlador_Agente agentes = Controlador_Agente.getInstance(RuntimeEnvironment.getApplication());
		// The renamed speciality on coach 1 shows that an existing coach is updated in place.
		assertEquals("Coaching de liderazgo", agentes.getAgente(1).getEspecialidad());
		assertNotNull(agentes.getAgente(2));
		assertNull(agentes.getAgente(3));
	}

	@Test
	public void importa_mas_de_500_coachs_de_una_vez() throws Exception {
		// Builds 600 coaches with ids 1 to 600 and identical other fields; the test passes if the
		// last one is stored after a single sync.
		StringBuilder muchos = new StringBuilder("<agentes>");
		for (int i = 1; i <= 600; i++)
			muchos.append("<agente><id_agente>" + i + "</id_agente><nombre>Coach " + i + "</nombre><telefono>600</telefono><email>c@coach.example</email>"
					+ "<web>coach.example</web><provincia>Madrid</provincia><grupo_alfabeto>C</grupo_alfabeto><especialidad>Coaching</especialidad><activo>1</activo></agente>");
		publicar(muchos.append("</agentes>").toString());
		listado();
		assertNotNull(Controlador_Agente.getInstance(RuntimeEnvironment.getApplication()).getAgente(600));
	}

	@Test
	public void busca_por_nombre_y_por_especialidad() {
		View_Listado_Agente lista = listado();
		EditText buscar = (EditText) lista.findViewById(R.id.edit_buscar);
		// Filtering follows the text at once and ignores case: the search text becomes the only
		// heading, and it matches names as well as specialities.
		buscar.setText("car");
		assertEquals("[car: Carmen López]", grupos(lista).toString());
		buscar.setText("deport");
		assertEquals("[deport: Alberto Ruiz]", grupos(lista).toString());
		buscar.setText("");
		assertEquals(2, grupos(lista).size());
	}

	@Test
	public void abre_un_coach_llama_escribe_visita_y_lo_elige_para_una_sesion() {
		View_Listado_Agente lista = listado();
		((ExpandableListView) lista.findViewById(R.id.expandableListView1)).performItemClick(null, 2, 0);
		Intent a_info = siguiente(lista);
		assertEquals(1, a_info.getIntExtra("id_agente", -1));
		View_Info_Agente info = abrir(View_Info_Agente.class, a_info);
		assertEquals("Ana Martínez", ((TextView) info.findViewById(R.id.label_texto)).getText().toString());
		assertEquals("Coaching ejecutivo", ((TextView) info.findViewById(R.id.text_estilo)).getText().toString());

		// The name, second and third fields open a dial intent, a chooser wrapping a send intent
		// in EXTRA_INTENT, and the in-app web view.
		pulsar(info.findViewById(R.id.nombre_agente));
		Intent llamada = siguiente(info);
		assertEquals(Intent.ACTION_DIAL, llamada.getAction());
		assertEquals("tel:600111222", llamada.getDataString());

		pulsar(info.findViewById(R.id.number_2));
		Intent correo = siguiente(info).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, correo.getAction());
		assertEquals("ana.martinez@coach.example", correo.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		pulsar(info.findViewById(R.id.number_3));
		View_Info_Agente_Web_Site web = abrir(View_Info_Agente_Web_Site.class, siguiente(info));
		assertEquals("http://ana.coach.example", shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());

		pulsar(info.findViewById(R.id.btn_selectd_agente));
		View_Session sesion = abrir(View_Session.class, siguiente(info));
		assertEquals("Ana Martínez", ((TextView) sesion.findViewById(R.id.nombre_agente)).getText().toString());
	}

	@Test
	public void sin_servidor_muestra_los_coachs_locales_y_avisa() {
		// A first listing while the server is up stores coaches locally; after stopping the
		// server, the second listing must fall back to them and show the no-connection toast.
		listado();
		servidor.stop(0);
		View_Listado_Agente lista = listado();
		assertTrue(ultimo_toast().contains("No hay conexión"));
		assertEquals(2, grupos(lista).size());

		// The add-coach screen's contact button is expected to start a chooser around a send
		// intent.
		pulsar(lista.findViewById(R.id.frame_add_agente));
		View_Add_Agente anadir = abrir(View_Add_Agente.class, siguiente(lista));
		pulsar(anadir.findViewById(R.id.btn_contactar));
		assertEquals(Intent.ACTION_SEND, ((Intent) siguiente(anadir).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}
}
