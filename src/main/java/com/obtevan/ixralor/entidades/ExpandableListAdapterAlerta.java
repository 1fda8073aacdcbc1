/*
 * Shows alert lead-time choices as children of the shared expandable list; a row's CheckBox is
 * shown only when its child position equals the static View_Alerta.position_adapter_chek, where -1
 * means nothing is chosen yet.
 */
package com.obtevan.ixralor.entidades;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtevan.ixralor.View_Alerta;
import com.ixralor.obtevan.R;

import java.util.ArrayList;

/*Adaptador de los tiempos de alerta: marca el tiempo elegido como lo hace ArrayAdapterEstilo*/
public class ExpandableListAdapterAlerta extends ExpandableListAdapter {
	
	public ExpandableListAdapterAlerta(Context context, ArrayList<String> grupos,
			ArrayList<ArrayList<Entidad_Alerta_Tiempo>> tiempos) {
		super(context, grupos, tiempos);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.view_expandable_alerta_child, null);
		}
		Entidad_Alerta_Tiempo tiempo = (Entidad_Alerta_Tiempo) getChild(groupPosition, childPosition);
		
		CheckBox ch = (CheckBox) v.findViewById(R.id.checkbox_alerta);
		// When nothing is chosen yet, the first flagged child claims the mark: e.g. a flagged
		// child at position 3 stores 3 and its CheckBox in View_Alerta.
		if(tiempo.Is_Visible_checked() && View_Alerta.position_adapter_chek==-1){
			ch.setVisibility(View.VISIBLE);
			View_Alerta.check_selected=ch;
			View_Alerta.position_adapter_chek=childPosition;
		}else if(tiempo.Is_Visible_checked() && View_Alerta.position_adapter_chek==childPosition){
			ch.setVisibility(View.VISIBLE);
			View_Alerta.check_selected=ch;
		}else if(View_Alerta.position_adapter_chek==childPosition){
			ch.setVisibility(View.VISIBLE);
		}else{
			ch.setVisibility(View.INVISIBLE);
		}
		
		TextView tv = (TextView) v.findViewById(R.id.tvChild);
		tv.setText(tiempo.getNombre_tiempo());
		return v;
	}

}
