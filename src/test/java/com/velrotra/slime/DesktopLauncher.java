package com.velrotra.slime;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;

import java.lang.reflect.Proxy;

import var3d.net.center.VListener;

/**
 * Opens the game in a desktop window, as MainActivity hosts it on a phone. The listener stands in
 * for the phone's side: no ads are open, and every other call prints what was asked.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Slime");
        config.setWindowedMode(405, 715);
        config.setInitialBackgroundColor(Color.BLACK);
        VListener listener = (VListener) Proxy.newProxyInstance(VListener.class.getClassLoader(),
                new Class<?>[]{VListener.class}, (proxy, method, arguments) -> {
                    System.out.println("asked: " + method.getName() + (arguments == null ? "" : " " + java.util.Arrays.toString(arguments)));
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        new Lwjgl3Application(new MyGame(listener), config);
    }
}
