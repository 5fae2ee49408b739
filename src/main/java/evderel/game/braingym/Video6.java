/*
 * Plays the sixth bundled video full screen and then opens Books, either when playback ends or
 * when the Start text is tapped. Both paths finish this screen, so back does not return to the
 * video. No click sound is played.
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

public class Video6 extends AppCompatActivity {

    // Вернуться в Book
    // Полноэкранный режим
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags whenever focus changes, keeping the status and navigation
        // bars hidden.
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
     * Runs at the end of playback and opens Books.
     */
    MediaPlayer.OnCompletionListener myVideoViewCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {

                    Intent intent = new Intent(Video6.this, Books.class);
                    startActivity(intent);
                    finish();

                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_video6);
        // Raw resources are addressed by an android.resource URI built from the package name and
        // the resource id.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.video6;
        VideoView videoView = findViewById(R.id.videoView6);
        TextView but1 = findViewById(R.id.textViewvideo6); // button Start
        // import filde
        videoView.setVideoPath(path);
        // Add media controller
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // Request focus
        videoView.requestFocus(0);
        // start
        videoView.start();
        // Set listener
        videoView.setOnCompletionListener(myVideoViewCompletionListener);

        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same exit as the completion listener, so tapping skips the rest of the
                // video.
                Intent intent = new Intent(Video6.this, Books.class);
                startActivity(intent);
                finish();

            }
        });

    }
}
