/*
 * Renders the text-size options as rows from layout_tamano_texto. Each row's label is drawn at a
 * size matching its option, and the first and last rows get edge backgrounds. When an entry is
 * marked checked, its checkbox is shown and stored in the static View_Ajuste_Tamano.check_tamano,
 * so the settings screen can reach the current choice.
 */
package com.obtevan.ixralor.entidades;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevan.ixralor.View_Ajuste_Tamano;
import com.ixralor.obtevan.R;

import java.util.List;

public class ArrayAdapterTamanoTexto extends ArrayAdapter<Object>{

	public ArrayAdapterTamanoTexto(Context context, int textViewResourceId,
			List<Object> objects) {
		super(context, textViewResourceId, objects);
	}

	public View getView(int position, View convertView, ViewGroup parent){
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.layout_tamano_texto, null);
        }
        
        Entidad_Tamano tamano=(Entidad_Tamano) getItem(position);
        // Only checked entries touch the checkbox: they make it visible and publish it. Unchecked
        // rows leave its visibility as the layout or the recycled view had it.
        if(tamano.Is_check()){
        	CheckBox ch=(CheckBox)v.findViewById(R.id.checkbox_tamano);
        	ch.setVisibility(View.VISIBLE);
        	View_Ajuste_Tamano.check_tamano=ch;
        }
        
        TextView label_tamano = (TextView) v.findViewById(R.id.text_tamano_texto);
        label_tamano.setText(tamano.getTamano());
        
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // getTextSize returns pixels and setTextSize(float) expects sp, so the size is divided by
        // scaledDensity first. For example, 42 px at scaledDensity 3 gives 14 sp, so "Mediano" is
        // shown at 17 sp and "Grande" at 22 sp. Any other label keeps its size.
        float Textsize=label_tamano.getTextSize()/metrics.scaledDensity;        
        if(tamano.getTamano().equals("Mediano"))
        	label_tamano.setTextSize(Textsize+3);
        else if(tamano.getTamano().equals("Grande"))
        	label_tamano.setTextSize(Textsize+8);
        
        LinearLayout imagen_fondo=(LinearLayout)v.findViewById(R.id.imagen_fondo);
        // The first row gets sinflecha and the last row gets sinflecha_inferior; middle rows keep
        // their background. With a single item, position 0 is also the last, and the first branch
        // wins.
        int pos_ultimo=getCount()-1;        
        if(position==0)
        	imagen_fondo.setBackgroundResource(R.drawable.sinflecha);
        else if(position==pos_ultimo)
        	imagen_fondo.setBackgroundResource(R.drawable.sinflecha_inferior);
        
	    return v; 
	}
	
	public boolean areAllItemsEnabled()
    {
      return true;
    }
	
	/**
	 * Converts pixels to dp by dividing by display density: 30 px at density 2 gives 15 dp.
	 */
	private  float calcularDipsByPixel(float pixel)
	{
	    Resources r = getContext().getResources();
	    float scala = r.getDisplayMetrics().density;
	    return pixel / scala;
	}
	
	/**
	 * Inverse of calcularDipsByPixel: 15 dp at density 2 gives 30 px.
	 */
	private float calcularPixelsByDisp(float dips)
    {
        Resources r = getContext().getResources();
        float scala = r.getDisplayMetrics().density;
        return dips * scala;
    }

}
