/*
 * Checks that launching main binds AdManager to the activity and to an attached ad layout, and
 * sets DeviceInfo.uuid, which a second launch leaves unchanged.
 */
package com.sydenex.game.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.RelativeLayout;

import com.n2.ads.AdManager;
import com.n2.utility.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void startJoinsTheLibraryToTheActivity() {
        main activity = Robolectric.buildActivity(main.class).setup().get();

        // assertSame requires this very activity instance, not an equal one.
        assertSame(activity, AdManager.getInstance().getContext());
        RelativeLayout adLayout = (RelativeLayout) AdManager.getInstance().getViewGroup();
        assertSame(activity, adLayout.getContext());
        assertNotNull(adLayout.getParent());
        assertNotNull(DeviceInfo.uuid);

        // The device keeps its id across launches.
        String uuid = DeviceInfo.uuid;
        // Both launches run in one process, so this shows that a second launch keeps the static
        // uuid as it was.
        Robolectric.buildActivity(main.class).setup();
        assertEquals(uuid, DeviceInfo.uuid);
    }
}
