/*
 * Checks the blood-sugar view models directly, with no screens. Each test seeds an ApiStandIn
 * reply, calls list or bachHandle, blocks or waits for the result, and inspects the query or body
 * recorded for that endpoint. listQuery is the shared step: it reseeds getBsMomentList, switches
 * the list type on the same view model and returns that call's query. This lets settings made once
 * carry across several list types.
 */
package com.qualetix.staffs.bs;

import static com.qualetix.staffs.core.TestStaffsApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import com.qualetix.staffs.bs.vm.BsListVM;
import com.qualetix.staffs.bs.vm.BsWarningListVM;
import com.qualetix.staffs.core.bean.BsMomentBean;
import com.qualetix.staffs.core.bean.BsWarningMeasurementBean;
import com.qualetix.staffs.core.bean.bs.BachHandleBean;
import com.qualetix.staffs.stub.server.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The rules the blood-sugar lists rest on: what each list asks for, single records, batch handling. */
@RunWith(RobolectricTestRunner.class)
public class BsListRulesTest {

    /**
     * One moment with only the fields the lists need; every reply built from it yields measureId
     * ms1.
     */
    private static final String ROW = "{\"momentId\":\"m1\",\"patientId\":\"p1\",\"sortTimestamp\":\"1700\","
            + "\"detail\":{\"measureId\":\"ms1\",\"sugarValue\":\"8.6\",\"resultType\":3}}";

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

    private static Map<String, String> listQuery(BsListVM vm, BsListVM.BsListApiEnum type) {
        // Seeded on every call so the helper does not depend on seeds left by earlier steps.
        ApiStandIn.seed("getBsMomentList", "{\"code\":0,\"data\":[" + ROW + "]}");
        vm.setListType(type);
        // blockingFirst waits for the first emission, so the request exists when lastCall is read.
        // The first argument travels as lastId.
        List<BsMomentBean> page = vm.list("1699", 20).blockingFirst().getData();
        assertEquals("ms1", page.get(0).getDetail().getMeasureId());
        return ApiStandIn.lastCall("getBsMomentList").query;
    }

    @Test
    public void eachTabAsksForItsFilterWithTheChosenDoctorAndDates() {
        BsListVM vm = new BsListVM();
        vm.setPatientId("p1");
        vm.setEndTime("doc7");        // the doctor picked in the filter
        vm.setMomentId("2024-01-01"); // filter start date
        vm.setStaffId("2024-01-31");  // filter end date

        Map<String, String> q = listQuery(vm, BsListVM.BsListApiEnum.NOT_STANDARD);
        assertEquals("0", q.get("isNormal"));
        assertEquals("p1", q.get("patientId"));
        assertEquals("doc7", q.get("staffId"));
        assertEquals("2024-01-01", q.get("startTime"));
        assertEquals("2024-01-31", q.get("endTime"));
        assertEquals("1699", q.get("lastId"));

        assertEquals("1", listQuery(vm, BsListVM.BsListApiEnum.STANDARD).get("isNormal"));
        q = listQuery(vm, BsListVM.BsListApiEnum.NOT_HANDLE);
        assertEquals("0", q.get("handleStatus"));
        // The unhandled list sends isNormal as an empty string rather than leaving it out.
        assertEquals("", q.get("isNormal"));

        // warnings: any patient; history sends handle status 9 until a member type filter is set
        q = listQuery(vm, BsListVM.BsListApiEnum.WARNING_NOT_HANDLE);
        // Warning lists send an empty patientId even though one was set on the view model.
        assertEquals("", q.get("patientId"));
        assertEquals("1", q.get("isWarning"));
        assertEquals("0", q.get("handleStatus"));
        assertEquals("9", listQuery(vm, BsListVM.BsListApiEnum.WARNING_HISTORY).get("handleStatus"));
        vm.setMPatientMemberType("3");
        q = listQuery(vm, BsListVM.BsListApiEnum.WARNING_HISTORY);
        assertEquals("", q.get("handleStatus"));
        assertEquals("3", q.get("patientMemberType"));
    }

    @Test
    public void singleRecordIsAOneRowPage() {
        ApiStandIn.seed("getBsMomentDetail", "{\"code\":0,\"data\":" + ROW + "}");
        BsListVM vm = new BsListVM();
        vm.setListType(BsListVM.BsListApiEnum.DETAIL);
        vm.setBeginTime("ms1");
        // The detail type wraps the single record as a one-element page, and the value set through
        // setBeginTime is sent as measureId.
        List<BsMomentBean> page = vm.list("", 20).blockingFirst().getData();
        assertEquals(1, page.size());
        assertEquals("ms1", ApiStandIn.lastCall("getBsMomentDetail").query.get("measureId"));

        ApiStandIn.seed("bsMeasureDetail", "{\"code\":0,\"data\":{\"measureId\":\"w9\",\"measureTimestamp\":\"17\"}}");
        BsWarningListVM warnings = new BsWarningListVM();
        warnings.setMeasureId("w9");
        // With a measure id set, the seeded bsMeasureDetail reply comes back as a one-item list.
        List<BsWarningMeasurementBean.ContentBean> one = warnings.list("", 20).blockingFirst().getData();
        assertEquals("w9", one.get(0).getMeasureId());
    }

    @Test
    public void warningHistoryFiltersByHandlingState() {
        ApiStandIn.seed("bsWarningMeasureListCommon", "{\"code\":0,\"data\":[]}");
        BsWarningListVM vm = new BsWarningListVM();
        vm.setStaffId("s2");
        vm.list("", 20).blockingFirst();
        Map<String, String> q = ApiStandIn.lastCall("bsWarningMeasureListCommon").query;
        // With no doctor-processed filter, history sends handleFlag 9 and the staff id.
        assertEquals("9", q.get("handleFlag"));
        assertEquals("s2", q.get("staffId"));
        // Once this filter is set, handleFlag is sent empty and isDoctorProcessed carries the
        // value.
        vm.setDoctorProcessed("1");
        vm.list("", 20).blockingFirst();
        q = ApiStandIn.lastCall("bsWarningMeasureListCommon").query;
        assertEquals("", q.get("handleFlag"));
        assertEquals("1", q.get("isDoctorProcessed"));
    }

    @Test
    public void batchHandlingSendsTheTabAndTheCommentAndReportsCounts() throws Exception {
        ApiStandIn.seed("bachHandleByNormal", "{\"code\":0,\"data\":{\"result\":\"已评论12条\",\"successCount\":12,\"errorCount\":0}}");
        BsListVM vm = new BsListVM();
        vm.bachHandle("1", "3", "继续保持");
        // The result arrives later than bachHandle returns, so await polls until the holder has a
        // value.
        await(() -> vm.getApiBachHandle().getValue() != null);
        BachHandleBean result = vm.getApiBachHandle().getValue();
        assertEquals(12, result.getSuccessCount());
        assertEquals("已评论12条", result.getResult());
        ApiStandIn.Call sent = ApiStandIn.lastCall("bachHandleByNormal");
        assertEquals("POST", sent.method);
        // The three arguments appear in order as isNormal, handleType and comment in a POSTed JSON
        // body, and the string comparison also fixes the key order.
        assertEquals("{\"isNormal\":\"1\",\"handleType\":\"3\",\"comment\":\"继续保持\"}", sent.body);
    }
}
