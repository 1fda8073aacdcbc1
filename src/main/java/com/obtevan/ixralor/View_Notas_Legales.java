/*
 * Shows the static legal notes layout. Its only behavior is a back frame that swaps its icon while
 * pressed and closes the screen on release, returning no result.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixralor.obtevan.R;

public class View_Notas_Legales extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__notas__legales);
		FrameLayout frame_atras_notas = (FrameLayout)findViewById(R.id.frame_atras_notas);
		frame_atras_notas.setOnTouchListener(new View.OnTouchListener() {
			ImageView imagen = (ImageView)findViewById(R.id.imageView2);
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming ACTION_DOWN is needed for ACTION_UP to reach this listener. Other
				// actions are left unconsumed.
				boolean salir = true;
				switch (event.getAction()) {
				
				case MotionEvent.ACTION_DOWN:
					imagen.setImageResource(R.drawable.atras_a);
					break;
				case MotionEvent.ACTION_UP:
					imagen.setImageResource(R.drawable.atras);
					finish();
					break;
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_CANCEL:
					// Restores the normal icon without closing, so a gesture that is cancelled or
					// leaves the frame does not finish the screen.
					imagen.setImageResource(R.drawable.atras);
					break;

				default:
					salir = false;
					break;
				}
				return salir;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view__notas__legales, menu);
		return true;
	}

}
