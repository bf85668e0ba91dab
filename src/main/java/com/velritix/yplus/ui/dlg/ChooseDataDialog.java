/*
 * Builds an AlertDialog with one radio row per item, labelled with its name followed by the unit,
 * from a copy of the list taken when the dialog is created. The chainable setters must run before
 * the dialog is shown, since onCreateDialog reads them only then. A row tap just records the item
 * in a one-element array shared by the click listeners; only the positive button passes that item
 * on.
 */
package com.velritix.yplus.ui.dlg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.rl.commons.bean.EdwinItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of items shown as name + unit. OK reports the picked item (the current one
 * when nothing was picked) and closes; cancel only closes.
 */
public class ChooseDataDialog extends DialogFragment {

    private String mTitle;
    /**
     * Kept non-null so labels never end in the text null; setUnit maps null back to empty.
     */
    private String mUnit = "";
    private String mOkStr;
    private String mCancelStr;
    private EdwinItem mCurData;
    private List<EdwinItem> mDatas = new ArrayList<>();
    private OnDataChooseListener mOnDataChooseListener;

    public interface OnDataChooseListener {
        void onDataChoose(EdwinItem data);
    }

    public ChooseDataDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ChooseDataDialog setUnit(String unit) {
        mUnit = unit == null ? "" : unit;
        return this;
    }

    public ChooseDataDialog setOkStr(String okStr) {
        mOkStr = okStr;
        return this;
    }

    public ChooseDataDialog setCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
        return this;
    }

    public ChooseDataDialog setCurData(EdwinItem curData) {
        mCurData = curData;
        return this;
    }

    public ChooseDataDialog setDatas(List<EdwinItem> datas) {
        mDatas = datas == null ? new ArrayList<EdwinItem>() : datas;
        return this;
    }

    public ChooseDataDialog setOnDataChooseListener(OnDataChooseListener listener) {
        mOnDataChooseListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Rows are indexed by this copy, so changing the caller's list after creation cannot shift
        // which item a tap returns.
        final List<EdwinItem> datas = new ArrayList<>(mDatas);
        String[] labels = new String[datas.size()];
        // Stays -1, leaving no row checked, when there is no current item or none matches; with
        // duplicates the first match wins.
        int checked = -1;
        for (int i = 0; i < labels.length; i++) {
            EdwinItem item = datas.get(i);
            labels[i] = item.getName() + mUnit;
            // The current item is matched by name and value.
            if (mCurData != null && checked == -1 && String.valueOf(item.getVal()).equals(String.valueOf(mCurData.getVal()))
                    && String.valueOf(item.getName()).equals(mCurData.getName())) {
                checked = i;
            }
        }
        // A one-element array because anonymous listeners can only capture final locals; seeded
        // with mCurData so OK without a tap still has a value.
        final EdwinItem[] picked = {mCurData};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (mTitle != null && mTitle.length() > 0) {
            builder.setTitle(mTitle);
        }
        builder.setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picked[0] = datas.get(which);
            }
        });
        builder.setPositiveButton(mOkStr != null ? mOkStr : getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing is reported when no current item was set and no row was tapped.
                if (mOnDataChooseListener != null && picked[0] != null) {
                    mOnDataChooseListener.onDataChoose(picked[0]);
                }
            }
        });
        // A null listener lets the button only dismiss.
        builder.setNegativeButton(mCancelStr != null ? mCancelStr : getString(android.R.string.cancel), null);
        return builder.create();
    }
}
