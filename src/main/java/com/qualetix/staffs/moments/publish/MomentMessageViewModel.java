/*
 * Pages the moment-message list by page index and lets the screen mark messages read. requestPage
 * maps the listType set through setListType to a repository call, and markAllRead observes the
 * repository's getConfig result and refreshes the unread count when it succeeds.
 */
package com.qualetix.staffs.moments.publish;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.qualetix.staffs.core.bean.moment.MomentMessageBean;
import com.qualetix.staffs.moments.repository.MomentRepository;
import com.qualeza.bloodsugar2.basicres.support.ResponseObserver;
import com.qualeza.bloodsugar2.basicres.data.base.BasicResponse;
import com.qualeza.bloodsugar2.basicres.ui.list.BasePagedList;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.Resource;

import org.json.JSONObject;

public class MomentMessageViewModel extends BasePagedList<MomentMessageBean, MomentMessageBean.ContentBean> {

    private final MomentRepository repository = MomentRepository.getInstance();

    /**
     * 0 selects the unfiltered message list until setListType changes it.
     */
    private int listType = 0;

    @Override
    protected MutableLiveData<Resource<BasicResponse<MomentMessageBean>>> requestPage(int pageIndex, int pageSize) {
        // listType n above 0 asks for message type n minus 1: 1 gives type 0, 2 gives type 1,
        // anything else gives all messages.
        switch (listType) {
            case 1:
                return repository.getMessagesWithType(0, pageIndex, pageSize);
            case 2:
                return repository.getMessagesWithType(1, pageIndex, pageSize);
            case 0:
            default:
                return repository.getMessages(pageIndex, pageSize);

        }
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void markAllRead(LifecycleOwner lifecycleOwner) {
        // The observer is bound to lifecycleOwner, so LiveData stops delivering once that owner is
        // destroyed; loading and error states are ignored.
        repository.getConfig().observe(lifecycleOwner, new ResponseObserver<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                repository.refreshUnreadCount();
            }

            @Override
            protected void onLoading(BasicResponse<JSONObject> basicResponse) {

            }

            @Override
            protected void onError(String s) {

            }
        });

    }
}
