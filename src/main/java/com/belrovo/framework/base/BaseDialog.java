package com.belrovo.framework.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog fragment whose subclass fills a plain, untitled dialog in {@link #initDialog(Dialog)}.
 * A dialog placed at the top or bottom spans the screen's width.
 */
public abstract class BaseDialog extends DialogFragment {

    private int mGravity = Gravity.CENTER;

    /**
     * Sets the content (and anything else) of the new dialog.
     */
    protected abstract void initDialog(Dialog dialog);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialog(dialog);
        applyGravity(dialog);
        return dialog;
    }

    public void setDialogGravity(int gravity) {
        mGravity = gravity;
    }

    public View inflateContentView(@LayoutRes int layoutRes) {
        return LayoutInflater.from(getActivity()).inflate(layoutRes, null);
    }

    private void applyGravity(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(mGravity);
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM || vertical == Gravity.TOP) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
