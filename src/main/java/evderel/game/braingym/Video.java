/*
 * Plays the bundled intro video full screen with playback controls, then opens Test when it ends
 * and finishes itself so back does not return here. The Start button is hidden when the screen
 * opens; its click plays the click sound and goes to Test the same way.
 */
package evderel.game.braingym;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class Video extends AppCompatActivity {
    Button but1;
    void Sound(int _id)
    {
        // Plays a raw sound on a new player, which releases itself when playback completes.
        MediaPlayer mediaPlayer = MediaPlayer.create(this,_id);
        mediaPlayer.start(); // no need to call prepare(); create() does that for you
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
    }

// Полноэкранный режим
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags on each focus change, keeping the system bars hidden.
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
     * Runs when playback reaches the end; finish takes this screen off the back stack.
     */
    MediaPlayer.OnCompletionListener myVideoViewCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {

                    Intent intent = new Intent(Video.this, Test.class);
                    startActivity(intent);
                    finish();

                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_video);
//файл заставки
        String path = "android.resource://" + getPackageName() + "/" + R.raw.video;
        VideoView videoView = findViewById(R.id.videoView1);
        but1 = findViewById(R.id.buttonv1); // button Start
        videoView.setVideoPath(path);
        // Hidden from the start, so the end of the video is what moves on to Test.
        but1.setVisibility(View.GONE);
// Add media controller
        MediaController mediaController = new MediaController(this);
        // Gives the viewer play, pause and seek controls over the clip.
        videoView.setMediaController(mediaController);
// Request focus ()
        videoView.requestFocus(0);
// Start the video
        videoView.start();
// Set the listener
        videoView.setOnCompletionListener(myVideoViewCompletionListener);
        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(R.raw.clic);//звук
                Intent intent = new Intent(Video.this, Test.class);
                startActivity(intent);

                finish();

            }
        });

    }
}
