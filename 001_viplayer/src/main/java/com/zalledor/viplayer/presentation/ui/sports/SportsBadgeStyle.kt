/*
 * Enumerates exactly two badge styles: Chip and Inline.
 */
package com.zalledor.viplayer.presentation.ui.sports

enum class SportsBadgeStyle { Chip, Inline }
