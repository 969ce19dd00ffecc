/*
 * Opens the mission center with one seeded unread count and waits for the intractable-patient
 * entry to show it. Tapping that entry must start the intractable patient page, which is then
 * started with its own seeded counts and list. The test waits until the patient row shows and a
 * list request has been made with an empty status.
 */
package com.qualetix.staffs.mission;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static com.qualetix.staffs.mission.MissionPages.layout;
import static com.qualetix.staffs.mission.MissionPages.nextStarted;
import static com.qualetix.staffs.mission.MissionPages.open;
import static com.qualetix.staffs.mission.MissionPages.shows;
import static com.qualetix.staffs.mission.MissionPages.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.staffs.mission.R;
import com.qualetix.staffs.stub.server.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J31: the mission center shows each category's new tasks and opens the category. */
@RunWith(RobolectricTestRunner.class)
public class MissionCenterTest {

    @Before
    public void setUp() {
        ApiStandIn.reset();
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
    }

    @Test
    public void centerShowsCountsAndOpensIntractablePatients() {
        // Only the intractablePatient type gets a count, 3.
        ApiStandIn.seed("getMissionUnreadCount", "{\"code\":0,\"data\":[{\"type\":\"intractablePatient\",\"count\":3}]}");
        Activity center = open("/StaffsMission/MissionCenterActivity");
        layout(center);
        // Layout runs inside the wait so rows bound after the answer arrives get drawn.
        await("the intractable count", () -> { layout(center); return shows(center, "3个新任务"); });

        RecyclerView list = center.findViewById(R.id.recv);
        // Adapter position 1 is the intractable-patient entry, as the class name check below
        // shows.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = nextStarted();
        assertEquals("com.qualetix.staffs.mission.ui.intractable.IntractablePatientActivity", next.getComponent().getClassName());

        // Answers are seeded before the page starts, so its first calls already get them.
        ApiStandIn.seed("getIntractablePatientCount", "{\"code\":0,\"data\":{\"allCount\":1,\"noDoneCount\":1,\"doneCount\":0}}");
        ApiStandIn.seed("getIntractablePatientList", "{\"code\":0,\"data\":[{\"id\":\"t1\",\"patientId\":\"p1\",\"name\":\"王小明\",\"status\":\"0\",\"createDate\":\"2024-05-01\"}]}");
        Activity patients = start(next);
        // the first tab lists every state, the others the unhandled (0) and handled (1) ones; the tabs load at once
        await("the patient row", () -> { layout(patients); return shows(patients, "王小明")
                && ApiStandIn.calls().stream().anyMatch(c -> c.path.equals("getIntractablePatientList") && "".equals(c.query.get("status"))); });
    }
}
