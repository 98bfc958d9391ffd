package app.ui.mix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.f.b.b.d.p.f_2;

import app.ui.adapter.SoundMixAdapter;
import app.model.Mix;
import app.billing.SoundCatalog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.cybetro.sleepsounds.R;

/**
 * Two-column grid of mixes for one category. Category 0 shows every mix, and any other category
 * shows mixes whose position equals it.
 */
public class MixListFragment extends Fragment {
    public int category = 0;
    public List<Object> mixes = new ArrayList<>();
    public RecyclerView mixRecyclerView;
    public SoundMixAdapter mixAdapter;
    public GridLayoutManager gridLayoutManager;

    public static MixListFragment newInstance(int category) {
        Bundle args = new Bundle();
        args.putInt("category", category);
        MixListFragment fragment = new MixListFragment();
        fragment.o0(args);
        return fragment;
    }

    @Override
    public View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mix_list, container, false);
        // Same key as newInstance writes. A missing argument reads as 0, which means all mixes.
        int category = g.getInt("category");
        this.category = category;

        // category 0 uses the catalog's list itself, other categories a filtered copy
        List<Mix> mixItems = category == 0 ? SoundCatalog.getMixes() : SoundCatalog.getMixes().stream().filter(mixItem -> mixItem.position == category).collect(Collectors.toList());
        mixes = (List<Object>) (List<?>) mixItems;
        // With category 0, mixes is the catalog's own list, so this null lands in SoundCatalog's
        // list as well. The list needs at least two mixes, or add(2, ...) throws
        // IndexOutOfBoundsException.
        if (this.category == 0 && !f_2.W(l())) {
            mixes.add(2, null);
        }

        mixRecyclerView = rootView.findViewById(R.id.rv_list_mix);
        mixRecyclerView.setNestedScrollingEnabled(false);

        return rootView;
    }

    @Override
    public void M() {
        super.M();
    }

    @Override
    public void X() {
        super.X();
    }

    @Override
    public void b0(View view, Bundle savedInstanceState) {
        mixAdapter = new SoundMixAdapter(Objects.requireNonNull(l()), mixes);
        gridLayoutManager = new GridLayoutManager(l(), 2);

        // Same condition as the null insert. Position 2 spans both columns, so items 0 and 1 share
        // a row, 2 sits alone, and 3 and 4 share the next.
        if (!f_2.W(l()) && category == 0) {
            gridLayoutManager.L = new GridLayoutManager.c_2() {
                @Override
                public int d(int position) {
                    if (position == 2) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            };
        }
        mixRecyclerView.setLayoutManager(gridLayoutManager);
        mixRecyclerView.setAdapter(mixAdapter);
    }
}
