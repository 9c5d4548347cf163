/*
 * Android screen that hosts the game. It publishes itself and its contexts through static fields
 * that other classes read, builds the GLSurfaceView whose GameRenderer draws GameState, and routes
 * touches and the back key into GameState. The pay helpers build the Android dialogs of a purchase
 * and keep them in static fields so listeners elsewhere can close them. Lifecycle calls are
 * forwarded to the GL view and to TengAd for the banner, and onCreate shows the upgrade prompt
 * when MyLogo.upgradeUrl is set.
 */
package com.jallatro.car3d4.track;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.jallatro.purchase.PayListener;
import com.jallatro.purchase.PayManager;
import com.jallatro.purchase.PayProducts;
import com.jallatro.race.GameState;
import com.jallatro.sound.SoundManager;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.PayDialog;
import com.jallatro.ui.ShopAlertDialog;
import com.jallatro.ui.VersionUpgradeDialog;
import com.jallatro.ui.BitmapUtil;
import com.tencent.adsdk.view.ADView;

/**
 * The game's Activity: a GLSurfaceView driven by GameRenderer, touches scaled to the 800x480
 * layout, the Android dialogs of the pay flow, the service popup and the upgrade prompt.
 */
public class MainActivity extends Activity {
    /**
     * context, activity, mainActivity and instance all hold this same Activity once onCreate has
     * run, and are null before that; other classes read them to get a Context or to open dialogs.
     */
    public static Context context;
    public static Context appContext;
    public static Activity activity;
    public static Activity mainActivity;
    public static MainActivity instance;
    /**
     * Null until RaceScene builds its world.
     */
    public static MainActivity activeInstance;
    /**
     * Assigned before setRenderer starts the GL thread, so GameRenderer finds it on its first
     * callback.
     */
    public static GameState gameState;

    /**
     * While false, onCreate wraps System.out in a SilentPrintStream, so console printing anywhere
     * in the process goes through that stream.
     */
    public static boolean debugLog = false;
    /**
     * Back key during a race: RaceScene opens its exit dialog.
     */
    public static boolean pauseRequested = false;
    /**
     * Copied from MyLogo.upgradeMayClose only when the upgrade prompt is built; otherwise it stays
     * false.
     */
    public static boolean updateDismissible = false;

    /**
     * Handles of the dialogs last shown. Each helper below overwrites its handle with the dialog
     * it creates, and the dismiss listeners read these fields when they are clicked.
     */
    public static PayDialog payDialog;
    public static ShopAlertDialog payInfoDialog;
    public static Dialog payExtraDialog;
    public static Dialog rechargeDialog;
    public static Dialog offerDialog;
    public static Dialog messageDialog;
    public static Dialog tipDialog;
    public static Dialog stateDialog;
    public static Dialog selectDialog;
    public static VersionUpgradeDialog updateDialog;

    public GLSurfaceView glView;
    public GLSurfaceView.Renderer renderer;
    /**
     * tengAd and adHost refer to the same TengAd, and pauseAdView is its ADView.
     */
    TengAd tengAd;
    public ADView pauseAdView;
    public TengAd adHost;

    /**
     * Returns null until onCreate has run.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        mainActivity = this;
        instance = this;
        appContext = getApplicationContext();
        if (!debugLog)
            System.setOut(new SilentPrintStream(System.out));

        SoundManager.getInstance(this);
        PayManager.getInstance();
        // The ad glue is built before the GL view. onResume, onPause and onDestroy all call into
        // tengAd, so it must exist from here on.
        tengAd = new TengAd(this);
        pauseAdView = tengAd.adView;
        adHost = tengAd;

        // GLSurfaceView requires the config chooser to be set before setRenderer, which starts the
        // render thread.
        glView = new GLSurfaceView(this);
        glView.setEGLConfigChooser(new GlConfigChooser(this));
        gameState = new GameState(this, glView);
        renderer = new GameRenderer();
        glView.setRenderer(renderer);
        setContentView(glView);

        // upgradeUrl is a static of MyLogo; while it is null no prompt is built and updateDialog
        // stays null.
        if (MyLogo.upgradeUrl != null) {
            // The SDK's flag means "may be closed": it gives the close button and lets the
            // download click dismiss the prompt.
            updateDismissible = MyLogo.upgradeMayClose;
            updateDialog = new VersionUpgradeDialog(this, R.style.l_alert_dialog_DialogAlert,
                    new DismissUpdateDialogListener(), new UpdateDownloadClickListener(),
                    MyLogo.upgradeMayClose, MyLogo.upgradeTitle, MyLogo.upgradeMessage);
            updateDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL view must get onResume and onPause from the Activity to restart and stop its
        // render thread.
        glView.onResume();
        tengAd.showBanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        glView.onPause();
        // The banner is hidden whenever the Activity leaves the front and shown again in onResume.
        tengAd.hideBanner();
    }

    @Override
    protected void onDestroy() {
        // hideBannerSafe only queues a task, so the banner is hidden after this method and
        // super.onDestroy have returned.
        tengAd.hideBannerSafe();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dividing by the surface scale gives every screen coordinates in the 800x480 layout: a
        // tap at (640, 360) on a 1280x720 surface arrives as (400, 240).
        float x = event.getX() / GameConfig.scaleX;
        float y = event.getY() / GameConfig.scaleY;
        // Only DOWN, MOVE and UP reach GameState; any other action value is consumed with no
        // effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                gameState.touchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                gameState.touchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                gameState.touchUp(x, y);
                break;
        }
        // Always returns true, so the Activity keeps receiving the rest of each gesture.
        return true;
    }

    @Override
    public void onBackPressed() {
        // GameState handles the key itself in races and sub-screens; the exit flow starts only
        // when it returns false.
        if (!gameState.onBackPressed())
            requestExit();
    }

    /**
     * Exit through the exit ad; a confirmed exit ends the app.
     */
    public void requestExit() {
        tengAd.showExitAd();
    }

