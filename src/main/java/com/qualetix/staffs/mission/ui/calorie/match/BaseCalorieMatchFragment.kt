/*
 * Shows a searchable, paged list of calorie match candidates loaded through CalorieMatchVM, and
 * leaves filtering, selection and image display to subclasses. The text box holds the search term
 * in the view model's mOrder; each edit reloads page one and is posted as StaffsEvent.CalorieMatch
 * so that other instances of this fragment update their boxes to match. getList modes 1, 2 and 3
 * mean first load, pull-to-refresh and load-more. Each mode has its own LiveData observer, which
 * stores the last row's order in mKeyword so the next load-more can continue from it.
 */
package com.qualetix.staffs.mission.ui.calorie.match

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualetix.staffs.core.bean.mission.CalorieMatchListBean
import com.qualetix.staffs.core.bean.mission.MatchCountBean
import com.qualetix.staffs.core.event.StaffsEvent
import com.qualetix.staffs.mission.R
import com.qualetix.staffs.mission.adapter.CalorieMatchAdapter
import com.qualetix.staffs.mission.vm.CalorieMatchVM
import com.qualeza.bloodsugar2.basicres.widget.LoadingPage
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseLazyMvvmFragmentV2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_calorie_match.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseCalorieMatchFragment : BaseLazyMvvmFragmentV2<CalorieMatchVM>() {

    /**
     * Initial list given to the adapter; after that the adapter's replaceData and addData change
     * the rows.
     */
    var mData: MutableList<CalorieMatchListBean>? = mutableListOf()
    lateinit var mAdapter: CalorieMatchAdapter
    private lateinit var mHeader: View
    private lateinit var mTvMatchCount: TextView

    override fun viewModelClass(): Class<CalorieMatchVM> {
        return CalorieMatchVM::class.java
    }

    override fun doLazyBusiness() {
        firstLoadList()
    }

    override fun initData(bundle: Bundle?) {
        // the fragment receives StaffsEvent.CalorieMatch through EventBus
        setUseEventBus(true)
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_calorie_match
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // Assumes the host activity is CalorieMatchActivity; any other host makes this cast throw.
        // The food name and unit must be in the view model before any request is made.
        currentViewModel()?.mOrder = (activity as CalorieMatchActivity).mFoodName
        currentViewModel()?.mUnit = (activity as CalorieMatchActivity).mUnit
        initHeaderView()
        setAdapter()
        // Hook for subclasses, called once the header and adapter exist and before the box is
        // filled.
        setRequestParam()
        et_food_name.setText((activity as CalorieMatchActivity).mFoodName)
        // Puts the cursor after the food name that was just filled in.
        et_food_name.setSelection(et_food_name.text.length)
    }

    private fun initHeaderView() {
        mHeader = View.inflate(activity, R.layout.header_calorie_match, null)
        mTvMatchCount = mHeader.findViewById(R.id.tv_match_count)
    }

    private fun setAdapter() {
        // Makes the refresh layout the loading page's content, so the loading and retry states
        // take its place.
        loading_page.setContentView(srl)
        recv.layoutManager = LinearLayoutManager(activity)
        mAdapter = CalorieMatchAdapter(mData)
        mAdapter.addHeaderView(mHeader)
        recv.adapter = mAdapter
    }

    override fun initEvent() {
        loading_page.setRetryAction(object : LoadingPage.RetryListener {
            override fun onRetry() {
                firstLoadList()
            }
        })
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshList()
            }
        })
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_food_image -> showImage(position)
                R.id.tv_select -> {
                    // Only rows whose isUnitMatch is "1" can be picked. The toast says the
                    // measurement unit differs, so the row can't be selected.
                    if (mAdapter.data[position].isUnitMatch == "1") {
                        setResultData(position)
                        activity?.finish()
                    } else {
                        ToastUtils.show("计量单位不一致，不可选择！")
                    }
                }
            }
        }
        iv_clear.setOnClickListener {
            et_food_name.setText("")
        }
        et_food_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // The trimmed text is used for the clear button, the query and the broadcast, so
                // spaces alone count as empty.
                var s = editable.toString()
                s = s.trim()
                iv_clear.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                currentViewModel()?.mOrder = s
                // Every change of text starts again from page one.
                firstLoadList()
                var item = StaffsEvent.CalorieMatch()
                item.foodName = s
                // This fragment's own subscriber also gets this event; its text already equals the
                // name, so it ignores it.
                EventBus.getDefault().post(item)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCalorieMatch(event: StaffsEvent.CalorieMatch) {
        val content = et_food_name.text.toString()
        // When the names match, nothing is set. This stops echoes, because setText would fire
        // afterTextChanged again and post another event.
        if (content.trim() != event.foodName) {
            currentViewModel().mOrder = event.foodName
            et_food_name.setText(event.foodName)
            // The cursor is moved only when the event carries a name.
            event.foodName?.let {
                et_food_name.setSelection(et_food_name.text.length)
            }
        }
    }

    open fun setRequestParam() {}

    /**
     * 处理选中的条目
     */
    abstract fun setResultData(position: Int)
    abstract fun processData(list: List<CalorieMatchListBean>): List<CalorieMatchListBean>
    abstract fun showImage(position: Int)

    private fun firstLoadList() {
        // The paging cursor is cleared so the request starts at the first page.
        currentViewModel().mKeyword = ""
        currentViewModel().getList(1, loading_page, srl)
        currentViewModel().getMatchCount()
    }

    fun refreshList() {
        currentViewModel().mKeyword = ""
        // Mode 2 is pull-to-refresh. Like first load, it clears the cursor and refreshes the match
        // count.
        currentViewModel().getList(2, loading_page, srl)
        currentViewModel().getMatchCount()
    }

    fun loadMore() {
        // The cursor is kept, so the request carries the order saved from the last row shown.
        currentViewModel().getList(3, loading_page, srl)
    }

    override fun observeViewModel(viewModel: CalorieMatchVM?) {
        viewModel?.mApiFirstLoad?.observe(this, object : Observer<List<CalorieMatchListBean>> {
            override fun onChanged(list: List<CalorieMatchListBean>?) {
                list?.let {
                    mAdapter.replaceData(processData(it))
                    // A new first page makes load-more possible again, even if an earlier list had
                    // reached its end.
                    srl.setNoMoreData(false)
                }
                // The last row's order becomes the cursor for the next load-more.
                viewModel?.mKeyword = mAdapter.data[mAdapter.data.size - 1].order
            }
        })
        viewModel?.mApiRefresh?.observe(this, object : Observer<List<CalorieMatchListBean>> {
            override fun onChanged(list: List<CalorieMatchListBean>?) {
                list?.let {
                    mAdapter.replaceData(processData(it))
                }
                viewModel?.mKeyword = mAdapter.data[mAdapter.data.size - 1].order
            }
        })
        viewModel?.mApiLoadmore?.observe(this, object : Observer<List<CalorieMatchListBean>> {
            override fun onChanged(list: List<CalorieMatchListBean>?) {
                list?.let {
                    // A load-more page goes through the subclass's processData too, then is
                    // appended after the rows already shown.
                    mAdapter.addData(processData(list))
                }
                viewModel?.mKeyword = mAdapter.data[mAdapter.data.size - 1].order
            }
        })
        viewModel?.mApiMatchCount?.observe(this, object : Observer<MatchCountBean> {
            override fun onChanged(bean: MatchCountBean?) {
                // A count that is null, empty or "0" hides the header line. For example, "12"
                // shows it with the text that 12 results were found.
                mTvMatchCount.visibility = if (bean?.count.isNullOrEmpty() || bean?.count == "0") View.GONE else View.VISIBLE
                mTvMatchCount.text = if (bean?.count.isNullOrEmpty() || bean?.count == "0") "系统为你找到了0个结果" else "系统为你找到了${bean?.count}个结果"
            }
        })
    }
}
