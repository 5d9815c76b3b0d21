/*
 * Declares a file-private constant: paging prefetches three pages ahead.
 */
package com.zalledor.viplayer.data.datasource

private const val PAGING_PREFETCH_PAGES = 3
