/*
 * Login screen showing a three-image banner above phone and password fields that are prefilled
 * from the stored user or from a finished registration. The login button is enabled only while the
 * terms checkbox is ticked. A tap on it validates the input and posts phone and password; on a
 * zero result code it saves the returned user and token and opens the main screen. Other taps open
 * the user agreement, password reset or registration, the last for a result that fills in the new
 * credentials.
 */
package com.velritix.yplus.ui.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.bean.model.UserModel;
import com.velritix.yplus.constants.Constants;
import com.velritix.yplus.logic.DataLogic;
import com.velritix.yplus.net.NetUrl;
import com.velritix.yplus.net.callback.DialogCallback;
import com.velritix.yplus.net.model.LzyResponse;
import com.lzy.okgo.OkGo;
import com.belrovo.framework.widget.AspectRatio;
import com.belrovo.framework.widget.XEditText;
import com.belrovo.framework.widget.XRelativeLayout;
import com.rl.commons.BaseApp;
import com.rl.commons.utils.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LoginAty extends BaseYAty implements View.OnFocusChangeListener{

  @BindView(R.id.banner) Banner mBanner;
  @BindView(R.id.cb_login_item) CheckBox checkbox;
  @BindView(R.id.btn_login) Button btnLogin;
  @BindView(R.id.et_pwd) XEditText etPwd;
  @BindView(R.id.et_user) XEditText etUser;
  @BindView(R.id.btn_register) Button btnRegister;
  @BindView(R.id.scroll) ScrollView scroll;
  @BindView(R.id.tv_tips) TextView tvTips;
  @BindView(R.id.tv_forget_pwd) TextView tvForgetPwd;

  @BindView(R.id.ly_banner)
  XRelativeLayout lyBanner;

  /**
   * Fetched in initViewsAndEvents.
   */
  private InputMethodManager imm;

  /**
   * Matched in onActivityResult to recognise the registration screen's reply.
   */
  private static final int REQUEST_CODE_REGISTER_USER = 22;

  private List<Integer> imgList;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_login;
	}

	@Override
	protected void initToolBar() {

	}

	@Override
	protected void initViewsAndEvents() {

    lyBanner.setRatio(AspectRatio.makeAspectRatio(0.8618858f, true));

    imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    initPager();
    // The phone is prefilled only when the stored user has a non-empty phone; the password is
    // never restored.
    final UserModel userModel= DataLogic.getUser();

    if(!StringUtils.isEmpty(userModel.getUser().getUserPhone()))
      etUser.setText(userModel.getUser().getUserPhone());

		tvForgetPwd.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
    tvTips.setOnClickListener(this);

		// The enabled state follows each change of the terms checkbox; its state before the first
		// change comes from the layout.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
          btnLogin.setEnabled(true);
        }else{
          btnLogin.setEnabled(false);
        }
			}
		});

	}

	/**
	 * The banner cycles the three bundled images automatically every 3000 ms.
	 */
	private void initPager() {

		imgList = new ArrayList<>();
    imgList.add(R.mipmap.bg_guide_login_1);
    imgList.add(R.mipmap.bg_guide_login_2);
    imgList.add(R.mipmap.bg_guide_login_3);

    mBanner.setBannerStyle(1);
    mBanner.setImageLoader(new GlideImageLoader());
    mBanner.setImages(imgList);
    mBanner.setBannerAnimation(Transformer.Default);
    mBanner.isAutoPlay(true);
    mBanner.setDelayTime(3000);
    mBanner.setIndicatorGravity(6);
    mBanner.start();
	}

  public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      // Loading through the application context keeps Glide requests tied to the app rather than
      // this activity's lifecycle.
      Glide.with(context.getApplicationContext()).load(path).dontAnimate().into(imageView);
    }
  }

  /**
   * Autoplay pauses whenever the screen is no longer visible and resumes in onStart, so the banner
   * does not run in the background.
   */
  @Override
  protected void onStop() {
    super.onStop();
    mBanner.stopAutoPlay();
  }

  @Override
  protected void onStart() {
    super.onStart();
    mBanner.startAutoPlay();
  }

  @Override
	protected void onClickView(View v) {
		// Both fields are read on every click, though only the login case uses them.
		String phoneStr = etUser.getText().toString().trim();
		String pwdStr = etPwd.getText().toString().trim();
    Bundle bundle;
		switch (v.getId()) {
      case R.id.tv_tips://用户协议
        bundle = new Bundle();
        bundle.putInt("key_agreement_id",Constants.AgreementID.user_agreement);
        gotoActivity(AgreementAty.class, bundle);
        break;
			case R.id.tv_forget_pwd:
				bundle = new Bundle();
				bundle.putBoolean("from_register", false);
				gotoActivity(PwdResetAty.class, bundle);
				break;
			case R.id.btn_login:
				// Checks run in order (empty phone, malformed phone, empty password), and the
				// first failure shows its toast and stops before any request.
				if (StringUtils.isEmpty(phoneStr)) {
					BaseApp.showToast(getString(R.string.hint_mobile));
					return;
				}
				if (!StringUtils.isMobileNO(phoneStr)) {
					BaseApp.showToast(getString(R.string.phone_numer_error));
					return;
				}
				if (StringUtils.isEmpty(pwdStr)) {
					BaseApp.showToast(getString(R.string.hint_password));
					return;
				}
				loginUser(phoneStr, pwdStr);
				break;
			case R.id.btn_register:
        gotoActivityForResult(RegisterAty.class,REQUEST_CODE_REGISTER_USER);
				break;
			default:
				break;
		}
	}

	private void loginUser(String phoneStr, String pwdStr) {
		OkGo.<LzyResponse<UserModel>>post(NetUrl.loginUser())
				.tag(this)
				.params("phone", phoneStr)
				.params("password", pwdStr)
				.isMultipart(false)
				.execute(new DialogCallback<LzyResponse<UserModel>>(this) {
          @Override
					public void onSuccess(LzyResponse<UserModel> responseData, Call call, Response response) {
						// A zero code with null data does nothing, leaving the user on this screen
						// with no message.
						if (responseData.code == 0) {
							UserModel personInfo = responseData.data;
							if (personInfo != null) {
                DataLogic.saveUser(personInfo);	//保存用户名
                // The token is saved right after the user; LauncherAty later routes straight to
                // the main screen when a token is stored.
                DataLogic.saveAccessToken(personInfo.getAccessToken());	//保存token
								gotoActivity(MainActivity.class);
								// Finishing removes this screen, so back from the main screen does
								// not return here.
								finish();
							}
						} else {
							BaseApp.showToast(responseData.message);
              }
            }
        });
    }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode,resultCode,data);
    // Only an OK result with data from the registration request fills the fields; the user still
    // has to tick the terms and tap login.
    if (resultCode == Activity.RESULT_OK) {
      if (data != null) {
        if (requestCode == REQUEST_CODE_REGISTER_USER) {
          String strPhone=data.getStringExtra("key_register_phone");
          String strPwd=data.getStringExtra("key_register_pwd");
          etUser.setText(strPhone);
          etPwd.setText(strPwd);
        }
      }
    }
  }

  /**
   * Required by OnFocusChangeListener and left empty.
   */
  @Override public void onFocusChange(View view, boolean isFocus) {
  }

  private void scrollToBottom() {
    // The scroll is posted to run after pending layout passes, and the null check covers a view
    // released before the post runs.
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        if (scroll != null) {
          scroll.fullScroll(View.FOCUS_DOWN);
        }
      }
    });
  }

}
