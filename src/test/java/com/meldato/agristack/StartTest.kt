/*
 * Starts the app as the harness does and checks the Application class, that sessionOut is not set,
 * and the texts MainActivity shows first. texts walks the content view tree depth-first and
 * collects every TextView's text in child order.
 */
package com.meldato.agristack

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meldato.agristack.application.AgriStackApplication
import com.meldato.agristack.application.mPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class StartTest : AppHarness() {

    /**
     * A Button is a TextView, so its label counts; views that are neither a TextView nor a
     * ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun `start opens the Application and MainActivity and shows its screen`() {
        assertEquals(AgriStackApplication::class.java, RuntimeEnvironment.getApplication().javaClass)
        assertFalse(mPrefs.sessionOut)
        val shown = texts(activity.findViewById(android.R.id.content)!!)
        // Printed so that the title and texts show in the test output when the next assertion
        // fails.
        println("MainActivity (${activity.title}) shows: $shown")
        // Exactly one text is expected, so any added label breaks this check.
        assertEquals(listOf("AgriStack"), shown)
    }
}
