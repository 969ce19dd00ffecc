/*
 * Shows a paged list of reviewed remote blood-sugar control records inside a lazily loaded
 * fragment. First load, pull-to-refresh and load-more each call the view model's
 * getSubsequentVisitList with mode 1, 2 or 3. Results come back on three separate LiveData
 * streams. The first-load and refresh observers replace the adapter's data, while the load-more
 * observer appends to it. Each observer also raises the view model's mPageNum, and an event-bus
 * refresh of type "dailyFood" reloads the list.
 */
package com.qualetix.staffs.mission.ui.remotesugarcontrol

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.core.bean.mission.RemoteCotronalContent
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.RemoteSugarControlReviewedAdapter
import com.qualetix.staffs.mission.vm.RemoteSugarControlVM
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_remotesugarcontrol_visit.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 远程血糖控制管理——复核
 */
class RemoteSugarControlReviewedFragment : BaseLazyMvvmFragmentV2<RemoteSugarControlVM>() {
  var mData: MutableList<RemoteCotronalContent>? = ArrayList()

  lateinit var mAdapter: RemoteSugarControlReviewedAdapter

  override fun initData(bundle: Bundle?) {
    setLazyLoadEnabled(true)    //打开懒加载开关
  }

  override fun bindLayout(): Int = R.layout.fragment_remotesugarcontrol_visit

  override fun initView(bundle: Bundle?, view: View) {
    setAdapter()          //设置适配器
    // Puts the status filter on the view model. setAdapter runs first because the observers and
    // initEvent both use the lateinit mAdapter.
    setRequestParam()     //初始化请求参数
  }

  /*************************************************** 初始化方法 *************************************************/
  // 初始化适配器
  private fun setAdapter(){
    // srl becomes loading_page's content view, and these same two views are passed to every fetch
    // call.
    loading_page.setContentView(srl)
    recv.layoutManager = LinearLayoutManager(activity)                 //设置布局管理器
    mAdapter = RemoteSugarControlReviewedAdapter()
    recv.adapter = mAdapter
  }

  override fun initEvent() {
    loading_page.setRetryAction(object : LoadingPage.RetryListener {
      override fun onRetry() {
        // Retrying repeats the whole first load from page 1 rather than the request that failed.
        firstLoadList()
      }
    })

    srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
      override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshList()
      }

      override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadMore()
      }

    })
    // Only the avatar click is handled. The patientId passed on is null if getItem returns no item
    // for that position.
    mAdapter.setOnItemChildClickListener { _, view, position ->
      when(view.id){
        R.id.iv_avatar_pic ->{
          // 跳转到详情界面
          val patientId = mAdapter.getItem(position)?.patientId
          ARouter.getInstance().build("/StaffsContact/PatientInfoActivity")
            .withString("patientId",patientId)
            .navigation()
        }
      }
    }
  }

  private fun firstLoadList(){
    // The page is reset before the mode-1 fetch, and the observer raises it once data arrives. For
    // example, first load leaves 1 and the result makes it 2, then a load-more result makes it 3.
    currentViewModel().mPageNum = 1
    currentViewModel().getSubsequentVisitList(1,loading_page,srl)
  }

  /****************************************** 相关回调方法 ******************************************/
  /**
   * 刷新
   */
  fun refreshList(){
    currentViewModel().mPageNum = 1
    currentViewModel().getSubsequentVisitList(2,loading_page,srl)
  }

  /**
   * 加载更多
   */
  fun loadMore(){
    // There is no reset here, so this uses whatever mPageNum the last observer left.
    currentViewModel().getSubsequentVisitList(3,loading_page,srl)
  }

  /********************************************* 观察者 ***************************************************/
  override fun observeViewModel(viewModel: RemoteSugarControlVM?) {
    viewModel?.mApiFirstLoad?.observe(this, object : Observer<List<RemoteCotronalContent>> {
      override fun onChanged(t: List<RemoteCotronalContent>?) {
        setList(t)
      }
      fun setList(list: List<RemoteCotronalContent>?){
        // A null list leaves the adapter unchanged, but the page number below still goes up.
        list?.let{ mAdapter.replaceData(it)}
        viewModel.mPageNum += 1
      }
    })
    viewModel?.mApiRefresh?.observe(this, object : Observer<List<RemoteCotronalContent>> {
      override fun onChanged(t: List<RemoteCotronalContent>?) {
        setList(t)
      }
      fun setList(list: List<RemoteCotronalContent>?){
        list?.let{ mAdapter.replaceData(it)}
        viewModel.mPageNum += 1
      }
    })
    viewModel?.mApiLoadmore?.observe(this, object : Observer<List<RemoteCotronalContent>> {
      override fun onChanged(t: List<RemoteCotronalContent>?) {
        addList(t)
      }
      fun addList(list: List<RemoteCotronalContent>?){
        // addData appends to the end, so load-more keeps the rows already shown.
        list?.let{ mAdapter.addData(it)}
        viewModel.mPageNum += 1
      }
    })
  }

  /*************************************************** 注解回调 ******************************************************/
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventRefresh(event: AppEvent.RefreshEvent) {
    // A null type becomes "", which matches no branch, so only "dailyFood" triggers a refresh.
    when (event.type ?: "") {
      "dailyFood" -> {
        refreshList()
      }
    }
  }

  fun setRequestParam(){
    // The filter is the string form of the RECIEWD constant and is shared by all three fetch
    // modes.
    currentViewModel().status = RemoteCotronalContent.RECIEWD.toString()
  }

  override fun viewModelClass(): Class<RemoteSugarControlVM> = RemoteSugarControlVM::class.java

  override fun doLazyBusiness() {
    // The first fetch is started here by the lazy-load base class, not from initView.
    firstLoadList()
  }
}
