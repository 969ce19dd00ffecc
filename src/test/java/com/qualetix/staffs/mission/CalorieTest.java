/*
 * Checks the calorie correction pages against seeded ApiStandIn answers. The first test opens the
 * save page for one diary item, answers the food match and edit pages it starts, watches the row's
 * calorie follow quantity times calorie per 100, then saves and reads the body ApiStandIn
 * received. The second test drives the edit page alone, checking its quantity input limits, the
 * empty-name check and the result it hands back. Each test starts from a reset ApiStandIn and lets
 * running calls finish before the next reset.
 */
package com.qualetix.staffs.mission;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static com.qualetix.staffs.mission.MissionPages.idle;
import static com.qualetix.staffs.mission.MissionPages.layout;
import static com.qualetix.staffs.mission.MissionPages.shows;
import static com.qualetix.staffs.mission.MissionPages.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualetix.staffs.stub.server.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J35: a nurse fixes a patient's food record; calories follow the per-100 rule. */
@RunWith(RobolectricTestRunner.class)
public class CalorieTest {

    @Before
    public void setUp() {
        // Reset comes before start so answers seeded by an earlier test cannot reach this one.
        ApiStandIn.reset();
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        // Running calls are finished before the reset, so a late answer does not land after the
        // next test has seeded its own.
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
    }