    /**
     * Confirm dialog before a payment. The confirm button starts the payment again, so the popup
     * stays off until the dialog is gone.
     */
    public static void pay_pop(String subject, int payCode, String coin) {
        // PopupRestoreListener sets the flag back on dismissal, whichever button or key closes the
        // dialog.
        GameConfig.payPopupEnabled = false;
        // The price divides the amount by 100 with integer division, so an amount of 1999 shows as
        // "19元". payCode must be a valid index into both PayProducts arrays.
        payInfoDialog = new ShopAlertDialog(instance, R.style.l_alert_dialog_DialogAlert,
                PayProducts.itemNames[payCode], PayProducts.amounts[payCode] / 100 + "元", subject,
                new CloseDialogsListener(), "确定", new ReportPayListener(payCode, coin));
        payInfoDialog.setOnDismissListener(new PopupRestoreListener());
        payInfoDialog.show();
    }

    public static void pay_pop(String subject, int payCode, String coin, PayListener listener,
                               int cookie) {
        // Same dialog as the three-argument pay_pop, but confirm uses a PurchaseClickListener that
        // also carries the caller's PayListener and cookie, and close uses
        // CloseDialogsFlagListener.
        GameConfig.payPopupEnabled = false;
        payInfoDialog = new ShopAlertDialog(instance, R.style.l_alert_dialog_DialogAlert,
                PayProducts.itemNames[payCode], PayProducts.amounts[payCode] / 100 + "元", subject,
                new CloseDialogsFlagListener(), "确定",
                new PurchaseClickListener(payCode, coin, listener, cookie));
        payInfoDialog.setOnDismissListener(new PopupRestoreListener());
        payInfoDialog.show();
    }

    /**
     * Opens the card-pay PayDialog for payCode. Unlike pay_pop, it leaves payPopupEnabled
     * unchanged.
     */
    public static void pay_pop_card(String subject, int payCode, String coin) {
        payDialog = new PayDialog(instance, R.style.l_alert_dialog_DialogAlert, payCode,
                new CloseDialogsListener(), new NoOpClickListener(), false);
        payDialog.show();
    }

    /**
     * Not enough diamonds: the diamond pack dialog of the smallest card-pay pack.
     */
    public static void nomoney_pop() {
        payDialog = new PayDialog(instance, R.style.l_alert_dialog_DialogAlert, 8,
                new CloseDialogsListener(), new NoOpClickListener(), false);
        payDialog.show();
    }

    public static void servicePop() {
        ImageView art = new ImageView(instance);
        art.setImageDrawable(BitmapUtil.loadServiceBitmap(instance, R.drawable.car_kefutanchuan));
        art.setId(R.id.service_pop);
        // The listener reads MainActivity.messageDialog when the image is tapped, not now, so it
        // finds the dialog that is assigned just below.
        art.setOnClickListener(new DismissMessageDialogListener());
        messageDialog = new Dialog(instance, R.style.l_alert_dialog_DialogAlert);
        messageDialog.setContentView(art);
        messageDialog.show();
    }

    /**
     * Shared by both pay_pop overloads. Whatever closes the confirm dialog, including the back
     * key, turns the payment popup back on.
     */
    static final class PopupRestoreListener implements DialogInterface.OnDismissListener {
        @Override
        public final void onDismiss(DialogInterface dialog) {
            GameConfig.payPopupEnabled = true;
        }
    }
}
