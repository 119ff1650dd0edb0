/*
 * Renders one level of subcategories inside an expanded drawer row and repeats the same behaviour
 * at any depth. A row with children toggles its own inner RecyclerView, filled by a new
 * NestedItemAdapter over those children, so nesting recurses with the same TabLayout,
 * categoriesList and DrawerLayout passed down. Tapping a row without children turns this level's
 * siblings into the complete tab set, selects the tapped one and closes the drawer.
 */
package com.renvovia.publictv.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.renvovia.publictv.R
import com.renvovia.publictv.io.dto.CategoryDataEntity
import com.renvovia.publictv.model.Subcategory

/**
 * Gets its list, tabs, shared categoriesList and drawer from the parent row's adapter, or from a
 * NestedItemAdapter one level up.
 */
class NestedItemAdapter(private val listItemLayout: Int, private val itemList: java.util.ArrayList<Subcategory>, private val context: Context?,private val tabs:TabLayout,private val categoriesList: java.util.ArrayList<CategoryDataEntity>, private val drawerLayout: DrawerLayout) : RecyclerView.Adapter<NestedItemAdapter.ViewHolder>() {
    override fun getItemCount(): Int = itemList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.navigation_nested_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, listPosition: Int) {
        holder?.item?.text = itemList[listPosition].category_name
        holder.nestedList.layoutManager = LinearLayoutManager(context)
        holder.nestedList.itemAnimator = DefaultItemAnimator()
        // Without braces only the two visibility assignments are conditional; the click listener
        // below is set for every row, whatever its indentation suggests.
        if(itemList[listPosition].subcategory.size==0)
            holder.items_present.visibility= View.GONE
        else
            holder.items_present.visibility= View.VISIBLE

            // Captures this bind's listPosition and replaces the listener set in ViewHolder's
            // init.
            holder.itemView.setOnClickListener { v ->

                if(itemList[listPosition].subcategory.size!=0) {
                    // Visibility of the inner list is the expanded state, toggled on each tap of a
                    // row with children.
                    if (holder.nestedList.visibility == View.GONE) {
                        holder.nestedList.visibility = View.VISIBLE
                        val items = itemList[listPosition].subcategory
                        val subCategory = ArrayList<Subcategory>()
                        // Copies the children in order into a new ArrayList, the type this
                        // adapter's constructor takes.
                        for (i in items.indices) {
                            subCategory.add(items[i])
                        }
                        // Recursion point: the child level gets its own adapter and the same
                        // shared tabs, list and drawer.
                        val adapter =
                            NestedItemAdapter(R.layout.navigation_parent_item, subCategory, context,tabs,categoriesList, drawerLayout)
                        holder.nestedList.adapter = adapter
                        adapter.notifyDataSetChanged()
                    } else if (holder.nestedList.visibility == View.VISIBLE) {
                        holder.nestedList.visibility = View.GONE

                    }
                }
                else{
                    // Leaf category: rebuild the tabs from this level and select the clicked one
                    holder.nestedList.visibility = View.VISIBLE

                    val items = itemList[listPosition].subcategory

                    // Clearing both first keeps tab index i paired with categoriesList[i] once the
                    // loops below finish.
                    tabs.removeAllTabs()
                    categoriesList.clear()
                    // Builds one entry per sibling at this nested level, so the tab bar now shows
                    // this level rather than the top level.
                    for (i in itemList.indices) {
                        val item = itemList[i]
                        categoriesList.add(
                            CategoryDataEntity(
                                item.id,
                                item.category_name, "", "", true, item.category_order_number.toInt(),
                                true, "WEBVIEW",item.fetch_url
                            )
                        )
                    }
                    for (item in categoriesList) {
                        val tab = tabs.newTab()
                        tab.text = item.categoryName
                        // The tag carries the full entity for each tab.
                        tab.tag = item
                        tabs.addTab(tab)
                    }
                    items.sortedWith(compareBy { it.category_order_number })
                    // Tabs follow itemList order, so listPosition picks the tapped row's tab; ?.
                    // does nothing if that index has no tab.
                    tabs.getTabAt(listPosition)?.select()
                    drawerLayout.closeDrawers()
                }

            }

    }

    /**
     * Holds the row's text, inner list and indicator, found once when the row is inflated.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
         var item: TextView = itemView.findViewById(R.id.row_item)
        var nestedList: RecyclerView = itemView.findViewById(R.id.nested_list)
        var items_present: ImageView = itemView.findViewById(R.id.items_present)


        override fun onClick(view: View) {
            Log.d("onclick", "onClick " + layoutPosition + " " + item?.text)
        }

        /**
         * Sets the holder as listener; onBindViewHolder then installs its own listener on
         * itemView, replacing this one.
         */
        init {
            itemView.setOnClickListener(this)
        }
    }


}
