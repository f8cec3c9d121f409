/*
 * Shows a two-button exit prompt and reports the choice to an optional ExitListener. Both buttons
 * share one click handler and one focus handler, and focus is put on the exit button whenever the
 * dialog is shown.
 */
package com.zenvaria.fairy.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenvaria.fairy.ui.base.BaseDialog;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.sunshine.turbo.R;

public class ExitDialog extends BaseDialog implements View.OnClickListener,View.OnFocusChangeListener {
    private GonTextView exitButton;
    private GonTextView continueButton;
    /**
     * Optional; when null, both buttons still dismiss the dialog.
     */
    ExitListener listener;

    public interface ExitListener{
        void onExit();
        void onContinue();
    }

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_replay);
        super.onCreate(savedInstanceState);
        exitButton = findViewById(R.id.dialog_exit_exit_ftv);
        continueButton = findViewById(R.id.dialog_exit_continue_ftv);
        continueButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        continueButton.setOnFocusChangeListener(this);
        exitButton.setOnFocusChangeListener(this);
        if(exitButton!=null){
            exitButton.requestFocus();
        }
    }

    public void setListener(ExitListener listener){
        this.listener = listener;
    }

    /**
     * onCreate runs only on the first show, so focus is requested again here for every later show.
     */
    @Override
    public void show() {
        super.show();
        if(exitButton!=null){
            exitButton.requestFocus();
        }
    }

    /**
     * The listener is called before dismiss, so it runs while the dialog is still showing.
     */
    @Override
    public void onClick(View view) {
        if(view == exitButton){
            if(listener!=null){
                listener.onExit();
            }
            dismiss();
        }else if(view == continueButton){
            if(listener!=null){
                listener.onContinue();
            }
            dismiss();
        }
    }

    /**
     * Used by both buttons: the focused one gets the btn_foc background and the other gets
     * btn_nor.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
    }
}
