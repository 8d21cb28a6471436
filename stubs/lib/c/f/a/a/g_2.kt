// Stand-in for the intro library's activity (no registry serves it): pages, then RESULT_OK.
package c.f.a.a

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import c.f.a.b.b_2

/**
 * Shows queued pages one by one; each button press drops the front page, and an empty queue
 * finishes with RESULT_OK.
 */
open class g_2 : AppCompatActivity() {
    private val pages = ArrayList<b_2>()
    private lateinit var next: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        next = Button(this)
        next.id = android.R.id.button1
        next.translationZ = 1f
        next.setOnClickListener {
            pages.removeAt(0)
            show()
        }
        setContentView(next, ViewGroup.LayoutParams(-2, -2))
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
        window.decorView.setBackgroundColor(getColor(pages[0].b))
        supportFragmentManager.beginTransaction().replace(android.R.id.content, pages[0].a).commit()
        next.text = if (pages.size == 1) "Done" else "Next"
    }
}
