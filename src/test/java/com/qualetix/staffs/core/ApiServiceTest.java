/*
 * Checks ApiServiceProvider's service against ApiStandIn, a local server that answers each path
 * with seeded JSON and records each request it receives. Each test seeds a reply and runs a
 * request through the call helper. It then asserts both the parsed data and the method, query,
 * body and headers that ApiStandIn captured. setUp and tearDown keep seeds and records from
 * passing between tests.
 */
package com.qualetix.staffs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.qualetix.staffs.core.bean.message.SysMsgListBeanV2;
import com.qualetix.staffs.stub.server.ApiStandIn;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.lib.network.observer.ApiObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Calls through ApiServiceProvider reach the local API stand-in and come back parsed. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    @Before
    public void setUp() {
        // Reset comes before start, so each test begins from ApiStandIn's reset state rather than
        // what an earlier test seeded or recorded.
        ApiStandIn.reset();
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        // Outstanding calls are finished before the reset, so a late request is not recorded after
        // ApiStandIn is cleared.
        com.qualetix.staffs.core.TestStaffsApp.finishRunningCalls();
        ApiStandIn.reset();
    }

    /** Subscribes as the app does (observeOn main) and returns what onSuccess / onFailure got. */
    private static <T> String[] call(Observable<BasicResponse<T>> request, AtomicReference<T> data) {
        // A one-element array lets the anonymous observer hand back its outcome. It stays null
        // until a callback runs, which is what the wait below checks.
        String[] outcome = new String[1];
        // On failure only the code is kept, and data is left untouched.
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BasicResponse<T>>() {
            @Override
            public void onSuccess(BasicResponse<T> response) {
                data.set(response.getData());
                outcome[0] = "success";
            }

            @Override
            public void onFailure(int code, String msg, BasicResponse<T> response) {
                outcome[0] = "failure " + code;
            }
        });
        // Returns once a callback has run, holding "success" or "failure " plus the code, for
        // example "failure 3".
        TestStaffsApp.await(() -> outcome[0] != null);
        return outcome;
    }

    @Test
    public void readIsGetWithQueryAndAnswerIsParsed() {
        ApiStandIn.seed("getSysMsgList", "{\"code\":0,\"message\":\"ok\",\"data\":["
                + "{\"id\":\"n7\",\"noticeType\":805,\"noticeTypeDesc\":\"下单成功\",\"isReaded\":0}]}");
        AtomicReference<List<SysMsgListBeanV2>> data = new AtomicReference<>();

        // The assertions below show that 805 and 20 travel as the noticeType and pageSize query
        // parameters of a GET.
        String[] outcome = call(ApiServiceProvider.getApiService().getSysMsgList("", "2", "805", 20, "t"), data);

        assertEquals("success", outcome[0]);
        assertEquals("n7", data.get().get(0).getId());
        assertEquals(Integer.valueOf(805), data.get().get(0).getNoticeType());
        ApiStandIn.Call sent = ApiStandIn.lastCall("getSysMsgList");
        assertEquals("GET", sent.method);
        assertEquals("805", sent.query.get("noticeType"));
        assertEquals("20", sent.query.get("pageSize"));
    }

    @Test
    public void writeIsPostWithJsonBodyAndTokenIsSent() {
        // The stored UserToken is expected to reach the server as the "token" request header.
        BaseStorage.getAppPrefs().put("UserToken", "tok-1");
        ApiStandIn.seed("readOneSysMsg", "{\"code\":0,\"data\":\"done\"}");
        AtomicReference<String> data = new AtomicReference<>();

        assertEquals("success", call(ApiServiceProvider.getApiService().readOneSysMsg("n7", "t"), data)[0]);

        ApiStandIn.Call sent = ApiStandIn.lastCall("readOneSysMsg");
        assertEquals("POST", sent.method);
        // Write requests put their arguments in a JSON body instead of the query, so noticeId n7
        // becomes {"noticeId":"n7"}.
        assertTrue(sent.query.isEmpty());
        assertEquals("{\"noticeId\":\"n7\"}", sent.body);
        assertEquals("tok-1", sent.headers.get("token"));
        assertEquals("done", data.get());
    }

    @Test
    public void businessErrorAndUnseededPathFail() {
        ApiStandIn.seed("getSysMsgDetail", "{\"code\":3,\"message\":\"no such notice\"}");
        // A well-formed reply with a non-zero code reaches onFailure with that code, here 3.
        assertEquals("failure 3", call(ApiServiceProvider.getApiService().getSysMsgDetail("x", "t"), new AtomicReference<>())[0]);
        // An unseeded path also fails, reported with code 0, although the request did reach
        // ApiStandIn.
        assertEquals("failure 0", call(ApiServiceProvider.getApiService().deleteSysMsg("x", "t"), new AtomicReference<>())[0]);
        assertNotNull(ApiStandIn.lastCall("deleteSysMsg"));
    }
}
