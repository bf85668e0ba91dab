/*
 * Drives the user-info screen end to end under Robolectric, with the user signed in on the test
 * server. Each test opens the screen from the main activity's personal tab and then edits the
 * nickname through the edit screen, the birthday through the birth dialog, or the avatar through
 * the photo picker. Activities are chained by taking the next started intent from the shadow,
 * building that activity for real and handing its result back with receiveResult. The checks then
 * wait on the user stored in DataLogic and on the shown rows. OnePhotoStore answers MediaStore
 * queries, so the picker finds exactly one photo, kept in a temporary folder.
 */
package com.velritix.yplus.ui.aty;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.bean.model.UserModel;
import com.velritix.yplus.logic.DataLogic;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.velritix.yplus.TestServer.row;
import static com.velritix.yplus.TestServer.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoAtyTest {

    /**
     * Gives each test a fresh folder, deleted after it, for the photo file that the avatar test
     * uploads.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in, so the stored user and access token that the screens read
        // are present.
        TestServer.signedIn();
    }

    /** Opens user info as the personal tab does, with the stored user and ID card. */
    private UserInfoAty open(MainActivity main) {
        // Selects the personal tab, then clicks its header item, which starts the user-info
        // screen. Robolectric only records that start, so the helper builds the activity from the
        // recorded intent itself.
        main.findViewById(R.id.tab_personal).performClick();
        main.findViewById(R.id.layout_item).performClick();
        // setup() runs create, start and resume, so the rows are filled before the caller reads
        // them.
        return Robolectric.buildActivity(UserInfoAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void nicknameEditedIsSavedStoredAndShownInThePersonalHeader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserInfoAty aty = open(main);
        // Rows are read by adapter position: 0 is the nickname, 1 the phone, 3 the birthday, 4 the
        // ID card label and 5 the name.
        assertEquals("小悦", row(aty, 0));
        assertEquals("13800000000", row(aty, 1));
        assertEquals(aty.getString(R.string.str_ID_card), row(aty, 4));
        assertEquals("李悦", row(aty, 5));

        tapRow(aty, 0);
        // The nickname edit is started for a result, so its intent comes from the for-result
        // queue. The same intent is passed to receiveResult below so the result matches the
        // request.
        Intent toEdit = shadowOf(aty).getNextStartedActivityForResult().intent;
        EditAty edit = Robolectric.buildActivity(EditAty.class, toEdit).setup().get();
        assertEquals("小悦", ((EditText) edit.findViewById(R.id.edit_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_name)).setText("阿悦");
        shadowOf(edit).clickMenuItem(R.id.item_save);
        // A valid save finishes the edit screen, and its result intent carries the new text back.
        assertTrue(edit.isFinishing());

        // Delivers the edit result to the info screen as onActivityResult would. The stored user
        // changes only later, hence the wait.
        shadowOf(aty).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(TestServer.await(() -> "阿悦".equals(DataLogic.getUser().getUser().getNickName())));
        assertEquals("阿悦", row(aty, 0));
        // The main activity, still alive under the info screen, must show the new nickname in its
        // personal header as well.
        assertEquals("阿悦", ((TextView) main.findViewById(R.id.layout_item).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void editRefusesEmptyAndEmoji() {
        // Builds the edit screen directly from title and content extras, without the info screen.
        // The title prefixes each refusal toast.
        Intent intent = new Intent().putExtra(EditAty.KEY_EDIT_TITLE, "昵称").putExtra(EditAty.KEY_EDIT_CONTENT, "");
        EditAty edit = Robolectric.buildActivity(EditAty.class, intent).setup().get();
        EditText field = (EditText) edit.findViewById(R.id.edit_name);
        // A value of whitespace only is refused as empty.
        field.setText("   ");
        shadowOf(edit).clickMenuItem(R.id.item_save);
        assertEquals("昵称" + edit.getString(R.string.not_empty), ShadowToast.getTextOfLatestToast());
        // The escape is a UTF-16 surrogate pair, a character outside the Basic Multilingual Plane,
        // placed after one ordinary character.
        field.setText("悦\uD83D\uDE00");
        // Moves the shadow clock one second so the second tap on save comes at a later uptime than
        // the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(edit).clickMenuItem(R.id.item_save);
        assertEquals("昵称" + edit.getString(R.string.contain_emoji), ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void birthdayChosenInTheDialogIsSaved() {
        UserInfoAty aty = open(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("1990-05-20", row(aty, 3));
        tapRow(aty, 3);
        // The condition is always true, so the result is ignored. The wait runs before the dialog
        // fragment is looked up by its tag.
        TestServer.await(() -> true);
        Dialog dialog = ((DialogFragment) aty.getSupportFragmentManager().findFragmentByTag("__BIRTH_DLG__")).getDialog();
        View year = dialog.findViewById(R.id.time_year);
        // Touching 36 sp below the wheel's vertical centre, converted to pixels for this display,
        // moves the year from 1990 to 1991 while the month and day stay the same.
        float y = year.getHeight() / 2f + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36,
                aty.getResources().getDisplayMetrics());   // one row below the centre: the next year
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot and time make a tap with no drag.
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        dialog.findViewById(R.id.btn_ok).performClick();
        // Confirming the dialog saves the date, and the row changes only once that save has come
        // back.
        assertTrue(TestServer.await(() -> "1991-05-20".equals(row(aty, 3))));
    }

    @Test
    public void dayWheelFollowsTheMonthsLength() {
        UserModel user = DataLogic.getUser();
        // June has 30 days, so a day wheel that still offered 31 would end on a date this test
        // rejects.
        user.getUser().setBirth("1990-06-20");
        // Saved before the screen opens, so the dialog starts on June.
        DataLogic.saveUser(user);
        UserInfoAty aty = open(Robolectric.buildActivity(MainActivity.class).setup().get());
        tapRow(aty, 3);
        TestServer.await(() -> true);
        Dialog dialog = ((DialogFragment) aty.getSupportFragmentManager().findFragmentByTag("__BIRTH_DLG__")).getDialog();
        View day = dialog.findViewById(R.id.time_day);
        long t = SystemClock.uptimeMillis();
        day.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        // The drag distance is far longer than the wheel, so the starting day does not matter.
        day.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, -10000, 0));   // to the wheel's last day
        day.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, -10000, 0));
        dialog.findViewById(R.id.btn_ok).performClick();
        // Waits for any change first, so a wrong date is reported by the exact comparison below
        // rather than as a timeout.
        assertTrue(TestServer.await(() -> !"1990-06-20".equals(row(aty, 3))));
        assertEquals("1990-06-30", row(aty, 3));
    }

    /** The local albums, as MediaStore answers them: one photo. */
    public static class OnePhotoStore extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. It is set before the
         * provider is registered.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor takes the caller's projection as its columns, and addRow needs exactly
            // one value per column. So this answers only a two-column projection, filled with the
            // file path and then the album name.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path, "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing, and report no URI or zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedPhotoIsUploadedAndItsUrlStored() throws Exception {
        // The file lives in the temporary folder, so it is removed after the test.
        File photo = tmp.newFile("me.jpg");
        // Five fixed bytes; the downloaded avatar must equal them byte for byte.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        OnePhotoStore.path = photo.getPath();
        // Registered under the MediaStore authority, so every media query in this test reaches
        // OnePhotoStore whatever its URI.
        Robolectric.setupContentProvider(OnePhotoStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        UserInfoAty aty = open(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Tapping the avatar row starts the picker for a result.
        aty.findViewById(R.id.ly_avatar).performClick();
        Intent toPicker = shadowOf(aty).getNextStartedActivityForResult().intent;
        PhotoPickerAty picker = Robolectric.buildActivity(PhotoPickerAty.class, toPicker).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_photos);
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two calls, position 0 would be null.
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 600);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a photo sets the picker's result, with the file path under this key.
        assertEquals(photo.getPath(), shadowOf(picker).getResultIntent().getStringExtra("key_photo_path"));

        shadowOf(aty).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The upload is done once the stored avatar is a URL containing the server's files path.
        assertTrue(TestServer.await(() -> DataLogic.getUser().getUser().getAvatar().contains("/files/")));
        String url = DataLogic.getUser().getUser().getAvatar();
        // Fetches the stored URL with a plain OkHttp client, so the check covers what the server
        // kept and not the local file.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored);
    }
}
