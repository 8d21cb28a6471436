// Stand-in for the intro library's activity (no registry serves it): shows the added pages one at a
// time on their background colours; Done returns RESULT_OK, back cancels.
package c.f.a.a

import android.os.Bundle
import android.view.*
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import c.f.a.b.b_2

open class g_2 : AppCompatActivity() {
    private val pages = ArrayList<b_2>()
    private lateinit var frame: FrameLayout
    private lateinit var next: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        frame = FrameLayout(this)
        frame.id = View.generateViewId()
        setContentView(frame)
        next = Button(this)
        next.id = android.R.id.button1
        next.setOnClickListener {
            pages.removeAt(0)
            show()
        }
        addContentView(next, ViewGroup.LayoutParams(-2, -2))
    }

    fun a(slide: b_2) = pages.add(slide)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        show()
    }

    private fun show() {
        if (pages.isEmpty()) {
            setResult(RESULT_OK)
            return finish()
        }
        frame.setBackgroundColor(getColor(pages[0].b))
        supportFragmentManager.beginTransaction().replace(frame.id, pages[0].a).commit()
        next.text = if (pages.size == 1) "Done" else "Next"
    }
}
