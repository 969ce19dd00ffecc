/*
 * Walks the medication plan page through one part at a time, checking that confirm names each
 * missing part in order until the plan is whole. The option lists come from one seeded dictionary
 * answer with a single entry per list, so every picker choice below maps to a known key. confirm
 * presses the page's confirm button and asserts the toast; pick waits for the current
 * NumberPickerDialog, sets its wheels and accepts it. The finished plan comes back as a
 * serializable extra, and its fields are checked against the picked wheel values.
 */
package com.qualetix.staffs.mission;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static com.qualetix.staffs.mission.MissionPages.idle;
import static com.qualetix.staffs.mission.MissionPages.layout;
import static com.qualetix.staffs.mission.MissionPages.open;
import static com.qualetix.staffs.mission.MissionPages.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;

import com.qualetix.staffs.core.bean.mission.MissionProcessContentBean;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.common.widget.picker.NumberPickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J36: a nurse adds a medication plan; each missing part is asked for, the full plan comes back. */
@RunWith(RobolectricTestRunner.class)
public class MedicationPlanTest {

    /**
     * One entry in each of the four lists: frequency, usage time, usage type and dosage unit,
     * keyed by dictKey with content as the shown text.
     */
    private static final String DICT = "{\"code\":0,\"data\":{"
            + "\"frequency\":[{\"dictKey\":\"2\",\"content\":\"每日一次\",\"childDictCode\":1}],"
            + "\"usageTime\":[{\"dictKey\":\"b\",\"content\":\"早餐前\"}],"
            + "\"usageType\":[{\"dictKey\":\"o\",\"content\":\"口服\"}],"
            + "\"dosageUnit\":[{\"dictKey\":\"mg\",\"content\":\"毫克\"}]}}";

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

    private static void confirm(Activity page, String expectedToast) {
        // The toast check only asserts that this text was shown at some point, not that it was the
        // latest one.
        page.findViewById(R.id.tv_confirm).performClick();
        assertTrue(expectedToast, ShadowToast.showedToast(expectedToast));
    }

    /** Sets the latest picker dialog's wheels and confirms it. */
    private static void pick(int... values) {
        // a picker whose options are not loaded yet asks for them and opens on the answer
        await("the picker", () -> ShadowDialog.getLatestDialog() instanceof NumberPickerDialog && ShadowDialog.getLatestDialog().isShowing());
        // Wheels are filled from the latest dialog, so a dialog still showing from an earlier pick
        // would be the one set.
        Dialog picker = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.picker_1, R.id.picker_2, R.id.picker_3};
        // Values go to the wheels in order; more than three values runs past the wheels array.
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) picker.findViewById(wheels[i])).setValue(values[i]);
        }
        // tv_right accepts the dialog; idle lets the page apply the choice before the next step.
        picker.findViewById(R.id.tv_right).performClick();
        idle();
    }

    @Test
    public void planIsCheckedPartByPartAndReturned() {
        ApiStandIn.seed("getMedicationPlans", DICT);
        Activity page = open("/StaffsMission/MedicationAddActivity ");
        // The option lists must arrive first, since the pickers draw on them.
        await("the option lists", () -> ApiStandIn.lastCall("getMedicationPlans") != null);
        // Nothing filled yet, so the first check fails on the drug name.
        confirm(page, "请输入药物名称");

        page.findViewById(R.id.tv_medicine_name).performClick();
        ShadowActivity.IntentForResult name = shadowOf(page).getNextStartedActivityForResult();
        // The name page answers with drugName; the frequency is now the first missing part.
        shadowOf(page).receiveResult(name.intent, Activity.RESULT_OK, new Intent().putExtra("drugName", "二甲双胍"));
        confirm(page, "请选择用法（次数）");

        page.findViewById(R.id.tv_usage).performClick();
        idle();
        // Wheel 0 takes the only frequency entry, key "2".
        pick(0);
        // Layout lets the usage time rows the chosen frequency brings appear before they are
        // tapped.
        layout(page);
        confirm(page, "请选择用药时间");

        tapInRow(page, "", R.id.tv_usage_time);
        // Both wheels at 0 take the first usage time, key "b".
        pick(0, 0);
        confirm(page, "请选择用量（每次）");

        tapInRow(page, "", R.id.tv_dosage);
        // Wheels 1 and 5 make the dose 1.5 and wheel 0 takes the unit key "mg", matching the
        // checks below.
        pick(1, 5, 0);

        // Every part is set, so confirm now finishes the page with the plan instead of a toast.
        page.findViewById(R.id.tv_confirm).performClick();
        Intent result = shadowOf(page).getResultIntent();
        MissionProcessContentBean.MedicationPlanListBean plan =
                (MissionProcessContentBean.MedicationPlanListBean) result.getSerializableExtra("medication");
        assertEquals("二甲双胍", plan.getDrugName());
        assertEquals("2", plan.getFrequency());
        assertEquals(1, plan.getUsageTimes().size());
        assertEquals("b", plan.getUsageTimes().get(0).getTimeType());
        assertEquals(1.5f, plan.getUsageTimes().get(0).getDosage(), 0.001f);
        assertEquals("mg", plan.getUsageTimes().get(0).dosageUnit);
        assertTrue(page.isFinishing());
    }
}
