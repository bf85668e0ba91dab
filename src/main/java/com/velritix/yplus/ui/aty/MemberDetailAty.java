/*
 * Shows one membership card, either a club card or a course card, as a header plus a table of
 * rows. initPrepareData reads the card kind and the two card models from the launching intent.
 * initViewsAndEvents decides which rows go into the table, and showMemberCard then fills the
 * header and row values. Both steps branch on the same card type and status, so a change to one
 * usually needs the matching change in the other. The isClubCard flag picks the model used:
 * mClubCard when true, mCourseCard when false.
 */
package com.velritix.yplus.ui.aty;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.bean.model.ClubCardModel;
import com.velritix.yplus.bean.model.CourseCardModel;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.rl.commons.utils.StringUtils;
import com.velritix.yplus.constants.Constants;

/**
 * Implements the table click callback so that row taps arrive in onTableClick.
 */
public class MemberDetailAty extends BaseYAty implements UITableView.TableClickListener {

    public static final String IS_CLUB_CARD = "is_club_card";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.table_01)
    UITableView table01;

    /**
     * Table rows are built for every card, but only those added to table01 are shown;
     * showMemberCard may set values on rows that are not in the table.
     */
    private CustomTableItem itemCardName;
    private CustomTableItem itemCardNumber;
    private CustomTableItem itemHall;//适用场馆
    private CustomTableItem itemCardStatus;
    private CustomTableItem itemUseCount;//会员卡使用次数
    private CustomTableItem itemDelayCount;
    private CustomTableItem itemDelayTime;
    private CustomTableItem itemDelayNumber;//可延期次数
    private CustomTableItem itemStartTime;
    private CustomTableItem itemEndTime;

    @BindView(R.id.layout_item)
    LinearLayout layoutItem;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;


    private boolean isClubCard = false;//是不是会籍卡
    private ClubCardModel mClubCard;//会籍卡
    private CourseCardModel mCourseCard;//课程卡

    @Override
    protected int getLayoutId() {
        return R.layout.aty_member_detail;
    }

    /**
     * Returns true when at least one card model came with the intent. The flag and the models are
     * read separately, so the flag, not which model is present, decides which model the later
     * steps use.
     */
    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            isClubCard = fromIntent.getBooleanExtra(IS_CLUB_CARD, false);
            mClubCard = fromIntent.getParcelableExtra("key_club_card_info");
            mCourseCard = fromIntent.getParcelableExtra("key_course_card_info");
        }
        return (mClubCard != null || mCourseCard != null);
    }

    @Override
    protected void initToolBar() {
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText(isClubCard ? R.string.club_card_detail : R.string.course_card_detail);
        // Rows are all created with the same constructor arguments, and each has its right icon
        // hidden below.
        itemCardName = new CustomTableItem(this, 0);
        itemCardNumber = new CustomTableItem(this, 0);
        itemHall = new CustomTableItem(this, 0);
        itemCardStatus = new CustomTableItem(this, 0);
        itemUseCount = new CustomTableItem(this, 0);
        itemDelayCount = new CustomTableItem(this, 0);
        itemDelayTime = new CustomTableItem(this, 0);
        itemDelayNumber = new CustomTableItem(this, 0);
        itemStartTime = new CustomTableItem(this, 0);
        itemEndTime = new CustomTableItem(this, 0);

        itemCardName.setName(isClubCard ? getString(R.string.item_member_card) : getString(R.string.item_course_card));
        itemCardName.setIconRightVisibility(View.GONE);
        itemCardNumber.setName(getString(R.string.card_number));
        itemCardNumber.setIconRightVisibility(View.GONE);
        itemHall.setName(getString(R.string.card_hall));
        itemHall.setIconRightVisibility(View.GONE);
        itemCardStatus.setName(getString(R.string.card_status));
        itemCardStatus.setIconRightVisibility(View.GONE);
        itemUseCount.setName(getString(R.string.card_use_count));
        itemUseCount.setIconRightVisibility(View.GONE);
        itemDelayCount.setName(getString(R.string.card_delay_count));
        itemDelayCount.setIconRightVisibility(View.GONE);
        itemDelayTime.setName(getString(R.string.card_delay_time));
        itemDelayTime.setIconRightVisibility(View.GONE);
        itemDelayNumber.setName(getString(R.string.card_delay_number));
        itemDelayNumber.setIconRightVisibility(View.GONE);
        itemStartTime.setName(getString(R.string.card_start_time));
        itemStartTime.setIconRightVisibility(View.GONE);
        itemEndTime.setName(getString(R.string.card_end_time));
        itemEndTime.setIconRightVisibility(View.GONE);


        // The table is cleared before rows are added, so rows never appear twice, and rows show in
        // the order they are added.
        table01.clear();
        table01.addViewItem(new ViewItem(itemCardName, R.id.tb_card_name));
        table01.addViewItem(new ViewItem(itemCardNumber, R.id.tb_card_number));
        // Worked example: a club card of type 1 with status USING gets name, number, hall, status,
        // delay count, use count, start and end, eight rows. A type 3 card not in USING gets name,
        // number, status and delay time, four rows. A course card always gets name, number, hall,
        // status, start and end.
        if (isClubCard) {
            if (mClubCard != null && mClubCard.getType() != 3) {
                table01.addViewItem(new ViewItem(itemHall, R.id.tb_card_hall));
            }
            table01.addViewItem(new ViewItem(itemCardStatus, R.id.tb_card_status));
            // Types 1 and 2 share one layout; the two count rows appear only while the card is
            // USING.
            if (mClubCard.getType() == 1 || mClubCard.getType() == 2) {
                if (mClubCard.getStatus() == Constants.CardStatus.USING) {
                    table01.addViewItem(new ViewItem(itemDelayCount, R.id.tb_card_delay_count));
                    table01.addViewItem(new ViewItem(itemUseCount, R.id.tb_card_use_count));
                }
                table01.addViewItem(new ViewItem(itemStartTime, R.id.tb_card_start_time));
                table01.addViewItem(new ViewItem(itemEndTime, R.id.tb_card_end_time));
            } else if (mClubCard.getType() == 3) {
                if (mClubCard.getStatus() == Constants.CardStatus.USING) {
                    table01.addViewItem(new ViewItem(itemStartTime, R.id.tb_card_start_time));
                    table01.addViewItem(new ViewItem(itemEndTime, R.id.tb_card_end_time));
                } else {
                    table01.addViewItem(new ViewItem(itemDelayTime, R.id.tb_card_delay_time));
                }
            }
        } else {
            table01.addViewItem(new ViewItem(itemHall, R.id.tb_card_hall));
            table01.addViewItem(new ViewItem(itemCardStatus, R.id.tb_card_status));
            table01.addViewItem(new ViewItem(itemStartTime, R.id.tb_card_start_time));
            table01.addViewItem(new ViewItem(itemEndTime, R.id.tb_card_end_time));
        }

        // commit is called once, after all rows are added; then the listener is set and the values
        // are filled in.
        table01.commit();
        table01.setTableClickListener(this);
        showMemberCard();

    }

    /**
     * 显示会员卡信息
     */
    private void showMemberCard() {
        // The header style follows the status: USING uses the first card image and colour,
        // INACTIVATED the second, and any other status the third.
        if (isClubCard) {
            if (mClubCard.getStatus() == Constants.CardStatus.USING) {
                layoutItem.setBackground(getResources().getDrawable(R.mipmap.ic_club_card_1));
                tvMemberName.setTextColor(getResources().getColor(R.color.text_card_1));
            } else if (mClubCard.getStatus() == Constants.CardStatus.INACTIVATED) {
                layoutItem.setBackground(getResources().getDrawable(R.mipmap.ic_club_card_2));
                tvMemberName.setTextColor(getResources().getColor(R.color.text_card_2));
            } else {
                layoutItem.setBackground(getResources().getDrawable(R.mipmap.ic_club_card_3));
                tvMemberName.setTextColor(getResources().getColor(R.color.text_card_3));
            }
            // The card title gets the clubs appended in full-width brackets when clubs is not
            // empty, e.g. title T and clubs C give "T（C）".
            if (StringUtils.isEmpty(mClubCard.getClubs())) {
                tvMemberName.setText(mClubCard.getTitle());
            } else {
                tvMemberName.setText(mClubCard.getTitle() + "（" + mClubCard.getClubs() + "）");
            }

            itemCardName.setValue(mClubCard.getTypeDesc());
            itemCardNumber.setValue(mClubCard.getNumber());
            itemHall.setValue(mClubCard.getClubs());
            itemCardStatus.setValue(mClubCard.getStatusDesc());
            if (mClubCard.getType() == 1 || mClubCard.getType() == 2) {
                if (mClubCard.getStatus() == Constants.CardStatus.USING) {
                    // Counts are shown as the number followed by the times string, and only for
                    // USING cards, matching the rows added only in that case.
                    itemUseCount.setValue(mClubCard.getUse_numbers() + getString(R.string.times));
                    itemDelayCount.setValue(mClubCard.getExtend_num() + getString(R.string.times));
                }
                // Frozen cards show the frozen text in both date rows and inactivated cards show
                // "---"; any other status shows the real begin and end dates.
                if (mClubCard.getStatus() == Constants.CardStatus.FROZEN) {
                    itemStartTime.setValue(getString(R.string.frozen_show));
                    itemEndTime.setValue(getString(R.string.frozen_show));
                } else if (mClubCard.getStatus() == Constants.CardStatus.INACTIVATED) {
                    itemStartTime.setValue("---");
                    itemEndTime.setValue("---");
                } else {
                    itemStartTime.setValue(mClubCard.getBegin_date());
                    itemEndTime.setValue(mClubCard.getEnd_date());
                }

            } else if (mClubCard.getType() == 3) {
                if (mClubCard.getStatus() == Constants.CardStatus.USING) {
                    itemStartTime.setValue(mClubCard.getBegin_date());
                    itemEndTime.setValue(mClubCard.getEnd_date());
                } else {
                    // A type 3 card that is not USING shows its use_days value in the delay-time
                    // row, the only date row it has.
                    itemDelayTime.setValue(mClubCard.getUse_days());
                }
            }
        } else {
            // Course cards always use the same header image, hint colour and fixed name, whatever
            // their status; only FROZEN changes the date rows.
            layoutItem.setBackground(getResources().getDrawable(R.mipmap.ic_course_card));
            tvMemberName.setTextColor(getResources().getColor(R.color.text_hint));
            tvMemberName.setText(getString(R.string.item_course_card));

            itemCardName.setValue(mCourseCard.getCourse_title());
            itemCardNumber.setValue(mCourseCard.getNumber());
            itemHall.setValue(mCourseCard.getClubs());
            itemCardStatus.setValue(mCourseCard.getStatusDesc());
            if (mCourseCard.getStatus() == Constants.CardStatus.FROZEN) {
                itemStartTime.setValue(getString(R.string.frozen_show));
                itemEndTime.setValue(getString(R.string.frozen_show));
            } else {
                itemStartTime.setValue(mCourseCard.getStart_indate());
                itemEndTime.setValue(mCourseCard.getEnd_indate());
            }
        }
    }

    @Override
    protected void onClickView(View v) {

    }

    /**
     * A tap on the delay-number row of an INACTIVATED club card opens ChooseClubCardAty in
     * "choose" mode, passing the card's goods id; other rows and statuses do nothing.
     */
    @Override
    public void onTableClick(ViewItem view) {
        switch (view.getViewId()) {
            case R.id.tb_card_delay_number:
                if (mClubCard.getStatus() == Constants.CardStatus.INACTIVATED) {

                    Bundle bundle = new Bundle();
                    bundle.putString("arg_goods_id", mClubCard.getGoods_id());
                    bundle.putString(MemberCardAty.ARG_SET_OR_CHOOSE, "choose");
                    bundle.putString("arg_goods_id", mClubCard.getGoods_id());
                    gotoActivity(ChooseClubCardAty.class, bundle);
                }
                break;
            default:
                break;
        }
    }
}
