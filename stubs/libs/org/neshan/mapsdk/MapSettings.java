// Stand-in for the Neshan map SDK's map settings (MapView.getSettings()): keeps the logo margins.
package org.neshan.mapsdk;

public class MapSettings {
    private int logoMarginX, logoMarginY;

    public void setNeshanLogoMargins(int x, int y) {
        logoMarginX = x;
        logoMarginY = y;
    }
}
