/*
 * Hosts four blood-sugar list tabs (all, standard, not standard, not handled), each a
 * BsSingleListFragment built from the same arguments this fragment receives. The title bar's right
 * button opens a quick menu whose entries depend on the selected tab: batch like/read/comment go
 * through BsListVM.bachHandle, fold and VIP actions go to that tab's fragment, and the filter
 * entry opens a per-tab doctor/date popup. The batch result arrives through apiBachHandle, shows a
 * tips dialog, and refreshes every list when anything succeeded. The doctor list arrives through
 * apiDictDoctorList and feeds a picker whose choice is written back into the current tab's filter
 * popup. The tabs list fixes the index order shared by tab titles, fragments and filter popups, so
 * tab positions index all three.
 */
package com.qualetix.staffs.bs.ui.tab

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.qualetix.business.core.quickmenu.QuickMenuHelper
import com.qualetix.business.core.quickmenu.QuickMenuHelper.QuickItem
import com.qualetix.staffs.bs.R
import com.qualetix.staffs.bs.ui.single.BsSingleListFragment
import com.qualetix.staffs.bs.ui.single.UnreadMessageClickListener
import com.qualetix.staffs.bs.util.MenuActions
import com.qualetix.staffs.bs.util.QuickTipsFactory
import com.qualetix.staffs.bs.vm.BsListVM
import com.qualetix.staffs.bs.vm.BsListVM.BsListApiEnum
import com.qualetix.staffs.core.bean.bs.DictDoctorUnderNurseBean
import com.orhanobut.logger.Logger
import com.google.android.material.tabs.TabLayout
import com.qualeza.bloodsugar2.basicres.constants.MemberLevel
import com.qualeza.bloodsugar2.basicres.ui.tab.TabFragment
import com.qualeza.bloodsugar2.basicres.widget.CommentDialog
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.basicres.widget.popup.ItemClickDateFilter
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.common.widget.dialog.TipsDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.core.BasePopupView
import kotlinx.android.synthetic.main.fragment_bs_standard_list.*

/**
 * 血糖急速列表Tab显示
 */
class BsStandardListFragment : TabFragment<BsListVM>() {
    lateinit var mTitleBar: TitleBar

    // Read from arguments in initData and copied into each child fragment's arguments.
    private var staffId: String = ""

    // 操作角色ID
    private var optRoleId: Int = -1

    private var isCmnt = false

    // 是否显示最新消息图标
    private var isVisibleNewMsg = false

    // Single source of tab order; position i in the TabLayout maps to tabs[i], fragments[i] and
    // filterDialogs[i].
    private val tabs: List<Pair<BsListApiEnum, String>> = listOf(
        Pair(BsListApiEnum.ALL, "全部"),
        Pair(BsListApiEnum.STANDARD, "已达标"),
        Pair(BsListApiEnum.NOT_STANDARD, "未达标"),
        Pair(BsListApiEnum.NOT_HANDLE, "未处理")
    )

    // One date filter popup per tab, in tab order, so each tab keeps its own filter state. Built
    // lazily because createDateFilterPopup needs a non-null context, which exists only once the
    // fragment is attached.
    private val filterDialogs: List<Pair<BsListApiEnum, BasePopupView?>> by lazy {
        tabs.map { pair ->
            Pair(pair.first, createDateFilterPopup())
        }
    }

    // Lazy so the child arguments are built on first access; staffId, isCmnt and isVisibleNewMsg
    // are copied at that moment, so initData must already have run, and later changes to these
    // fields do not reach existing children.
    override val fragments: MutableList<BsSingleListFragment> by lazy {
        tabs.mapTo(mutableListOf()) { pair ->
            createFragment(pair.first)
        }
    }

    // Built eagerly from the same tabs list, keeping titles in the same order as fragments.
    override val tabTitles: MutableList<String> = tabs.mapTo(mutableListOf()) { pair ->
        pair.second
    }

    // Code values are passed to bachHandle as the action type of a batch operation.
    private enum class HandleEnum(val code: String) {
        LIKE("1"), READ("2"), COMMENT("3")
    }

