/*
 * Gates the CGM set-up on permissions and Bluetooth through next, which runs on each tap and again
 * after the permission dialog or the enable-Bluetooth screen returns. It first requests any
 * missing runtime permission, then asks the system to switch Bluetooth on, and only when both hold
 * shows the on text and routes to the wearing tutorial; the status TextView reports off, on or
 * denied along the way.
 */
package com.qualetix.staffs.contact.ui.cgmpages

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.qualetix.staffs.contact.R
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseActivity

/**
 * Set-up step 1: the Bluetooth permissions the CGM SDK needs (scan/connect from Android 12,
 * fine location before) and Bluetooth itself; once both are there, "next" opens the tutorial.
 */
class PermissionAcquisitionActivity : BaseActivity() {
    private lateinit var bluetoothState: TextView

    /**
     * A getter, so the list follows the running SDK level each time it is read rather than being
     * fixed once.
     */
    private val permissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    override fun bindLayout(): Int = R.layout.contact_activity_cgm_permission

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        bluetoothState = findViewById(R.id.tv_cgm_bluetooth_state)
        findViewById<Button>(R.id.bt_cgm_permission_next).setOnClickListener { next() }
    }

    override fun doBusiness() {}

    /**
     * Checked afresh on every call rather than cached, so a grant made elsewhere, such as in
     * system settings, is seen at the next tap.
     */
    private fun missingPermissions() = permissions.filter {
        ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
    }

    private fun next() {
        val missing = missingPermissions()
        if (missing.isNotEmpty()) {
            // Only the missing ones are requested, and returning here makes the Bluetooth check
            // wait until onRequestPermissionsResult calls next again.
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), REQUEST_PERMISSIONS)
            return
        }
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // No adapter at all is treated the same as Bluetooth off, so the enable request is still
        // sent.
        if (adapter == null || !adapter.isEnabled) {
            bluetoothState.setText(R.string.cgm_bluetooth_off)
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_BLUETOOTH)
            return
        }
        bluetoothState.setText(R.string.cgm_bluetooth_on)
        ARouter.getInstance().build("/StaffsContact/WearingTutorialsActivity").navigation(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant array is not read; the permissions are checked again instead, and a full grant
        // goes straight back into next.
        if (requestCode != REQUEST_PERMISSIONS) return
        if (missingPermissions().isEmpty()) {
            next()
        } else {
            bluetoothState.setText(R.string.cgm_permission_denied)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored: what matters is whether Bluetooth is on now, so it continues
        // even if the user switched it on another way; if it is still off, the off text stays.
        if (requestCode == REQUEST_BLUETOOTH && BluetoothAdapter.getDefaultAdapter()?.isEnabled == true) {
            next()
        }
    }

    companion object {
        private const val REQUEST_PERMISSIONS = 11
        private const val REQUEST_BLUETOOTH = 12
    }
}
