/*
 * Empty subclass of the support library FileProvider; all behavior is inherited.
 */
package com.zenvaria.fairy.application;

import android.support.v4.content.FileProvider;

public class FairyProvider extends FileProvider {
}
