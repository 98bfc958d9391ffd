/*
 * Saves the playing sounds as a new named custom mix with a chosen cover. onCreate registers
 * CoverBinder with a CoverAdapter under the binder's ItemBinder type argument. It then loads
 * SoundCatalog's covers, either through an in-place diff that sends item-level updates or through
 * a full refresh. CoverBinder draws each cover and marks the one matching selectedCover by resId;
 * tapping a cover changes selectedCover and rebinds all. The select button builds a Mix from the
 * name, the cover and PlayerManager's playing sounds, saves it, reinitializes SoundCatalog and
 * broadcasts an update locally, but refuses when ten or more custom mixes are stored.
 */
package org.cybetro.sleepsounds.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.u.c.n;

import com.facebook.drawee.view.SimpleDraweeView;

import common.util.AppUtils;

import app.adapter.BinderFactory;
import app.adapter.CoverAdapter;
import app.adapter.ItemBinder;
import app.adapter.diff.DiffHelper;
import app.adapter.diff.ItemDiffCallback;
import app.adapter.holder.ItemHolder;
import app.adapter.holder.ViewFinder;

import app.model.Mix;
import app.model.ThemeResources;

import app.billing.SoundCatalog;
import app.audio.player.PlayerManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.cybetro.sleepsounds.R;

