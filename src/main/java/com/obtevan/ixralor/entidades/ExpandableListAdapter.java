/*
 * Feeds an ExpandableListView from two parallel lists: grupos holds one heading per group and
 * hijos holds, at the same index, that group's children. getGroupView shows the heading string and
 * getChildView shows each child's getNombre, so the base class expects Entidad_Agente children.
 * Subclasses reuse this storage and override getChildView for other child types.
 */
package com.obtevan.ixralor.entidades;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixralor.obtevan.R;

import java.util.ArrayList;

/*Adaptador del listado de Coachs: un grupo por letra o provincia y sus agentes como hijos*/
public class ExpandableListAdapter extends BaseExpandableListAdapter {
	protected Context context;
	private ArrayList<String> grupos;
	/**
	 * The wildcard lets subclasses pass lists of other child types; index g here must line up with
	 * index g of grupos, or counts and headings no longer match.
	 */
	private ArrayList<? extends ArrayList<?>> hijos;
	
	public ExpandableListAdapter(Context context, ArrayList<String> grupos,
			ArrayList<? extends ArrayList<?>> hijos) {
		this.context = context;
		this.grupos = grupos;
		this.hijos = hijos;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return hijos.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is its position inside its group, e.g. the third child of any group has id
		// 2.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.child_layout, null);
		}
		// A child of another type makes this cast throw, which is why subclasses with other
		// children override this method.
		Entidad_Agente agente = (Entidad_Agente) getChild(groupPosition, childPosition);
		TextView tv = (TextView) v.findViewById(R.id.tvChild);
		tv.setText(agente.getNombre());
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return hijos.get(groupPosition).size();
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
