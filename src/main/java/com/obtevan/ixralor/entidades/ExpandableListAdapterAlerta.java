package com.obtevan.ixralor.entidades;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtevan.ixralor.View_Alerta;
import com.ixralor.obtevan.R;

import java.util.ArrayList;

/*Adaptador de los tiempos de alerta: marca el tiempo elegido como lo hace ArrayAdapterEstilo*/
public class ExpandableListAdapterAlerta extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<String> grupos;
	private ArrayList<ArrayList<Entidad_Alerta_Tiempo>> tiempos;
	
	public ExpandableListAdapterAlerta(Context context, ArrayList<String> grupos,
			ArrayList<ArrayList<Entidad_Alerta_Tiempo>> tiempos) {
		this.context = context;
		this.grupos = grupos;
		this.tiempos = tiempos;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return tiempos.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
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
		if(tiempo.Is_Visible_checked() && View_Alerta.position_adapter_chek==-1){
			ch.setVisibility(0);
			View_Alerta.check_selected=ch;
			View_Alerta.position_adapter_chek=childPosition;
		}else if(tiempo.Is_Visible_checked() && View_Alerta.position_adapter_chek==childPosition){
			ch.setVisibility(0);
			View_Alerta.check_selected=ch;
		}else if(View_Alerta.position_adapter_chek==childPosition){
			ch.setVisibility(0);
		}else{
			ch.setVisibility(4);
		}
		
		TextView tv = (TextView) v.findViewById(R.id.tvChild);
		tv.setText(tiempo.getNombre_tiempo());
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return tiempos.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return grupos.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return grupos.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.group_layout, null);
		}
		TextView tv = (TextView) v.findViewById(R.id.tvGroup);
		tv.setText((String) getGroup(groupPosition));
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
