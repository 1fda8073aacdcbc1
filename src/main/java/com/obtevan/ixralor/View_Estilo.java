/*
 * Lets the user choose the active visual style from the unlocked styles, lists the locked ones,
 * and offers a PayPal checkout that unlocks them. The current style id arrives in the launching
 * intent's extras and changes when an unlocked row is tapped. It is saved through the
 * Controlador_Ajuste singleton when the user leaves by the on-screen back button or the system
 * back key, and both of these then open View_Ajustes. A successful payment result calls
 * actualizar_vista, which activates the locked styles and rebuilds the unlocked list.
 */
package com.obtevan.ixralor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.obtevan.ixralor.controladores.Controlador_Ajuste;
import com.obtevan.ixralor.entidades.ArrayAdapterEstilo;
import com.obtevan.ixralor.entidades.Entidad_Estilo;
import com.ixralor.obtevan.R;
import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;
import java.util.List;

public class View_Estilo extends Activity {

	/**
	 * Starts as the passed extra and follows each tap; actualizar_estilo persists whatever value
	 * it holds on exit.
	 */
	private int id_estilo;
	private ListView listado_estilos;
	/**
	 * Static and public, so the checked row's checkbox and its adapter position outlive this
	 * instance and are reachable from other classes; -1 means no position has been recorded.
	 */
	public static CheckBox check_estilo=null;
	public static int position_adapter_chek=-1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.leftin, R.anim.leftout);
		setContentView(R.layout.activity_view__estilo);
		
		// getExtras must be non-null, so whatever launches this screen has to supply extras; a
		// missing id_estilo key makes getInt return 0.
		id_estilo=getIntent().getExtras().getInt("id_estilo");
		
		Button atras=(Button)findViewById(R.id.btn_atras_estilo);
		atras.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actualizar_estilo();
				Intent i=new Intent(getApplicationContext(), View_Ajustes.class);
				startActivity(i);
				finish();
			}

		});
		
		listado_estilos=(ListView)findViewById(R.id.list_desblo_estilos);
		Controlador_Ajuste ajuste=Controlador_Ajuste.getInstance(getApplicationContext());
		List<Object>estilos_desbloqueados=ajuste.getEstilosDesbloqueados(id_estilo);
		
		
		if(estilos_desbloqueados.size()!=0){
			ArrayAdapterEstilo adapter_estilos_desblo=new ArrayAdapterEstilo(getApplicationContext(), R.layout.layout_mis_estilos, estilos_desbloqueados);
			listado_estilos.setAdapter(adapter_estilos_desblo);
					
			// For ids of 3 or more the list is scrolled toward the current style: id 3 selects
			// position 2, while ids 1 and 2 leave the list at the top.
			if(id_estilo>=3)
				listado_estilos.setSelection(id_estilo-1);
		}
		
		/*Estilos bloqueados*/
		List<Object>estilos_bloqueados=ajuste.getEstilosBloqueados();
		// With no locked styles, both the locked list and the purchase area are hidden, and the
		// checkout button below is never created.
		if(estilos_bloqueados.size()!=0){
			ArrayAdapterEstilo adapter_estilos_blo=new ArrayAdapterEstilo(getApplicationContext(), R.layout.layout_mis_estilos, estilos_bloqueados);
			ListView list=(ListView)findViewById(R.id.list_bloq_estilos);
			list.setAdapter(adapter_estilos_blo);
			
		}else{
			    ((ListView)findViewById(R.id.list_bloq_estilos)).setVisibility(View.INVISIBLE);
			    ((LinearLayout)findViewById(R.id.layout_pack_stilos)).setVisibility(View.INVISIBLE);
		}
		
		listado_estilos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                    long arg3) {

            		Entidad_Estilo estilo=(Entidad_Estilo)listado_estilos.getAdapter().getItem(position);	
            		int id_estilo_selected=estilo.getId_estilo();
            		// Tapping the active style does nothing. Otherwise the previous checkbox is
            		// hidden and the tapped row's checkbox is shown, which requires check_estilo
            		// to already reference a checkbox before the first change.
            		if(id_estilo!=id_estilo_selected){
            			//quitar el visto de la anterior.
            			check_estilo.setVisibility(View.INVISIBLE);
            			
            			//poner el cek el que tiene seleccionado.
           			    check_estilo=(CheckBox)arg1.findViewById(R.id.checkbox_estilo);
           			    check_estilo.setVisibility(View.VISIBLE);
           			    
            			id_estilo=id_estilo_selected;
            			position_adapter_chek=position;
            		}
             
            }
              
		});

		// Parent interception is blocked from ACTION_DOWN to ACTION_UP so this list scrolls inside
		// the outer container, and every event is forwarded and consumed; the locked list below
		// uses the same handler.
		listado_estilos.setOnTouchListener(new View.OnTouchListener() {
			  @Override
			  public boolean onTouch(View v, MotionEvent event) {
				  int action = event.getAction();
				  switch (action) {
				    case MotionEvent.ACTION_DOWN:
				      // Disallow ScrollView to intercept touch events.
				      v.getParent().requestDisallowInterceptTouchEvent(true);
				      break;

				    case MotionEvent.ACTION_UP:
				      // Allow ScrollView to intercept touch events.
				      v.getParent().requestDisallowInterceptTouchEvent(false);
				      break;
				  }
				  // Handle ListView touch events.
				  v.onTouchEvent(event);
				  return true;
			  }
		  });
		
		
		ListView list=(ListView)findViewById(R.id.list_bloq_estilos);
		list.setOnTouchListener(new View.OnTouchListener() {
			  @Override
			  public boolean onTouch(View v, MotionEvent event) {
				  int action = event.getAction();
				  switch (action) {
				    case MotionEvent.ACTION_DOWN:
				      // Disallow ScrollView to intercept touch events.
				      v.getParent().requestDisallowInterceptTouchEvent(true);
				      break;

				    case MotionEvent.ACTION_UP:
				      // Allow ScrollView to intercept touch events.
				      v.getParent().requestDisallowInterceptTouchEvent(false);
				      break;
				  }
				  // Handle ListView touch events.
				  v.onTouchEvent(event);
				  return true;
			  }
		  });
		
		/*LAYOUT PARA COMPRAR ESTILOS PREMIUNS*/
		if(estilos_bloqueados.size()!=0){

		 	LinearLayout layout = (LinearLayout)findViewById(R.id.layout_pack_stilos);
 
	        PayPal pp = PayPal.initWithAppID(this, "YOUR_PAYPAL_APP_ID", 2);
	        
	        CheckoutButton launchSimplePayment = pp.getCheckoutButton(this, 0, 0);
	        // The checkout button lives in layout_pack_stilos, the area that is hidden when
	        // nothing is locked or after a successful unlock.
	        layout.addView(launchSimplePayment);
	        launchSimplePayment.setOnClickListener(new View.OnClickListener() {
	        	@Override
	        	public void onClick(View arg0) {
	        		// Each click builds a new payment of 8.25 USD and starts checkout with request
	        		// code 1; the outcome arrives in onActivityResult.
	        		PayPalPayment payment = new PayPalPayment();
	        		payment.setSubtotal(new BigDecimal("8.25"));
	        		payment.setCurrencyType("USD");
	        		payment.setRecipient("tienda@pagos.example");
	        		payment.setPaymentType(0);
	        		Intent checkoutIntent = PayPal.getInstance().checkout(payment, getApplicationContext());
	        		startActivityForResult(checkoutIntent, 1);
   

	        	}
	        });
		}
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view__estilo, menu);
		return true;
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		// The branch depends on resultCode alone: RESULT_OK unlocks the styles, RESULT_CANCELED
		// and 2 only show a message, and other codes are ignored.
		switch (resultCode) {
			case Activity.RESULT_OK:

				 //LOS ESTILOS PREMIUNS SE ACTIVAN.
				actualizar_vista();
				
				Toast.makeText(getApplicationContext(), "Has pagado se han activado nuevos estilos", Toast.LENGTH_LONG).show();			
				break;
			case Activity.RESULT_CANCELED:
				
				Toast.makeText(getApplicationContext(), "Has Cancelado", Toast.LENGTH_LONG).show();
				break;
			case 2:
				// Fallo en el pago.
				Toast.makeText(getApplicationContext(), "Ha ocurrido un error.", Toast.LENGTH_LONG).show();
				break;
		}

	}

	private void actualizar_estilo(){
		
		/*grabar el estilo seleccinado.*/
		Controlador_Ajuste ajuste=Controlador_Ajuste.getInstance(getApplicationContext());
		// cambiar_estilo reports success as a boolean, which picks the saved or error message.
		if(ajuste.cambiar_estilo(id_estilo))
			Toast.makeText(getApplicationContext(), getString(R.string.save_config_ok), Toast.LENGTH_LONG).show();
        else
        	Toast.makeText(getApplicationContext(), getString(R.string.save_config_error), Toast.LENGTH_LONG).show();
		
	}
	

	
	private void actualizar_vista(){
		Controlador_Ajuste ajuste=Controlador_Ajuste.getInstance(getApplicationContext());
		// Only a successful activar_estilos hides the locked list and the purchase area and
		// reloads the unlocked list for the current id; on failure only the error toast appears.
		if(ajuste.activar_estilos()){
			/*Reconfigurar layout*/
			((ListView)findViewById(R.id.list_bloq_estilos)).setVisibility(View.INVISIBLE);
			((LinearLayout)findViewById(R.id.layout_pack_stilos)).setVisibility(View.INVISIBLE);
			
			/*Recargar estlos desbloquedos.*/
			Controlador_Ajuste ajuste_controler=Controlador_Ajuste.getInstance(getApplicationContext());
			List<Object>estilos_desbloqueados=ajuste_controler.getEstilosDesbloqueados(id_estilo);
			
			if(estilos_desbloqueados.size()!=0){
				ArrayAdapterEstilo adapter_estilos_desblo=new ArrayAdapterEstilo(getApplicationContext(), R.layout.layout_mis_estilos, estilos_desbloqueados);
				listado_estilos.setAdapter(adapter_estilos_desblo);
				adapter_estilos_desblo.notifyDataSetChanged();
						
				// For ids of 3 or more the selection moves to the end of the rebuilt list, not to
				// the current style's position.
				if(id_estilo>=3)
					listado_estilos.setSelection(listado_estilos.getCount());
			}
			
		}else
			Toast.makeText(getApplicationContext(), getString(R.string.save_config_error), Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onBackPressed(){
		
		// Runs the default back handling, then saves the style and opens View_Ajustes, as the
		// on-screen back button does.
		super.onBackPressed();
		
		actualizar_estilo();
		Intent i=new Intent(getApplicationContext(), View_Ajustes.class);
		startActivity(i);
		finish();
	}
	

}
