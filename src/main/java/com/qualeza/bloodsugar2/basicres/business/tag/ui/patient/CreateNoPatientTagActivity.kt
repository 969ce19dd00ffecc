/*
 * Lets the user type a tag name and submit it through CreateNoPatientTagVM, then hands the created
 * TagBean back to the caller. The title bar's right text button is the submit control, and a
 * TextWatcher on the name field makes it visible and enabled when the field has text and hides and
 * disables it when the field becomes empty. A click passes the field's text to uploadNewTag. When
 * the view model's apiUploadNewTag LiveData emits, the observer returns the bean and finishes the
 * activity.
 */
package com.qualeza.bloodsugar2.basicres.business.tag.ui.patient

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import com.qualeza.bloodsugar2.basicres.R
import com.qualeza.bloodsugar2.basicres.bean.tag.TagBean
import com.qualeza.bloodsugar2.basicres.business.tag.vm.CreateNoPatientTagVM
import com.qualeza.bloodsugar2.basicres.widget.TitleBar
import com.qualeza.bloodsugar2.lib_base.base.ui.mvvm.BaseMvvmActivityV2
import kotlinx.android.synthetic.main.activity_create_no_patient_staff_tag.*

open class CreateNoPatientTagActivity :
    BaseMvvmActivityV2<CreateNoPatientTagVM>(){

    override fun bindLayout(): Int{
        return R.layout.activity_create_no_patient_staff_tag
    }

    override fun viewModelClass(): Class<CreateNoPatientTagVM>{
        return CreateNoPatientTagVM::class.java
    }

    override fun observeViewModel(viewModel: CreateNoPatientTagVM){
        // Any emission closes the screen with RESULT_OK, even a null TagBean, and the caller reads
        // the tag from the "newTag" extra.
        viewModel.apiUploadNewTag.observe(this, object: Observer<TagBean>{
            override fun onChanged(newTag: TagBean?){
                setResult(Activity.RESULT_OK, Intent().putExtra("newTag", newTag))
                finish()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?){
        super.initView(savedInstanceState, contentView)
        (titlebar as TitleBar).setRightText("完成")
        (titlebar as TitleBar).setRightClickListener(View.OnClickListener{
            // The click handler checks the length again, so an empty field (length 0, or a null
            // text treated as 0) never reaches uploadNewTag. A name of only spaces still passes.
            if (((edt_tag_name as EditText).text?.length ?: 0) > 0) {
                viewModel.uploadNewTag((edt_tag_name as EditText).text.toString())
            }
        })
        edt_tag_name.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?){
                (titlebar as TitleBar).mContainerRight.run {
                    // A null Editable counts as empty. Visibility and isEnabled follow the same
                    // flag, so the button is shown and clickable together. INVISIBLE keeps the
                    // container's space in the title bar.
                    val show = p0?.let { it.length > 0 } ?: false
                    visibility = if (show) View.VISIBLE else View.INVISIBLE
                    isEnabled = show
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int){

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int){

            }

        })
    }

    override fun initData(savedInstanceState: Bundle?){
    }

    override fun doBusiness(){
    }
}
