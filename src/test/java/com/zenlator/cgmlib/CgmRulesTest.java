/*
 * Calls the SDK's parsing and version rules directly, with no rig or transmitter. CgmParser
 * decodes hand-built byte packets into the entity classes it is given first.
 * VersionComparer.isNewerVersion is pinned with a few version pairs.
 */
package com.zenlator.cgmlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlator.blecomm.parser.CgmParser;
import com.zenlator.cgmlib.model.CgmsBroadcastEntity;
import com.zenlator.cgmlib.model.HistoryEntry;
import com.zenlator.cgmlib.util.VersionComparer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The SDK's rules: reading the transmitter's payloads and comparing firmware versions. */
@RunWith(RobolectricTestRunner.class)
public class CgmRulesTest {

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            // Taking ints and casting them lets literals above 127, such as 0xF6, be written
            // without a cast each.
            b[i] = (byte) v[i];
        }
        return b;
    }

    @Test
    public void broadcastAndHistoriesAreRead() {
        // The parser builds instances of these classes, so they must be set before getBroadcast or
        // getHistories.
        CgmParser.setBroadcastClass(CgmsBroadcastEntity.class);
        CgmParser.setHistoryClass(HistoryEntry.class);
        // time 100000 s, state 1, glucose 6.5, event 7 (index 258, sensor 2) value 6.5 at 99700 s
        byte[] ad = bytes(0xA0, 0x86, 0x01, 0x00, 1, 65, 0, 0, 14, 0x02, 0x01, 2, 7, 65, 0,
                0x74, 0x85, 0x01, 0x00, 0);
        // The last byte becomes the checksum of bytes 0 to 18, which makes the packet valid.
        ad[19] = (byte) CgmParser.checksum(ad, 19);
        CgmsBroadcastEntity e = (CgmsBroadcastEntity) CgmParser.getBroadcast(ad);
        assertEquals(100000, e.dateTime);
        assertEquals(6.5f, e.glucose, 0.001f);
        assertEquals(258, e.history.eventIndex);
        assertEquals(7, e.history.eventType);
        // 99700 s becomes 99,700,000 ms.
        assertEquals(99700_000L, e.history.timestampMillis);

        // Adding one makes the stored checksum no longer match, so the parser returns null instead
        // of throwing.
        ad[19]++;
        assertNull("a wrong checksum is no broadcast", CgmParser.getBroadcast(ad));

        // two events: warm-up with -1 (negative tenths) and a reading of 12.3
        byte[] histories = bytes(2, 1, 0, 3, 4, 0xF6, 0xFF, 0x10, 0, 0, 0, 2, 0, 3, 7, 123, 0, 0x20, 0, 0, 0);
        List<HistoryEntry> list = CgmParser.getHistories(histories);
        assertEquals(-1f, list.get(0).eventValue, 0.001f);
        assertEquals(12.3f, list.get(1).eventValue, 0.001f);
        assertEquals(3, list.get(1).sensorIndex);
        // A packet too short for an event gives an empty list, not null.
        assertTrue("a short packet gives no events", CgmParser.getHistories(bytes(3, 1, 0)).isEmpty());
    }

    @Test
    public void newerVersionComparesCommonParts() {
        assertTrue(VersionComparer.isNewerVersion("0.1.0", "1.1.0"));
        // 1.9.0 to 1.10.0 counts as newer, so the parts are compared as numbers and not as text.
        assertTrue(VersionComparer.isNewerVersion("1.9.0", "1.10.0"));
        assertFalse(VersionComparer.isNewerVersion("1.1.0", "1.1.0"));
        // A differing part count or a single part is not reported as newer in either pair here.
        assertFalse(VersionComparer.isNewerVersion("1.7", "1.7.1"));
        assertFalse(VersionComparer.isNewerVersion("2", "3"));
    }
}
