/*
 * Defines a fixed set of dark color palettes, each saved as an integer and turned into a full
 * Material 3 dark ColorScheme when asked. Each entry holds fifteen base colors. The colorScheme
 * property maps these onto every scheme role, reusing primary-family and surface colors for roles
 * that have no field of their own. fromStorageValue turns a stored integer back into an entry, so
 * settings storage only needs to keep the integer. All entries share the same error colors and
 * scrim.
 */
package com.zalledor.viplayer.presentation.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Each storageValue must be unique, because fromStorageValue returns the first entry that matches.
 * Changing an existing entry's value makes settings saved earlier resolve to another palette or to
 * the fallback. label and preview are public for display, and preview equals primary in every
 * entry. The remaining colors are private and are read only by colorScheme.
 */
enum class AppThemePalette(
    val storageValue: Int,
    val label: String,
    val preview: Color,
    private val primary: Color,
    private val onPrimary: Color,
    private val primaryContainer: Color,
    private val onPrimaryContainer: Color,
    private val secondary: Color,
    private val tertiary: Color,
    private val background: Color,
    private val surface: Color,
    private val surfaceVariant: Color,
    private val onBackground: Color,
    private val onSurface: Color,
    private val onSurfaceVariant: Color,
    private val outline: Color,
) {
    /**
     * MIDNIGHT is the fallback that fromStorageValue returns for any unknown stored value, so
     * removing or renaming it breaks that lookup.
     */
    MIDNIGHT(
        storageValue = 0,
        label = "Gece Yarısı",
        preview = Color(0xFFB6C4FF),
        primary = Color(0xFFB6C4FF),
        onPrimary = Color(0xFF1D2D61),
        primaryContainer = Color(0xFF344479),
        onPrimaryContainer = Color(0xFFDCE1FF),
        secondary = Color(0xFFE2C46D),
        tertiary = Color(0xFFD0BCFE),
        background = Color(0xFF121318),
        surface = Color(0xFF0E1415),
        surfaceVariant = Color(0xFF252B2C),
        onBackground = Color(0xFFE3E1E9),
        onSurface = Color(0xFFDEE3E5),
        onSurfaceVariant = Color(0xFFC6C6D0),
        outline = Color(0xFF8F909A),
    ),
    OCEAN(
        storageValue = 1,
        label = "Okyanus",
        preview = Color(0xFF7DD3FC),
        primary = Color(0xFF7DD3FC),
        onPrimary = Color(0xFF00344A),
        primaryContainer = Color(0xFF0B4F6C),
        onPrimaryContainer = Color(0xFFC5F0FF),
        secondary = Color(0xFF67E8F9),
        tertiary = Color(0xFFA5B4FC),
        background = Color(0xFF071A24),
        surface = Color(0xFF0A202B),
        surfaceVariant = Color(0xFF173E4C),
        onBackground = Color(0xFFE6F7FF),
        onSurface = Color(0xFFD8F2FA),
        onSurfaceVariant = Color(0xFFB7DCE8),
        outline = Color(0xFF7FA9B8),
    ),
    EMERALD(
        storageValue = 2,
        label = "Zümrüt",
        preview = Color(0xFF86EFAC),
        primary = Color(0xFF86EFAC),
        onPrimary = Color(0xFF00391D),
        primaryContainer = Color(0xFF14532D),
        onPrimaryContainer = Color(0xFFDCFCE7),
        secondary = Color(0xFFFDE68A),
        tertiary = Color(0xFF5EEAD4),
        background = Color(0xFF071A12),
        surface = Color(0xFF0B2017),
        surfaceVariant = Color(0xFF173E2B),
        onBackground = Color(0xFFE5F8EC),
        onSurface = Color(0xFFD7F0E0),
        onSurfaceVariant = Color(0xFFB5D9C4),
        outline = Color(0xFF7EAC93),
    ),
    SUNSET(
        storageValue = 3,
        label = "Gün Batımı",
        preview = Color(0xFFFDBA74),
        primary = Color(0xFFFDBA74),
        onPrimary = Color(0xFF4A1D00),
        primaryContainer = Color(0xFF7C2D12),
        onPrimaryContainer = Color(0xFFFFEDD5),
        secondary = Color(0xFFFCA5A5),
        tertiary = Color(0xFFFDE68A),
        background = Color(0xFF1A0B08),
        surface = Color(0xFF24100C),
        surfaceVariant = Color(0xFF4A2119),
        onBackground = Color(0xFFFFF0E8),
        onSurface = Color(0xFFFFE5D8),
        onSurfaceVariant = Color(0xFFFFC9B6),
        outline = Color(0xFFD79B80),
    ),
    VIOLET(
        storageValue = 4,
        label = "Menekşe",
        preview = Color(0xFFD8B4FE),
        primary = Color(0xFFD8B4FE),
        onPrimary = Color(0xFF3B0764),
        primaryContainer = Color(0xFF581C87),
        onPrimaryContainer = Color(0xFFF3E8FF),
        secondary = Color(0xFFF0ABFC),
        tertiary = Color(0xFFA5B4FC),
        background = Color(0xFF130A1A),
        surface = Color(0xFF1B0F24),
        surfaceVariant = Color(0xFF352044),
        onBackground = Color(0xFFF4EAFB),
        onSurface = Color(0xFFEADBF3),
        onSurfaceVariant = Color(0xFFD2B8E1),
        outline = Color(0xFFA88AB8),
    ),
    ROSE(
        storageValue = 5,
        label = "Gül",
        preview = Color(0xFFFDA4AF),
        primary = Color(0xFFFDA4AF),
        onPrimary = Color(0xFF4C0519),
        primaryContainer = Color(0xFF881337),
        onPrimaryContainer = Color(0xFFFFE4E6),
        secondary = Color(0xFFF9A8D4),
        tertiary = Color(0xFFFDE68A),
        background = Color(0xFF1A070C),
        surface = Color(0xFF240C13),
        surfaceVariant = Color(0xFF4A1A26),
        onBackground = Color(0xFFFFEDF0),
        onSurface = Color(0xFFFFE1E6),
        onSurfaceVariant = Color(0xFFFFC3CC),
        outline = Color(0xFFD895A3),
    ),
    AMBER(
        storageValue = 6,
        label = "Kehribar",
        preview = Color(0xFFFDE047),
        primary = Color(0xFFFDE047),
        onPrimary = Color(0xFF422006),
        primaryContainer = Color(0xFF713F12),
        onPrimaryContainer = Color(0xFFFEF9C3),
        secondary = Color(0xFFFDBA74),
        tertiary = Color(0xFFFCA5A5),
        background = Color(0xFF1A1303),
        surface = Color(0xFF241C08),
        surfaceVariant = Color(0xFF4A3A12),
        onBackground = Color(0xFFFFF9DD),
        onSurface = Color(0xFFFFF4C7),
        onSurfaceVariant = Color(0xFFFFE79A),
        outline = Color(0xFFD4B75E),
    ),
    SLATE(
        storageValue = 7,
        label = "Arduvaz",
        preview = Color(0xFF94A3B8),
        primary = Color(0xFF94A3B8),
        onPrimary = Color(0xFF0F172A),
        primaryContainer = Color(0xFF334155),
        onPrimaryContainer = Color(0xFFE2E8F0),
        secondary = Color(0xFF5EEAD4),
        tertiary = Color(0xFFC4B5FD),
        background = Color(0xFF0B1018),
        surface = Color(0xFF111827),
        surfaceVariant = Color(0xFF2B3545),
        onBackground = Color(0xFFE8EDF5),
        onSurface = Color(0xFFDCE3EE),
        onSurfaceVariant = Color(0xFFBCC7D8),
        outline = Color(0xFF8D9AAC),
    );

    /**
     * The getter builds a new ColorScheme on every access and caches nothing. Roles without their
     * own field borrow colors: onSecondary and onTertiary use onPrimary, the secondary and
     * tertiary container pairs reuse primaryContainer and onPrimaryContainer, inversePrimary
     * equals primary, and the inverse surface pair swaps surface and onSurface. The surface tiers
     * collapse to three shades: lowest and dim use background, low uses surface, and the rest use
     * surfaceVariant. A new base color needs both a constructor parameter and a mapping here.
     */
    val colorScheme: ColorScheme
        get() = darkColorScheme(
            primary = primary,
            onPrimary = onPrimary,
            primaryContainer = primaryContainer,
            onPrimaryContainer = onPrimaryContainer,
            inversePrimary = primary,
            secondary = secondary,
            onSecondary = onPrimary,
            secondaryContainer = primaryContainer,
            onSecondaryContainer = onPrimaryContainer,
            tertiary = tertiary,
            onTertiary = onPrimary,
            tertiaryContainer = primaryContainer,
            onTertiaryContainer = onPrimaryContainer,
            background = background,
            onBackground = onBackground,
            surface = surface,
            onSurface = onSurface,
            surfaceVariant = surfaceVariant,
            onSurfaceVariant = onSurfaceVariant,
            inverseSurface = onSurface,
            inverseOnSurface = surface,
            error = Color(0xFFFFB4AB),
            onError = Color(0xFF690005),
            errorContainer = Color(0xFF93000A),
            onErrorContainer = Color(0xFFFFDAD6),
            outline = outline,
            outlineVariant = surfaceVariant,
            scrim = Color.Black,
            surfaceBright = surfaceVariant,
            surfaceContainer = surfaceVariant,
            surfaceContainerHigh = surfaceVariant,
            surfaceContainerHighest = surfaceVariant,
            surfaceContainerLow = surface,
            surfaceContainerLowest = background,
            surfaceDim = background,
        )

    companion object {
        // This is a linear search over entries that never returns null. For example, a value of 3
        // gives SUNSET, while 42 or -1 gives MIDNIGHT.
        fun fromStorageValue(value: Int): AppThemePalette =
            entries.firstOrNull { it.storageValue == value } ?: MIDNIGHT
    }
}
