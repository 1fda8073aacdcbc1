/*
 * Base of every Robolectric test here: it runs AsyncTask work inline and, after each test, clears
 * the static state that controllers and screens keep. The helpers open activities, press views
 * with real touch events, pass a child's result back and read started intents and toasts. Each
 * helper that drives the UI idles the main looper, so posted work finishes before the test
 * asserts.
 */
package com.obtevan.ixralor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obtevan.ixralor.controladores.ControladorAlerta;
import com.obtevan.ixralor.controladores.ControladorDescubrimiento;
import com.obtevan.ixralor.controladores.ControladorExito;
import com.obtevan.ixralor.controladores.ControladorSession;
import com.obtevan.ixralor.controladores.Controlador_Agente;
import com.obtevan.ixralor.controladores.Controlador_Ajuste;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The controllers keep static singletons with an open database: each test starts without them. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaBase {

	@Before
	public void tareas_en_el_hilo_de_la_prueba() {
		// Background work runs synchronously on the test thread; the post-execute step is still
		// posted to the main looper, which the helpers idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void reiniciar_singletons() throws Exception {
		Class<?>[] controladores = {ControladorSession.class, ControladorAlerta.class, ControladorExito.class,
				ControladorDescubrimiento.class, Controlador_Agente.class, Controlador_Ajuste.class};
		for (Class<?> c : controladores) {
			for (Field f : c.getDeclaredFields()) {
				// Only static reference fields are reset, since setting null on a primitive
				// throws; nulling them makes each getInstance build a new object.
				if (!Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
				f.setAccessible(true);
				// An open database is closed before its reference is dropped.
				if (f.get(null) instanceof SQLiteDatabase) ((SQLiteDatabase) f.get(null)).close();
				f.set(null, null);
			}
		}
		View_Estilo.check_estilo = null;
		// -1 puts the screens' remembered list position back to none.
		View_Estilo.position_adapter_chek = -1;
		View_Alerta.check_selected = null;
		View_Alerta.position_adapter_chek = -1;
		View_Ajuste_Tamano.check_tamano = null;
	}

	/** A finger pressed and lifted on the view, as the screens' touch listeners expect. */
	protected static void pulsar(View v) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at (1,1), 50 ms apart, reach the views' touch listeners, which
		// performClick would skip.
		MotionEvent abajo = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0);
		MotionEvent arriba = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0);
		v.dispatchTouchEvent(abajo);
		v.dispatchTouchEvent(arriba);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
		// setup drives the activity through create, start and resume; a null intent gives the
		// default one.
		T a = Robolectric.buildActivity(clase, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Hands the result that the child screen set back to the screen that opened it. */
	protected static void devolver(Activity llamante, Intent abierta, Activity hija) {
		assertTrue(hija.isFinishing());
		// receiveResult calls the caller's onActivityResult with the child's code and data; the
		// child must already have finished.
		shadowOf(llamante).receiveResult(abierta, shadowOf(hija).getResultCode(), shadowOf(hija).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Intent siguiente(Activity a) {
		// Each call consumes the intent, so the next call returns the following one, or null when
		// none are left.
		return shadowOf(a).getNextStartedActivity();
	}

	protected static String ultimo_toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
