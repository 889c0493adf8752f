/*
 * Checks that PlanListAdapter shows the comment area again when a row built for a find with no
 * comments is reused for one with a comment. The two finds differ only in their talks JSON. The
 * second carries one IdentifyMan and IdentifyContent pair.
 */
package com.wellerel.sollera.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.sollera.demo.R;
import com.wellerel.sollera.model.PlantBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlanListAdapterTest {

    private static PlantBean find(String talks) {
        PlantBean bean = new PlantBean();
        bean.setAuthor("张三");
        bean.setTitle("路边的小花");
        bean.setTalks(talks);
        return bean;
    }

    @Test
    public void aRowWithoutCommentsRecycledForOneWithCommentsShowsThem() {
        Context context = RuntimeEnvironment.getApplication();
        PlanListAdapter adapter = new PlanListAdapter(context, Arrays.asList(find("[]"),
                find("[{\"IdentifyMan\":\"李四\",\"IdentifyContent\":\"像是蔷薇\"}]")));
        ListView parent = new ListView(context);
        View row = adapter.getView(0, null, parent);
        // With "[]" as talks the comment area is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.plantitem_desc).getVisibility());
        // The reused view must switch that same area back to VISIBLE.
        row = adapter.getView(1, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.plantitem_desc).getVisibility());
    }
}
