/* Stand-in for the game's native library libstepit.so (the cocos2d-x game code): empty, so that System.loadLibrary("stepit") succeeds. */
