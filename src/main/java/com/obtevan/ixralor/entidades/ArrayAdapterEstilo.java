/*
 * Renders each style entry as a row from layout_mis_estilos. When getBloqueado is nonzero the row
 * shows a lock image; otherwise it shows a checkbox whose visibility follows one selected
 * position. That position and its checkbox live in static fields of View_Estilo, so the screen and
 * this adapter share the selection across rows and across getView calls.
 */
package com.obtevan.ixralor.entidades;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.ixralor.View_Estilo;
import com.ixralor.obtevan.R;

import java.util.List;

public class ArrayAdapterEstilo extends ArrayAdapter<Object>{
	public ArrayAdapterEstilo(Context context, int textViewResourceId,
			List<Object> objects) {
		super(context, textViewResourceId, objects);
	}

	/**
	 * Reuses convertView when the list offers one, so every visibility below is set explicitly
	 * rather than left to the layout defaults.
	 */
	public View getView(int position, View convertView, ViewGroup parent){
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.layout_mis_estilos, null);
        }
        // Every list item must be an Entidad_Estilo; any other object throws ClassCastException
        // here.
        Entidad_Estilo es=(Entidad_Estilo) getItem(position);

        if(es.getBloqueado()==0){
        	ImageView ivC = (ImageView) v.findViewById(R.id.imageView1);
	        ivC.setVisibility(View.INVISIBLE);
        
	        
	        // A position_adapter_chek of -1 means no row holds the selection yet. The first
	        // visible-checked row rendered then claims it, and later visible-checked rows at other
	        // positions fall through to the last branch.
	        if(es.Is_visible_checked() && View_Estilo.position_adapter_chek==-1){	        	
	        	CheckBox ch=(CheckBox)v.findViewById(R.id.checkbox_estilo);
	        	ch.setVisibility(View.VISIBLE);
	        	View_Estilo.check_estilo=ch;
	        	View_Estilo.position_adapter_chek=position;	        	
	        }else if(es.Is_visible_checked() && View_Estilo.position_adapter_chek==position){	        	
	        	CheckBox ch=(CheckBox)v.findViewById(R.id.checkbox_estilo);
	        	ch.setVisibility(View.VISIBLE);
	        	View_Estilo.check_estilo=ch;
	        	View_Estilo.position_adapter_chek=position;
	        }else{
	        	// A non-checked row still shows the checkbox if it is the stored position, so the
	        	// selection survives scrolling.
	        	CheckBox selected=(CheckBox)v.findViewById(R.id.checkbox_estilo);
	        	if(View_Estilo.position_adapter_chek==position)
	        		selected.setVisibility(View.VISIBLE);
	        	else
	        		selected.setVisibility(View.INVISIBLE);
	        }
        }else{
        	// Locked rows always hide the checkbox, whatever the stored position is.
        	ImageView ivC = (ImageView) v.findViewById(R.id.imageView1);
	        ivC.setVisibility(View.VISIBLE);
        	CheckBox ch=(CheckBox)v.findViewById(R.id.checkbox_estilo);
        	ch.setVisibility(View.INVISIBLE);
        }
        
        TextView label_nombre = (TextView) v.findViewById(R.id.text_nombre_estilo);
        label_nombre.setText(es.getNombre());  
	    
	    return v; 
	}

	public boolean areAllItemsEnabled()
    {
      return true;
    }
}
