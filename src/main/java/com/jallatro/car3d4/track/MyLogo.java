/*
 * Splash screen that starts three things at once: a background resource loader thread, an update
 * check whose answer goes through UpgradeInfoReceiver, and a countdown task posted on a Handler
 * one second later. onCountdownFinished starts MainActivity, which reads the static upgrade fields
 * in its onCreate. Those fields therefore have to be filled before that point for the prompt to
 * appear.
 */
package com.jallatro.car3d4.track;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jallatro.pay.util.update.UpdateGame;

/**
 * Splash: caches textures in the background, asks the update SDK for upgrade information and
 * after two ticks starts MainActivity.
 */
public class MyLogo extends Activity {
    public static Context appContext;
    public static boolean resourcesLoaded = false;
    /**
     * Statics read by MainActivity.onCreate; upgradeUrl stays null unless upgrade information is
     * stored.
     */
    public static boolean upgradeMayClose = false;
    public static String upgradeUrl;
    public static String upgradeTitle;
    public static String upgradeContent;
    public static String upgradeMessage;
    public static String upgradeMd5;
    public static UpdateGame upgradeManager;

    int tickCount = 0;
    Handler handler;
    Runnable countdownTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        handler = new LogoHandler(this);
        countdownTask = new LogoCountdownTask(this);
        new ResourceLoaderThread().start();
        upgradeManager = new UpdateGame(this, new UpgradeInfoReceiver(this));
        upgradeManager.checkUpdate();
        handler.postDelayed(countdownTask, 1000L);
    }

    final void onCountdownFinished() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
