/*
 * Callback that receives the id of a chosen frame.
 */
package com.lormeno.romanticlovephotoeditor.helper;

public interface FrameItemClickListener {
    void onframeItemClick(int frame_id);
}
