// Stand-in for the native (C++) cocos2d-x game, which is not in this source: it logs the item it is told of.
package org.cocos2dx.cpp;

import android.util.Log;

public class Game {
    public static void notifyItemBought(int item) {
        Log.i("Game", "notifyItemBought " + item);
    }
}
