/*
 * Keeps a static registry of fragments, keyed by group type and then by tag, so that members of
 * one group can show and hide each other inside a shared container. attachArgs must run first: it
 * stores the args, adds a tagged fragment to its container already hidden, and records it in the
 * registry. showExclusive, showTag and hideTag then look up this fragment's group and change
 * member visibility through args.fragmentManager, and onDestroy removes the entry again. Until
 * args are attached, every show and hide method returns false.
 */
package com.melnofen.android.prediction.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;

import java.util.HashMap;
import java.util.Map;



public class PD_BaseGroupFragment extends BaseFragment implements EventMessageHolder.Listener {

    /**
     * Set only by attachArgs; createEvent reads args.tag without a null check, so it must run
     * after attachArgs.
     */
    public FragmentArgs args = null;
    /**
     * Shared by every instance and created by the first attachArgs call. A registered fragment
     * removes its own entry when it is destroyed.
     */
    public static HashMap<String, HashMap<String, PD_BaseGroupFragment>> groupsByTypeAndTag;

    /**
     * fragmentClass needs a public no-argument constructor. Any failure, including a class that is not a
     * PD_BaseGroupFragment, returns null, so callers must check the result.
     */
    public static PD_BaseGroupFragment newInstance2(Class fragmentClass, FragmentArgs args) {

        try {
            PD_BaseGroupFragment fragment = (PD_BaseGroupFragment) fragmentClass.getConstructor().newInstance();
            fragment.attachArgs(args);
            return fragment;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * With null args the fragment is kept out of the registry, which makes later show and hide
     * calls return false.
     */
    public void attachArgs(FragmentArgs args) {

        this.args = args;
        if (args == null) {
            return;
        }

        String groupType = args.groupType;
        String tag = args.tag;
        int containerId = args.containerId;

        // The registry and each group map are created lazily, so the first fragment of a new group
        // type creates its map here.
        if (null == PD_BaseGroupFragment.groupsByTypeAndTag) {
            PD_BaseGroupFragment.groupsByTypeAndTag = new HashMap<>();
        }
        HashMap<String, PD_BaseGroupFragment> groupFragments = null;
        if (false == PD_BaseGroupFragment.groupsByTypeAndTag.containsKey(groupType)) {
            groupFragments = new HashMap<>();
            PD_BaseGroupFragment.groupsByTypeAndTag.put(groupType, groupFragments);
        } else {
            groupFragments = PD_BaseGroupFragment.groupsByTypeAndTag.get(groupType);
        }

        // Only a non-null tag adds the fragment to the container; a failed transaction is logged,
        // and the fragment is still registered below.
        if (null != tag) {
            try {
                // add and hide go in one transaction, so the fragment joins the container without
                // ever appearing; commitAllowingStateLoss lets this commit even after state was
                // saved.
                args.fragmentManager.beginTransaction().add(containerId, this, tag).hide(this).commitAllowingStateLoss();
            } catch (Exception ex) {
                MelnofenUtils.logException(ex, 331);
            }
        }
        // A null tag is still stored, under the null key. A second fragment with the same group
        // type and tag replaces the first, and show and hide calls then reach only the newer one.
        groupFragments.put(tag, this);

    }

    public boolean showTag(final String tag) {

        return this.showExclusive(tag, null);
    }

    /**
     * Hides only the named member and leaves the others as they are; an unknown or null tag
     * returns false with no transaction.
     */
    public boolean hideTag(final String tag) {

        if (null == this.args) {
            return false;
        }
        if (null == PD_BaseGroupFragment.groupsByTypeAndTag) {
            return false;
        }
        if (false == PD_BaseGroupFragment.groupsByTypeAndTag.containsKey(this.args.groupType)) {
            return false;
        }

        HashMap<String, PD_BaseGroupFragment> groupFragments = PD_BaseGroupFragment.groupsByTypeAndTag.get(this.args.groupType);

        if (null != tag && groupFragments.containsKey(tag)) {
            PD_BaseGroupFragment fragment = groupFragments.get(tag);
            FragmentTransaction ft = this.args.fragmentManager.beginTransaction();
            ft.hide(fragment).commitAllowingStateLoss();
            return true;
        }
        return false;

    }

    /**
     * Shows every group member whose tag matches the given tag ignoring case and hides all the others in one
     * transaction, so a switch never leaves two members visible. A null tag hides the whole group.
     */
    public boolean showExclusive(final String tag, final Fragment ff) {

        // Returns true once the group exists, even if no member matched, because the loop then
        // only hides.
        if (null == this.args) {
            return false;
        }
        if (null == PD_BaseGroupFragment.groupsByTypeAndTag) {
            return false;
        }
        if (false == PD_BaseGroupFragment.groupsByTypeAndTag.containsKey(this.args.groupType)) {
            return false;
        }

        HashMap<String, PD_BaseGroupFragment> groupFragments = PD_BaseGroupFragment.groupsByTypeAndTag.get(this.args.groupType);

        FragmentTransaction ft = this.args.fragmentManager.beginTransaction();

        // Example: a group holding "home" and "live" with tag "LIVE" shows live and hides home in
        // the same commit.
        for (Map.Entry<String, PD_BaseGroupFragment> entry : groupFragments.entrySet()) {
            String memberTag = entry.getKey();
            PD_BaseGroupFragment member = entry.getValue();
            // Each member is wrapped on its own, so one failing show or hide does not stop the
            // rest of the group.
            try {
                if (null != memberTag && memberTag.equalsIgnoreCase(tag)) {
                    ft.show(member);
                } else {
                    ft.hide(member);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        ft.commitAllowingStateLoss();

        return true;
    }

    /**
     * Hands the holder this fragment's tag, the message and the whole registry rather than just
     * this group.
     */
    public EventMessageHolder createEvent(final Message msg) {

        return new EventMessageHolder(this.args.tag, msg, PD_BaseGroupFragment.groupsByTypeAndTag);

    }

    /**
     * Shows this fragment's own tag exclusively, hiding every other member of its group.
     */
    public boolean showCurrent() {

        if (null == this.args) {
            return false;
        }

        return this.showTag(this.args.tag);
    }

    /**
     * The home tabs call these to bring this member to the front of its group.
     */
    public void showSelf() {
        showCurrent();
    }

    public void onReselected() {
        showCurrent();
    }

    public boolean hideCurrent() {

        if (null == this.args) {
            return false;
        }

        return this.hideTag(this.args.tag);

    }

    /**
     * Builds a fresh Message instead of taking one from the pool, filling what, arg1 and obj.
     */
    public Message obtainMessage(int msgWhat, int msgArg1, Object object) {
        Message msg = new Message();
        msg.what = msgWhat;
        msg.arg1 = msgArg1;
        msg.obj = object;
        return msg;
    }

    /**
     * 收到消息
     *
     * @param tag
     * @param msg
     */
    public void onGroupMessage(final String tag, final Message msg) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The entry is removed only while it still points to this instance, so destroying an older
        // fragment does not drop a newer one registered under the same tag. An emptied group map
        // stays in the registry.
        if (null != this.args && null != PD_BaseGroupFragment.groupsByTypeAndTag) {
            HashMap<String, PD_BaseGroupFragment> groupFragments = PD_BaseGroupFragment.groupsByTypeAndTag.get(this.args.groupType);
            if (null != groupFragments && groupFragments.get(this.args.tag) == this) {
                groupFragments.remove(this.args.tag);
            }
        }
    }

}
