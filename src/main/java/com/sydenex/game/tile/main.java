package com.sydenex.game.tile;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class main extends Cocos2dxActivity{

    static {
        // Runs once when the class is initialized, so the library is loaded before any onCreate.
        System.loadLibrary("stepit");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     
    }

}
