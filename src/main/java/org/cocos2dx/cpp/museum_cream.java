package org.cocos2dx.cpp;

public class museum_cream {
    public static boolean mu_PayShineRainfall=false;
}
