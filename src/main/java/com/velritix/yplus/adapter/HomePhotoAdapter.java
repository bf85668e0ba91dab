/*
 * Reuses ImageAdapter's binding with its own row layout and sends each item tap to one of three
 * listeners, chosen by the type fixed at construction. The adapter's own item-click hook looks up
 * the tapped item and hands it to onPhotoClick. That method ignores null items, unknown types and
 * unset listeners.
 */
package com.velritix.yplus.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.bean.ComData;

import java.util.List;

/**
 * A horizontal row of photos with titles for one home page section. The type (1 information,
 * 2 school, 3 club) decides which listener a tap goes to.
 */
public class HomePhotoAdapter extends ImageAdapter {

    /**
     * These are the values accepted as the type argument; any other value makes taps do nothing.
     */
    public static final int TYPE_INFOR = 1;
    public static final int TYPE_SCHOOL = 2;
    public static final int TYPE_CLUB = 3;

    private final int mType;

    private InforPhotoClickListener mInforPhotoClickListener;
    private SchoolPhotoClickListener mSchoolPhotoClickListener;
    private ClubPhotoClickListener mClubPhotoClickListener;

    public interface InforPhotoClickListener {
        void onInforClick(ComData data);
    }

    public interface SchoolPhotoClickListener {
        void onSchoolClick(ComData data);
    }

    public interface ClubPhotoClickListener {
        void onClubClick(ComData data);
    }

    public HomePhotoAdapter(Context context, RequestManager requestManager, List<ComData> datas, int type) {
        super(R.layout.item_rv_home_photo, requestManager, datas);
        this.mType = type;
        // Taps reach the typed listeners only through this hook. An item looked up as null is
        // dropped in onPhotoClick.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onPhotoClick(getItem(position));
            }
        });
    }

    public void setOnInforPhotoClickListener(InforPhotoClickListener listener) {
        mInforPhotoClickListener = listener;
    }

    public void setOnSchoolPhotoClickListener(SchoolPhotoClickListener listener) {
        mSchoolPhotoClickListener = listener;
    }

    public void setOnClubPhotoClickListener(ClubPhotoClickListener listener) {
        mClubPhotoClickListener = listener;
    }

    private void onPhotoClick(ComData data) {
        if (data == null) {
            return;
        }
        // Only the listener that matches mType is called; setting the other two has no effect on
        // this instance.
        switch (mType) {
            case TYPE_INFOR:
                if (mInforPhotoClickListener != null) {
                    mInforPhotoClickListener.onInforClick(data);
                }
                break;
            case TYPE_SCHOOL:
                if (mSchoolPhotoClickListener != null) {
                    mSchoolPhotoClickListener.onSchoolClick(data);
                }
                break;
            case TYPE_CLUB:
                if (mClubPhotoClickListener != null) {
                    mClubPhotoClickListener.onClubClick(data);
                }
                break;
            default:
                break;
        }
    }
}
