/*
 * Screen with a back button and a contact button that asks to add a new agent by email. The back
 * button swaps its icon while pressed and finishes on release. The contact button builds an
 * ACTION_SEND email to a fixed recipient with a subject from resources, then launches it through a
 * chooser. If no app can handle the intent, the resulting ActivityNotFoundException is caught and
 * a short toast is shown.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixralor.obtevan.R;

public class View_Add_Agente extends Activity {

	/**
	 * The fixed recipient address, assigned in onCreate before the listeners are registered.
	 */
	private String contacto_dire;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.leftin, R.anim.leftout);

		setContentView(R.layout.activity_view__add__agente);

		contacto_dire = "nuevoagente@coachapp.example";

		FrameLayout frame_atras_add_agente = (FrameLayout) findViewById(R.id.frame_atras_add_agente);

		frame_atras_add_agente.setOnTouchListener(new View.OnTouchListener() {
			// Looked up once when the listener is created, after setContentView, so it is not null
			// at touch time.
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

		FrameLayout btn_contactar;

		btn_contactar = (FrameLayout) findViewById(R.id.btn_contactar);

		btn_contactar.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen = (ImageView) findViewById(R.id.imageView1);

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean eventConsumed = false;

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.anadircoach_a);
					break;

				case MotionEvent.ACTION_UP:
					eventConsumed = true;
					imagen.setImageResource(R.drawable.anadircoach);

					// Built the same way as the about screen's contact email, with a different
					// recipient.
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setData(Uri.parse("mailto:"));

					String[] to = { contacto_dire };
					emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
					emailIntent.putExtra(Intent.EXTRA_SUBJECT,
							getString(R.string.email_asunto));
					// setType clears the mailto data set above, so apps are offered by the
					// message/rfc822 type.
					emailIntent.setType("message/rfc822");

					// The chooser lets the user choose a mail app. A missing handler ends in the
					// toast below rather than a crash.
					try {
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
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.view__add__agente, menu);
		return true;
	}

}
