/*
 * Checks that MapListAdapter clears a reused row's image when the row's new plant has an empty
 * picture list. The first plant's picture points at a drawable file on disk. It gets time to load
 * before row 0's view is reused for row 1.
 */
package com.wellerel.sollera.adapter;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sollera.demo.R;
import com.wellerel.sollera.FieldApp;
import com.wellerel.sollera.model.PlantBean;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapListAdapterTest {

    private static PlantBean plant(String pics) {
        PlantBean bean = new PlantBean();
        bean.setDistance("120");
        bean.setPics(pics);
        return bean;
    }

    @Test
    public void aRecycledRowOfAPlantWithoutPicturesShowsNoThumbnail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String picture = new File("src/main/res/drawable/familyperson.png").getAbsolutePath();
        MapListAdapter adapter = new MapListAdapter(context, Arrays.asList(
                plant("[{\"ObjId\":\"1\",\"Url_t\":\"" + picture + "\"}]"), plant("[]")), null, null, null);
        ListView parent = new ListView(context);
        View row = adapter.getView(0, null, parent);
        ImageView image = (ImageView) row.findViewById(R.id.info_img);
        // Settling before the reuse gives the first picture a chance to load, so a leftover image
        // would show in the check below.
        FieldApp.settle();
        // Reusing the view for the plant with "[]" pictures must leave the same ImageView with no
        // drawable.
        adapter.getView(1, row, parent);
        assertNull(image.getDrawable());
    }
}
