/*
 * Loads the image at the "url" extra into the screen's ImageView through Glide, with the request
 * tied to this activity's lifecycle.
 */
package summ362.com.wcrus2018.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import summ362.com.wcrus2018.GlideApp;
import summ362.com.wcrus2018.R;

/**
 * Shows the image of extra "url" full screen.
 */
public class ImageDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        ImageView imageView = findViewById(R.id.imageView);
        GlideApp.with(this).load(getIntent().getStringExtra("url")).into(imageView);
    }
}
