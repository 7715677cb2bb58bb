package navigation;

import androidx.fragment.app.Fragment;

import com.melnofen.android.prediction.fragment.PD_BaseGroupFragment;

import com.melnofen.android.prediction.fragment.FragmentArgs;

/**
 * Adds a PD_BaseGroupFragment into a container of the given fragment's view, registered under a
 * group type and a tag (see PD_BaseGroupFragment.attachArgs).
 */
public class NavigationBuilder {

    public final FragmentArgs args = new FragmentArgs();

    public NavigationBuilder(Fragment parent) {
        args.fragmentManager = parent.getChildFragmentManager();
    }

    public static NavigationBuilder with(Fragment parent) {
        return new NavigationBuilder(parent);
    }

    public NavigationBuilder containerId(int containerId) {
        args.containerId = containerId;
        return this;
    }

    public NavigationBuilder container(int containerId) {
        return containerId(containerId);
    }

    public NavigationBuilder type(String groupType) {
        args.groupType = groupType;
        return this;
    }

    public NavigationBuilder fragmentName(String name) {
        return type(name);
    }

    public NavigationBuilder tag(String tag) {
        args.tag = tag;
        return this;
    }

    /**
     * Creates the fragment and adds it hidden; the add has run when this returns.
     */
    public PD_BaseGroupFragment load(Class fragmentClass) {
        PD_BaseGroupFragment fragment = PD_BaseGroupFragment.newInstance2(fragmentClass, args);
        args.fragmentManager.executePendingTransactions();
        return fragment;
    }

    public PD_BaseGroupFragment show(Class fragmentClass) {
        PD_BaseGroupFragment fragment = load(fragmentClass);
        if (fragment != null) {
            fragment.showCurrent();
        }
        return fragment;
    }
}
