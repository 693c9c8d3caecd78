/*
 * Draws the text of a save button inside a row in the white book style; the row scope argument is
 * unused.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.remote.response.Invoice
import com.tellatro.mdotcar.view.theme.TextStyleWhiteBook

internal class SaveButtonLabel(
    private val invoice: Invoice?
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Only the exact status INITIAL_INVOICE shows the save-and-continue text; any other status
        // or a null invoice shows the final registration text.
        Text(
            text = stringResource(
                if (invoice?.status == "INITIAL_INVOICE") R.string.str_save_and_continue
                else R.string.final_registration
            ), style = TextStyleWhiteBook()
        )
    }
}
