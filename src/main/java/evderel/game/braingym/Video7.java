/*
 * Plays a bundled raw video full screen with playback controls, then moves on to the TestStrup
 * screen. That happens either when playback ends or when the text view is tapped, and both paths
 * finish this activity so Back does not return to the video.
 */
package evderel.game.braingym;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class Video7 extends AppCompatActivity {
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applied on every focus change, gained or lost, so the screen stays full screen with
        // status and navigation bars hidden; the sticky mode lets a swipe show the bars only
        // briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video7);
        // The android.resource URI addresses the raw video by its numeric resource id inside this
        // app's package.
        String s = "android.resource://"+ getPackageName()+ "/" + R.raw.video5;
        VideoView videoView = findViewById(R.id.videoView7);
        TextView textView = findViewById(R.id.textViewvideo7);
        videoView.setVideoPath(s);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.requestFocus(0);
        videoView.start();
        videoView.setOnCompletionListener(myVideoViewCompletionListener);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Video7.this, TestStrup.class);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Runs once playback reaches the end and does the same as tapping the text view.
     */
    MediaPlayer.OnCompletionListener myVideoViewCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Intent intent = new Intent(Video7.this, TestStrup.class);
            startActivity(intent);
            finish();
        }
    };
}
