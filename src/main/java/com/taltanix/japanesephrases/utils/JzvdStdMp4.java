/*
 * Adds no behavior to JzvdStd; its context and context-plus-attributes constructors let it be
 * built in code or inflated from a layout.
 */
package com.taltanix.japanesephrases.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The standard Jzvd player for the kana detail page's local mp4 files, usable as a layout tag.
 */
public class JzvdStdMp4 extends JzvdStd {

    public JzvdStdMp4(Context context) {
        super(context);
    }

    public JzvdStdMp4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
