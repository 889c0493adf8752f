/*
 * Popup made of a row of title tabs above a four-column grid of body items, with the caller
 * supplying both click handlers and the body adapter.
 */
package com.alvilia.viewer.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup menu of title tabs above a grid of body items (icon and text).
 */
public class TabMenu extends PopupWindow {
	private GridView gvTitle, gvBody;
	private MenuTitleAdapter titleAdapter;

	public TabMenu(Context context, AdapterView.OnItemClickListener titleClick,
			AdapterView.OnItemClickListener bodyClick,
			MenuTitleAdapter titleAdapter, int colorBgTabMenu, int aniTabMenu) {
		super(context);
		this.titleAdapter = titleAdapter;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		gvTitle = new GridView(context);
		// One column per title keeps all tabs in a single row.
		gvTitle.setNumColumns(titleAdapter.getCount());
		gvTitle.setAdapter(titleAdapter);
		gvTitle.setOnItemClickListener(titleClick);
		layout.addView(gvTitle);
		gvBody = new GridView(context);
		// Body items wrap to a new row after every fourth item.
		gvBody.setNumColumns(4);
		gvBody.setOnItemClickListener(bodyClick);
		layout.addView(gvBody);
		setContentView(layout);
		// The popup spans the full width and takes only the height of its content.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(colorBgTabMenu));
		setAnimationStyle(aniTabMenu);
		// Focusable, so the popup takes key input such as back while it is shown.
		setFocusable(true);
	}

	public void SetTitleSelect(int index) {
		gvTitle.setSelection(index);
		// The tab highlight comes from the adapter, which redraws every tab's background through
		// notifyDataSetChanged.
		titleAdapter.SetFocus(index);
	}

	public void SetBodyAdapter(MenuBodyAdapter bodyAdapter) {
		gvBody.setAdapter(bodyAdapter);
	}

	public void SetBodySelect(int index, int colorSelBody) {
		// Only child views laid out at the moment are coloured, and index counts those views.
		for (int i = 0; i < gvBody.getChildCount(); i++) {
			// The other items get a fully transparent background.
			gvBody.getChildAt(i).setBackgroundColor(
					i == index ? colorSelBody : 0x00000000);
		}
	}

	/** The title tabs: text of one size and colour on the selected or unselected background. */
	public static class MenuTitleAdapter extends BaseAdapter {
		private Context context;
		private String[] titles;
		/**
		 * selected starts at 0, so the first tab is highlighted until SetFocus is called.
		 */
		private int fontSize, fontColor, unselColor, selColor, selected;

		public MenuTitleAdapter(Context context, String[] titles, int fontSize,
				int fontColor, int unselColor, int selColor) {
			this.context = context;
			this.titles = titles;
			this.fontSize = fontSize;
			this.fontColor = fontColor;
			this.unselColor = unselColor;
			this.selColor = selColor;
		}

		public void SetFocus(int index) {
			selected = index;
			notifyDataSetChanged();
		}

		public int getCount() {
			return titles.length;
		}

		public Object getItem(int position) {
			return titles[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new text view is built on each call; convertView is not reused.
			TextView tv = new TextView(context);
			tv.setText(titles[position]);
			// setTextSize with one argument reads the value in scaled pixels.
			tv.setTextSize(fontSize);
			tv.setTextColor(fontColor);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(position == selected ? selColor : unselColor);
			return tv;
		}
	}

	/** The body items: an icon over its text. */
	public static class MenuBodyAdapter extends BaseAdapter {
		private Context context;
		private String[] texts;
		/**
		 * Parallel to texts; the count comes from texts, so resIds must be at least as long.
		 */
		private int[] resIds;
		private int fontSize, fontColor;

		public MenuBodyAdapter(Context context, String[] texts, int[] resIds,
				int fontSize, int fontColor) {
			this.context = context;
			this.texts = texts;
			this.resIds = resIds;
			this.fontSize = fontSize;
			this.fontColor = fontColor;
		}

		public int getCount() {
			return texts.length;
		}

		public Object getItem(int position) {
			return texts[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new icon-over-text item is built on each call.
			LinearLayout item = new LinearLayout(context);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER);
			ImageView iv = new ImageView(context);
			iv.setImageResource(resIds[position]);
			item.addView(iv);
			TextView tv = new TextView(context);
			tv.setText(texts[position]);
			tv.setTextSize(fontSize);
			tv.setTextColor(fontColor);
			tv.setGravity(Gravity.CENTER);
			item.addView(tv);
			return item;
		}
	}
}
