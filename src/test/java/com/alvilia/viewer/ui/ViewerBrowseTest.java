/*
 * Robolectric tests that walk the viewer's browsing screens the way a user would. They cover quick
 * search, browsing by rank from a family's letter down to a species, the identification keys of
 * each phylum and of a genus, the species page with its related species, favourite and web link,
 * and the talk screen that hands a choice back. setUp installs the database and seeds four species
 * through BrowseFixture, and each test adds the rows it needs. Screens are chained by opening the
 * next activity with the intent the previous one started, so the steps check the intent's target
 * or extras as well as the screen it leads to.
 */
package com.alvilia.viewer.ui;

import static com.alvilia.viewer.BrowseFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvilia.viewer.db.DBHelper;
import com.alvilia.viewer.db.DBManager;
import com.alvilia.viewer.db.IndexsEntity;
import com.alvilia.viewer.db.SolleRaEntity;
import com.alvilia.viewer.util.PuData;
import com.sollera.demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewerBrowseTest {

	@Before
	public void setUp() {
		installDatabase();
		// Runs before each test, so every test starts from these four rows. 华山松 and 白皮松 both give
		// 松属, the genus row's Chinese name, as the argument after their Latin name; later
		// assertions rely on that for two species under the genus and for 白皮松 as related species.
		species("CONTENTS", 1, "7", "银杏", "Ginkgo biloba", "银杏属", "无", 0);
		species("CONTENTS", 2, "7", "松属", "Pinus", "松科", "有检索表", 1);
		species("CONTENTS", 3, "7", "华山松", "Pinus armandii", "松属", "无", 0);
		species("CONTENTS", 4, "7", "白皮松", "Pinus bungeana", "松属", "无", 0);
	}

	/**
	 * Latest popup shown anywhere in the application; taps on the rank screens open a popup menu
	 * whose lein_view2 entry starts the next screen.
	 */
	private static PopupWindow popup() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	/**
	 * A missing extra gives null here, so the name call throws NullPointerException rather than
	 * failing an assertion.
	 */
	private static String chosen(Intent intent) {
		return ((SolleRaEntity) intent.getSerializableExtra("solleRaEntity")).getORG_CHS_Name();
	}

	@Test
	public void quickSearchFindsByChineseAndLatinNameAndAsksForAWord() throws Exception {
		// The search screen reads its first keyword from the "keword" extra, spelled as here.
		SearchListTEstActivity search = loaded(open(SearchListTEstActivity.class,
				new Intent().putExtra("keword", "银杏")));
		ListView list = search.findViewById(R.id.lv_seach_list);
		// One species matches 银杏 yet the count is 2, so the list holds one row besides the match;
		// the match sits at position 1, the position tapped next.
		assertEquals(2, list.getCount());
		tap(list, 1);
		Intent page = started();
		assertEquals(ViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("银杏", chosen(page));

		((TextView) search.findViewById(R.id.ed_search)).setText("Pinus armandii");
		search.findViewById(R.id.btn_search).performClick();
		loaded(search);
		assertEquals("华山松", ((TextView) row(list, 1).findViewById(R.id.tv_s_name)).getText().toString());

		((TextView) search.findViewById(R.id.ed_search)).setText(" ");
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入你要查找的信息！", ShadowToast.getTextOfLatestToast());

		// After small searches hid the footer, a search of more than 10 rows shows it.
		for (int i = 10; i < 22; i++) {
			species("CONTENTS", i, "7", "杜鹃" + i, "Rhododendron " + i, "杜鹃属", "无", 0);
		}
		((TextView) search.findViewById(R.id.ed_search)).setText("杜鹃");
		search.findViewById(R.id.btn_search).performClick();
		loaded(search);
		// The footer is the list's last row, hence getCount() - 1.
		assertEquals(View.VISIBLE, row(list, list.getCount() - 1).getVisibility());
	}

	@Test
	public void browseByRankGoesFromAFamilyByItsLetterToASpecies() throws Exception {
		// Ids 100 to 109 get Latin names starting with Abies and ids 110 to 129 with Zelkova, so
		// with Pinaceae added only ten rows sort before P and twenty after it.
		for (int i = 0; i < 30; i++) {
			species("CONTENTS_CLASS", 100 + i, "7", "冷杉" + i, (i < 10 ? "Abies " : "Zelkova ") + i, "", "无", 1);
		}
		species("CONTENTS_CLASS", 300, "7", "松科", "Pinaceae", "", "无", 1);
		ClassiFicationActivity ranks = loaded(open(ClassiFicationActivity.class, new Intent()));
		ListView list = ranks.findViewById(R.id.lvShow);
		View bar = ranks.findViewById(R.id.myView);
		// The letter bar is taken as 26 equal slots for A to Z; 15.5 slots down is the middle of
		// the sixteenth slot, P. With a 520 px bar, for example, y is 310 and 310 / 20 = 15.5.
		float y = bar.getHeight() * 15.5f / 26; // P
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("P", ((TextView) ranks.findViewById(R.id.tvLetter)).getText().toString());
		// settle lets the jump finish; position 10 is Pinaceae, right after the ten Abies rows.
		settle();
		assertEquals(10, list.getFirstVisiblePosition());

		// Tapping a family row opens a popup rather than a screen; its lein_view2 entry starts the
		// genus screen with the family's Chinese name as "keyWord".
		tap(list, 10);
		popup().getContentView().findViewById(R.id.lein_view2).performClick();
		Intent family = started();
		assertEquals("松科", family.getStringExtra("keyWord"));
		// 松科 has one genus, 松属 from setUp, so position 0 is that genus and the same popup entry
		// leads on to its species.
		CategoryActivity genera = loaded(open(CategoryActivity.class, family));
		tap(genera.findViewById(R.id.lvShow), 0);
		popup().getContentView().findViewById(R.id.lein_view2).performClick();
		KindActivity kinds = loaded(open(KindActivity.class, started()));
		ListView species = kinds.findViewById(R.id.lvShow);
		assertEquals(2, species.getCount());
		// A species row starts the species page directly, with no popup.
		tap(species, 0);
		assertEquals("华山松", chosen(started()));
	}

	@Test
	public void keysLeadFromEachPhylumAndFromAGenusDownToASpecies() throws Exception {
		// Three GYMNOSPERMAE key rows: one without names and two that name a species.
		index(1, 1, "GYMNOSPERMAE", 1, null, null, 1);
		index(2, 2, "GYMNOSPERMAE", 2, "银杏", "Ginkgo biloba", 0);
		index(6, 3, "GYMNOSPERMAE", 1, "苏铁", "Cycas revoluta", 0);
		GymnospermActivity gymno = loaded(open(GymnospermActivity.class, new Intent()));
		ListView keys = gymno.findViewById(R.id.lv_jsbml_list);
		// The view built for position 2 is passed as convertView for position 3, so the assertions
		// check that a recycled row gets its visibility set again instead of keeping the earlier
		// row's.
		View named = keys.getAdapter().getView(3, keys.getAdapter().getView(2, null, keys), keys);
		assertEquals(View.VISIBLE, named.findViewById(R.id.lin_zwm_lad).getVisibility());
		assertEquals(View.GONE, named.findViewById(R.id.tv_djck).getVisibility());
		// Position 2 leads to a lower key level on SubordinateActivity, and position 2 there to
		// the page of 银杏.
		tap(gymno.findViewById(R.id.lv_jsbml_list), 2);
		Intent next = started();
		assertEquals(SubordinateActivity.class.getName(), next.getComponent().getClassName());
		SubordinateActivity lower = loaded(open(SubordinateActivity.class, next));
		tap(lower.findViewById(R.id.lv_jsbml_list), 2);
		ViewActivity page = loaded(open(ViewActivity.class, started()));
		assertEquals("银杏", ((TextView) page.findViewById(R.id.tv_titleName)).getText().toString());

		index(3, 1, "ANGIOSPERMAE", 1, "被子", "A", 0);
		index(4, 1, "Pteridophyta", 1, "蕨", "P", 0);
		// One added row per phylum gives a count of 3 on each of the other two phylum screens.
		assertEquals(3, ((ListView) loaded(open(AngiospermActivity.class, new Intent()))
				.findViewById(R.id.lv_jsbml_list)).getCount());
		assertEquals(3, ((ListView) loaded(open(PteridophyteActivity.class, new Intent()))
				.findViewById(R.id.lv_jsbml_list)).getCount());

		index(5, 1, "Pinus", 1, "华山松", "Pinus armandii", 0);
		// QuickSearch with the genus name yields the entity the key screen is opened with.
		SolleRaEntity pinus = new DBManager(app()).QuickSearch("Pinus", 1, 1).get(0);
		RetrievalActivity key = loaded(open(RetrievalActivity.class, new Intent().putExtra("keyWord", "Pinus")
				.putExtra("solleRaEntity", pinus).putExtra("method", "solleRaEntity")));
		// Tapping position 1 and then position 2 of the same list walks the Pinus key down to the
		// page of 华山松.
		tap(key.findViewById(R.id.lv_seach_list), 1);
		tap(key.findViewById(R.id.lv_seach_list), 2);
		page = loaded(open(ViewActivity.class, started()));
		assertEquals("华山松", ((TextView) page.findViewById(R.id.tv_titleName)).getText().toString());
	}

	@Test
	public void speciesPageShowsRelatedSpeciesKeepsAFavouriteAndOpensTheWebPage() throws Exception {
		// QuickSearch returns the seeded 华山松 row, id 3, as a SolleRaEntity.
		SolleRaEntity pine = new DBManager(app()).QuickSearch("华山松", 30, 1).get(0);
		ViewActivity page = loaded(open(ViewActivity.class,
				new Intent().putExtra("method", "solleRaEntity").putExtra("solleRaEntity", pine)));
		assertEquals("Pinus armandii", ((TextView) page.findViewById(R.id.tv_latName)).getText().toString());
		DBHelper db = new DBHelper(app());
		db.openDatabase();
		// Opening the page alone records the species id in the LastBrowse table.
		assertEquals(1, db.query("SELECT _id FROM LastBrowse WHERE _id=3", null).getCount());
		db.closeDatabase();

		// The related list fills after loading; position 1 is 白皮松, the other species under 松属.
		page.findViewById(R.id.btn_xgwz).performClick();
		loaded(page);
		tap(page.findViewById(R.id.lv_list_xgwz), 1);
		Intent related = started();
		assertEquals(XgwzViewActivity.class.getName(), related.getComponent().getClassName());
		assertEquals("白皮松", chosen(related));

		// Entry 0 of the share popup stores the favourite; entry 1 starts a view intent whose URL
		// is PuData.HttpViewUrl followed by "CP" and the species id 3.
		page.findViewById(R.id.btn_share).performClick();
		tap(popup().getContentView().findViewById(R.id.poupwindow_listview), 0);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(new DBManager(app()).checkFavorite("3"));
		page.findViewById(R.id.btn_share).performClick();
		tap(popup().getContentView().findViewById(R.id.poupwindow_listview), 1);
		assertEquals(PuData.HttpViewUrl + "CP3", started().getDataString());
	}

	@Test
	public void talkScreenHandsTheChosenSpeciesBackToItsCaller() throws Exception {
		// Position 2 is 松属; tapping it ends the screen with RESULT_OK and the entity under
		// PuData.keyTalkActivityReturn.
		TalkActivity talk = loaded(open(TalkActivity.class, new Intent()));
		tap(talk.findViewById(R.id.lv_seach_list), 2);
		assertTrue(talk.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(talk).getResultCode());
		assertEquals("松属", ((SolleRaEntity) shadowOf(talk).getResultIntent()
				.getSerializableExtra(PuData.keyTalkActivityReturn)).getORG_CHS_Name());

		talk = loaded(open(TalkActivity.class, new Intent()));
		// A row's own choose button returns that row's species too; settle runs the pending work
		// before the finishing check.
		row(talk.findViewById(R.id.lv_seach_list), 3).findViewById(R.id.btn_choose).performClick();
		settle();
		assertTrue(talk.isFinishing());
		assertEquals("华山松", ((SolleRaEntity) shadowOf(talk).getResultIntent()
				.getSerializableExtra(PuData.keyTalkActivityReturn)).getORG_CHS_Name());

		// Receiver counts before building an extra screen and after destroying it must match, so
		// the screen unregisters each receiver it registered.
		int receivers = shadowOf(app()).getRegisteredReceivers().size();
		ActivityController<TalkActivity> closed = Robolectric.buildActivity(TalkActivity.class, new Intent()).setup();
		loaded(closed.get());
		closed.destroy();
		assertEquals(receivers, shadowOf(app()).getRegisteredReceivers().size());
	}

	@Test
	public void unlinkedScreensOpen() throws Exception {
		// Two volume numbers give two groups in the book list.
		sql("INSERT INTO VOLUME (VOLUME_NO) VALUES ('7(1)'), ('25(2)')");
		BookSearchActivity books = open(BookSearchActivity.class, new Intent());
		assertEquals(2, ((ExpandableListView) books.findViewById(R.id.expandableListView))
				.getExpandableListAdapter().getGroupCount());

		SearchListActivity search = loaded(open(SearchListActivity.class, new Intent().putExtra("keword", "松")));
		// 松 matches 松属, 华山松 and 白皮松; the two subtracted rows are the list's non-species rows.
		assertEquals(3, ((ListView) search.findViewById(R.id.lv_seach_list)).getAdapter().getCount() - 2);

		SolleRaEntity pine = new DBManager(app()).QuickSearch("华山松", 30, 1).get(0);
		// JsbViewActivity takes the same extras as ViewActivity and offers the same related list.
		JsbViewActivity page = loaded(open(JsbViewActivity.class,
				new Intent().putExtra("method", "solleRaEntity").putExtra("solleRaEntity", pine)));
		assertEquals("华山松", ((TextView) page.findViewById(R.id.tv_titleName)).getText().toString());
		page.findViewById(R.id.btn_xgwz).performClick();
		loaded(page);
		tap(page.findViewById(R.id.lv_list_xgwz), 1);
		assertEquals("白皮松", chosen(started()));
	}
}
