/*
 * Game activity that loads the native library "stepit" when the class loads. In onCreate it lays a
 * full-screen RelativeLayout over the Cocos2dx content and registers that layout and the activity
 * itself as AdManager's view group and context. Pause, resume and destroy are forwarded to
 * AdManager, and activity results to GameCenterGate.
 */
package com.sydenex.game.tile;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.n2.ads.AdManager;
import com.n2.gamecenter.GameCenterGate;
import com.n2.utility.DeviceInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

public class main extends Cocos2dxActivity{

    static {
        System.loadLibrary("stepit");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A RelativeLayout is needed because addBannerView uses RelativeLayout rules to pin the
        // banner to the top or bottom.
        RelativeLayout adLayout = new RelativeLayout(this);
        addContentView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdManager.getInstance().setContext(this);
        AdManager.getInstance().setViewGroup(adLayout);
        GameCenterGate.getInstance().setActivity(this);
        DeviceInfo.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameCenterGate.getInstance().dispatchActivityResult(requestCode, resultCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().pauseAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().resumeAd();
    }

    @Override
    protected void onDestroy() {
        // Ads are released before the activity runs its own teardown.
        AdManager.getInstance().releaseAd();
        super.onDestroy();
    }

}
