/*
 * Drives the paged list base under Robolectric with a scripted view model that replies from a
 * static queue of pages and records each page number it is asked for. NamesActivity starts the
 * first load itself and shows each string in a plain text row. open() refills the queue and builds
 * the activity. idle() drains the main looper after each action so results reach the adapter
 * before the assertions read it.
 */
package com.qualeza.bloodsugar2.basicres;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.ui.list.kt.ListActivity;
import com.qualeza.bloodsugar2.basicres.ui.list.kt.base.PageListViewModel;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.basicres.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/** The app's paged list base (ListActivity + PageListViewModel) over pages the test hands out. */
@RunWith(RobolectricTestRunner.class)
public class ListBaseTest {
    /**
     * Replies consumed front-first, one per list() call, where a null entry means the request
     * fails. The list is static because the activity builds NamesVM from its class, so the test
     * never holds the instance. A test must queue at least as many entries as loads it causes.
     */
    static final List<List<String>> replies = new ArrayList<>();
    /**
     * Page numbers in request order; the first test shows the base asks for 1 first, 2 on load
     * more, and 1 again on refresh.
     */
    static final List<Integer> requested = new ArrayList<>();

    public static class NamesVM extends PageListViewModel<List<String>, String> {
        @Override
        public Observable<BasicResponse<List<String>>> list(int page, int pageSize) {
            // Recorded before the reply is taken, so failed requests are counted too.
            requested.add(page);
            // An empty queue makes remove(0) throw IndexOutOfBoundsException instead of returning
            // a reply.
            List<String> next = replies.remove(0);
            if (next == null) {
                // An error Observable rather than a thrown exception, so the view model's error
                // path runs and shows the network tip and retry button.
                return Observable.error(new IOException("offline"));
            }
            // Only data is set on the response; the test sets no other field.
            BasicResponse<List<String>> response = new BasicResponse<>();
            response.setData(next);
            return Observable.just(response);
        }

        @Override
        protected List<String> convert(List<String> responseData) {
            return responseData;
        }
    }

    public static class NamesActivity extends ListActivity<List<String>, String, NamesVM> {
        @Override
        public Class<NamesVM> viewModelClass() {
            return NamesVM.class;
        }

        @Override
        public void observeViewModel(NamesVM viewModel) {
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }

        @Override
        public void doBusiness() {
            // Requests the first page at startup; open() idles afterwards so its result is
            // delivered.
            getViewModel().loadFirst();
        }

        @Override
        protected RecyclerView.ItemDecoration itemDecoration() {
            return null;
        }

        @Override
        protected void initTitle(TitleBar titlebar) {
            titlebar.setTitle("names");
        }

        @Override
        protected BaseQuickAdapter<?, BaseViewHolder> createAdapter(List<String> data) {
            return new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(android.R.id.text1, item);
                }
            };
        }
    }

    /**
     * Names carry their overall index, e.g. page(20, 5) gives "patient 20" to "patient 24".
     */
    private static List<String> page(int from, int n) {
        List<String> list = new ArrayList<>();
        for (int i = from; i < from + n; i++) {
            list.add("patient " + i);
        }
        return list;
    }

    private static void idle() {
        // Runs every task queued on Robolectric's paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The static queues outlive a test, so they are cleared before the new pages go in; setup()
     * takes the activity through create, start and resume.
     */
    private static NamesActivity open(List<String>... pages) {
        replies.clear();
        requested.clear();
        replies.addAll(Arrays.asList(pages));
        NamesActivity activity = Robolectric.buildActivity(NamesActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void firstLoadThenLoadMoreThenRefresh() {
        // Three replies in order: the first load, one load more, then the refresh.
        NamesActivity a = open(page(0, 20), page(20, 5), page(100, 3));
        assertEquals(View.GONE, a.findViewById(R.id.loading_page).getVisibility());
        assertEquals(20, a.getAdapter().getItemCount());

        a.getSrl().autoLoadMore();
        idle();
        assertEquals(Arrays.asList(1, 2), requested);
        // Load more appends: 20 + 5 = 25 rows, and index 24 is the last name of page(20, 5).
        assertEquals(25, a.getAdapter().getItemCount());
        assertEquals("patient 24", a.getAdapter().getItem(24));

        a.getSrl().autoRefresh();
        idle();
        // A refresh goes back to page 1 and replaces the rows rather than adding to them.
        assertEquals(Integer.valueOf(1), requested.get(2));
        assertEquals(Arrays.asList("patient 100", "patient 101", "patient 102"), a.getAdapter().getData());
    }

    @Test
    public void emptyAndErrorStatesShowTipsAndRetryLoadsAgain() {
        // An empty first page leaves the loading page showing its empty-data tip.
        NamesActivity empty = open(new ArrayList<>());
        TextView tips = empty.findViewById(R.id.loading_page).findViewById(R.id.tv_tips);
        assertEquals("暂无数据", tips.getText().toString());

        // The null fails the first load, and page(0, 2) is kept for the retry.
        NamesActivity failed = open(null, page(0, 2));
        LoadingPage loading = failed.findViewById(R.id.loading_page);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("网络不给力，请检查网络", ((TextView) loading.findViewById(R.id.tv_tips)).getText().toString());
        // Retry sends a new request that takes page(0, 2), so the loading page hides and two rows
        // show.
        loading.findViewById(R.id.tv_error_retry).performClick();
        idle();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(2, failed.getAdapter().getItemCount());
    }
}
