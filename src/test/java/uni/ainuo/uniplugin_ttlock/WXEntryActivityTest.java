/*
 * Builds WXEntryActivity under Robolectric through its setup lifecycle and checks that it is not
 * finishing once set up.
 */
package uni.ainuo.uniplugin_ttlock;

import static org.junit.Assert.assertFalse;

import com.zallaro.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void opens() {
        assertFalse(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
