/*
 * First-run guide that pages through three bundled images in a Banner with auto-play turned off.
 * Glide loads each image through the inner loader. The login button stores false with
 * DataLogic.saveIsFir, opens LoginAty and finishes this screen, so pressing back from login does
 * not return to the guide.
 */
package com.velritix.yplus.ui.aty;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.logic.DataLogic;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AppGuideAty extends BaseYAty {

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.iv_to_login)
    TextView ivToLogin;

    private List<Integer> imgList;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_app_guide;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initViewsAndEvents() {
        initPager();
        ivToLogin.setOnClickListener(this);
    }


    /**
     * 初始化banner
     */
    private void initPager() {
        // Resource ids rather than bitmaps are stored; the loader below passes each one to Glide
        // as its path.
        imgList = new ArrayList<>();
        imgList.add(R.mipmap.bg_guide_1);
        imgList.add(R.mipmap.bg_guide_2);
        imgList.add(R.mipmap.bg_guide_3);
        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBanner.setImages(imgList);
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        mBanner.isAutoPlay(false);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    /**
     * 自定义图片加载器
     */
    public class GlideImageLoader extends ImageLoader {
        /**
         * Called by the banner for each page. FIT_XY stretches the image to fill the view
         * regardless of aspect ratio. The application context keeps the Glide request from being
         * tied to this activity's lifecycle.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context.getApplicationContext())
                    .load(path)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_to_login:
                // The flag is written before navigating, and finish removes the guide from the
                // back stack.
                DataLogic.saveIsFir(false);
                gotoActivity(LoginAty.class);
                finish();
                break;
            default:
                break;
        }
    }

}
