/*
 * Start screen that asks the gallery for an image and decodes the chosen one into the shared
 * static Constant.bitmap, which MainActivity later shows. It then opens CutImageActivity and
 * reuses that class's SELECT_FILE value as its own request code.
 */
package com.lormeno.romanticlovephotoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: picks a photo from the gallery into Constant.bitmap and opens the cut screen.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, CutImageActivity.SELECT_FILE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves this screen as it is.
        if (requestCode == CutImageActivity.SELECT_FILE && resultCode == RESULT_OK && data != null) {
            // The whole image is decoded at full size on the main thread.
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // The bitmap is stored before the next screen is started, so that screen finds it
                // already set.
                Constant.bitmap = BitmapFactory.decodeStream(in);
                in.close();
                startActivity(new Intent(this, CutImageActivity.class));
            } catch (IOException e) {
                Toast.makeText(this, "Can't open the image", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
