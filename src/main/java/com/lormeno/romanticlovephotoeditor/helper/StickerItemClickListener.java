/*
 * Callback that StickersThumbsAdapter calls with the tapped thumbnail's sticker id.
 */
package com.lormeno.romanticlovephotoeditor.helper;

public interface StickerItemClickListener {
    void onItemClick(int sticker_id);
}
