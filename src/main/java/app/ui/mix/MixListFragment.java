/*
 * Shows one category of mixes in a two-column grid backed by SoundMixAdapter. onCreateView takes
 * the list from SoundCatalog: all mixes for category 0, and otherwise only those whose position
 * equals the category. For users without a purchase, it also puts a null entry at index 2 of
 * category 0. onViewCreated then gives that entry a full-width row through a span lookup.
 */
package app.ui.mix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;

import app.ui.adapter.SoundMixAdapter;
import app.model.Mix;
import app.billing.SoundCatalog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.cybetro.sleepsounds.R;

public class MixListFragment extends Fragment {
    public int category = 0;
    public List<Object> mixes = new ArrayList<>();
    public RecyclerView mixRecyclerView;
    public SoundMixAdapter mixAdapter;
    public GridLayoutManager gridLayoutManager;

    /**
     * The category travels in the arguments Bundle, which onCreateView reads back; a fragment
     * built without it has null arguments there.
     */
    public static MixListFragment newInstance(int category) {
        Bundle args = new Bundle();
        args.putInt("category", category);
        MixListFragment fragment = new MixListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mix_list, container, false);
        int category = getArguments().getInt("category");
        this.category = category;

        // category 0 uses the catalog's whole list, other categories a filtered copy
        List<Object> mixItems = category == 0 ? SoundCatalog.getMixes() : SoundCatalog.getMixes().stream().filter(mixItem -> ((Mix) mixItem).position == category).collect(Collectors.toList());
        // The double cast only changes the static type; the list object is the same one.
        mixes = (List<Object>) (List<?>) mixItems;
        // getMixes returns a new list, so this null stays out of SoundCatalog. The list needs at
        // least two mixes, or add(2, ...) throws IndexOutOfBoundsException.
        if (this.category == 0 && !AppUtils.isPurchased(getContext())) {
            mixes.add(2, null);
        }

        mixRecyclerView = rootView.findViewById(R.id.rv_list_mix);
        mixRecyclerView.setNestedScrollingEnabled(false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mixAdapter = new SoundMixAdapter(Objects.requireNonNull(getContext()), mixes);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);

        // This repeats the check from onCreateView. The span rule only lines up with the null
        // entry when both calls give the same purchase result.
        if (!AppUtils.isPurchased(getContext()) && category == 0) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: positions 0 and 1 share the first row, 2 fills the second row
                    // alone, and 3 and 4 share the third.
                    if (position == 2) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
        }
        mixRecyclerView.setLayoutManager(gridLayoutManager);
        mixRecyclerView.setAdapter(mixAdapter);
    }
}
