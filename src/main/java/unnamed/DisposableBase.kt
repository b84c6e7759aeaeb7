package unnamed

/**
 * The scope [Disposable3] handlers draw and release in; the code built so far uses none of its
 * members.
 */
interface DisposableBase
