/*
 * Tests the three sync image views against pictures served by the stub server. The first checks
 * that a URL is downloaded, shown and written to the cache under the name
 * FileUtil.modifiedFileName gives it, and that a second view then shows the same URL at once from
 * the cache. The second gives each view an uncached URL and then a URL already in the cache, waits
 * until the three downloads finish, and checks that their late results do not replace the cached
 * picture.
 */
package com.ab.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.ab.util.Cookie;
import com.ab.util.FileUtil;
import com.ab.util.ThreadPoolUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncImageViewsTest {

    @Test
    public void urlIsDownloadedShownAndCachedThenASecondViewShowsItFromTheCache() throws Exception {
        // Marks external storage as mounted before any cache path is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        String url = StubServer.start() + "pics/" + StubServer.store().addPic("0", "leaf.png", png(40)).get("File");
        File cache = new File(Cookie.getCachedir() + FileUtil.modifiedFileName(url));
        // Deleting any earlier cache file forces the first view to download.
        cache.delete();

        SyncRoundImageView round = new SyncRoundImageView(context);
        round.setImageUrl(url);
        // Child 1 is the ImageView that the picture is set on; the test reads the drawable from
        // it.
        ImageView roundImage = (ImageView) round.getChildAt(1);
        // Polls for up to 10 seconds, idling the main looper so the download's posted result can
        // be shown.
        for (long end = System.currentTimeMillis() + 10000; roundImage.getDrawable() == null
                && System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(40, ((BitmapDrawable) roundImage.getDrawable()).getBitmap().getWidth());
        assertTrue(cache.isFile());

        // Shown at once, without letting the main looper run a download's result.
        SyncRectdImageView rect = new SyncRectdImageView(context);
        rect.setImageUrl(url);
        assertNotNull(((BitmapDrawable) ((ImageView) rect.getChildAt(1)).getDrawable()).getBitmap());
    }

    @Test
    public void aDownloadEndingAfterTheViewWasGivenACachedUrlLeavesThatUrlsImage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        String late = StubServer.start() + "pics/" + StubServer.store().addPic("0", "late.png", png(40)).get("File");
        new File(Cookie.getCachedir() + FileUtil.modifiedFileName(late)).delete();
        // A distinct address whose picture is written straight to its cache file, so views find it
        // there without the server.
        String cached = late + "-cached.png";
        try (FileOutputStream out = new FileOutputStream(Cookie.getCachedir() + FileUtil.modifiedFileName(cached))) {
            out.write(png(80));
        }
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolUtil.getExecutor();
        // Baseline for the pool's completed count; the wait below runs until the three downloads
        // for the late URL have finished.
        long done = pool.getCompletedTaskCount();

        SyncRectdImageView rect = new SyncRectdImageView(context);
        SyncRoundImageView round = new SyncRoundImageView(context);
        SyncImageView plain = new SyncImageView(context);
        rect.setImageUrl(late);
        round.setImageUrl(late);
        plain.setImageUrl(late);
        rect.setImageUrl(cached);
        round.setImageUrl(cached);
        plain.setImageUrl(cached);
        for (long end = System.currentTimeMillis() + 10000; pool.getCompletedTaskCount() < done + 3
                && System.currentTimeMillis() < end;) {
            Thread.sleep(20);
        }
        // One idle after the downloads end delivers any results they posted, which the asserts
        // must show were ignored.
        shadowOf(Looper.getMainLooper()).idle();
        // The cached file is decoded at a quarter of its side in the two layouts.
        assertEquals(20, ((BitmapDrawable) ((ImageView) rect.getChildAt(1)).getDrawable()).getBitmap().getWidth());
        assertEquals(20, ((BitmapDrawable) ((ImageView) round.getChildAt(1)).getDrawable()).getBitmap().getWidth());
        // The plain view decodes at full size, so 80 shows it kept the cached picture rather than
        // the 40-pixel download.
        assertEquals(80, ((BitmapDrawable) plain.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Builds an all-black square PNG of the given side in memory, so the decoded width identifies
     * which picture a view shows.
     */
    private static byte[] png(int side) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }
}
