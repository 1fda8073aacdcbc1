package com.obtevan.ixralor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

import com.ixralor.obtevan.R;

/**
 * Displays the agent's website inside the app.
 */
public class View_Info_Agente_Web_Site extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__info__agente__web__site);
		WebView webview = (WebView) findViewById(R.id.webView1);
		Bundle bundle = this.getIntent().getExtras();
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("http://" + bundle.getString("web"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view__info__agente__web__site, menu);
		return true;
	}

}
