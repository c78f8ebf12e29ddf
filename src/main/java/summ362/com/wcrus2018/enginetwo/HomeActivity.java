/*
 * Builds the three-tab home screen over one ViewPager. When the screen is launched with a
 * news_video_id extra, it looks that document up in Firestore and forwards it to the detail
 * screen. The pager adapter is borrowed from MainActivity, and TabLayout builds its tabs from the
 * pages added to it. The lookup is asynchronous, so the tabs appear first and the detail screen
 * opens on top once the read succeeds.
 */
package summ362.com.wcrus2018.enginetwo;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import summ362.com.wcrus2018.MainActivity;
import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.fragment.JadwalFragment;
import summ362.com.wcrus2018.fragment.UserFeedPagingFragment;
import summ362.com.wcrus2018.newsvideo.NewsDetailActivity;
import summ362.com.wcrus2018.newsvideo.NewsVideo;
import summ362.com.wcrus2018.newsvideo.NewsVideoFragment;

/**
 * Home screen: tabs for the feed, news and video, and the schedule. An extra "news_video_id"
 * opens that item's detail screen.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ViewPager viewPager = findViewById(R.id.viewpager);
        MainActivity.MyPagerAdapter adapter = new MainActivity.MyPagerAdapter(getSupportFragmentManager());
        // All three pages are added before setAdapter and setupWithViewPager, so the tabs are
        // built with every page present.
        adapter.addFragment(new UserFeedPagingFragment(), "Feed");
        adapter.addFragment(new NewsVideoFragment(), "Berita & Video");
        adapter.addFragment(new JadwalFragment(), "Jadwal");
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // Without the extra, no Firestore read is made and only the tabs show.
        String newsVideoId = getIntent().getStringExtra("news_video_id");
        if (newsVideoId != null) {
            FirebaseFirestore.getInstance().collection("news_video").document(newsVideoId).get()
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot document) {
                            // A missing document opens nothing. A failed read also opens nothing,
                            // because only a success listener is attached.
                            if (document.exists()) {
                                Intent intent = new Intent(HomeActivity.this, NewsDetailActivity.class);
                                // The detail screen gets both the document id and the NewsVideo
                                // mapped from the document's fields, the latter carried as a
                                // Parcelable.
                                intent.putExtra("id", document.getId());
                                intent.putExtra("model", document.toObject(NewsVideo.class));
                                startActivity(intent);
                            }
                        }
                    });
        }
    }
}
