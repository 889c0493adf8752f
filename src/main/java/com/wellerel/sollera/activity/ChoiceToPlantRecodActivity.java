/*
 * Search screen with a text field, a back button and a search button, both buttons handled by one
 * click listener. Back calls onBackPressed; search only checks that the field is not empty.
 */
package com.wellerel.sollera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.activity.AbActivity;
import com.ab.util.AbToastUtil;
import com.ab.util.StringUtil;
import com.sollera.demo.R;

public class ChoiceToPlantRecodActivity extends AbActivity implements View.OnClickListener {
	private EditText ed_search;
	private Button btn_Back,btn_Search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findView, because findViewById looks up views in it.
		setAbContentView(R.layout.choiceplant);
		findView();
	}
	private void findView(){
		ed_search = (EditText)findViewById(R.id.choic_edsearch);
		btn_Back = (Button)findViewById(R.id.choiceplant_back);
		btn_Search = (Button)findViewById(R.id.choic_btnsearch);
		
		btn_Back.setOnClickListener(this);
		btn_Search.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.choiceplant_back:
			onBackPressed();
			break;
		case R.id.choic_btnsearch:
			String strSearch = ed_search.getText().toString();
			// On empty input a toast says the search condition cannot be empty.
			if(StringUtil.isNullOrEmpty(strSearch)){
				AbToastUtil.showToast(ChoiceToPlantRecodActivity.this, "搜索条件不能为空");
			}
			break;
		}
	}
	
	

}
