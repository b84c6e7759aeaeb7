/*
 * Models two kinds of link annotation, one keyed by a tag and one by a URL, under a sealed base
 * that exposes optional styles and a listener. Both subclasses drop their listener argument and
 * return null from listener. Both define equality, hashing and text form by hand rather than being
 * data classes.
 */
package unnamed

sealed class LinkAnnotation {
    abstract val listener: LinkInteractionListener?
    abstract val styles: ButtonStyles?

    class ClickableLinkAnnotation(
        val tag: String,
        override val styles: ButtonStyles?,
        listener: LinkInteractionListener?,
    ) : LinkAnnotation() {
        // The listener passed in is not kept; this annotation never reports one.
        override val listener: LinkInteractionListener?
            get() = null

        // Equal only to another ClickableLinkAnnotation with the same tag and styles; the listener
        // check always compares null with null.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ClickableLinkAnnotation) return false
            if (tag != other.tag) return false
            if (styles != other.styles) return false
            if (listener != other.listener) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines fields with the usual multiplier of 31; a null styles adds 0, and listener
            // always adds 0.
            var result = tag.hashCode()
            result = 31 * result + (styles?.hashCode() ?: 0)
            result = 31 * result + (listener?.hashCode() ?: 0)
            return result
        }

        // Only the tag is shown; styles are left out.
        override fun toString(): String = "LinkAnnotation.Clickable(tag=$tag)"
    }

    class UrlLinkAnnotation(
        val url: String,
        override val styles: ButtonStyles? = null,
        listener: LinkInteractionListener? = null,
    ) : LinkAnnotation() {
        // The listener passed in is not kept; this annotation never reports one.
        override val listener: LinkInteractionListener?
            get() = null

        /**
         * Same rules as the tag variant, keyed on url instead.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlLinkAnnotation) return false
            if (url != other.url) return false
            if (styles != other.styles) return false
            if (listener != other.listener) return false
            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + (styles?.hashCode() ?: 0)
            result = 31 * result + (listener?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "LinkAnnotation.Url(url=$url)"
    }
}
