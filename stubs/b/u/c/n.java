// Stand-in for RecyclerView 1.1.0's DiffUtil internals that SaveNewMixView inlines: plain holders, no diff logic.
package b.u.c;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class n {
    // Orders snakes by old position, then new position.
    public static final Comparator<f_2> a = (left, right) -> left.a != right.a ? left.a - right.a : left.b - right.b;

    // DiffResult.
    public static class c_2 {
        public List<f_2> a;
        // Old and new item statuses, all 0: plain removals and insertions.
        public int[] b;
        public int[] c;
        public DiffUtil.Callback d;
        // Old and new list sizes.
        public int e;
        public int f;
        // Detect moves.
        public boolean g;

        public c_2(DiffUtil.Callback d, List<f_2> a, int[] forward, int[] backward, boolean g) {
            this.a = a;
            this.d = d;
            this.e = d.getOldListSize();
            this.f = d.getNewListSize();
            this.b = new int[e];
            this.c = new int[f];
            this.g = g;
            // An empty snake at the start, so the dispatch loop also reaches the items before the first snake.
            if (a.isEmpty() || a.get(0).a != 0 || a.get(0).b != 0) {
                a.add(0, new f_2());
            }
        }

        // Removes and returns the postponed update at position pos of the given kind; the later ones shift.
        public static d_2 b(List<d_2> updates, int pos, boolean removal) {
            d_2 found = null;
            Iterator<d_2> iterator = updates.iterator();
            while (iterator.hasNext()) {
                d_2 update = iterator.next();
                if (update.a == pos && update.c == removal) {
                    found = update;
                    iterator.remove();
                    break;
                }
            }
            while (iterator.hasNext()) {
                d_2 update = iterator.next();
                if (removal) {
                    update.b--;
                } else {
                    update.b++;
                }
            }
            return found;
        }
    }

    // PostponedUpdate: position in its own list, current position, removal or insertion.
    public static class d_2 {
        public int a;
        public int b;
        public boolean c;

        public d_2(int a, int b, boolean c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    // Range: old start and end, new start and end.
    public static class e_2 {
        public int a;
        public int b;
        public int c;
        public int d;

        public e_2() {
        }

        public e_2(int a, int b, int c, int d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }
    }

    // Snake: old start, new start, size, removal, reverse.
    public static class f_2 {
        public int a;
        public int b;
        public int c;
        public boolean d;
        public boolean e;
    }
}
