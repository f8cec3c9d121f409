/*
 * Lets the user pick one of three languages (Chinese, English, Traditional Chinese). The choice is
 * written through LanguageCode as soon as an option is clicked or focused, not when OK is pressed.
 * show reads the current language into selectedIndex, and updateIcons redraws the three option
 * icons from it. OK only dismisses the dialog and then notifies the optional OnConfirmListener.
 */
package com.zenvaria.fairy.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenvaria.common.locale.LanguageCode;
import com.zenvaria.fairy.ui.base.BaseDialog;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.zenvaria.support.log.Logger;
import com.sunshine.turbo.R;

public class LanguageDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener {

    GonTextView rbOption1;
    GonTextView rbOption2;
    GonTextView rbOption3;
    GonTextView okButton;

    /**
     * 0, 1 and 2 stand for rbOption1 (Chinese), rbOption2 (English) and rbOption3 (Traditional
     * Chinese); updateIcons and onClick both rely on this mapping.
     */
    int selectedIndex;
    OnConfirmListener listener;

    public LanguageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_language);

        rbOption1 = findViewById(R.id.dialog_language_rb1);
        rbOption2 = findViewById(R.id.dialog_language_rb2);
        rbOption3 = findViewById(R.id.dialog_language_rb3);
        okButton = findViewById(R.id.dialog_language_ok_ftv);

        okButton.setOnClickListener(this);
        rbOption1.setOnClickListener(this);
        rbOption3.setOnClickListener(this);
        rbOption2.setOnClickListener(this);
        okButton.setOnFocusChangeListener(this);
        rbOption1.setOnFocusChangeListener(this);
        rbOption2.setOnFocusChangeListener(this);
        rbOption3.setOnFocusChangeListener(this);

    }

    /**
     * The index is worked out again on every show, so a language changed elsewhere is reflected.
     * Chinese gives 0, English gives 1, and any other code falls through to 2.
     */
    @Override
    public void show() {
        super.show();
        boolean isChinese = LanguageCode.CHINESE.equals(LanguageCode.getLanguage(getContext()));
        selectedIndex = isChinese ? 0 : (LanguageCode.ENGLISH.equals(LanguageCode.getLanguage(getContext())) ? 1 : 2);
        Logger.debug("tmk", "LanguageDialog isChinese ：" + selectedIndex);
        updateIcons();
        // Focus starts on OK. If it landed on an option instead, onFocusChange would treat that as
        // a click on the option.
        okButton.requestFocus();
    }

    /**
     * Marks only the option at selectedIndex as selected. A value outside 0–2 leaves the icons as
     * they were.
     */
    public void updateIcons() {
        if (selectedIndex == 0) {
            rbOption1.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_selected), 0x0a, 40, 40);
            rbOption2.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_un_selected), 0x0a, 40, 40);
            rbOption3.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_un_selected), 0x0a, 40, 40);

        } else if (selectedIndex == 1) {
            rbOption1.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_un_selected), 0x0a, 40, 40);
            rbOption2.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_selected), 0x0a, 40, 40);
            rbOption3.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_un_selected), 0x0a, 40, 40);

        } else if (selectedIndex == 2) {
            rbOption1.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_un_selected), 0x0a, 40, 40);
            rbOption2.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_un_selected), 0x0a, 40, 40);
            rbOption3.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_selected), 0x0a, 40, 40);

        }
    }

    /**
     * Each option returns early when it is already selected, so the language is not set again.
     * Otherwise it saves the new language first and then moves the highlight.
     */
    @Override
    public void onClick(View view) {
        if (view == rbOption1) {
            if (selectedIndex == 0) {
                return;
            }
            LanguageCode.setLanguage(getContext(), LanguageCode.CHINESE);
            selectedIndex = 0;
            updateIcons();
        } else if (view == rbOption2) {
            if (selectedIndex == 1) {
                return;
            }
            LanguageCode.setLanguage(getContext(), LanguageCode.ENGLISH);
            selectedIndex = 1;
            updateIcons();
        } else if (view == rbOption3) {
            if (selectedIndex == 2) {
                return;
            }
            LanguageCode.setLanguage(getContext(), LanguageCode.TRADITIONAL_CHINESE);
            selectedIndex = 2;
            updateIcons();
        } else if (okButton == view) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * Moving focus onto an option acts as a click, so D-pad navigation alone changes the language.
     * Losing focus does nothing.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view == okButton) {
            view.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
        } else {
            if (hasFocus) {
                onClick(view);
            }
        }
    }


    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
