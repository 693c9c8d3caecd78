/*
 * Where an image comes from: the gallery or the camera.
 */
package com.tellatro.mdotcar.data.enumClass

enum class ImageSource {
    Gallery, Camera
}
