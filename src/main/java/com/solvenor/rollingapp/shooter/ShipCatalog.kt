/*
 * Holds the fixed list of selectable ships and turns them into bitmaps. PlaneRenderMath supplies
 * the pixels, accent color and color values for each id. Results are kept in an in-memory LRU
 * cache, and larger renders are also written as PNG files under filesDir/shooter. getShipBitmap is
 * the shared drawing path: renderShipIcon wraps it with an optional halo for small icons, and
 * getShipImagePath saves a 320 px copy. getDestroyedWallpaperPath renders a localized message into
 * a PNG through the same write helper. Unknown or null ids resolve to the last catalog entry.
 */
package com.solvenor.rollingapp.shooter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.text.StaticLayout
import android.text.TextPaint
import android.util.LruCache
import com.solvenor.rollingapp.R
import java.io.File
import java.util.Locale

object ShipCatalog {
    /**
     * Type value stored on each Ship: entries made by createClassicShip get 0, and entries made by
     * createRocketShip get 1.
     */
    const val TYPE_CLASSIC = 0

    const val TYPE_ROCKET = 1

    /**
     * Order matters: the last entry is the fallback ship, and getShipsByType and ships return
     * entries in this order.
     */
    private val SHIPS: List<Ship> =
        listOf(
            createClassicShip("classic_jet", R.string.shooter_ship_classic_jet),
            createClassicShip("falcon", R.string.shooter_ship_falcon),
            createClassicShip("delta", R.string.shooter_ship_delta),
            createClassicShip("paper_plane", R.string.shooter_ship_paper_plane),
            createClassicShip("stealth_jet", R.string.shooter_ship_stealth_jet),
            createClassicShip("eagle", R.string.shooter_ship_eagle),
            createClassicShip("flanker", R.string.shooter_ship_flanker),
            createClassicShip("tomcat", R.string.shooter_ship_tomcat),
            createClassicShip("canard", R.string.shooter_ship_canard),
            createClassicShip("berkut", R.string.shooter_ship_berkut),
            createClassicShip("nighthawk", R.string.shooter_ship_nighthawk),
            createClassicShip("spirit", R.string.shooter_ship_spirit),
            createClassicShip("warthog", R.string.shooter_ship_warthog),
            createClassicShip("spitfire", R.string.shooter_ship_spitfire),
            createClassicShip("biplane", R.string.shooter_ship_biplane),
            createClassicShip("kestrel", R.string.shooter_ship_kestrel),
            createClassicShip("osprey", R.string.shooter_ship_osprey),
            createClassicShip("condor", R.string.shooter_ship_condor),
            createClassicShip("peregrine", R.string.shooter_ship_peregrine),
            createClassicShip("merlin", R.string.shooter_ship_merlin),
            createClassicShip("goshawk", R.string.shooter_ship_goshawk),
            createClassicShip("sparrow", R.string.shooter_ship_sparrow),
            createClassicShip("albatross", R.string.shooter_ship_albatross),
            createClassicShip("raven", R.string.shooter_ship_raven),
            createClassicShip("swift", R.string.shooter_ship_swift),
            createClassicShip("gyrfalcon", R.string.shooter_ship_gyrfalcon),
            createClassicShip("shrike", R.string.shooter_ship_shrike),
            createClassicShip("kite", R.string.shooter_ship_kite),
            createClassicShip("heron", R.string.shooter_ship_heron),
            createClassicShip("petrel", R.string.shooter_ship_petrel),
            createClassicShip("skua", R.string.shooter_ship_skua),
            createClassicShip("tempest", R.string.shooter_ship_tempest),
            createClassicShip("cyclone", R.string.shooter_ship_cyclone),
            createClassicShip("monsoon", R.string.shooter_ship_monsoon),
            createClassicShip("squall", R.string.shooter_ship_squall),
            createClassicShip("thunder", R.string.shooter_ship_thunder),
            createClassicShip("bolt", R.string.shooter_ship_bolt),
            createClassicShip("sabre_x", R.string.shooter_ship_sabre_x),
            createClassicShip("lancer", R.string.shooter_ship_lancer),
            createClassicShip("javelin", R.string.shooter_ship_javelin),
            createClassicShip("rapier", R.string.shooter_ship_rapier),
            createClassicShip("cutlass", R.string.shooter_ship_cutlass),
            createClassicShip("halberd", R.string.shooter_ship_halberd),
            createClassicShip("scimitar", R.string.shooter_ship_scimitar),
            createClassicShip("corsair", R.string.shooter_ship_corsair),
            createClassicShip("avenger", R.string.shooter_ship_avenger),
            createClassicShip("interceptor", R.string.shooter_ship_interceptor),
            createClassicShip("vortex", R.string.shooter_ship_vortex),
            createClassicShip("zephyr", R.string.shooter_ship_zephyr),
            createClassicShip("harrier_x", R.string.shooter_ship_harrier_x),
            createRocketShip("rocket", R.string.shooter_ship_rocket),
            createRocketShip("viper", R.string.shooter_ship_viper),
            createRocketShip("needle", R.string.shooter_ship_needle),
            createRocketShip("space_fighter", R.string.shooter_ship_space_fighter),
            createRocketShip("star_cruiser", R.string.shooter_ship_star_cruiser),
            createRocketShip("cross_wing", R.string.shooter_ship_cross_wing),
            createRocketShip("twin_hull", R.string.shooter_ship_twin_hull),
            createRocketShip("manta", R.string.shooter_ship_manta),
            createRocketShip("phoenix", R.string.shooter_ship_phoenix),
            createRocketShip("hammerhead", R.string.shooter_ship_hammerhead),
            createRocketShip("trident", R.string.shooter_ship_trident),
            createRocketShip("dreadnought", R.string.shooter_ship_dreadnought),
            createRocketShip("scarab", R.string.shooter_ship_scarab),
            createRocketShip("halo", R.string.shooter_ship_halo),
            createRocketShip("ufo", R.string.shooter_ship_ufo),
            createRocketShip("nebula", R.string.shooter_ship_nebula),
            createRocketShip("quasar", R.string.shooter_ship_quasar),
            createRocketShip("pulsar", R.string.shooter_ship_pulsar),
            createRocketShip("comet", R.string.shooter_ship_comet),
            createRocketShip("meteor", R.string.shooter_ship_meteor),
            createRocketShip("orion", R.string.shooter_ship_orion),
            createRocketShip("andromeda", R.string.shooter_ship_andromeda),
            createRocketShip("vega", R.string.shooter_ship_vega),
            createRocketShip("sirius", R.string.shooter_ship_sirius),
            createRocketShip("rigel", R.string.shooter_ship_rigel),
            createRocketShip("altair", R.string.shooter_ship_altair),
            createRocketShip("antares", R.string.shooter_ship_antares),
            createRocketShip("polaris", R.string.shooter_ship_polaris),
            createRocketShip("zenith", R.string.shooter_ship_zenith),
            createRocketShip("eclipse", R.string.shooter_ship_eclipse),
            createRocketShip("solstice", R.string.shooter_ship_solstice),
            createRocketShip("horizon", R.string.shooter_ship_horizon),
            createRocketShip("vanguard", R.string.shooter_ship_vanguard),
            createRocketShip("sentinel", R.string.shooter_ship_sentinel),
            createRocketShip("warden", R.string.shooter_ship_warden),
            createRocketShip("aegis", R.string.shooter_ship_aegis),
            createRocketShip("bastion", R.string.shooter_ship_bastion),
            createRocketShip("paladin", R.string.shooter_ship_paladin),
            createRocketShip("valkyrie", R.string.shooter_ship_valkyrie),
            createRocketShip("seraph", R.string.shooter_ship_seraph),
            createRocketShip("wraith", R.string.shooter_ship_wraith),
            createRocketShip("specter", R.string.shooter_ship_specter),
            createRocketShip("revenant", R.string.shooter_ship_revenant),
            createRocketShip("leviathan", R.string.shooter_ship_leviathan),
            createRocketShip("kraken", R.string.shooter_ship_kraken),
            createRocketShip("hydra", R.string.shooter_ship_hydra),
            createRocketShip("chimera", R.string.shooter_ship_chimera),
            createRocketShip("basilisk", R.string.shooter_ship_basilisk),
            createRocketShip("wyvern", R.string.shooter_ship_wyvern),
            createRocketShip("titan", R.string.shooter_ship_titan),
        )

