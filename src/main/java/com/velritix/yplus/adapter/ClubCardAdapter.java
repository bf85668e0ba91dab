/*
 * Shows club membership cards as rows of item_rv_clubcard and tracks one chosen card. convert
 * styles each card by its status and builds the name, usage and date text. It shows a delay button
 * on some in-use cards, and shows bgGap only on the card equal to the chosen one. chooseItem
 * changes the choice and redraws every row. setShowDelay and setDelayListener decide whether the
 * delay button can appear and who is told of its clicks.
 */
package com.velritix.yplus.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velritix.yplus.R;
import com.velritix.yplus.bean.model.ClubCardModel;
import com.rl.commons.utils.StringUtils;
import com.velritix.yplus.constants.Constants;

import java.util.List;

public class ClubCardAdapter extends BaseQuickAdapter<ClubCardModel, ClubCardAdapter.ClubCardViewHolder> {

    /**
     * Compared with equals in convert. Null means no row is marked.
     */
    private ClubCardModel chooseItem;
    private OnDelayListener mDelayListener;

    public interface OnDelayListener{
        /**
         * Receives the card's getNumber value when that card's delay button is tapped.
         */
        void delayCard(String serialNo);
    }

    /**
     * Read only in convert, so a change reaches rows only when they are next bound; the setter
     * does not redraw the list.
     */
    private boolean isShowDelay = false;

    public void setShowDelay(boolean showDelay) {
        isShowDelay = showDelay;
    }

    public void setDelayListener(OnDelayListener delayListener) {
        mDelayListener = delayListener;
    }

    public ClubCardAdapter(List<ClubCardModel> datas) {
        super(R.layout.item_rv_clubcard, datas);
    }

    //标记选中
    public void chooseItem(ClubCardModel item) {
        // Redraws every row rather than just the old and new choices, because bgGap is only set in
        // convert.
        this.chooseItem = item;
        notifyDataSetChanged();
    }

    public void chooseItem(int position) {
        // position is passed straight to getItem, so it indexes the data list rather than any
        // header-inclusive layout position.
        this.chooseItem = getItem(position);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ClubCardViewHolder helper, final ClubCardModel item) {
        if (item != null) {

            // Hidden at the start of every bind, so a recycled row never keeps an earlier card's
            // button. Only the in-use branch can show it again.
            helper.btDelay.setVisibility(View.GONE);
            //使用中
            if(item.getStatus()==Constants.CardStatus.USING) {

                helper.layoutItem.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_club_card_1));
                helper.tvMemberName.setTextColor(mContext.getResources().getColor(R.color.text_card_1));
                helper.tvMemberStatus.setTextColor(mContext.getResources().getColor(R.color.text_card_1));
                helper.tvMemberNum.setTextColor(mContext.getResources().getColor(R.color.text_card_1));
                helper.tvMemberTime.setTextColor(mContext.getResources().getColor(R.color.text_card_1));

                // Shown only when delay is enabled, member_type converts to the string "2", and
                // extend_num is non-zero. The listener captures this row's item, so the number
                // reported is for the card bound here.
                if(isShowDelay && "2".equals(String.valueOf(item.getMember_type())) && item.getExtend_num()!=0){
                    helper.btDelay.setVisibility(View.VISIBLE);
                    helper.btDelay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mDelayListener != null){
                                mDelayListener.delayCard(item.getNumber());
                            }
                        }
                    });
                }
            //待使用
            }else if(item.getStatus()==Constants.CardStatus.INACTIVATED){
                helper.layoutItem.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_club_card_2));
                helper.tvMemberName.setTextColor(mContext.getResources().getColor(R.color.text_card_2));
                helper.tvMemberStatus.setTextColor(mContext.getResources().getColor(R.color.text_card_2));
                helper.tvMemberNum.setTextColor(mContext.getResources().getColor(R.color.text_card_2));
                helper.tvMemberTime.setTextColor(mContext.getResources().getColor(R.color.text_card_2));
            }else{
                helper.layoutItem.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_club_card_3));
                helper.tvMemberName.setTextColor(mContext.getResources().getColor(R.color.text_card_3));
                helper.tvMemberStatus.setTextColor(mContext.getResources().getColor(R.color.text_card_3));
                helper.tvMemberNum.setTextColor(mContext.getResources().getColor(R.color.text_card_3));
                helper.tvMemberTime.setTextColor(mContext.getResources().getColor(R.color.text_card_3));
            }

            if(!StringUtils.isEmpty(item.getClubs())){
                // With clubs, the name is the title followed by the clubs in full-width
                // parentheses: title "T" and clubs "C" give "T（C）".
                helper.tvMemberName.setText(item.getTitle()+"（"+item.getClubs()+"）");
            }else{
                helper.tvMemberName.setText(item.getTitle());
            }
            helper.tvMemberStatus.setText(item.getStatusDesc());

            //仅计次会员卡显示
            if(item.getType()==2){
                helper.tvMemberNum.setVisibility(View.VISIBLE);
                // Only type 2 shows this line: usable_times and use_numbers joined by a slash with
                // the 次 suffix, so 3 and 10 give "3/10次". All other types hide it.
                helper.tvMemberNum.setText(item.getUsable_times()+"/"+item.getUse_numbers()+"次");
            }else{
                helper.tvMemberNum.setVisibility(View.GONE);
            }

            // Made visible first, so a row recycled from a type-3 card does not stay invisible.
            helper.tvMemberTime.setVisibility(View.VISIBLE);
            //待使用时显示天数
            if(item.getStatus()==Constants.CardStatus.INACTIVATED){
                // INACTIVATED cards show use_days followed by 天, so 30 gives "30天".
                helper.tvMemberTime.setText(item.getUse_days()+"天");
            }else{
                // Type 3 is set INVISIBLE rather than GONE. Its begin~end text is still set, and
                // the line keeps its space in the layout.
                if(item.getType()==3){
                    helper.tvMemberTime.setVisibility(View.INVISIBLE);
                }
                helper.tvMemberTime.setText(item.getBegin_date()+"~"+item.getEnd_date());
            }

            // Only the item equal to chooseItem shows bgGap and all others hide it, so one
            // chooseItem call moves the mark.
            if (chooseItem != null && item.equals(chooseItem)) {
                helper.bgGap.setVisibility(View.VISIBLE);
            } else {
                helper.bgGap.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        // Tags each row it inflates, so ClubCardViewHolder's constructor binds that row's views.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, 1);
        return view;
    }

    public static class ClubCardViewHolder extends BaseViewHolder {
        @Nullable
        @BindView(R.id.tv_member_name)
        TextView tvMemberName;
        @Nullable
        @BindView(R.id.tv_member_status)
        TextView tvMemberStatus;
        @Nullable
        @BindView(R.id.tv_member_num)
        TextView tvMemberNum;
        @Nullable
        @BindView(R.id.tv_member_time)
        TextView tvMemberTime;
        @Nullable
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;
        @Nullable
        @BindView(R.id.bg_gap)
        View bgGap;
        @Nullable
        @BindView(R.id.delay)
        Button btDelay;
        /**
         * Binds only tagged rows. An untagged row leaves every field null.
         */
        public ClubCardViewHolder(View itemView) {
            super(itemView);
            if (itemView.getTag(R.id.BaseQuickAdapter_databinding_support) != null) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
