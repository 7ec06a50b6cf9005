/*
 * Sends both request helpers through a real Volley queue to a LocalServer. It then checks what the
 * server received (method, path with query, body and three headers), the parsed answer, and the
 * error path. saveUser stores a token and a language before each test for the helpers to pick up;
 * stop shuts down the queue and the server afterwards.
 */
package org.brirelia

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import org.brirelia.presentation.ui.core.api.JSONArrayRequest
import org.brirelia.presentation.ui.core.api.JSONObjectRequestPOST
import org.brirelia.presentation.ui.hotels.IRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RequestHelpersTest {
    private val server = LocalServer()
    private val queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication())
    /**
     * IRequest written as a lambda; the JSON it builds is the body the helpers post.
     */
    private val body = IRequest { JSONObject().put("page", 2) }

    @Before
    fun saveUser() {
        // commit writes synchronously, so the values are stored before any request is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
            .putString("token", "t-42").putString("user_pref_language", "uk").commit()
    }

    @After
    fun stop() {
        queue.stop()
        server.close()
    }

    /**
     * Queues the request with a listener that keeps the answer, then pumps the main looper until
     * Volley delivers it.
     */
    private fun <T> answerOf(request: (Response.Listener<T>) -> Request<T>): T {
        var answer: T? = null
        queue.add(request { answer = it })
        idleUntil { answer != null }
        return answer!!
    }

    private fun assertSent(method: String, uri: String, body: String) {
        // remove takes the oldest recorded request and throws if none arrived, so checks must
        // follow the order of sends.
        val received = server.received.remove()
        assertEquals("$method $uri $body", "${received.method} ${received.uri} ${received.body}")
        assertEquals(listOf("t-42", "81", "2.0.0"), listOf("USER-AUTH", "APP-ID", "APP-VERSION").map { received.headers.getFirst(it) })
    }

    /** A 401 makes Volley retry while its policy allows: the helpers' policy allows none. */
    private fun assertTriedOnce(request: (Response.ErrorListener) -> Request<*>) {
        server.status = 401
        var failed = false
        queue.add(request { failed = true })
        idleUntil { failed }
        // A count of exactly one means a single attempt; this relies on assertSent having already
        // removed the earlier requests.
        assertEquals(1, server.received.size)
    }

    @Test
    fun jsonArrayRequestSendsTheLanguageAndHeadersAndAnswersAnArray() {
        server.answer = "[1,2,3]"
        assertEquals(3, answerOf { JSONArrayRequest(server.url + "events", null, it) { throw AssertionError(it) } }.length())
        // A null body gives a GET, and the saved language uk becomes the lang query.
        assertSent("GET", "/events?lang=uk", "")
        assertEquals(3, answerOf { JSONArrayRequest(server.url + "events", body, it) { throw AssertionError(it) } }.length())
        assertSent("POST", "/events?lang=uk", """{"page":2}""")
        assertTriedOnce { JSONArrayRequest(server.url + "events", null, {}, it) }
    }

    @Test
    fun jsonObjectRequestPostSendsGetOrPostAndAnswersAnObject() {
        server.answer = """{"ok":true}"""
        assertEquals(true, answerOf { JSONObjectRequestPOST(server.url + "hotels", it) { throw AssertionError(it) } }.getBoolean("ok"))
        // This helper adds no lang query.
        assertSent("GET", "/hotels", "")
        assertEquals(true, answerOf { JSONObjectRequestPOST(server.url + "hotels", body, it) { throw AssertionError(it) } }.getBoolean("ok"))
        assertSent("POST", "/hotels", """{"page":2}""")
        assertTriedOnce { JSONObjectRequestPOST(server.url + "hotels", body, {}, it) }
    }
}
