package com.velritix.yplus.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rl.commons.bean.EdwinEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every page: inflates and binds getLayoutId(), runs initPrepareData, initToolBar and
 * initViewsAndEvents each time the view is created, and calls lazyLoad once, when the page is
 * first visible to the user with its views in place (at once for a plain fragment, on selection
 * for a ViewPager page).
 */
public abstract class BaseYFrag extends Fragment {

    protected String TAG = getClass().getSimpleName();

    private Unbinder mUnbinder;
    /** The views are bound and set up. */
    private boolean mViewReady;
    private boolean mLazyLoaded;

    protected abstract int getLayoutId();

    protected abstract void initToolBar();

    protected abstract void initViewsAndEvents();

    protected abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    protected void onAttachToContext(Context context) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (initPrepareData()) {
            initToolBar();
            initViewsAndEvents();
            mViewReady = true;
            tryLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (mViewReady && !mLazyLoaded && getUserVisibleHint()) {
            mLazyLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        mViewReady = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Reads what the page needs (arguments) before its views are set up; false leaves them unset.
     */
    protected boolean initPrepareData() {
        return true;
    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    protected View getVaryTargetView() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EdwinEvent<?> event) {
        if (event != null) {
            onXEventRecv(event);
        }
    }

    protected void onXEventRecv(EdwinEvent<?> event) {
    }

    public void postEdwinEvent(int eventCode) {
        EventBus.getDefault().post(new EdwinEvent<>(eventCode));
    }

    public void postEdwinEvent(int eventCode, Object data) {
        EventBus.getDefault().post(new EdwinEvent<>(eventCode, data));
    }

    protected String getStringForFrag(int resId) {
        return getResources().getString(resId);
    }

    /**
     * The hosting activity's fragment manager.
     */
    protected FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    protected void gotoActivity(Class<?> clazz) {
        gotoActivity(clazz, null);
    }

    protected void gotoActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Started through this fragment, so the result comes back to its onActivityResult.
     */
    protected void gotoActivityForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
