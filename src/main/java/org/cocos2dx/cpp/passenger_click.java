package org.cocos2dx.cpp;

import android.app.Activity;

public class passenger_click extends Activity {
}
