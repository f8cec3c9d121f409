/*
 * Base dialog for the app's screens; both constructors end in the Dialog constructor with a theme.
 */
package com.zenvaria.fairy.ui.base;

import android.app.Dialog;
import android.content.Context;

import com.sunshine.turbo.R;

/**
 * Base of the app's dialogs: a window without a title over a transparent background, set by the
 * theme, so subclasses may set their content before or after super.onCreate.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        // The one-argument form always applies R.style.BaseDialog, so callers get the shared look
        // without naming a theme.
        this(context, R.style.BaseDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
