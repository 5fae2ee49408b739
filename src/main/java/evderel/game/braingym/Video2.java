/*
 * Plays the second bundled video full screen and opens VideoTest, either when playback ends or
 * when the text view serving as a Start button is tapped; both paths finish this screen. It keeps
 * the VideoView in a field, and it hides the action bar again on every focus change along with the
 * system bars.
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

public class Video2 extends AppCompatActivity {
    VideoView  videoView;
    TextView but1;

    void Sound(int _id)
    {
        // Each call plays a raw sound on a new player, which releases itself when the sound
        // completes.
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
        // The action bar is hidden again here as well as in onCreate, so it stays gone after focus
        // returns.
        getSupportActionBar().hide();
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
     * Runs when playback reaches the end and moves on to VideoTest, the same destination as the
     * Start tap.
     */
    MediaPlayer.OnCompletionListener myVideoViewCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {

                    Intent intent = new Intent(Video2.this, VideoTest.class);
                    startActivity(intent);
                    finish();

                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

            setContentView(R.layout.activity_video2);
            // Raw resources are addressed by an android.resource URI built from the package name
            // and the resource id.
            String path = "android.resource://" + getPackageName() + "/" + R.raw.video2;
            videoView = findViewById(R.id.videoView2);
            // A TextView used as a skip control rather than a Button.
            but1 = findViewById(R.id.textViewvideo1); // button Start
            // import video
            videoView.setVideoPath(path);
            // Add media controller
            MediaController mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
            // Request focus
            videoView.requestFocus(0);

            // Listener
            videoView.setOnCompletionListener(myVideoViewCompletionListener);
            // start
            videoView.start();

            // A tap skips the rest of the video, plays the click sound and finishes this screen.
            but1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Sound(R.raw.clic);//звук
                    Intent intent = new Intent(Video2.this, VideoTest.class);
                    startActivity(intent);

                    finish();

                }
            });
        }
    }
