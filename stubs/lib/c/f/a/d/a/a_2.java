// Stand-in for the intro library's slide fragment base (no registry serves it).
package c.f.a.d.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class a_2 extends Fragment {

    public Bundle g;
    public View H;

    public void e(Bundle arguments) {
        setArguments(arguments);
    }

    public FragmentActivity g() {
        return getActivity();
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void C() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        g = getArguments();
        return H = a(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        C();
    }
}
