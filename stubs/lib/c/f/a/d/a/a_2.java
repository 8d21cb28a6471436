// Stand-in for the intro library's slide fragment base (no registry serves it).
package c.f.a.d.a;

import androidx.fragment.app.Fragment;

public class a_2 extends Fragment {
}