    /**
     * The final entry, titan, is what findShipById returns for a null or unknown id.
     */
    private val DEFAULT_SHIP: Ship = SHIPS.last()

    /**
     * Edge length in pixels of ship images saved to files.
     */
    private const val RENDER_SIZE = 320

    /**
     * Версия входит в имя файла картинки самолёта, чтобы при её смене
     * кэш перегенерировался.
     */
    private const val SHIP_IMAGE_VERSION = 3

    @JvmStatic
    fun getShipImagePath(
        context: Context,
        ship: Ship,
    ): String? {
        // The file name combines the id and SHIP_IMAGE_VERSION. A zero-length file counts as
        // missing and is rendered again.
        val file = File(File(context.filesDir, "shooter"), "ship_${ship.id}_v$SHIP_IMAGE_VERSION.png")
        return if (file.exists() && file.length() > 0L) {
            file.absolutePath
        } else {
            // The bitmap is not recycled because renderShipBitmap returns the same instance held
            // in BITMAP_CACHE. Recycling it would break later cache hits for that id and size.
            cacheBitmapFile(file, keepBitmap = true) { renderShipBitmap(ship) }
        }
    }

    @JvmStatic
    fun getDestroyedWallpaperPath(context: Context): String? {
        val message = context.getString(R.string.shooter_destroyed_wallpaper_text)
        // The locale tag is reduced to letters, digits and hyphens, with any other character
        // turned into an underscore. Together with the message hash, a change of language or text
        // leads to a new file name.
        val locale = Locale.getDefault().toLanguageTag().replace(Regex("[^A-Za-z0-9-]"), "_")
        val file =
            File(
                File(context.filesDir, "shooter"),
                "message_${locale}_${message.hashCode()}.png",
            )
        return if (file.exists() && file.length() > 0L) {
            file.absolutePath
        } else {
            // The message bitmap is not shared with any cache, so it is recycled once saved.
            cacheBitmapFile(file, keepBitmap = false) { renderMessageBitmap(message) }
        }
    }

