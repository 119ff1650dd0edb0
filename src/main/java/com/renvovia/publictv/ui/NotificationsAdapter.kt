package com.renvovia.publictv.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.publictv.R
import com.renvovia.publictv.io.dto.Results

/** A district's news rows; a row opens its item. */
class NotificationsAdapter(private val results: Array<Results>) : RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_list_item, parent, false))

    override fun getItemCount() = results.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = results[position]
        holder.title.text = item.title
        holder.itemView.setOnClickListener {
            holder.itemView.context.startActivity(Intent(holder.itemView.context, NewsDetailActivity::class.java)
                .putExtra(ARTICLE_ID, item.id).putExtra(ITEM_TYPE, item.itemViewType))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.category_title_tv)
    }
}
