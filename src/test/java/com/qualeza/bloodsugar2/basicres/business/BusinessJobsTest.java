package com.qualeza.bloodsugar2.basicres.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.basicres.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** basicres business jobs (J79 tags, J80 exercise plan), each from its route with the API stand-in seeded. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {

    /**
     * The groups these screens live in are named by ARouter$$Root$$basic_core / staffs_contact, which
     * do not compile yet (they also name the group-chat and IM screens): register the compiled groups
     * the way those roots would.
     */
    @SuppressWarnings("unchecked")
    @Before
    public void setUp() throws Exception {
        ApiStandIn.reset();
        ApiStandIn.start();
        RuntimeEnvironment.getApplication();
        Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("groupsIndex");
        f.setAccessible(true);
        Map<String, Class<? extends IRouteGroup>> groups = (Map<String, Class<? extends IRouteGroup>>) f.get(null);
        String p = "com.alibaba.android.arouter.routes.ARouter$$Group$$";
        for (String g : new String[]{"tag", "Tag", "ExercisePlanDetail", "TreatmentReport", "business"}) {
            groups.put(g, (Class<? extends IRouteGroup>) Class.forName(p + g));
        }
    }

    @After
    public void tearDown() {
        ApiStandIn.reset();
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Navigates the route and starts the screen it opened. */
    private static Activity open(String path, String key, String value) {
        ARouter.getInstance().build(path).withString(key, value).navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Screens of the "BaseCore" group, whose table does not compile yet: started as that route would. */
    private static Activity start(Class<? extends Activity> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static BaseQuickAdapter<?, ?> list(Activity a, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    /** J79: the tag list shows the staff's tags; adding patients to a tag sends the ticked ones. */
    @Test
    public void tagsListedAndPatientsAdded() {
        ApiStandIn.seed("getTagList", "{\"code\":0,\"data\":[{\"id\":\"t1\",\"name\":\"高危\",\"patientCount\":2,\"type\":\"2\"}]}");
        Activity tags = open("/tag/TagListActivity", "x", "");
        waitFor(() -> list(tags, R.id.recv).getData().size() == 1);
        assertEquals("高危", ((com.qualeza.bloodsugar2.basicres.bean.tag.TagBean) list(tags, R.id.recv).getData().get(0)).getName());

        ApiStandIn.seed("getFilteredTagPatientList", "{\"code\":0,\"data\":[{\"patientId\":\"p1\",\"name\":\"张三\"},"
                + "{\"patientId\":\"p2\",\"name\":\"李四\"},{\"patientId\":\"p3\",\"name\":\"王五\"}]}");
        ApiStandIn.seed("assignTagToPatients", "{\"code\":0,\"data\":{}}");
        Activity add = open("/tag/TagAddPatientActivity", "tagId", "t1");
        BaseQuickAdapter<?, ?> patients = list(add, R.id.recv);
        waitFor(() -> patients.getData().size() == 3);
        patients.getOnItemClickListener().onItemClick(patients, null, 0);
        patients.getOnItemClickListener().onItemClick(patients, null, 2);
        add.findViewById(R.id.tv_action).performClick();
        waitFor(add::isFinishing);
        ApiStandIn.Call call = ApiStandIn.lastCall("assignTagToPatients");
        assertTrue(call.toString(), call.toString().contains("t1") && call.toString().contains("p1")
                && call.toString().contains("p3") && !call.toString().contains("p2"));
    }

    /** J80: the exercise plan shows its schemes and who updated it; history lists earlier plans. */
    @Test
    public void exercisePlanAndHistory() {
        ApiStandIn.seed("requestExercisePlan", "{\"code\":0,\"data\":{\"updateStaffName\":\"李护士\",\"updatedTime\":\"2024-03-01\","
                + "\"isCreate\":0,\"plans\":[{\"intensityDesc\":\"中等\",\"durationDesc\":\"30分钟\",\"frequencyDesc\":\"每周5次\",\"fitSports\":[\"快走\"]}]}}");
        Activity plan = start(com.qualeza.bloodsugar2.basicres.business.exerciseplan.ui.ExercisePlanDetailActivity.class, "patientId", "p9");
        waitFor(() -> list(plan, R.id.recv).getData().size() == 1);
        assertEquals("p9", ApiStandIn.lastCall("requestExercisePlan").query.get("patientId"));
        assertEquals("2024-03-01  李护士 更新", ((TextView) plan.findViewById(R.id.tv_creator)).getText().toString());

        ApiStandIn.seed("requestExercisePlanList", "{\"code\":0,\"data\":[{\"id\":\"h1\",\"updatedTime\":\"2024-01-01\",\"updateStaffName\":\"王\",\"isCreate\":1}]}");
        Activity history = start(com.qualeza.bloodsugar2.basicres.business.exerciseplan.ui.ExercisePlanHistoryListActivity.class, "patientId", "p9");
        waitFor(() -> list(history, R.id.recv).getData().size() == 1);
        assertEquals("p9", ApiStandIn.lastCall("requestExercisePlanList").query.get("patientId"));
    }
}
