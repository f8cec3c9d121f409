/*
 * A two-button dialog that reports the user's choice to an optional listener. Views are found in
 * onCreate, which Dialog runs on the first show, so show can focus OK only after super.show. Both
 * buttons share onClick and the focus-background handler.
 */
package com.zenvaria.fairy.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenvaria.fairy.ui.base.BaseDialog;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.sunshine.turbo.R;

/**
 * Asks whether to take the licence back: OK confirms, Cancel cancels; either closes the dialog.
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener {
    private GonTextView okButton;
    private GonTextView cancelButton;
    /**
     * May stay null; the dialog then only closes when a button is clicked.
     */
    OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content is set before super.onCreate; the base theme allows either order.
        setContentView(R.layout.dialog_confirm);
        super.onCreate(savedInstanceState);
        okButton = findViewById(R.id.dialog_confirm_ok_ftv);
        cancelButton = findViewById(R.id.dialog_confirm_cancel_ftv);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnFocusChangeListener(this);
        cancelButton.setOnFocusChangeListener(this);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show because okButton exists only once onCreate has run during the
        // first show.
        okButton.requestFocus();
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before any callback runs, so a listener that opens another
        // dialog does not stack on this one.
        dismiss();
        if (listener == null) {
            return;
        }
        // Buttons are compared by identity, so a click from any other view closes the dialog
        // without calling either callback.
        if (view == okButton) {
            listener.onConfirm();
        } else if (view == cancelButton) {
            listener.onCancel();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
    }
}
