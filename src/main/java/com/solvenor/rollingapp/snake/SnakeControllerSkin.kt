/*
 * Defines a fixed catalogue of fifty Snake controller skins, ids 0 to 49 in list order. Each skin
 * pairs a d-pad shape and a knob shape with a set of ARGB colours, parsed once from hex strings
 * when the companion object initializes. Callers turn a stored id into a skin through findById,
 * which never returns null. The first three non-default entries get ranks 1 to 3 from a lazily
 * built id list, and the lock getters combine that rank with SnakeUnlocker. Every instance holds
 * only vals, so nothing changes after initialization.
 */
package com.solvenor.rollingapp.snake

import android.graphics.Color
import com.solvenor.rollingapp.R

/**
 * One themed look for the Snake controllers: a d-pad shape, a knob shape
 * and a single palette of raw ARGB [Int] colours.
 *
 * [rank] is the 1-based position of this skin among the first three
 * non-default skins, or 0 when it is not one of them.
 */
data class SnakeControllerSkin(
    val id: Int,
    val nameRes: Int,
    val dpadShape: DpadShape,
    val knobShape: KnobShape,

    val baseTop: Int,
    val baseBottom: Int,
    val baseStroke: Int,

    val button: Int,
    val buttonPressed: Int,
    val buttonStroke: Int,

    val arrow: Int,

    val knobTop: Int,
    val knobBottom: Int,
    val knobStroke: Int,
    /** Glow colour; 0 by default. */
    val glow: Int = 0,
) {

    /** True when this skin has a rank that has not been unlocked yet. */
    val isUnlocked: Boolean
        get() {
            // rank is a getter that scans previewIds, so reading it once into r avoids a second
            // scan. Because && short-circuits, SnakeUnlocker is asked only about ranks 1 to 3. Id
            // 9 gives r = 0 and returns false without a call. Id 2 gives r = 2, and the result is
            // the negation of SnakeUnlocker.isUnlocked(2, "snake_skin"). Nothing is cached, so
            // each read queries SnakeUnlocker again and follows any change in its answer.
            val r = rank
            // SnakeUnlocker receives the rank, not the id, with the same key string each time. If
            // ALL_SKINS is reordered so that a different skin lands among the first three
            // non-default entries, that skin inherits the rank and therefore the same unlock
            // answer.
            return r > 0 && !SnakeUnlocker.isUnlocked(r, "snake_skin")
        }

    /** True for a non-default skin that has no rank. */
    val isLocked: Boolean
        get() = id != NO_SKIN_ID && rank == 0

    /**
     * The rank is 1-based: the index in previewIds plus one. `indexOf` returns -1 for an id that
     * is not in the list, which becomes 0. With the table below, previewIds is [1, 2, 3]. Id 2
     * sits at index 1, so its rank is 2. Id 7 is missing, so -1 + 1 gives 0. The default id 0 is
     * also 0. Taken with isLocked, ids 1 to 3 are locked only through isUnlocked, ids 4 and up
     * always report isLocked, and id 0 is never locked by either. rank, isLocked and isUnlocked
     * are getters in the class body, not constructor parameters. So the data class `equals`,
     * `hashCode`, `toString` and `copy` ignore them. A copy keeps its id, so it keeps its rank.
     */
    val rank: Int
        get() = previewIds.indexOf(id) + 1

    /**
     * Each skin fixes one d-pad shape at construction, and shapes repeat across the table: ids 2,
     * 4 and 5 all use SEGMENTS. The ranked skins, ids 1 to 3, use CROSS, SEGMENTS and KEYS, and
     * the default id 0 uses RING, so the first four entries cover all four values. A new constant
     * here compiles without touching the table, but any exhaustive when expression over this enum
     * without an else branch would need a branch for it.
     */
    enum class DpadShape { RING, CROSS, SEGMENTS, KEYS }
    /**
     * Entries 0 to 2 use ORB, ORB and EYE. The knob RING first appears at id 4 and GEM at id 6.
     * KnobShape.RING and DpadShape.RING are separate constants in separate enums, so every table
     * entry qualifies RING with its enum type. Id 42 uses both of them.
     */
    enum class KnobShape { ORB, RING, GEM, EYE }

    /**
     * Declaration order matters here. previewIdsLazy is initialized before ALL_SKINS, but its
     * block runs only on the first read of previewIds, and by then companion initialization has
     * finished. An eager val computed from ALL_SKINS in that position would see ALL_SKINS as null
     * during init and fail. Building the table never reads rank, isLocked or isUnlocked, because
     * they are getters, so constructing skins cannot trigger the lazy list.
     */
    companion object {
        /**
         * This is the default skin's id and also the id of the first ALL_SKINS entry. So
         * findById's fallback and an explicit lookup of 0 return the same instance. As a const val
         * it is inlined into callers at compile time. isLocked and the preview filter both test
         * against it, which is why id 0 never gets a rank and is never reported locked.
         */
        const val NO_SKIN_ID = 0

        // Ids of the first three non-default skins, in list order.
        private val previewIdsLazy = lazy {
            // The filter works in list order, not id order. With the current table it drops only
            // id 0, and take(3) keeps ids 1, 2 and 3. If fewer than three non-default skins
            // existed, take would return what is there, and an empty result would leave every rank
            // at 0. The default lazy mode is synchronized, so the list is built once even when
            // several threads first read rank at the same time, and later reads reuse it.
            ALL_SKINS.filter { it.id != NO_SKIN_ID }
                .take(3)
                .map { it.id }
        }

        /**
         * This computed property has no backing field, so each access goes through the Lazy
         * holder. Only the first access runs the filter over all fifty entries. rank calls indexOf
         * on the result, a linear scan of at most three ids.
         */
        private val previewIds: List<Int> get() = previewIdsLazy.value

        /** Finds a skin by id; falls back to the first skin if unknown. */
        @JvmStatic
        fun findById(id: Int): SnakeControllerSkin {
            // A linear scan of the fifty entries comparing ids. It does not assume that an id
            // equals its list position, although in this table it does. An unknown id such as -1
            // or 50 returns ALL_SKINS[0], the id-0 default, so callers never see null but cannot
            // tell a miss from a request for 0. With duplicate ids the earliest entry would win.
            // @JvmStatic lets Java call SnakeControllerSkin.findById(id) directly.
            return ALL_SKINS.firstOrNull { it.id == id } ?: ALL_SKINS[0]
        }

        // Helper: parse hex colour string (e.g. "#FFFF4FA3") to raw ARGB Int.
        private fun argb(s: String): Int = Color.parseColor(s)

        @JvmField
        val ALL_SKINS: List<SnakeControllerSkin> = listOf(
            // ── 0. NEON (default) ──
            SnakeControllerSkin(
                id = 0,
                nameRes = R.string.snake_skin_neon,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.ORB,
                baseTop = argb("#A05B34B8"),
                baseBottom = argb("#A0341C7A"),
                baseStroke = argb("#CCB8A4FF"),
                button = argb("#662E1470"),
                buttonPressed = argb("#DD9F7DFF"),
                buttonStroke = argb("#99B8A4FF"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#FFC3ACFF"),
                knobBottom = argb("#FF7B55E0"),
                knobStroke = argb("#CCFFFFFF"),
            ),
            // ── 1. RETRO arcade ──
            SnakeControllerSkin(
                id = 1,
                nameRes = R.string.snake_skin_retro,
                dpadShape = DpadShape.CROSS,
                knobShape = KnobShape.ORB,
                baseTop = argb("#E6D9D9D9"),
                baseBottom = argb("#E6A8A8A8"),
                baseStroke = argb("#FF6E6E6E"),
                button = argb("#FF2A2A2A"),
                buttonPressed = argb("#FF111111"),
                buttonStroke = argb("#FF000000"),
                arrow = argb("#FF8A8A8A"),
                knobTop = argb("#FFFF6B6B"),
                knobBottom = argb("#FFC62828"),
                knobStroke = argb("#FF7F0000"),
            ),
            // ── 2. JUNGLE leaf ──
            SnakeControllerSkin(
                id = 2,
                nameRes = R.string.snake_skin_jungle,
                dpadShape = DpadShape.SEGMENTS,
                knobShape = KnobShape.EYE,
                baseTop = argb("#CC3E8E41"),
                baseBottom = argb("#CC1B4D1E"),
                baseStroke = argb("#FFB9F6CA"),
                button = argb("#5522662A"),
                buttonPressed = argb("#FF7CD67F"),
                buttonStroke = argb("#88C8FACC"),
                arrow = argb("#FFF1FFE6"),
                knobTop = argb("#FFFFE57F"),
                knobBottom = argb("#FFF9A825"),
                knobStroke = argb("#FF33691E"),
            ),
            // ── 3. CANDY ──
            SnakeControllerSkin(
                id = 3,
                nameRes = R.string.snake_skin_candy,
                dpadShape = DpadShape.KEYS,
                knobShape = KnobShape.ORB,
                baseTop = argb("#55FFD1E8"),
                baseBottom = argb("#55FFB3D9"),
                baseStroke = argb("#00000000"),
                button = argb("#E6FF8FC7"),
                buttonPressed = argb("#FFFF4FA3"),
                buttonStroke = argb("#FFFFFFFF"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#FFB3E5FC"),
                knobBottom = argb("#FF4FC3F7"),
                knobStroke = argb("#FFFFFFFF"),
            ),
            // ── 4. GLASS ──
            SnakeControllerSkin(
                id = 4,
                nameRes = R.string.snake_skin_glass,
                dpadShape = DpadShape.SEGMENTS,
                knobShape = KnobShape.RING,
                baseTop = argb("#33FFFFFF"),
                baseBottom = argb("#1AFFFFFF"),
                baseStroke = argb("#AAFFFFFF"),
                button = argb("#14FFFFFF"),
                buttonPressed = argb("#66FFFFFF"),
                buttonStroke = argb("#55FFFFFF"),
                arrow = argb("#E6FFFFFF"),
                knobTop = argb("#40FFFFFF"),
                knobBottom = argb("#20FFFFFF"),
                knobStroke = argb("#F2FFFFFF"),
            ),
            // ── 5. CYBER ──
            SnakeControllerSkin(
                id = 5,
                nameRes = R.string.snake_skin_cyber,
                dpadShape = DpadShape.SEGMENTS,
                knobShape = KnobShape.RING,
                baseTop = argb("#CC0B1426"),
                baseBottom = argb("#CC050A14"),
                baseStroke = argb("#FF00E5FF"),
                button = argb("#3300E5FF"),
                buttonPressed = argb("#CC00E5FF"),
                buttonStroke = argb("#AA00E5FF"),
                arrow = argb("#FF84FFFF"),
                knobTop = argb("#6600E5FF"),
                knobBottom = argb("#3300B8D4"),
                knobStroke = argb("#FF84FFFF"),
                glow = argb("#AA00E5FF"),
            ),
            // ── 6. LAVA ──
            SnakeControllerSkin(
                id = 6,
                nameRes = R.string.snake_skin_lava,
                dpadShape = DpadShape.CROSS,
                knobShape = KnobShape.GEM,
                baseTop = argb("#CC3A0A00"),
                baseBottom = argb("#CC1A0400"),
                baseStroke = argb("#FFFF7043"),
                button = argb("#FFBF360C"),
                buttonPressed = argb("#FFFFAB40"),
                buttonStroke = argb("#FFFF8A65"),
                arrow = argb("#FFFFE0B2"),
                knobTop = argb("#FFFFD180"),
                knobBottom = argb("#FFE64A19"),
                knobStroke = argb("#FFFFF3E0"),
                glow = argb("#99FF5722"),
            ),
            // ── 7. GOLD ──
            SnakeControllerSkin(
                id = 7,
                nameRes = R.string.snake_skin_gold,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.GEM,
                baseTop = argb("#E6262626"),
                baseBottom = argb("#E6080808"),
                baseStroke = argb("#FFFFD54F"),
                button = argb("#FF1A1A1A"),
                buttonPressed = argb("#FFFFC107"),
                buttonStroke = argb("#FFFFD54F"),
                arrow = argb("#FFFFE082"),
                knobTop = argb("#FFFFF59D"),
                knobBottom = argb("#FFFF8F00"),
                knobStroke = argb("#FFFFF8E1"),
                glow = argb("#88FFC107"),
            ),
            // ── 8. VIPER ──
            SnakeControllerSkin(
                id = 8,
                nameRes = R.string.snake_skin_viper,
                dpadShape = DpadShape.KEYS,
                knobShape = KnobShape.EYE,
                baseTop = argb("#00000000"),
                baseBottom = argb("#00000000"),
                baseStroke = argb("#00000000"),
                button = argb("#E61B1B1B"),
                buttonPressed = argb("#FFD50000"),
                buttonStroke = argb("#FFFF1744"),
                arrow = argb("#FFFF5252"),
                knobTop = argb("#FFFF1744"),
                knobBottom = argb("#FF8E0000"),
                knobStroke = argb("#FF212121"),
                glow = argb("#88FF1744"),
            ),
            // ── 9. OCEAN ──
            SnakeControllerSkin(
                id = 9,
                nameRes = R.string.snake_skin_ocean,
                dpadShape = DpadShape.SEGMENTS,
                knobShape = KnobShape.ORB,
                baseTop = argb("#CC0D47A1"),
                baseBottom = argb("#CC01224D"),
                baseStroke = argb("#FF4FC3F7"),
                button = argb("#5501579B"),
                buttonPressed = argb("#FF29B6F6"),
                buttonStroke = argb("#884FC3F7"),
                arrow = argb("#FFE1F5FE"),
                knobTop = argb("#FFB3E5FC"),
                knobBottom = argb("#FF0288D1"),
                knobStroke = argb("#FFE1F5FE"),
            ),
            // ── 10. SUNSET ──
            SnakeControllerSkin(
                id = 10,
                nameRes = R.string.snake_skin_sunset,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.ORB,
                baseTop = argb("#CCFF7043"),
                baseBottom = argb("#CCAD1457"),
                baseStroke = argb("#FFFFCC80"),
                button = argb("#66BF360C"),
                buttonPressed = argb("#FFFFB74D"),
                buttonStroke = argb("#99FFE0B2"),
                arrow = argb("#FFFFF3E0"),
                knobTop = argb("#FFFFE082"),
                knobBottom = argb("#FFFF6F00"),
                knobStroke = argb("#FFFFF8E1"),
            ),
            // ── 11. MINT ──
            SnakeControllerSkin(
                id = 11,
                nameRes = R.string.snake_skin_mint,
                dpadShape = DpadShape.KEYS,
                knobShape = KnobShape.RING,
                baseTop = argb("#55E0F2F1"),
                baseBottom = argb("#55B2DFDB"),
                baseStroke = argb("#00000000"),
                button = argb("#E680CBC4"),
                buttonPressed = argb("#FF26A69A"),
                buttonStroke = argb("#FFFFFFFF"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#66E0F2F1"),
                knobBottom = argb("#3380CBC4"),
                knobStroke = argb("#FF00897B"),
            ),
            // ── 12. GALAXY ──
            SnakeControllerSkin(
                id = 12,
                nameRes = R.string.snake_skin_galaxy,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.GEM,
                baseTop = argb("#E61A0B3D"),
                baseBottom = argb("#E6050214"),
                baseStroke = argb("#FFE040FB"),
                button = argb("#552A1060"),
                buttonPressed = argb("#FFAA00FF"),
                buttonStroke = argb("#99EA80FC"),
                arrow = argb("#FFF3E5F5"),
                knobTop = argb("#FFEA80FC"),
                knobBottom = argb("#FF6200EA"),
                knobStroke = argb("#FFF3E5F5"),
                glow = argb("#99E040FB"),
            ),
            // ── 13. ICE ──
            SnakeControllerSkin(
                id = 13,
                nameRes = R.string.snake_skin_ice,
                dpadShape = DpadShape.CROSS,
                knobShape = KnobShape.GEM,
                baseTop = argb("#E6E3F2FD"),
                baseBottom = argb("#E6B3D9F2"),
                baseStroke = argb("#FF81D4FA"),
                button = argb("#FFB3E5FC"),
                buttonPressed = argb("#FF4FC3F7"),
                buttonStroke = argb("#FFFFFFFF"),
                arrow = argb("#FF0277BD"),
                knobTop = argb("#FFFFFFFF"),
                knobBottom = argb("#FF81D4FA"),
                knobStroke = argb("#FF0288D1"),
                glow = argb("#6681D4FA"),
            ),
            // ── 14. TOXIC ──
            SnakeControllerSkin(
                id = 14,
                nameRes = R.string.snake_skin_toxic,
                dpadShape = DpadShape.SEGMENTS,
                knobShape = KnobShape.EYE,
                baseTop = argb("#E60F1A05"),
                baseBottom = argb("#E6050A02"),
                baseStroke = argb("#FF76FF03"),
                button = argb("#3364DD17"),
                buttonPressed = argb("#CC76FF03"),
                buttonStroke = argb("#AA76FF03"),
                arrow = argb("#FFCCFF90"),
                knobTop = argb("#FFCCFF90"),
                knobBottom = argb("#FF64DD17"),
                knobStroke = argb("#FF1B2E05"),
                glow = argb("#AA76FF03"),
            ),
            // ── 15. SAKURA ──
            SnakeControllerSkin(
                id = 15,
                nameRes = R.string.snake_skin_sakura,
                dpadShape = DpadShape.KEYS,
                knobShape = KnobShape.ORB,
                baseTop = argb("#55FCE4EC"),
                baseBottom = argb("#55F8BBD0"),
                baseStroke = argb("#00000000"),
                button = argb("#E6F8BBD0"),
                buttonPressed = argb("#FFF06292"),
                buttonStroke = argb("#FFFFFFFF"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#FFFFFFFF"),
                knobBottom = argb("#FFF48FB1"),
                knobStroke = argb("#FFFFFFFF"),
            ),
            // ── 16. CARBON ──
            SnakeControllerSkin(
                id = 16,
                nameRes = R.string.snake_skin_carbon,
                dpadShape = DpadShape.CROSS,
                knobShape = KnobShape.RING,
                baseTop = argb("#E6303030"),
                baseBottom = argb("#E6141414"),
                baseStroke = argb("#FF616161"),
                button = argb("#FF212121"),
                buttonPressed = argb("#FFFF1744"),
                buttonStroke = argb("#FF424242"),
                arrow = argb("#FFBDBDBD"),
                knobTop = argb("#55FF1744"),
                knobBottom = argb("#22FF1744"),
                knobStroke = argb("#FFFF5252"),
            ),
            // ── 17. BUBBLEGUM ──
            SnakeControllerSkin(
                id = 17,
                nameRes = R.string.snake_skin_bubblegum,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.ORB,
                baseTop = argb("#CCFF80AB"),
                baseBottom = argb("#CC82B1FF"),
                baseStroke = argb("#FFFFFFFF"),
                button = argb("#66FFFFFF"),
                buttonPressed = argb("#DDFFFFFF"),
                buttonStroke = argb("#AAFFFFFF"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#FFFFF59D"),
                knobBottom = argb("#FFFFCA28"),
                knobStroke = argb("#FFFFFFFF"),
            ),
            // ── 18. MATRIX ──
            SnakeControllerSkin(
                id = 18,
                nameRes = R.string.snake_skin_matrix,
                dpadShape = DpadShape.SEGMENTS,
                knobShape = KnobShape.RING,
                baseTop = argb("#E6000000"),
                baseBottom = argb("#E6001A00"),
                baseStroke = argb("#FF00E676"),
                button = argb("#2200E676"),
                buttonPressed = argb("#AA00E676"),
                buttonStroke = argb("#8800E676"),
                arrow = argb("#FF69F0AE"),
                knobTop = argb("#4400E676"),
                knobBottom = argb("#2200C853"),
                knobStroke = argb("#FF69F0AE"),
                glow = argb("#8800E676"),
            ),
            // ── 19. ROYAL ──
            SnakeControllerSkin(
                id = 19,
                nameRes = R.string.snake_skin_royal,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.GEM,
                baseTop = argb("#E61A237E"),
                baseBottom = argb("#E60D1240"),
                baseStroke = argb("#FFFFD54F"),
                button = argb("#FF283593"),
                buttonPressed = argb("#FFFFC107"),
                buttonStroke = argb("#FFFFD54F"),
                arrow = argb("#FFFFECB3"),
                knobTop = argb("#FFFFF59D"),
                knobBottom = argb("#FFFFA000"),
                knobStroke = argb("#FFFFF8E1"),
                glow = argb("#66FFC107"),
            ),
            // ── 20. RUBY ──
            SnakeControllerSkin(
                id = 20,
                nameRes = R.string.snake_skin_ruby,
                dpadShape = DpadShape.KEYS,
                knobShape = KnobShape.GEM,
                baseTop = argb("#00000000"),
                baseBottom = argb("#00000000"),
                baseStroke = argb("#00000000"),
                button = argb("#E6880E1F"),
                buttonPressed = argb("#FFFF1744"),
                buttonStroke = argb("#FFFF8A80"),
                arrow = argb("#FFFFEBEE"),
                knobTop = argb("#FFFF8A80"),
                knobBottom = argb("#FFB71C1C"),
                knobStroke = argb("#FFFFEBEE"),
                glow = argb("#88FF1744"),
            ),
            // ── 21. EMERALD ──
            SnakeControllerSkin(
                id = 21,
                nameRes = R.string.snake_skin_emerald,
                dpadShape = DpadShape.CROSS,
                knobShape = KnobShape.GEM,
                baseTop = argb("#CC0B3D2E"),
                baseBottom = argb("#CC04201A"),
                baseStroke = argb("#FF69F0AE"),
                button = argb("#FF00695C"),
                buttonPressed = argb("#FF1DE9B6"),
                buttonStroke = argb("#FF64FFDA"),
                arrow = argb("#FFE0F2F1"),
                knobTop = argb("#FFA7FFEB"),
                knobBottom = argb("#FF00897B"),
                knobStroke = argb("#FFE0F2F1"),
                glow = argb("#8800E5A0"),
            ),
            // ── 22. SAPPHIRE ──
            SnakeControllerSkin(
                id = 22,
                nameRes = R.string.snake_skin_sapphire,
                dpadShape = DpadShape.SEGMENTS,
                knobShape = KnobShape.GEM,
                baseTop = argb("#CC0D1B4D"),
                baseBottom = argb("#CC060D26"),
                baseStroke = argb("#FF448AFF"),
                button = argb("#33448AFF"),
                buttonPressed = argb("#CC2979FF"),
                buttonStroke = argb("#AA82B1FF"),
                arrow = argb("#FFE3F2FD"),
                knobTop = argb("#FF82B1FF"),
                knobBottom = argb("#FF1A43C8"),
                knobStroke = argb("#FFE3F2FD"),
                glow = argb("#88448AFF"),
            ),
            // ── 23. AMETHYST ──
            SnakeControllerSkin(
                id = 23,
                nameRes = R.string.snake_skin_amethyst,
                dpadShape = DpadShape.KEYS,
                knobShape = KnobShape.GEM,
                baseTop = argb("#5545206B"),
                baseBottom = argb("#552A1240"),
                baseStroke = argb("#00000000"),
                button = argb("#E66A1B9A"),
                buttonPressed = argb("#FFD500F9"),
                buttonStroke = argb("#FFEA80FC"),
                arrow = argb("#FFF3E5F5"),
                knobTop = argb("#FFEA80FC"),
                knobBottom = argb("#FF7B1FA2"),
                knobStroke = argb("#FFF3E5F5"),
                glow = argb("#88D500F9"),
            ),
            // ── 24. LEMON ──
            SnakeControllerSkin(
                id = 24,
                nameRes = R.string.snake_skin_lemon,
                dpadShape = DpadShape.CROSS,
                knobShape = KnobShape.ORB,
                baseTop = argb("#E6FFF9C4"),
                baseBottom = argb("#E6FFF176"),
                baseStroke = argb("#FFFBC02D"),
                button = argb("#FFFFEB3B"),
                buttonPressed = argb("#FFFBC02D"),
                buttonStroke = argb("#FFF9A825"),
                arrow = argb("#FF5D4037"),
                knobTop = argb("#FFFFFFFF"),
                knobBottom = argb("#FF8BC34A"),
                knobStroke = argb("#FF558B2F"),
            ),
            // ── 25. CHOCOLATE ──
            SnakeControllerSkin(
                id = 25,
                nameRes = R.string.snake_skin_chocolate,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.ORB,
                baseTop = argb("#E66D4C41"),
                baseBottom = argb("#E63E2723"),
                baseStroke = argb("#FFD7CCC8"),
                button = argb("#995D4037"),
                buttonPressed = argb("#FFA1887F"),
                buttonStroke = argb("#99D7CCC8"),
                arrow = argb("#FFFFF8E1"),
                knobTop = argb("#FFFFCCBC"),
                knobBottom = argb("#FFBF6C4A"),
                knobStroke = argb("#FFFFF3E0"),
            ),
            // ── 26. ARCTIC ──
            SnakeControllerSkin(
                id = 26,
                nameRes = R.string.snake_skin_arctic,
                dpadShape = DpadShape.SEGMENTS,
                knobShape = KnobShape.RING,
                baseTop = argb("#E6FFFFFF"),
                baseBottom = argb("#E6E0F7FA"),
                baseStroke = argb("#FF00BCD4"),
                button = argb("#2200BCD4"),
                buttonPressed = argb("#9900BCD4"),
                buttonStroke = argb("#8800ACC1"),
                arrow = argb("#FF00838F"),
                knobTop = argb("#3300BCD4"),
                knobBottom = argb("#1100BCD4"),
                knobStroke = argb("#FF00ACC1"),
            ),
            // ── 27. PIXEL ──
            SnakeControllerSkin(
                id = 27,
                nameRes = R.string.snake_skin_pixel,
                dpadShape = DpadShape.KEYS,
                knobShape = KnobShape.RING,
                baseTop = argb("#00000000"),
                baseBottom = argb("#00000000"),
                baseStroke = argb("#00000000"),
                button = argb("#FF5C5C8A"),
                buttonPressed = argb("#FFFF5252"),
                buttonStroke = argb("#FF1A1A2E"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#44FFFFFF"),
                knobBottom = argb("#22FFFFFF"),
                knobStroke = argb("#FFFFEB3B"),
            ),
            // ── 28. AURORA ──
            SnakeControllerSkin(
                id = 28,
                nameRes = R.string.snake_skin_aurora,
                dpadShape = DpadShape.SEGMENTS,
                knobShape = KnobShape.ORB,
                baseTop = argb("#CC00BFA5"),
                baseBottom = argb("#CC6A1B9A"),
                baseStroke = argb("#FFA7FFEB"),
                button = argb("#33FFFFFF"),
                buttonPressed = argb("#AA64FFDA"),
                buttonStroke = argb("#88E1BEE7"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#FFA7FFEB"),
                knobBottom = argb("#FF7C4DFF"),
                knobStroke = argb("#FFFFFFFF"),
                glow = argb("#7764FFDA"),
            ),
            // ── 29. SHADOW ──
            SnakeControllerSkin(
                id = 29,
                nameRes = R.string.snake_skin_shadow,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.EYE,
                baseTop = argb("#F2000000"),
                baseBottom = argb("#F2111111"),
                baseStroke = argb("#FF4A148C"),
                button = argb("#FF0A0A0A"),
                buttonPressed = argb("#FF6200EA"),
                buttonStroke = argb("#FF311B92"),
                arrow = argb("#FFB388FF"),
                knobTop = argb("#FFB388FF"),
                knobBottom = argb("#FF4A148C"),
                knobStroke = argb("#FF000000"),
                glow = argb("#996200EA"),
            ),
            // ── 30. CORAL ──
            SnakeControllerSkin(
                id = 30,
                nameRes = R.string.snake_skin_coral,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.ORB,
                baseTop = argb("#CCFF8A65"),
                baseBottom = argb("#CCD84315"),
                baseStroke = argb("#FFFFCCBC"),
                button = argb("#66BF360C"),
                buttonPressed = argb("#FFFF7043"),
                buttonStroke = argb("#99FFCCBC"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#FFFFE0B2"),
                knobBottom = argb("#FFFF5722"),
                knobStroke = argb("#FFFFFFFF"),
            ),
            // ── 31. LAGOON ──
            SnakeControllerSkin(
                id = 31,
                nameRes = R.string.snake_skin_lagoon,
                dpadShape = DpadShape.SEGMENTS,
                knobShape = KnobShape.RING,
                baseTop = argb("#CC00897B"),
                baseBottom = argb("#CC004D40"),
                baseStroke = argb("#FF80CBC4"),
                button = argb("#3300BFA5"),
                buttonPressed = argb("#CC1DE9B6"),
                buttonStroke = argb("#8880CBC4"),
                arrow = argb("#FFE0F2F1"),
                knobTop = argb("#4464FFDA"),
                knobBottom = argb("#2200BFA5"),
                knobStroke = argb("#FFA7FFEB"),
                glow = argb("#6600BFA5"),
            ),
            // ── 32. FOREST ──
            SnakeControllerSkin(
                id = 32,
                nameRes = R.string.snake_skin_forest,
                dpadShape = DpadShape.CROSS,
                knobShape = KnobShape.EYE,
                baseTop = argb("#E62E3B1F"),
                baseBottom = argb("#E6141C0C"),
                baseStroke = argb("#FF8D6E63"),
                button = argb("#FF33691E"),
                buttonPressed = argb("#FF7CB342"),
                buttonStroke = argb("#FF558B2F"),
                arrow = argb("#FFDCEDC8"),
                knobTop = argb("#FFFFEE58"),
                knobBottom = argb("#FF9E9D24"),
                knobStroke = argb("#FF1B1B0A"),
            ),
            // ── 33. DESERT ──
            SnakeControllerSkin(
                id = 33,
                nameRes = R.string.snake_skin_desert,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.GEM,
                baseTop = argb("#E6E6C89A"),
                baseBottom = argb("#E6C19A5B"),
                baseStroke = argb("#FF8D6E63"),
                button = argb("#FFD7B07A"),
                buttonPressed = argb("#FFFF8F00"),
                buttonStroke = argb("#FF8D6E63"),
                arrow = argb("#FF5D4037"),
                knobTop = argb("#FFFFE0B2"),
                knobBottom = argb("#FFE65100"),
                knobStroke = argb("#FF4E342E"),
            ),
            // ── 34. CHERRY ──
            SnakeControllerSkin(
                id = 34,
                nameRes = R.string.snake_skin_cherry,
                dpadShape = DpadShape.KEYS,
                knobShape = KnobShape.ORB,
                baseTop = argb("#00000000"),
                baseBottom = argb("#00000000"),
                baseStroke = argb("#00000000"),
                button = argb("#E6C2185B"),
                buttonPressed = argb("#FFFF1744"),
                buttonStroke = argb("#FFFFFFFF"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#FFFF80AB"),
                knobBottom = argb("#FFC51162"),
                knobStroke = argb("#FFFFFFFF"),
                glow = argb("#66FF1744"),
            ),
            // ── 35. MIDNIGHT ──
            SnakeControllerSkin(
                id = 35,
                nameRes = R.string.snake_skin_midnight,
                dpadShape = DpadShape.SEGMENTS,
                knobShape = KnobShape.ORB,
                baseTop = argb("#E60A0F2C"),
                baseBottom = argb("#E6020414"),
                baseStroke = argb("#FF3D5AFE"),
                button = argb("#331A237E"),
                buttonPressed = argb("#CC3D5AFE"),
                buttonStroke = argb("#883D5AFE"),
                arrow = argb("#FFC5CAE9"),
                knobTop = argb("#FF8C9EFF"),
                knobBottom = argb("#FF1A237E"),
                knobStroke = argb("#FFE8EAF6"),
                glow = argb("#773D5AFE"),
            ),
            // ── 36. PEACH ──
            SnakeControllerSkin(
                id = 36,
                nameRes = R.string.snake_skin_peach,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.ORB,
                baseTop = argb("#CCFFE0B2"),
                baseBottom = argb("#CCFFAB91"),
                baseStroke = argb("#FFFFFFFF"),
                button = argb("#66FFFFFF"),
                buttonPressed = argb("#DDFF8A65"),
                buttonStroke = argb("#AAFFFFFF"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#FFFFFFFF"),
                knobBottom = argb("#FFFFAB91"),
                knobStroke = argb("#FFFF7043"),
            ),
            // ── 37. LAVENDER ──
            SnakeControllerSkin(
                id = 37,
                nameRes = R.string.snake_skin_lavender,
                dpadShape = DpadShape.KEYS,
                knobShape = KnobShape.RING,
                baseTop = argb("#55EDE7F6"),
                baseBottom = argb("#55D1C4E9"),
                baseStroke = argb("#00000000"),
                button = argb("#E6B39DDB"),
                buttonPressed = argb("#FF7E57C2"),
                buttonStroke = argb("#FFFFFFFF"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#66EDE7F6"),
                knobBottom = argb("#33B39DDB"),
                knobStroke = argb("#FF7E57C2"),
            ),
            // ── 38. STEEL ──
            SnakeControllerSkin(
                id = 38,
                nameRes = R.string.snake_skin_steel,
                dpadShape = DpadShape.CROSS,
                knobShape = KnobShape.RING,
                baseTop = argb("#E6B0BEC5"),
                baseBottom = argb("#E6607D8B"),
                baseStroke = argb("#FF37474F"),
                button = argb("#FF455A64"),
                buttonPressed = argb("#FF263238"),
                buttonStroke = argb("#FF263238"),
                arrow = argb("#FFECEFF1"),
                knobTop = argb("#55ECEFF1"),
                knobBottom = argb("#22ECEFF1"),
                knobStroke = argb("#FFECEFF1"),
            ),
            // ── 39. COPPER ──
            SnakeControllerSkin(
                id = 39,
                nameRes = R.string.snake_skin_copper,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.GEM,
                baseTop = argb("#E64E2A1E"),
                baseBottom = argb("#E6261208"),
                baseStroke = argb("#FFD08B5B"),
                button = argb("#FF6D3B24"),
                buttonPressed = argb("#FFE08A50"),
                buttonStroke = argb("#FFD08B5B"),
                arrow = argb("#FFFFE0C2"),
                knobTop = argb("#FFFFCC99"),
                knobBottom = argb("#FFB5651D"),
                knobStroke = argb("#FFFFF3E0"),
                glow = argb("#66E08A50"),
            ),
            // ── 40. BAMBOO ──
            SnakeControllerSkin(
                id = 40,
                nameRes = R.string.snake_skin_bamboo,
                dpadShape = DpadShape.SEGMENTS,
                knobShape = KnobShape.EYE,
                baseTop = argb("#CCC5E1A5"),
                baseBottom = argb("#CC8BC34A"),
                baseStroke = argb("#FF558B2F"),
                button = argb("#33558B2F"),
                buttonPressed = argb("#CC33691E"),
                buttonStroke = argb("#88558B2F"),
                arrow = argb("#FF33691E"),
                knobTop = argb("#FFFFF59D"),
                knobBottom = argb("#FFAFB42B"),
                knobStroke = argb("#FF33691E"),
            ),
            // ── 41. VOLCANO ──
            SnakeControllerSkin(
                id = 41,
                nameRes = R.string.snake_skin_volcano,
                dpadShape = DpadShape.KEYS,
                knobShape = KnobShape.GEM,
                baseTop = argb("#00000000"),
                baseBottom = argb("#00000000"),
                baseStroke = argb("#00000000"),
                button = argb("#E6212121"),
                buttonPressed = argb("#FFFF3D00"),
                buttonStroke = argb("#FFFF6E40"),
                arrow = argb("#FFFFAB40"),
                knobTop = argb("#FFFFD180"),
                knobBottom = argb("#FFDD2C00"),
                knobStroke = argb("#FF212121"),
                glow = argb("#99FF3D00"),
            ),
            // ── 42. FROST ──
            SnakeControllerSkin(
                id = 42,
                nameRes = R.string.snake_skin_frost,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.RING,
                baseTop = argb("#4DFFFFFF"),
                baseBottom = argb("#26B3E5FC"),
                baseStroke = argb("#FFE1F5FE"),
                button = argb("#1AFFFFFF"),
                buttonPressed = argb("#66B3E5FC"),
                buttonStroke = argb("#88E1F5FE"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#40E1F5FE"),
                knobBottom = argb("#20B3E5FC"),
                knobStroke = argb("#FFFFFFFF"),
                glow = argb("#55B3E5FC"),
            ),
            // ── 43. TROPICAL ──
            SnakeControllerSkin(
                id = 43,
                nameRes = R.string.snake_skin_tropical,
                dpadShape = DpadShape.CROSS,
                knobShape = KnobShape.ORB,
                baseTop = argb("#CC00C853"),
                baseBottom = argb("#CC00796B"),
                baseStroke = argb("#FFFFEB3B"),
                button = argb("#FFFF9800"),
                buttonPressed = argb("#FFFFEB3B"),
                buttonStroke = argb("#FFFFF59D"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#FFFF80AB"),
                knobBottom = argb("#FFE91E63"),
                knobStroke = argb("#FFFFFFFF"),
            ),
            // ── 44. PLASMA ──
            SnakeControllerSkin(
                id = 44,
                nameRes = R.string.snake_skin_plasma,
                dpadShape = DpadShape.SEGMENTS,
                knobShape = KnobShape.RING,
                baseTop = argb("#E6120024"),
                baseBottom = argb("#E6050010"),
                baseStroke = argb("#FFFF00E5"),
                button = argb("#33FF00E5"),
                buttonPressed = argb("#CCFF00E5"),
                buttonStroke = argb("#AAFF00E5"),
                arrow = argb("#FFFF8CF5"),
                knobTop = argb("#66FF00E5"),
                knobBottom = argb("#33D500C8"),
                knobStroke = argb("#FFFF8CF5"),
                glow = argb("#AAFF00E5"),
            ),
            // ── 45. HONEY ──
            SnakeControllerSkin(
                id = 45,
                nameRes = R.string.snake_skin_honey,
                dpadShape = DpadShape.KEYS,
                knobShape = KnobShape.ORB,
                baseTop = argb("#55FFF3C4"),
                baseBottom = argb("#55FFD54F"),
                baseStroke = argb("#00000000"),
                button = argb("#E6FFB300"),
                buttonPressed = argb("#FFFF8F00"),
                buttonStroke = argb("#FFFFF8E1"),
                arrow = argb("#FFFFFFFF"),
                knobTop = argb("#FFFFF59D"),
                knobBottom = argb("#FFFFA000"),
                knobStroke = argb("#FFFFF8E1"),
            ),
            // ── 46. SLATE ──
            SnakeControllerSkin(
                id = 46,
                nameRes = R.string.snake_skin_slate,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.RING,
                baseTop = argb("#E6455A64"),
                baseBottom = argb("#E6263238"),
                baseStroke = argb("#FF90A4AE"),
                button = argb("#6637474F"),
                buttonPressed = argb("#FF78909C"),
                buttonStroke = argb("#9990A4AE"),
                arrow = argb("#FFECEFF1"),
                knobTop = argb("#4490A4AE"),
                knobBottom = argb("#2290A4AE"),
                knobStroke = argb("#FFCFD8DC"),
            ),
            // ── 47. BERRY ──
            SnakeControllerSkin(
                id = 47,
                nameRes = R.string.snake_skin_berry,
                dpadShape = DpadShape.CROSS,
                knobShape = KnobShape.GEM,
                baseTop = argb("#CC4A148C"),
                baseBottom = argb("#CC880E4F"),
                baseStroke = argb("#FFF48FB1"),
                button = argb("#FF6A1B9A"),
                buttonPressed = argb("#FFEC407A"),
                buttonStroke = argb("#FFF48FB1"),
                arrow = argb("#FFFCE4EC"),
                knobTop = argb("#FFF8BBD0"),
                knobBottom = argb("#FFAD1457"),
                knobStroke = argb("#FFFCE4EC"),
                glow = argb("#66EC407A"),
            ),
            // ── 48. COSMIC ──
            SnakeControllerSkin(
                id = 48,
                nameRes = R.string.snake_skin_cosmic,
                dpadShape = DpadShape.RING,
                knobShape = KnobShape.EYE,
                baseTop = argb("#E60D0221"),
                baseBottom = argb("#E6020008"),
                baseStroke = argb("#FF00E5FF"),
                button = argb("#33651FFF"),
                buttonPressed = argb("#CC651FFF"),
                buttonStroke = argb("#AA00E5FF"),
                arrow = argb("#FF84FFFF"),
                knobTop = argb("#FF84FFFF"),
                knobBottom = argb("#FF651FFF"),
                knobStroke = argb("#FF0D0221"),
                glow = argb("#9900E5FF"),
            ),
            // ── 49. JADE ──
            SnakeControllerSkin(
                id = 49,
                nameRes = R.string.snake_skin_jade,
                dpadShape = DpadShape.KEYS,
                knobShape = KnobShape.GEM,
                baseTop = argb("#5500695C"),
                baseBottom = argb("#55004D40"),
                baseStroke = argb("#00000000"),
                button = argb("#E600796B"),
                buttonPressed = argb("#FF00BFA5"),
                buttonStroke = argb("#FFB2DFDB"),
                arrow = argb("#FFE0F2F1"),
                knobTop = argb("#FFB2DFDB"),
                knobBottom = argb("#FF00695C"),
                knobStroke = argb("#FFE0F2F1"),
                glow = argb("#6600BFA5"),
            ),
        )
    }
}
