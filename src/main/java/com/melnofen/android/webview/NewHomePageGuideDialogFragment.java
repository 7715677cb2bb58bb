/*
 * Shows a full-screen guide dialog for the home page that runs through three steps. A step counter
 * starts at 1. The next button advances it and changes the text and image; skip dismisses. When
 * the dialog is shown as a child of a fragment that implements GuideCallback, that fragment
 * supplies the guide image's top margin for step 0 and is called as steps 1 and 2 begin. The
 * content for step 3 is applied after a short delay, and only if the host is still present.
 * showAllowingStateLoss adds the dialog at most once per tag.
 */
package com.melnofen.android.webview;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melnofen.android.MyApp;
import com.melnofen.android.databinding.FragmentDialogNewHomePageGuideBinding;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

public class NewHomePageGuideDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView, and every later method reads its views through it, so none of them may
     * run before the view exists.
     */
    public FragmentDialogNewHomePageGuideBinding binding;
    /**
     * The 1-based step shown in the title; its values run from 1 to 3.
     */
    public int currentStep = 1;
    public GuideCallback listener;

    public static NewHomePageGuideDialogFragment newInstance() {
        NewHomePageGuideDialogFragment fragment = new NewHomePageGuideDialogFragment();
        // The style takes effect only if it is set before the dialog is created, which is why it
        // is applied here at construction.
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Touching outside does not dismiss, so only the buttons close the tour.
            dialog.setCanceledOnTouchOutside(false);
        }
        binding = FragmentDialogNewHomePageGuideBinding.inflate(inflater);
        binding.nextButton.setOnClickListener(this);
        binding.skipButton.setOnClickListener(this);
        Glide.with(binding.handImage).load(R.drawable.ic_dialog_sportslivetab_guide).into(binding.handImage);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_skip) {
            dismiss();
        } else if (id == R.id.btn_next) {
            // On the last step, next acts as Got It and closes, so the counter never goes past 3.
            if (currentStep >= 3) {
                dismiss();
                return;
            }
            // Trace: from step 1 the click makes it 2 and swaps the text and image at once. From
            // step 2 it makes it 3 and defers the step-3 content by 100 ms. In both cases the
            // title counter updates immediately.
            currentStep++;
            if (currentStep == 2) {
                if (listener != null) {
                    listener.getOffset(1);
                }
                binding.guideText.setText("Live Betting on Homepage");
                binding.guideImage.setImageDrawable(MyApp.appContext.getDrawable(R.drawable.img_newhomepageguide_2));
            } else {
                if (listener != null) {
                    listener.getOffset(2);
                }
                // Posted on the current thread's looper. showThirdStep checks the host again
                // because the dialog may have gone in the meantime.
                new Handler().postDelayed(() -> showThirdStep(), 100);
            }
            binding.guideTitle.setText(String.format("New Homepage Quick Tour (%d/3)", currentStep));
        } else {
            dismiss();
        }
    }

    private void showThirdStep() {
        // Drops the delayed call if the activity is finishing or this fragment is hidden or
        // detached by the time it runs.
        if (getActivity() == null || getActivity().isFinishing() || isHidden() || isDetached()) {
            return;
        }
        binding.guideText.setText("All Sports Highlights Matches");
        // Relabels next and hides skip, because the following next click dismisses.
        binding.nextButton.setText("Got It");
        binding.skipButton.setVisibility(View.GONE);
        binding.guideImage.setImageDrawable(MyApp.appContext.getDrawable(R.drawable.img_newhomepageguide_3));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog fill the screen with no decor padding and a transparent background, and
        // replaces the window animations through the style.
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.NoAnimDialog);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a parent fragment is checked. Under an activity host, listener stays null, so the
        // image keeps its layout margin and no step callbacks fire.
        if (getParentFragment() != null && getParentFragment() instanceof GuideCallback) {
            listener = (GuideCallback) getParentFragment();
        }
        if (listener != null) {
            ConstraintLayout.LayoutParams constraintLayout = (ConstraintLayout.LayoutParams) binding.guideImage.getLayoutParams();
            // The value for step 0 is used directly as the image's top margin in pixels.
            constraintLayout.topMargin = listener.getOffset(0);
            binding.guideImage.setLayoutParams(constraintLayout);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the state-loss variant because destruction can happen after state was saved, when a
        // plain dismiss could throw.
        dismissAllowingStateLoss();
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // Returns early if this instance is already added or a fragment already holds the tag,
            // so repeated calls show only one dialog.
            if (this.isAdded() || manager.findFragmentByTag(tag) != null) {
                return;
            }
            FragmentTransaction ft = manager.beginTransaction();
            manager.executePendingTransactions();
            ft.add(this, tag);
            // Allows the add even after the host has saved its state, where a plain commit would
            // throw. Any other failure is reported instead of crashing.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            CommonUtils.reportException(e, 367);
        }
    }

    /**
     * Implemented by the parent fragment. Step 0 asks for the image's top margin, while for steps
     * 1 and 2 the returned value is ignored.
     */
    public interface GuideCallback {
        int getOffset(int step);
    }
}