    private static EditText calorieOfRow(Activity page) {
        // The list is looked up before layout, but layout must run before the holder is asked for,
        // or findViewHolderForAdapterPosition returns null for a row never laid out.
        RecyclerView list = page.findViewById(R.id.recv);
        layout(page);
        // Adapter position 1 is where the single seeded diary item's row sits, below the header
        // the match is opened from.
        return list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_calorie);
    }

    /** Answers the page's last started-for-result page with RESULT_OK and these extras. */
    private static Intent answer(Activity page, String... extras) {
        // Each call takes the next queued for-result start, so successive calls answer successive
        // pages; with none queued, started is null and the next lines throw.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        Intent data = new Intent();
        // Extras come as key, value pairs; an odd count throws on extras[i + 1] for the last key.
        for (int i = 0; i < extras.length; i += 2) {
            data.putExtra(extras[i], extras[i + 1]);
        }
        // The answer is delivered to the page's own result handler, then idle lets the page redraw
        // its rows.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
        // The started intent is returned so the caller can check what the page sent to the page it
        // opened.
        return started.intent;
    }

    @Test
    public void matchedFoodRescalesByQuantityAndTheFixIsSent() {
        // The one seeded item has quantity 250 in 克, the starting point for the rescale checks
        // below.
        ApiStandIn.seed("requestCalorieDetails", "{\"code\":0,\"data\":{\"calDiaryId\":\"d1\",\"diaryItems\":[{\"calDiaryItemId\":\"i1\","
                + "\"foodName\":\"米饭\",\"quantity\":\"250\",\"unit\":\"克\",\"inputType\":3,\"status\":1}]}}");
        ApiStandIn.seed("getKeywordMatchCount", "{\"code\":0,\"data\":{\"count\":\"2\"}}");
        ApiStandIn.seed("updateCalorie", "{\"code\":0,\"data\":\"ok\"}");
        // The app must be set up before ARouter navigates, since navigation starts from the
        // application and the page is read off its queue on the next line.
        MissionPages.useThisTestsApp();
        ARouter.getInstance().build("/StaffsMission/CalorieSaveActivity").withString("calDiaryId", "d1")
                .withString("calDiaryItemId", "i1").navigation();
        Activity page = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await("the food row", () -> { layout(page); return shows(page, "米饭"); });
        // The details call carries the route's calDiaryId in its order query field.
        assertEquals("d1", ApiStandIn.lastCall("requestCalorieDetails").query.get("order"));

        // the header opens the food match; the chosen food gives 80 kcal per 100: 250 -> 200
        ((android.view.View) page.findViewById(R.id.tv_match_count).getParent()).performClick();
        Intent match = answer(page, "foodName", "米饭", "calorie", "80");
        // The match page was opened with the row's food name.
        assertEquals("米饭", match.getStringExtra("foodName"));
        // 250 × 80 / 100 gives 200.0.
        assertEquals("200.0", calorieOfRow(page).getText().toString());

        // the edit icon: a new quantity rescales from the matched calorie, a new unit clears it
        calorieOfRow(page);
        ((RecyclerView) page.findViewById(R.id.recv)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_edit).performClick();
        // Same unit, new quantity 150: 150 × 80 / 100 gives 120.0, still using the matched 80 per
        // 100.
        answer(page, "foodName", "米饭", "quantity", "150", "unit", "克");
        assertEquals("120.0", calorieOfRow(page).getText().toString());
        ((RecyclerView) page.findViewById(R.id.recv)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_edit).performClick();
        // The unit changes from 克 to 碗, so the per-100 rule no longer applies and the field is
        // emptied.
        answer(page, "foodName", "米饭", "quantity", "150", "unit", "碗");
        assertEquals("", calorieOfRow(page).getText().toString());

        // The calorie field keeps two decimals: the third is dropped as typed.
        calorieOfRow(page).setText("999999.999");
        assertEquals("999999.99", calorieOfRow(page).getText().toString());
        calorieOfRow(page).setText("300");
        // Save does not send at once; it opens a confirm dialog, found through the decor view
        // because it is not part of the page's own content view.
        page.findViewById(R.id.tv_save).performClick();
        idle();
        page.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        await("the fix to be sent", () -> ApiStandIn.lastCall("updateCalorie") != null);
        String body = ApiStandIn.lastCall("updateCalorie").body;
        // The body carries the typed 300, the unit from the last edit and status "3"; the message
        // shows the whole body on failure.
        assertTrue(body, body.contains("\"calorie\":\"300\"") && body.contains("\"unit\":\"碗\"") && body.contains("\"status\":\"3\""));
    }

    @Test
    public void quantityInputKeepsTwoDecimalsAndStaysBelowTenThousand() {
        MissionPages.useThisTestsApp();
        // The route gives the page its starting name, quantity and unit; the unit is what comes
        // back unchanged below.
        ARouter.getInstance().build("/StaffsMission/CalorieModifyActivity").withString("foodName", "面条")
                .withString("quantity", "100").withString("unit", "克").navigation();
        Activity page = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        EditText quantity = page.findViewById(R.id.et_quality);
        // Each pair is what is typed and what the field then holds: over two decimals is cut, a
        // bare dot gets a leading 0, a digit after a leading 0 is refused, and the whole part
        // stops at four digits.
        String[][] typed = {{"12.345", "12.34"}, {".", "0."}, {"05", "0"}, {"12345", "1234"}, {"12345.6", "1234.6"}, {"9999.999", "9999.99"}};
        for (String[] t : typed) {
            quantity.setText(t[0]);
            // The typed text is the failure message, naming the case that broke.
            assertEquals(t[0], t[1], quantity.getText().toString());
        }

        ((EditText) page.findViewById(R.id.et_name)).setText("");
        // With an empty name, submit shows the toast and does not finish, so the page can be
        // filled again below.
        page.findViewById(R.id.tv_submit).performClick();
        assertTrue("食物名称不能为空", ShadowToast.showedToast("食物名称不能为空"));
        ((EditText) page.findViewById(R.id.et_name)).setText("米粉");
        quantity.setText("88.5");
        page.findViewById(R.id.tv_submit).performClick();
        // The result intent holds the edited name and quantity and the route's unit.
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("米粉", result.getStringExtra("foodName"));
        assertEquals("88.5", result.getStringExtra("quantity"));
        assertEquals("克", result.getStringExtra("unit"));
        assertTrue(page.isFinishing());
    }
}
