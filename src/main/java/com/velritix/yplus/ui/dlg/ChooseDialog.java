package com.velritix.yplus.ui.dlg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of the given items, each shown by its toString(), with the chosen item
 * checked. Tapping an item reports it and closes the dialog. One instance may be shown again.
 */
public class ChooseDialog<T> extends DialogFragment {

    private String mTitle;
    private List<T> mDatas = new ArrayList<>();
    private T mChoosedItem;
    private OnItemChooseListener<T> mOnItemChooseListener;

    public interface OnItemChooseListener<T> {
        void onItemChoose(int position, T data);
    }

    public ChooseDialog<T> setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ChooseDialog<T> setListDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        return this;
    }

    /**
     * null checks no item.
     */
    public ChooseDialog<T> setChoosedItem(T item) {
        mChoosedItem = item;
        return this;
    }

    public ChooseDialog<T> setOnItemChooseListener(OnItemChooseListener<T> listener) {
        mOnItemChooseListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list is copied so the rows keep matching positions while the dialog shows.
        final List<T> datas = new ArrayList<>(mDatas);
        String[] labels = new String[datas.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(datas.get(i));
        }
        int checked = mChoosedItem == null ? -1 : datas.indexOf(mChoosedItem);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (mTitle != null && mTitle.length() > 0) {
            builder.setTitle(mTitle);
        }
        builder.setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                T data = datas.get(which);
                mChoosedItem = data;
                if (mOnItemChooseListener != null) {
                    mOnItemChooseListener.onItemChoose(which, data);
                }
                dismiss();
            }
        });
        return builder.create();
    }
}
