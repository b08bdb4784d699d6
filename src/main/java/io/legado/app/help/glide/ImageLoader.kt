/*
 * Starts a Glide request for a path in the given context; callers chain options and then call
 * into.
 */
package io.legado.app.help.glide

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

object ImageLoader {

    fun load(context: Context, path: String?): RequestBuilder<Drawable> =
        Glide.with(context).load(path)
}
