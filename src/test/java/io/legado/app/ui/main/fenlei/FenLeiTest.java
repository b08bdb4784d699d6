/*
 * Tests the category screens against CatalogueServer, a local catalogue server whose URL is
 * written into `CosHelpter.baseUrl` before each test. Tests open MainActivity's second tab, a
 * standalone fragment or FenLeiChildActivity, then wait for lists that fill from IO-thread
 * responses. Expected book names come from the same server through `CosHelpter.getBooksByCats`, so
 * only the bundled fallback names are written out. Paging is triggered by scrolling far past the
 * end, then either waiting for a size or letting the looper run with settle. Other tests cover
 * re-attached fragments, a stopped server, a held late answer, sort tabs, merged search batches
 * and navigation to the rank page and child list.
 */
package io.legado.app.ui.main.fenlei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import catalogue.CatalogueServer;
import com.sun.net.httpserver.HttpServer;
import io.legado.app.R;
import io.legado.app.data.bean.CategoryListBean;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.databinding.ActivityTypeBinding;
import io.legado.app.databinding.FragmentFenleiMaleBinding;
import io.legado.app.databinding.FragmentSubcategoryRankBinding;
import io.legado.app.help.config.AppConfig;
import io.legado.app.help.other.CosHelpter;
import io.legado.app.ui.main.MainActivity;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FenLeiTest {
    private CatalogueServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Port 0 picks a free port, and a new server is started for every test.
        server = CatalogueServer.start(0);
        // `baseUrl` is static, so this points every later request in the test at this server.
        // Tests that stop the server therefore get failing requests.
        CosHelpter.baseUrl = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper until done holds: the requests answer from the IO threads. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 300 rounds, each advancing the looper clock by 20 ms and sleeping 10 ms.
        // The final assert turns a condition still false after the last round into a test failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main looper for about a second, for requests that may still follow. */
    private static void settle() throws InterruptedException {
        // Runs a fixed 40 rounds of the same looper step. It is used where the check is that
        // nothing more arrives, so there is no condition to stop on.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static List<String> names(RecyclerView list) {
        SubCategoryAdapter adapter = (SubCategoryAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        // A null adapter yields an empty list instead of a failure, so await can poll before the
        // list is wired.
        for (int i = 0; adapter != null && i < adapter.getICount(); i++) {
            names.add(adapter.getItemData(i).getName());
        }
        return names;
    }

    private static List<String> served(String gender, String type, String major, int count) {
        List<String> names = new ArrayList<>();
        // Asks the server synchronously through blockingFirst. The trailing arguments are "", 0
        // and count, where count is how many leading books the comparison covers: 20 for one page
        // and 40 after paging.
        for (SearchBook book : CosHelpter.getInstance().getBooksByCats(gender, type, major, "", 0, count).blockingFirst()) {
            names.add(book.getName());
        }
        return names;
    }

    /** MainActivity on its second tab, once the male page shows a first page of books. */
    private FragmentFenleiMaleBinding openMalePage() throws InterruptedException {
        // setup runs the activity to resumed. Child 1 of main_tabs is the category tab, found
        // afterwards by its tag "tab1".
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        return malePage(main.getSupportFragmentManager().findFragmentByTag("tab1"));
    }

    /** The category tab's male page, once it shows a first page of books. */
    private static FragmentFenleiMaleBinding malePage(Fragment tab) throws InterruptedException {
        // Waits for a FenLeiMaleFragment that has a view, then takes it. Fragments without a view
        // are skipped because bind needs one.
        await(() -> tab.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FenLeiMaleFragment && f.getView() != null));
        Fragment male = tab.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FenLeiMaleFragment && f.getView() != null).findFirst().get();
        FragmentFenleiMaleBinding binding = FragmentFenleiMaleBinding.bind(male.requireView());
        // rfRvSearchBooks wraps the RecyclerView with id recycler_view. A non-empty list means the
        // first page has landed.
        await(() -> !names(binding.rfRvSearchBooks.findViewById(R.id.recycler_view)).isEmpty());
        return binding;
    }

    private static List<String> categories(FragmentFenleiMaleBinding binding) {
        List<String> names = new ArrayList<>();
        ((RankTopMaleAdapter) binding.rvRankTop.getAdapter()).getData().forEach(bean -> names.add(bean.name));
        return names;
    }

    @Test
    public void categoryTabShowsTheServersCategoriesAndPagesOnLoadMore() throws Exception {
        FragmentFenleiMaleBinding page = openMalePage();
        assertEquals(Arrays.asList("科幻", "玄幻", "奇幻", "武侠", "仙侠", "都市", "游戏", "灵异", "历史", "军事", "职场", "体育"), categories(page));
        RecyclerView books = page.rfRvSearchBooks.findViewById(R.id.recycler_view);
        // Category 0 is 科幻, so the first page must equal the server's first 20 hot male books for
        // it.
        assertEquals(served("male", "hot", "科幻", 20), names(books));

        // The first scroll must grow the list to 30. The second is followed by settle instead of a
        // size wait, and the whole list must then equal the server's first 40 in order.
        books.scrollBy(0, 100000);
        await(() -> names(books).size() == 30);
        books.scrollBy(0, 100000);
        settle();
        assertEquals(served("male", "hot", "科幻", 40), names(books));
    }

    /** A channel's categories are listed once and its first category's first page shown again in a tab made again. */
    @Test
    public void categoryTabMadeAgainListsItsCategoriesOnceFromTheFirstPage() throws Exception {
        FragmentFenleiMaleBinding page = openMalePage();
        // Row 1 is 玄幻. The tab then shows that category's books before it is torn down.
        page.rvRankTop.getChildAt(1).performClick();
        List<String> xuanhuan = served("male", "hot", "玄幻", 20);
        await(() -> names(page.rfRvSearchBooks.findViewById(R.id.recycler_view)).equals(xuanhuan));
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab1");
        // Detaching and attaching destroys and rebuilds the tab's view. The rebuilt male page must
        // list its 12 categories without duplicates and show 科幻 again, not the 玄幻 chosen before.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        FragmentFenleiMaleBinding again = malePage(tab);
        assertEquals(12, categories(again).size());
        assertEquals(served("male", "hot", "科幻", 20), names(again.rfRvSearchBooks.findViewById(R.id.recycler_view)));
        Fragment female = tab.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FenLeiFeMaleFragment && f.getView() != null).findFirst().get();
        // The female child page of the same rebuilt tab lists 6 categories.
        assertEquals(6, ((RecyclerView) female.requireView().findViewById(R.id.rv_rank_top)).getAdapter().getItemCount());
    }

    /** With book group style 1 the category tab's first page is still the male channel. */
    @Test
    public void bookGroupStyleOneKeepsTheMalePage() throws Exception {
        // AppConfig is global state, so the finally block restores style 0 for later tests.
        AppConfig.INSTANCE.setBookGroupStyle(1);
        try {
            assertEquals(12, categories(openMalePage()).size());
        } finally {
            AppConfig.INSTANCE.setBookGroupStyle(0);
        }
    }

    /** The female page and the child list end their paging where the server's books end, adding no bundled books. */
    @Test
    public void femaleAndChildListsEndWhereTheServersBooksEnd() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<CategoryListBean.MaleBean> cats = new ArrayList<>(Arrays.asList(new CategoryListBean.MaleBean("现代言情", 4)));
        // A female page holding only one category is added to a plain host, next to a child
        // activity for 玄幻 started through its name and gender extras.
        Fragment female = FenLeiFeMaleFragment.Companion.newInstance(cats, "现代言情", "", "hot");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, female).commitNow();
        FenLeiChildActivity child = Robolectric.buildActivity(FenLeiChildActivity.class,
                new Intent().putExtra("name", "玄幻").putExtra("gender", "male")).setup().get();
        RecyclerView femaleBooks = female.requireView().findViewById(R.id.recycler_view);
        RecyclerView childBooks = child.getBinding().rfRvSearchBooks.findViewById(R.id.recycler_view);
        List<String> femaleServed = served("female", "hot", "现代言情", 20);
        List<String> childServed = served("male", "hot", "玄幻", 20);
        // Both lists are awaited together, and each must equal its server's first 20.
        await(() -> names(femaleBooks).equals(femaleServed) && names(childBooks).equals(childServed));
        femaleBooks.scrollBy(0, 100000);
        childBooks.scrollBy(0, 100000);
        settle();
        // After scrolling past the end and settling, both lists must still equal their first pages
        // exactly, so nothing was appended.
        assertEquals(femaleServed, names(femaleBooks));
        assertEquals(childServed, names(childBooks));
    }

    @Test
    public void stoppedServerMakesTheTabFallBackToItsBuiltInListAndAsset() throws Exception {
        // The server is stopped before the page opens, so every catalogue request fails. The tab
        // then falls back to its built-in list of 13 categories and to the 科幻 books bundled as an
        // asset.
        server.stop();
        FragmentFenleiMaleBinding page = openMalePage();
        assertEquals(13, categories(page).size());
        page.rfRvSearchBooks.findViewById(R.id.recycler_view).scrollBy(0, 100000);
        settle();
        List<String> books = names(page.rfRvSearchBooks.findViewById(R.id.recycler_view));
        // The bundled books are sorted first, so only which books are shown is checked, not their
        // order.
        books.sort(null);
        assertEquals(Arrays.asList("科幻内置书1", "科幻内置书2", "科幻内置书3"), books);
    }

    /** 玄幻's answer, held until 奇幻 was chosen and shown, is dropped: 奇幻's list keeps only its own books. */
    @Test
    public void lateAnswerOfTheCategoryLeftDoesNotLandInTheOneChosenAfter() throws Exception {
        // arrived fires when the 玄幻 request reaches the proxy, release lets it go on, and answered
        // fires once its response body is written.
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch answered = new CountDownLatch(1);
        // A proxy in front of the catalogue server. A cached thread pool serves each request on
        // its own thread, so the held 玄幻 request does not stop the 奇幻 one.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/", ex -> {
            // `String.valueOf` turns a null query into "null", so requests without a query pass
            // through unheld.
            boolean held = String.valueOf(ex.getRequestURI().getQuery()).contains("major=玄幻");
            try {
                if (held) {
                    arrived.countDown();
                    release.await();
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Forwards the same path and query to the real catalogue server and relays its body
            // unchanged.
            byte[] body = new URL(server.url() + ex.getRequestURI()).openStream().readAllBytes();
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
            if (held) answered.countDown();
        });
        slow.start();
        // Overrides the URL set in start, so the page's requests go through the proxy.
        CosHelpter.baseUrl = "http://127.0.0.1:" + slow.getAddress().getPort();
        try {
            FragmentFenleiMaleBinding page = openMalePage();
            RecyclerView books = page.rfRvSearchBooks.findViewById(R.id.recycler_view);
            // Clicks 玄幻 and waits until its request is held, then picks 奇幻 (row 2) and waits for
            // its books to show before releasing 玄幻.
            page.rvRankTop.getChildAt(1).performClick();
            assertTrue(arrived.await(5, TimeUnit.SECONDS));
            page.rvRankTop.getChildAt(2).performClick();
            List<String> qihuan = served("male", "hot", "奇幻", 20);
            await(() -> names(books).containsAll(qihuan));
            release.countDown();
            assertTrue(answered.await(5, TimeUnit.SECONDS));
            // After 玄幻's body is written, the sleep and idle give any delivery of it time to reach
            // the main thread before the list is checked.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The list starts with 奇幻's first page and holds no 玄幻 title.
            assertEquals(qihuan, names(books).subList(0, qihuan.size()));
            assertTrue(names(books).stream().noneMatch(n -> n.startsWith("玄幻")));
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void childListSortTabsReloadInTheirOrder() throws Exception {
        FenLeiChildActivity child = Robolectric.buildActivity(FenLeiChildActivity.class,
                new Intent().putExtra("name", "科幻").putExtra("gender", "male")).setup().get();
        ActivityTypeBinding binding = child.getBinding();
        RecyclerView books = binding.rfRvSearchBooks.findViewById(R.id.recycler_view);
        List<String> hot = served("male", "hot", "科幻", 20);
        await(() -> names(books).equals(hot));
        // Tabs and types are paired by index. The last pair, hot, returns to the type the list
        // opened with.
        TextView[] tabs = {binding.tvXinshu, binding.tvWanjie, binding.tvGaofen, binding.tvRemen};
        String[] types = {"new", "over", "reputation", "hot"};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            List<String> expected = served("male", types[i], "科幻", 20);
            await(() -> names(books).equals(expected));
            for (TextView tab : tabs) {
                // Only the tab just clicked may have the success colour; every other tab must not.
                assertEquals(tab == tabs[i], tab.getCurrentTextColor() == ContextCompat.getColor(child, R.color.success));
            }
        }
        // A second chip tapped before the chips are laid out again has no position and is dropped.
        RecyclerView chips = child.findViewById(R.id.rv_type_top);
        chips.getChildAt(1).performClick();
        chips.getChildAt(2).performClick();
        // Chip 1 is 玄幻, and the title shows it, so the tap on chip 2 made no change.
        assertEquals("玄幻", binding.tvTitle.getText().toString());
        List<String> xuanhuan = served("male", "hot", "玄幻", 20);
        await(() -> names(books).equals(xuanhuan));
    }

    /** Search batches merged before the first is shown are all kept; title or author matches behind only title matches go at the end. */
    @Test
    public void searchBatchesMergeIntoOneList() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The adapter is built directly on a bare host, without a fragment or server.
        SubCategoryAdapter adapter = new SubCategoryAdapter(host);
        String[][] batches = {{"星辰", "甲"}, {"星辰", "乙"}, {"别的书", "星辰"}};
        // Three batches are added from a non-main thread with keyword 星辰, and the thread is joined
        // before the looper runs any posted update.
        Thread sources = new Thread(() -> {
            for (String[] b : batches) {
                SearchBook book = new SearchBook();
                book.setName(b[0]);
                book.setAuthor(b[1]);
                adapter.addAll(new ArrayList<>(Arrays.asList(book)), "星辰");
            }
        });
        sources.start();
        sources.join();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getICount(); i++) {
            shown.add(adapter.getItemData(i).getName() + "/" + adapter.getItemData(i).getAuthor());
        }
        // The two title matches keep their arrival order, and the book matching only by author
        // comes last.
        assertEquals(Arrays.asList("星辰/甲", "星辰/乙", "别的书/星辰"), shown);
    }

    /** The header opens the rank page of the shown category on the page of the tab's type (hot). */
    @Test
    public void categoryPageOpensTheRankPageOnItsTypeAndTheChildList() throws Exception {
        FragmentFenleiMaleBinding page = openMalePage();
        // The header opens a rank fragment, which is the last one in the activity's manager. It
        // must be on page 1, whose type argument is hot, with the click label highlighted white
        // and the like label not.
        page.llTopMale.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        FragmentSubcategoryRankBinding rank = FragmentSubcategoryRankBinding.bind(shown.get(shown.size() - 1).requireView());
        assertEquals(1, rank.viewpager.getCurrentItem());
        assertEquals("hot", ((BookLibAdapter) rank.viewpager.getAdapter()).getItem(1).requireArguments().getString("type"));
        assertEquals(ContextCompat.getColor(main, R.color.white), rank.tvRankClick.getCurrentTextColor());
        assertNotEquals(ContextCompat.getColor(main, R.color.white), rank.tvRankLike.getCurrentTextColor());

        // Category row 0 starts FenLeiChildActivity with 科幻 as its name extra.
        page.rvRankTop.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FenLeiChildActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("科幻", opened.getStringExtra("name"));
    }

    /** 体育 is requested as 竞技 but read from extraData/体育.json; a view made again loads again. */
    @Test
    public void subCategoryFallsBackToTheSameAssetNameAndReloadsInANewView() throws Exception {
        // With the server stopped, the sub-category page can only show bundled books, so three 体育
        // titles are expected.
        server.stop();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment sub = SubAllTypeCategoryFragment.Companion.newInstance("体育", "", "male", "hot");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sub).commitNow();
        await(() -> names(sub.requireView().findViewById(R.id.recycler_view)).size() == 3);
        assertTrue(names(sub.requireView().findViewById(R.id.recycler_view)).stream().allMatch(n -> n.startsWith("体育内置书")));

        // Detaching and attaching gives the fragment a new view, which must load the three books
        // again, not stay empty.
        host.getSupportFragmentManager().beginTransaction().detach(sub).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(sub).commitNow();
        await(() -> names(sub.requireView().findViewById(R.id.recycler_view)).size() == 3);
    }
}
