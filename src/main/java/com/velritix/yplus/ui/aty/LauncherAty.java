/*
 * Launch screen that goes fullscreen and asks for permissions in two stages, storage first and
 * then phone state and calling. Once both are granted it creates the photo directories and sends
 * the user to the guide, the login screen or the main screen, then finishes itself. A denial at
 * either stage exits the whole app.
 */
package com.velritix.yplus.ui.aty;

import android.Manifest;
import android.view.View;
import android.view.WindowManager;

import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.image.PhotoVideoUtil;
import com.velritix.yplus.logic.DataLogic;
import com.rl.commons.interf.PermissionResultCallback;
import com.rl.commons.utils.AppManager;
import com.rl.commons.utils.StringUtils;

import java.io.File;

/**
 * 启动页面
 */

public class LauncherAty extends BaseYAty {

	private static final int REQUEST_CODE_FOR_READ_WRITE = 6006;
	private static final int REQUEST_CODE_FOR_READ_PHONE_STATE = 6008;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_launcher;
	}

	@Override
	protected void initToolBar() {

	}


	@Override
	protected void initViewsAndEvents() {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // The phone permissions are requested only from the granted callback, so they are never asked
    // for unless storage access was granted first.
    checkPermission(new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, REQUEST_CODE_FOR_READ_WRITE,
				new PermissionResultCallback() {
					@Override
					public void onPermissionGranted() {
						readPhoneState();
					}

					@Override
					public void onPermissionDenied() {
						onMyPermissionDenied();
					}
				});
	}

	private void readPhoneState() {
		checkPermission(new String[]{
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE
    }, REQUEST_CODE_FOR_READ_PHONE_STATE,
				new PermissionResultCallback() {
					@Override
					public void onPermissionGranted() {
						initPhotoVideoDir();
						// The first-run flag wins over the token: a first launch shows the guide
						// even if a token is stored.
						if (DataLogic.getIsFir()) {
							gotoActivity(AppGuideAty.class);
							finish();
						} else {
							// An empty stored token means the user must log in; any non-empty
							// token goes straight to the main screen without checking it.
							if (StringUtils.isEmpty(DataLogic.getAccessToken())) {
								gotoActivity(LoginAty.class);
							} else {
								gotoActivity(MainActivity.class);
							}
							finish();
						}
					}

					@Override
					public void onPermissionDenied() {
						onMyPermissionDenied();
					}
				});
	}

	@Override
	protected void onClickView(View v) {

	}


	/**
	 * 初始化图片拍摄存储目录
	 */
	private void initPhotoVideoDir() {
		// Two directories are prepared, for the false and true variants; mkdirs also creates any
		// missing parent folders.
		File dir = PhotoVideoUtil.getPhotoDir(false);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File cropDir = PhotoVideoUtil.getPhotoDir(true);
		if (!cropDir.exists()) {
			cropDir.mkdirs();
		}
	}

	private void onMyPermissionDenied() {
		// The exit runs on a background thread after a 200 ms pause; an interrupted sleep is only
		// logged, and the app still exits.
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				AppManager.getInstance().AppExit();
			}
		}.start();
	}
}
