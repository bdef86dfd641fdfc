/*
 * Fills a RecyclerView with sticker thumbnails. Each row is inflated from list_sticker_item and
 * shows the drawable resource id stored in the StickerDataList at that position. A tap hands that
 * id to the StickerItemClickListener passed in at construction. A static lastPosition, shared by
 * every adapter instance, drops a repeat callback when the same position is tapped twice in a row.
 */
package com.lormeno.romanticlovephotoeditor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lormeno.romanticlovephotoeditor.R;
import com.lormeno.romanticlovephotoeditor.gettersetter.StickerDataList;
import com.lormeno.romanticlovephotoeditor.helper.StickerItemClickListener;

import java.util.ArrayList;

public class StickersThumbsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<StickerDataList> stickerarrayList = new ArrayList<>();
    private StickerDataList stickerDataList;
    /**
     * Starts at -1, which matches no adapter position, so the first tap always fires; being
     * static, it keeps its value across adapter instances.
     */
    private static int lastPosition = -1;
    private StickerItemClickListener stickerItemClickListener;

    public StickersThumbsAdapter(ArrayList<StickerDataList> stickerarrayList, StickerItemClickListener stickerItemClickListener) {
        this.stickerarrayList = stickerarrayList;
        this.stickerItemClickListener = stickerItemClickListener;
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivStricker;

        public StickerViewHolder(View v) {
            super(v);
            ivStricker = (ImageView) itemView.findViewById(R.id.ivStricker);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sticker_item, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final StickerDataList stickerDataList = stickerarrayList.get(position);
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        // sticker_id is used directly as a drawable resource id.
        stickerViewHolder.ivStricker.setImageResource(stickerDataList.getSticker_id());

        stickerViewHolder.ivStricker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the position at tap time, not the bound one. Tapping 3, 3, 5, 3 fires
                // for 3, 5 and 3.
                if (lastPosition != holder.getAdapterPosition()) {
                    stickerItemClickListener.onItemClick(stickerDataList.getSticker_id());
                    lastPosition = holder.getAdapterPosition();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerarrayList.size();
    }
}
