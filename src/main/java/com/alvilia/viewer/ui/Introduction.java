/*
 * Loads the sollera.txt asset line by line in BuildData and shows the lines joined together in
 * ShowData. init, which runs before miwHandler, finds the views, sets the title and wires the back
 * and home buttons.
 */
package com.alvilia.viewer.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.alvilia.viewer.BaseUtil;
import com.alvilia.viewer.util.onButtonClick;
import com.alvilia.viewer.view.ZoomTextView;
import com.sollera.demo.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the text of the sollera.txt asset in a zoomable text view.
 */
public class Introduction extends BaseUtil {

	private TextView tv_jsbjs;
	private TextView tv_v1;
	private TextView tv_title;
	private Button btn_back;
	private Button btn_home;
	private List<String> texts = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jsbjs);

		init();
		miwHandler();
	}

	public void init() {
		tv_jsbjs = (TextView) findViewById(R.id.tv_jsbjs);
		tv_v1 = (TextView) findViewById(R.id.tv_v1);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.jsbjs);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new onButtonClick());
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new onButtonClick());
		// ZoomTextView receives the text view and 0.5f, and the created object is not kept in a
		// field.
		float textSize = 0.5f;
		new ZoomTextView(tv_jsbjs, textSize);

	}
	@Override
	public void BuildData(Void... params) {
		try {
			// InputStreamReader without a charset decodes the asset with the platform default
			// charset.
			InputStreamReader in = new InputStreamReader(getAssets().open(
					"sollera.txt"));
			BufferedReader bufReader = new BufferedReader(in);
			LineNumberReader reader = new LineNumberReader(bufReader);
			try {
				String line = reader.readLine();
				while (line != null) {
					texts.add(line);
					line = reader.readLine();
				}
			} finally {
				// Closing the outer LineNumberReader also closes the wrapped readers and the asset
				// stream, even after a read error.
				reader.close();
			}
		} catch (IOException e) {
			// A read error leaves texts partly or wholly empty.
			System.out.println("error");
		}

	}
	@Override
	public void ShowData() {
		String txt = "";
		// Each line, the last one included, gets a trailing \r\n, so lines "a" and "b" become
		// "a\r\nb\r\n".
		for (String str : texts) {
			txt += str + "\r\n";
		}
		tv_jsbjs.setText(txt);
	}
}