    private fun renderShipBitmap(ship: Ship): Bitmap = getShipBitmap(ship, RENDER_SIZE)

    /**
     * Lays out bold white text with a shadow, centered and wrapped within 1000 px. The bitmap is
     * the text height plus 16 px tall, and translating by 8 px leaves equal margins above and
     * below.
     */
    private fun renderMessageBitmap(message: String): Bitmap {
        val textPaint =
            TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFFFFFFFF.toInt()
                textSize = 52f
                isFakeBoldText = true
                setShadowLayer(6f, 0f, 2f, 0x99000000.toInt())
            }
        val width = 1000
        val layout =
            StaticLayout.Builder
                .obtain(message, 0, message.length, textPaint, width)
                .setAlignment(android.text.Layout.Alignment.ALIGN_CENTER)
                .build()
        val padding = 16
        val bitmap = Bitmap.createBitmap(width, layout.height + padding, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.translate(0f, padding / 2f)
        layout.draw(canvas)
        return bitmap
    }

    /**
     * Writes the PNG to a .tmp sibling and renames it into place, so a half-written file never
     * sits under the final name. An exception or a failed rename returns null. On success it
     * returns the final path.
     */
    private fun cacheBitmapFile(
        file: File,
        keepBitmap: Boolean,
        create: () -> Bitmap,
    ): String? =
        try {
            file.parentFile?.mkdirs()
            val bitmap = create()
            val tmp = File(file.parentFile, "${file.name}.tmp")
            tmp.outputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            if (!keepBitmap) {
                bitmap.recycle()
            }
            if (tmp.renameTo(file)) file.absolutePath else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    fun getDefaultShip(): Ship = DEFAULT_SHIP

    val ships: List<Ship> get() = SHIPS

    /**
     * Keeps the entries whose count field equals the argument, in catalog order.
     */
    fun getShipsByType(count: Int): List<Ship> = SHIPS.filter { it.count == count }

    /**
     * Always returns a Ship: a null or unmatched id yields DEFAULT_SHIP.
     */
    fun findShipById(id: String?): Ship = SHIPS.firstOrNull { it.id == id } ?: DEFAULT_SHIP

    /**
     * The fourth Ship argument is PlaneRenderMath.isNotStandard for the id, evaluated once when
     * the catalog is built.
     */
    private fun createClassicShip(
        id: String,
        name: Int,
    ): Ship = Ship(id, name, TYPE_CLASSIC, PlaneRenderMath.isNotStandard(id))

    private fun createRocketShip(
        id: String,
        name: Int,
    ): Ship = Ship(id, name, TYPE_ROCKET, PlaneRenderMath.isNotStandard(id))

    /**
     * When PlaneRenderMath has no values for the id, every caller receives the same DEFAULT_HSV
     * array instance.
     */
    @JvmStatic
    fun getShipHsv(ship: Ship): FloatArray =
        // достаём из PlaneRenderMath по id, иначе значение по умолчанию
        PlaneRenderMath.getSamplePoints(ship.id) ?: DEFAULT_HSV

    private val DEFAULT_HSV = floatArrayOf(0.5f, 0.86f, 0.06f)

    /**
     * Holds at most 24 bitmaps. LruCache counts entries here, not bytes, because sizeOf is not
     * overridden.
     */
    private val BITMAP_CACHE = LruCache<String, Bitmap>(24)

    fun getShipBitmap(
        ship: Ship,
        size: Int,
    ): Bitmap {
        // The key includes the size, for example "falcon@99", so each requested size is rendered
        // and cached separately.
        val key = "${ship.id}@$size"
        BITMAP_CACHE.get(key)?.let { return it }
        // Растр из PlaneRenderMath; если его нет — пустой bitmap того же размера.
        val rendered =
            PlaneRenderMath.rasterize(ship.id, size)?.let {
                Bitmap.createBitmap(it, size, size, Bitmap.Config.ARGB_8888)
            } ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // Callers receive the cached instance itself, which is why cacheBitmapFile is told to keep
        // it.
        BITMAP_CACHE.put(key, rendered)
        return rendered
    }

    /**
     * Иконка самолёта: ореол в цвете акцента (если он есть) и растр самолёта по центру.
     * Без ореола самолёт рисуется уменьшенным.
     */
    fun renderShipIcon(
        ship: Ship,
        size: Int,
    ): Bitmap {
        // A value of 0 means no accent color. That case skips the halo and draws a smaller ship.
        val glow = PlaneRenderMath.accentColor(ship.id)
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)

        val half = size / 2f
        if (glow != 0) {
            // Ореол позади самолёта: прозрачность растёт от центра к краю.
            val glowPaint =
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    // The halo is centered slightly below the middle; for a 36 px icon that is 18
                    // across and 18.72 down. The stops OR alpha 0x99 and then 0x44 into the
                    // accent, and the edge uses the accent value unchanged.
                    shader =
                        RadialGradient(
                            half,
                            half * 1.04f,
                            size * 0.5f,
                            intArrayOf(glow or (0x99 shl 24), glow or (0x44 shl 24), glow),
                            floatArrayOf(0f, 0.55f, 1f),
                            Shader.TileMode.CLAMP,
                        )
                }
            canvas.drawCircle(half, half * 1.04f, size * 0.5f, glowPaint)
        }

        // Without a halo the ship is drawn at 80% and inset to stay centered. For a 99 px icon,
        // that gives shipSize 79 and an inset of 10.
        val shipSize = if (glow != 0) size else (size * 0.8f).toInt()
        val source = getShipBitmap(ship, shipSize)
        val inset = (size - shipSize) / 2f
        canvas.drawBitmap(source, inset, inset, Paint(Paint.FILTER_BITMAP_FLAG))
        return out
    }
}
