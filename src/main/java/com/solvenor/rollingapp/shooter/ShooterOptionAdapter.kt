/*
 * Shows a RecyclerView list of shooter options (ships, bullets, flames, effects) as tiles, each
 * with an icon, a name, a selection check, a pro badge and trial time. Entries whose priority is
 * -1 get a bitmap rendered on a shared two-thread pool. The result is posted back to the main
 * thread, cached by key, and the matching row is rebound, while pendingLoads keeps one render per
 * key in flight. Selection and pro status come from the supplied lambdas on every bind, so
 * refresh() must be called after either changes. The companion's factory methods build the lists
 * that setItems takes.
 */
package com.solvenor.rollingapp.shooter

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemShooterOptionBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ShooterOptionAdapter(
    private val showMargins: Boolean,
    private val isPro: () -> Boolean,
    private val selectedKey: () -> String,
    private val onClick: (ShooterSpriteFrame) -> Unit
) : RecyclerView.Adapter<ShooterOptionAdapter.OptionViewHolder>() {
    class OptionViewHolder(val binding: ItemShooterOptionBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Current option list; setItems replaces it as a whole and it is never changed in place.
     */
    private var items: List<ShooterSpriteFrame> = emptyList()
    /**
     * Rendered icons keyed by option key; only onIconLoaded writes it, on the main thread, so it
     * needs no locking.
     */
    private val bitmapCache: MutableMap<String?, Bitmap?> =
        HashMap<String?, Bitmap?>()
    /**
     * Keys with a render in flight. A key is added at bind time and removed when the result
     * arrives, success or not, so a failed render is retried on the next bind.
     */
    private val pendingLoads: MutableSet<String?> =
        HashSet<String?>()

    /**
     * Runs renderIcon on the shared pool; the task holds this adapter until it finishes.
     */
    private fun loadIconAsync(item: ShooterSpriteFrame, spec: Int) {
        EXECUTOR.execute { renderIcon(item, spec, this) }
    }

    /**
     * Runs on the main thread via MAIN_HANDLER. A null bitmap is not cached, so the row stays
     * blank until it is bound again. The row is found by key rather than by its old position
     * because setItems may have replaced the list meanwhile; if the key is gone, nothing is
     * notified.
     */
    private fun onIconLoaded(item: ShooterSpriteFrame, bitmap: Bitmap?) {
        pendingLoads.remove(item.key)
        if (bitmap != null) {
            bitmapCache[item.key] = bitmap
            val index = items.indexOfFirst { it.key == item.key }
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItems(): List<ShooterSpriteFrame> {
        return items
    }

    /**
     * Reads selectedKey and isPro afresh for each row, so a selection change only shows after
     * refresh or setItems.
     */
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = items[position]
        val selected = item.key == selectedKey.invoke()
        val binding = holder.binding
        val priority = item.priority
        // A priority of -1 marks a bitmap icon; other values are drawn by the effect view
        val hasEffect = priority != -1
        binding.fxShooterOption.setVisibility(if (hasEffect) View.VISIBLE else View.GONE)
        binding.imgShooterOption.setVisibility(if (hasEffect) View.GONE else View.VISIBLE)
        // Effect-drawn entries pass their key as an int, so those keys must be numeric strings or
        // toInt throws.
        if (hasEffect) {
            binding.fxShooterOption.setEffect(priority, item.key.toInt())
        } else {
            // The icon edge is 56 dp in pixels, truncated: at density 2.0 that is 112, and at
            // 2.625 it is 147.
            val spec = (56 * binding.root.getResources().getDisplayMetrics().density)
                .toInt()
            val cached = bitmapCache.get(item.key)
            // Sets null when nothing is cached, which clears any icon left over from a recycled
            // row.
            binding.imgShooterOption.setImageBitmap(cached)
            // add returns false when the key is already pending, so rapid rebinds of one row start
            // only one render.
            if (cached == null && pendingLoads.add(item.key)) {
                loadIconAsync(item, spec)
            }
        }
        binding.tvShooterOptionName.setText(item.frameIndex)
        binding.root.setSelected(selected)
        binding.imgShooterOptionChecked.setVisibility(if (selected) View.VISIBLE else View.GONE)
        // The pro badge shows only on unselected entries with isFlipped set, and only while the
        // user is not pro.
        binding.imgShooterOptionPro.setVisibility(
            if (!selected && item.isFlipped && !isPro.invoke()) View.VISIBLE else View.GONE
        )
        // Pro users get no trial label; otherwise the label shows only when the notifier returns
        // text for this entry's durationMs.
        val trialText: String? =
            if (isPro.invoke()) null else ShooterTrialNotifier.getTrialTimeLeftText(
                binding.root.getContext(),
                item.durationMs
            )
        binding.tvShooterOptionTrial.setVisibility(if (trialText != null) View.VISIBLE else View.GONE)
        binding.tvShooterOptionTrial.setText(trialText)
        // The listener captures this bind's item, so a recycled view reports the entry it
        // currently shows.
        binding.root.setOnClickListener(View.OnClickListener { v: View? ->
            this.onItemClicked(
                item,
                v
            )
        })
    }

    private fun onItemClicked(item: ShooterSpriteFrame, view: View?) {
        onClick.invoke(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = ItemShooterOptionBinding.inflateInto(
            LayoutInflater.from(parent.getContext()), parent, false
        )
        // With margins on, each tile fills the parent's width and gets 4 dp on every side, e.g. 11
        // px at density 2.75; the cast requires margin-capable layout params.
        if (showMargins) {
            val lp = binding.root.getLayoutParams() as ViewGroup.MarginLayoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            val margin = (4 * parent.getResources().getDisplayMetrics().density).toInt()
            lp.setMargins(margin, margin, margin, margin)
        }
        return OptionViewHolder(binding)
    }

    /**
     * Rebinds every row, e.g. after selection or pro status changes, without touching the list or
     * the icon cache.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    /**
     * The icon cache is kept, so keys seen before show their bitmaps at once.
     */
    fun setItems(value: List<ShooterSpriteFrame>) {
        this.items = value
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Shared by all adapter instances: at most two icons render at a time and the rest queue.
         */
        private val EXECUTOR: ExecutorService = Executors.newFixedThreadPool(2)

        private val MAIN_HANDLER = Handler(Looper.getMainLooper())

        /**
         * Runs on a pool thread. Any Exception from the image lambda is printed and becomes a null
         * result, so onIconLoaded still runs and clears the pending key.
         */
        private fun renderIcon(item: ShooterSpriteFrame, spec: Int, adapter: ShooterOptionAdapter) {
            var bitmap: Bitmap? = null
            try {
                bitmap = item.image.invoke(spec)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            MAIN_HANDLER.post(Runnable { adapter.onIconLoaded(item, bitmap) })
        }

        /**
         * Builds one entry per ship, keyed by ship id, with usability from ShooterSettings and
         * trial expiry from RewardCatalog category 0; unlike the other lists, no number is passed
         * before the expiry.
         */
        fun createShipOptions(list: List<Ship>): List<ShooterSpriteFrame> {
            val items: MutableList<ShooterSpriteFrame> = ArrayList<ShooterSpriteFrame>()
            for (ship in list) {
                items.add(
                    ShooterSpriteFrame(
                        ship.getId(), ship.level, ShooterSettings.isShipUsable(ship),
                        { spec: Int ->
                            this.shipIcon(
                                ship,
                                spec
                            )
                        },
                        durationMs = RewardCatalog.getTrialExpiry(0, ship.getId())
                    )
                )
            }
            return items
        }

        private fun shipIcon(ship: Ship, spec: Int): Bitmap {
            return ShipCatalog.renderShipIcon(ship, spec)
        }

        /**
         * Builds thirty bullet entries keyed "0" to "29", reading names from bulletNameIds, so
         * that array needs at least 30 entries; 0 is passed before the category-1 trial expiry.
         */
        fun getBulletOptions(): List<ShooterSpriteFrame> {
            val items: MutableList<ShooterSpriteFrame> = ArrayList<ShooterSpriteFrame>()
            for (i in 0..29) {
                items.add(
                    ShooterSpriteFrame(
                        i.toString(), ShooterIconFactory.bulletNameIds[i],
                        ShooterSettings.isBulletUsable(i),
                        { spec: Int ->
                            this.bulletIcon(
                                i,
                                spec
                            )
                        },
                        0, RewardCatalog.getTrialExpiry(1, i.toString())
                    )
                )
            }
            return items
        }

        private fun bulletIcon(type: Int, spec: Int): Bitmap {
            return ShooterIconFactory.createBulletIcon(type, spec)
        }

        /**
         * Same shape as the bullet list: thirty flame entries with names from flameNameIds, and 1
         * passed before the category-2 expiry.
         */
        fun getFlameOptions(): List<ShooterSpriteFrame> {
            val items: MutableList<ShooterSpriteFrame> = ArrayList<ShooterSpriteFrame>()
            for (i in 0..29) {
                items.add(
                    ShooterSpriteFrame(
                        i.toString(), ShooterIconFactory.flameNameIds[i],
                        ShooterSettings.isFlameUsable(i),
                        { spec: Int ->
                            this.flameIcon(
                                i,
                                spec
                            )
                        },
                        1, RewardCatalog.getTrialExpiry(2, i.toString())
                    )
                )
            }
            return items
        }

        private fun flameIcon(type: Int, spec: Int): Bitmap {
            return ShooterIconFactory.createFlameIcon(type, spec)
        }

        /**
         * Builds ten effect entries keyed "0" to "9", with 2 passed before the category-3 expiry;
         * categories 0 to 3 match those ShooterSettings passes to RewardCatalog.isAccessible.
         */
        fun getEffectOptions(): List<ShooterSpriteFrame> {
            val items: MutableList<ShooterSpriteFrame> = ArrayList<ShooterSpriteFrame>()
            for (i in 0..9) {
                items.add(
                    ShooterSpriteFrame(
                        i.toString(), ShooterIconFactory.effectNameIds[i],
                        ShooterSettings.isEffectUsable(i),
                        { spec: Int ->
                            this.effectIcon(
                                i,
                                spec
                            )
                        },
                        2, RewardCatalog.getTrialExpiry(3, i.toString())
                    )
                )
            }
            return items
        }

        private fun effectIcon(type: Int, spec: Int): Bitmap {
            return ShooterIconFactory.createEffectIcon(type, spec)
        }
    }
}
