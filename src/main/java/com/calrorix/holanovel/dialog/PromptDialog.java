/*
 * Centered confirm and cancel dialog, configured through chained setters before it is shown.
 * setListeners and setMessage store their values and return this. initView wires each button to
 * call its listener and then close the dialog, and puts the message into the title view.
 */
package com.calrorix.holanovel.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseDialog;
import com.calrorix.holanovel.binding.ConfirmDialogBinding;

public class PromptDialog extends BaseDialog<ConfirmDialogBinding> {

    /**
     * Both listeners must be non-null before a button is tapped: each click calls its listener
     * without a check, so a null one throws before dismiss runs.
     */
    public PromptDialog setListeners(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }
    public PromptDialog setMessage(String message){
        this.message=message;
        return this;

    }

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    private String message;



    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_prompt;
    }

    @Override
    public void initView() {
        mViewBinding.btnNo.setOnClickListener(v -> {
            // The caller's listener runs before dismiss, so it still sees the dialog showing.
            cancelListener.onClick(v);
            dismiss();
        });
        mViewBinding.btnYes.setOnClickListener(v -> {
            confirmListener.onClick(v);
            dismiss();
        });
       // The stored message is read here when the view is set up; a null message leaves the title
       // empty.
       mViewBinding.tvTitle.setText(message);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Centered gravity and a transparent background are applied once the dialog's window
        // exists.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);

    }
    @Override
    public void show(AppCompatActivity activity) {
        super.show(activity);
    }
}