public class SaveNewMixView extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView coverRecycler;
    public AppCompatEditText nameInput;

    /**
     * A field initializer, so the first of SoundCatalog.getCovers() is selected when this activity
     * is constructed.
     */
    public ThemeResources selectedCover = SoundCatalog.getCovers().get(0);

    /**
     * Kept in a field so CoverBinder's click handler can refresh every cover after the selection
     * changes.
     */
    public CoverAdapter coverAdapter;

    /**
     * Gives every cover 12 dp at left and right and 10 dp at top and bottom. In the horizontal
     * list two neighbours therefore sit 24 dp apart.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(AppUtils.dpToPx(12.0F), AppUtils.dpToPx(10.0F), AppUtils.dpToPx(12.0F), AppUtils.dpToPx(10.0F));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(SaveNewMixView.this);

        setContentView(R.layout.save_custom_mix_screen);

        AppCompatImageView backView = findViewById(R.id.close_view);
        backView.setOnClickListener(this);
        nameInput = findViewById(R.id.mix_sound_name_et);
        coverRecycler = findViewById(R.id.mix_sound_cover_rcv);

        findViewById(R.id.select_iv).setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        coverRecycler.setLayoutManager(linearLayoutManager);
        coverRecycler.addItemDecoration(new SpacingDecoration());
        CoverAdapter adapter = new CoverAdapter();
        // CoverBinder is an inner class, so its bind code reads and writes this activity's
        // selectedCover and coverAdapter.
        CoverBinder binder = new CoverBinder();

        // Resolve the item type from the binder's generic interface
        Type[] genericInterfaces = CoverBinder.class.getGenericInterfaces();
        // Finds ItemBinder<T> among CoverBinder's interfaces; T is the key the binder is
        // registered under. A parameterized T such as List<X> is rejected. No ItemBinder interface
        // at all also ends in IllegalArgumentException.
        int length = genericInterfaces.length;
        int i = 0;
        Type type;
        while (true) {
            if (i >= length) {
                type = null;
                break;
            }
            // A raw ItemBinder or any non-generic interface is skipped, since only a
            // ParameterizedType carries type arguments.
            Type candidate = genericInterfaces[i];
            if (candidate instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) candidate;
                if (parameterized.getRawType().equals(ItemBinder.class)) {
                    // For CoverBinder, declared as ItemBinder<ThemeResources>, this yields
                    // ThemeResources.class, which becomes the factory key below.
                    type = parameterized.getActualTypeArguments()[0];
                    if (!(type instanceof Class)) {
                        throw new IllegalArgumentException("The generic type argument of SlimInjector is NOT support Generic Parameterized Type now, Please using a WRAPPER class install of it directly.");
                    }
                    break;
                }
            }
            i++;
        }
        if (type == null) {
            throw new IllegalArgumentException();
        }
        // The binder is keyed by the item class found above and paired with the cover item layout.
        // The covers list assigned later holds ThemeResources, the same class.
        adapter.factories.put(type, new BinderFactory(adapter, R.layout.item_save_custom_mix_sound_cover, binder));
        // This DiffHelper is handed to ItemDiffCallback below, whose areContentsTheSame drives all
        // the diagonal matching.
        adapter.diffListener = new DiffHelper();
        // The adapter is set on each recycler in the array, which here holds only coverRecycler.
        RecyclerView[] recyclerViews = {coverRecycler};
        for (int j = 0; j < 1; j++) {
            recyclerViews[j].setAdapter(adapter);
        }
        coverAdapter = adapter;
        List<ThemeResources> covers = SoundCatalog.getCovers();
        // adapter.diffListener was assigned just above, so the first test always holds here. The
        // diff path runs when adapter.getItemCount() is non-zero and covers is non-empty. Otherwise
        // the list is replaced and fully refreshed.
        if (adapter.diffListener != null && adapter.getItemCount() != 0 && covers.size() != 0) {
            // Compute the difference between the shown and the new covers, then dispatch the updates
            ItemDiffCallback diffCallback = new ItemDiffCallback(adapter.items, covers, adapter.diffListener);
            // A null list on either side counts as size 0.
            List oldItems = diffCallback.oldItems;
            int oldSize;
            if (oldItems == null) {
                oldSize = 0;
            } else {
                oldSize = oldItems.size();
            }
            List newItems = diffCallback.newItems;
            int newSize;
            if (newItems == null) {
                newSize = 0;
            } else {
                newSize = newItems.size();
            }
            // ranges is used as a stack of sub-problems. It is seeded with one range built from 0,
            // oldSize, 0 and newSize, so the first search spans both whole lists. Found snakes
            // collect in snakes.
            ArrayList snakes = new ArrayList<>();
            ArrayList ranges = new ArrayList<>();
            ranges.add(new n.e_2(0, oldSize, 0, newSize));
            // k is stored at index max + k. Example: 3 old and 5 new items give max 2 + 8 = 10 and
            // arrays of 20, so diagonals -10 to 9 fit.
            int max = Math.abs(oldSize - newSize) + (oldSize + newSize);
            int arraySize = max * 2;
            int[] forward = new int[arraySize];
            int[] backward = new int[arraySize];
            // Ranges that yield no snake are kept here and reused as the next left range, saving
            // an allocation per split.
            ArrayList rangePool = new ArrayList<>();
            while (!ranges.isEmpty()) {
                // Taking from the end makes the search depth-first: the right part, pushed last,
                // is searched next.
                n.e_2 range = (n.e_2) ranges.remove(ranges.size() - 1);
                int oldStart = range.a;
                int oldEnd = range.b;
                int newStart = range.c;
                int newEnd = range.d;
                int oldLength = oldEnd - oldStart;
                int newLength = newEnd - newStart;
                n.f_2 snake;
                search: {
                    // If either side is empty there is no diagonal to find, snake stays null and
                    // the range goes to rangePool.
                    if (oldLength >= 1 && newLength >= 1) {
                        int delta = oldLength - newLength;
                        // stepLimit is half the total length, rounded up. Example: 3 old and 2 new
                        // items give delta 1 and stepLimit 3. forward is then zeroed from max-4 up
                        // to max+4, and backward is set to 3 from max-3 up to max+5, ends
                        // exclusive.
                        int stepLimit = (oldLength + newLength + 1) / 2;
                        int fillStart = max - stepLimit - 1;
                        int fillEnd = max + stepLimit + 1;
                        Arrays.fill(forward, fillStart, fillEnd, 0);
                        Arrays.fill(backward, fillStart + delta, fillEnd + delta, oldLength);
                        int checkInForward;
                        // Picks the pass that tests for overlap: the forward pass when delta is
                        // odd, the backward pass when it is even.
                        if (delta % 2 != 0) {
                            checkInForward = 1;
                        } else {
                            checkInForward = 0;
                        }
                        // Each step extends the forward frontier and then the backward one by one
                        // more edit, on diagonals k = -step, -step+2, ..., step.
                        for (int step = 0; step <= stepLimit; step++) {
                            int negativeStep = -step;
                            for (int k = negativeStep; k <= step; k += 2) {
                                int x;
                                boolean removal;
                                // At k = -step only diagonal k+1 can lead here, taken without
                                // advancing x. At k = step only k-1 can, and x advances by one.
                                // Between them the neighbour with the larger x wins, and a tie
                                // goes to k-1. removal is true exactly when x advanced.
                                if (k != negativeStep) {
                                    if (k != step) {
                                        int center = max + k;
                                        if (forward[center - 1] < forward[center + 1]) {
                                            x = forward[max + k + 1];
                                            removal = false;
                                        } else {
                                            x = forward[max + k - 1] + 1;
                                            removal = true;
                                        }
                                    } else {
                                        x = forward[max + k - 1] + 1;
                                        removal = true;
                                    }
                                } else {
                                    x = forward[max + k + 1];
                                    removal = false;
                                }
                                // Diagonal k holds the points where x - y = k, with x and y
                                // relative to oldStart and newStart.
                                int y = x - k;
                                // Extends along the diagonal while areContentsTheSame holds for the
                                // pair at absolute positions.
                                for (; x < oldLength && y < newLength && diffCallback.areContentsTheSame(oldStart + x, newStart + y); x++, y++) {}
                                int index = max + k;
                                forward[index] = x;
                                // When the forward x on a diagonal between delta-step+1 and
                                // delta+step-1 reaches or passes backward's x there, the span from
                                // backward[index] to forward[index] becomes the snake. Example:
                                // forward 3 and backward 1 on k 0 give snake.a 1, snake.b 1 and
                                // snake.c 2, with snake.e false.
                                if (checkInForward != 0 && k >= delta - step + 1 && k <= delta + step - 1 && forward[index] >= backward[index]) {
                                    snake = new n.f_2();
                                    snake.b = (snake.a = backward[index]) - k;
                                    snake.c = forward[index] - backward[index];
                                    snake.d = removal;
                                    snake.e = false;
                                    break search;
                                }
                            }
                            for (int k = negativeStep; k <= step; k += 2) {
                                // Mirrors the forward pass on diagonals shifted by delta, moving x
                                // toward 0. At backwardK = step+delta it copies backwardK-1, and
                                // at the low edge it takes backwardK+1 minus one. Otherwise it
                                // takes backwardK-1 when that is smaller, else backwardK+1 minus
                                // one. removal again marks a move in x.
                                int backwardK = k + delta;
                                int x;
                                boolean removal;
                                if (backwardK != step + delta) {
                                    if (backwardK != negativeStep + delta) {
                                        int center = max + backwardK;
                                        if (backward[center - 1] < backward[center + 1]) {
                                            x = backward[max + backwardK - 1];
                                            removal = false;
                                        } else {
                                            x = backward[max + backwardK + 1] - 1;
                                            removal = true;
                                        }
                                    } else {
                                        x = backward[max + backwardK + 1] - 1;
                                        removal = true;
                                    }
                                } else {
                                    x = backward[max + backwardK - 1];
                                    removal = false;
                                }
                                int y = x - backwardK;
                                // Slides back along the diagonal while the pair just before (x, y)
                                // matches, stopping at either list's start.
                                for (; x > 0 && y > 0 && diffCallback.areContentsTheSame(oldStart + x - 1, newStart + y - 1); x--, y--) {}
                                int index = max + backwardK;
                                backward[index] = x;
                                // For an even delta, overlap is tested here within -step to step.
                                // The snake again spans backward[index] to forward[index], this
                                // time with snake.e true.
                                if (checkInForward == 0 && backwardK >= negativeStep && backwardK <= step && forward[index] >= backward[index]) {
                                    snake = new n.f_2();
                                    snake.b = (snake.a = backward[index]) - backwardK;
                                    snake.c = forward[index] - backward[index];
                                    snake.d = removal;
                                    snake.e = true;
                                    break search;
                                }
                            }
                        }
                        // Reached only when neither pass found an overlap within stepLimit steps.
                        throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                    }
                    snake = null;
                }
                if (snake != null) {
                    // Zero-length snakes are not recorded but still split the range. Recording
                    // before the offset below is fine, because the stored object is the one that
                    // gets shifted.
                    if (snake.c > 0) {
                        snakes.add(snake);
                    }
                    // Moves the snake from range-relative to absolute positions by adding the
                    // range's old and new starts.
                    snake.a += range.a;
                    snake.b += range.c;
                    n.e_2 left;
                    if (rangePool.isEmpty()) {
                        left = new n.e_2();
                    } else {
                        left = (n.e_2) rangePool.remove(rangePool.size() - 1);
                    }
                    // The left part runs from the range start to the snake. For a snake found
                    // forward, the single edit before it is left out: the old end is one less with
                    // removal, otherwise the new end is. Example: a snake at (3, 2) found forward
                    // with removal, in a range starting at 0, 0, gives left ends 2 and 2.
                    left.a = range.a;
                    left.c = range.c;
                    if (snake.e) {
                        left.b = snake.a;
                        left.d = snake.b;
                    } else if (snake.d) {
                        left.b = snake.a - 1;
                        left.d = snake.b;
                    } else {
                        left.b = snake.a;
                        left.d = snake.b - 1;
                    }
                    ranges.add(left);
                    // The right part reuses range, keeping its ends and starting after the snake.
                    // For a snake found backward, the single edit after it is skipped, on the old
                    // side when removal is set and on the new side otherwise.
                    if (snake.e) {
                        if (snake.d) {
                            int snakeStart = snake.a;
                            int snakeSize = snake.c;
                            range.a = snakeStart + snakeSize + 1;
                            range.c = snake.b + snakeSize;
                        } else {
                            int snakeStart = snake.a;
                            int snakeSize = snake.c;
                            range.a = snakeStart + snakeSize;
                            range.c = snake.b + snakeSize + 1;
                        }
                    } else {
                        int snakeStart = snake.a;
                        int snakeSize = snake.c;
                        range.a = snakeStart + snakeSize;
                        range.c = snake.b + snakeSize;
                    }
                    // Pushed after left, so this right part is searched first.
                    ranges.add(range);
                } else {
                    rangePool.add(range);
                }
            }
            Collections.sort(snakes, n.a);
            n.c_2 diffResult = new n.c_2(diffCallback, snakes, forward, backward, true);
            adapter.items = covers;
            // Updates are sent directly only on the main thread. Elsewhere any pending message 1
            // is removed before one is sent, so at most one refresh waits in refreshHandler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(adapter);
                BatchingListUpdateCallback batchingCallback;
                if ((Object) updateCallback instanceof BatchingListUpdateCallback) {
                    batchingCallback = (BatchingListUpdateCallback) (Object) updateCallback;
                } else {
                    // BatchingListUpdateCallback merges runs of same-kind events into single
                    // adapter notifications. dispatchLastEvent after the loop sends the one it
                    // still holds.
                    batchingCallback = new BatchingListUpdateCallback(updateCallback);
                }
                // Collects entries for flag 16 positions. Each single removal or insertion sent
                // after an entry is added shifts that entry's b.
                ArrayList<n.d_2> postponedUpdates = new ArrayList<>();
                int posOld = diffResult.e;
                int posNew = diffResult.f;
                // Snakes are walked from last to first, so events for later positions go out
                // before earlier ones and never shift positions not yet handled.
                for (int snakeIndex = diffResult.a.size() - 1; snakeIndex >= 0; snakeIndex--) {
                    n.f_2 snake = diffResult.a.get(snakeIndex);
                    int size = snake.c;
                    int endX = snake.a + size;
                    int endY = snake.b + size;
                    // Old items between this snake's end and posOld were not kept in place.
                    // Example: endX 2 and posOld 5 give count 3, and with diffResult.g set,
                    // positions 4, 3 and 2 are visited in that order.
                    if (endX < posOld) {
                        int count = posOld - endX;
                        // Without diffResult.g the whole block goes to onRemoved() in one call.
                        if (!diffResult.g) {
                            batchingCallback.onRemoved(endX, count);
                        } else {
                            count--;
                            for (; count >= 0; count--) {
                                int[] oldStatuses = diffResult.b;
                                int pos = endX + count;
                                // The low 5 bits hold a flag and the bits above hold a partner
                                // position. Flag 0 calls onRemoved() once and lowers every
                                // postponed entry's b. Flags 4 and 8 call onMoved() with the
                                // partner. Flag 16 is postponed, and any other value throws.
                                int flag = oldStatuses[pos] & 0x1f;
                                if (flag != 0) {
                                    if (flag != 4 && flag != 8) {
                                        if (flag != 16) {
                                            throw new IllegalStateException("unknown flag for pos " + pos + " "
                                                    + Long.toBinaryString(flag));
                                        }
                                        postponedUpdates.add(new n.d_2(pos, pos, true));
                                    } else {
                                        n.d_2 update = n.c_2.b(postponedUpdates, diffResult.b[pos] >> 5, false);
                                        // Flag 4 also reports a change at the item's new position,
                                        // one below the found entry's b.
                                        batchingCallback.onMoved(pos, update.b - 1);
                                        if (flag == 4) {
                                            int changedPos = update.b - 1;
                                            if (diffResult.d == null) {
                                                throw null;
                                            }
                                            batchingCallback.onChanged(changedPos, 1, null);
                                        }
                                    }
                                } else {
                                    batchingCallback.onRemoved(pos, 1);
                                    Iterator<n.d_2> iterator = postponedUpdates.iterator();
                                    while (iterator.hasNext()) {
                                        iterator.next().b--;
                                    }
                                }
                            }
                        }
                    }
                    // New items between endY and posNew are inserted at endX, the old-list
                    // position just after this snake. Without diffResult.g they go in one
                    // onInserted call.
                    if (endY < posNew) {
                        int count = posNew - endY;
                        if (!diffResult.g) {
                            batchingCallback.onInserted(endX, count);
                        } else {
                            // Visits endY+count-1 down to endY. Flag 16 postpones the position
                            // with endX, and flags 4 and 8 move the partner's item to endX, flag 4
                            // also reporting a change there. Flag 0 inserts at endX and raises
                            // every postponed entry's b.
                            while (--count >= 0) {
                                int[] newStatuses = diffResult.c;
                                int pos = endY + count;
                                int flag = newStatuses[pos] & 0x1f;
                                if (flag != 0) {
                                    if (flag != 4 && flag != 8) {
                                        if (flag != 16) {
                                            throw new IllegalStateException("unknown flag for pos " + pos + " "
                                                    + Long.toBinaryString(flag));
                                        }
                                        postponedUpdates.add(new n.d_2(pos, endX, false));
                                        continue;
                                    }
                                    batchingCallback.onMoved(n.c_2.b(postponedUpdates, diffResult.c[pos] >> 5, true).b, endX);
                                    if (flag == 4) {
                                        if (diffResult.d == null) {
                                            throw null;
                                        }
                                        batchingCallback.onChanged(endX, 1, null);
                                    }
                                    continue;
                                }
                                batchingCallback.onInserted(endX, 1);
                                Iterator<n.d_2> iterator = postponedUpdates.iterator();
                                while (iterator.hasNext()) {
                                    iterator.next().b++;
                                }
                            }
                        }
                    }
                    // Inside the snake, positions flagged 2 call onChanged() for a single item.
                    while (--size >= 0) {
                        int[] oldStatuses = diffResult.b;
                        int pos = snake.a + size;
                        if ((oldStatuses[pos] & 0x1f) == 2) {
                            if (diffResult.d == null) {
                                throw null;
                            }
                            batchingCallback.onChanged(pos, 1, null);
                        }
                    }
                    // The gap for the next, earlier snake ends where this snake starts.
                    posOld = snake.a;
                    posNew = snake.b;
                }
                batchingCallback.dispatchLastEvent();
            } else {
                adapter.refreshHandler.removeMessages(1);
                adapter.refreshHandler.sendEmptyMessage(1);
            }
        } else {
            // Without the diff path the whole list is swapped in and redrawn at once, or the
            // redraw is queued on refreshHandler off the main thread.
            adapter.items = covers;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.refreshHandler.removeMessages(1);
                adapter.refreshHandler.sendEmptyMessage(1);
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_view:
                finish();
                break;

            case R.id.select_iv:
                // Only an empty name is rejected; a name made of spaces passes as it is.
                if (nameInput.getText() == null || nameInput.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.enter_custom_name), Toast.LENGTH_SHORT).show();
                } else {
                    List<Mix> mixList = SoundCatalog.getCustomMixes(this);
                    // Counts the stored custom mixes. At 10 or more nothing is saved, and the
                    // screen closes after the message.
                    if (mixList.size() < 10) {
                        Mix mixSound = new Mix();
                        mixSound.position = 1;
                        mixSound.name = nameInput.getText().toString();
                        mixSound.theme = selectedCover;
                        // The mix records the sounds playing at the moment of saving, with the
                        // cover last tapped or, by default, the first one.
                        mixSound.sounds = PlayerManager.getInstance(SaveNewMixView.this)
                                .getPlayingSounds();
                        // The id is the count before saving, or the next one up that no mix in the
                        // catalog, stored or built-in, holds. For example, three stored mixes give
                        // id 3; after a delete, stored ids 1 and 2 give id 3.
                        mixSound.id = mixList.size();
                        while (SoundCatalog.getMix(mixSound.id) != null) {
                            mixSound.id++;
                        }
                        Toast.makeText(this, R.string.save_successfully, Toast.LENGTH_SHORT).show();

                        // SoundCatalog.initialize follows the save, as in MixCustomView, and only
                        // then does the broadcast announce the change.
                        SoundCatalog.saveCustomMix(this, mixSound);
                        SoundCatalog.initialize(this);
                        Intent intent = new Intent("rainsound.ACTION_UPDATE_MIX_ITEM");
                        intent.putExtra("RESULT_CODE", 1);
                        intent.putExtra("rainsound.UPDATE_MIX_ITEM", true);

                        // LocalBroadcastManager delivers only to receivers registered within this
                        // app's process. The intent carries RESULT_CODE 1 and the update flag set
                        // to true.
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                        finish();
                    } else {
                        Toast.makeText(this, getString(R.string.reach_max_custom_mix), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Its type argument ThemeResources is the key onCreate registers it under by reflection, so
     * the argument must stay a plain class.
     */
    public class CoverBinder implements ItemBinder<ThemeResources> {

        @Override
        public void bind(ThemeResources theme, ItemHolder holder) {
            ViewFinder viewFinder = (ViewFinder) holder;

            bindCover(theme, (SimpleDraweeView) viewFinder.findView(R.id.mix_sound_cover_iv));
            // Tapping stores the cover as selected, then calls coverAdapter.notifyDataSetChanged().
            viewFinder.findView(R.id.mix_sound_cover_iv).setOnClickListener(v -> {
                selectedCover = theme;
                // A full refresh is needed so the previously selected cover also rebinds and hides
                // its mark.
                coverAdapter.notifyDataSetChanged();
            });

            // Selection is compared by resId, not by object, so a different ThemeResources with
            // the same resId also shows the mark. INVISIBLE keeps the mark's space in the layout.
            if (selectedCover != null && selectedCover.resId == theme.resId) {
                viewFinder.findView(R.id.mix_sound_cover_select_iv).setVisibility(View.VISIBLE);
            } else {
                viewFinder.findView(R.id.mix_sound_cover_select_iv).setVisibility(View.INVISIBLE);
            }
        }

        public void bindCover(ThemeResources theme, SimpleDraweeView itemView) {
            Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://" + getResources().getResourcePackageName(theme.iconRes)
                    + '/' + getResources().getResourceTypeName(theme.iconRes)
                    + '/' + getResources().getResourceEntryName(theme.iconRes));

            itemView.setImageURI(imageUri);

        }
    }
}
