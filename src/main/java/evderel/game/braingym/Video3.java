/*
 * Plays the third bundled video full screen and returns to MainActivity when it ends or when the
 * Start text is tapped, finishing itself either way. Unlike Video and Video2, it plays no click
 * sound on the tap.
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

public class Video3 extends AppCompatActivity {

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Sets the immersive flags on each focus change so the system bars stay hidden.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Runs when playback reaches the end and returns to MainActivity.
     */
    MediaPlayer.OnCompletionListener myVideoViewCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {

                    Intent intent = new Intent(Video3.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_video3);
        // Raw resources are addressed by an android.resource URI built from the package name and
        // the resource id.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.video3;
        VideoView videoView = findViewById(R.id.videoView3);
        // Held only as a local, since nothing but its click listener needs it after setup.
        TextView but1 = findViewById(R.id.textViewvideo3); // button Start
        // import video
        videoView.setVideoPath(path);
        // Add media controller
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // Request focus
        videoView.requestFocus(0);
        // start
        videoView.start();
        // Listener
        videoView.setOnCompletionListener(myVideoViewCompletionListener);

        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same exit as the completion listener, skipping the rest of the video.
                Intent intent = new Intent(Video3.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });

    }
}
