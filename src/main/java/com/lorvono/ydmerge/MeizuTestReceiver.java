/*
 * Subclasses MeizuPushReceiver without adding or overriding anything, so it behaves exactly as its
 * parent.
 */
package com.lorvono.ydmerge;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {}
