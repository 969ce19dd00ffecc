package com.qualeza.bloodsugar2.basicres.bean.tag

import android.os.Parcel
import android.os.Parcelable

/**
 * A staff member's patient tag: its ids, name and how many patients carry it. Parcelable, as the
 * tag picker hands tags back and forth (e.g. "selectedTags" / "tags").
 */
data class TagBean(
    var id: String? = null,
    var staffTagId: String = "",
    var name: String? = null,
    var patientCount: Int = 0
) : Parcelable {
    /** "2": a tag of the staff member's own (can be deleted); other types are shared groups. */
    var type: String? = null
    /** Ticked in the tag picker. */
    var selected: Boolean = false

    constructor(p: Parcel) : this(p.readString(), p.readString() ?: "", p.readString(), p.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(staffTagId)
        dest.writeString(name)
        dest.writeInt(patientCount)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TagBean> {
        override fun createFromParcel(p: Parcel) = TagBean(p)
        override fun newArray(size: Int) = arrayOfNulls<TagBean>(size)
    }
}
