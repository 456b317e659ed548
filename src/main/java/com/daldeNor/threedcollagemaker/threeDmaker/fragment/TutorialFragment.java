package com.daldeNor.threedcollagemaker.threeDmaker.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeNor.threedcollagemaker.R;

/**
 * First-run tutorial over the collage: three hints, each with a Next button. Its spacer over the
 * frame leaves touches to the photos below; the hint panel sits under the frame.
 */
public class TutorialFragment extends Fragment {

    public interface TutorialListener {
        void onStepOne();
        void onStepTwo();
        void onStepThree();
        void onFinish();
    }

    private static final int[] HINTS = {R.string.tutorial_step_one, R.string.tutorial_step_two, R.string.tutorial_step_three};

    private TutorialListener listener;
    private TextView hintText;
    private int step = 0;

    public void setTutorialListener(TutorialListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spacer covers the frame, a width x width square, so the hint starts below it.
        View frameSpace = view.findViewById(R.id.tutorial_frame_space);
        frameSpace.getLayoutParams().height = getArguments().getInt("width");
        hintText = (TextView) view.findViewById(R.id.tutorial_hint);
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextStep();
            }
        });
        showNextStep();
    }

    /** Shows the next hint and tells the listener; after the third step it finishes. */
    public void showNextStep() {
        if (step > HINTS.length) {
            return;
        }
        step++;
        if (step > HINTS.length) {
            listener.onFinish();
            return;
        }
        hintText.setText(HINTS[step - 1]);
        if (step == 1) {
            listener.onStepOne();
        } else if (step == 2) {
            listener.onStepTwo();
        } else {
            listener.onStepThree();
        }
    }
}
