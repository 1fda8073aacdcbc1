/*
 * Main menu screen with five framed buttons, each of which opens another screen when released.
 * Each button's touch listener swaps its icon to a pressed drawable on ACTION_DOWN and back on
 * ACTION_UP or ACTION_CANCEL, and starts its target activity on ACTION_UP. Before each launch, the
 * listener sets the static flag OnPause_x_intent_app. onResume consumes that flag: when it is set,
 * the resume is treated as coming from inside the app and no password is asked. When it is clear,
 * the stored settings are read and, if the password option is on, the login screen is opened.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.ixralor.controladores.Controlador_Ajuste;
import com.obtevan.ixralor.entidades.Entidad_Ajuste;
import com.obtevan.ixralor.entidades.View_Nombre_String;
import com.ixralor.obtevan.R;

public class Inicio extends Activity {

	/**
	 * Static, so it is shared with any code that touches Inicio. A true value makes the next
	 * onResume skip the password check once, because that branch resets it to false. A later
	 * resume that finds it false, with no navigation setting it in between, reads the settings.
	 */
	public static boolean OnPause_x_intent_app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set here so that the first onResume after creation only clears the flag instead of
		// prompting for the password.
		OnPause_x_intent_app = true;

		overridePendingTransition(R.anim.leftin, R.anim.leftout);

		setContentView(R.layout.activity_inicio);

		FrameLayout frame_sesiones = (FrameLayout) findViewById(R.id.frame_sesiones);


		frame_sesiones.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true for ACTION_DOWN is what makes Android deliver the UP and CANCEL
				// events of the same gesture to this listener. Without it the release would never
				// start the activity.
				boolean eventConsumed = false;
				// Looked up on every event here, while the other buttons look their image up once
				// when the listener is built.
				ImageView imagen = (ImageView) findViewById(R.id.imageView2);

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.sesiones_a);
					break;

				case MotionEvent.ACTION_UP:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.sesiones);

					// Raised before startActivity so that coming back from the sessions screen
					// resumes this one without the password check.
					OnPause_x_intent_app = true;

					Intent i = new Intent(getApplicationContext(),
							Sessiones.class);
					startActivity(i);

					break;

				// A cancelled press puts the normal image back.
				case MotionEvent.ACTION_CANCEL:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.sesiones);
					break;
				// An outside touch is consumed without changing the icon.
				case MotionEvent.ACTION_OUTSIDE:
					eventConsumed = true;
					break;
				default:
					break;
				}

				return eventConsumed;
			}

		});

		FrameLayout frame_exitos;

		frame_exitos = (FrameLayout) findViewById(R.id.frame_exitos);

		frame_exitos.setOnTouchListener(new View.OnTouchListener() {
			// Resolved once when the listener object is created; setContentView has already run,
			// so the view exists.
			ImageView imagen = (ImageView) findViewById(R.id.imageView3);

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean eventConsumed = false;

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.exitos_a);
					break;

				case MotionEvent.ACTION_UP:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.exitos);
					OnPause_x_intent_app = true;

					Intent i = new Intent(getApplicationContext(),
							View_Exitos.class);
					startActivity(i);

					break;

				case MotionEvent.ACTION_CANCEL:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.exitos);
					break;
				case MotionEvent.ACTION_OUTSIDE:
					eventConsumed = true;
					break;
				default:
					break;
				}

				return eventConsumed;
			}

		});

		FrameLayout frame_desc;

		frame_desc = (FrameLayout) findViewById(R.id.frame_descubri);

		frame_desc.setOnTouchListener(new View.OnTouchListener() {

			ImageView imagen = (ImageView) findViewById(R.id.imageView4);

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean eventConsumed = false;

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.descubrimientos_a);
					break;

				case MotionEvent.ACTION_UP:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.descubrimientos);
					OnPause_x_intent_app = true;

					Intent i = new Intent(getApplicationContext(),
							View_Descubrimientos.class);
					startActivity(i);

					break;

				case MotionEvent.ACTION_CANCEL:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.descubrimientos);
					break;
				case MotionEvent.ACTION_OUTSIDE:
					eventConsumed = true;
					break;
				default:
					break;
				}

				return eventConsumed;
			}

		});

		FrameLayout frame_list_agente;

		frame_list_agente = (FrameLayout) findViewById(R.id.frame_list_agente);

		frame_list_agente.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen = (ImageView) findViewById(R.id.imageView5);

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean eventConsumed = false;

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.coach_a);
					break;

				case MotionEvent.ACTION_UP:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.coach);
					OnPause_x_intent_app = true;

					Intent i = new Intent(getApplicationContext(),
							View_Listado_Agente.class);
					// Only this button adds an extra to its intent, opc_mostrado set to 0.
					i.putExtra("opc_mostrado", 0);
					startActivity(i);

					break;

				case MotionEvent.ACTION_CANCEL:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.coach);
					break;
				case MotionEvent.ACTION_OUTSIDE:
					eventConsumed = true;
					break;
				default:
					break;
				}

				return eventConsumed;
			}
		});

		FrameLayout frame_ajuste;

		frame_ajuste = (FrameLayout) findViewById(R.id.frame_ajuste);

		frame_ajuste.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen = (ImageView) findViewById(R.id.imageView1);

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean eventConsumed = false;

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.ajustes_a);
					break;

				case MotionEvent.ACTION_UP:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.ajustes);

					OnPause_x_intent_app = true;

					Intent i = new Intent(getApplicationContext(),
							View_Ajustes.class);
					startActivity(i);

					break;

				case MotionEvent.ACTION_CANCEL:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.ajustes);
					break;
				case MotionEvent.ACTION_OUTSIDE:
					eventConsumed = true;
					break;
				default:
					break;
				}

				return eventConsumed;
			}
		});


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.inicio, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Coming back from outside the app: ask for the password if it is enabled
		if (!OnPause_x_intent_app) {
			// Settings are read through the controller's singleton only on this branch, that is,
			// when the flag was not raised before the resume.
			Controlador_Ajuste controlador_ajuste = Controlador_Ajuste
					.getInstance(getApplicationContext());
			Entidad_Ajuste ajuste = controlador_ajuste.getAjuste();

			// Only the value 1 triggers the login screen; any other value lets the resume proceed
			// without a prompt.
			if (ajuste.getActivo_pass() == 1) {

				Intent i = new Intent(getApplicationContext(),
						View_Login.class);
				// The login screen receives opc_login 2 and this screen's name under
				// re_view_minimizado.
				i.putExtra("opc_login", 2);
				i.putExtra("re_view_minimizado", View_Nombre_String.view_inicio);
				startActivity(i);
			}

		} else
			OnPause_x_intent_app = false;

	}

	/**
	 * Not called anywhere.
	 */
	private void ajuste_fuente() {

		// The font is loaded from the app assets on each call and applied to the single text view
		// textView2.
		Typeface font = Typeface.createFromAsset(getAssets(),
				"AvenirNextLTPro_Demi_btn.otf");

		TextView text_btn_mis_sesiones = (TextView) findViewById(R.id.textView2);

		text_btn_mis_sesiones.setTypeface(font);

	}

}
