/*
 * One mutable threshold that Logger reads on every print; the VERBOSE default lets everything
 * through.
 */
package com.zenvaria.support.log;

import android.util.Log;

/**
 * Logger settings: messages below minPriority (an android.util.Log priority) are dropped.
 */
public class SupportConfigItem {
    public int minPriority = Log.VERBOSE;
}
