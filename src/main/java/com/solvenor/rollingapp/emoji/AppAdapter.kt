package com.solvenor.rollingapp.emoji

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvenor.rollingapp.R

/**
 * Launcher apps for [AppPickerDialog]; one app at most is selected, starting with the linked one.
 */
class AppAdapter(private val pm: PackageManager) : RecyclerView.Adapter<AppAdapter.AppViewHolder>() {

    private var apps: List<ResolveInfo> = emptyList()
    private var selectedPosition = RecyclerView.NO_POSITION

    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.imgAppIcon)
        val checkView: ImageView = view.findViewById(R.id.imgCheck)
        val nameView: TextView = view.findViewById(R.id.tvAppName)
    }

    fun setApps(list: List<ResolveInfo>, currentPkg: String?) {
        apps = list
        selectedPosition = list.indexOfFirst { it.activityInfo?.packageName == currentPkg }
        notifyDataSetChanged()
    }

    fun getSelected(): ResolveInfo? = apps.getOrNull(selectedPosition)

    fun clearSelection() {
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = apps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder =
        AppViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_app_picker, parent, false))

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = apps[position]
        holder.iconView.setImageDrawable(app.loadIcon(pm))
        holder.nameView.text = app.loadLabel(pm)
        holder.checkView.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedPosition = pos
            notifyDataSetChanged()
        }
    }
}
