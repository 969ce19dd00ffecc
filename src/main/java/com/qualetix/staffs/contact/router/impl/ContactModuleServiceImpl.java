/*
 * Routes the contact module's request to show its fragment into a refresh of the patient list;
 * init needs no setup.
 */
package com.qualetix.staffs.contact.router.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.qualetix.staffs.contact.ui.patient.PatientFragment;
import com.qualetix.staffs.service.contact.ContactModuleService;

public class ContactModuleServiceImpl implements ContactModuleService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void showContactFragment(Fragment contactModule) {
        // A null fragment is ignored rather than treated as an error.
        if (contactModule == null) {
            return;
        }

        // Callers must pass a PatientFragment; any other Fragment type fails this cast with a
        // ClassCastException.
        PatientFragment patientFragment = (PatientFragment) contactModule;
        patientFragment.updatePatientList();
    }
}
