/*
 * Tests the plant detail screen, opened with a find's PlantId in its extras. Each test fills the
 * stub store through FieldApp with a logged-in user, one find, and pictures or comments as needed.
 * It then opens the screen with open() and reads texts, list rows and started intents. The first
 * test follows a picture tap into the image pager. The second goes through the species picker,
 * passes its result back by hand, and posts a comment.
 */
package com.wellerel.sollera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvilia.viewer.db.DBHelper;
import com.alvilia.viewer.ui.TalkActivity;
import com.sollera.demo.R;
import com.wellerel.sollera.FieldApp;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlantDetailActivityTest {

    /**
     * Only the PlantId of the find map is passed on, under the key "plantId"; settling after setup
     * lets the loaded detail reach the views.
     */
    private static PlantDetailActivity open(Map<String, String> find) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("plantId", find.get("PlantId"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlantDetailActivity.class).putExtras(bundle);
        PlantDetailActivity activity = Robolectric.buildActivity(PlantDetailActivity.class, intent).setup().get();
        FieldApp.settle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheFindItsPicturesAndCommentsAndAPictureOpensThePager() throws Exception {
        StubServer.Store store = FieldApp.serve();
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> user = FieldApp.login(context, "张三");
        Map<String, String> find = FieldApp.find(user, "路边的小花", 0.001);
        // The same drawable file is stored twice, as the find's two pictures.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/familyperson.png"));
        store.addPic(find.get("PlantId"), "a.png", png);
        store.addPic(find.get("PlantId"), "b.png", png);
        store.addTalk(find, user.get("User_ID"), "李四", "像是蔷薇", "");
        store.addTalk(find, user.get("User_ID"), "王五", "1] 叶互生 2] 像[玫瑰]", "");
        PlantDetailActivity activity = open(find);

        assertEquals("张三", text(activity.getWindow().getDecorView(), R.id.plantdetail_name));
        assertEquals("未鉴定", text(activity.getWindow().getDecorView(), R.id.plantdetail_jd));
        assertEquals("路边的小花", text(activity.getWindow().getDecorView(), R.id.plant_content));
        ListView comments = (ListView) activity.findViewById(R.id.plant_comment);
        // Row 0 holds the first comment added, with its author and text.
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals("李四", text(row, R.id.talsk_name));
        assertEquals("像是蔷薇", text(row, R.id.talsk_content));
        Spanned linked = (Spanned) ((TextView) comments.getAdapter().getView(1, null, comments)
                .findViewById(R.id.talsk_content)).getText();
        // The first clickable span in this comment is expected to cover only the name inside the
        // square brackets, not the brackets themselves.
        ClickableSpan link = linked.getSpans(0, linked.length(), ClickableSpan.class)[0];
        assertEquals("玫瑰", linked.subSequence(linked.getSpanStart(link), linked.getSpanEnd(link)).toString());

        GridView pictures = (GridView) activity.findViewById(R.id.detail_gd);
        assertEquals(2, pictures.getAdapter().getCount());
        // Tapping position 1, the second picture, should start the pager with "1" as a string
        // extra, and the pager then opens on item 1 of 2.
        pictures.performItemClick(null, 1, 1);
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", pager.getExtras().getString("index"));
        ImagePagerActivity images = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        ViewPager view = (ViewPager) images.findViewById(R.id.image_pager);
        assertEquals(2, view.getAdapter().getCount());
        assertEquals(1, view.getCurrentItem());
    }

    @Test
    public void aSpeciesChosenInTalkActivityIsPostedAndShownButAnEmptyCommentIsRefused() throws Exception {
        StubServer.Store store = FieldApp.serve();
        Context context = RuntimeEnvironment.getApplication();
        // DBHelper opens the app's database before the raw connection below edits its CONTENTS
        // table by path.
        new DBHelper(context).openDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(DBHelper.DB_PATH, DBHelper.DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // CONTENTS is emptied and given one species, so the picker has a single known entry. The
        // four placeholders bind the Chinese name, the Latin name, the CPNI code and
        // IS_INDEXTABLE, in that order.
        db.execSQL("DELETE FROM CONTENTS");
        db.execSQL("INSERT INTO CONTENTS (_id, ORG_CHS_NAME, ORG_L_NAME, CPNI_CODE, IS_INDEXTABLE, IS_HAVECHILD)"
                + " VALUES (1, ?, ?, ?, ?, 0)", new Object[] { "玫瑰", "Rosa rugosa", "CPNI-7", "无" });
        db.close();
        Map<String, String> user = FieldApp.login(context, "张三");
        Map<String, String> find = FieldApp.find(user, "路边的小花", 0.001);
        PlantDetailActivity activity = open(find);

        // Submitting before a species is chosen only shows a toast and stores no comment.
        activity.findViewById(R.id.detail_btnsubmit).performClick();
        assertEquals("请选择鉴定信息！", ShadowToast.getTextOfLatestToast());
        assertTrue(store.talks.isEmpty());

        activity.findViewById(R.id.detail_btnselect).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TalkActivity.class.getName(), choose.intent.getComponent().getClassName());
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, choose.intent).setup().get();
        FieldApp.settle();
        ListView species = (ListView) talk.findViewById(R.id.lv_seach_list);
        // Tapping the species row is expected to finish the picker at once with a result.
        species.performItemClick(null, 1, 0);
        assertTrue(talk.isFinishing());
        // The picker's result code and data are handed to the detail screen by hand, as the
        // framework would do on its return.
        shadowOf(activity).receiveResult(choose.intent, shadowOf(talk).getResultCode(), shadowOf(talk).getResultIntent());
        EditText content = (EditText) activity.findViewById(R.id.detail_talk_content);
        // The choice fills the comment box with the Chinese name followed by the Latin name,
        // inside square brackets.
        assertEquals("[玫瑰Rosa rugosa]", content.getText().toString());

        content.setText("我看是" + content.getText());
        activity.findViewById(R.id.detail_btnsubmit).performClick();
        FieldApp.settle();
        assertEquals("鉴定成功", ShadowToast.getTextOfLatestToast());
        // The posted comment carries the chosen species' CPNI_CODE as its ZWId.
        assertEquals("CPNI-7", store.talks.get(0).get("ZWId"));
        ListView comments = (ListView) activity.findViewById(R.id.plant_comment);
        // The new comment heads the list, under the name of the user who is logged in.
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals("张三", text(row, R.id.talsk_name));
        assertEquals("我看是[玫瑰Rosa rugosa]", text(row, R.id.talsk_content));
        assertEquals(Activity.RESULT_OK, shadowOf(talk).getResultCode());
    }
}
