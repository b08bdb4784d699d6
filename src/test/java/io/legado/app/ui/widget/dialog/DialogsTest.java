/*
 * Runs two Robolectric checks on the app's UI. The first starts SearchActivity with an empty "key"
 * extra and takes the CenterTuiJianDialog that the start leaves open. It then checks the dialog's
 * list and its change button, checks that a picked title starts an activity carrying that title,
 * and checks that refuse closes the dialog. The second sends a toast from MainActivity's first
 * fragment and reads its text back from the toast view's tv_text.
 */
package io.legado.app.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.R;
import io.legado.app.ui.book.search.SearchActivity;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.utils.FragmentExtensionsKt;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getChildAt sees only the rows the RecyclerView has laid out, so this works only after a
     * measure and layout pass.
     */
    private static String title(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_like_title)).getText().toString();
    }

    @Test
    public void emptySearchRecommendsSixBooksAndAPickSearchesIt() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("key", "")).setup().get();
        CenterTuiJianDialog dialog = (CenterTuiJianDialog) ShadowDialog.getLatestDialog();
        RecyclerView rv = dialog.findViewById(R.id.rv_tuijian);
        // Robolectric runs no layout pass by itself; without this the list has no children, and
        // rows that do not fit in 900x2000 are never counted.
        rv.measure(0, 0);
        rv.layout(0, 0, 900, 2000);
        HashSet<String> titles = new HashSet<>();
        for (int i = 0; i < rv.getChildCount(); i++) titles.add(title(rv, i));
        // A set of titles, not the child count, so six here means six different books.
        assertEquals(6, titles.size());
        dialog.findViewById(R.id.ll_change).performClick();
        // The children read after the change click must come from a fresh layout.
        rv.measure(0, 0);
        rv.layout(0, 0, 900, 2000);
        assertEquals(6, rv.getAdapter().getItemCount());
        String picked = title(rv, 0);
        rv.getChildAt(0).performClick();
        // Pops the intent that the row click started; if the click started nothing, this is null
        // and the next line throws.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(picked, next.getStringExtra("key"));
        assertTrue(next.getBooleanExtra("flag", false));
        dialog.findViewById(R.id.refuse).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fragmentToastsUseTheAppToastView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment fragment = main.getSupportFragmentManager().getFragments().get(0);
        FragmentExtensionsKt.toastOnUi(fragment, "请输入要搜索的书籍或作者");
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("请输入要搜索的书籍或作者", ((TextView) view.findViewById(R.id.tv_text)).getText().toString());
    }
}
