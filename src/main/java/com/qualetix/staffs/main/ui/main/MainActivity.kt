/*
 * Hosts the app's four bottom-navigation tabs and starts a scan for nearby glucose sensors. Each
 * tab's fragment is created once through ARouter, or found again by its tag, and switch2Fragment
 * then shows one and hides the rest. Navigation selections, intent extras and unread-count events
 * all drive that same switch and the red badges on the tabs. After start-up, the ViewModel's user
 * and weak-password results prompt dialogs. Bluetooth scanning starts only once the permissions in
 * blePermissions are held and the CGM SDK reports a successful init, and it is stopped in
 * onDestroy with the same callback instance.
 */
package com.qualetix.staffs.main.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.ParcelUuid
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.cgm.CgmCallBack
import com.qualetix.staffs.contact.callbacks.CgmUtils
import com.qualetix.staffs.contact.error.ErrorMessageHelper
import com.qualetix.staffs.core.StaffsSp
import com.qualetix.staffs.core.bean.UserBean
import com.qualetix.staffs.core.bean.WeakPasswordBean
import com.qualetix.staffs.core.event.StaffsEvent
import com.qualetix.staffs.main.R
import com.qualetix.staffs.main.ui.view.BottomPopupDialog
import com.qualetix.staffs.service.message.MessageModuleService
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qualeza.bloodsugar2.basicres.util.BadgeTextFormatter
import com.qualeza.bloodsugar2.basicres.misc.AppUpgradeUtils
import com.qualeza.bloodsugar2.basicres.misc.BadgeCounter
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmPopups
import com.qualeza.bloodsugar2.basicres.widget.dialog.ConfirmXPopDialog
import com.qualeza.bloodsugar2.basicres.widget.drop.DropFake
import com.qualeza.bloodsugar2.common.app.AppEvent
import com.qualeza.bloodsugar2.common.util.CollectionUtils
import com.qualeza.bloodsugar2.common.util.StatusBarUtil
import com.qualeza.bloodsugar2.common.util.ToastUtils
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import com.qualeza.lib_jpush.PushNotificationHelper
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseMvvmActivityV2<MainViewModel>(),
    BottomNavigationView.OnNavigationItemSelectedListener {

    override fun initData(bundle: Bundle?) {
        // EventBus registration is turned on here, which the two @Subscribe badge handlers further
        // down need in order to receive events.
        setRegisterEventBus(true)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_main
    }

    override fun viewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun observeViewModel(viewModel: MainViewModel) {
        // Both observers are bound to this activity's lifecycle, so results that arrive after the
        // activity is destroyed are dropped.
        viewModel.weakPasswordLiveData().observe(this) {
            handleWeakPassword(it)
        }
        viewModel.userLiveData().observe(this) {
            handleUser(it)
        }
    }

    private fun handleWeakPassword(bean: WeakPasswordBean?) {
        bean?.let {
            // The prompt appears only when the flag is exactly "1". It cannot be closed by back,
            // by an outside touch or by its own button, so it stays until
            // ConfirmDialogCallbackImpl acts.
            if (it.needChange == "1") {
                XPopup.Builder(this).dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .autoDismiss(false)
                    .asCustom(
                        ConfirmXPopDialog(this@MainActivity).setMessage("您的密码过于简单，为了您的账号安全，请修改密码。")
                            .setSingleText("立即修改").setDismissAfterCallback(false).setCallback(ConfirmDialogCallbackImpl())
                    )
                    .show()
            }
        }
    }

    private fun handleUser(bean: UserBean?) {
        bean?.let {
            // A confirmed user's mobile is saved as "LastAccount" only when nothing is stored
            // there yet, so an earlier saved account is never overwritten. Any other confirmation
            // value shows the bottom popup instead.
            if (it.isConfirmed == 1) {
                val phone = it.mobile
                val state = StaffsSp.getDefault().getString("LastAccount")
                if (TextUtils.isEmpty(state)) {
                    StaffsSp.getDefault().putString("LastAccount", it.mobile)
                }
            } else {
                BottomPopupDialog.showBottomPopup(this, BottomPopupConfirmListenerImpl())
            }
        }
    }


    override fun onRestart() {
        super.onRestart()
        viewModel.refreshAll()
    }

    @SuppressLint("MissingPermission")
    override fun onDestroy() {
        // getDefaultAdapter can return null on hardware without Bluetooth. The scan is stopped
        // with the same scanCallback instance that started it, because stopScan matches scans by
        // callback.
        val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        if (adapter != null && adapter.isEnabled) {
            adapter.bluetoothLeScanner?.stopScan(scanCallback)
        }
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        super.initView(savedInstanceState, contentView)
        contentView?.let {
            StatusBarUtil.applyStatusBarPadding(it)
        }

        // Clearing the tint lets the menu icons keep their own drawable colours. Ordinal 0 is
        // MESSAGE, so that tab is shown first.
        bnv.itemIconTintList = null
        bnv.setOnNavigationItemSelectedListener(this)
        switch2Fragment(TabFragments.values()[0].ordinal)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handlePageJump(intent)
        handleNotificationIntent(intent)
    }

    private fun handlePageJump(intent: Intent) {
        // All three checks end the method quietly, so an intent with no "page" extra leaves the
        // current tab as it is.
        if (CollectionUtils.isEmpty(intent)) { // 判断是否有参数
            return
        }
        if (CollectionUtils.isEmpty(intent.extras)) {
            return
        }

        val extras = intent.extras ?: return
        val page = extras.getString("page")
        if (TextUtils.isEmpty(page)) {
            return
        }
        when (page) {
            "home" -> { // 首页
                // Setting selectedItemId calls onNavigationItemSelected, which switches to that
                // tab's fragment. For "discover", the first switch to index 0 is therefore
                // followed straight away by a switch to DISCOVER.
                switch2Fragment(0)
                bnv.selectedItemId = TabFragments.MESSAGE.menuId
            }
            "discover" -> { // 发现页面
                switch2Fragment(0)
                bnv.selectedItemId = TabFragments.DISCOVER.menuId
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Blood-sugar data is refreshed on every resume, but only while that tab is the selected
        // one.
        if (currentTabMenuId() == TabFragments.BS.menuId) {
            viewModel.refreshBs()
        }
    }

    override fun doBusiness() {
        // Start-up order: notification prompt, then data loads, then the user and weak-password
        // requests whose LiveData the observers above handle, then a version check, and last the
        // Bluetooth permissions and scan.
        requestNotification()
        viewModel.refreshAll()
        viewModel.refreshBs()
        viewModel.requestUser(this)
        viewModel.requestWeakPassword(this)
        AppUpgradeUtils.checkAppVersion(false)
        requestPermissionsIfNecessary()
    }

    // 扫描 CGM 设备所需的权限
    private val blePermissions: Array<String> = arrayOf(
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * The loop walks blePermissions in order. It stops at the first missing permission, and that
     * permission's request code is the one returned later to onRequestPermissionsResult.
     */
    private fun requestPermissionsIfNecessary() {
        for (permission in blePermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // All missing permissions are requested together in one call, on the first missing
                // one's code, and each permission already held before it starts its own SDK init.
                // So with all four held, init and scanning can be started up to four times.
                val missing = blePermissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
                ActivityCompat.requestPermissions(this, missing.toTypedArray(), getPermissionRequestCode(permission))
                return
            } else {
                //初始化CGM sdk
                CgmUtils.initCgmSdk(
                    this,
                    CgmUtils.getKey(),
                    object : CgmCallBack.InitCgmCallBack {
                        override fun onSuccess() {
                            // If Bluetooth is off, enable() is requested but no scan is started on
                            // this path.
                            val defaultAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                            if (defaultAdapter.isEnabled()) {
                                val scanner: BluetoothLeScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()
                                val settings: ScanSettings? = buildScanSettings()
                                val filters: List<ScanFilter>? = buildScanFilters()
                                scanner.startScan(filters, settings, scanCallback)
                            } else {
                                BluetoothAdapter.getDefaultAdapter().enable()
                            }
                        }

                        override fun onFailure(code: Int) {
                            ToastUtils.showToast("cgm初始化异常" + ErrorMessageHelper.getErrorMessage(this@MainActivity, code))
                        }
                    })
            }
        }
    }

    /**
     * Each BLE permission maps to its own code from the companion object. The -1 branch is never
     * reached, because the only caller passes entries of blePermissions.
     */
    private fun getPermissionRequestCode(permission: String): Int {
        return when (permission) {
            Manifest.permission.BLUETOOTH -> BLUETOOTH_PERMISSION_REQUEST_CODE
            Manifest.permission.BLUETOOTH_ADMIN -> BLUETOOTH_ADMIN_PERMISSION_REQUEST_CODE
            Manifest.permission.ACCESS_COARSE_LOCATION -> COARSE_LOCATION_PERMISSION_REQUEST_CODE
            Manifest.permission.ACCESS_FINE_LOCATION -> FINE_LOCATION_PERMISSION_REQUEST_CODE
            else -> -1
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the four codes from getPermissionRequestCode are handled, so results from any other
        // request are ignored here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 检查权限
        if (requestCode == BLUETOOTH_PERMISSION_REQUEST_CODE ||
            requestCode == BLUETOOTH_ADMIN_PERMISSION_REQUEST_CODE ||
            requestCode == COARSE_LOCATION_PERMISSION_REQUEST_CODE ||
            requestCode == FINE_LOCATION_PERMISSION_REQUEST_CODE
        ) { // 某个权限被授予
            // A request may carry several permissions, so every result must be granted.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) { // 授予
                //初始化CGM sdk
                CgmUtils.initCgmSdk(
                    this,
                    CgmUtils.getKey(),
                    object : CgmCallBack.InitCgmCallBack {
                        override fun onSuccess() {
                            val defaultAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                            if (defaultAdapter.isEnabled()) {
                                val scanner: BluetoothLeScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()
                                val settings: ScanSettings? = buildScanSettings()
                                val filters: List<ScanFilter>? = buildScanFilters()
                                scanner.startScan(filters, settings, scanCallback)
                            } else {
                                BluetoothAdapter.getDefaultAdapter().enable()
                            }
                        }

                        override fun onFailure(code: Int) {
                            ToastUtils.showToast("cgm初始化异常" + ErrorMessageHelper.getErrorMessage(this@MainActivity, code))
                        }
                    }) // 在这里处理已获得授权后的操作
            } else { // 用户拒绝了某个权限
                // Because the rule above needs every result to be granted, one refused permission
                // is enough to show the explanation, even if the others were granted.
                showPermissionExplanationDialog()
            }
        }
    }

    private fun showPermissionExplanationDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("权限请求")
            .setMessage("我们需要这些权限来执行相关操作，请在设置中授予权限。")
            .setPositiveButton("去设置") { dialog: DialogInterface?, which: Int -> openAppSettings() }
            .setNegativeButton("取消") { dialog: DialogInterface?, which: Int -> dialog?.dismiss() }
            .show()
    }

    private fun openAppSettings() {
        // This opens the system details page for this package, where permissions can be granted by
        // hand after a refusal.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.setData(uri)
        startActivity(intent)
    }

    @SuppressLint("MissingPermission")
    fun buildScanFilters(): MutableList<ScanFilter>? {
        // One filter is built, and a device passes if its advertised service UUID agrees with
        // BLOOD_GLUCOSE_LEVEL_UUID on the bits that are set in SERVICE_MASK. Bits outside the mask
        // are not compared.
        val scanFilters: MutableList<ScanFilter> = ArrayList()
        val builder: ScanFilter.Builder = ScanFilter.Builder()
        val SERVICE_MASK: ParcelUuid = ParcelUuid.fromString("0000F000-0000-1000-8000-00805F9B34FB")
        // 只匹配广播血糖服务 UUID 的设备
        val BLOOD_GLUCOSE_LEVEL_UUID: ParcelUuid = ParcelUuid.fromString("0000F001-0000-1000-8000-00805F9B34FB")
        builder.setServiceUuid(BLOOD_GLUCOSE_LEVEL_UUID, SERVICE_MASK)
        val filter: ScanFilter = builder.build()
        scanFilters.add(filter)
        return scanFilters
    }


    @SuppressLint("MissingPermission")
    fun buildScanSettings(): ScanSettings? {
        val builder = ScanSettings.Builder()
        // Scan settings determine how often packets are sent to the scan callback.
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        // Aggressive matching reports a device after fewer or weaker advertisements, which pairs
        // with low-latency mode to find sensors quickly.
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
        val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter.isOffloadedScanBatchingSupported()) {
            // A report delay of 0 delivers each result at once instead of in batches. It is set
            // only when the adapter reports batching support, and otherwise the builder default
            // applies.
            builder.setReportDelay(0)
        }
        // ALL_MATCHES calls back for every matching advertisement, not only the first or last
        // sighting of a device.
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        return builder.build()
    }

    /**
     * One instance is shared by both start paths and by onDestroy, and it must stay the same
     * object for stopScan to find the running scan.
     */
    private var scanCallback: ScanCallback = ScanCallbackImpl()

    private fun requestNotification() {
        // The prompt is shown only while notifications are disabled for the app. Cancel does
        // nothing, so the prompt may come back on the next doBusiness.
        if (!PushNotificationHelper.isNotificationEnabled(this)) {
            ConfirmPopups.showMessage("APP需要您开启通知权限，以提供更好的服务！", object : ConfirmXPopDialog.ConfirmDialogCallback {
                override fun onConfirm(tag: Int) {
                    PushNotificationHelper.openNotificationSettings(this@MainActivity)
                }

                override fun onCancel(tag: Int) {
                }
            })
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back sends the user to the launcher instead of finishing this activity, so the tabs and
        // their fragments stay alive in the background.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun currentTabMenuId(): Int {
        // The result equals bnv.selectedItemId, and onResume compares it against the BS menu id.
        return bnv.menu.findItem(bnv.selectedItemId).itemId
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        // The branches match menu ids to TabFragments entries. Returning true for every id marks
        // the tapped item as selected.
        val id = item.itemId
        if (id == TabFragments.MESSAGE.menuId) { // 消息
            val fragment = fragments[TabFragments.MESSAGE.ordinal]
            // isHidden is true only while another tab is showing, so these hooks run when the user
            // comes back to the tab, not when they re-tap it.
            if (fragment.isHidden) {
                val messageModuleService: MessageModuleService =
                    ARouter.getInstance().build("/StaffsMessage/MessageModuleServiceImpl").navigation() as MessageModuleService
                // The message module is fetched through ARouter by path and cast to
                // MessageModuleService. It is handed the fragment before switch2Fragment shows it.
                messageModuleService.showMessageFragment(fragment)
            }
            switch2Fragment(TabFragments.MESSAGE.ordinal)
        } else if (id == TabFragments.DISCOVER.menuId) { // 发现页
            switch2Fragment(TabFragments.DISCOVER.ordinal)
        } else if (id == TabFragments.BS.menuId) { // 血糖
            switch2Fragment(TabFragments.BS.ordinal)

            viewModel.refreshBs()
        } else if (id == TabFragments.MINE.menuId) { // mine
            val fragment = fragments[TabFragments.MINE.ordinal]
            if (fragment.isHidden) {
                // Mine data is refreshed only when arriving from another tab.
                viewModel.refreshMine()
            }
            switch2Fragment(TabFragments.MINE.ordinal)
        }
        return true
    }

    /**
     * Fragments are listed in enum ordinal order, so an index into this list is also a
     * TabFragments ordinal. A fragment found by tag, for example after the activity is recreated,
     * is reused so the same tab is not added twice.
     */
    private val fragmentsLazy: Lazy<ArrayList<Fragment>> = lazy {
        ArrayList<Fragment>().also {
            for (tab in TabFragments.values()) {
                val fragment = findFragment(tab.ordinal) ?: generateFragment(tab)
                it.add(fragment)
            }
        }
    }

    /**
     * The list is built on first access, which is the first switch2Fragment call in initView.
     */
    private val fragments: ArrayList<Fragment> by fragmentsLazy

    private fun handleNotificationIntent(intent: Intent) {
        val bundle: Bundle? = intent.getExtras()
        if (bundle != null) {
            // "home" selects MESSAGE and "mine" selects MINE. Any other or missing value changes
            // nothing, and since selecting the menu item also calls the listener, the tab switch
            // runs twice.
            if (bundle.get("notificationPage") == "home") {
                switch2Fragment(TabFragments.MESSAGE.ordinal)
                bnv.setSelectedItemId(TabFragments.MESSAGE.menuId)
            } else if (bundle.get("notificationPage") == "mine") {
                switch2Fragment(TabFragments.MINE.ordinal)
                bnv.setSelectedItemId(TabFragments.MINE.menuId)
            }
        }
    }

    /**
     * Sticky delivery means the last unread count posted before this activity registered is
     * delivered on registration, so the badge is right from the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventRefreshMessageUnread(event: AppEvent.MessageUnreadCountEvent) {
        setBadgeText(TabFragments.MESSAGE.ordinal, BadgeTextFormatter.format(event.unreadCount))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefreshBsUnread(event: StaffsEvent.Refresh.UnhandleBsCount) {
        // The event carries no count, so the number is read from the ViewModel. It updates both
        // the app-icon badge through BadgeCounter and the BS tab badge.
        val bsUnread = viewModel.bsUnreadCount()
        BadgeCounter.addBsBadge(this, null, bsUnread)
        setBadgeText(TabFragments.BS.ordinal, BadgeTextFormatter.format(bsUnread))
    }

    private fun findFragment(index: Int): Fragment? {
        // Each fragment is looked up by its tab's tag, the same tag switch2Fragment uses when it
        // adds the fragment.
        return supportFragmentManager.findFragmentByTag(TabFragments.values()[index].tag)
    }

    private fun generateFragment(tab: TabFragments): Fragment {
        // The tab's bundle, which is null for every current entry, is passed to the route as
        // arguments.
        val postcard = ARouter.getInstance()
            .build(tab.router)
            .with(tab.bundle)
        // A tab whose module is not routed (yet) gets an empty page instead of breaking the screen.
        val fragment = postcard.navigation() as? Fragment ?: Fragment()
        return fragment
    }

    /**
     * The target fragment is shown if the manager already holds it under its tag, and otherwise
     * added with that tag. Every other added fragment is hidden, so fragments are never replaced
     * and each keeps its state.
     */
    private fun switch2Fragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == index) {
                if (fragment.isAdded && findFragment(index) != null) {
                    transaction.show(fragment)
                } else {
                    transaction.add(
                        R.id.fl_content_container,
                        fragment,
                        TabFragments.values()[index].tag
                    )
                }
            } else {
                if (fragment.isAdded) {
                    transaction.hide(fragment)
                }
            }
        }
        // Allowing state loss lets a switch that arrives after onSaveInstanceState, such as one
        // from onNewIntent, be committed instead of throwing.
        transaction.commitAllowingStateLoss()
        // Running the transaction at once means isAdded and findFragmentByTag are up to date
        // before the next switch or badge update.
        supportFragmentManager.executePendingTransactions()
    }

    private fun addBadgeLayout(index: Int, layoutId: Int) {
        val item = getTabItem(index)
        // Passing true attaches the inflated badge layout directly inside the tab item view.
        LayoutInflater.from(this).inflate(layoutId, item, true)
    }

    private fun removeBadge(index: Int, viewRes: Int) {
        val item = getTabItem(index)
        val badgeView = item.findViewById<View>(viewRes)
        if (badgeView != null) {
            item.removeView(badgeView)
        }
    }

    private fun getTabItem(index: Int): BottomNavigationItemView {
        // The menu view is assumed to be the navigation view's first child, and tab index i is its
        // i-th item. The menu items must therefore be in TabFragments order.
        val menuView = bnv.getChildAt(0) as BottomNavigationMenuView
        return menuView.getChildAt(index) as BottomNavigationItemView
    }

    /**
     * 设置底部导航标签上的红色角标文字，文字为空时移除角标
     */
    private fun setBadgeText(index: Int, text: String?) {
        // Null or "" removes the whole badge layout. The next non-empty text finds no df_text and
        // inflates the layout again, so a tab never holds more than one badge.
        val isEmpty = text.isNullOrEmpty()
        if (isEmpty) {
            removeBadge(index, R.id.cl_badge)
        } else {
            val item = getTabItem(index)
            var textView = item.findViewById<DropFake>(R.id.df_text)
            if (textView == null) {
                addBadgeLayout(index, R.layout.badge_main_red_text)
                // The item is looked up again after inflating so the new df_text view can be
                // found.
                textView = getTabItem(index).findViewById(R.id.df_text)
            }
            textView?.setText(text)
        }
    }

    companion object {
        /**
         * The four codes are distinct so onRequestPermissionsResult can tell its own requests
         * apart from others.
         */
        private const val BLUETOOTH_PERMISSION_REQUEST_CODE: Int = 1
        private const val BLUETOOTH_ADMIN_PERMISSION_REQUEST_CODE: Int = 2
        private const val COARSE_LOCATION_PERMISSION_REQUEST_CODE: Int = 3
        private const val FINE_LOCATION_PERMISSION_REQUEST_CODE: Int = 4
    }

    /**
     * For each tab: tag is the fragment-manager tag, router is the ARouter path used to build the
     * fragment, bundle is passed as route arguments, and menuId links the tab to its
     * bottom-navigation item. Declaration order sets the ordinal, which indexes both the fragment
     * list and the navigation items.
     */
    private enum class TabFragments(
        val tag: String,
        val router: String,
        val bundle: Bundle?,
        val menuId: Int
    ) {
        MESSAGE(
            "Message",
            "/StaffsMessage/MessageFragment",
            null,
            R.id.home_message
        ),
        BS(
            "BloodSugar",
            "/GroupBs/WVPatientDataFragment",
            null,
            R.id.home_bs
        ),
        DISCOVER(
            "Discover",
            "/Discover/DiscoverPatientFragment",
            null,
            R.id.home_discover
        ),
        MINE(
            "Mine",
            "/GroupMine/MineFragment",
            null,
            R.id.home_mine
        ),
    }
}
