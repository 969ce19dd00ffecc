/*
 * A full-window dialog for typing coloured text. Callers queue an item with setItem or showNewItem
 * before showing it. onStart then puts that item's text and colour into the editor and clears the
 * queue. Picking a colour recolours the text. Done sends a new TextItem with the non-empty text
 * and current colour to the callback, then closes; cancel just closes.
 */
package com.qualeza.lib.image.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.qualeza.lib.image.editor.text.TextItem;
import com.qualeza.lib.image.editor.view.IMGColorGroup;

public class TextEditDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{


    private static final String TAG = "IMGTextEditDialog";

    private IMGColorGroup colorGroup;
    private EditText editText;

    private TextCallback callback;

    private TextItem pendingItem;

    public TextEditDialog(@NonNull Context context, TextCallback callback) {
        // The content view is set here so the view lookups in onCreate find their views.
        super(context, R.style.ImageTextDialog);
        setContentView(R.layout.image_text_dialog);
        this.callback = callback;

        final Window window = getWindow();
        if (window != null) {
            // Stretching the window to MATCH_PARENT has to follow setContentView, and the null
            // check skips it when no window exists.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        colorGroup = findViewById(R.id.cg_colors);
        colorGroup.setOnCheckedChangeListener(this);
        editText   = findViewById(R.id.et_text);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The queued item is used once and then set to null. A later show without setItem
        // therefore empties the text but keeps the previous text colour.
        if (null != pendingItem) {
            editText.setText(pendingItem.getText());
            editText.setTextColor(pendingItem.getColor());
            if (!pendingItem.isEmpty()) {
                // The cursor moves to the end only for non-empty items, so an empty item leaves
                // the default selection.
                editText.setSelection(editText.length());
            }
            pendingItem = null;
        } else {
            editText.setText("");
        }
        // The colour buttons follow the text colour, whether that colour came from the item or was
        // kept from the last session.
        colorGroup.setCheckColor(editText.getCurrentTextColor());
    }

    /**
     * 设置待显示的文字
     *
     * @param textItem
     */

    public void setItem(TextItem textItem) {
        pendingItem = textItem;
    }

    public void showNewItem() {
        // A new item starts with no text and white as its colour.
        setItem(new TextItem(null, Color.WHITE));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_done) {
            submit();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    private void submit() {
        String text = editText.getText().toString();
        // Empty input calls no callback, but the dialog is still dismissed below.
        if (!TextUtils.isEmpty(text)) {
            if (null != callback) {
                // The callback gets a new TextItem, never the item passed to setItem.
                callback.onText(new TextItem(text, editText.getCurrentTextColor()));
            }
        }
        dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The checked id is ignored, and the colour is read from colorGroup instead.
        editText.setTextColor(colorGroup.getCheckColor());
    }

    public interface TextCallback {
        void onText(TextItem textItem);
    }
}
