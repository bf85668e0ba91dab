/*
 * Shows the profile and card passed in the starting intent as a User and an IDCard. Edits start
 * from three places: the avatar opens PhotoPickerAty, the nickname row opens EditAty and the
 * birthday row opens a date dialog. Each path ends in updateUser, which posts one field or the
 * image file. On success the response replaces mUser and mCard, DataLogic stores it, showUserInfo
 * redraws the values and an event is posted. The table rows are built once; later only their
 * values change.
 */
package com.velritix.yplus.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.rl.commons.BaseApp;
import com.rl.commons.utils.DateUtil;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.bean.IDCard;
import com.velritix.yplus.bean.User;
import com.velritix.yplus.bean.model.UserModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.image.GlideCircleTransform;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.ui.dlg.ChooseTimeDlgData;
import com.velritix.yplus.ui.dlg.ChooseTimeV2Dialog;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/*
 * Profile: avatar, nickname and birthday can be changed; each change is sent to the server at once.
 */
public class UserInfoAty extends BaseYAty implements UITableView.TableClickListener {
    /**
     * Request codes that onActivityResult uses to tell the nickname editor's result from the photo
     * picker's.
     */
    private static final int REQUEST_CODE_EDIT_NICK = 1;
    private static final int REQUEST_CODE_PICK_PHOTO = 2;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_avatar)
    View lyAvatar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.table_01)
    UITableView table01;

    /**
     * Rows are kept as fields so showUserInfo can update their values after each save without
     * rebuilding the table.
     */
    private CustomTableItem itemNickName;
    private CustomTableItem itemPhone;
    private CustomTableItem itemGender;
    private CustomTableItem itemBirth;
    private CustomTableItem itemCardType;
    private CustomTableItem itemCardName;
    private CustomTableItem itemCardNumber;

    /**
     * These start as the intent's extras and are replaced by the server's copy after a successful
     * update; either may be null.
     */
    private User mUser;
    private IDCard mCard;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_user_info;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.nav_user_info);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        // If either extra is missing, its rows stay blank; a null user also leaves the avatar
        // unloaded.
        mUser = fromIntent.getParcelableExtra(Constants.BundleKey.KEY_USER_INFO);
        mCard = fromIntent.getParcelableExtra(Constants.BundleKey.KEY_USER_CARD);

        itemNickName = new CustomTableItem(this, 0);
        itemPhone = new CustomTableItem(this, 0);
        itemGender = new CustomTableItem(this, 0);
        itemBirth = new CustomTableItem(this, 0);
        itemCardType = new CustomTableItem(this, 0);
        itemCardName = new CustomTableItem(this, 0);
        itemCardNumber = new CustomTableItem(this, 0);
        itemNickName.setName(getString(R.string.user_nick_name));
        itemPhone.setName(getString(R.string.user_phone));
        itemGender.setName(getString(R.string.user_gender));
        itemBirth.setName(getString(R.string.user_birth));
        itemCardType.setName(getString(R.string.user_card_type));
        itemCardName.setName(getString(R.string.user_card_name));
        itemCardNumber.setName(getString(R.string.user_card_number));
        // Only the nickname and the birthday can be edited here; the other rows only show.
        itemPhone.setIconRightVisibility(View.GONE);
        itemGender.setIconRightVisibility(View.GONE);
        itemCardType.setIconRightVisibility(View.GONE);
        itemCardName.setIconRightVisibility(View.GONE);
        itemCardNumber.setIconRightVisibility(View.GONE);
        // The table is cleared first so the seven rows are added once; onTableClick switches on
        // the view ids given to these rows.
        table01.clear();
        table01.addViewItem(new ViewItem(itemNickName, R.id.tb_user_nick_name));
        // The rows given false are the same five whose right icon is hidden; only the nickname and
        // birthday rows use the two-argument form.
        table01.addViewItem(new ViewItem(itemPhone, false, R.id.tb_user_phone));
        table01.addViewItem(new ViewItem(itemGender, false, R.id.tb_user_gender));
        table01.addViewItem(new ViewItem(itemBirth, R.id.tb_user_birth));
        table01.addViewItem(new ViewItem(itemCardType, false, R.id.tb_user_card_type));
        table01.addViewItem(new ViewItem(itemCardName, false, R.id.tb_user_card_name));
        table01.addViewItem(new ViewItem(itemCardNumber, false, R.id.tb_user_card_number));
        table01.commit();
        table01.setTableClickListener(this);

        // A tap on the avatar area reaches onClickView, which opens the photo picker.
        lyAvatar.setOnClickListener(this);
        showUserInfo();
    }

    private void showUserInfo() {
        if (mUser != null) {
            // Circle-cropped avatar from the user's URL; the logo shows while it loads and if
            // loading fails.
            Glide.with(this).load(mUser.getAvatar())
                    .centerCrop()
                    .placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo)
                    .transform(new GlideCircleTransform(this))
                    .into(ivAvatar);
            itemNickName.setValue(mUser.getNickName());
            itemPhone.setValue(mUser.getUserPhone());
            itemGender.setValue(mUser.getUserGender());
            itemBirth.setValue(getBirthStr());
        }
        if (mCard != null) {
            // The type row shows the card's description only when a type is set; otherwise it is
            // blank.
            itemCardType.setValue(mCard.getCardType() == null ? "" : mCard.getTypeDesc());
            itemCardName.setValue(mCard.getCardName());
            itemCardNumber.setValue(mCard.getCardNumber());
        }
    }

    /**
     * The birthday as "yyyy-MM-dd". The server sends it so; the copy DataLogic keeps holds epoch
     * milliseconds instead.
     */
    private String getBirthStr() {
        // Called only with mUser non-null: showUserInfo and onTableClick both check first.
        String birth = mUser.getBirth();
        // A value with a dash is taken as already formatted, e.g. 1990-05-20 comes back unchanged;
        // null or empty is returned as is.
        if (TextUtils.isEmpty(birth) || birth.contains("-")) {
            return birth;
        }
        try {
            // Otherwise the value is read as epoch milliseconds and formatted by DateUtil; a value
            // that isn't a number falls back to the raw string.
            return DateUtil.getDateStr(Long.parseLong(birth));
        } catch (NumberFormatException e) {
            return birth;
        }
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ly_avatar:
                // The picked path comes back through onActivityResult under
                // REQUEST_CODE_PICK_PHOTO.
                gotoActivityForResult(PhotoPickerAty.class, REQUEST_CODE_PICK_PHOTO);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTableClick(ViewItem view) {
        switch (view.getViewId()) {
            case R.id.tb_user_nick_name:
                Bundle bundle = new Bundle();
                bundle.putString(EditAty.KEY_EDIT_TITLE, getString(R.string.user_nick_name));
                bundle.putString(EditAty.KEY_EDIT_HINT, getString(R.string.hint_nick_name));
                // The editor opens with the current nickname, or with empty text when no user was
                // passed in.
                bundle.putString(EditAty.KEY_EDIT_CONTENT, mUser == null ? "" : mUser.getNickName());
                gotoActivityForResult(EditAty.class, REQUEST_CODE_EDIT_NICK, bundle);
                break;
            case R.id.tb_user_birth:
                ChooseTimeDlgData dlgData = new ChooseTimeDlgData();
                dlgData.setTitle(getString(R.string.user_birth));
                dlgData.setDefaultVal("1990-01-01");
                // getBirthStr gives the dialog the dashed form even when the stored value is
                // milliseconds.
                dlgData.setCurVal(mUser == null ? "" : getBirthStr());
                dlgData.setStartDate("");
                dlgData.setEndDate(DateUtil.getDateStr(System.currentTimeMillis()));
                dlgData.setDlgId(R.id.tb_user_birth);
                ChooseTimeV2Dialog.newInstance(dlgData)
                        .setOnTimeChooseListener(new ChooseTimeV2Dialog.OnTimeChooseListener() {
                            @Override
                            public void onTimeChoose(String time) {
                                // The chosen string goes to the server unchanged as the birth
                                // field.
                                updateUser("birth", time, null);
                            }
                        })
                        .show(getSupportFragmentManager(), "__BIRTH_DLG__");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result does nothing, so backing out of the editor or the picker
        // keeps the old values.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_EDIT_NICK:
                String nickName = data.getStringExtra(EditAty.KEY_EDIT_CONTENT);
                // An empty nickname is never sent; the row keeps its old value.
                if (!TextUtils.isEmpty(nickName)) {
                    updateUser("nick_name", nickName, null);
                }
                break;
            case REQUEST_CODE_PICK_PHOTO:
                String path = data.getStringExtra(Constants.BundleKey.KEY_PHOTO_PATH);
                if (!TextUtils.isEmpty(path)) {
                    // Passing only the file selects the avatar branch in updateUser.
                    updateUser(null, null, new File(path));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Profile update: sends one changed field, or the new avatar file when avatar is given. On code 0
     * the returned user is stored and shown, and the other screens are told to re-read it.
     */
    private void updateUser(String key, String value, File avatar) {
        // The request is tagged with this activity so OkGo can cancel it by that tag.
        PostRequest request = OkGo.<LzyResponse<UserModel>>post(NetUrl.userUpdate())
                .tag(this)
                .params("access_token", DataLogic.getAccessToken());
        // Besides the token, exactly one field is sent: the file when avatar is given, else key
        // and value, e.g. nick_name with the new name.
        if (avatar != null) {
            request.params("profile_image_url", avatar);
        } else {
            request.params(key, value);
        }
        // Multipart is set for every update, text fields included, since the same request may
        // carry the avatar file.
        request.isMultipart(true)
                .execute(new DialogCallback<LzyResponse<UserModel>>(this) {
                    @Override
                    public void onSuccess(LzyResponse<UserModel> responseData, Call call, Response response) {
                        // Code 0 means the update was accepted; any other code only shows the
                        // server's message and leaves the screen as it was.
                        if (responseData.code == 0) {
                            UserModel userModel = responseData.data;
                            // The model is stored before the null checks, so DataLogic gets it
                            // even when it carries no user or card.
                            DataLogic.saveUser(userModel);
                            // A response without a user or card keeps the current one instead of
                            // blanking its rows.
                            if (userModel != null && userModel.getUser() != null) {
                                mUser = userModel.getUser();
                            }
                            if (userModel != null && userModel.getIdCard() != null) {
                                mCard = userModel.getIdCard();
                            }
                            showUserInfo();
                            // Posted after the store and the redraw, so screens that re-read the
                            // user on this event see the new data.
                            postEdwinEvent(Constants.EdwinEventType.EVENT_USER_INFO_UPDATE);
                        } else {
                            BaseApp.showToast(responseData.message);
                        }
                    }
                });
    }
}
