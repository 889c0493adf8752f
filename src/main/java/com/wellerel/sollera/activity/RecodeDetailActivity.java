/*
 * Registers an activity that only runs the base activity's creation.
 */
package com.wellerel.sollera.activity;

import android.os.Bundle;

import com.ab.activity.AbActivity;

public class RecodeDetailActivity extends AbActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}
}