    // The list type is passed as its integer code under "listApi", together with the staff and
    // display flags, for the child to read from its arguments.
    private fun createFragment(apiEnum: BsListApiEnum): BsSingleListFragment {
        val fragment = BsSingleListFragment()
        val bundle = Bundle()
        bundle.putInt("listApi", apiEnum.code)
        bundle.putString("staffId", staffId)
        bundle.putBoolean("isCmnt", isCmnt)
        bundle.putBoolean("isVisibleNewMsg", isVisibleNewMsg)
        fragment.arguments = bundle
        return fragment
    }

    override fun initData(bundle: Bundle?) {
        // A null bundle leaves every field at its declared default.
        bundle?.let {
            staffId = it.getString("staffId", "")
            optRoleId = it.getInt("optRoleId", -1)
            isCmnt = it.getBoolean("isCmnt", false)
            isVisibleNewMsg = it.getBoolean("isVisibleNewMsg", false)
        }
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_bs_standard_list
    }

    override fun viewModelClass(): Class<BsListVM> {
        return BsListVM::class.java
    }

    override fun observeViewModel(viewModel: BsListVM) {
        // Null emissions are ignored. Any successful item triggers a refresh of every tab, since a
        // batch action can move records between the standard, not standard and not handled lists.
        viewModel.apiBachHandle.observe(this, Observer {
            it ?: return@Observer
            val result = it.result
            val success = it.errorCount == 0 && it.successCount == 0
            if (it.successCount > 0) {
                refreshAllList()
            }
            TipsDialog(context).setTopImage(if (success) R.drawable.ic_tips_warning else R.drawable.ic_tips_ok)
                .setMessage(result).applySingleButtonStyle().show()
        })
        // Result of the dictDoctorList request made from a filter popup's item click.
        viewModel.apiDictDoctorList.observe(this, Observer {
            showDoctorListDialog(it)
        })
    }

    override fun initView(bundle: Bundle?, view: View?) {
        super.initView(bundle, view)
        initTitleBar()
    }

    private fun initTitleBar() {
        titlebar.setTitle("血糖远程监测中心")
        titlebar.setRightDrawable(R.drawable.ic_quick_menu)
        // Reads the selected tab when clicked, falling back to 0 if the tab layout is null; only
        // the STANDARD tab sends "1" as isNormal, e.g. position 1 gives "1", positions 0, 2 and 3
        // give "0".
        titlebar.setRightClickListener { v ->
            val position = tabLayout?.selectedTabPosition ?: 0
            val isNormal = if (tabs[position].first == BsListApiEnum.STANDARD) "1" else "0"
            showQuickDialog(v, isNormal, position)
        }
        titlebar.setLeftDrawable(R.drawable.ic_moment_message)
        // Left button opens unread messages through a shared listener object.
        titlebar.setLeftClickListener(UnreadMessageClickListener)
    }

    /**
     * 设置标题
     * @param title 标题
     */
    fun setTitle(title: String) {
        titlebar.setTitle(title)
    }

