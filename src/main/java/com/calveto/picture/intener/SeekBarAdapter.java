/*
 * Gives SeekBar.OnSeekBarChangeListener empty callbacks, so a listener can extend this class and
 * override only what it needs.
 */
package com.calveto.picture.intener;

import android.widget.SeekBar;

/**
 * SeekBar监听的空实现，子类只重写需要的方法
 */
public class SeekBarAdapter implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
