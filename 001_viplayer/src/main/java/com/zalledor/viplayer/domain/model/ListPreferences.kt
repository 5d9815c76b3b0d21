/*
 * Builds per-kind preference keys and stores hidden category ids as sorted comma-separated text;
 * parsing drops blanks, non-numbers and non-positive ids, so "3,x,0,1" gives {3, 1}.
 */
package com.zalledor.viplayer.domain.model

fun sortPreferenceKey(kind: String): String = "sort.$kind"

fun hiddenCategoriesPreferenceKey(kind: String): String = "hidden_categories.$kind"

fun parseHiddenCategories(value: String?): Set<Int> = value
    ?.split(',')
    ?.mapNotNull { it.trim().takeIf(String::isNotEmpty)?.toIntOrNull() }
    ?.filter { it > 0 }
    ?.toSet()
    .orEmpty()

fun encodeHiddenCategories(ids: Set<Int>): String = ids
    .filter { it > 0 }
    .sorted()
    .joinToString(",")
