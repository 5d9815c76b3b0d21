/*
 * Shows a settings page where the user picks a category kind with chips and then flips a switch
 * per category to hide or show it. The tabs, the hidden ids and the toggle handling are all
 * hoisted, so the only local state is the selected kind. The helpers below map an integer category
 * code to a kind string, and a kind string to its tab label. The kind strings "live", "series" and
 * "movie" link those helpers to the tabs.
 */
package com.zalledor.viplayer.presentation.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.ui.components.PageTopBar
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.hidden_categories_body
import com.zalledor.viplayer.shared.resources.hidden_categories_empty
import com.zalledor.viplayer.shared.resources.hidden_categories_tab_live
import com.zalledor.viplayer.shared.resources.hidden_categories_tab_movie
import com.zalledor.viplayer.shared.resources.hidden_categories_tab_series
import com.zalledor.viplayer.shared.resources.hidden_categories_title
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Pick the categories you don't want shown, one tab per kind. The category list and current
 * hidden ids are hoisted; each row reports its change through [onToggle].
 */
@Composable
fun HiddenCategoriesScreen(
    kinds: List<HiddenCategoriesTab>,
    hiddenIds: Set<Int>,
    onToggle: (kind: String, id: Int, hidden: Boolean) -> Unit,
    onBack: (() -> Unit)? = null,
    isTv: Boolean = false,
) {
    // The selection is remembered without a key, so it is computed once and is not reset if kinds
    // later changes. An empty kinds list starts it at "movie".
    var selectedKind by remember { mutableStateOf(kinds.firstOrNull()?.kind ?: "movie") }
    // If the selected kind is no longer among the tabs, the first tab is shown instead. active is
    // null only when kinds is empty.
    val active = kinds.firstOrNull { it.kind == selectedKind } ?: kinds.firstOrNull()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PageTopBar(title = stringResource(Res.string.hidden_categories_title), onBack = onBack)
        Text(
            text = stringResource(Res.string.hidden_categories_body),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        )

        // Kind picker
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Tapping a chip changes only the local selection and never calls onToggle. The chips
            // sit in a plain Row that does not scroll.
            kinds.forEach { tab ->
                FilterChip(
                    selected = tab.kind == selectedKind,
                    onClick = { selectedKind = tab.kind },
                    label = { Text(stringResource(tab.labelRes)) },
                    shape = RoundedCornerShape(50),
                )
            }
        }

        // The same empty message covers both having no tabs at all and having a tab with no
        // categories.
        if (active == null || active.categories.isEmpty()) {
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(Res.string.hidden_categories_empty),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(horizontal = 20.dp),
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 24.dp),
            ) {
                itemsIndexed(
                    items = active.categories,
                    // The index keeps keys unique when ids and names repeat.
                    key = { index, category -> "${category.id}-${category.name}-$index" },
                ) { _, category ->
                    val hidden = category.id in hiddenIds
                    // hiddenIds is one set shared by every kind. So a category id that appears
                    // under two kinds shows the same hidden state in both tabs.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // weight(1f) lets long names wrap while the switch stays at the row's end.
                        // Top alignment keeps the switch level with the first line of a wrapped
                        // name.
                        Text(
                            text = category.name,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier.weight(1f),
                        )
                        // The switch is controlled by hiddenIds. It only moves once the caller
                        // passes back a set that reflects the onToggle call, which reports the
                        // active tab's kind.
                        Switch(
                            checked = hidden,
                            onCheckedChange = { onToggle(active.kind, category.id, it) },
                        )
                    }
                    // A divider follows every row, the last one included.
                    HorizontalDivider()
                }
            }
        }
    }
}

/**
 * Only the codes 1 and 3 are special. For example, 1 gives "live", 3 gives "series", and 2, 0 or
 * any other value gives "movie".
 */
fun categoryKind(category: Int): String =
    when (category) {
        1 -> "live"
        3 -> "series"
        else -> "movie"
    }

/**
 * Resolves the label during composition. Any kind other than "series" or "live" gets the movie
 * label.
 */
@Composable
fun kindLabel(kind: String): String =
    stringResource(
        when (kind) {
            "series" -> Res.string.hidden_categories_tab_series
            "live" -> Res.string.hidden_categories_tab_live
            else -> Res.string.hidden_categories_tab_movie
        },
    )

/**
 * Uses the same mapping as kindLabel but returns the resource itself. Because it is not
 * composable, it can run outside composition, such as when building a tab's labelRes.
 */
fun kindLabelRes(kind: String): StringResource =
    when (kind) {
        "series" -> Res.string.hidden_categories_tab_series
        "live" -> Res.string.hidden_categories_tab_live
        else -> Res.string.hidden_categories_tab_movie
    }
