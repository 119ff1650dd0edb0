package com.renvovia.publictv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renvovia.publictv.PublicTvStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galneren.server.GalnerenServerStandIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.renvovia.publictv.R;
import com.renvovia.publictv.activity.DistrictList;
import com.renvovia.publictv.io.RetrofitApiServiceBuilder;
import com.renvovia.publictv.io.dto.CategoryResponse;
import com.renvovia.publictv.io.dto.CategoryResponseDataEntity;
import com.renvovia.publictv.io.dto.NewsEntity;
import com.renvovia.publictv.io.dto.PhotosEntity;
import com.renvovia.publictv.io.dto.ResultsEntity;
import com.renvovia.publictv.io.dto.Results;
import com.renvovia.publictv.ui.paging.NewsPagingListFragment;
import com.renvovia.publictv.ui.youtube.YoutubeWebviewActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import newsserver.NewsServer;

import okhttp3.OkHttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The app's screens, started as the app starts them, against the news server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Both servers run for the whole class; tests that stop NewsServer start it again in a
        // finally block so later tests find it up.
        NewsServer.start();
        GalnerenServerStandIn.start();
    }

    /** The home screen as the launcher opens it; the network-change broadcast a device holds loads its tabs. */
    private static HomeScreenActivity homeScreen() {
        // Sticky, so the receiver the activity registers during setup still receives it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        return Robolectric.setupActivity(HomeScreenActivity.class);
    }

    private static HomeScreenActivity homeScreenWithTabs() {
        HomeScreenActivity activity = homeScreen();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Six tabs: the election tab plus the five category tabs.
        waitFor(() -> tabs.getTabCount() == 6);
        return activity;
    }

    private static Fragment shownTab(HomeScreenActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(index).select();
        // Runs the posted tab change and its fragment transaction before the holder is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment pager = added(activity, HomeScreenPagerFragment.class);
        return pager.getChildFragmentManager().findFragmentById(R.id.category_holder);
    }

    private static RecyclerView loadedList(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        // Waits for the exact count, so an adapter set before its data arrives is not taken as
        // loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView only makes holders for laid-out positions, so the row is scrolled into view
        // first.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(Activity activity) {
        // Each call takes the next started intent off the shadow's queue and gives null when none
        // is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Fragment> T added(FragmentActivity activity, Class<T> type) {
        // Fragments may be added by a transaction that has not run yet, so this waits for one to
        // appear.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().get();
    }

    @Test
    public void homeScreenTabsComeFromTheCategoriesWithTheElectionFirstAndTheSideMenuHoldsTheTree() {
        HomeScreenActivity activity = homeScreenWithTabs();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(List.of("Election Results", "Home", "News", "Sports", "Videos", "Photos"), titles);

        Fragment election = shownTab(activity, 0);
        assertTrue(election instanceof WebviewFragment);
        WebView page = election.requireView().findViewById(R.id.electionWebview);
        assertTrue(shownTab(activity, 1) instanceof HomeFragment);
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://publictv.in/election-results"); // late, tab gone
        // Showing the next tab proves the late page callback left the screen usable.
        assertTrue(shownTab(activity, 2) instanceof CategoryFragment);

        // the side menu lists the category tree; a leaf rebuilds the tabs from its level and shows it
        RecyclerView menu = loadedList(activity.findViewById(R.id.rv_list), R.id.rv_list, 5);
        assertEquals("News", text(row(menu, 1), R.id.row_item));
        row(menu, 2).performClick();
        // The tabs are rebuilt from the leaf's level: five tabs, with Sports selected at index 2.
        waitFor(() -> tabs.getTabCount() == 5 && tabs.getSelectedTabPosition() == 2);
        assertEquals("Sports", tabs.getTabAt(2).getText().toString());

        // two expanded categories keep their own sub-categories; a second-level leaf shows its own tab
        row(menu, 1).performClick();
        row(menu, 4).performClick();
        RecyclerView news = row(menu, 1).findViewById(R.id.nested_list);
        // Expanding row 4 after row 1 must leave News with its two sub-categories.
        assertEquals(2, news.getAdapter().getItemCount());
        row(news, 1).performClick();
        // National sits on a level of two tabs and is selected as the second.
        waitFor(() -> tabs.getTabCount() == 2 && tabs.getSelectedTabPosition() == 1);
        assertEquals("National", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void searchSubmitsOnlyATextAndTheBottomNavigationOpensItsScreens() {
        HomeScreenActivity activity = homeScreen();
        SearchView search = activity.findViewById(R.id.search);
        // Submitting an empty query must start no activity.
        search.setQuery("", true);
        assertNull(nextStarted(activity));
        search.setQuery("cricket", true);
        Intent searching = nextStarted(activity);
        assertEquals(Searching.class.getName(), searching.getComponent().getClassName());
        assertEquals("cricket", searching.getStringExtra("text"));

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // The two arrays pair by index and must keep the same length and order.
        int[] items = {R.id.navigation_live_tv, R.id.navigation_search, R.id.navigation_notifications, R.id.navigation_profile};
        Class<?>[] screens = {YoutubeWebviewActivity.class, VideoActivity.class, NotificationsActivity.class, ProfilePage.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            assertEquals(screens[i].getName(), nextStarted(activity).getComponent().getClassName());
        }
    }

    @Test
    public void homeFeedListsTheHomeItemsAndATapOpensTheDetailPagerAtThatItem() {
        HomeScreenActivity activity = homeScreenWithTabs();
        Fragment home = shownTab(activity, 1);
        RecyclerView feed = loadedList(home.requireView(), R.id.homeCategoryRv, 21);
        View second = row(feed, 1);
        assertEquals("Metro line opens to the airport", text(second, R.id.category_title_tv));
        List<ResultsEntity> five = activity.getNewsData().getData().getResultsEntity().subList(0, 5);
        // The count is the list size, with no extra rows: five items give five.
        assertEquals(5, new HomeScreenAdapter(new ArrayList<>(five), (HomeFragment) home).getItemCount());

        second.performClick();
        HomeScreenDetailPagerFragment detail = added(activity, HomeScreenDetailPagerFragment.class);
        waitFor(() -> detail.getView() != null);
        // The detail pager opens at the tapped position, 1.
        assertEquals(1, ((ViewPager) detail.requireView().findViewById(R.id.photos_detail_pager)).getCurrentItem());
    }

    @Test
    public void categoryListsItsItemsAndShowMoreOpensThePagingList() {
        HomeScreenActivity activity = homeScreenWithTabs();
        // Sports is a hybrid category: its news, a "show more" row, its videos and its photo albums
        RecyclerView sports = loadedList(shownTab(activity, 3).requireView(), R.id.categoryRv, 5);
        assertEquals("City team wins the cricket final", text(row(sports, 0), R.id.category_title_tv));
        // Row 2 between them is the "show more" row.
        assertEquals("Cricket final: the last over", text(row(sports, 3), R.id.category_title_tv));

        row(sports, 2).performClick();
        NewsPagingListFragment paging = added(activity, NewsPagingListFragment.class);
        waitFor(() -> paging.getView() != null);
        RecyclerView pages = loadedList(paging.requireView(), R.id.searchRv, 3);
        assertEquals("Kabaddi league starts in the city", text(row(pages, 1), R.id.category_title_tv));

        // new data for the list, with an item the server sends without a reporter, bound to a used row
        CategoryAdapter adapter = (CategoryAdapter) sports.getAdapter();
        // Binds a holder first so the row already shows the reporter of the item at 1, as a
        // recycled row would.
        RecyclerView.ViewHolder used = adapter.onCreateViewHolder(sports, adapter.getItemViewType(1));
        adapter.onBindViewHolder(used, 1);
        // The app's TIME_STAMP_FORMAT is needed to read time_stamp; Gson reads the single-quoted
        // JSON leniently.
        NewsEntity unsigned = new GsonBuilder().setDateFormat(RetrofitApiServiceBuilder.TIME_STAMP_FORMAT).create().fromJson(
                "{'id': '109', 'news_title': 'Rain stops play', 'time_stamp': '2024-05-21T09:00:00', 'thumbnails': []}",
                NewsEntity.class);
        ArrayList<NewsEntity> items = new ArrayList<>(List.of(adapter.getCategoryResponse().getData().getNewsEntity().get(0), unsigned));
        adapter.setData(new CategoryResponse(true, new CategoryResponseDataEntity(items, List.of(), List.of())));
        // Two news items plus the "show more" row give 3, even with no videos or albums.
        assertEquals(3, adapter.getItemCount());
        adapter.onBindViewHolder(used, 1);
        // Rebinding to an item without a reporter must clear the old text, not keep it.
        assertEquals("", text(used.itemView, R.id.reportedBy));

        // a plain category lists the items of its fetch_url
        RecyclerView news = loadedList(shownTab(activity, 2).requireView(), R.id.categoryRv, 6);
        // Plain category rows use category_title_tv1, not the hybrid rows' category_title_tv.
        assertEquals("Metro line opens to the airport", text(row(news, 0), R.id.category_title_tv1));
    }

    @Test
    public void newsDetailLoadsTheArticleUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("article_Id", "102").putExtra("item_type", "news");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.news_detail_wv);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The article id 102 gives the URL ending in news/102.
        assertEquals("https://publictv.in/news/102", shadowOf(web).getLastLoadedUrl());
        Uri link = Uri.parse("https://publictv.in/news/105"); // a link tapped in the article opens that link
        // Every method of this proxy answers the link, so the client may only call getUrl on it; a
        // method with another return type would throw ClassCastException.
        WebResourceRequest tap = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> link);
        // Returning true keeps the WebView from loading the link; an intent for it is started
        // instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tap));
        assertEquals(link, nextStarted(activity).getData());

        // a category's items page by page, from the one tapped
        ArrayList<Results> items = RetrofitApiServiceBuilder.getService().fetchNewsByCategory("news/category/2")
                .blockingFirst().getData().getResults();
        intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailPagerActivity.class)
                .putParcelableArrayListExtra("news_list", items).putExtra("news_selected_position", 2);
        NewsDetailPagerActivity pager = Robolectric.buildActivity(NewsDetailPagerActivity.class, intent).setup().get();
        ViewPager pages = pager.findViewById(R.id.photos_detail_pager);
        waitFor(() -> pages.getAdapter() != null);
        assertEquals(6, pages.getAdapter().getCount());
        Fragment page = (Fragment) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem());
        WebView pageWeb = page.requireView().findViewById(R.id.news_detail_wv);
        waitFor(() -> shadowOf(pageWeb).getLastLoadedUrl() != null);
        // Position 2 of the six items is the one with id 103.
        assertEquals("https://publictv.in/news/103", shadowOf(pageWeb).getLastLoadedUrl());
    }

    @Test
    public void photoAlbumPagesItsPhotos() {
        PhotosEntity album = RetrofitApiServiceBuilder.getService().searchFromServer("flower show in pictures")
                .blockingFirst().getData().getPhotosEntity().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosDetailActivity.class)
                .putParcelableArrayListExtra("photos_list", album.getPhotoEntity())
                .putExtra("album_title", album.getAlbumTitle());
        PhotosDetailActivity activity = Robolectric.buildActivity(PhotosDetailActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.photos_detail_pager);
        waitFor(() -> pager.getAdapter() != null && activity.findViewById(R.id.albumTitle) != null);
        // The album holds two photos, one page each.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Flower show in pictures", text(activity.getWindow().getDecorView(), R.id.albumTitle));
    }

    @Test
    @Config(qualifiers = "h800dp") // a phone-sized screen: a row must fit whole for the list to see its end
    public void videosScreenLoadsTheNextPageAtTheEnd() throws Exception {
        VideoActivity activity = Robolectric.setupActivity(VideoActivity.class);
        RecyclerView videos = loadedList(activity.getWindow().getDecorView(), R.id.searchRv, 10);
        assertEquals("Metro ride to the airport", text(row(videos, 0), R.id.category_title_tv1));
        // An array so the anonymous observer can count; 1 at the end proves the failed page
        // inserted nothing.
        int[] inserted = {0};
        videos.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] += count;
            }
        });
        NewsServer.stop(); // a page that fails stops the spinner, and the next scroll to the end tries again
        try {
            // 100000 px overshoots any list, reaching its end.
            videos.scrollBy(0, 100000);
            waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        } finally {
            NewsServer.start();
        }
        // Moves up a little first so the next scroll really moves the list and reaches the end
        // afresh.
        videos.scrollBy(0, -10);
        videos.scrollBy(0, 100000);
        // The next page holds one item: 10 rows become 11.
        loadedList(activity.getWindow().getDecorView(), R.id.searchRv, 11);
        assertEquals(1, inserted[0]);
        assertEquals("Evening bulletin, part 1", text(row(videos, 10), R.id.category_title_tv1));
    }

    @Test
    public void liveTvBuildsThePlayerPageFromTheStream() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeWebviewActivity.class);
        for (Intent start : new Intent[]{new Intent(intent).putExtra("youtubeId", ""), intent}) { // no video id: the stream
            YoutubeWebviewActivity activity = Robolectric.buildActivity(YoutubeWebviewActivity.class, start).setup().get();
            WebView web = activity.findViewById(R.id.youtubeWV);
            waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            // An empty and a missing youtubeId both give the live stream's embed URL.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("https://www.youtube.com/embed/pTvLive001?"));
        }
    }

    @Test
    public void searchListsWhatMatchesAndNothingForNoMatch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Searching.class).putExtra("text", "cricket");
        Searching found = Robolectric.buildActivity(Searching.class, intent).setup().recreate().get(); // rotated
        // The search still shows its three matches after the activity is recreated.
        RecyclerView list = loadedList(found.getWindow().getDecorView(), R.id.searchRv, 3);
        assertEquals("City team wins the cricket final", text(row(list, 0), R.id.category_title_tv));
        // Photo album rows show their title in photoTv.
        assertEquals("Cricket final in pictures", text(row(list, 2), R.id.photoTv));

        intent.putExtra("text", "no such words");
        Searching none = Robolectric.buildActivity(Searching.class, intent).setup().get();
        // No match must still set an adapter, with 0 items, since loadedList waits for one.
        loadedList(none.getWindow().getDecorView(), R.id.searchRv, 0);
    }

    @Test
    public void districtSearchFiltersTheListAndADistrictOpensItsNews() {
        NotificationsActivity districts = Robolectric.setupActivity(NotificationsActivity.class);
        RecyclerView list = loadedList(districts.getWindow().getDecorView(), R.id.notificationRv, 3);
        ((SearchView) districts.findViewById(R.id.search)).setQuery("mys", false);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Mysuru", text(row(list, 0), R.id.district_name));

        row(list, 0).performClick();
        Intent open = nextStarted(districts);
        assertEquals(DistrictList.class.getName(), open.getComponent().getClassName());
        DistrictList district = Robolectric.buildActivity(DistrictList.class, open).setup().get();
        RecyclerView news = loadedList(district.getWindow().getDecorView(), R.id.notificationRv, 4);
        assertEquals("Flower show in pictures", text(row(news, 0), R.id.category_title_tv));
        // DistrictList shares the list and search ids of the districts screen and hides the
        // search.
        assertEquals(View.GONE, district.findViewById(R.id.search).getVisibility());
    }

    @Test
    public void leavingTheHomeScreenBeforeItsAnswersArriveIsSafe() {
        Robolectric.buildActivity(HomeScreenActivity.class).create().start().stop().destroy();
        // Waits for the home screen's calls to end after destroy; the cast assumes Retrofit was
        // built on an OkHttpClient.
        waitFor(() -> ((OkHttpClient) RetrofitApiServiceBuilder.retrofit.callFactory()).dispatcher().runningCallsCount() == 0);
        // Runs any callbacks the answers posted to the destroyed activity; the test fails if one
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withTheNewsServerDownTheScreensStayUpAndSaySo() throws Exception {
        HomeScreenActivity withTabs = homeScreenWithTabs();
        // Stopped only after the tabs loaded, so the feed's own fetch is what fails.
        NewsServer.stop();
        try {
            View feed = shownTab(withTabs, 1).requireView();
            waitFor(() -> feed.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Result"));

            // Cleared so the next wait sees a new toast, not the last one.
            ShadowToast.reset();
            HomeScreenActivity home = homeScreen();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Result"));
            assertEquals(0, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());
            waitFor(() -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertFalse(home.isFinishing());

            ShadowToast.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistrictList.class).putExtra("id", 2);
            DistrictList district = Robolectric.buildActivity(DistrictList.class, intent).setup().get();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // With no answer the district list gets no adapter at all, unlike an empty search.
            assertNull(((RecyclerView) district.findViewById(R.id.notificationRv)).getAdapter());
            assertFalse(district.isFinishing());
        } finally {
            NewsServer.start();
        }
    }
}
