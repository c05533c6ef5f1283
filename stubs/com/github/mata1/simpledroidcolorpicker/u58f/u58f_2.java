// Stand-in for the third-party colour picker library, which no registry here serves: the listener
// that CircleColorPicker reports a touched colour to.
package com.github.mata1.simpledroidcolorpicker.u58f;

public interface u58f_2 {

    void colorChanged(int color);
}
