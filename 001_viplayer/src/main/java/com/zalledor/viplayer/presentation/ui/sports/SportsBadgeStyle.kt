/*
 * Enumerates exactly two badge styles: Chip and Inline.
 */
package com.zalledor.viplayer.presentation.ui.sports

internal enum class SportsBadgeStyle { Chip, Inline }
