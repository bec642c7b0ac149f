/*
 * Reads the static config that ImageSelector.open sets before starting it, so open() must run
 * first; when the Pictures folder cannot be listed, files is null and the screen shows an empty
 * list.
 */
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

/**
 * Stand-in for the image picker library's screen (the library is not served): it lists the
 * .jpg, .jpeg and .png files of the shared Pictures folder, each drawn by the config's
 * ImageLoader, and a tap returns that file's path with RESULT_OK.
 */
public class ImageSelectorActivity extends Activity {
    static ImageConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.toLowerCase().matches(".*\\.(jpg|jpeg|png)");
                    }
                });
        if (files != null) {
            for (final File file : files) {
                ImageView imageView = new ImageView(this);
                list.addView(imageView, new LinearLayout.LayoutParams(300, 300));
                config.getImageLoader().displayImage(this, file.getPath(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> chosen = new ArrayList<>();
                        chosen.add(file.getPath());
                        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.EXTRA_RESULT, chosen));
                        finish();
                    }
                });
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
