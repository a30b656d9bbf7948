/*
 * Unit tests for the static helpers in Util, CustomUtil and PoemTypes, run under Robolectric for
 * resources. They cover key-number ranges and repeats, an encrypt/decrypt round trip, poem-type
 * labels with their fallback, and the click and swipe arithmetic behind the ad trigger.
 */
package com.rb.apps.vemanasatakampoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rb.apps.vemanasatakampoems.util.CustomUtil;
import com.rb.apps.vemanasatakampoems.util.PoemTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void keyNumbersStayInRangeAndRepeatNoneOfTheLastFive() {
        LinkedList<Integer> lastFive = new LinkedList<>();
        // Over 200 draws each key must lie in 0 to 10 and differ from every one of the five keys
        // before it.
        for (int i = 0; i < 200; i++) {
            int key = Util.getKeyNumber();
            assertTrue(key >= 0 && key <= 10);
            assertFalse(lastFive + " then " + key, lastFive.contains(key));
            lastFive.add(key);
            if (lastFive.size() > 5) {
                lastFive.removeFirst();
            }
        }
    }

    @Test
    public void decryptReturnsTheEncryptedText() {
        Util util = new Util();
        String clear = "వేమన శతకం 1";
        String encrypted = util.encrypt(clear);
        assertNotEquals(clear, encrypted);
        // Decrypting the encrypted text must give back the input, and the encrypted form must
        // differ from it.
        assertEquals(clear, util.decrypt(encrypted));
    }

    @Test
    public void poemLabelsFallBackToVemana() {
        Context context = RuntimeEnvironment.getApplication();
        String[] labels = {"వేమన", "సుమతీ", "కుమార", "భాస్కర", "దాశరథి", "శ్రీకృష్ణ", "శ్రీకాళహస్తీశ్వర"};
        for (int type = 0; type < labels.length; type++) {
            assertEquals(labels[type], new PoemTypes(type, context).getPoemLabel());
        }
        // A type number outside 0 to 6, such as 42, falls back to the vemana label.
        assertEquals("వేమన", new PoemTypes(42, context).getPoemLabel());
    }

    @Test
    public void adIsDueWhenSwipesPlusClicksReachTheLimitAndResetClearsThem() {
        CustomUtil.swipe = 6;
        // 6 swipes plus nclicks minus 7 clicks is one short of nclicks, so no ad is due; one more
        // click reaches nclicks, and the ad is due.
        CustomUtil.clicks = CustomUtil.nclicks - 7;
        assertFalse(CustomUtil.shallILoadiAd());
        CustomUtil.clicks++;
        assertTrue(CustomUtil.shallILoadiAd());
        Util.loadRequested = true;
        // The reset zeroes both counters and clears Util.loadRequested.
        CustomUtil.resetClicksCount();
        assertEquals(0, CustomUtil.swipe + CustomUtil.clicks);
        assertFalse(Util.loadRequested);
        CustomUtil.changeStateOfAdFlag();
        // After changeStateOfAdFlag, adshown is true.
        assertTrue(CustomUtil.adshown);
    }
}
