/*
 * Shows the user read from the "UserInfo" extra: name, hospital and department, avatar, and one QR
 * image for each non-empty string in qrCodeList. initView uses the user that initData stored. Each
 * QR is encoded with ZXing into a square bitmap 240 dp wide and added to the ll_qrcodes container.
 */
package com.qualeza.uibusiness.mine.ui.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.qualetix.staffs.core.bean.UserBean
import com.qualetix.staffs.mine.R
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.BaseBusinessActivity

/**
 * A staff member's QR codes (route /GroupMine/UserQrcodeActivity, Parcelable extra "UserInfo"):
 * each entry of the user's qrCodeList drawn as a QR image, for patients to scan and bind.
 */
class UserQrcodeActivity : BaseBusinessActivity() {
    private var userInfo: UserBean? = null

    override fun bindLayout() = R.layout.activity_user_qrcode

    override fun initData(bundle: Bundle?) {
        // A missing bundle or extra leaves userInfo null.
        userInfo = bundle?.getParcelable("UserInfo")
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<TitleBar>(R.id.titlebar).setTitle("我的二维码")
        // Without a user, the screen keeps only its title.
        val user = userInfo ?: return
        findViewById<TextView>(R.id.tv_name).text = user.name
        findViewById<TextView>(R.id.tv_hospital_info).text =
            listOfNotNull(user.hospitalName, user.hospitalDepartmentName).joinToString("  ")
        Glide.with(this).load(user.headImg)
            .apply(RequestOptions.placeholderOf(R.drawable.placeholder_avatar))
            .into(findViewById<ImageView>(R.id.iv_avatar))
        val container = findViewById<LinearLayout>(R.id.ll_qrcodes)
        // 240 dp in pixels, for example 720 at density 3. The same value sizes both the bitmap and
        // the view, so the code is shown pixel for pixel.
        val size = (240 * resources.displayMetrics.density).toInt()
        // orEmpty and the filter skip a null list and empty entries; ZXing refuses to encode empty
        // content.
        user.qrCodeList.orEmpty().filter { it.isNotEmpty() }.forEach { content ->
            container.addView(ImageView(this).apply {
                // The encoded content also serves as the image's accessibility description.
                contentDescription = content
                setImageBitmap(encode(content, size))
            }, LinearLayout.LayoutParams(size, size))
        }
    }

    override fun doBusiness() {
    }

    private fun encode(content: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size,
            mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1))
        // BitMatrix is indexed [x, y], so pixel index i maps to column i % size and row i / size,
        // filling the rows from the top.
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        // RGB_565 is enough for black and white and uses half the memory of ARGB_8888.
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.RGB_565)
    }
}
