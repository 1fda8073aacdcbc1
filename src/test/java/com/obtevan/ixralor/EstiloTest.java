/*
 * Robolectric tests of the style screen's paid unlock, each reaching View_Estilo from the settings
 * screen through the intent that settings started. pagar presses the pack's checkout button and
 * returns the intent it started. The result then comes back either from PayPalActivity, which
 * cancels, or injected straight into View_Estilo as RESULT_OK. The paid test also picks a style
 * and checks that settings shows it after leaving.
 */
package com.obtevan.ixralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixralor.obtevan.R;
import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPalActivity;

import org.junit.Test;

/** Styles: the premium ones stay locked unless paid; a picked style is stored on leaving. */
public class EstiloTest extends PruebaBase {

	static View_Estilo desde_ajustes() {
		View_Ajustes ajustes = abrir(View_Ajustes.class, null);
		// Clicking the style text makes settings start View_Estilo; siguiente takes that intent so
		// the screen is built as the app would open it.
		ajustes.findViewById(R.id.text_estilo).performClick();
		return abrir(View_Estilo.class, siguiente(ajustes));
	}

	static Intent pagar(View_Estilo estilo) {
		LinearLayout pack = (LinearLayout) estilo.findViewById(R.id.layout_pack_stilos);
		// The checkout button is taken as the pack layout's last child, so any view appended after
		// it would make this cast fail.
		CheckoutButton boton = (CheckoutButton) pack.getChildAt(pack.getChildCount() - 1);
		boton.performClick();
		return siguiente(estilo);
	}

	@Test
	public void sin_pago_los_estilos_premium_siguen_bloqueados() {
		View_Estilo estilo = desde_ajustes();
		Intent a_paypal = pagar(estilo);
		Activity paypal = abrir(PayPalActivity.class, a_paypal);
		// PayPalActivity sets RESULT_CANCELED and finishes in onCreate, so devolver's finishing
		// check passes and the cancel reaches View_Estilo's result handling.
		devolver(estilo, a_paypal, paypal);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(paypal).getResultCode());
		assertEquals("Has Cancelado", ultimo_toast());
		// After a cancel, 3 styles stay in the locked list; a fresh screen still shows just 1
		// unlocked, so nothing was recorded as paid.
		assertEquals(3, ((ListView) estilo.findViewById(R.id.list_bloq_estilos)).getAdapter().getCount());
		assertTrue(estilo.findViewById(R.id.list_bloq_estilos).isShown());

		View_Estilo otra_vez = desde_ajustes();
		assertEquals(1, ((ListView) otra_vez.findViewById(R.id.list_desblo_estilos)).getAdapter().getCount());
	}

	@Test
	public void pagado_se_desbloquean_y_el_elegido_se_guarda_al_salir() {
		View_Estilo estilo = desde_ajustes();
		// The paid result is handed over directly rather than through PayPalActivity, which only
		// ever cancels; idle runs the UI updates it posts.
		shadowOf(estilo).receiveResult(pagar(estilo), Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, estilo.findViewById(R.id.list_bloq_estilos).getVisibility());
		ListView estilos = (ListView) estilo.findViewById(R.id.list_desblo_estilos);
		assertEquals(4, estilos.getAdapter().getCount());

		// setSelection plus idle lays out row 2; the child index is the position minus the first
		// visible one, e.g. 2 - 0 = 2.
		estilos.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		View fila = estilos.getChildAt(2 - estilos.getFirstVisiblePosition());
		estilos.performItemClick(fila, 2, 2);
		assertTrue(fila.findViewById(R.id.checkbox_estilo).isShown());
		estilo.findViewById(R.id.btn_atras_estilo).performClick();
		assertEquals(estilo.getString(R.string.save_config_ok), ultimo_toast());
		View_Ajustes ajustes = abrir(View_Ajustes.class, siguiente(estilo));
		// The label settings shows for the saved style ends in a space.
		assertEquals("Estilo 2 ", ((TextView) ajustes.findViewById(R.id.text_estilo)).getText().toString());
	}
}
