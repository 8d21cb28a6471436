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
    override fun C() {
        super.C()
        // The cast runs before the ads check, so the application must be a Kapps even when no
        // banner is requested.
        val kapps: Kapps = g()?.application as Kapps
        if (g != null && g.getBoolean("ads")) {
            val banner: BannerLoader = kapps.bannerLoader()
            // The inflated layout must contain a ViewGroup with id banner, or this cast fails.
            banner.load(H!!.findViewById<View>(R.id.banner) as ViewGroup)
        }
    }

    // View creation callback: fills title, description and icon from the arguments.
    override fun a(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var view: View = inflater.inflate(R.layout.fragment_intro, container, false)
        // With no arguments the layout is returned with its default title, description and icon.
        if (g != null) {
            val title: TextView = view.findViewById<TextView>(R.id.title)
            title.setText(g!!.getString("title"))
            val desc: TextView = view.findViewById<TextView>(R.id.description)
            desc.setText(g!!.getString("desc"))
            val icon: ImageView = view.findViewById<ImageView>(R.id.icon)
            icon.setImageResource(g!!.getInt("icon"))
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
            // Values are stored under the same keys that a() and C() read back.
            val fragment: IntroFragment = IntroFragment()
            val args: Bundle = Bundle()
            args.putString("title", title)
            args.putString("desc", desc)
            args.putInt("icon", icon)
            args.putBoolean("ads", ads)
            fragment.e(args)
            return fragment
        }
    }
}
