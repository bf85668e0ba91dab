/*
 * Lets the user pick one image from the device's media store and returns its path as the activity
 * result. initViewsAndEvents asks for read-storage permission, and loadPhotos runs only once it is
 * granted. One MediaStore query fills mAlbums, the list the album ArrayAdapter reads, and
 * showAlbum copies one album's paths into mPhotos, which PhotoAdapter draws as a grid of square
 * cells. Tapping a cell ends in onPhotoPicked.
 */
package com.velritix.yplus.ui.aty;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.rl.commons.BaseApp;
import com.rl.commons.interf.PermissionResultCallback;
import com.velritix.yplus.R;
import com.velritix.yplus.base.BaseYAty;
import com.velritix.yplus.constants.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Photo picker: a grid of the device's photos, newest first, filtered by album. The picked photo's path
 * goes back to the caller under "key_photo_path".
 */
public class PhotoPickerAty extends BaseYAty {
    private static final int REQUEST_CODE_READ_STORAGE = 12001;
    /**
     * Column count of the grid, and also the divisor for cell height: on a 1080-pixel-wide screen
     * each cell is 1080 / 3 = 360 pixels high.
     */
    private static final int SPAN_COUNT = 3;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_photos)
    RecyclerView recyclerView;
    @BindView(R.id.tv_bucket)
    Button tvBucket;
    @BindView(R.id.ly_all)
    View lyAll;
    @BindView(R.id.ly_bucket)
    View lyBucket;
    @BindView(R.id.lv_album)
    ListView lvAlbum;
    @BindView(R.id.ly_list)
    View lyList;
    @BindView(R.id.ly_bg)
    View lyBg;

    /**
     * mAlbumAdapter reads this list directly, so it is only ever changed in place and followed by
     * notifyDataSetChanged. After a load, index 0 is the all-photos album.
     */
    private final List<Album> mAlbums = new ArrayList<>();
    private final List<String> mPhotos = new ArrayList<>();
    private PhotoAdapter mPhotoAdapter;
    private ArrayAdapter<Album> mAlbumAdapter;

    /**
     * One album: its name and its photos' paths, newest first. toString is the album row's text.
     */
    static class Album {
        final String name;
        final List<String> photos = new ArrayList<>();

        Album(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // For a bucket named Camera holding 12 paths this gives 'Camera (12)'.
            return name + " (" + photos.size() + ")";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_photo_picker;
    }

    @Override
    protected void initToolBar() {
        tvTitle.setText(R.string.nav_photo_picker);
        initCommonToolBar(toolbar);
    }

    @Override
    protected void initViewsAndEvents() {
        mPhotoAdapter = new PhotoAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(mPhotoAdapter);

        // ArrayAdapter puts each Album's toString into tv_album_name of item_lv_album and keeps
        // mAlbums itself as its data, so edits to mAlbums show after a notify.
        mAlbumAdapter = new ArrayAdapter<>(this, R.layout.item_lv_album, R.id.tv_album_name, mAlbums);
        lvAlbum.setAdapter(mAlbumAdapter);
        lvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showAlbum(mAlbums.get(position));
                showAlbumList(false);
            }
        });
        tvBucket.setOnClickListener(this);
        lyBg.setOnClickListener(this);
        showAlbumList(false);

        // Photos are read only after read-storage permission is granted; a denial shows a toast
        // and closes the picker without setting a result.
        checkPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ_STORAGE,
                new PermissionResultCallback() {
                    @Override
                    public void onPermissionGranted() {
                        loadPhotos();
                    }

                    @Override
                    public void onPermissionDenied() {
                        BaseApp.showToast(R.string.photo_permission_denied);
                        finish();
                    }
                });
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_bucket:
                showAlbumList(lyList.getVisibility() != View.VISIBLE);
                break;
            case R.id.ly_bg:
                showAlbumList(false);
                break;
            default:
                break;
        }
    }

    /**
     * Reads every image of the external store, newest first, into the album "all photos" and one
     * album per bucket, then shows "all photos".
     */
    private void loadPhotos() {
        Album all = new Album(getString(R.string.photo_all));
        // LinkedHashMap keeps buckets in the order first met. Because rows come newest first, the
        // bucket holding the most recent photo follows the all-photos album directly.
        Map<String, Album> buckets = new LinkedHashMap<>();
        // Only two columns are read, path then bucket name, so the getString indexes 0 and 1 below
        // depend on this projection order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query can return null; then no rows are read and only an empty all-photos album is
        // shown.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    String bucket = cursor.getString(1);
                    // Rows without a file path are skipped, so they count in no album.
                    if (path == null) {
                        continue;
                    }
                    all.photos.add(path);
                    // Buckets are keyed by display name, so two folders with the same name merge
                    // into one album. A null name is a valid key here and gets an album with an
                    // empty title.
                    Album album = buckets.get(bucket);
                    if (album == null) {
                        album = new Album(bucket == null ? "" : bucket);
                        buckets.put(bucket, album);
                    }
                    album.photos.add(path);
                }
            } finally {
                cursor.close();
            }
        }
        // Rebuilt on each load: the all-photos album first, then the buckets, e.g. 5 photos in
        // all, then Camera with 3 and Screenshots with 2.
        mAlbums.clear();
        mAlbums.add(all);
        mAlbums.addAll(buckets.values());
        mAlbumAdapter.notifyDataSetChanged();
        showAlbum(all);
    }

    private void showAlbum(Album album) {
        tvBucket.setText(album.name);
        // Copies the album's paths rather than sharing the Album's list, so the grid's data is
        // always mPhotos.
        mPhotos.clear();
        mPhotos.addAll(album.photos);
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * The album list shows over the grid, which the background behind it dims.
     */
    private void showAlbumList(boolean show) {
        lyList.setVisibility(show ? View.VISIBLE : View.GONE);
        lyBg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds the path under KEY_PHOTO_PATH to fromIntent and returns that intent with RESULT_OK;
     * UserInfoAty reads this key in its onActivityResult.
     */
    private void onPhotoPicked(String path) {
        fromIntent.putExtra(Constants.BundleKey.KEY_PHOTO_PATH, path);
        setResult(RESULT_OK, fromIntent);
        finish();
    }

    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

        class PhotoHolder extends RecyclerView.ViewHolder {
            final ImageView ivPhoto;

            PhotoHolder(View itemView) {
                super(itemView);
                ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            }
        }

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_photo, parent, false);
            // Square cells: each is a third of the screen wide and as high.
            view.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            return new PhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            // path is final so that the click listener below picks the photo this cell was bound
            // to.
            final String path = mPhotos.get(position);
            // Glide loads straight from the file path, cropping to fill the square and showing
            // gray until the image is decoded; dontAnimate turns off the fade on each rebind.
            Glide.with(PhotoPickerAty.this)
                    .load(new File(path))
                    .centerCrop()
                    .placeholder(android.R.color.darker_gray)
                    .dontAnimate()
                    .into(holder.ivPhoto);
            // The listener is set again on every bind because holders are recycled; a listener
            // left from an earlier bind would pick the wrong path.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoPicked(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPhotos.size();
        }
    }
}
