/*
 * Binds each session in the list to a row showing the session's string form and its date,
 * inflating a row only when there is none to reuse.
 */
package com.obtevan.ixralor.entidades;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixralor.obtevan.R;

import java.util.List;

public class ArrayAdapterSesion extends ArrayAdapter<Object>{
	public ArrayAdapterSesion(Context context, int textViewResourceId,
			List<Object> objects) {
		super(context, textViewResourceId, objects);
	}

	public View getView(int position, View convertView, ViewGroup parent){
        View v = convertView;
        // A recycled row already holds the inflated layout, so only a null convertView needs a new
        // inflation.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.layout_mis_sesiones, null);
        }
        // Items must be Entidad_Session objects; any other object in the list makes this cast
        // throw.
        Entidad_Session sesion=(Entidad_Session) getItem(position);
        
        TextView label_nombre= (TextView) v.findViewById(R.id.text_nombre_estilo);
        TextView label_fecha=(TextView)v.findViewById(R.id.text_fecha_sesion);

        label_nombre.setText(sesion.toString());
        label_fecha.setText(sesion.getFecha());
        return v;  
	}
	
	public boolean areAllItemsEnabled()
    {
      return true;
    }

}
