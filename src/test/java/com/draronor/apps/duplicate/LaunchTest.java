/*
 * Follows the splash screen to the tutorial and walks its steps: the heading changes with next and
 * previous, previous is hidden on the first step, and the last step's button reads Let's go and
 * starts home while finishing the tutorial. It also checks the application object's type.
 */
package com.draronor.apps.duplicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestSupport {

    @Test
    public void launcherOpensTheIntroWhoseLastStepOpensHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Apps);
        TutorialSlider intro = follow(Robolectric.buildActivity(Splash.class).setup().get());
        TextView heading = intro.findViewById(R.id.steptxt);
        TextView next = intro.findViewById(R.id.next_btn);
        View previous = intro.findViewById(R.id.previous_btn);
        assertEquals("Scan", heading.getText().toString());
        assertEquals(View.GONE, previous.getVisibility());

        click(next);
        assertEquals("Select", heading.getText().toString());
        assertEquals(View.VISIBLE, previous.getVisibility());
        click(previous);
        assertEquals("Scan", heading.getText().toString());
        assertEquals(View.GONE, previous.getVisibility());

        // Two nexts from the first step reach the last one, where the next button's own text
        // changes.
        click(next);
        click(next);
        assertEquals("Let's go", next.getText().toString());
        click(next);
        assertEquals(StartActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
