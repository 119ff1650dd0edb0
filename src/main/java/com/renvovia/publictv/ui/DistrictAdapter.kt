/*
 * Shows district names in a RecyclerView, and tapping a row opens the DistrictList activity with
 * that district's id. The rows can be narrowed by a search string. The adapter keeps its own copy
 * of the districts passed in. The list passed in is the one it displays and rewrites on each
 * filter call, so the caller's list changes too.
 */
package com.renvovia.publictv.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renvovia.publictv.R
import com.renvovia.publictv.activity.DistrictList
import com.renvovia.publictv.io.dto.DistrictDataEntity

import java.util.Locale

class DistrictAdapter(private val context : Context?,private val arraylist1: ArrayList<DistrictDataEntity>) : RecyclerView.Adapter<DistrictAdapter.NotificationViewHolder>(){

    /**
     * Full snapshot taken at construction. filter always rebuilds the shown list from this copy,
     * so rows dropped by one search come back on the next.
     */
    private val arraylist: ArrayList<DistrictDataEntity> = ArrayList()
    init {
        arraylist.addAll(arraylist1)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.district_list, parent,
            false)
        return NotificationViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arraylist1.size
    }

    override fun onBindViewHolder(viewHolder: NotificationViewHolder, position: Int) {
        viewHolder.titleTextView.text = arraylist1[position].districtName
        val id : Int = arraylist1[position].id
        // The row, the title and the radio button all get the same handler, so a tap on any of
        // them opens the district.
        viewHolder.itemView.setOnClickListener {
            loadDistrict(id)
        }
        viewHolder.titleTextView.setOnClickListener{
            loadDistrict(id)
        }
        viewHolder.radioButton.setOnClickListener{
            loadDistrict(id)
        }

    }

    inner class NotificationViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        val titleTextView : TextView = itemView.findViewById(R.id.district_name)
        val radioButton : RadioButton = itemView.findViewById(R.id.district_type)
    }

    private fun loadDistrict(id : Int){
        val intent = Intent(context,DistrictList::class.java)
        intent.putExtra("id",id)
        context!!.startActivity(intent)
    }

    /**
     * Matches case-insensitively as a substring, using the default locale, and an empty string
     * restores every district. Example: "nor" keeps "North Zone" and drops "South Zone".
     */
    fun filter(charText: String) {
        var charText = charText
        charText = charText.toLowerCase(Locale.getDefault())
        arraylist1.clear()
        if (charText.isEmpty()) {
            arraylist1.addAll(arraylist)
        } else {
            for (wp in arraylist) {
                if (wp.districtName.toLowerCase(Locale.getDefault()).contains(charText)) {
                    arraylist1.add(wp)
                }
            }
        }
        notifyDataSetChanged()
    }

}
