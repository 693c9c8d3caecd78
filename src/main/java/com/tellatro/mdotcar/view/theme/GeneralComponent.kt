/*
 * Shared Compose UI helpers: a loading spinner, a coloured snackbar host with functions that post
 * messages to it, a screen-height scale factor, a scrollbar overlay for lazy lists, an outlined
 * box with a title sitting on its border, and a lifecycle-event hook. The snackbar pieces work as
 * a pair: showCustomSnackbar queues a message on a scaffold's SnackbarHostState, and
 * CustomSnackbarHost renders whatever that state currently shows. The other helpers stand alone.
 */
package com.tellatro.mdotcar.view.theme

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tellatro.mdotcar.R
import com.tellatro.mdotcar.utils.GeneralUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun ShowLoadingView() {
    // Padding is applied after size, so it eats into the 48dp box and the ring is drawn in about
    // 42dp by 46dp, shifted toward the bottom-start.
    CircularProgressIndicator(
        modifier = Modifier
            .size(48.dp)
            .padding(top = 2.dp, end = 6.dp),
        color = colorResource(id = R.color.primary_color),
        strokeWidth = 3.dp
    )
}

@Composable
fun CustomSnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    isSuccess: Boolean = false,
) {
    SnackbarHost(
        hostState = hostState,
        modifier = modifier.background(Color.Transparent)
    ) {
        // Bottom padding is chosen by comparing the message text with the back_home_hint string,
        // so only that exact message is raised 100dp. The colour is set both as a modifier
        // background and as backgroundColor.
        Snackbar(
            modifier = Modifier
                .padding(bottom = if (it.message == GeneralUtils.getAppString(R.string.back_home_hint)) { 100.dp } else { 0.dp })
                .background(
                    colorResource(id = if (isSuccess) R.color.green_background else R.color.error_snackbar_background_color)
                ),
            action = {  },
            backgroundColor = colorResource(id = if (isSuccess) R.color.green_background else R.color.error_snackbar_background_color),
            content = {
                Row (modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = it.message,
                        textAlign = TextAlign.Left,
                        style = if (isSuccess) {
                            // The success style keeps bodyLarge's own colour; the error branch
                            // forces white text on the error background.
                            MDotCarTypography.bodyLarge
                        } else {
                            MDotCarTypography.bodyMedium.copy(color = Color.White)
                        },
                        modifier = Modifier
                            .padding(0.dp, 12.dp)
                            .fillMaxWidth()
                    )
                }
            }
        )
    }
}

@Composable
fun screenHeightPercentage() : Double {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp.value
    // screenHeightDp.dp.value is the same number as screenHeightDp. A zero height returns a
    // neutral factor of 1.0 instead of calling the calculation.
    return if (screenHeight == 0.0f) 1.0 else GeneralUtils.calculateScreenSizePercentage(screenHeight.toDouble())
}

fun showCustomSnackbar(
    scaffoldState: ScaffoldState,
    message: String
) {
    // Each call builds a new main-thread scope that no lifecycle owns. showSnackbar suspends until
    // the message is dismissed, so messages posted close together queue in the host.
    CoroutineScope(Dispatchers.Main).launch {
        scaffoldState.snackbarHostState.showSnackbar(
            message,
            ""
        )
    }
}

fun showCustomSnackbar(
    scaffoldState: BottomSheetScaffoldState,
    message: String
) {
    // Same flow as the ScaffoldState overload, for screens that use a bottom-sheet scaffold.
    CoroutineScope(Dispatchers.Main).launch {
        scaffoldState.snackbarHostState.showSnackbar(
            message,
            ""
        )
    }
}

@Composable
fun Modifier.simpleVerticalScrollbar(
    state: LazyListState,
    width: Dp = 4.dp
): Modifier {
    // The lambda is remembered per state and width. It reads layoutInfo on every draw, so the bar
    // follows scrolling without recomposition.
    val onDraw: ContentDrawScope.() -> Unit = remember(state, width) {
        {
            drawContent()
            // An empty list has no first visible item, so nothing is drawn and totalItemsCount is
            // never used as a divisor of zero.
            state.layoutInfo.visibleItemsInfo.firstOrNull()?.index?.let { firstItemIndex ->
                // Each item gets an equal share of the height; the bar spans the visible items
                val elementHeight = size.height / state.layoutInfo.totalItemsCount
                val scrollbarOffsetY = firstItemIndex * elementHeight
                val scrollbarHeight = state.layoutInfo.visibleItemsInfo.size * elementHeight
                // Example: a height of 1000px with 20 items gives 50px per item. With item 4 first
                // and 5 items visible, the bar starts at 200px and is 250px tall, flush with the
                // right edge.
                drawRect(
                    color = Color.LightGray,
                    topLeft = Offset(
                        x = size.width - width.toPx(),
                        y = scrollbarOffsetY
                    ),
                    size = Size(width.toPx(), scrollbarHeight)
                )
            }
        }
    }
    return drawWithContent(onDraw)
}

@Composable
fun TextInputCanvas(titleResId: Int) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize(),
            onDraw = {
                drawRoundRect(
                    color = Color.LightGray,
                    style = Stroke(width = 1.dp.toPx()),
                    cornerRadius = CornerRadius(4.dp.toPx())
                )
            }
        )
        // The title reuses the gray book text style at a smaller 12sp size.
        val defaultStyle = TextStyleGrayBook()
        val customStyle = defaultStyle.copy(
            fontSize = 12.sp
        )
        // The title is pinned to the top end and lifted 8dp upward so it overlaps the rounded
        // border stroke. The white background keeps the line from showing through the text.
        Text(
            text = stringResource(id = titleResId),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 12.dp)
                .background(Color.White)
                .offset(y = (-8).dp)
                .padding(horizontal = 2.dp),
            style = customStyle
        )
    }
}

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Holding onEvent in updated state lets the observer always call the newest callback without
    // being registered again.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // The effect is keyed on the lifecycle owner, so a new owner disposes the old observer and
    // attaches a fresh one.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }

        // A newly added observer is first sent the events leading up to the lifecycle's current
        // state, so onEvent can fire right away.
        lifecycle.addObserver(observer)
        // Leaving composition removes the observer, so the lifecycle holds no reference to this
        // composable's callback.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
