package com.zalledor.viplayer.presentation.ui.home.dashboard

/** Browse page header name: the trimmed group title when it is not blank, else the section title. */
fun browsePageTitle(sectionTitle: String, groupTitle: String?): String =
    groupTitle?.trim()?.takeIf { it.isNotEmpty() } ?: sectionTitle
