/*
 * Binds the measure-schema activity's mRecv field to the MeasureSchemaRecv view with id
 * recv_measure, and clears that field on unbind. The one-argument constructor searches the
 * activity window's decor view. Unbind works once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.qualetix.staffs.contact.ui.patient.patientinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualetix.staffs.contact.R;
import com.qualetix.staffs.contact.widget.MeasureSchemaRecv;

public class PatientMeasureSchemaActivity_ViewBinding implements Unbinder {
    private PatientMeasureSchemaActivity target;

    public PatientMeasureSchemaActivity_ViewBinding(PatientMeasureSchemaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatientMeasureSchemaActivity_ViewBinding(PatientMeasureSchemaActivity target, View source) {
        this.target = target;

        target.mRecv = Utils.findRequiredViewAsType(source, R.id.recv_measure, "field 'mRecv'", MeasureSchemaRecv.class);
    }

    @Override
    public void unbind() {
        PatientMeasureSchemaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecv = null;
    }
}
