package com.velritix.yplus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velritix.yplus.R;
import com.velritix.yplus.bean.WeekDay;

import java.util.List;

/**
 * The strip of days: weekday name over day of month. The chosen day is selected (highlighted);
 * days that are not enabled (before today) show greyed but can still be tapped.
 */
public class WeekAdapter extends BaseQuickAdapter<WeekDay, WeekAdapter.WeekViewHolder> {

    private WeekDay mChoosedItem;

    public WeekAdapter(Context context, List<WeekDay> datas) {
        super(R.layout.item_rv_week, datas);
    }

    /**
     * An index outside the list leaves the choice unchanged.
     */
    public void chooseItem(int position) {
        WeekDay item = getItem(position);
        if (item != null) {
            mChoosedItem = item;
            notifyDataSetChanged();
        }
    }

    public WeekDay getChoosedItem() {
        return mChoosedItem;
    }

    @Override
    protected void convert(WeekViewHolder helper, WeekDay item) {
        if (item == null) {
            return;
        }
        helper.tvWeek.setText(item.getWeekStr());
        helper.tvDay.setText(String.valueOf(item.getDay()));
        helper.tvWeek.setEnabled(item.isEnable());
        helper.tvDay.setEnabled(item.isEnable());
        helper.itemView.setSelected(item.equals(mChoosedItem));
    }

    public static class WeekViewHolder extends BaseViewHolder {
        TextView tvWeek;
        TextView tvDay;

        public WeekViewHolder(View itemView) {
            super(itemView);
            tvWeek = (TextView) itemView.findViewById(R.id.tv_week);
            tvDay = (TextView) itemView.findViewById(R.id.tv_day);
        }
    }
}
