/*
 * Feeds comments into a RecyclerView one at a time. New items wait in pending, and the step
 * runnable moves the head of pending into shown, notifies the adapter and scrolls to the new last
 * row. It then posts itself again after STEP_MILLIS. Any add or unpause cancels the posted step
 * and runs one at once.
 */
package com.melnofen.android.widget.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The live comments of a match rolling up one by one: new comments wait in a queue, and every two
 * seconds, unless paused, the next one joins the list and is scrolled into view. A comment whose
 * id was already taken is skipped, since every poll hands over the whole latest list.
 */
public class CommentBarrageLayout extends FrameLayout {

    private static final long STEP_MILLIS = 2000;

    private final ArrayList<CommentItem> shown = new ArrayList<>();
    private final LinkedList<CommentItem> pending = new LinkedList<>();
    private final RecyclerView listView;
    private boolean paused;

    /**
     * The chain ends when paused or when pending runs out, because no further post is made. Adding
     * comments restarts it.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (paused || pending.isEmpty()) {
                return;
            }
            // shown only grows. Its indices match the adapter positions used by notifyItemInserted
            // and the scroll.
            shown.add(pending.poll());
            listView.getAdapter().notifyItemInserted(shown.size() - 1);
            listView.smoothScrollToPosition(shown.size() - 1);
            postDelayed(this, STEP_MILLIS);
        }
    };

    public CommentBarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new SmoothLayoutManager(context));
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(shown.get(position).message);
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        });
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Drops items whose id is already in shown or pending. Duplicate ids inside the same incoming
     * list pass, since isTaken checks only items queued before it.
     */
    public void addComments(List<CommentItem> items) {
        for (CommentItem item : items) {
            if (!isTaken(item.id)) {
                pending.add(item);
            }
        }
        restart();
    }

    /**
     * Queues the item with no id check.
     */
    public void addComment(CommentItem item) {
        pending.add(item);
        restart();
    }

    /**
     * Linear scan over both lists, so each call costs their combined size.
     */
    private boolean isTaken(int id) {
        for (CommentItem item : shown) {
            if (item.id == id) return true;
        }
        for (CommentItem item : pending) {
            if (item.id == id) return true;
        }
        return false;
    }

    private void restart() {
        // Removing first keeps a single step chain alive, so repeated adds do not stack parallel
        // steps.
        removeCallbacks(step);
        post(step);
    }

    /**
     * Pausing only sets the flag. The next step returns without reposting, and unpausing starts a
     * fresh chain.
     */
    public void setPause(boolean pause) {
        paused = pause;
        if (!pause) {
            restart();
        }
    }

    /**
     * Stops the chain and drops waiting comments. Comments already shown stay in the list.
     */
    public void release() {
        removeCallbacks(step);
        pending.clear();
    }
}
