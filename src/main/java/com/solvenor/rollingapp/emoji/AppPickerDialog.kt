/*
 * Lets the user link an emoji to a launcher app, or remove that link. onCreate wires the views and
 * then calls loadApps, which on an IO coroutine lists launcher activities and reads the
 * SelectedEmoji row matched by the emoji's file name and folder. It then hands the sorted list and
 * the linked package to the adapter on the main thread. OK takes the adapter's selection and
 * unlink passes nulls, and both go through saveAndClose. That method writes the package and
 * activity names onto the same row, then dismisses the dialog and calls onSaved.
 */
package com.solvenor.rollingapp.emoji

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orm.SugarRecord
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.models.Emoji
import com.solvenor.rollingapp.models.SelectedEmoji
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onSaved runs on the main thread right after dismiss, and only when the save step did not throw.
 */
class AppPickerDialog(
    context: Context,
    private val emoji: Emoji,
    private val onSaved: () -> Unit
) : Dialog(context) {

    /**
     * These are set in onCreate, so loadApps and the click handlers must not run before it.
     */
    private lateinit var adapter: AppAdapter
    private lateinit var progressBar: ProgressBar
    private lateinit var unlinkButton: TextView
    private lateinit var footerDivider: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_app_picker)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Replaces the default window background with a transparent one.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        val pm = context.packageManager
        adapter = AppAdapter(pm)

        progressBar = findViewById(R.id.progressApps)
        val recycler = findViewById<RecyclerView>(R.id.recyclerApps)
        recycler.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        recycler.itemAnimator = null
        recycler.adapter = adapter

        unlinkButton = findViewById(R.id.btnUnlink)
        footerDivider = findViewById(R.id.footerDivider)

        findViewById<ImageView>(R.id.btnClose).setOnClickListener { dismiss() }
        unlinkButton.setOnClickListener { onUnlinkClick() }
        findViewById<TextView>(R.id.btnOk).setOnClickListener { onOkClick() }

        loadApps()
    }

    private fun loadApps() {
        progressBar.visibility = View.VISIBLE
        // This scope is not tied to the dialog, so the query can finish after dismissal, and the
        // isShowing check below is what keeps it from touching the views then.
        CoroutineScope(Dispatchers.IO).launch {
            val launchIntent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            val pm = context.packageManager
            // A failed lookup counts as no link, so the app list still loads.
            val existing = try {
                SugarRecord.find(SelectedEmoji::class.java, "NAME = ? AND FOLDER = ?", emoji.fileName, emoji.folder)?.firstOrNull()
            } catch (e: Exception) {
                null
            }
            val currentPkg = existing?.linkedPackageName
            // Currently linked app first, then alphabetically by label
            val list = pm.queryIntentActivities(launchIntent, 0)
                .sortedWith(
                    compareBy(
                        { isOtherPackage(currentPkg, it) },
                        { getAppLabelKey(it) }
                    )
                )
            withContext(Dispatchers.Main) {
                if (isShowing) {
                    progressBar.visibility = View.GONE
                    adapter.setApps(list, currentPkg)
                    // The unlink button and its divider appear only when a link exists.
                    val hasLink = currentPkg != null
                    unlinkButton.visibility = if (hasLink) View.VISIBLE else View.GONE
                    footerDivider.visibility = if (hasLink) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun onUnlinkClick() {
        // The selection is cleared before the save, and the link is written as null package and
        // activity.
        adapter.clearSelection()
        Toast.makeText(context, R.string.link_removed, Toast.LENGTH_SHORT).show()
        saveAndClose(null, null)
    }

    private fun onOkClick() {
        val selected = adapter.getSelected()
        if (selected == null) {
            Toast.makeText(context, R.string.msg_select_app_to_link, Toast.LENGTH_SHORT).show()
            return
        }
        val ai = selected.activityInfo
        // If activityInfo is null both names are null, which is stored the same way as an unlink.
        saveAndClose(ai?.packageName, ai?.name)
    }

    private fun saveAndClose(linkedPackage: String?, linkedActivity: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val selectedList =
                    SugarRecord.find(SelectedEmoji::class.java, "NAME = ? AND FOLDER = ?", emoji.fileName, emoji.folder)
                val item = selectedList?.firstOrNull()
                // Without an existing SelectedEmoji row for this file name and folder, nothing is
                // written.
                if (item != null) {
                    item.linkedPackageName = linkedPackage
                    item.linkedActivityName = linkedActivity
                    item.save()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The dialog stays open and onSaved does not fire, so the user can try again.
                return@launch
            }
            // Runs even when no row was found, so the dialog closes and onSaved fires.
            withContext(Dispatchers.Main) {
                dismiss()
                onSaved.invoke()
            }
        }
    }

    private fun isOtherPackage(pkg: String?, resolveInfo: ResolveInfo): Boolean {
        return resolveInfo.activityInfo.packageName != pkg
    }

    private fun getAppLabelKey(resolveInfo: ResolveInfo): String {
        // Lowercasing with Locale.ROOT makes the order ignore case without depending on the device
        // locale. The label is loaded again through PackageManager each time the comparator asks
        // for it.
        return resolveInfo.loadLabel(context.packageManager).toString().lowercase(Locale.ROOT)
    }

    companion object {
        /**
         * The number of grid columns in the app list.
         */
        private const val SPAN_COUNT = 4
    }
}
