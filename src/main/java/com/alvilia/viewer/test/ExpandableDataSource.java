/*
 * Builds the static group and child lists that the expandable-list screens bind to. initDataSource
 * loads group labels through DBManager and pairs each with an empty child list; initDataXgwz makes
 * one fixed group with one empty entity list.
 */
package com.alvilia.viewer.test;

import android.content.Context;

import com.alvilia.viewer.db.DBManager;
import com.alvilia.viewer.db.SolleRaEntity;

import java.util.ArrayList;

public class ExpandableDataSource {

	public static ArrayList<String> list_group;
	public static ArrayList<ArrayList<String>> list_child;
	public static ArrayList<String> Xgwz_list_group;
	
	public static ArrayList<ArrayList<SolleRaEntity>> Xgwz_list_child;
	
	/**
	 * Each group gets an empty child slot so group and child indexes line up, and a caller can
	 * later fill one slot with set(index, list).
	 */
	public static void initDataSource(Context context){
		list_group = new ArrayList<String>();
		list_child = new ArrayList<ArrayList<String>>();
		
		DBManager dbmanager = new DBManager(context);
		list_group = dbmanager.getVolumeGrouplist();
		for (int i = 0; i < list_group.size(); i++) {
			ArrayList<String> list = new ArrayList<String>();
			list_child.add(list);
		}
	}
	
	public static void initDataXgwz(Context context){
		Xgwz_list_group = new ArrayList<String>();
		Xgwz_list_group.add("相关物种");
		
		Xgwz_list_child = new ArrayList<ArrayList<SolleRaEntity>>();
		for (int i = 0; i < Xgwz_list_group.size(); i++) {
			ArrayList<SolleRaEntity> list = new ArrayList<SolleRaEntity>();
			Xgwz_list_child.add(list);
		}
		
	}

}
