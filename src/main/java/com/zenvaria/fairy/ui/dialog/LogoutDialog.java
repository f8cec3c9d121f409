/*
 * Asks before leaving the app. Both buttons close the dialog; only the sure button then empties
 * ActivityStack, finishing each BaseActivity it returns. Focus starts on cancel, so an accidental
 * confirm press does not exit.
 */
package com.zenvaria.fairy.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenvaria.fairy.application.cache.ActivityStack;
import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.base.BaseDialog;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.sunshine.turbo.R;

/**
 * The exit tab's question: "exit" finishes every screen of the app, "cancel" only closes the dialog.
 */
public class LogoutDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener {
    private GonTextView sureButton;
    private GonTextView cancelButton;

    public LogoutDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content is set before super.onCreate, which the base theme allows.
        setContentView(R.layout.dialog_logout);
        super.onCreate(savedInstanceState);
        sureButton = findViewById(R.id.dialog_logout_sure_ftv);
        cancelButton = findViewById(R.id.dialog_logout_cancel_ftv);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnFocusChangeListener(this);
        cancelButton.setOnFocusChangeListener(this);
        cancelButton.requestFocus();
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the screens are finished, so the dialog is not left attached to a
        // finishing activity.
        dismiss();
        if (view == sureButton) {
            // Finishes the screens from the newest down to the first.
            BaseActivity activity;
            // The loop runs until peek returns null, so every screen held in the stack is removed
            // and finished, not only the current one.
            while ((activity = ActivityStack.getInstance().peek()) != null) {
                ActivityStack.getInstance().remove(activity);
                activity.finish();
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
    }
}
