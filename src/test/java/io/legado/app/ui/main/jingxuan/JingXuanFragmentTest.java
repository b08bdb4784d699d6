/*
 * Checks the featured tab, tab0 of MainActivity, against bundled JSON assets under extraData. Its
 * banner, grids, list and hot words must all come from the assets of the current gender
 * preference, in fixed counts. Setup builds MainActivity, idles the main looper so the tab has a
 * view, and binds FragmentJingxuanBinding to it. Tests click rows, the banner and the search box,
 * then read the started intents from the shadow activity. The switch test flips the preference and
 * checks that the page rebuilds from the other assets.
 */
package io.legado.app.ui.main.jingxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;

import io.legado.app.App;
import io.legado.app.R;
import io.legado.app.data.bean.CustomBookBean;
import io.legado.app.databinding.FragmentJingxuanBinding;
import io.legado.app.ui.book.search.SearchActivity;
import io.legado.app.ui.book.search.SearchResultActivity;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.utils.SharedPreferencesUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JingXuanFragmentTest {
    private MainActivity activity;
    private FragmentJingxuanBinding binding;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab's view is created through posted work, so requireView would fail without this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        binding = FragmentJingxuanBinding.bind(activity.getSupportFragmentManager().findFragmentByTag("tab0").requireView());
    }

    @Test
    public void pageShowsTheAssetsOfThePreferenceAndABookOpensTheSearch() throws Exception {
        assertShows("male");
        View firstRow = binding.rvKk.getChildAt(0);
        firstRow.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search key is the title shown in the clicked row.
        assertEquals(((TextView) firstRow.findViewById(R.id.tv_title)).getText().toString(), search.getStringExtra("key"));
        // Events are cleared so the contains check reflects only the banner click.
        MobclickAgent.EVENTS.clear();
        binding.bannerFind.getAdapter().getViewHolder().itemView.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MobclickAgent.EVENTS.contains("BOOK_JINGXUAN_BANNER"));
    }

    @Test
    public void typedSearchOpensTheResultScreenWithTheKey() {
        ShadowActivity shadow = shadowOf(activity);
        // Neither "set:debug" nor an empty box starts an activity, so no intent is queued after
        // both searches.
        binding.etSearch.setText("set:debug");
        binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        binding.etSearch.setText("");
        binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadow.getNextStartedActivity());

        // The key is trimmed, so "  三体 " reaches the result screen's query as "三体".
        binding.etSearch.setText("  三体 ");
        binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent result = shadow.getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
        assertEquals("三体", screen.getBinding().searchViewRe.getQuery().toString());

        binding.etSearch.setText("");
        // With an empty box, the search icon uses the hot word at the scroller's current position.
        binding.ivSearch.performClick();
        List<String> hotWords = binding.tvScrollWordsList.getTextList();
        assertEquals(hotWords.get(binding.tvScrollWordsList.getPos()), shadow.getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void switchRebuildsThePageForTheOtherPreferenceWithItsOwnBannerPicks() throws Exception {
        // Male banner picks are stored as a comma list. After switching away and back, the banner
        // is expected to show four titles in that stored order.
        SharedPreferencesUtils.saveBannerMalePos(App.instance, "5,4,3,2,");
        binding.llChoose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One tap on llChoose clears the male preference and shows the female layout.
        assertFalse(SharedPreferencesUtils.getMaleLike(App.instance));
        assertEquals(View.VISIBLE, binding.llFemale.getVisibility());
        assertEquals(View.GONE, binding.llMale.getVisibility());
        assertShows("female");
        // Building the female page stores its own banner picks.
        assertFalse(SharedPreferencesUtils.getBannerFeMalePos(App.instance).isEmpty());

        binding.llChoose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("男频推荐示例6", "男频推荐示例5", "男频推荐示例4", "男频推荐示例3"), bannerTitles());
    }

    /** Banner, grids, list and hot words all come from the preference's assets, in the counts drawn. */
    private void assertShows(String gender) throws Exception {
        // The banner must show exactly four titles, all from the gender's banner asset.
        assertTrue(titles("banner_" + gender).containsAll(bannerTitles()));
        assertEquals(4, bannerTitles().size());
        // Each grid or list is checked for its count and for its first row's title: 6 and 20 rows
        // from the _ri asset, and 8 rows from _zhou.
        assertRows(binding.rvWanjie, 6, R.id.tv_zaikan_title, titles(gender + "_ri"));
        assertRows(binding.rvZuixin, 8, R.id.tv_zaikan_title4, titles(gender + "_zhou"));
        assertRows(binding.rvKk, 20, R.id.tv_title, titles(gender + "_ri"));
        // Three hot words are drawn, all from the gender's _ss_search asset.
        assertEquals(3, binding.tvScrollWordsList.getTextList().size());
        assertTrue(titles(gender + "_ss_search").containsAll(binding.tvScrollWordsList.getTextList()));
    }

    private static void assertRows(RecyclerView list, int count, int titleId, List<String> titles) {
        assertEquals(count, list.getAdapter().getItemCount());
        // Only the first laid-out row is checked, against the asset's full title list.
        TextView title = list.getChildAt(0).findViewById(titleId);
        assertTrue(titles.contains(title.getText().toString()));
    }

    private List<String> bannerTitles() {
        List<String> shown = new ArrayList<>();
        // Reads getRealCount entries from the banner adapter's data and collects their titles.
        for (int i = 0; i < binding.bannerFind.getRealCount(); i++) {
            shown.add(((CustomBookBean) binding.bannerFind.getAdapter().getData(i)).getTitle());
        }
        return shown;
    }

    private static List<String> titles(String asset) throws Exception {
        // Loads extraData/<asset>.json, decodes it as UTF-8, and parses it into CustomBookBean
        // titles; try-with-resources closes the stream.
        try (InputStream in = App.instance.getAssets().open("extraData/" + asset + ".json")) {
            List<String> titles = new ArrayList<>();
            for (CustomBookBean bean : JSONArray.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8), CustomBookBean.class)) {
                titles.add(bean.getTitle());
            }
            return titles;
        }
    }
}
