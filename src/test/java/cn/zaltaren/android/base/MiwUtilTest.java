/*
 * Checks that getHttpBitmap returns null, rather than throwing, for a relative picture address
 * with no protocol.
 */
package cn.zaltaren.android.base;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiwUtilTest {

    @Test
    public void aPictureAddressWithoutProtocolGivesNoBitmap() {
        assertNull(MiwUtil.getHttpBitmap("upload/leaf.jpg"));
    }
}
