package com.qualetix.staffs.message;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.qualetix.staffs.message.ui.im.nurse.NurseMessageFragment;
import com.qualetix.staffs.service.message.MessageModuleService;

/** The message module's provider (/StaffsMessage/MessageModuleServiceImpl) for the main screen. */
public class MessageModuleServiceImpl implements MessageModuleService {
    @Override
    public void init(Context context) {
    }

    /** The Messages tab is shown again: its conversations are reloaded. */
    @Override
    public void showMessageFragment(Fragment fragment) {
        if (fragment instanceof NurseMessageFragment) {
            ((NurseMessageFragment) fragment).refresh();
        }
    }
}
