// Stand-in for the intro library's page (no registry serves it): a fragment on a background colour.
package c.f.a.b

import androidx.fragment.app.Fragment

class b_2(builder: a_2) {
    val a = builder.a!!
    val b = builder.b

    class a_2 {
        @JvmField var a: Fragment? = null
        @JvmField var b = 0
    }
}
