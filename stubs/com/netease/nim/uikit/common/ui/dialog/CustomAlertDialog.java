// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/** A list of choices; tapping one runs its listener and closes the dialog. */
public class CustomAlertDialog {
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final Context context;
    private final List<String> titles = new ArrayList<>();
    private final List<onSeparateItemClickListener> listeners = new ArrayList<>();

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public void addItem(String title, onSeparateItemClickListener listener) {
        titles.add(title);
        listeners.add(listener);
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(titles.toArray(new String[0]), (d, which) -> listeners.get(which).onClick())
                .show();
    }
}
