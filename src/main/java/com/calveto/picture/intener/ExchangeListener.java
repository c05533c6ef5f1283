/*
 * Implemented by MainActivity, which stores the code a slot reports.
 */
package com.calveto.picture.intener;

/**
 * 图片位被点击时告知其请求码
 */
public interface ExchangeListener {

    void onExchange(int requestCode);
}
