/*
 * Lists the stored sessions obtained from ControladorSession in a ListView. When there is at least
 * one session, it shows the list and hides the placeholder image. Tapping a row opens View_Session
 * in edit mode with that session's id and closes this screen. The add button opens View_Session in
 * create mode and also closes this screen, and the back button just finishes. Unlike the main
 * menu, this screen never touches the password flag.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.obtevan.ixralor.controladores.ControladorSession;
import com.obtevan.ixralor.entidades.ArrayAdapterSesion;
import com.obtevan.ixralor.entidades.Entidad_Session;
import com.ixralor.obtevan.R;

import java.util.List;

public class Sessiones extends Activity {

	/**
	 * Kept as a field because the item click listener reads its adapter to resolve the tapped row.
	 */
	private ListView list_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.leftin, R.anim.leftout);

		setContentView(R.layout.activity_sessiones);

		list_view = (ListView) findViewById(R.id.listView_sesiones);

		ControladorSession sesion_controler = ControladorSession
				.getInstance(getApplicationContext());

		List<Object> sessiones = sesion_controler.getSesiones();

		// With an empty result no adapter is set, so the list keeps whatever visibility the layout
		// gives it and the placeholder image stays visible.
		if (sessiones.size() != 0) {
		

			ArrayAdapterSesion adapter = new ArrayAdapterSesion(
					getApplicationContext(), R.layout.layout_mis_sesiones,
					sessiones);

			list_view.setAdapter(adapter);

			list_view.setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.imageView1))
					.setVisibility(View.INVISIBLE);

		}

		// Registered even when no adapter was set; with no rows there is nothing to click.
		list_view
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The adapter holds the List<Object> returned by the controller, so each
						// row is cast back to Entidad_Session.
						Entidad_Session sesion_obj = (Entidad_Session) list_view
								.getAdapter().getItem(position);

						int id_sesion = sesion_obj.getId_sesion();

						Intent i = new Intent(getApplicationContext(),
								View_Session.class);
						// opc_mod true plus id_sesion tells View_Session which existing session to
						// load.
						i.putExtra("opc_mod", true);
						i.putExtra("id_sesion", id_sesion);
						startActivity(i);
						// Finishing here takes this list off the back stack, so leaving
						// View_Session does not return to it.
						finish();
					}

				});


		// Keep the parent from stealing the list's scroll gestures
		list_view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent event) {

				int action = event.getAction();

				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// While a finger is down, the parent may not intercept the gesture, so
					// vertical drags scroll the list. The ACTION_UP case hands interception back.
					view.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_UP:
					view.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}

				// The event is still passed to the list's own handler so scrolling and row clicks
				// keep working. The listener then reports it as consumed.
				view.onTouchEvent(event);
				return true;
			}
		});

		FrameLayout frame_btn_atras = (FrameLayout) findViewById(R.id.btn_atas_mis_sesiones);

		frame_btn_atras.setOnTouchListener(new View.OnTouchListener() {

			ImageView imagen = (ImageView) findViewById(R.id.imageView2);

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean eventConsumed = false;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.atras_a);
					break;

				case MotionEvent.ACTION_UP:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.atras);

					finish();

					break;

				case MotionEvent.ACTION_CANCEL:
					eventConsumed = true;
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

		FrameLayout frame_btn_add_sesion = (FrameLayout) findViewById(R.id.btn_add_sesion);

		frame_btn_add_sesion.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen = (ImageView) findViewById(R.id.imageView3);

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean eventConsumed = false;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.anadirsesion_a);
					break;

				case MotionEvent.ACTION_UP:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.anadirsesion);

					Intent i = new Intent(getApplicationContext(),
							View_Session.class);
					// opc_mod false marks a new session, and opc_mostrado 0 is passed along with
					// it.
					i.putExtra("opc_mod", false);
					i.putExtra("opc_mostrado", 0);
					startActivity(i);
					// As with a row tap, this screen is closed after launching the editor.
					finish();

					break;

				case MotionEvent.ACTION_CANCEL:
					eventConsumed = true;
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
		getMenuInflater().inflate(R.menu.sessiones, menu);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
