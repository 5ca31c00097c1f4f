/*
 * Shows a dialog that asks for a post URL and passes the URL's last path segment to the listener.
 * It then closes. onCreate sets the layout before setupListeners, because that method looks up
 * views in that layout. Empty input, or input without the expected post URL prefix, shows a toast
 * and leaves the dialog open.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.attrs.ViewIds
import com.dalvetro.R
import listeners.ItemClickListener2
import utils.ToastUtils

class PromotePostDialog(private val context: Context, private val listener: ItemClickListener2) : Dialog(context,
    R.style.Theme_Dialog) {

    private fun setupListeners() {
        findViewById<EditText>(ViewIds.promotePostUrlInput).requestFocus()
        findViewById<TextView>(ViewIds.promoteSubmitButton).setOnClickListener { submitPromotePost(it) }
        findViewById<TextView>(ViewIds.promoteCancelButton).setOnClickListener { cancelDialog(it) }
    }

    private fun submitPromotePost(view: View) {
        val postUrl = findViewById<EditText>(ViewIds.promotePostUrlInput).text.toString().trim()

        if (!TextUtils.isEmpty(postUrl)) {
            if (postUrl.startsWith("https://www.site.example/post/")) {
                // For a URL ending in "/post/abc123", splitting on "/" leaves "abc123" as the last
                // element. A trailing slash would make the last element an empty string.
                val urlParts = postUrl.split("/").toTypedArray()
                listener.onItemClick(urlParts[urlParts.size - 1])
                dismiss()
            } else {
                ToastUtils.show(context, "Please enter valid post url.", true)
            }
        } else {
            ToastUtils.show(context, "Please enter promote post url.", true)
        }
    }

    private fun cancelDialog(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_promote_post)
        setupListeners()
    }
}
