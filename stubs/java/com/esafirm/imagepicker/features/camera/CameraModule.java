/*
 * Stand-in for the esafirm image picker's camera module type; the app only declares a field of it.
 */
package com.esafirm.imagepicker.features.camera;

public interface CameraModule {
}
