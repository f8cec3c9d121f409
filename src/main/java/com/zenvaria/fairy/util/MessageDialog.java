/*
 * Shows the text passed to the constructor in the dialog_message layout. The dialog dismisses
 * itself three seconds after it is created.
 */
package com.zenvaria.fairy.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zenvaria.fairy.ui.base.BaseDialog;
import com.sunshine.turbo.R;

/**
 * A short information over the screen; it closes itself after three seconds.
 */
public class MessageDialog extends BaseDialog {
    private final String message;

    public MessageDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        TextView messageText = findViewById(R.id.dialog_message_tv);
        messageText.setText(message);
        // Posting on the text view runs the dismiss on the UI thread 3000 ms after onCreate.
        messageText.postDelayed(this::dismiss, 3000);
    }
}
