package com.garronex.game;

import com.badlogic.gdx.backends.android.AndroidApplication;

import var3d.net.center.VListener;

/**
 * The Android host of the game: a libGDX AndroidApplication that is also the game's VListener.
 */
public abstract class VAndroidLauncher extends AndroidApplication implements VListener {
}
