/*
 * Edits the signed-in user's nickname and avatar in a bottom sheet covering half the screen,
 * saving both through PredictionApi. newInstance packs the current avatar URL and nickname into
 * arguments that onCreate reads back. onCreateView finds the views, starts with Save disabled,
 * fills them and binds listeners. On Save, a file upload is sent unless a preset avatar was
 * picked, along with a profile update carrying the nickname and preset ID; each reply stores its
 * result and calls finishSave, which resets the buttons and reports to EditProfileListener. A
 * global layout listener on the activity's decor view lifts the window by the keyboard height
 * while the keyboard is open.
 */
package com.melnofen.android.prediction.dialogfragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.prediction.service.PredictionApi;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;

import com.jakewharton.rxbinding2.widget.RxTextView;

public class PD_EditProfileDialogFragment extends DialogFragment {
    public ImageView closeButton;
    public LinearLayout changePhotoContainer;
    public LinearLayout nicknameOutline;
    public ImageView avatarView;
    public EditText nicknameInput;
    public LinearLayout saveButton;

    /**
     * The avatar shown on open, read from the arguments; finishSave replaces it with the pending
     * path after reporting a save.
     */
    public String avatarUrl;
    /**
     * Path from the last onAvatarPicked call. uploadAvatarFile reads it as a file path and skips
     * the upload while it is null.
     */
    public String pendingAvatarPath;
    public String nickName;

    public EditProfileListener listener;

    public final int stateIdle = 0;
    public final int stateSaving = 1;
    public final int stateDone = 2;

    /**
     * A reply's result field is stored here; onSave treats the change as complete only when both
     * values are 1.
     */
    public int nicknameResult = -1; // -1 none; 0 fail
    public int avatarResult = -1; // -1 none; 0 fail

    public ProgressBar saveProgress;

    /**
     * Grid position of a preset avatar, or -1. While it is 0 or more, Save skips the file upload
     * and this ID goes to updateUserProfile instead.
     */
    public int selectedAvatarId = -1;

    /**
     * The y offset last applied to the window, compared with the new keyboard height so that
     * setAttributes runs only when the offset changes.
     */
    public int appliedOffset = 0;

    /**
     * Kept so unregisterLayoutListener can remove the same instance; a non-null value also blocks
     * a second registration.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    public int keyboardHeight = 0;

    public final void bindListeners() {
        // skipInitialValue drops the emission made at subscribe time, so the nickname set by
        // populateViews does not enable Save. Any later edit sets the idle state, which enables
        // both Save and Close.
        RxTextView.textChanges(nicknameInput).skipInitialValue().subscribe(new Observer<CharSequence>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CharSequence value) {
                setLoadingState(stateIdle);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        changePhotoContainer.setOnClickListener(view -> {
            showChoosePhotoDialog();
        });

        closeButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });

        // The file upload runs only when no preset is selected. The nickname request is always
        // attempted but returns at once when the field is empty. Only the file upload switches the
        // buttons to the saving state.
        saveButton.setOnClickListener(view -> {
            if (selectedAvatarId < 0) {
                uploadAvatarFile();
            }
            uploadNickname(nicknameInput.getText().toString());

        });

        nicknameInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Swaps the outline drawable so the field has a different border while focused.
                nicknameOutline.setBackground(getActivity().getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
            } else {
                nicknameOutline.setBackground(getActivity().getResources().getDrawable(R.drawable.pd_input_edit_bg));
            }
        });
    }

    /**
     * Camera and album choices pass through to this fragment's listener. A preset pick updates the
     * preview here, and a cancel needs nothing beyond the child dialog closing itself.
     */
    public final void showChoosePhotoDialog() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        PD_ChoosePhotoDialogFragment f = PD_ChoosePhotoDialogFragment.newInstance();
        f.setListener(new PD_ChoosePhotoDialogFragment.ChoosePhotoListener() {
            @Override
            public void onTakePhoto() {
                if (listener != null) {
                    listener.onTakePhoto();
                }
            }

            @Override
            public void onAlbumSelected() {
                if (listener != null) {
                    listener.onAlbumSelected();
                }
            }

            @Override
            public void onAvatarSelected(int avatarID, String avatarUrl) {
                // Order matters: onAvatarPicked resets selectedAvatarId to -1, so the ID has to be
                // stored after that call to survive.
                onAvatarPicked(avatarUrl);

                selectedAvatarId = avatarID;
            }

            @Override
            public void onCancel() {

            }
        });

