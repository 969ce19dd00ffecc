/*
 * Holds query parameters for a chat message history lookup and forwards them, together with two
 * LiveData outputs, to an IMMsgHistoryService found through ARouter. Callers fill in the accounts,
 * time range and type through the setters before calling loadHistory. anchorMessageId and pageSize
 * are public so callers can change them between loads.
 */
package com.qualeza.bloodsugar2.basicres.im.vm;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualeza.bloodsugar2.basic.service.service.IMMsgHistoryService;
import com.qualeza.bloodsugar2.basicres.bean.im.MessageHistoryBean;
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage;
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class MessageHistoryViewModel extends BaseViewModel {

    /**
     * Both LiveData objects are handed to the service, which decides which one receives each
     * result.
     */
    public final MutableLiveData<MessageHistoryBean> historyResult = new MutableLiveData<>();
    public final MutableLiveData<MessageHistoryBean> moreResult = new MutableLiveData<>();

    private String fromAccount;
    private String toAccount;
    private String startTime;
    private String endTime;
    private int messageType;
    public String anchorMessageId;
    public String pageSize;

    public List<MessageHistoryBean> messageList;

    public MessageHistoryViewModel() {
        // Starts with an empty anchor and a page size of "20", passed as a string.
        anchorMessageId = "";
        pageSize = "20";
        messageList = new ArrayList<>();
    }

    public void loadHistory (int mode, LoadingPage loadingPager) {
        // The service is looked up by its route path on every call. If nothing is found, the
        // method does nothing and neither LiveData is updated.
        IMMsgHistoryService msgHistoryService = (IMMsgHistoryService) ARouter.getInstance().build("/IMMsgHistory/IMMsgHistoryServiceImpl").navigation();
        if (msgHistoryService != null) {
            // mode and loadingPager are passed through unchanged, along with every stored
            // parameter.
            msgHistoryService.openMsgHistory(mode, loadingPager, fromAccount, toAccount, startTime, endTime, anchorMessageId, pageSize, messageType, historyResult, moreResult);
        }
    }

    public void setAccounts (String fromAccid, String toAccid) {
        fromAccount = fromAccid;
        toAccount = toAccid;
    }

    public void setTimeRange (String begTime, String endTime) {
        startTime = begTime;
        this.endTime = endTime;
    }

    public void setMessageType (int type) {
        messageType = type;
    }

}
