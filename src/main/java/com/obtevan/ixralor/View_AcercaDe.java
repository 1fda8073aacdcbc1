/*
 * About screen with four tappable rows and a back button. Each row swaps its background to a
 * pressed drawable on ACTION_DOWN and restores it on ACTION_UP, where the action runs. The website
 * row and the rating row first call checkConnectivity and show a no-connection toast when it
 * fails. The website row opens an in-app page with the stored address, and the rating row opens a
 * store page. The contact row builds an email through a chooser, and the legal notes row opens
 * View_Notas_Legales.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixralor.obtevan.R;

public class View_AcercaDe extends Activity {

	/**
	 * Sent to View_Info_Agente_Web_Site under the "web" key.
	 */
	private String web_site;
	/**
	 * The single recipient of the contact email.
	 */
	private String contacto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.leftin, R.anim.leftout);

		setContentView(R.layout.activity_view__acerca_de);

		// Both fields are filled before any listener is registered, so every tap sees them set.
		web_site = "www.coachapp.example";
		contacto = "info@coachapp.example";

		LinearLayout web = (LinearLayout) findViewById(R.id.web_ixralor);

		web.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				boolean eventConsumed = false;

				// Re-found on each event; it is the same view the listener is attached to.
				LinearLayout layout_web = (LinearLayout) findViewById(R.id.web_ixralor);

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					eventConsumed = true;
					layout_web.setBackgroundResource(R.drawable.boton_superior_a);
					break;

				case MotionEvent.ACTION_UP:
					eventConsumed = true;
					layout_web
							.setBackgroundResource(R.drawable.boton_superior);

					// Connectivity is checked at release time, not when the screen opens, so it
					// reflects the state at the moment of the tap.
					if (checkConnectivity()) {
						Intent i = new Intent(getApplicationContext(),
								View_Info_Agente_Web_Site.class);
						i.putExtra("web", web_site);
						startActivity(i);
					}

					else
						Toast.makeText(getApplicationContext(),
								R.string.no_conexion, Toast.LENGTH_LONG)
								.show();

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

		LinearLayout contacto_linear = (LinearLayout) findViewById(R.id.contacto_ixralor);

		contacto_linear.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				boolean eventConsumed = false;

				LinearLayout layout_contacto = (LinearLayout) findViewById(R.id.contacto_ixralor);

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					eventConsumed = true;
					layout_contacto
							.setBackgroundResource(R.drawable.boton_central_a);
					break;

				case MotionEvent.ACTION_UP:
					eventConsumed = true;

					layout_contacto
							.setBackgroundResource(R.drawable.boton_central);

					// The intent is an ACTION_SEND that carries the recipient array and a subject
					// taken from resources.
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setData(Uri.parse("mailto:"));

					String[] to = { contacto };
					emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
					emailIntent.putExtra(Intent.EXTRA_SUBJECT,
							getString(R.string.email_asunto));
					// Intent.setType clears any data set earlier, so the chooser matches apps on
					// the message/rfc822 type.
					emailIntent.setType("message/rfc822");

					try {
						// Wrapping the intent in a chooser lets the user pick a mail app. If no
						// activity can take it, the exception below turns into a short toast
						// instead of a crash.
						startActivity(Intent.createChooser(emailIntent,
								getString(R.string.email_title)));

					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.email_error),
								Toast.LENGTH_SHORT).show();
					}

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

		FrameLayout frame_atras_acerca = (FrameLayout) findViewById(R.id.frame_atras_acerca);

		frame_atras_acerca.setOnTouchListener(new View.OnTouchListener() {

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

		LinearLayout notas_legales;

		notas_legales = (LinearLayout) findViewById(R.id.notas_legales);

		notas_legales.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				boolean eventConsumed = false;

				// This local shadows the outer variable of the same name but refers to the same
				// view.
				LinearLayout notas_legales = (LinearLayout) findViewById(R.id.notas_legales);

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					eventConsumed = true;
					notas_legales
							.setBackgroundResource(R.drawable.boton_central_a);
					break;

				case MotionEvent.ACTION_UP:
					eventConsumed = true;

					notas_legales
							.setBackgroundResource(R.drawable.boton_central);

					Intent i = new Intent(getApplicationContext(), View_Notas_Legales.class);
					startActivity(i);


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

		LinearLayout valorar_ixralor = (LinearLayout) findViewById(R.id.valorar_ixralor);

		valorar_ixralor.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				boolean eventConsumed = false;

				LinearLayout valorar_ixralor = (LinearLayout) findViewById(R.id.valorar_ixralor);

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					eventConsumed = true;
					valorar_ixralor
							.setBackgroundResource(R.drawable.boton_inferior_a);
					break;

				case MotionEvent.ACTION_UP:
					eventConsumed = true;

					valorar_ixralor
							.setBackgroundResource(R.drawable.boton_inferior);

					// The store page is opened with a plain ACTION_VIEW on its URL, only when
					// checkConnectivity passes.
					if (checkConnectivity())
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=com.ixralor.obtevan&hl=es")));

					else
						Toast.makeText(getApplicationContext(),
								R.string.no_conexion, Toast.LENGTH_LONG).show();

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
		getMenuInflater().inflate(R.menu.view__acerca_de, menu);
		return true;
	}

	/**
	 * Returns false when there is no active network, or when it is not connected or not available.
	 * For example, when the device is in airplane mode, getActiveNetworkInfo returns null and the
	 * result is false.
	 */
	private boolean checkConnectivity() {
		boolean enabled = true;

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();

		if ((info == null || !info.isConnected() || !info.isAvailable()))
			enabled = false;

		return enabled;
	}

}