    override fun initEvent() {
        super.initEvent()
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A null tab falls back to position 0; the child fragment for that tab refreshes its
            // title.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                fragments[tab?.position ?: 0].setTitle()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * 刷新全部列表
     */
    private fun refreshAllList() {
        // srl is safe-called, so children whose views are not yet created are skipped instead of
        // refreshed.
        fragments.forEach {
            it.srl?.autoRefresh()
        }
    }

    /**
     * 快速操作
     * @param view 点击的控件
     * @param isNormal 已达标列表为"1"，否则为"0"
     * @param position 当前tab位置
     */
    private fun showQuickDialog(view: View, isNormal: String, position: Int) {
        // items and clickListeners are built in step, so the listener at index i belongs to the
        // item at index i; every helper below appends one listener per item to keep that pairing.
        val currentListApi = tabs[position].first
        val items: MutableList<QuickItem> = mutableListOf()
        val clickListeners: MutableList<View.OnClickListener> = mutableListOf()
        // Like and read confirm through a tips dialog, then send a batch request with empty
        // content.
        val likeDialogClick =
            View.OnClickListener {
                QuickMenuHelper.showQuickTipsDialog(
                    context!!,
                    QuickTipsFactory.likeStandard(),
                    View.OnClickListener {
                        (currentViewModel as BsListVM).bachHandle(isNormal, HandleEnum.LIKE.code, "")
                    }
                )
            }
        val readDialogClick = View.OnClickListener {
            QuickMenuHelper.showQuickTipsDialog(context!!, QuickTipsFactory.readStandard(), View.OnClickListener {
                (currentViewModel as BsListVM).bachHandle(isNormal, HandleEnum.READ.code, "")
            })
        }
        // Comment asks for confirmation, then opens a comment dialog; only on send is it dismissed
        // and its text passed as the batch content.
        val commentDialogClick = View.OnClickListener {
            QuickMenuHelper.showQuickTipsDialog(context!!, QuickTipsFactory.commentStandard(), View.OnClickListener {
                CommentDialog(context!!).setOnSendListener { dialog, content ->
                    dialog.dismiss()
                    (currentViewModel as BsListVM).bachHandle(isNormal, HandleEnum.COMMENT.code, content)
                }.show()
            })
        }

        // Expand sends 1 and collapse sends 0 to foldAdvice on the tab captured when the menu
        // opened.
        val warmExpandClick = View.OnClickListener {
            QuickMenuHelper.showQuickTipsDialog(context!!, QuickTipsFactory.expand(), View.OnClickListener {
                fragments[position].foldAdvice(1)
            })
        }
        val warmCollapseClick = View.OnClickListener {
            QuickMenuHelper.showQuickTipsDialog(context!!, QuickTipsFactory.collapse(), View.OnClickListener {
                fragments[position].foldAdvice(0)
            })
        }
        // Each VIP entry passes a member-level code and a label to the captured tab's fragment.
        val vipFilterClick = View.OnClickListener {
            fragments[position].setParam("", "所有VIP")
        }
        val vipFilterNewClick = View.OnClickListener {
            fragments[position].setParam(MemberLevel.VIP_NEW.code.toString(), MemberLevel.VIP_NEW.label)
        }
        val vipFilterRenewClick = View.OnClickListener {
            fragments[position].setParam(MemberLevel.VIP_RENEW.code.toString(), MemberLevel.VIP_RENEW.label)
        }

        // Resulting menus: STANDARD has like, read, comment, no-handle, filter and three VIP items
        // (8); NOT_STANDARD has read, comment, expand, collapse, no-handle, filter and three VIP
        // items (9); ALL and NOT_HANDLE have expand, collapse, no-handle, filter and three VIP
        // items (7).
        when (currentListApi) {
            BsListApiEnum.STANDARD -> {
                items.add(MenuActions.likeItem())
                items.add(MenuActions.readItem())
                items.add(MenuActions.commentItem())
                clickListeners.add(likeDialogClick)
                clickListeners.add(readDialogClick)
                clickListeners.add(commentDialogClick)
                quickItemFilterAndNoHandle(items, clickListeners)
                quickItemVipFilter(items, clickListeners, vipFilterClick, vipFilterNewClick, vipFilterRenewClick)
            }
            BsListApiEnum.NOT_HANDLE -> {
                quickItemWarm(items, clickListeners, warmExpandClick, warmCollapseClick)
                quickItemFilterAndNoHandle(items, clickListeners)
                quickItemVipFilter(items, clickListeners, vipFilterClick, vipFilterNewClick, vipFilterRenewClick)
            }
            BsListApiEnum.ALL -> {
                quickItemWarm(items, clickListeners, warmExpandClick, warmCollapseClick)
                quickItemFilterAndNoHandle(items, clickListeners)
                quickItemVipFilter(items, clickListeners, vipFilterClick, vipFilterNewClick, vipFilterRenewClick)
            }
            BsListApiEnum.NOT_STANDARD -> {
                items.add(MenuActions.readItem())
                items.add(MenuActions.commentItem())
                clickListeners.add(readDialogClick)
                clickListeners.add(commentDialogClick)
                quickItemWarm(items, clickListeners, warmExpandClick, warmCollapseClick)
                quickItemFilterAndNoHandle(items, clickListeners)
                quickItemVipFilter(items, clickListeners, vipFilterClick, vipFilterNewClick, vipFilterRenewClick)
            }
            else -> {}
        }
        QuickMenuHelper.showQuickMenu(
            view, items, clickListeners
        )
    }

    // Appends two item/listener pairs. The filter listener opens the popup of whichever tab is
    // current at click time.
    private fun quickItemFilterAndNoHandle(items: MutableList<QuickItem>, clicks: MutableList<View.OnClickListener>) {
        items.add(MenuActions.noHandleItem())
        clicks.add(View.OnClickListener { })
        items.add(MenuActions.filterItem())
        clicks.add(View.OnClickListener {
            showFilterDialog(it)
        })
    }

    private fun quickItemWarm(
        items: MutableList<QuickItem>,
        clicks: MutableList<View.OnClickListener>,
        expand: View.OnClickListener,
        collapse: View.OnClickListener
    ) {
        items.add(MenuActions.expandItem())
        clicks.add(expand)
        items.add(MenuActions.collapseItem())
        clicks.add(collapse)
    }

    private fun quickItemVipFilter(
        items: MutableList<QuickItem>,
        clicks: MutableList<View.OnClickListener>,
        vipFilterClick: View.OnClickListener,
        vipFilterNewClick: View.OnClickListener,
        vipFilterRenewClick: View.OnClickListener
    ) {
        items.add(MenuActions.vipAllItem())
        clicks.add(vipFilterClick)
        items.add(MenuActions.vipNewItem())
        clicks.add(vipFilterNewClick)
        items.add(MenuActions.vipRenewItem())
        clicks.add(vipFilterRenewClick)
    }

    // Clearing reuses onFilter with blank values. Tapping the doctor row requests the doctor list,
    // and the picker fed by that list later fills this popup through setSelectedItem.
    private fun createDateFilterPopup(): BasePopupView? {
        val dateFilter = ItemClickDateFilter(context!!).setItemTitle("医生")
            .setOnFilterListener(object : ItemClickDateFilter.OnFilterListener {
                override fun onClear(filter: ItemClickDateFilter) {
                    onFilter(filter, "", "", "", "")
                }

                override fun onItemClick(filter: ItemClickDateFilter, anchor: View) {
                    (currentViewModel as BsListVM).dictDoctorList()
                }

                override fun onFilter(
                    filter: ItemClickDateFilter, name: String,
                    code: String,
                    start: String,
                    end: String
                ) {
                    Logger.d("onFilter : name:$name  code:$code  start:$start   end:$end")
                    // The target list is taken from currentTabPosition at filter time, not from
                    // the tab that created the popup.
                    val listFragment = fragments[currentTabPosition]
                    (listFragment.currentViewModel as BsListVM).endTime = code
                    (listFragment.currentViewModel as BsListVM).momentId = start
                    (listFragment.currentViewModel as BsListVM).staffId = end
                    // Scrolls the list back to the top before the refresh so the reloaded data is
                    // shown from its first row.
                    listFragment.recv?.scrollToPosition(0)
                    listFragment.srl?.autoRefresh()
                    filter.dismiss()
                }
            })
        // Anchored under the title bar.
        return XPopup.Builder(context)
            .atView(titlebar).asCustom(dateFilter)
    }

    private fun showFilterDialog(view: View) {
        filterDialogs[currentTabPosition].second?.show()
    }

    /**
     * 显示医生列表对话框
     */
    private fun showDoctorListDialog(doctors: List<DictDoctorUnderNurseBean>?) {
        // Doctor tags become the picker labels; a null or empty list shows a toast and no picker.
        val array = doctors?.map { it.tag }?.toTypedArray()
        if (array == null || array.isEmpty()) {
            ToastUtils.showShort("没有医生数据")
            return
        }
        XPopup.Builder(context).asCenterList("请选择医生", array, object : OnSelectListener {
            override fun onSelect(index: Int, text: String) {
                // The picked index maps back to the same doctor in the list, whose value is stored
                // as the filter code along with the label. The filter is updated only when the
                // current tab's stored popup is an ItemClickDateFilter.
                val filter = filterDialogs[currentTabPosition].second
                if (filter is ItemClickDateFilter) {
                    filter.setSelectedItem(text, doctors?.get(index)?.value ?: "")
                }
            }
        }).show()
    }

    override fun doBusiness() {

    }

}
