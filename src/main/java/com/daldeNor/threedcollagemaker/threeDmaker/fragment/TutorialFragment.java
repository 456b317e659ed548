package com.daldeNor.threedcollagemaker.threeDmaker.fragment;

import android.app.Fragment;

// SKELETON: to be written
public class TutorialFragment extends Fragment {
    public interface TutorialListener { void onStepOne(); void onStepTwo(); void onStepThree(); void onFinish(); }
    public void setTutorialListener(TutorialListener listener) { }
    public void showNextStep() { }
}
