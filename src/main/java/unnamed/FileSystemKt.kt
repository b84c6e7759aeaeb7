package unnamed

import java.io.FileNotFoundException
import java.io.IOException

/**
 * Create a directory and all of its missing parents.
 * If [mustCreate] is true, then this throws an [IOException] if the directory already exists.
 */
@Throws(IOException::class)
fun FileSystem.createDirectories(dir: NavigationPath, mustCreate: Boolean) {
    // Missing directories are collected with addFirst, so the list runs from the outermost missing
    // parent to dir, and each parent is created before its child.
    val mutableDirs = ArrayDeque<NavigationPath>()
    var dirOrNull: NavigationPath? = dir
    while (dirOrNull != null && !exists(dirOrNull)) {
        mutableDirs.addFirst(dirOrNull)
        dirOrNull = dirOrNull.parent()
    }
    // An empty list means dir already exists, because the walk stops at the first path that
    // exists.
    if (mustCreate && mutableDirs.isEmpty()) {
        throw IOException("$dir already exists.")
    }
    for (mutableDir in mutableDirs) {
        createDirectory(mutableDir)
    }
}

/** Returns true if [path] exists in this file system. */
@Throws(IOException::class)
fun FileSystem.exists(path: NavigationPath) =
    metadataOrNull(path) != null

/** Returns the metadata for [path], or fails with an [IOException] if it is missing. */
@Throws(IOException::class)
fun FileSystem.requireMetadata(path: NavigationPath): FileMetadata =
    metadataOrNull(path) ?: throw FileNotFoundException("no such file: $path")
