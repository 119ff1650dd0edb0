package com.renvovia.publictv.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renvovia.publictv.R

/** The "more" sheet of an item: its rows are told to the Listener (the fragment that shows it); row 1 is share. */
class BottomNavigationDialog : BottomSheetDialogFragment() {

    interface Listener {
        fun onItemClicked(position: Int, clickedItemType: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val list = ListView(requireContext())
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.item_more_options))
        list.setOnItemClickListener { _, _, position, _ ->
            (parentFragment as? Listener)?.onItemClicked(position, arguments?.getString(CLICKED_ITEM_TYPE)!!)
            dismiss()
        }
        return list
    }

    companion object {
        fun newInstance(clickedItemType: String) = BottomNavigationDialog().apply {
            arguments = Bundle().apply { putString(CLICKED_ITEM_TYPE, clickedItemType) }
        }
    }
}
