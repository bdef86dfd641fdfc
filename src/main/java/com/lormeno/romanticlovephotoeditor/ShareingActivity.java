/*
 * Shows a saved image and offers to send it to another app or to return home. onCreate reads the
 * file path from the launching intent, displays the image and wires up the buttons. The home
 * button and the back key both restart the app's flow in a cleared task. The four share buttons
 * all route through onClick, which builds one send intent and either targets a fixed app package
 * or opens a chooser.
 */
package com.lormeno.romanticlovephotoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class ShareingActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivHomeIcon;
    private String image_path;
    private ImageView iv_facebook;
    private ImageView iv_instagram;
    private ImageView iv_Share_More;
    private ImageView iv_Show_Image;
    private ImageView iv_whatsapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareing);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.ivHomeIcon = (ImageView) findViewById(R.id.ivHomeIcon);
        this.iv_whatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
        this.iv_facebook = (ImageView) findViewById(R.id.iv_facebook);
        this.iv_instagram = (ImageView) findViewById(R.id.iv_instagram);
        this.iv_Share_More = (ImageView) findViewById(R.id.iv_Share_More);
        this.iv_Show_Image = (ImageView) findViewById(R.id.iv_Show_Image);
        // The path comes from the IMAGE_PATH extra; when it is absent, the preview stays empty and
        // shares go out without an attachment.
        this.image_path = getIntent().getStringExtra("IMAGE_PATH");
        if (this.image_path != null) {
            // decodeFile returns null for an unreadable file, which simply leaves the view without
            // a bitmap.
            this.iv_Show_Image.setImageBitmap(BitmapFactory.decodeFile(this.image_path));
        }
        // Clearing the task drops every earlier screen, so pressing back from StartActivity does
        // not return here.
        this.ivHomeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(ShareingActivity.this, StartActivity.class);
                // The same flags are used in onBackPressed when returning to MainActivity.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ShareingActivity.this.startActivity(homeIntent);
                ShareingActivity.this.finish();
            }
        });
        this.iv_whatsapp.setOnClickListener(this);
        this.iv_facebook.setOnClickListener(this);
        this.iv_instagram.setOnClickListener(this);
        this.iv_Share_More.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity first; MainActivity then starts in a fresh
        // task, so no earlier screens stay behind it.
        super.onBackPressed();
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The saved file goes out as a content uri that the chosen app may read. Without a path
        // there is nothing to attach.
        if (this.image_path != null) {
            // getUriForFile needs a provider declared under this package name plus .fileprovider
            // whose paths cover the file; otherwise it throws.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider", new File(this.image_path)));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        switch (v.getId()) {
            case R.id.iv_facebook:
                try {
                    // Pinning the intent to one package means an app that is not installed raises
                    // ActivityNotFoundException, which is caught here and reported with a toast.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_instagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_Share_More:
                // The chooser lets the user pick any installed app that accepts image sends, so no
                // package is set on this path.
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                return;
            case R.id.iv_whatsapp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }
}
