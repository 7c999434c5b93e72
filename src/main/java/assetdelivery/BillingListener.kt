package assetdelivery

import android.content.Context
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import java.io.File

/**
 * Play asset delivery for the backgrounds' on-demand asset pack: [initialize] asks for the pack,
 * and [getAssetFilePath] finds a file inside it once it is installed.
 */
class BillingListener private constructor(context: Context) {
    private val manager: AssetPackManager = AssetPackManagerFactory.getInstance(context)

    /** Requests the on-demand pack; [onComplete] runs when the request ends, installed or not. */
    fun initialize(onComplete: (() -> Unit)?) {
        manager.fetch(listOf(ON_DEMAND_PACK)).addOnCompleteListener { onComplete?.invoke() }
    }

    /** Absolute path of [relativePath] inside [packName], or null when the pack is not installed. */
    fun getAssetFilePath(packName: String, relativePath: String): String? {
        val location = manager.getPackLocation(packName) ?: return null
        return location.assetsPath() + File.separator + relativePath
    }

    companion object {
        private const val ON_DEMAND_PACK = "on_demand_asset_pack"

        @Volatile
        private var instance: BillingListener? = null

        @JvmStatic
        fun getInstance(context: Context): BillingListener =
            instance ?: synchronized(this) {
                instance ?: BillingListener(context.applicationContext).also { instance = it }
            }
    }
}
