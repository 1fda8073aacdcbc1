/*
 * Fills a list that mixes Entidad_Exito and Entidad_Descubrimiento items. Each row shows the
 * item's description and the part of its date-time text before the first hyphen. A new row
 * inflates layout_mis_exitos for an Entidad_Exito and layout_mis_descubrimiento otherwise.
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

public class ArrayAdapterExito extends ArrayAdapter<Object>{
	public ArrayAdapterExito(Context context, int textViewResourceId,
			List<Object> objects) {
		super(context, textViewResourceId, objects);
	}

	public View getView(int position, View convertView, ViewGroup parent){
        View v = convertView;
        Object objeto=getItem(position);
        // The layout is chosen only when a new view is inflated; a recycled convertView is used as
        // it comes.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(objeto instanceof Entidad_Exito){
            	v = inflater.inflate(R.layout.layout_mis_exitos, null);
            }else{
            	v = inflater.inflate(R.layout.layout_mis_descubrimiento, null);
            }
        }
      
        String descrip="";
        String fecha_hora="";
        if(objeto instanceof Entidad_Exito){
        	Entidad_Exito exito=(Entidad_Exito)objeto;
        	descrip=exito.getDescripcion();
        	fecha_hora=exito.getFecha_hora();
        }else{
        	Entidad_Descubrimiento descu=(Entidad_Descubrimiento)objeto;
        	descrip=descu.getDescripcion();
        	fecha_hora=descu.getFecha_hora();
        }
        
        // Both layouts must define text_nombre_estilo and textView2, since the same ids are looked
        // up for either item type.
        TextView  label_descripcion= (TextView) v.findViewById(R.id.text_nombre_estilo);
        TextView label_fecha_hora=(TextView)v.findViewById(R.id.textView2);

        label_descripcion.setText(descrip);
        // Keeps only the text before the first hyphen: "A-B" becomes "A". With no hyphen the whole
        // string is kept.
        fecha_hora=fecha_hora.split("-")[0];
        label_fecha_hora.setText(fecha_hora);
        return v;  
	}
	
	public boolean areAllItemsEnabled()
    {
      return true;
    }

}
