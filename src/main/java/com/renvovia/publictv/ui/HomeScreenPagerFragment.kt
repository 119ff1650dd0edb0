/*
 * Builds a home screen from a top tab strip, a bottom navigation bar, a side drawer list and a
 * search field. onCreate reads the push arguments that newInstance stores. onViewCreated wires the
 * listeners, starts the drawer load and registers a connectivity receiver whose callback, like the
 * home item, runs loadDataUi. loadDataUi fills categoriesList and rebuilds one tab per entry, each
 * tagged with its CategoryDataEntity, and then lets handlePush act on a pending notification once.
 * Selecting a tab reads that tag and swaps a matching child fragment into category_holder.
 */
package com.renvovia.publictv.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode.LABEL_VISIBILITY_LABELED
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.renvovia.publictv.NetworkChangeReceiver
import com.renvovia.publictv.NetworkChangeReceiver.NetWorkListener
import com.renvovia.publictv.R
import com.renvovia.publictv.adapter.ItemArrayAdapter
import com.renvovia.publictv.base.BaseFragment
import com.renvovia.publictv.interfaces.ApiInterface
import com.renvovia.publictv.interfaces.RecyclerViewClickListener
import com.renvovia.publictv.io.RetrofitApiServiceBuilder
import com.renvovia.publictv.io.dto.CategoryDataEntity
import com.renvovia.publictv.io.dto.NavItemDto
import com.renvovia.publictv.model.CategoryList
import com.renvovia.publictv.model.DataCategory
import com.renvovia.publictv.ui.youtube.YoutubeWebviewActivity
import com.renvovia.publictv.util.ApiClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Compared with CategoryDataEntity.type to pick WebviewFragment, and used as that type for the
 * election entry built in loadDataUi.
 */
const val WEBVIEW_TYPE = "WEBVIEW"

/**
 * Handles search submission and drawer list clicks itself; the drawer click callback is empty.
 */
