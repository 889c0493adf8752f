/*
 * Activity whose onCreate only calls the base class, setting no content view or state of its own.
 */
package com.wellerel.sollera.activity;

import android.os.Bundle;

import com.ab.activity.AbActivity;

public class MapActivity extends AbActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
