package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the game engine's player activity, which is not rebuilt here: a plain screen that
 * names the game it stands for, so that opening a game shows.
 */
public class BasePlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView screen = new TextView(this);
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setText("game " + getIntent().getStringExtra("id"));
        setContentView(screen);
    }
}
