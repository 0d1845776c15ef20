/*
 * Shows an animated alert screen in which the background image, text panel, teddy image and both
 * buttons each start an animation loaded from resources as soon as the screen is created. The menu
 * button closes this screen and opens Play, and the back button only closes it.
 */
package com.tortatro.crosskidsa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AlertClass extends Activity {

    private ImageView background_image, teddy;
    private RelativeLayout text_layout;
    private ImageButton back_button, menu_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert);
        background_image = (ImageView) findViewById(R.id.iv);
        text_layout = (RelativeLayout) findViewById(R.id.textLayout);
        teddy = (ImageView) findViewById(R.id.teddy);
        back_button = (ImageButton) findViewById(R.id.back_button);
        menu_button = (ImageButton) findViewById(R.id.menu_button);
        Animation appear = AnimationUtils.loadAnimation(this, R.anim.appear);
        background_image.startAnimation(appear);
        Animation rail_to_left = AnimationUtils.loadAnimation(this, R.anim.rail_to_left);
        text_layout.startAnimation(rail_to_left);
        // Each button gets its own Animation object loaded from the same resource, so the two
        // views do not share one running animation instance.
        Animation rail_from_left_back = AnimationUtils.loadAnimation(this, R.anim.rail_from_left);
        back_button.startAnimation(rail_from_left_back);
        Animation rail_from_left_menu = AnimationUtils.loadAnimation(this, R.anim.rail_from_left);
        menu_button.startAnimation(rail_from_left_menu);
        Animation rail_to_down = AnimationUtils.loadAnimation(this, R.anim.rail_to_down);
        teddy.startAnimation(rail_to_down);
        menu_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() is called before starting Play, so this alert leaves the back stack and
                // pressing back in Play does not return here.
                finish();
                Intent i = new Intent(getApplicationContext(),
                        Play.class);
                startActivity(i);
            }
        });
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whichever screen launched the alert.
                finish();
            }
        });
    }

}
