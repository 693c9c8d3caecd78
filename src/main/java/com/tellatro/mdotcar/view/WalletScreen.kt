/*
 * Draws the wallet screen from two sources: the balance and withdrawable amount read from
 * ProfileData at each composition, and a transaction response filled by collecting the view
 * model's flow once the screen enters composition. The balance picks a zone through
 * walletStatusZone, and the zone picks the card background, the amount colour and the texts. A
 * single header item holds the toolbar, the card and the section title. WalletTransactionList then
 * adds its rows to the same lazy list, reading the shared transaction state.
 */
package com.tellatro.mdotcar.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.tellatro.mdotcar.AppConfig
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.data.enumClass.ProfileData
import com.tellatro.mdotcar.data.enumClass.WalletStatus
import com.tellatro.mdotcar.data.enumClass.WalletStatusZone
import com.tellatro.mdotcar.remote.response.TransactionResponse
import com.tellatro.mdotcar.utils.GeneralUtils
import com.tellatro.mdotcar.view.theme.SetIcon
import com.tellatro.mdotcar.view.theme.TextStyleGrayBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryBook
import com.tellatro.mdotcar.view.theme.TextStylePrimaryMediume
import com.tellatro.mdotcar.view.theme.TextStyleWhiteMediume
import com.tellatro.mdotcar.viewmodel.WalletViewModel

/**
 * Wallet: the balance card coloured by its zone, the latest transactions (the repository asks for
 * four), recharge, all transactions and a support call. The balance is the last profile loaded.
 */
@Composable
fun WalletScreen(
    navController: NavController,
    viewModel: WalletViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Starts as null until the collector stores a reply. It is remembered, so it survives
    // recomposition but not leaving the screen.
    val transactionResponse = remember { mutableStateOf<TransactionResponse?>(null) }
    val meta = ProfileData.profileData.value?.meta
    // A missing profile, meta or balance counts as 0, which walletStatusZone places by the same
    // thresholds as any other amount.
    val balance = meta?.walletBalance?.toLong() ?: 0L
    val zone = walletStatusZone(balance)
    // Used as a value with no else branch, so it compiles only while these three cases cover every
    // WalletStatus.
    val (background, amountColor) = when (zone.value) {
        WalletStatus.WALLET_DANGER_ZONE -> R.drawable.wallet_red_bg to R.color.wallet_red_color
        WalletStatus.WALLET_WARNING_ZONE -> R.drawable.wallet_yellow_bg to R.color.wallet_warning_color
        WalletStatus.WALLET_SAFE_ZONE -> R.drawable.wallet_blue_bg to R.color.wallet_blue_color
    }

    // Keyed on Unit, the collection starts once per entry into composition and is cancelled when
    // the screen leaves it. Recompositions do not restart it.
    LaunchedEffect(Unit) {
        viewModel.getTransactions().collect(WalletTransactionsCollector(transactionResponse))
    }

    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            item {
                Row(modifier = Modifier.padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The down-arrow drawable, turned a quarter turn counter-clockwise, serves as
                    // the back control.
                    SetIcon(
                        modifier = Modifier.size(24.dp).rotate(-90f).clickable(onClick = PopBackStackAction(navController)),
                        painter = R.drawable.ic_arrow_down
                    )
                    // Weight 1 gives the title all the remaining width, which pushes the support
                    // icon to the row's far end.
                    Text(
                        text = stringResource(R.string.wallet),
                        modifier = Modifier.padding(start = 8.dp).weight(1f),
                        style = TextStylePrimaryMediume()
                    )
                    SetIcon(
                        modifier = Modifier.size(24.dp).clickable(onClick = DialSupportAction(context)),
                        painter = R.drawable.ic_headphone,
                        contentDescription = stringResource(R.string.call_support)
                    )
                }
                Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp))) {
                    // matchParentSize sizes the image to the box after the column is measured, so
                    // the card's height follows its text and button, and Crop fills that area.
                    Image(
                        painter = painterResource(background),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.matchParentSize()
                    )
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(text = stringResource(R.string.wallet_credit), style = TextStyleGrayBook())
                        Text(
                            text = GeneralUtils.formatWithCommas(balance) + " " + stringResource(R.string.toman),
                            style = TextStylePrimaryMediume().copy(fontSize = 28.sp, color = colorResource(amountColor))
                        )
                        // The first line names the zone through the status's own value in the
                        // amount colour. The second is the label chosen in walletStatusZone.
                        Text(text = zone.value.value, style = TextStylePrimaryBook().copy(color = colorResource(amountColor)))
                        Text(text = zone.label, style = TextStyleGrayBook().copy(fontSize = 12.sp))
                        Text(
                            text = stringResource(R.string.withdrawable) + ": " +
                                GeneralUtils.formatWithCommas(meta?.withdrawalBalance ?: 0L),
                            modifier = Modifier.padding(top = 8.dp),
                            style = TextStyleGrayBook()
                        )
                        Button(
                            onClick = WalletRechargeAction(EmptyAction, navController),
                            modifier = Modifier.padding(top = 12.dp).fillMaxWidth().height(44.dp),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.primary_color))
                        ) {
                            Text(text = stringResource(R.string.increase_wallet), style = TextStyleWhiteMediume())
                        }
                    }
                }
                Row(
                    modifier = Modifier.padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = stringResource(R.string.recent_transactions), style = TextStylePrimaryMediume())
                    // Takes the free width so the all-transactions link sits at the row's end,
                    // whatever the title's length.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = stringResource(R.string.all_transactions),
                        modifier = Modifier.clickable(onClick = WalletOpenTransactions(navController)),
                        style = TextStylePrimaryBook().copy(color = colorResource(R.color.recent_transaction_color))
                    )
                }
            }
            // Invoked with this LazyListScope, it adds the transaction rows as items after the
            // header item instead of nesting another list.
            WalletTransactionList(transactionResponse, navController)(this)
        }
    }
}

// Danger is tested first, so a balance under both thresholds is in the danger zone; the label
// tells whether the balance is under the minimum.
private fun walletStatusZone(balance: Long): WalletStatusZone = when {
    // Strict comparisons decide the boundaries: a balance exactly at WALLET_DANGER_ZONE is in the
    // warning zone, and one exactly at WALLET_WARNING_ZONE is safe. If the warning threshold is
    // not above the danger one, the warning branch is never reached.
    balance < AppConfig.WALLET_DANGER_ZONE ->
        WalletStatusZone(GeneralUtils.getAppString(R.string.your_wallet_balance_desc_for_minimum), WalletStatus.WALLET_DANGER_ZONE)
    // The warning and safe zones share the same normal description; only the danger zone gets the
    // minimum text.
    balance < AppConfig.WALLET_WARNING_ZONE ->
        WalletStatusZone(GeneralUtils.getAppString(R.string.your_wallet_balance_desc_normal), WalletStatus.WALLET_WARNING_ZONE)
    else -> WalletStatusZone(GeneralUtils.getAppString(R.string.your_wallet_balance_desc_normal), WalletStatus.WALLET_SAFE_ZONE)
}
