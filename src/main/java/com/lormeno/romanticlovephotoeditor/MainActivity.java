/*
 * Editor screen that shows the photo from the shared static Constant.bitmap, stacks sticker and
 * text images on a FrameLayout, and flattens that layout into a PNG. Sticker taps come back
 * through onItemClick from StickersThumbsAdapter. Text comes from AddTextActivity, which is
 * started for a result and leaves its picture in the static AddTextActivity.textBitmap for
 * onActivityResult to read. Saving renders the layout through AddTextActivity.loadBitmapFromView,
 * writes the file and hands its path to ShareingActivity under the "IMAGE_PATH" extra.
 */
package com.lormeno.romanticlovephotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.lormeno.romanticlovephotoeditor.adapter.StickersThumbsAdapter;
import com.lormeno.romanticlovephotoeditor.gettersetter.StickerDataList;
import com.lormeno.romanticlovephotoeditor.helper.StickerItemClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The editor: shows the cut in Constant.bitmap, adds stickers and text onto it and saves the
 * result for sharing.
 */
public class MainActivity extends AppCompatActivity implements StickerItemClickListener {

    /**
     * Request code matched in onActivityResult; results with any other code are ignored.
     */
    static final int ADD_TEXT = 1;
    /**
     * Each drawable id here becomes one thumbnail, in this order, and that same id is handed back
     * to onItemClick when the thumbnail is tapped.
     */
    int[] stickers = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4};
    private FrameLayout lout_picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Kept as a field because addOnPicture and save both work on this layout after onCreate
        // returns.
        lout_picture = (FrameLayout) findViewById(R.id.lout_picture);
        ImageView ivPicture = (ImageView) findViewById(R.id.ivPicture);
        ivPicture.setImageBitmap(Constant.bitmap);

        // Each StickerDataList carries only the drawable id taken from the stickers array.
        ArrayList<StickerDataList> stickerList = new ArrayList<>();
        for (int sticker : stickers) {
            StickerDataList stickerDataList = new StickerDataList();
            stickerDataList.setSticker_id(sticker);
            stickerList.add(stickerDataList);
        }
        RecyclerView rvStickers = (RecyclerView) findViewById(R.id.rvStickers);
        rvStickers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvStickers.setAdapter(new StickersThumbsAdapter(stickerList, this));

        findViewById(R.id.btnText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, AddTextActivity.class), ADD_TEXT);
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void onItemClick(int sticker_id) {
        ImageView sticker = new ImageView(this);
        sticker.setImageResource(sticker_id);
        addOnPicture(sticker);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled text screen adds nothing. Only RESULT_OK reads the static bitmap, which
        // holds whatever AddTextActivity stored last.
        if (requestCode == ADD_TEXT && resultCode == RESULT_OK) {
            ImageView text = new ImageView(this);
            text.setImageBitmap(AddTextActivity.textBitmap);
            addOnPicture(text);
        }
    }

    private void addOnPicture(ImageView view) {
        // Each view is centred and sized to its own image. FrameLayout draws later children over
        // earlier ones, so each new sticker or text lies on top of everything added before it.
        lout_picture.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Draws the picture with what was added into a PNG beside the cuts and opens it for sharing.
     */
    private void save() {
        // The bitmap is what the layout currently shows, including every sticker and text added so
        // far.
        Bitmap bitmap = AddTextActivity.loadBitmapFromView(lout_picture);
        // The folder name starts with a dot, so it is a hidden folder on external storage. The
        // result of mkdirs is not checked; if the folder is missing, the stream fails to open and
        // the IOException branch shows the toast.
        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/." + "alexreed");
        myDir.mkdirs();
        // The millisecond timestamp gives each save its own file name.
        File file = new File(myDir, "Photo-" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Android's PNG encoder is lossless and ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Can't save the image", Toast.LENGTH_SHORT).show();
            // On failure no path exists to share, so the sharing screen is not opened.
            return;
        }
        Intent intent = new Intent(this, ShareingActivity.class);
        intent.putExtra("IMAGE_PATH", file.getAbsolutePath());
        startActivity(intent);
    }
}
