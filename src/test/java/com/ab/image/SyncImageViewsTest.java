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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        String url = StubServer.start() + "pics/" + StubServer.store().addPic("0", "leaf.png", png.toByteArray()).get("File");
        File cache = new File(Cookie.getCachedir() + FileUtil.modifiedFileName(url));
        cache.delete();

        SyncRoundImageView round = new SyncRoundImageView(context);
        round.setImageUrl(url);
        ImageView roundImage = (ImageView) round.getChildAt(1);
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
}
