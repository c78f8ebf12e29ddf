/*
 * Shows one news or video item passed in by the list screen: the heading, description and source
 * name come from the parcelled model, and the model's url feeds the header image, the toolbar
 * colour and, for items that are not articles, video playback. onCreate binds the views, wires the
 * source link and back navigation, and starts a background download of the same url to pick a
 * toolbar scrim colour. It then picks a load path by the model's type. Articles get the image
 * fitted to centre. Other types show a tiny thumbnail while the VideoView buffers, and an info
 * listener swaps the video in once buffering ends.
 */
package summ362.com.wcrus2018.newsvideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.concurrent.ExecutionException;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import summ362.com.wcrus2018.GlideApp;
import summ362.com.wcrus2018.R;

public class NewsDetailActivity extends AppCompatActivity {

    private static final String TAG = "appdev";
    /**
     * Transition name shared with the list screen: the tapped thumbnail there and the collapsing
     * toolbar here both use it, so the scene transition can animate one into the other.
     */
    public static final String IMAGEVIEW_NEWS_DETAIL = "ImageViewNewsDetail";
    private String url;
    private ImageView imageView;
    private VideoView videoView;
    private ProgressBar progressBar;
    private RelativeLayout videoLayout;
    private TextView tvHeading;
    private TextView tvDesc;
    private NewsVideo model;
    private TextView tvSourceName;
    private MediaController controller;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        imageView = findViewById(R.id.imageViewNews);
        videoView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.progressBarNews);
        videoLayout = findViewById(R.id.videoLayout);
        tvSourceName = findViewById(R.id.tv_source_name);
        tvHeading = findViewById(R.id.tv_heading);
        tvDesc = findViewById(R.id.tv_desc);

        // Requires the parcelable "model" extra put by the list screen; every later step reads
        // from it.
        model = getIntent().getParcelableExtra("model");
        tvHeading.setText(model.getHeading());
        tvDesc.setText(model.getDesc());
        tvSourceName.setText(model.getSource_name());

        // The source name becomes clickable only when a non-empty link exists; tapping it opens
        // the link in whatever app handles ACTION_VIEW for that URI.
        if (model.getSource_link() != null && !model.getSource_link().equals("")) {
            tvSourceName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(model.getSource_link());
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(launchBrowser);
                }
            });
        }

        url = model.getUrl();
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Up acts like the back key rather than navigating to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(model.getTitle().toUpperCase());

        // Glide's submit().get() blocks until the bitmap is ready, so the download runs on its own
        // thread rather than the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Download a Bitmap to use for the Palette
                    Bitmap bitmap = GlideApp.with(getApplicationContext()).asBitmap().load(url).submit().get();
                    // Generate the Palette and set it to the CollapsingToolbarLayout
                    Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(@NonNull Palette palette) {
                            // Falls back to colorPrimary when the image yields no light muted
                            // swatch; the result tints the toolbar once it has collapsed.
                            int mutedColor = palette.getLightMutedColor(ContextCompat.getColor(NewsDetailActivity.this, R.color.colorPrimary));
                            collapsingToolbarLayout.setContentScrimColor(mutedColor);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        // Important to set the transition name for the shared element
        ViewCompat.setTransitionName(findViewById(R.id.collapsing_toolbar), IMAGEVIEW_NEWS_DETAIL);

        // Start with the image showing and the video hidden; for videos the info listener reverses
        // this once playback is ready.
        videoLayout.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);

        // Any type other than "article" is treated as a video, whose url serves both as the
        // thumbnail source and as the stream.
        if (model.getType().equals("article")) {
            loadFullSize();
        } else {
            loadThumbnail();
            loadVideo();
        }

    }

    /**
     * Starts streaming right away with the progress bar shown; visibility then follows the
     * player's buffering events. Returning true marks the buffering start and end events as
     * handled, and other events return false.
     */
    private void loadVideo() {
        Uri video = Uri.parse(url);
        progressBar.setVisibility(View.VISIBLE);
        videoView.setVideoURI(video);
        videoView.requestFocus();
        videoView.start();
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    // buffering ended; show the video and hide the progress bar
                    videoLayout.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    return true;
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    progressBar.setVisibility(View.VISIBLE);
                    return true;
                } else
                    return false;
            }
        });
    }

    /**
     * Loads the url scaled down to 18 by 18 pixels, a coarse placeholder shown until the video is
     * ready.
     */
    private void loadThumbnail() {
        GlideApp.with(this)
                .load(url)
                .override(18, 18)
                .into(imageView);
    }

    /**
     * Loads the url at a size fitted to the ImageView.
     */
    private void loadFullSize() {
        GlideApp.with(this)
                .load(url)
                .fitCenter()
                .into(imageView);
    }

    /**
     * On API levels above KITKAT_WATCH, hooks the shared element enter transition so the full-size
     * image loads only when the animation ends, and the listener removes itself on end or cancel.
     * Returns true whenever that API check passes, even when no transition was found, and false
     * below it.
     */
    private boolean addTransitionListener() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            final Transition transition = getWindow().getSharedElementEnterTransition();

            if (transition != null) {
                // There is an entering shared element transition so add a listener to it
                transition.addListener(new Transition.TransitionListener() {
                    @Override
                    @RequiresApi(Build.VERSION_CODES.KITKAT)
                    public void onTransitionEnd(Transition transition) {
                        // As the transition has ended, we can now load the full-size image
                        loadFullSize();

                        // Make sure we remove ourselves as a listener
                        transition.removeListener(this);
                    }

                    @Override
                    public void onTransitionStart(Transition transition) {
                        // No-op
                    }

                    @Override
                    @RequiresApi(Build.VERSION_CODES.KITKAT)
                    public void onTransitionCancel(Transition transition) {
                        // Make sure we remove ourselves as a listener
                        transition.removeListener(this);
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                        // No-op
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                        // No-op
                    }
                });
            }
            return true;
        }

        // If we reach here then we have not added a listener
        return false;
    }

}
