/*
 * Three-step tutorial screen. currentStep decides which description, heading and button label are
 * shown. The next button advances it and the previous button steps it back. Advancing past the
 * last page opens StartActivity and closes this screen. The back key is overridden so that it does
 * nothing.
 */
package com.draronor.apps.duplicate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TutorialSlider extends AppCompatActivity
{
    /**
     * Values 0, 1 and 2 are the three pages, and 3 triggers the move to StartActivity. Each
     * handler changes this value before deciding what to show.
     */
    public int currentStep = 0;
    ImageView slideImage;
    String step1Text;
    String step2Text;
    String step3Text;
    String heading1;
    String heading2;
    String heading3;
    TextView descriptionText;
    TextView nextButton;
    TextView stepText;
    TextView previousButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_slider);
        slideImage = findViewById(R.id.imageView7);

        // The texts are read once here and reused on every page change.
        step1Text = getResources().getString(R.string.Step1);
        step2Text = getResources().getString(R.string.Step2);
        step3Text = getResources().getString(R.string.Step3);

        heading1 = getResources().getString(R.string.StepHeading);
        heading2 = getResources().getString(R.string.StepHeading2);
        heading3 = getResources().getString(R.string.StepHeading3);


        nextButton = findViewById(R.id.next_btn);
        previousButton = findViewById(R.id.previous_btn);
        descriptionText = findViewById(R.id.Stepdescriptiontxt);
        stepText = findViewById(R.id.steptxt);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Incremented before the checks, so a tap on the first page (0) raises the step to
                // 1 and shows page two's text.
                currentStep++;

                if (currentStep == 0) {

                    String newText = getResources().getString(R.string.Next);

                    nextButton.setText(newText);

                    descriptionText.setText(step1Text);
                    stepText.setText(heading1);

                }
                else if (currentStep == 1) {

                    String newText = getResources().getString(R.string.Next);
                    nextButton.setText(newText);
                    // The previous button becomes visible on page two. Only stepping back to 0
                    // hides it again.
                    previousButton.setVisibility(View.VISIBLE);

                    descriptionText.setText(step2Text);
                    stepText.setText(heading2);
                }
                else if (currentStep == 2) {
                    // Last page: the button switches to the final-step label, and the next tap
                    // raises currentStep to 3.
                    String newText = getResources().getString(R.string.Letsgo);
                    nextButton.setText(newText);
                    descriptionText.setText(step3Text);
                    stepText.setText(heading3);
                }

                else if (currentStep ==3) {

                    Intent intent = new Intent(TutorialSlider.this,  StartActivity.class);

                    startActivity(intent);
                    // finish takes the tutorial off the back stack, so returning from
                    // StartActivity does not show it again.
                    finish();
                }

            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Decremented before the checks. From page three (2) a tap goes to 1, and from 1
                // it goes to 0, which hides this button.
                currentStep--;

                if (currentStep == 0) {
                    String newText = getResources().getString(R.string.Next);
                    nextButton.setText(newText);
                    previousButton.setVisibility(View.GONE);
                    descriptionText.setText(step1Text);
                    stepText.setText(heading1);

                }
                else if (currentStep == 1) {
                    // Back on page two, the button label returns to the plain next text, replacing
                    // the final-step label.
                    String newText = getResources().getString(R.string.Next);
                    nextButton.setText(newText);
                    descriptionText.setText(step2Text);
                    stepText.setText(heading2);

                }
                else if (currentStep == 2) {
                    String newText = getResources().getString(R.string.Letsgo);
                    nextButton.setText(newText);
                    descriptionText.setText(step3Text);
                    stepText.setText(heading3);
                }
            }
        });

    }

    /**
     * Empty body with no super call, so the back key neither closes the tutorial nor moves it a
     * step.
     */
    @Override
    public void onBackPressed(){}

}
