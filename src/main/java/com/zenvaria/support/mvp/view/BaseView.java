/*
 * Output side a presenter talks to: a string-resource toast plus two free-text channels, one for
 * errors and one for messages.
 */
package com.zenvaria.support.mvp.view;

import android.support.annotation.StringRes;

/**
 * What every screen can show for its presenter: a short text, an error and a message.
 */
public interface BaseView {

    void showToast(@StringRes int resId);

    void showError(String message);

    void showMessage(String message);
}
