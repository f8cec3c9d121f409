/*
 * One dialog serves two player settings, chosen by settingType: 0 is the player engine and any
 * other value is the display size. show loads the saved index from AppPrefs, and updateIcons marks
 * the matching option. onClick writes the index back after each change or OK press. For the engine
 * setting it also rebuilds the PlayerManager config with the chosen default. As in the language
 * dialog, focusing an option counts as a click.
 */
package com.zenvaria.fairy.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.fairy.ui.base.BaseDialog;
import com.zenvaria.player.PlayerManager;
import com.zenvaria.player.config.PlayerConfig;
import com.zenvaria.player.type.PlayerType;
import com.zenvaria.player.type.ViewType;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.zenvaria.support.log.Logger;
import com.sunshine.turbo.R;

public class PlayerSettingDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener {

    GonTextView rbOption1;
    GonTextView rbOption2;
    GonTextView rbOption3;

    GonTextView okButton;
    GonTextView titleText;

    /**
     * Index of the chosen option, 0–2 for rbOption1–rbOption3. It is saved as is under
     * "playerType" or "playerSize".
     */
    int selectedValue;
    /**
     * 0 selects the player-type labels and pref key; every other value selects the size labels and
     * the "playerSize" key.
     */
    int settingType;

    public PlayerSettingDialog(Context context, int settingType) {
        super(context);
        this.settingType = settingType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_player_setting);

        titleText = findViewById(R.id.dialog_language_title);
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
        // Must run after the views are looked up, because it writes the title and option texts for
        // the chosen setting.
        applyLabels();

    }

    private void applyLabels() {
        if (settingType == 0) {
            titleText.setText(R.string.dialog_player_type_tips);
            rbOption1.setText(R.string.dialog_player_type_hard);
            rbOption2.setText(R.string.dialog_player_type_soft);
            rbOption3.setText(R.string.dialog_player_type_system);
        } else {
            titleText.setText(R.string.dialog_player_size_tips);
            rbOption1.setText(R.string.dialog_player_size_origin);
            rbOption2.setText(R.string.dialog_player_size_center);
            rbOption3.setText(R.string.dialog_player_size_full);
        }
    }

    @Override
    public void show() {
        super.show();
        if (settingType == 0) {
            // Reads the saved value again on every show, so it matches whatever was last stored.
            selectedValue = AppPrefs.getInstance().getInt("playerType");
        } else {
            selectedValue = AppPrefs.getInstance().getInt("playerSize");
        }
        Logger.debug("tmk", "PlayerSettingDialog type ：" + selectedValue);
        updateIcons();
        // Focus starts on OK so that no option receives focus, which would select it through
        // onFocusChange.
        okButton.requestFocus();
    }

    /**
     * Any value other than 0 or 1 highlights rbOption3, so an out-of-range saved value is shown as
     * the third option.
     */
    public void updateIcons() {
        if (selectedValue == 0) {
            rbOption1.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_selected), 0x0a, 40, 40);
            rbOption2.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_un_selected), 0x0a, 40, 40);
            rbOption3.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_un_selected), 0x0a, 40, 40);

        } else if (selectedValue == 1) {
            rbOption1.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_un_selected), 0x0a, 40, 40);
            rbOption2.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_selected), 0x0a, 40, 40);
            rbOption3.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_un_selected), 0x0a, 40, 40);

        } else {
            rbOption1.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_un_selected), 0x0a, 40, 40);
            rbOption2.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_un_selected), 0x0a, 40, 40);
            rbOption3.setIconDrawable(getContext().getResources().getDrawable(R.drawable.icon_team_selected), 0x0a, 40, 40);

        }
    }

    /**
     * Clicking the option that is already selected returns before the save below, so nothing is
     * written. A new selection, or the OK button, falls through and saves the current value.
     */
    @Override
    public void onClick(View view) {
        if (view == rbOption1) {
            if (selectedValue == 0) {
                return;
            }
            selectedValue = 0;
            updateIcons();
        } else if (view == rbOption2) {
            if (selectedValue == 1) {
                return;
            }
            selectedValue = 1;
            updateIcons();
        } else if (view == rbOption3) {
            if (selectedValue == 2) {
                return;
            }
            selectedValue = 2;
            updateIcons();
        } else if (okButton == view) {
            // Dismissing does not return, so the save below still runs for OK with the current
            // selection.
            dismiss();
        }


        if (settingType == 0) {
            AppPrefs.getInstance().putInt("playerType", selectedValue);
            // Matches the index against enum ordinals: EXO_PLAYER's ordinal picks it, then
            // IJK_PLAYER_SOFT's, and any other index falls back to SYSTEM_PLAYER.
            PlayerType playerType = selectedValue == PlayerType.EXO_PLAYER.ordinal() ?
                    PlayerType.EXO_PLAYER :
                    (selectedValue == PlayerType.IJK_PLAYER_SOFT.ordinal() ? PlayerType.IJK_PLAYER_SOFT : PlayerType.SYSTEM_PLAYER);

            // A whole new config is set each time. All three player types stay listed, and only
            // the default changes to the one just chosen.
            PlayerManager.getInstance().setConfig(new PlayerConfig.Builder()
                    .setPlayerTypes(PlayerType.EXO_PLAYER, PlayerType.SYSTEM_PLAYER, PlayerType.IJK_PLAYER_SOFT)
                    .setEnableLog(false)
                    .setViewType(ViewType.SURFACE_VIEW)
                    .setReleaseTimeout(99)
                    .setDefaultPlayerTypes(playerType).build());
        } else {
            AppPrefs.getInstance().putInt("playerSize", selectedValue);
        }
    }

    /**
     * Focusing an option runs onClick, which selects it and saves it right away, so moving through
     * the options with the D-pad changes the stored setting.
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


}