class HomeScreenPagerFragment : BaseFragment(), RecyclerViewClickListener,
    SearchView.OnQueryTextListener {


    /**
     * Typing does nothing here; only submission acts, in onQueryTextSubmit.
     */
    override fun onQueryTextChange(newText: String?): Boolean {

        return false
    }

    /**
     * Opens Searching with the query under the "text" extra; returning false leaves the SearchView
     * free to run its own submit handling as well.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        val searchintent = Intent(context, Searching::class.java)
        searchintent.putExtra("text", query)
        startActivity(searchintent)
        return false
    }

    /**
     * Drawer entries, cleared and refilled on each LoadNavigation response and handed to
     * ItemArrayAdapter.
     */
    private val menuCategories = ArrayList<DataCategory>()
    private var itemArrayAdapter: ItemArrayAdapter? = null
    private var itemList: ArrayList<String>? = null
    /**
     * Kept so an earlier registration can be removed before registering again, and removed in
     * onDetach.
     */
    var receiver: NetworkChangeReceiver? = null
    private var tab1: Tab? = null
    /**
     * Tab model in tab order: entry i is the tag of tab i, which handlePush relies on to select by
     * index. The same list instance is passed to ItemArrayAdapter.
     */
    private val categoriesList = ArrayList<CategoryDataEntity>()
    lateinit var itemId: String
    lateinit var notificationType: String
    /**
     * Cleared in handlePush after the first use, so later reloads do not repeat the push action.
     */
    var isFromPush: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! calls throw unless arguments hold both strings; newInstance always stores all
        // three keys.
        isFromPush = arguments!!.getBoolean("is_from_push")
        notificationType = arguments!!.getString("push_notification_type")!!
        itemId = arguments!!.getString("item_id")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_screen_base_layout, container, false)
    }


    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabs: TabLayout = view.findViewById(R.id.tabs)
        // A null tint list keeps the bottom bar icons in their own colours instead of tinting
        // them.
        requireView().findViewById<BottomNavigationView>(R.id.navigation).itemIconTintList = null

        initiliseNavigationMenu()

        requireView().findViewById<SearchView>(R.id.search).setOnQueryTextListener(this)
        // A click anywhere on the field expands it, not only a click on the search icon.
        requireView().findViewById<SearchView>(R.id.search).setOnClickListener {
            requireView().findViewById<SearchView>(R.id.search).isIconified = false

        }

        tabs.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                sendAnalytics(tab)
                val fragmentTransaction = childFragmentManager.beginTransaction()
                (tab?.tag as CategoryDataEntity).apply {
                    if (WEBVIEW_TYPE == this.type) {
                        fragmentTransaction.replace(
                            R.id.category_holder,
                            WebviewFragment.newInstance(this.url)
                        )
                    } else if (this.isHomeCategory) {
                        fragmentTransaction.replace(R.id.category_holder, HomeFragment.newInstance(this.id, true))
                    } else {
                        fragmentTransaction.replace(
                            R.id.category_holder,
                            CategoryFragment.newInstance(this.fetchUrl, this.categoryType)
                        )
                    }
                }
                // Tolerates a commit after the state is saved, for example when an async load
                // selects a tab late; such a transaction may be lost on restore.
                fragmentTransaction.commitAllowingStateLoss()
            }

            override fun onTabReselected(tab: Tab?) {

            }

            override fun onTabUnselected(tab: Tab?) {

            }
        })

        // Shows the label under every item, not only the selected one.
        requireView().findViewById<BottomNavigationView>(R.id.navigation).labelVisibilityMode =
            LABEL_VISIBILITY_LABELED
        requireView().findViewById<BottomNavigationView>(R.id.navigation)
            .setOnNavigationItemSelectedListener(object :
                BottomNavigationView.OnNavigationItemSelectedListener {
                // Home reloads the tabs; the other items open screens. Every branch returns true,
                // so the tapped item is always shown as selected.
                override fun onNavigationItemSelected(item: MenuItem): Boolean {
                    if (item.itemId == R.id.navigation_home) {

                        loadDataUi()
                    } else if (item.itemId == R.id.navigation_live_tv) {
                        launchLiveTv()
                    } else if (item.itemId == R.id.navigation_search) {
                        sendAnalytics("Search")
                        val intent =
                            Intent(context, VideoActivity::class.java)
                        context?.startActivity(intent)
                    } else if (item.itemId == R.id.navigation_notifications) {
                        sendAnalytics("Notification")
                        val i = Intent(context, NotificationsActivity::class.java)
                        context?.startActivity(i)
                    } else if (item.itemId == R.id.navigation_profile) {
                        sendAnalytics("Profile")
                        val intent = Intent(context, ProfilePage::class.java)
                        context!!.startActivity(intent)
                    }
                    return true
                }
            })


        context?.let {
            // The legacy connectivity broadcast; its callback reloads the tabs each time the
            // receiver reports a connection.
            val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            // Removes a receiver left from an earlier view of this fragment, so only one stays
            // registered.
            receiver?.let { earlier -> it.unregisterReceiver(earlier) }
            receiver = NetworkChangeReceiver().apply {
                setNetWorkListener1(object : NetWorkListener {
                    override fun onNetWorkConntented() {
                        loadDataUi()
                    }

                })
            }
            it.registerReceiver(receiver, intentFilter)
        }


    }

    private fun loadDataUi() {


        // Chains two requests: categories, then the election URL, each run on the IO scheduler and
        // delivered on the main thread. The second starts only while the fragment is still
        // attached to an activity. Both subscriptions go into compsiteDisposable.
        val disposable = RetrofitApiServiceBuilder.getService()
            .fetchCategories()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->

                if (lifecycleActivity != null) {

                    compsiteDisposable.add(RetrofitApiServiceBuilder.getService()
                        .fetchElectionUrl()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // Clearing first keeps a repeated load (reconnect or home tap) from
                            // duplicating entries.
                            categoriesList.clear()
                            // Sorted ascending by categoryOrderNumber; for example, orders 3, 1, 2
                            // become tabs in the order 1, 2, 3.
                            categoriesList.addAll(response.categoriesList.sortedBy { it.categoryOrderNumber })
                            // an active election page is shown as the first tab
                            if (it.status) {
                                val data = CategoryDataEntity(
                                    it.data.id,
                                    it.data.title,
                                    "",
                                    "",
                                    true,
                                    it.data.displayOrder,
                                    true,
                                    WEBVIEW_TYPE,
                                    it.data.url, WEBVIEW_TYPE, it.data.url
                                )
                                // Inserted after sorting, so it comes before every category
                                // whatever its display order.
                                categoriesList.add(0, data)
                            }
                            // The first tab added to an empty TabLayout becomes selected, which
                            // fires onTabSelected and loads that tab's fragment.
                            requireView().findViewById<TabLayout>(R.id.tabs).removeAllTabs()
                            categoriesList.forEach {

                                requireView().findViewById<TabLayout>(R.id.tabs).newTab()
                                    .apply {
                                        text = it.categoryName
                                        this.tag = it
                                        requireView().findViewById<TabLayout>(R.id.tabs)
                                            .addTab(this)
                                    }
                            }

                            // Hidden only on success; after an error the spinner stays visible.
                            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                                View.GONE
                            // Runs after the tabs exist, so a category push can select one.
                            handlePush()

                        }, {
                            it.printStackTrace()
                            // Errors from either request go through the same showLoadError path.
                            showLoadError(it)
                        })
                    )

                }
            }, {
                it.printStackTrace()
                showLoadError(it)
            })
        compsiteDisposable.add(disposable)

    }


    /**
     * Loads the drawer entries through a callback-style Retrofit call, separate from the RxJava
     * requests.
     */
    private fun LoadNavigation() {
        //Creating an object of our api interface
        val api: ApiInterface = ApiClient.getApiClient().create(ApiInterface::class.java)

        val call: Call<CategoryList> = api.categoryList

        call.enqueue(object : Callback<CategoryList> {
            @SuppressLint("ResourceType")
            override fun onResponse(
                call: Call<CategoryList>,
                response: Response<CategoryList>
            ) {
                // Skips the update when the body is missing or the view is already gone.
                if (response.body() != null && view != null) {
                    response.body()!!.data.let { data ->
                        val count = data.size
                        menuCategories.clear()
                        repeat(count) { i ->
                            menuCategories.add(data[i])
                        }
                        // The layout root must be a DrawerLayout, or the cast throws. The adapter
                        // also gets the tab strip and categoriesList, so drawer entries can work
                        // with the tabs.
                        itemArrayAdapter = ItemArrayAdapter(R.layout.navigation_parent_item, menuCategories, context, requireView() as DrawerLayout, requireView().findViewById(R.id.tabs), this, categoriesList)
                        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = itemArrayAdapter

                    }
                }


            }

            // Shows the failure message in a toast, but only while the view exists.
            override fun onFailure(call: Call<CategoryList?>, t: Throwable) {
                if (view != null) Toast.makeText(context, "No Result: " + t.message, Toast.LENGTH_SHORT).show()

            }
        })


    }

    /**
     *
     * set up the side menu list
     */
    private fun initiliseNavigationMenu() {


        itemList =
            ArrayList<String>()
        // The layout manager and animator are set before LoadNavigation attaches the adapter.
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_list).itemAnimator =
            DefaultItemAnimator()
        LoadNavigation()

    }

    override fun recyclerViewListClicked(v: View, position: Int) {

    }


    /**
     *
     * launch youtube webview activity
     */
    private fun launchLiveTv() {
        // Any exception while starting the activity is printed and not rethrown.
        try {
            sendAnalytics("Live Tv")
            val intent = Intent(context, YoutubeWebviewActivity::class.java)
            // Opens the player screen with an empty youtubeId.
            intent.putExtra("youtubeId", "")
            context?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Logs SELECT_CONTENT with the tab's category id and its text, and reports the text as the
     * current screen. The cast needs the tab's tag to be a CategoryDataEntity.
     */
    private fun sendAnalytics(tab: Tab?) {
        val bundle = Bundle()
        bundle.putString(
            FirebaseAnalytics.Param.ITEM_ID,
            (tab?.tag as CategoryDataEntity).id
        )
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, tab?.text.toString())
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        firebaseAnalytics?.setCurrentScreen(lifecycleActivity as Activity, tab?.text.toString(), null)
    }

    /**
     *
     * on click of a menu item send analytics
     */
    private fun sendAnalytics(itemName: String, itemId: String = "") {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        if (!itemId.isBlank())
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        firebaseAnalytics?.setCurrentScreen(lifecycleActivity as Activity, itemName, null)
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs each time the activity is created: it subscribes to this topic and drops the "news"
        // topic.
        val topic = "androidNewsProduction"
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
        FirebaseMessaging.getInstance().unsubscribeFromTopic("news")
    }

    /**
     * Acts on the push once: the flag is reset before dispatch. A type with no matching branch
     * does nothing.
     */
    private fun handlePush() {
        if (isFromPush) {
            isFromPush = false
            when (notificationType) {
                "Videos" -> {
                    val intent = Intent(context, NewsDetailActivity::class.java)
                    intent.putExtra("article_Id", itemId)
                    intent.putExtra("item_type", "video")
                    context?.startActivity(intent)
                }
                "Categories" -> {
                    // Indexes into categoriesList line up with tab positions, the election entry
                    // included, because tabs are added in list order. No matching id selects
                    // nothing.
                    categoriesList.forEachIndexed { index, data ->
                        if (data.id == itemId) {
                            requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(index)?.select()
                        }
                    }
                }
                "Livestream" -> {
                    launchLiveTv()
                }
                "News" -> {
                    val intent = Intent(context, NewsDetailActivity::class.java)
                    intent.putExtra("article_Id", itemId)
                    intent.putExtra("item_type", "news")
                    context?.startActivity(intent)
                }
            }
        }
    }

    /**
     * Unregisters the connectivity receiver using the context the fragment is still attached to.
     */
    override fun onDetach() {
        super.onDetach()
        context?.let {
            receiver?.let {
                context?.unregisterReceiver(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Builds a nested NavItemDto tree with maxNumber + 1 items per level, named from a pattern per
     * level. Children are added only when maxNumber is even, using half of it at the next level.
     * For example, (1, 4) gives 5 items, each with 3 children from (2, 2), and each of those has 2
     * children from (3, 1), which adds none because 1 is odd.
     */
    private fun recursivePopulateFakeData(level: Int, maxNumber: Int): MutableList<Any> {
        var mutableList = mutableListOf<Any>()
        var letterPattern = ""

        when (level) {
            1 -> {
                letterPattern = "PQRD %d"
            }
            2 -> {
                letterPattern = "XYZ %d"
            }
            3 -> {
                letterPattern = "ABCDE %d"
            }
        }

        for (i in 0..maxNumber) {
            mutableList.add(NavItemDto(level, String.format(letterPattern, i), String.format(letterPattern.toLowerCase(), i)).apply {
                if (maxNumber % 2 == 0) {
                    // The recursion returns only NavItemDto items, so the cast to List<NavItemDto>
                    // matches the contents.
                    addChildren(recursivePopulateFakeData(level + 1, maxNumber / 2) as List<NavItemDto>)
                }
            })
        }

        return mutableList
    }

    companion object {

        /**
         * Stores the three arguments under the keys that onCreate reads.
         */
        fun newInstance(isFromPush: Boolean, itemId: String, notificationType: String) =
            HomeScreenPagerFragment().apply {
                arguments = Bundle().apply {
                    putString("item_id", itemId)
                    putString("push_notification_type", notificationType)
                    putBoolean("is_from_push", isFromPush)
                }
            }
    }
}
