/*
 * Holds one static hasPaid flag, false at class load, shared process-wide.
 */
package org.cocos2dx.cpp;

public class PayState {
    public static boolean hasPaid=false;
}