        f.show(ft, "PD_ChoosePhotoDialogFragment");
    }

    public final void readArguments() {
        avatarUrl = getArguments().getString("strAvatarUrl");
        nickName = getArguments().getString("strNickName");
    }

    /**
     * Pins the dialog to the bottom at full width and half the display height, e.g. 960 pixels on
     * a display 1920 pixels tall, with a transparent background and half dim. Cancelling is off,
     * so back presses and outside taps do not close it.
     */
    public final void configureWindow() {
        Window window = getDialog().getWindow();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        if (window != null && wm != null) {

            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);

            WindowManager.LayoutParams p = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(0));
            Display d = wm.getDefaultDisplay();
            p.dimAmount = 0.5f;

            p.gravity = Gravity.BOTTOM;
            p.width = WindowManager.LayoutParams.MATCH_PARENT;

            Point point = new Point();
            d.getSize(point);

            p.height = (int) (point.y * 0.5);

            window.setAttributes(p);
        }

        setCancelable(false);
    }

    public final void populateViews() {
        // An exception while starting the Glide load is logged, and the nickname is still filled
        // in afterwards.
        try {
            if (avatarUrl != null && avatarUrl.length() > 0) {
                ((RequestBuilder) Glide.with(this)
                        .load(avatarUrl)
                        .circleCrop())
                        .into(avatarView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (nickName != null && nickName.length() > 0) {
            nicknameInput.setText(nickName);
        }
    }

    public interface EditProfileListener {
        void onTakePhoto();
        void onAlbumSelected();
        void onCancel();
        /**
         * bInfoChanged is true only when both the avatar result and the nickname result are 1.
         */
        void onSave(String nickName, String avatarPath, Boolean bInfoChanged);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read only while avatarUrl is still unset, so a value already held in the
        // field is kept.
        if (avatarUrl == null) {
            readArguments();
        }

        // Registered in onCreate and removed in onDestroy, so the keyboard tracking spans the
        // fragment's whole life, not just one view.
        registerLayoutListener();
    }

    @Override
    public void onDestroy() {

        unregisterLayoutListener();

        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pd_editprofile_dialog_fragment, container, false);

        closeButton = v.findViewById(R.id.close_iv);
        changePhotoContainer = v.findViewById(R.id.ll_pdep_change_photo_container);
        nicknameOutline = v.findViewById(R.id.ll_pdep_nickname_outline);
        avatarView = v.findViewById(R.id.iv_pdep_change_photo_avatar);
        nicknameInput = v.findViewById(R.id.et_pdep_nickname);
        saveButton = v.findViewById(R.id.ll_pdep_save_btn_frame);
        saveProgress = v.findViewById(R.id.pb_save_btn);

        // Starts in the done state: Close is enabled, and Save stays disabled until the nickname
        // is edited or an avatar is picked.
        setLoadingState(stateDone);

        populateViews();

        bindListeners();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        configureWindow();
    }

    public static PD_EditProfileDialogFragment newInstance(String avatarUrl, String nickName) {
        Bundle args = new Bundle();

        PD_EditProfileDialogFragment f = new PD_EditProfileDialogFragment();

        args.putString("strAvatarUrl", avatarUrl);
        args.putString("strNickName", nickName);

        f.setArguments(args);

        return f;
    }

    /**
     * Compares the root view's bottom with the bottom of the visible display frame, and a gap
     * above 150 pixels is taken as the keyboard. With a bottom of 2000 and a visible bottom of
     * 1200 the gap is 800, so keyboardHeight becomes 800 and the method returns true. A gap of 100
     * leaves keyboardHeight at 0.
     */
    public final boolean isKeyboardVisible(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int diff = rootView.getBottom() - r.bottom;

        keyboardHeight = 0;

        if (diff > 150) {
            keyboardHeight = diff;

            return true;
        } else {
            return false;
        }
    }

    /**
     * Because the window uses bottom gravity, y is the distance from the screen bottom, so a
     * positive value lifts the sheet.
     */
    public final void applyWindowOffset(int y) {
        Window w = getDialog().getWindow();

        if (w != null) {
            WindowManager.LayoutParams wlp = w.getAttributes();

            wlp.y = y;

            w.setAttributes(wlp);
        }
    }

    public final void registerLayoutListener() {
        if (layoutListener == null) {
            View rootView = getActivity().getWindow().getDecorView();
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Fires on every layout pass of the activity window. The offset is reapplied
                    // only when the measured keyboard height differs from appliedOffset, and it is
                    // reset to 0 once the keyboard is gone.
                    if (isKeyboardVisible(rootView)) {
                        if (appliedOffset != keyboardHeight) {
                            applyWindowOffset(keyboardHeight);

                            appliedOffset = keyboardHeight;
                        }
                    } else {
                        if (appliedOffset != 0) {
                            applyWindowOffset(0);

                            appliedOffset = 0;
                        }
                    }
                }
            };

            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public final void unregisterLayoutListener() {
        if (layoutListener != null) {
            View rootView = getActivity().getWindow().getDecorView();
            ViewTreeObserver observer = rootView.getViewTreeObserver();

            observer.removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Runs once per finished request, so when both requests are sent, onSave is called after each
     * reply. If neither result has been set, the dialog is dismissed instead. Otherwise Save is
     * disabled again and the listener gets the field text and the pending path. A request not sent
     * on this save keeps its earlier result, or -1 if it never ran.
     */
    public final void finishSave() {
        if (avatarResult < 0 && nicknameResult < 0) {
            dismiss();
            return;
        }

        setLoadingState(stateDone);

        if (listener != null) {
            listener.onSave(nicknameInput.getText().toString(), pendingAvatarPath, (avatarResult == 1 && nicknameResult == 1));

            avatarUrl = pendingAvatarPath;
        }
    }

    /**
     * Saving disables both buttons and shows the spinner; done keeps Close usable while Save stays
     * off until the next change.
     */
    public final void setLoadingState(int state) {
        if (state == stateIdle) {
            saveButton.setEnabled(true);
            saveProgress.setVisibility(View.GONE);
            closeButton.setEnabled(true);
        } else if (state == stateSaving) {
            saveButton.setEnabled(false);
            saveProgress.setVisibility(View.VISIBLE);
            closeButton.setEnabled(false);
        } else {
            closeButton.setEnabled(true);
            saveButton.setEnabled(false);
            saveProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Clears any preset ID, so a path passed in from outside makes the next save upload that file.
     * It also enables Save and shows the new image in the preview.
     */
    public void onAvatarPicked(String avatarUrl) {
        pendingAvatarPath = avatarUrl;
        selectedAvatarId = -1;

        try {
            setLoadingState(stateIdle);

            ((RequestBuilder) Glide.with(this)
                    .load(avatarUrl)
                    .circleCrop())
                    .into(avatarView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into memory, with the buffer sized by available(), and loops because
     * one read may return fewer bytes. The bytes are Base64-encoded without line breaks and
     * prefixed to form an image/png data URI. Any failure while reading shows a toast, re-enables
     * Save and stops before any network call.
     */
    public final void uploadAvatarFile() {
        if (pendingAvatarPath == null) {
            return;
        }

        avatarResult = -1;

        setLoadingState(stateSaving);
        String contentBase64 = null;
        InputStream inputStream = null;

        try {
            File imgFile = new File(pendingAvatarPath);

            inputStream = new FileInputStream(imgFile);

            int size = inputStream.available();

            byte[] buffer = new byte[size];

            int offset = 0;
            int n;
            while (offset < size && (n = inputStream.read(buffer, offset, size - offset)) > 0) {
                offset += n;
            }

            contentBase64 = Base64.encodeToString(buffer, Base64.NO_WRAP);
            contentBase64 = "data:image/png;base64," + contentBase64;
        } catch (Exception e) {
            ToastUtils.showToast("Read image failed!");

            setLoadingState(stateIdle);

            e.printStackTrace();
            return;
        } finally {
            // Closes the stream on every path, including the early return from the catch block.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }

        // The request runs on the IO scheduler, and replies arrive on the main thread, where
        // finishSave updates views. An error is recorded as a failed result of 0.
        PredictionApi.uploadUserImage(UserSession.getToken(), contentBase64)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MelnofenResponse value) {
                        avatarResult = value.result;

                        finishSave();
                    }

                    @Override
                    public void onError(Throwable e) {
                        avatarResult = 0;

                        finishSave();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void uploadNickname(String nickname) {
        if (nickname == null || nickname.length() == 0) {
            return;
        }

        nicknameResult = -1;

        // Sends the nickname together with selectedAvatarId, which is -1 when no preset avatar was
        // chosen.
        PredictionApi.updateUserProfile(UserSession.getToken(), nickname, selectedAvatarId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MelnofenResponse value) {
                        nicknameResult = value.result;

                        finishSave();
                    }

                    @Override
                    public void onError(Throwable e) {
                        nicknameResult = 0;

                        finishSave();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setListener(EditProfileListener l) {
        listener = l;
    }
}
