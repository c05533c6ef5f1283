/*
 * StickerTouchListener calls showMenu on its view when a touch ends as a tap.
 */
package com.calveto.picture.intener;

/**
 * 点击时在屏幕坐标 x, y 处打开菜单的视图
 */
public interface StickerMenuTarget {

    void showMenu(float x, float y);
}
