package com.renvovia.publictv.io;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.renvovia.publictv.io.dto.NewsEntity;
import com.renvovia.publictv.io.dto.Results;
import com.renvovia.publictv.io.dto.ResultsEntity;

import java.util.GregorianCalendar;
import java.util.List;

import newsserver.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news data the screens rest on, as the app's RetrofitService gives it from the news server. */
@RunWith(RobolectricTestRunner.class)
public class NewsDataTest {

    @BeforeClass
    public static void startNewsServer() throws Exception {
        NewsServer.start();
    }

    @Test
    public void timeStampsAreReadInTheServersDateFormat() {
        ResultsEntity newest = RetrofitApiServiceBuilder.getService().fetchHomeNews().blockingFirst()
                .getData().getResultsEntity().get(0);
        // GregorianCalendar months count from zero, so 4 is May: the newest home item must read as
        // 20 May 2024, 10:00 in the JVM's default time zone.
        assertEquals(new GregorianCalendar(2024, 4, 20, 10, 0).getTime(), newest.getTimeStamp());
    }

    @Test
    public void homeFeedTitleAndThumbnailFollowTheItemType() {
        for (ResultsEntity item : RetrofitApiServiceBuilder.getService().fetchHomeNews().blockingFirst()
                .getData().getResultsEntity()) {
            // Any type other than "video" or "photoalbum" is read as news.
            switch (item.getItemType()) {
                case "video":
                    assertEquals(item.getVideoTitle(), item.getTitle());
                    assertEquals(item.getVideoThumbnail(), item.getThumbnailUrl());
                    break;
                case "photoalbum":
                    assertEquals(item.getAlbumTitle(), item.getTitle());
                    assertEquals(item.getThumbnail(), item.getThumbnailUrl());
                    break;
                default:
                    assertEquals(item.getNewsTitle(), item.getTitle());
                    // A news item in the home feed with an empty thumbnails list fails here with
                    // IndexOutOfBoundsException rather than an assertion.
                    assertEquals(item.getThumbnails().get(0), item.getThumbnailUrl());
            }
        }
    }

    @Test
    public void categoryItemsTitleThumbnailAndViewTypeFollowTheItemType() {
        for (Results item : sportsItems()) {
            // For a typed item the view type is the item type string itself.
            assertEquals(item.getItemType(), item.getItemViewType());
            switch (item.getItemType()) {
                case "news":
                    assertEquals(item.getNewsTitle(), item.getTitle());
                    assertEquals(item.getThumbnails().get(0), item.getThumbNail());
                    break;
                case "video":
                    assertEquals(item.getVideoTitle(), item.getTitle());
                    assertEquals(item.getVideoThumbnail(), item.getThumbNail());
                    break;
                default:
                    assertEquals(item.getAlbumTitle(), item.getTitle());
                    assertEquals(item.getThumbnail(), item.getThumbNail());
            }
        }
        // An item without item_type takes its view type from the fields it carries: video fields
        // alone give "video", and title and thumbnail follow that type.
        Results untyped = new Gson().fromJson("{\"video_title\":\"Clip\",\"video_thumbnail\":\"clip.jpg\"}", Results.class);
        assertEquals("video", untyped.getItemViewType());
        assertEquals("Clip", untyped.getTitle());
        assertEquals("clip.jpg", untyped.getThumbNail());
    }

    @Test
    public void newsAndCategoryItemsComeBackWholeFromAParcel() {
        List<NewsEntity> news = RetrofitApiServiceBuilder.getService().fetchNewsByPagination("2", 5, 1).blockingGet()
                .getData().getResultsEntity();
        for (NewsEntity item : news) {
            // The copy equals the item only if writeToParcel and createFromParcel handle the same
            // fields in the same order.
            assertEquals(item, throughParcel(item, NewsEntity.CREATOR));
        }
        for (Results item : sportsItems()) {
            assertEquals(item, throughParcel(item, Results.CREATOR));
        }
    }

    private static List<Results> sportsItems() {
        return RetrofitApiServiceBuilder.getService().fetchNewsByCategory("news/category/3").blockingFirst()
                .getData().getResults();
    }

    private static <T extends Parcelable> T throughParcel(T item, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the creator would read from where writing ended.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Recycled only after the copy is built, since a recycled Parcel goes back to the pool.
        parcel.recycle();
        return copy;
    }
}
