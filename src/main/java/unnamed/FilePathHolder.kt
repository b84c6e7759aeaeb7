/*
 * Carries a file path as a successful FileResult.
 */
package unnamed

class FilePathHolder(val filePath: String) : FileResult.Success()
