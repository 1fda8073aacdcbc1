/*
 * Checks rules below the screens: Thread_Alarma comparing an alarm time with the current time and
 * formatting alarm dates, a coach search on a name with an apostrophe, and settings surviving a
 * database upgrade.
 */
package com.obtevan.ixralor;

import static org.junit.Assert.assertEquals;

import com.obtevan.ixralor.controladores.Controlador_Agente;
import com.obtevan.ixralor.controladores.Controlador_Ajuste;
import com.obtevan.ixralor.controladores.Thread_Alarma;
import com.obtevan.ixralor.dao.IxraLorBdHelper;
import com.obtevan.ixralor.entidades.Entidad_Agente;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules under the jobs: when an alarm is due, coach text that would break the SQL, a database upgrade. */
public class ReglasTest extends PruebaBase {

	@Test
	public void la_alarma_es_0_en_su_minuto_1_antes_y_2_despues_tambien_al_cambiar_de_anio() {
		Thread_Alarma alarma = new Thread_Alarma(RuntimeEnvironment.getApplication());
		// valida_fecha(alarm, now) gives 0 in the same minute, 1 when now is earlier and 2 when it
		// is later, including across the year change.
		assertEquals(0, alarma.valida_fecha("2026/12/31 - 23:59", "2026/12/31 - 23:59"));
		assertEquals(1, alarma.valida_fecha("2026/12/31 - 23:59", "2026/12/31 - 23:58"));
		assertEquals(2, alarma.valida_fecha("2026/12/31 - 23:59", "2027/01/01 - 00:00"));
		assertEquals(1, alarma.valida_fecha("2027/01/01 - 00:00", "2026/12/31 - 23:59"));
		// Arguments are day, month, year, hour and minute; the result is zero-padded in the
		// "yyyy/MM/dd - HH:mm" form valida_fecha reads.
		assertEquals("2027/01/05 - 09:07", alarma.crearFormatFechaAlarma(5, 1, 2027, 9, 7));
	}

	@Test
	public void un_coach_con_apostrofo_se_guarda_y_se_encuentra() {
		SesionesTest.guardar_coach(7, "O'Neill");
		ArrayList<String> grupos = new ArrayList<String>();
		ArrayList<ArrayList<Entidad_Agente>> coachs = new ArrayList<ArrayList<Entidad_Agente>>();
		// Results come back grouped: the outer list holds one inner list per group. The lowercase
		// term still finds "O'Neill".
		Controlador_Agente.getInstance(RuntimeEnvironment.getApplication()).buscar_Agente(grupos, coachs, "o'n");
		assertEquals("O'Neill", coachs.get(0).get(0).getNombre());
	}

	@Test
	public void al_subir_la_version_de_la_bd_los_ajustes_siguen() {
		Controlador_Ajuste.getInstance(RuntimeEnvironment.getApplication()).cambiar_password("1357");
		IxraLorBdHelper helper = new IxraLorBdHelper(RuntimeEnvironment.getApplication());
		// onUpgrade runs on the live database; the password written before must be read back
		// afterwards through the same singleton.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		assertEquals("1357", Controlador_Ajuste.getInstance(RuntimeEnvironment.getApplication()).getAjuste().getPassword());
		helper.close();
	}
}
