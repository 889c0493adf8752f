/*
 * Robolectric tests of the expandable browsing screens, each starting from a freshly installed
 * database. The first groups volume numbers by volume, opens one volume's book from the list and
 * pages through its species until a species opens. The second opens a species page and checks its
 * title and its first related species.
 */
package com.alvilia.viewer.test;

import static com.alvilia.viewer.BrowseFixture.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvilia.viewer.db.DBManager;
import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.ui.BookListActivity;
import com.sollera.demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpandableBrowseTest {

	@Before
	public void setUp() {
		installDatabase();
	}

	@Test
	public void browseByVolumeOpensABookAndPagesThroughIt() throws Exception {
		// '25(1)' and '25(2)' belong to the same volume, so the three rows give two groups: 7 and
		// 25.
		sql("INSERT INTO VOLUME (VOLUME_NO) VALUES ('7(1)'), ('25(1)'), ('25(2)')");
		for (int i = 1; i <= 31; i++) {
			// Thirty-one species in book 25(2), more than the list shows before the load triggered
			// below.
			species("CONTENTS", i, "25(2)", "种" + i, "Species " + i, "属", "无", 0);
		}
		ExpandableListViewActivity volumes = loaded(open(ExpandableListViewActivity.class, new Intent()));
		ExpandableListView list = volumes.findViewById(R.id.expandableListView1);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals("第25卷", list.getExpandableListAdapter().getGroup(1));
		list.expandGroup(1);
		loaded(volumes);
		// With group 7 collapsed and 25 expanded, flat position 3 is the second child, 25(2).
		tap(list, 3);
		Intent book = started();
		assertEquals("第25(2)册", book.getStringExtra("keword"));

		BookListActivity species = loaded(open(BookListActivity.class, book));
		ListView rows = species.findViewById(R.id.lv_seach_list);
		assertEquals(32, rows.getCount());
		// Tapping this position loads more rows; afterwards the list has one footer, 33 rows, and
		// position 31 opens 种31.
		tap(rows, 31);
		loaded(species);
		assertEquals(1, rows.getFooterViewsCount());
		assertEquals(33, rows.getCount());
		tap(rows, 31);
		assertEquals("种31", ((SolleRaEntity) started().getSerializableExtra("solleRaEntity")).getORG_CHS_Name());
	}

	@Test
	public void expandableSpeciesPageOpensWithItsRelatedSpecies() throws Exception {
		species("CONTENTS", 3, "7", "华山松", "Pinus armandii", "松属", "无", 0);
		species("CONTENTS", 4, "7", "白皮松", "Pinus bungeana", "松属", "无", 0);
		// Fetches the stored entity so the page gets the same object a search result would pass.
		SolleRaEntity pine = new DBManager(app()).QuickSearch("华山松", 30, 1).get(0);
		ExpandableViewActivity page = loaded(open(ExpandableViewActivity.class,
				new Intent().putExtra("method", "solleRaEntity").putExtra("solleRaEntity", pine)));
		assertEquals("华山松", ((TextView) page.findViewById(R.id.tv_titleName)).getText().toString());
		ExpandableListView related = page.findViewById(R.id.expandableListView_xgwz);
		related.expandGroup(0);
		loaded(page);
		// 白皮松, which shares the parent 松属 in the inserted rows, is the first child of the related
		// group.
		assertEquals("白皮松", ((SolleRaEntity) related.getExpandableListAdapter().getChild(0, 0)).getORG_CHS_Name());
	}
}
