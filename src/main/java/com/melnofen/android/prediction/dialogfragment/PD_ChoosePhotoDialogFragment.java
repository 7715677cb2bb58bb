/*
 * Shows a centered photo-source dialog with album, camera and cancel rows plus a grid of eight
 * bundled avatar images, and reports the user's pick through ChoosePhotoListener. onCreateView
 * inflates the layout, caches the row views in fields, wires the rows and then fills the grid.
 * Each row tap and each avatar tap calls the listener before dismissing. The avatar list holds
 * android.resource URI strings built by getAvatarUri, which AvatarAdapter loads with Glide as
 * circular images. configureWindow runs in onResume, once the dialog window exists, to size and
 * dim it.
 */
package com.melnofen.android.prediction.dialogfragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class PD_ChoosePhotoDialogFragment extends DialogFragment {
    public LinearLayout albumLayout;
    public LinearLayout takePhotoLayout;
    public GridView avatarGrid;
    public LinearLayout cancelLayout;

    /**
     * Created on the first loadAvatars call and reused afterwards, so the grid keeps one adapter
     * over the shared avatarUrls list.
     */
    public AvatarAdapter adapter = null;
    /**
     * Backing list shared with the adapter; entries are URI strings, and an entry's index is the
     * avatar ID passed to onAvatarSelected.
     */
    public ArrayList<String> avatarUrls = new ArrayList<>();

    public ChoosePhotoListener listener;

    public void setListener(ChoosePhotoListener l) {
        listener = l;
    }

    /**
     * Needs the three row fields set, so it runs only after onCreateView has looked them up.
     */
    public final void bindClickListeners() {
        albumLayout.setOnClickListener(view -> onAlbumClicked());
        takePhotoLayout.setOnClickListener(view -> onTakePhotoClicked());
        cancelLayout.setOnClickListener(view -> onCancelClicked());
    }

    /**
     * The listener may be null; the choice is reported first, then the dialog closes in every
     * case.
     */
    public final void onAlbumClicked() {
        if (listener != null) {
            listener.onAlbumSelected();
        }
        dismiss();
    }

    public final void onTakePhotoClicked() {
        if (listener != null) {
            listener.onTakePhoto();
        }
        dismiss();
    }

    public final void onCancelClicked() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    /**
     * The list is filled only when it is empty, so a second view creation reuses the eight entries
     * instead of appending eight more. The adapter is likewise created and attached once, and
     * notifyDataSetChanged redraws the grid from the current list.
     */
    public final void loadAvatars() {
        if (avatarUrls.size() == 0) {
            avatarUrls.add(getAvatarUri(getContext(), R.mipmap.img_avatar_01));
            avatarUrls.add(getAvatarUri(getContext(), R.mipmap.img_avatar_02));
            avatarUrls.add(getAvatarUri(getContext(), R.mipmap.img_avatar_03));
            avatarUrls.add(getAvatarUri(getContext(), R.mipmap.img_avatar_04));
            avatarUrls.add(getAvatarUri(getContext(), R.mipmap.img_avatar_05));
            avatarUrls.add(getAvatarUri(getContext(), R.mipmap.img_avatar_06));
            avatarUrls.add(getAvatarUri(getContext(), R.mipmap.img_avatar_07));
            avatarUrls.add(getAvatarUri(getContext(), R.mipmap.img_avatar_08));
        }

        if (adapter == null) {
            adapter = new AvatarAdapter(getContext(), avatarUrls);
            avatarGrid.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
    }

    public class AvatarAdapter extends BaseAdapter {

        public Context context;
        public List<String> urls;

        public AvatarAdapter (Context context, List<String> list) {
            this.context = context;
            this.urls = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows no cells.
            return this.urls == null ? 0 : this.urls.size();
        }

        @Override
        public Object getItem(int i) {
            return this.urls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            ViewHolder holder;

            // Only a fresh cell is inflated and looked up. A recycled cell brings its ImageView in
            // the tag, which saves a findViewById per bind.
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.pd_avatar_choose_tem_layout, null);

                holder = new ViewHolder();
                holder.headIcon = (ImageView) view.findViewById(R.id.iv_pd_avatar_item_head_icon);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // callback from avatar, set on every bind so a recycled cell reports its new position
            holder.headIcon.setOnClickListener(avatarView -> {
                // Without a listener the tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onAvatarSelected(position, urls.get(position));

                    dismiss();
                }
            });

            // Guards the get against a position past the list end. Glide parses the string back
            // into a Uri and circle-crops the image into the cell.
            if (position < urls.size()) {
                ((RequestBuilder) Glide.with(context)
                        .load(Uri.parse(urls.get(position)))
                        .circleCrop())
                        .into(holder.headIcon);
            }

            return view;
        }

        public class ViewHolder {
            public ImageView headIcon;
        }
    }

    /**
     * Makes the window background transparent, dims what is behind to half, and centers the dialog
     * at its content size. Cancelling is turned off, so back presses and outside taps do not close
     * it.
     */
    public final void configureWindow() {
        Window window = getDialog().getWindow();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        if (window != null && wm != null) {

            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);

            WindowManager.LayoutParams p = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(0));
            wm.getDefaultDisplay();
            p.dimAmount = 0.5f;

            p.gravity = Gravity.CENTER;
            p.width = WindowManager.LayoutParams.WRAP_CONTENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(p);
        }

        setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        configureWindow();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up before bindClickListeners and loadAvatars because both use these
        // fields.
        View v = inflater.inflate(R.layout.pd_choosephoto_dialog_fragment, container, false);

        albumLayout = v.findViewById(R.id.ll_pdcp_choose_from_album);
        takePhotoLayout = v.findViewById(R.id.ll_pdcp_take_photo);
        avatarGrid = v.findViewById(R.id.gridview_avatar_list);
        cancelLayout = v.findViewById(R.id.ll_pdcp_cancel);

        bindClickListeners();

        loadAvatars();

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds package/type/entry after the android.resource scheme from the resource ID. For
     * R.mipmap.img_avatar_01 the type is mipmap and the entry is img_avatar_01, giving a string
     * Glide can load as a Uri.
     */
    public String getAvatarUri(Context context, int resId) {
        Resources resources = context.getResources();
        return ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://"
                + resources.getResourcePackageName(resId) + "/"
                + resources.getResourceTypeName(resId) + "/"
                + resources.getResourceEntryName(resId);
    }

    public static PD_ChoosePhotoDialogFragment newInstance() {
        PD_ChoosePhotoDialogFragment f = new PD_ChoosePhotoDialogFragment();

        return f;
    }

    /**
     * avatarID is the grid position of the tapped avatar, and avatarUrl is the matching entry of
     * avatarUrls.
     */
    public interface ChoosePhotoListener {
        void onTakePhoto();
        void onAlbumSelected();
        void onAvatarSelected(int avatarID, String avatarUrl);
        void onCancel();
    }
}
