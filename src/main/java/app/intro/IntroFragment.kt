/*
 * Shows one intro page whose title, description, icon and banner flag come from an arguments
 * Bundle built by newInstance. onCreateView inflates the layout and copies the three display
 * values into it. onResume runs after the view exists; it reads the flag and, if it is set, passes
 * the banner container to the loader obtained from the application object. The keys written in
 * newInstance must match the ones read in both callbacks.
 */
package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import c.f.a.d.a.a_2
import com.ralvodex.kunyinkads.BannerLoader
import com.ralvodex.kunyinkads.Kapps
import com.lekamix.vpn.R

class IntroFragment : a_2() {
    // Resume callback: loads the banner ad into the page when the "ads" argument is set.
    override fun onResume() {
        super.onResume()
        // The cast expects the application to be a Kapps; any other application class, or a null
        // activity, throws here even when the ads flag is false.
        val kapps: Kapps = activity?.application as Kapps
        // A missing ads key reads as false, so the banner loads only when the flag was passed as
        // true.
        if (arguments != null && arguments!!.getBoolean("ads")) {
            val banner: BannerLoader = kapps.bannerLoader()
            // view is non-null here because onResume follows onCreateView, and the inflated layout
            // must hold a ViewGroup with the banner id.
            banner.load(view!!.findViewById<View>(R.id.banner) as ViewGroup)
        }
    }

    // View creation callback: fills title, description and icon from the arguments.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var view: View = inflater.inflate(R.layout.fragment_intro, container, false)
        // Without arguments, the inflated layout keeps its default texts and icon.
        if (arguments != null) {
            val title: TextView = view.findViewById<TextView>(R.id.title)
            title.setText(arguments!!.getString("title"))
            val desc: TextView = view.findViewById<TextView>(R.id.description)
            desc.setText(arguments!!.getString("desc"))
            val icon: ImageView = view.findViewById<ImageView>(R.id.icon)
            icon.setImageResource(arguments!!.getInt("icon"))
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(
            title: String,
            desc: String,
            icon: Int,
            ads: Boolean
        ): IntroFragment {
            // Values are stored under the same keys that onCreateView and onResume read back.
            val fragment: IntroFragment = IntroFragment()
            val args: Bundle = Bundle()
            args.putString("title", title)
            args.putString("desc", desc)
            args.putInt("icon", icon)
            args.putBoolean("ads", ads)
            fragment.arguments = args
            return fragment
        }
    }
}
