package container;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Named pages of a dialog fragment marked with {@link FragmentContainer}: the host registers its
 * pages by name and shows one at a time in its container view; pages and host pass events
 * (a code and a payload) to each other's listener.
 */
public final class PageSwitcher {

    public interface Listener {
        void onEvent(Object sender, int code, Object data);
    }

    private static final class State {
        final Fragment host;
        final Map<String, Fragment> pages = new LinkedHashMap<>();
        final Map<Fragment, Listener> listeners = new HashMap<>();
        boolean added;

        State(Fragment host) {
            this.host = host;
        }
    }

    private static final Map<Fragment, State> STATES = new WeakHashMap<>();

    private final State state;
    private final Fragment caller;

    private PageSwitcher(State state, Fragment caller) {
        this.state = state;
        this.caller = caller;
    }

    /** The switcher of the host that holds this fragment (or of the fragment itself); null if none. */
    public static PageSwitcher of(Fragment fragment) {
        Fragment host = fragment;
        while (host != null && !host.getClass().isAnnotationPresent(FragmentContainer.class)) {
            host = host.getParentFragment();
        }
        if (host == null) {
            return null;
        }
        State state = STATES.get(host);
        if (state == null) {
            state = new State(host);
            STATES.put(host, state);
            final Fragment key = host;
            host.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        STATES.remove(key);
                    }
                }
            });
        }
        return new PageSwitcher(state, fragment);
    }

    public PageSwitcher setPages(String[] names, Fragment... pages) {
        for (int i = 0; i < names.length && i < pages.length; i++) {
            state.pages.put(names[i], pages[i]);
        }
        return this;
    }

    public PageSwitcher goTo(String name) {
        Fragment target = state.pages.get(name);
        if (target == null) {
            return this;
        }
        FragmentTransaction transaction = state.host.getChildFragmentManager().beginTransaction();
        if (!state.added) {
            int containerId = state.host.getClass().getAnnotation(FragmentContainer.class).containerViewIDs()[0];
            for (Map.Entry<String, Fragment> page : state.pages.entrySet()) {
                transaction.add(containerId, page.getValue(), page.getKey());
            }
            state.added = true;
        }
        for (Fragment page : state.pages.values()) {
            if (page != target) {
                transaction.hide(page);
            }
        }
        transaction.show(target).commitAllowingStateLoss();
        return this;
    }

    /** Passes an event to the listener of the named page. */
    public void send(String name, int code, Object data) {
        Fragment page = state.pages.get(name);
        Listener listener = page == null ? null : state.listeners.get(page);
        if (listener != null) {
            listener.onEvent(caller, code, data);
        }
    }

    /** Passes an event to the host's listener. */
    public void send(int code, Object data) {
        Listener listener = state.listeners.get(state.host);
        if (listener != null) {
            listener.onEvent(caller, code, data);
        }
    }

    /** Sets the listener of the fragment this switcher was taken for. */
    public void setListener(Listener listener) {
        state.listeners.put(caller, listener);
    }
}
