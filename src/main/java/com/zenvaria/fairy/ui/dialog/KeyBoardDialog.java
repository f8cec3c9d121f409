/*
 * An on-screen keyboard built in code. onCreate inflates one key per character of KEYS into the
 * grid, and each key, like delete, clear and search, uses the same click and focus handlers.
 * Clicks edit a StringBuilder that lives as long as the dialog, and every edit is shown again in
 * keywordTv. Search closes the dialog and hands the text to the callback when one is set.
 */
package com.zenvaria.fairy.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zenvaria.fairy.ui.base.BaseDialog;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.sunshine.turbo.R;

/**
 * An on-screen keyboard for the remote: letter and digit keys build a keyword, which search hands
 * to the callback.
 */
public class KeyBoardDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * The order here is the order keys are added to the grid: 26 letters, then digits 1 to 9 and
     * 0, 36 keys in all.
     */
    private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

    GonTextView keywordTv;
    GonTextView deleteTv;
    GonTextView clearTv;
    GonTextView searchTv;

    KeyBoardCallback callback;
    /**
     * Never reset on dismiss, so opening the same dialog again shows the earlier text.
     */
    StringBuilder keyword = new StringBuilder();

    public KeyBoardDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_keyboard);

        keywordTv = findViewById(R.id.dialog_keyboard_keyword_tv);
        deleteTv = findViewById(R.id.dialog_keyboard_delete_tv);
        clearTv = findViewById(R.id.dialog_keyboard_clear_tv);
        searchTv = findViewById(R.id.dialog_keyboard_search_tv);

        GridLayout keys = findViewById(R.id.dialog_keyboard_keys);
        for (int i = 0; i < KEYS.length(); i++) {
            View key = LayoutInflater.from(getContext()).inflate(R.layout.dialog_keyboard_key, keys, false);
            ((TextView) key).setText(String.valueOf(KEYS.charAt(i)));
            key.setOnClickListener(this);
            key.setOnFocusChangeListener(this);
            keys.addView(key);
        }
        deleteTv.setOnClickListener(this);
        clearTv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        deleteTv.setOnFocusChangeListener(this);
        clearTv.setOnFocusChangeListener(this);
        searchTv.setOnFocusChangeListener(this);
        // Focus starts on the first key added, the one for A.
        keys.getChildAt(0).requestFocus();
    }

    public void setCallback(KeyBoardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (view == searchTv) {
            dismiss();
            if (callback != null) {
                // The keyword is passed even when empty. With no callback set, search only closes
                // the dialog.
                callback.onKeywordSearch(keyword.toString());
            }
            return;
        }
        if (view == deleteTv) {
            // Delete does nothing on an empty keyword. Example: "AB" becomes "A", and then "".
            if (keyword.length() > 0) {
                keyword.deleteCharAt(keyword.length() - 1);
            }
        } else if (view == clearTv) {
            keyword.setLength(0);
        } else {
            // Every view that is not one of the three controls is a key, so its text is appended.
            // Example: "A" then the 7 key gives "A7".
            keyword.append(((TextView) view).getText());
        }
        keywordTv.setText(keyword);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
    }

    public interface KeyBoardCallback {
        void onKeywordSearch(String keyword);
    }
}
