// Stand-in for the intro library's activity (no registry serves it): shows the added pages one at a
// time on their background colours; Done returns RESULT_OK, back cancels.
package c.f.a.a

import android.os.Bundle
import android.view.View
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import c.f.a.b.b_2

open class g_2 : AppCompatActivity() {
    private val pages = ArrayList<b_2>()
    private var page = 0
    private lateinit var frame: FrameLayout
    private lateinit var next: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        frame = FrameLayout(this).apply { id = View.generateViewId() }
        next = Button(this).apply { setOnClickListener { show(page + 1) } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(frame, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(next)
        })
    }

    fun a(slide: b_2) = pages.add(slide)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        show(0)
    }

    private fun show(index: Int) {
        if (index == pages.size) {
            setResult(RESULT_OK)
            return finish()
        }
        page = index
        frame.setBackgroundColor(getColor(pages[index].b))
        supportFragmentManager.beginTransaction().replace(frame.id, pages[index].a).commit()
        next.text = if (index == pages.size - 1) "Done" else "Next"
    }
}
