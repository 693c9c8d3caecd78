/*
 * Builds a Neshan MapView with logo margins, a transparent logo and a fixed style. It turns off
 * the built-in location marker, enables the drawing cache and starts at zoom 10.
 */
package com.tellatro.mdotcar.view

import android.content.Context
import org.neshan.mapsdk.MapView

object MapViewFactory : (Context) -> MapView {
    override fun invoke(ctx: Context): MapView {
        val view = MapView(ctx)
        view.apply {
            settings.setNeshanLogoMargins(100, 100)
            setLogoType("transparent")


            setMapStyle(1)

            setMyLocationEnabled(false)
            this.isDrawingCacheEnabled = true
            setZoom(10f, 0f)
        }

        return view
    }
}
