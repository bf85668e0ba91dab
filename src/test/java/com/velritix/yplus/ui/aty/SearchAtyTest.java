/*
 * Robolectric tests for course search. The same text view acts as cancel while the field is empty
 * and as search once text is typed. A keyword lists matching courses, and a row opens one of two
 * detail screens depending on its status. A blank keyword gives a centered toast, an unknown one
 * shows the empty view, and cancel with empty text closes the screen.
 */
package com.velritix.yplus.ui.aty;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velritix.yplus.R;
import com.velritix.yplus.TestServer;
import com.velritix.yplus.bean.model.CourseModel;
import com.velritix.yplus.ui.frag.HomeCourseFragTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchAtyTest {

    private SearchAty aty;
    private EditText et;
    private TextView cancel;

    @Before
    public void setUp() throws Exception {
        TestServer.signedIn();
        aty = Robolectric.buildActivity(SearchAty.class).setup().get();
        et = (EditText) aty.findViewById(R.id.et_search);
        cancel = (TextView) aty.findViewById(R.id.tv_cancel);
        // Focus is set by hand so the field's editor action and key handling behave as if the
        // keyboard were on it.
        shadowOf(aty).setCurrentFocus(et); // the field has focus; Robolectric reports only what is set here
    }

    private List<CourseModel> results() {
        // Reads the adapter's backing list, so the result reflects the latest answered search.
        return ((BaseQuickAdapter) ((RecyclerView) aty.findViewById(R.id.rv)).getAdapter()).getData();
    }

    @Test
    public void keywordListsMatchingCoursesThatOpenByStatus() throws Exception {
        // Fills in tomorrow's private courses. Every result is expected to carry the same title.
        HomeCourseFragTest.fillTomorrowsPrivateCourse();
        assertEquals(aty.getString(R.string.str_cancel), cancel.getText().toString());
        et.setText("私教");
        assertEquals(aty.getString(R.string.search), cancel.getText().toString());
        cancel.performClick();
        assertTrue(TestServer.await(() -> !results().isEmpty()));
        assertEquals(View.GONE, aty.findViewById(R.id.ly_empty).getVisibility());
        // Finds the first row with status 0 and the first with status 1. Status 0 should open
        // DetailCourseBookAty, and status 1 should open DetailBookAty.
        int open = -1, full = -1;
        for (int i = 0; i < results().size(); i++) {
            assertEquals("私教体验课", results().get(i).getTitle());
            if (open < 0 && results().get(i).getStatus() == 0) open = i;
            if (full < 0 && results().get(i).getStatus() == 1) full = i;
        }
        RecyclerView rv = (RecyclerView) aty.findViewById(R.id.rv);
        // An 8000-pixel-tall viewport lays out enough rows that both chosen positions have view
        // holders.
        TestServer.lay(rv, 1080, 8000);
        View row = rv.findViewHolderForAdapterPosition(open).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_course_date).getVisibility());
        row.performClick();
        assertEquals(DetailCourseBookAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        rv.findViewHolderForAdapterPosition(full).itemView.performClick();
        assertEquals(DetailBookAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blankKeywordToastsUnknownShowsEmptyViewAndCancelGoesBack() {
        // A keyword of only spaces counts as empty and is refused with a centered toast, without a
        // search.
        et.setText("  ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(aty.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

        // An unknown keyword should show the empty view with the not-found message.
        et.setText("不存在的课");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = aty.findViewById(R.id.ly_empty);
        assertTrue(TestServer.await(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(aty.getString(R.string.serach_content_not_exists),
                ((TextView) aty.findViewById(R.id.message_info)).getText().toString());

        // Clearing the field turns the button back into cancel, and a tap then finishes the
        // screen.
        et.setText("");
        assertFalse(aty.isFinishing());
        cancel.performClick();
        assertTrue(aty.isFinishing());
    }
}
