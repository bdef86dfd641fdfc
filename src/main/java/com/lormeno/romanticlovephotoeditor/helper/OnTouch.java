/*
 * Single-method callback the implementer answers by removing a border.
 */
package com.lormeno.romanticlovephotoeditor.helper;

public interface OnTouch {
    void removeBorder();
}
