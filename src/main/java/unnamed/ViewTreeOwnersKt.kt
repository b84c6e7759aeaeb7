/*
 * Stores an owner on a view's tag and finds the nearest one, starting at the view itself and
 * moving up through its parents.
 */
package unnamed

import android.view.View

fun View.findOwner() = generateSequence(this,
        ParentViewGetter)
        .mapNotNull(OwnerTagGetter)
        .firstOrNull()

fun View.setOwner(owner: ViewTreeOwner?) = setTag(OwnerTags.ownerTagId, owner)
