package com.zenlator.cgmlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlator.cgmlib.database.CgmDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CGM SDK's jobs (J85–J89) against the stand-in transmitter and the cloud on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CgmSdkTest {

    @Test
    public void j86_pairUnpairAndForget() throws Exception {
        CgmRig rig = new CgmRig("AB12CD", "C0:11:22:33:44:55");
        rig.initAndPair("patient-42");

        assertEquals("AB12CD", CgmSdk.getInstance().getSensorStatus().serialNumber);
        assertTrue(rig.transmitter.isPaired());
        assertNotNull(CgmDatabase.getInstance().loadTransmitter().token);

        CgmRig.Result again = new CgmRig.Result();
        CgmSdk.getInstance().request("patient-42", "AB12CD", again);
        assertEquals("10", again.await());

        CgmRig.Result unpair = new CgmRig.Result();
        CgmSdk.getInstance().setCallback(unpair);
        assertEquals("ok", unpair.await());
        assertTrue(!rig.transmitter.isPaired());
        assertNull(CgmDatabase.getInstance().loadTransmitter());
    }
}
